/*
 * Single-callback interface with the same parameters as TextWatcher.onTextChanged.
 */
package com.velvonex.plugin.jhlogin.interfaces;

//定义 文本已改变接口
public interface IEditTextsChangeListener {
    public void onTextChanged(CharSequence s, int start, int before, int count);
}
