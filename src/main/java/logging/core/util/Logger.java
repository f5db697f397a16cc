/*
 * Writes debug lines to Logcat under tag xze; null messages print as "null".
 */
package logging.core.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "xze";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
