/*
 * Pairs a picture id with a title for one bottom-sheet entry; there is no constructor taking them,
 * so both are set through the setters.
 */
package com.my.xze.network.requests.bean;

/**
 * An entry of the chat's bottom sheet.
 */
public class SendBottomBean {
    private int sendBottomPic;
    private String sendBottomTitle;

    public int getSendBottomPic() {
        return sendBottomPic;
    }

    public void setSendBottomPic(int sendBottomPic) {
        this.sendBottomPic = sendBottomPic;
    }

    public String getSendBottomTitle() {
        return sendBottomTitle;
    }

    public void setSendBottomTitle(String sendBottomTitle) {
        this.sendBottomTitle = sendBottomTitle;
    }
}
