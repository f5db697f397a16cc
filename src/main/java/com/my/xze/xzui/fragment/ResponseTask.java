/*
 * Handles one streamed event payload on the main thread; ChatStreamCallback.onEvent posts it with the
 * event's data. The JSON is parsed and the code decides the outcome. A 406 or 400 flags the
 * exchange for sensitive words, removes both turns from requestList, cancels the call and shows a
 * message. A 200 chunk starts or extends the assistant row. A missing user id drops the
 * placeholder and leads to login, and anything else shows a toast and drops the placeholder. A
 * payload that fails is read again as StreamChatErrInfo.
 */
package com.my.xze.xzui.fragment;

import logging.core.util.Logger;

import okhttp3.sse.EventSource;

import com.my.xze.common.request.UsageRequest;
import com.my.xze.manager.WarningManager;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.MessageResultBean;
import com.my.xze.network.requests.bean.StreamChatErrInfo;
import com.my.xze.network.requests.bean.StreamChatInfo;
import com.my.xze.utils.GsonUtils;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.Utils;

import org.json.JSONObject;

class ResponseTask implements Runnable {
    /**
     * Gives access to the fragment and to this exchange's user and assistant rows.
     */
    final ChatStreamCallback callback;
    final String responseJson;
    final EventSource call;

    ResponseTask(ChatStreamCallback callback, String responseJson, EventSource call) {
        this.callback = callback;
        this.responseJson = responseJson;
        this.call = call;
    }

    @Override
    public void run() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseJson);
            // getString throws when code is missing, which sends the payload to the catch block.
            if ("406".equals(jsonObject.getString("code"))) {
                // Flagged rows are skipped when requestReply later seeds context, and both turns
                // are removed from the current context now.
                callback.assistantInfo.setSensitiveWords(true);
                callback.userInfo.setSensitiveWords(true);
                //敏感词， 将请求的记录删除
                callback.fragment.requestList.remove(callback.userInfo);
                callback.fragment.requestList.remove(callback.assistantInfo);

                call.cancel();
                WarningManager.getInstance().showWarning(callback.fragment.requireActivity(),
                        DbSettings.getInstance().warningText);
                // The warning dialog is shown, and the message text still replaces the
                // placeholder.
                callback.fragment.handleJsonResponse(jsonObject, callback.assistantInfo);
                return;
            }

            StreamChatInfo streamChatInfo = GsonUtils.jsonToBean(responseJson, StreamChatInfo.class);
            if (streamChatInfo != null && streamChatInfo.code == 200) {
                // Null content marks the first chunk. Usage is reported once, the first character
                // replaces the placeholder in the last row, and the assistant row joins
                // requestList. The rest of the chunk is appended 50 ms later.
                if (callback.assistantInfo.getContent() == null) { // 首次
                    // An empty chunk leaves the placeholder until text arrives.
                    if (StringUtil.isEmpty(streamChatInfo.getChatInfo())) return;
                    new UsageRequest(callback.fragment.requireActivity()).report(1);
                    callback.assistantInfo.setContent(streamChatInfo.getChatInfo().substring(0, 1));
                    callback.fragment.chatAdapter.getData().set(callback.fragment.chatAdapter.getItemCount() - 1, callback.assistantInfo);
                    callback.fragment.requestList.add(callback.assistantInfo);

                    callback.fragment.postDelayed(() -> appendDelayedChunk(streamChatInfo), 50);
                } else {
                    // Later chunks are appended whole to the last row after 50 ms.
                    callback.fragment.postDelayed(() -> appendChunk(streamChatInfo), 50);
                }
            } else if (streamChatInfo.code == 400) {
                {
                    callback.assistantInfo.setSensitiveWords(true);
                    callback.userInfo.setSensitiveWords(true);

                    //敏感词， 将请求的记录删除
                    callback.fragment.requestList.remove(callback.userInfo);
                    callback.fragment.requestList.remove(callback.assistantInfo);

                    call.cancel();

                    if (StringUtil.isEmpty(streamChatInfo.message)) {
                        streamChatInfo.message = "服务器错误，请修改后重试!";
                    }

                    // The message may itself be JSON: a non-empty result field replaces it,
                    // otherwise the text is shown as is. Empty messages get the default text
                    // first.
                    MessageResultBean messageResultBean = GsonUtils.jsonToBean(streamChatInfo.message, MessageResultBean.class);
                    if (messageResultBean != null && !StringUtil.isEmpty(messageResultBean.getResult())) {
                        streamChatInfo.message = messageResultBean.getResult();
                    }

                    callback.assistantInfo.setContent(streamChatInfo.message.substring(0, 1));
                    callback.fragment.chatAdapter.getData().set(callback.fragment.chatAdapter.getItemCount() - 1, callback.assistantInfo);
                    callback.fragment.postDelayed(() -> appendMessageChunk(streamChatInfo), 50);
                }
            } else if ("用户id不存在".equals(streamChatInfo.message)) {
                // A missing-user-id message ends the stream, drops the placeholder and opens login.
                call.cancel();
                callback.fragment.chatAdapter.getData().remove(callback.fragment.loadingInfo);
                callback.fragment.chatAdapter.notifyDataSetChanged();
                Utils.goLogin(callback.fragment.requireActivity());
            } else {
                callback.fragment.showToast(streamChatInfo.message);
                // The placeholder is removed and no reply row is added.
                callback.fragment.chatAdapter.getData().remove(callback.fragment.loadingInfo);
                callback.fragment.chatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
            e.printStackTrace();

            // Any parse or handling error cancels the stream first.
            call.cancel();
            // 其他未知错误
            StreamChatErrInfo streamChatErrInfo = GsonUtils.jsonToBean(responseJson, StreamChatErrInfo.class);
            // Only a code-200 error payload is shown. The first result, or the message if the
            // results cannot be read, is added as a flagged row in place of the placeholder.
            if (streamChatErrInfo != null && streamChatErrInfo.getCode() == 200) {
                try {
                    callback.assistantInfo.setContent(streamChatErrInfo.getData().getResults().get(0));
                } catch (Exception e1) {
                    callback.assistantInfo.setContent(streamChatErrInfo.getMessage());
                }
                callback.assistantInfo.setSensitiveWords(true);
                callback.userInfo.setSensitiveWords(true);
                //敏感词， 将请求的记录删除
                callback.fragment.requestList.remove(callback.userInfo);
                callback.fragment.requestList.remove(callback.assistantInfo);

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

    /**
     * Appends everything after the first character, which run already placed. The row is redrawn
     * first so that character shows.
     */
    private void appendDelayedChunk(StreamChatInfo streamChatInfo) {
        callback.fragment.chatAdapter.notifyItemChanged(callback.fragment.chatAdapter.getItemCount() - 1);
        callback.fragment.chatAdapter.appendText(streamChatInfo.getChatInfo().substring(1), callback.fragment.chatAdapter.getItemCount() - 1);
    }

    /**
     * Same as appendDelayedChunk, but for the message text of a 400 response.
     */
    private void appendMessageChunk(StreamChatInfo streamChatInfo) {
        callback.fragment.chatAdapter.notifyItemChanged(callback.fragment.chatAdapter.getItemCount() - 1);
        callback.fragment.chatAdapter.appendText(streamChatInfo.message.substring(1), callback.fragment.chatAdapter.getItemCount() - 1);
    }

    /**
     * Appends a later chunk in full.
     */
    private void appendChunk(StreamChatInfo streamChatInfo) {
        callback.fragment.chatAdapter.appendText(streamChatInfo.getChatInfo(), callback.fragment.chatAdapter.getItemCount() - 1);
    }
}
