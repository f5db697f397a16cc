package com.my.xze.network.requests.bean;

/**
 * A stream chunk: {code, message, chatInfo}.
 */
public class StreamChatInfo {
    public int code;
    public String message;
    private String chatInfo;

    public String getChatInfo() {
        return chatInfo;
    }
}
