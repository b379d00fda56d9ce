package com.velvonex.plugin.jhlogin.base;

/**
 * What every presenter tells its view: loading shown or hidden, or an error message.
 */
public interface BaseView {

    /**
     * The three callbacks a presenter sends to its view.
     */
    void showLoading();

    void hideLoading();

    void showError(String msg);
}
