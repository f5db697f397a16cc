package com.my.xze.utils.rxbus;

import com.my.xze.network.requests.bean.TextBean;

/**
 * Posted on RxBus under the tag "refresh"; type names what changed.
 */
public class RefreshEvent {
    public String type;
    public int index;
    private TextBean textBean;

    public RefreshEvent(String type) {
        this.type = type;
    }

    public RefreshEvent(String type, int index) {
        this.type = type;
        this.index = index;
    }

    public RefreshEvent(String type, TextBean textBean) {
        this.type = type;
        this.textBean = textBean;
    }

    public TextBean getTextBean() {
        return textBean;
    }
}
