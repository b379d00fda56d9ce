package com.velvonex.plugin.appease.ui.base;

/**
 * The appease screens share the common screens' base: layout inside jh_common_base, findId()
 * then initView(), back key ignored.
 */
public abstract class BaseActivity extends com.velvonex.common.ui.base.BaseActivity {
}
