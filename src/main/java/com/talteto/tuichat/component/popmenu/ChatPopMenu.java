/*
 * Builds a horizontal row of text items, one per action, inside a focusable wrap-content
 * PopupWindow. Tapping an item closes the window and then runs that action's Runnable.
 */
package com.talteto.tuichat.component.popmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talteto.tuichat.R;

import java.util.List;

/**
 * The menu a long press on a message shows: a row of actions above the message.
 */
public class ChatPopMenu {
    private final PopupWindow window;

    public static class ChatPopMenuAction {
        private final String actionName;
        private final Runnable actionClickListener;

        public ChatPopMenuAction(String actionName, Runnable actionClickListener) {
            this.actionName = actionName;
            this.actionClickListener = actionClickListener;
        }
    }

    public ChatPopMenu(Context context, List<ChatPopMenuAction> actions) {
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundResource(R.color.chat_menu_bg);
        window = new PopupWindow(row, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 12dp converted to pixels: at density 3 the padding is 36 px on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (ChatPopMenuAction action : actions) {
            TextView item = new TextView(context);
            item.setText(action.actionName);
            item.setTextColor(context.getResources().getColor(R.color.white));
            item.setPadding(pad, pad, pad, pad);
            // The menu is dismissed before the action runs.
            item.setOnClickListener(v -> {
                window.dismiss();
                action.actionClickListener.run();
            });
            row.addView(item);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void show(View anchor) {
        // showAsDropDown puts the popup's top at the anchor's bottom plus the y offset. With an
        // anchor 100 px high, an offset of -200 puts the top 100 px above the message's top, so a
        // row no taller than the anchor sits wholly above it.
        window.showAsDropDown(anchor, 0, -2 * anchor.getHeight(), Gravity.START);
    }
}
