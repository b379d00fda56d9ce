package com.velvonex.plugin.jhlogin.view;

/**
 * One item of the float menu: its icon and label.
 */
public class MenuItemBean {

    int iconRes;
    String label;

    /**
     * Neither argument is checked; a null label is stored as given.
     */
    public MenuItemBean(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }
}
