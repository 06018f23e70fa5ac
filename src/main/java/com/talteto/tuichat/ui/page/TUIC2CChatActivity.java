/*
 * Builds a ChatInfo from the launching intent's extras, hands it to a chat fragment as the
 * "chatInfo" argument, and shows that fragment as the whole screen content. newChatInfo and
 * newFragment are the hooks a subclass overrides, as TUIGroupChatActivity does for groups.
 */
package com.talteto.tuichat.ui.page;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talteto.tuichat.bean.ChatInfo;
import com.talteto.tuicore.component.activities.BaseLightActivity;

/**
 * Hosts a one-to-one chat; the extras "chatId", "chatType" and "chatName" name it.
 */
public class TUIC2CChatActivity extends BaseLightActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatInfo chatInfo = newChatInfo();
        chatInfo.setId(getIntent().getStringExtra("chatId"));
        // An absent "chatType" extra keeps the type the fresh ChatInfo already had.
        chatInfo.setType(getIntent().getIntExtra("chatType", chatInfo.getType()));
        chatInfo.setChatName(getIntent().getStringExtra("chatName"));
        Bundle arguments = new Bundle();
        arguments.putSerializable("chatInfo", chatInfo);
        TUIBaseChatFragment fragment = newFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    protected ChatInfo newChatInfo() {
        return new ChatInfo();
    }

    protected TUIBaseChatFragment newFragment() {
        return new TUIC2CChatFragment();
    }
}
