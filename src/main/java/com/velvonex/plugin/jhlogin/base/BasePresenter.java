package com.velvonex.plugin.jhlogin.base;

/**
 * Base of the presenters; each keeps its own view.
 */
public class BasePresenter<V extends BaseView> {
}
