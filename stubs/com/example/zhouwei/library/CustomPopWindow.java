// Stand-in for CustomPopWindow (com.example.zhouwei.library): a PopupWindow built fluently that can dim
// the activity (window alpha 0.7) while shown and restores it on dismiss.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean backgroundDark;
    private final PopupWindow.OnDismissListener onDismissListener;

    private CustomPopWindow(PopupWindowBuilder b) {
        context = b.context;
        backgroundDark = b.backgroundDark;
        onDismissListener = b.onDismissListener;
        View view = b.view != null ? b.view : LayoutInflater.from(context).inflate(b.layoutId, null);
        popupWindow = new PopupWindow(view,
                b.width != 0 ? b.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                b.height != 0 ? b.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(backgroundDark ? 0.7f : 1f);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /** Restores the alpha itself too, since callers may replace the popup's dismiss listener. */
    public void dissmiss() {
        popupWindow.dismiss();
        setWindowAlpha(1f);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
        if (onDismissListener != null) onDismissListener.onDismiss();
    }

    private void setWindowAlpha(float alpha) {
        if (!backgroundDark || !(context instanceof Activity)) return;
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private int layoutId;
        private int width;
        private int height;
        private boolean backgroundDark;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** 0 keeps wrap_content. */
        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
