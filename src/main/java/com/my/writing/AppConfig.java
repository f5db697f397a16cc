package com.my.writing;

/**
 * App settings. baseUrl points the app at its server (the stand-in of stubs/server on this machine
 * by default; tests point it at the one they start); channelName is the platform picked for
 * generation.
 */
public class AppConfig {
    public static String baseUrl = "http://127.0.0.1:8765/";
    public static String channelName;
}
