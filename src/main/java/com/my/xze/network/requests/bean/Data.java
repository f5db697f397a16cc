package com.my.xze.network.requests.bean;

import java.util.List;

/**
 * The "data" part of an answer: results of a generation, shareUuid of a share, or a nested data.
 */
public class Data {
    public List<String> results;
    public String shareUuid;
    public Data data;

    public List<String> getResults() {
        return results;
    }
}
