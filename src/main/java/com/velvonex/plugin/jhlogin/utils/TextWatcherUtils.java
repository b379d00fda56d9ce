/*
 * Lets one listener watch several EditText fields. Each added field gets its own TextWatcher,
 * which passes onTextChanged on to the shared listener, and the before and after callbacks do
 * nothing.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.velvonex.plugin.jhlogin.interfaces.IEditTextsChangeListener;

/**
 * 文本监听器
 */

public class TextWatcherUtils {

    private IEditTextsChangeListener mChangeListener; //修改监听器

    private TextWatcherUtils() {
    }

    /**
     * 实例对象
     *
     * @return TextWatcherUtils
     */
    public static TextWatcherUtils getInstance() {
        // Returns a new object on every call, so each chain of calls has its own listener.
        return new TextWatcherUtils();
    }

    /**
     * 设置修改监听器
     *
     * @param changeListener 修改监听器
     */
    public TextWatcherUtils setChangeListener(IEditTextsChangeListener changeListener) {
        // Can be called before or after fields are added, because the watchers read the listener
        // only when text changes.
        mChangeListener = changeListener;
        return this;
    }

    /**
     * 添加编辑框
     *
     * @param editText editText
     * @return TextWatcherUtils
     */
    public TextWatcherUtils addEditText(EditText editText) {
        initEditListener(editText);
        return this;
    }

    private void initEditListener(EditText editText) {
        MyTextChange watcher = new MyTextChange();
        editText.addTextChangedListener(watcher);
    }

    private class MyTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Changes made while no listener is set are dropped.
            if (mChangeListener != null) {
                mChangeListener.onTextChanged(s, start, before, count); //修改监听器
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
