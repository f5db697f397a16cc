/*
 * Builds a full-width dialog from a layout through a chainable Builder that creates the dialog at
 * once and applies each setting straight to it or its window. The type parameter B lets a subclass
 * builder return its own type from every setter via the unchecked cast. setContentView must come
 * before findViewById and setOnClickListener, which search the inflated view.
 */
package com.my.xze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.writing.R;

/**
 * 由布局构建的对话框，可设置位置、动画和控件点击
 */
public class BottomDialog extends Dialog {

    public interface OnClickListener {
        void onClick(Dialog dialog, View view);
    }

    /**
     * Package-private, so code outside the package gets one only through Builder.
     */
    BottomDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        private final BottomDialog dialog;
        private View contentView;

        public Builder(Context context) {
            dialog = new BottomDialog(context);
        }

        public B setContentView(int layoutId) {
            // Inflated with no parent, so the root's own layout parameters are not applied; the
            // window size is set in show instead.
            contentView = LayoutInflater.from(dialog.getContext()).inflate(layoutId, null);
            dialog.setContentView(contentView);
            return (B) this;
        }

        public B setGravity(int gravity) {
            dialog.getWindow().setGravity(gravity);
            return (B) this;
        }

        public B setAnimStyle(int style) {
            dialog.getWindow().setWindowAnimations(style);
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return (B) this;
        }

        public View findViewById(int id) {
            return contentView.findViewById(id);
        }

        public B setOnClickListener(int id, OnClickListener listener) {
            findViewById(id).setOnClickListener(v -> listener.onClick(dialog, v));
            return (B) this;
        }

        public Dialog show() {
            dialog.show();
            // Sized after show so the shown window is full width and as tall as its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
