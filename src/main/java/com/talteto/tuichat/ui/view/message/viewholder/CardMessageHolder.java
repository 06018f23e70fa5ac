/*
 * Parses the message's extra as CardBean JSON, shows the card user's avatar through GlideEngine
 * and their name, and sends a tap on the bubble to the item listener's onClickCard.
 */
package com.talteto.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.CardBean;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;

/**
 * A contact card: the user's avatar and name; a tap opens their profile.
 */
public class CardMessageHolder extends MessageContentHolder {
    private final ImageView avatar;
    private final TextView name;

    public CardMessageHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.card_avatar);
        name = itemView.findViewById(R.id.card_name);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_card;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // getExtra must hold JSON with the CardBean fields. A new Gson is made on each bind.
        CardBean card = new Gson().fromJson(msg.getExtra(), CardBean.class);
        GlideEngine.loadUserIcon(avatar, card.getCardUserLogo());
        name.setText(card.getCardUserName());
        // Set on each bind so the tap carries this row's current position and message.
        msgContentFrame.setOnClickListener(v -> onItemClickListener.onClickCard(v, position, msg));
    }
}
