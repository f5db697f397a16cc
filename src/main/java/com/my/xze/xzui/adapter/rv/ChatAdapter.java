/*
 * The rows of a chat: the user's questions on the right, the assistant's answers and the shared
 * "load" placeholder on the left. Streamed text handed to appendText is typed into its row a few
 * characters at a time; typing goes on while text is queued or the stream may still deliver
 * (from resetTyping until setTyping(false)), then the typing listener's onStop and the request
 * callback's onClose follow, the latter so the screen can save its rows. A row whose typing was
 * stopped takes no more text.
 */
package com.my.xze.xzui.adapter.rv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hwangjr.rxbus.RxBus;
import com.my.writing.R;
import com.my.xze.common.listener.RequestCallback2;
import com.my.xze.network.requests.bean.StreamInfo;
import com.my.xze.utils.rxbus.RefreshEvent;

public class ChatAdapter extends BaseRvAdapter<StreamInfo> {
    private static final int TYPE_USER = 0;
    private static final int TYPE_ASSISTANT = 1;
    private static final int TYPE_LOAD = 2;
    private static final long TYPING_INTERVAL = 30;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final StringBuilder mPending = new StringBuilder();
    /**
     * True from resetTyping (a new answer is on its way) until the stream closes.
     */
    private volatile boolean mStreaming;
    private StreamInfo mStoppedItem;
    /**
     * True while text is being typed into a row or more is awaited.
     */
    private boolean mTyping;
    private int mTypingPosition;
    private OnTypingListener mOnTypingListener;
    private RequestCallback2 mRequestCallback;

    private final Runnable mTypeTask = new Runnable() {
        @Override
        public void run() {
            if (mPending.length() > 0 && mTypingPosition < getItemCount()) {
                int count = Math.min(mPending.length(), 1 + mPending.length() / 20);
                StreamInfo info = getItem(mTypingPosition);
                String content = info.getContent() == null ? "" : info.getContent();
                info.setContent(content + mPending.substring(0, count));
                mPending.delete(0, count);
                notifyItemChanged(mTypingPosition);
                RxBus.get().post("refresh", new RefreshEvent("SCROLL_BOTTOM"));
                mHandler.postDelayed(this, TYPING_INTERVAL);
            } else if (mStreaming && mPending.length() == 0) {
                mHandler.postDelayed(this, TYPING_INTERVAL);
            } else {
                finishTyping();
            }
        }
    };

    public ChatAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        String role = getItem(position).getRole();
        if ("user".equals(role)) {
            return TYPE_USER;
        }
        return "load".equals(role) ? TYPE_LOAD : TYPE_ASSISTANT;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == TYPE_USER ? R.layout.item_chat_user : R.layout.item_chat_assistant;
    }

    @Override
    protected void onBind(@NonNull ViewHolder holder, StreamInfo item, int position) {
        TextView contentTv = holder.findView(R.id.content_tv);
        contentTv.setText("load".equals(item.getRole()) ? mContext.getString(R.string.chat_thinking) : item.getContent());
    }

    /**
     * Queues text to be typed at the end of the row at position.
     */
    public void appendText(String text, int position) {
        if (position < 0 || getItem(position) == mStoppedItem) {
            return;
        }
        mTypingPosition = position;
        mPending.append(text);
        if (!mTyping) {
            mTyping = true;
            if (mOnTypingListener != null) {
                mOnTypingListener.onStart();
            }
            mHandler.post(mTypeTask);
        }
    }

    public boolean isTyping() {
        return mTyping;
    }

    /**
     * setTyping(false): the stream has closed, so typing ends once the queued text is shown, or at
     * once when nothing is being typed. It takes effect after the text of the stream's last events
     * (posted 50 ms late) has arrived.
     */
    public void setTyping(boolean streaming) {
        mHandler.postDelayed(() -> {
            mStreaming = streaming;
            if (!streaming && !mTyping) {
                finishTyping();
            }
        }, 100);
    }

    /**
     * An answer is on its way: typing waits for its text until setTyping(false).
     */
    public void resetTyping() {
        mStreaming = true;
    }

    /**
     * Ends typing now: the row keeps what was typed, the queued rest is dropped.
     */
    public void stopTyping() {
        mStreaming = false;
        mPending.setLength(0);
        if (getItemCount() > 0) {
            mStoppedItem = getItem(mTyping ? mTypingPosition : getItemCount() - 1);
        }
        if (mTyping) {
            mHandler.removeCallbacks(mTypeTask);
            finishTyping();
        }
    }

    private void finishTyping() {
        mTyping = false;
        mPending.setLength(0);
        if (mOnTypingListener != null) {
            mOnTypingListener.onStop();
        }
        if (mRequestCallback != null) {
            mRequestCallback.onClose();
        }
    }

    public void setOnTypingListener(OnTypingListener listener) {
        mOnTypingListener = listener;
    }

    public void setRequestCallback(RequestCallback2 callback) {
        mRequestCallback = callback;
    }

    public interface OnTypingListener {
        void onStart();

        void onStop();
    }
}
