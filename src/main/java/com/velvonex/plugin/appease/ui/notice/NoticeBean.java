/*
 * Extends BaseBean with a content object holding a title and a text body. The nested ContentEntity
 * reuses the name content for its text field, so a field-based JSON mapper reads the body from
 * content.content.
 */
package com.velvonex.plugin.appease.ui.notice;

import com.velvonex.base.bean.BaseBean;

/**
 * Answer of isShowNotice.
 */
public class NoticeBean extends BaseBean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
