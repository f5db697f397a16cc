package com.my.xze.network.requests.bean;

/**
 * A stream chunk that carries a whole answer: {code, message, data:{results}}.
 */
public class StreamChatErrInfo {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
