/*
 * Keys for Intent extras shared by these screens: NoticeActivity reads TITLE and CONTENT, and
 * InstallTipsActivity reads FILEURI.
 */
package com.velvonex.plugin.appease.config;

public class AppConfig {

    //常量信息
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String APPSIZE = "appSize";
    public static final String FILEURI = "fileUri";
    public static final String LOGINFAIL = "loginfail";
}
