package com.my.xze.network.db;

import android.app.Application;

import com.google.gson.JsonObject;
import com.my.writing.XzeApplication;
import com.my.xze.utils.GsonUtils;
import com.my.xze.utils.SPUtils;
import com.my.xze.utils.StringUtil;

/**
 * The signed-in user as the server last sent it (/login, /usage), kept in SharedPreferences so it
 * survives a restart. userId is "" while signed out.
 */
public class DbSettings {
    private static final String FILE = "db_settings";
    private static final String KEY_USER = "user";

    public static String userId = "";
    private static DbSettings instance;
    private static Application loadedFor;

    public boolean vip;
    public int aiWriteLimit;
    public int aiWriteNum;
    public int violationLimit;
    public int violationCount;
    public String shareUrl;
    public String warningText;

    /**
     * The stored user, read once per application instance.
     */
    public static synchronized DbSettings getInstance() {
        if (instance == null || loadedFor != XzeApplication.getInstance()) {
            load();
        }
        return instance;
    }

    /**
     * Reads the stored user into a new instance.
     */
    public static synchronized void load() {
        String json = (String) SPUtils.get(FILE, KEY_USER, "");
        DbSettings settings = GsonUtils.jsonToBean(json, DbSettings.class);
        JsonObject user = GsonUtils.jsonToBean(json, JsonObject.class);
        instance = settings != null ? settings : new DbSettings();
        loadedFor = XzeApplication.getInstance();
        userId = user != null && user.has("userId") ? user.get("userId").getAsString() : "";
    }

    /**
     * Stores the user JSON the server answered and reloads it.
     */
    public static synchronized void saveUser(String userJson) {
        SPUtils.put(FILE, KEY_USER, userJson);
        load();
    }

    /**
     * Stores a raised violation count with the stored user, so the next start keeps it.
     */
    public static synchronized void saveViolationCount(int violationCount) {
        JsonObject user = GsonUtils.jsonToBean((String) SPUtils.get(FILE, KEY_USER, ""), JsonObject.class);
        user.addProperty("violationCount", violationCount);
        saveUser(user.toString());
    }

    public boolean isLogin() {
        return StringUtil.isNotEmpty(userId);
    }
}
