package com.velvonex.plugin.jhlogin.ui.pay;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of payTypeList: the pay types the pay page offers.
 */
public class PayTypeBean implements Serializable {

    /**
     * Null when the answer has no content, and may be empty.
     */
    private List<String> content;

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
