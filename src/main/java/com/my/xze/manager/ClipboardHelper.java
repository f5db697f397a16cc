/*
 * Copies plain text to the system clipboard and confirms it with a toast. getInstance builds a new
 * helper on every call, holding the clipboard service of the given context; copy may use a
 * different context for the toast.
 */
package com.my.xze.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.my.baseutils.toast.ToastUtil;

public class ClipboardHelper {
    private final ClipboardManager clipboard;

    private ClipboardHelper(Context context) {
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardHelper getInstance(Context context) {
        return new ClipboardHelper(context);
    }

    /**
     * Puts the text on the clipboard and tells the user.
     */
    public void copy(Context context, String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.showToast(context, "复制成功");
    }
}
