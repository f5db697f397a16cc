/*
 * The row menu of the chats (delete, copy, clear all, collect): built with its click handlers,
 * then shown below (Gravity.BOTTOM) or above the anchor, shifted right by the offset.
 */
package com.my.xze.xzui.popup;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.my.writing.R;

/**
 * Only the Builder creates instances; each showAt inflates a new menu and a new popup.
 */
public class MenuPopup extends BasePopup {

    private MenuPopup(View contentView, int animStyle) {
        super(contentView, animStyle);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Keyed by view id, so a second setOnViewClick with the same id replaces the first.
         */
        private final SparseArray<OnClickListener> mListeners = new SparseArray<>();
        private int mAnimStyle;
        /**
         * Any gravity other than BOTTOM, including this default, places the menu above the anchor.
         */
        private int mGravity = Gravity.TOP;
        private int mOffset;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return this;
        }

        public Builder setOnViewClick(int id, OnClickListener listener) {
            mListeners.put(id, listener);
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setOffset(int offset) {
            mOffset = offset;
            return this;
        }

        /**
         * Listeners are attached after inflation, and each one receives the popup so it can
         * dismiss it.
         */
        public void showAt(View anchor) {
            View content = LayoutInflater.from(mContext).inflate(R.layout.popup_chat_menu, null);
            MenuPopup popup = new MenuPopup(content, mAnimStyle);
            for (int i = 0; i < mListeners.size(); i++) {
                OnClickListener listener = mListeners.valueAt(i);
                content.findViewById(mListeners.keyAt(i)).setOnClickListener(v -> listener.onClick(popup, v));
            }
            int y = 0;
            if (mGravity != Gravity.BOTTOM) {
                // Measuring unconstrained gives the content's natural height before the popup is
                // shown.
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // showAsDropDown starts below the anchor, so subtracting both heights lifts it on
                // top; for example, anchor 48 and content 120 give y = -168, and the menu's bottom
                // meets the anchor's top.
                y = -anchor.getHeight() - content.getMeasuredHeight();
            }
            popup.mPopupWindow.showAsDropDown(anchor, mOffset, y);
        }
    }
}
