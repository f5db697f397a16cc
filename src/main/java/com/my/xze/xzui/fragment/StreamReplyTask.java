/*
 * Handles one streamed chunk: it parses the body and, by its code, either grows the assistant
 * entry in the last adapter row or flags the exchange and shows an error text there. The first
 * successful chunk sets the first character as content and adds the assistant entry to
 * requestItems; later chunks reach appendText 50 ms after arrival. Flagged exchanges are removed
 * from requestItems and their stream cancelled. A body that fails parsing is retried as
 * StreamChatErrInfo.
 */
package com.my.xze.xzui.fragment;

import okhttp3.sse.EventSource;

import logging.core.util.Logger;

import com.my.xze.common.request.UsageRequest;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.MessageResultBean;
import com.my.xze.network.requests.bean.StreamChatErrInfo;
import com.my.xze.network.requests.bean.StreamChatInfo;
import com.my.xze.manager.WarningManager;
import com.my.xze.utils.GsonUtils;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.Utils;

import org.json.JSONObject;

/**
 * 流回复任务
 */
class StreamReplyTask implements Runnable {
    final StreamCallback callback;
    final String responseBody;
    final EventSource call;

    StreamReplyTask(StreamCallback callback, String responseBody, EventSource call) {
        this.callback = callback;
        this.responseBody = responseBody;
        this.call = call;
    }

    private void appendChatInfo(StreamChatInfo chatInfo) {
        callback.fragment.chatAdapter.appendText(chatInfo.getChatInfo(), callback.fragment.chatAdapter.getItemCount() - 1);
    }

    /**
     * Completes the first chunk: its first character is already the content, so only the text from
     * index 1 is appended.
     */
    private void replaceFirstChar(StreamChatInfo chatInfo) {
        callback.fragment.chatAdapter.notifyItemChanged(callback.fragment.chatAdapter.getItemCount() - 1);
        callback.fragment.chatAdapter.appendText(chatInfo.getChatInfo().substring(1), callback.fragment.chatAdapter.getItemCount() - 1);
    }

    /**
     * Same two-step reveal, used for the error message of a code 400 reply.
     */
    private void appendMessageText(StreamChatInfo chatInfo) {
        callback.fragment.chatAdapter.notifyItemChanged(callback.fragment.chatAdapter.getItemCount() - 1);
        callback.fragment.chatAdapter.appendText(chatInfo.message.substring(1), callback.fragment.chatAdapter.getItemCount() - 1);
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            // Code "406" is read as a string before the bean parse. The exchange is flagged and
            // dropped from requestItems, the stream is cancelled, and the body's message is shown
            // in the reply row through applyReplyContent.
            if ("406".equals(jsonObject.getString("code"))) {
                callback.assistantInfo.setSensitiveWords(true);
                callback.userInfo.setSensitiveWords(true);
                callback.fragment.requestItems.remove(callback.userInfo);
                callback.fragment.requestItems.remove(callback.assistantInfo);
                call.cancel();
                WarningManager.getInstance().showWarning(callback.fragment.requireActivity(), DbSettings.getInstance()
                        .warningText);
                callback.fragment.applyReplyContent(jsonObject, callback.assistantInfo);
                return;
            }

            StreamChatInfo chatIn = GsonUtils.jsonToBean(responseBody,
                    StreamChatInfo.class);
            if (chatIn != null && chatIn.code == 200) {
                // A null content marks the first chunk of this answer. Only then is the assistant
                // entry placed over the placeholder row and added to requestItems, so it is added
                // once per answer.
                if (callback.assistantInfo.getContent() == null) {
                    // An empty chunk leaves the placeholder until text arrives.
                    if (StringUtil.isEmpty(chatIn.getChatInfo())) return;
                    new UsageRequest(callback.fragment.requireActivity()).report(1);
                    callback.assistantInfo.setContent(chatIn.getChatInfo().substring(0, 1));
                    callback.fragment.chatAdapter.getData().set(callback.fragment.chatAdapter.getItemCount() - 1,
                            callback.assistantInfo);
                    callback.fragment.requestItems.add(callback.assistantInfo);
                    callback.fragment.postDelayed(() -> replaceFirstChar(chatIn), 50);
                } else {
                    callback.fragment.postDelayed(() -> appendChatInfo(chatIn), 50);
                }
            } else if (chatIn.code == 400) {
                callback.assistantInfo.setSensitiveWords(true);
                callback.userInfo.setSensitiveWords(true);
                callback.fragment.requestItems.remove(callback.userInfo);
                callback.fragment.requestItems.remove(callback.assistantInfo);
                call.cancel();
                if (StringUtil.isEmpty(chatIn.message))
                    chatIn.message = "服务器错误，请修改后重试!";
                MessageResultBean messageResultBean = GsonUtils.jsonToBean(chatIn.message,
                        MessageResultBean.class);
                if (messageResultBean != null && !StringUtil.isEmpty(messageResultBean.getResult())) {
                    chatIn.message = messageResultBean.getResult();
                }
                callback.assistantInfo.setContent(chatIn.message.substring(0, 1));
                callback.fragment.chatAdapter.getData().set(callback.fragment.chatAdapter.getItemCount() - 1,
                        callback.assistantInfo);
                callback.fragment.postDelayed(() -> appendMessageText(chatIn), 50);
            } else if ("用户id不存在".equals(chatIn.message)) {
                call.cancel();
                callback.fragment.chatAdapter.getData().remove(callback.fragment.loadingInfo);
                callback.fragment.chatAdapter.notifyDataSetChanged();
                Utils.goLogin(callback.fragment.requireActivity());
            } else {
                callback.fragment.showToast(chatIn.message);
                callback.fragment.chatAdapter.getData().remove(callback.fragment.loadingInfo);
                callback.fragment.chatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
            e.printStackTrace();
            call.cancel();
            //内容不合法
            StreamChatErrInfo errInfo = GsonUtils.jsonToBean(responseBody, StreamChatErrInfo.class);
            // With code 200, the first entry of data.results becomes the reply, falling back to
            // the message when that lookup throws. The exchange is flagged, and the reply is
            // appended in place of the placeholder.
            if (errInfo != null && errInfo.getCode() == 200) {
                try {
                    callback.assistantInfo.setContent(errInfo.getData().getResults().get(0));
                } catch (Exception e1) {
                    callback.assistantInfo.setContent(errInfo.getMessage());
                }
                callback.assistantInfo.setSensitiveWords(true);
                callback.userInfo.setSensitiveWords(true);
                callback.fragment.requestItems.remove(callback.userInfo);
                callback.fragment.requestItems.remove(callback.assistantInfo);
                callback.fragment.chatAdapter.getData().remove(callback.fragment.loadingInfo);
                callback.fragment.chatAdapter.getData().add(callback.assistantInfo);
                callback.fragment.chatAdapter.notifyItemChanged(callback.fragment.chatAdapter.getItemCount() - 1);
            } else {
                // Anything else ends the exchange with no reply, so the placeholder goes.
                callback.fragment.chatAdapter.getData().remove(callback.fragment.loadingInfo);
                callback.fragment.chatAdapter.notifyDataSetChanged();
            }
        }
    }
}
