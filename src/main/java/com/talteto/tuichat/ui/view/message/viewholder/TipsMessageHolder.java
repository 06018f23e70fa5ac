/*
 * Draws a revoked message as a centred notice with no avatar, overriding layoutViews directly
 * instead of using MessageContentHolder.
 */
package com.talteto.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A notice line in the middle of the chat: a revoked message, with "重新编辑" on a text of my own.
 */
public class TipsMessageHolder extends MessageBaseHolder {
    private final TextView tips;
    private final TextView reEdit;

    public TipsMessageHolder(View itemView) {
        super(itemView);
        tips = itemView.findViewById(R.id.chat_tips_tv);
        reEdit = itemView.findViewById(R.id.re_edit);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_tips;
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        // For my own message, the fixed notice. For others, the notice carries the sender's
        // nickname in quotes.
        tips.setText(msg.isSelf() ? "你撤回了一条消息" : "\"" + msg.getNickName() + "\"撤回了一条消息");
        // Re-edit shows only for my own revoked text messages.
        reEdit.setVisibility(msg.isSelf() && msg.getMsgType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? View.VISIBLE : View.GONE);
        reEdit.setOnClickListener(v -> onItemClickListener.onReEditRevokeMessage(v, position, msg));
    }
}
