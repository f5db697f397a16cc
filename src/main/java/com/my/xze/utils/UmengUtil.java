package com.my.xze.utils;

import logging.core.util.Logger;

/**
 * Analytics events. The analytics service is not rebuilt: events are logged.
 */
public class UmengUtil {
    public static void exportEvent(String event, String value) {
        Logger.log("event " + event + ": " + value);
    }
}
