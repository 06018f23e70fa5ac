/*
 * Shows a merged forward record: the message's extra as its title, with the bean's abstract lines
 * under it.
 */
package com.talteto.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.message.MergeMessageBean;
import com.talteto.tuichat.bean.message.TUIMessageBean;

/**
 * Merged forwarded messages: the record's title and the lines that sum it up.
 */
public class MergeMessageHolder extends MessageContentHolder {
    private final TextView title;
    private final TextView abstracts;

    public MergeMessageHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.merge_msg_title);
        abstracts = itemView.findViewById(R.id.merge_msg_content);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_merge;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        title.setText(msg.getExtra());
        // The cast holds when the registry maps this view type to MergeMessageBean. For example,
        // ["A: hi", "B: ok"] shows as two lines.
        abstracts.setText(TextUtils.join("\n", ((MergeMessageBean) msg).getAbstractList()));
    }
}
