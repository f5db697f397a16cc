package com.my.xze.request.callback;

import com.my.baseutils.toast.ToastUtil;
import com.my.writing.XzeApplication;
import com.my.xze.network.requests.bean.ChatInfo;
import com.my.xze.utils.GsonUtils;
import com.my.xze.utils.StringUtil;

import logging.core.util.Logger;

/**
 * Tells the user that a request went wrong; source is the callback that got the error.
 */
public class RequestErrors {

    /**
     * The server answered an error: its message, or the code when it sent none.
     */
    public static void showError(Object source, String code, String message) {
        Logger.log(source.getClass().getName() + " error " + code + ": " + message);
        ChatInfo answer = GsonUtils.jsonToBean(message, ChatInfo.class);
        if (answer != null && StringUtil.isNotEmpty(answer.message)) {
            message = answer.message;
        }
        ToastUtil.showToast(XzeApplication.getInstance(), StringUtil.isEmpty(message) ? "请求失败（" + code + "）" : message);
    }

    /**
     * The server could not be reached.
     */
    public static void showFailed(Object source, String message) {
        Logger.log(source.getClass().getName() + " failed: " + message);
        ToastUtil.showToast(XzeApplication.getInstance(), "网络异常，请稍后重试");
    }
}
