/*
 * Binds the sender part of a message row: the avatar on the side matching isSelf, the name for
 * others, the bubble colour and the long press. It then calls layoutVariableViews so the subclass
 * fills the bubble. That call comes last, so a subclass can replace listeners set here.
 */
package com.talteto.tuichat.ui.view.message.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;

/**
 * A message with its sender: avatar and name on the left for others, avatar on the right for me,
 * and the message in a bubble (msgContentFrame) between them.
 */
public abstract class MessageContentHolder extends MessageBaseHolder {
    protected View msgContentFrame;
    private final ImageView leftUserIcon;
    private final ImageView rightUserIcon;
    private final TextView userName;
    private final LinearLayout contentColumn;

    public MessageContentHolder(View itemView) {
        super(itemView);
        // The same frame into which MessageBaseHolder inflated the subclass layout.
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        userName = itemView.findViewById(R.id.user_name_tv);
        contentColumn = itemView.findViewById(R.id.msg_content_ll);
    }

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        boolean self = msg.isSelf();
        // Only one avatar is visible. INVISIBLE keeps the other's space, so the bubble's room
        // stays the same on both sides.
        ImageView icon = self ? rightUserIcon : leftUserIcon;
        leftUserIcon.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.INVISIBLE);
        GlideEngine.loadUserIcon(icon, msg.getFaceUrl());
        // The click and long-click handlers are set on each bind so they carry the current
        // position and message.
        icon.setOnClickListener(v -> onItemClickListener.onUserIconClick(v, position, msg));
        icon.setOnLongClickListener(v -> {
            onItemClickListener.onUserIconLongClick(v, position, msg);
            return true;
        });
        // GONE removes the name's space for my own messages.
        userName.setVisibility(self ? View.GONE : View.VISIBLE);
        userName.setText(msg.getNickName());
        contentColumn.setGravity(self ? Gravity.END : Gravity.START);
        msgContentFrame.setBackgroundResource(self ? R.color.chat_bubble_self : R.color.white);
        // Opens the message menu through the listener. A subclass may replace it in
        // layoutVariableViews.
        msgContentFrame.setOnLongClickListener(v -> {
            onItemClickListener.onMessageLongClick(v, position, msg);
            return true;
        });
        layoutVariableViews(msg, position);
    }
}
