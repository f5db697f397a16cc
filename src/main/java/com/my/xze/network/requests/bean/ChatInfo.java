package com.my.xze.network.requests.bean;

/**
 * A whole answer of /request: {code, message, data:{results}}.
 */
public class ChatInfo {
    public int code;
    public String message;
    public Data data;
}
