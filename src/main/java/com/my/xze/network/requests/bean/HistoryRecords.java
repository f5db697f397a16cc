package com.my.xze.network.requests.bean;

/**
 * A saved writing result, stored by AppDatabase.
 */
public class HistoryRecords {
    public long id;
    public String record;
}
