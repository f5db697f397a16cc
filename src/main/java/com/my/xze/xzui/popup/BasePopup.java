/*
 * A popup window over a content view, shown next to an anchor view; its views report clicks
 * with the popup, so a handler can dismiss it.
 */
package com.my.xze.xzui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopup {
    protected final PopupWindow mPopupWindow;

    protected BasePopup(View contentView, int animStyle) {
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        if (animStyle != 0) {
            mPopupWindow.setAnimationStyle(animStyle);
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public interface OnClickListener {
        void onClick(BasePopup popup, View view);
    }
}
