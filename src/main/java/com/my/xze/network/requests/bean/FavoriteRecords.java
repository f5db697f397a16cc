package com.my.xze.network.requests.bean;

/**
 * A collected chat row, stored by AppDatabase.
 */
public class FavoriteRecords {
    public long id;
    public String record;
}
