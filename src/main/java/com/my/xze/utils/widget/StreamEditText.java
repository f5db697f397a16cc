package com.my.xze.utils.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 流式输出的输入框：setTypingText 收到的文字排队，几个字一次地“打”出来。
 * Markdown 方式时显示去掉标记后的文字（标题、粗体、列表、图片），getMarkDownText 返回原文。
 * isSend 为 true 表示流还在进行；流结束（setSend(false)）且文字打完后，OnStreamListener.onClose 调用一次。
 * setTypingText 可在任何线程调用。
 */
public class StreamEditText extends AppCompatEditText {
    private static final int STEP = 3;
    private static final long DELAY = 30;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuilder pending = new StringBuilder();
    private final StringBuilder markDown = new StringBuilder();
    private final Runnable typer = this::typeNext;
    private volatile boolean typing;
    private volatile boolean send;
    private boolean markDownMode;
    // 打完后再等几拍，接住流结束前延迟送达的片段
    private int idleTicks;
    private OnStreamListener onStreamListener;

    public interface OnStreamListener {
        void onClose();
    }

    public StreamEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTypingText(String text, boolean markdown) {
        synchronized (pending) {
            markDownMode = markdown;
            if (text != null) {
                pending.append(text);
            }
            if (typing) {
                return;
            }
            typing = true;
        }
        handler.post(typer);
    }

    private void typeNext() {
        String part;
        synchronized (pending) {
            int n = Math.min(STEP, pending.length());
            part = pending.substring(0, n);
            pending.delete(0, n);
            if (n == 0 && (send || idleTicks++ < 3)) {
                typing = !send;
                if (typing) {
                    handler.postDelayed(typer, DELAY);
                }
                return;
            }
            if (n == 0) {
                typing = false;
            }
        }
        if (part.isEmpty()) {
            idleTicks = 0;
            OnStreamListener listener = onStreamListener;
            onStreamListener = null;
            if (listener != null) {
                listener.onClose();
            }
            return;
        }
        idleTicks = 0;
        markDown.append(part);
        if (markDownMode) {
            setText(render(markDown.toString()));
        } else {
            append(part);
        }
        handler.postDelayed(typer, DELAY);
    }

    /**
     * 去掉 Markdown 标记：# 标题变粗放大，**粗体** 变粗，- / * 列表变成 •，图片只留说明
     */
    static CharSequence render(String md) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String[] lines = md.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            // 图片 ![配图](url) 显示为 [配图]
            String line = lines[i].replaceAll("!\\[([^\\]]*)\\]\\([^)]*\\)", "[$1]");
            int start = sb.length();
            boolean heading = line.startsWith("#");
            if (heading) {
                line = line.replaceFirst("^#+\\s*", "");
            } else if (line.startsWith("- ") || line.startsWith("* ")) {
                line = "• " + line.substring(2);
            }
            String[] parts = line.split("\\*\\*", -1);
            for (int j = 0; j < parts.length; j++) {
                int s = sb.length();
                sb.append(parts[j]);
                if (j % 2 == 1 && j < parts.length - 1) {
                    sb.setSpan(new StyleSpan(Typeface.BOLD), s, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (heading) {
                sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(1.2f), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (i < lines.length - 1) {
                sb.append('\n');
            }
        }
        return sb;
    }

    /**
     * 清空内容，准备接收新的一次请求
     */
    public void clearTypingText() {
        stopTyping();
        markDown.setLength(0);
        setText("");
        send = true;
    }

    /**
     * 停止打字，丢弃还没打出的文字
     */
    public void stopTyping() {
        handler.removeCallbacks(typer);
        synchronized (pending) {
            pending.setLength(0);
            typing = false;
            send = false;
        }
        onStreamListener = null;
    }

    public boolean isTyping() {
        return typing || send;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public void setOnStreamListener(OnStreamListener onStreamListener) {
        this.onStreamListener = onStreamListener;
    }

    public String getMarkDownText() {
        return markDown.length() > 0 ? markDown.toString() : getText().toString();
    }
}
