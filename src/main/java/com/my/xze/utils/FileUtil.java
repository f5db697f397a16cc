/*
 * Moves text between files and strings: readJson loads a bundled asset as UTF-8 text, and
 * exportTxt saves text to a new file in app storage, then reports the path or the failure in a
 * toast.
 */
package com.my.xze.utils;

import android.content.Context;
import android.os.Environment;

import com.my.baseutils.toast.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import logging.core.util.Logger;

public class FileUtil {

    /**
     * The text of a bundled asset, "" when it can't be read.
     */
    public static String readJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the asset in 4096-byte chunks until read returns -1 at the end.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            // Decoding happens only after every byte is collected, so a multi-byte UTF-8 character
            // split across two chunks is still decoded whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.log("asset " + fileName + ": " + e.getMessage());
            return "";
        }
    }

    /**
     * Writes the text to a new .txt file in the app's documents folder and tells the user where.
     */
    public static void exportTxt(String text, Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files folder is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // The millisecond timestamp gives each export its own name, so earlier exports are not
        // overwritten.
        File file = new File(dir, "xze_" + System.currentTimeMillis() + ".txt");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            ToastUtil.showToast(context, "已导出到：" + file.getAbsolutePath());
        } catch (IOException e) {
            Logger.log(e.getMessage());
            ToastUtil.showToast(context, "导出失败，请重试");
        }
    }
}
