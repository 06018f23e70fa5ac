/*
 * Builds a pop-up menu in code: a vertical list inside a focusable PopupWindow that closes on
 * outside touches. setMenuAction must be called before show, since it fills the list with one text
 * row per action, and calling it again replaces the rows. show drops the window below its anchor,
 * aligned to the anchor's end edge.
 */
package com.talteto.tuicore.component.menu;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talteto.tuicore.R;
import com.talteto.tuicore.component.action.PopMenuAction;

import java.util.List;

/**
 * A pop-up menu under its anchor (the title bar's "+"): one row per action, icon and name.
 */
public class Menu {
    private final Activity activity;
    private final View anchor;
    private final PopupWindow window;
    private final LinearLayout list;

    public Menu(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.drawable.bg_dialog);
        // The last argument makes the window focusable, so it takes touches and the back key while
        // shown. With outside touches enabled, a tap outside dismisses it.
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
    }

    public void setMenuAction(List<PopMenuAction> actions) {
        // Clears the old rows so that repeated calls don't stack duplicates.
        list.removeAllViews();
        int pad = dp(12);
        for (int i = 0; i < actions.size(); i++) {
            PopMenuAction action = actions.get(i);
            // Copies the loop index into an effectively final local so the click lambda can
            // capture it.
            int position = i;
            TextView row = new TextView(activity);
            row.setText(action.getActionName());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(0xFF333333);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablesWithIntrinsicBounds(action.getIconResId(), 0, 0, 0);
            row.setCompoundDrawablePadding(pad);
            // With the 12dp unit this is 24dp left, 12dp top and bottom and 36dp right; at density
            // 2.0 that is 48, 24 and 72 px.
            row.setPadding(pad + pad, pad, pad * 3, pad);
            row.setOnClickListener(v -> {
                // The listener is read at tap time, so one set on the action after this call still
                // runs, while a null listener leaves the row inert.
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, action);
                }
            });
            list.addView(row);
        }
    }

    public void show() {
        window.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public void hide() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    private int dp(int v) {
        return (int) (v * activity.getResources().getDisplayMetrics().density);
    }
}
