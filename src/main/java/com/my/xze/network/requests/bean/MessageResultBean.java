/*
 * Holds one result string, which can only be read through the getter.
 */
package com.my.xze.network.requests.bean;

public class MessageResultBean {
    private String result;

    public String getResult() {
        return result;
    }
}
