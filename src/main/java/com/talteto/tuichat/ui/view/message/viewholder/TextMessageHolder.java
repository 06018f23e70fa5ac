/*
 * Puts the message's extra into the text view and swaps the bubble's long press for text
 * selection.
 */
package com.talteto.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.message.TUIMessageBean;

/**
 * A text message; a long press selects its text.
 */
public class TextMessageHolder extends MessageContentHolder {
    private final TextView text;

    public TextMessageHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        text.setText(msg.getExtra());
        // Replaces the menu long press that MessageContentHolder set just before, so a long press
        // on a text row reaches onTextSelected instead.
        msgContentFrame.setOnLongClickListener(v -> {
            onItemClickListener.onTextSelected(v, position, msg);
            return true;
        });
    }
}
