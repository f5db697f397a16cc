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
    final StreamCallback outer;
    final String responseBody;
    final EventSource call;

    StreamReplyTask(StreamCallback outer, String responseBody, EventSource call) {
        this.outer = outer;
        this.responseBody = responseBody;
        this.call = call;
    }

    private void appendChatInfo(StreamChatInfo chatInfo) {
        outer.fragment.chatAdapter.appendText(chatInfo.getChatInfo(), outer.fragment.chatAdapter.getItemCount() - 1);
    }

    /**
     * Completes the first chunk: its first character is already the content, so only the text from
     * index 1 is appended.
     */
    private void replaceFirstChar(StreamChatInfo chatInfo) {
        outer.fragment.chatAdapter.notifyItemChanged(outer.fragment.chatAdapter.getItemCount() - 1);
        outer.fragment.chatAdapter.appendText(chatInfo.getChatInfo().substring(1), outer.fragment.chatAdapter.getItemCount() - 1);
    }

    /**
     * Same two-step reveal, used for the error message of a code 400 reply.
     */
    private void appendMessageText(StreamChatInfo chatInfo) {
        outer.fragment.chatAdapter.notifyItemChanged(outer.fragment.chatAdapter.getItemCount() - 1);
        outer.fragment.chatAdapter.appendText(chatInfo.message.substring(1), outer.fragment.chatAdapter.getItemCount() - 1);
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            // Code "406" is read as a string before the bean parse. The exchange is flagged and
            // dropped from requestItems, the stream is cancelled, and the body's message is shown
            // in the reply row through applyReplyContent.
            if ("406".equals(jsonObject.getString("code"))) {
                outer.assistantInfo.setSensitiveWords(true);
                outer.userInfo.setSensitiveWords(true);
                outer.fragment.requestItems.remove(outer.userInfo);
                outer.fragment.requestItems.remove(outer.assistantInfo);
                call.cancel();
                WarningManager.getInstance().showWarning(outer.fragment.requireActivity(), DbSettings.getInstance()
                        .warningText);
                outer.fragment.applyReplyContent(jsonObject, outer.assistantInfo);
                return;
            }

            StreamChatInfo chatIn = GsonUtils.jsonToBean(responseBody,
                    StreamChatInfo.class);
            if (chatIn != null && chatIn.code == 200) {
                // A null content marks the first chunk of this answer. Only then is the assistant
                // entry placed over the placeholder row and added to requestItems, so it is added
                // once per answer.
                if (outer.assistantInfo.getContent() == null) {
                    // An empty chunk leaves the placeholder until text arrives.
                    if (StringUtil.isEmpty(chatIn.getChatInfo())) return;
                    new UsageRequest(outer.fragment.requireActivity()).report(1);
                    outer.assistantInfo.setContent(chatIn.getChatInfo().substring(0, 1));
                    outer.fragment.chatAdapter.getData().set(outer.fragment.chatAdapter.getItemCount() - 1,
                            outer.assistantInfo);
                    outer.fragment.requestItems.add(outer.assistantInfo);
                    outer.fragment.postDelayed(() -> replaceFirstChar(chatIn), 50);
                } else {
                    outer.fragment.postDelayed(() -> appendChatInfo(chatIn), 50);
                }
            } else if (chatIn.code == 400) {
                outer.assistantInfo.setSensitiveWords(true);
                outer.userInfo.setSensitiveWords(true);
                outer.fragment.requestItems.remove(outer.userInfo);
                outer.fragment.requestItems.remove(outer.assistantInfo);
                call.cancel();
                if (StringUtil.isEmpty(chatIn.message))
                    chatIn.message = "服务器错误，请修改后重试!";
                MessageResultBean messageResultBean = GsonUtils.jsonToBean(chatIn.message,
                        MessageResultBean.class);
                if (messageResultBean != null && !StringUtil.isEmpty(messageResultBean.getResult())) {
                    chatIn.message = messageResultBean.getResult();
                }
                String message = chatIn.message;
                String initialMessage = message.substring(0, 1);
                outer.assistantInfo.setContent(initialMessage);
                outer.fragment.chatAdapter.getData().set(outer.fragment.chatAdapter.getItemCount() - 1,
                        outer.assistantInfo);
                outer.fragment.postDelayed(() -> appendMessageText(chatIn), 50);
            } else if ("用户id不存在".equals(chatIn.message)) {
                call.cancel();
                outer.fragment.chatAdapter.getData().remove(outer.fragment.loadingInfo);
                outer.fragment.chatAdapter.notifyDataSetChanged();
                Utils.goLogin(outer.fragment.requireActivity());
            } else {
                outer.fragment.showToast(chatIn.message);
                outer.fragment.chatAdapter.getData().remove(outer.fragment.loadingInfo);
                outer.fragment.chatAdapter.notifyDataSetChanged();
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
                    outer.assistantInfo.setContent((String) errInfo.getData().getResults().get(0));
                } catch (Exception e1) {
                    outer.assistantInfo.setContent(errInfo.getMessage());
                }
                outer.assistantInfo.setSensitiveWords(true);
                outer.userInfo.setSensitiveWords(true);
                outer.fragment.requestItems.remove(outer.userInfo);
                outer.fragment.requestItems.remove(outer.assistantInfo);
                outer.fragment.chatAdapter.getData().remove(outer.fragment.loadingInfo);
                outer.fragment.chatAdapter.getData().add(outer.assistantInfo);
                outer.fragment.chatAdapter.notifyItemChanged(outer.fragment.chatAdapter.getItemCount() - 1);
            } else {
                // Anything else ends the exchange with no reply, so the placeholder goes.
                outer.fragment.chatAdapter.getData().remove(outer.fragment.loadingInfo);
                outer.fragment.chatAdapter.notifyDataSetChanged();
            }
        }
    }
}
