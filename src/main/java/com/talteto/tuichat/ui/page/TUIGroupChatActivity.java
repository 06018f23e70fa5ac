package com.talteto.tuichat.ui.page;

import com.talteto.tuichat.bean.ChatInfo;
import com.talteto.tuichat.bean.GroupInfo;
import com.talteto.tuichat.presenter.GroupChatPresenter;

/**
 * Hosts a group chat; the extras name it as for a one-to-one chat.
 */
public class TUIGroupChatActivity extends TUIC2CChatActivity {

    @Override
    protected ChatInfo newChatInfo() {
        return new GroupInfo();
    }

    @Override
    protected TUIBaseChatFragment newFragment() {
        TUIGroupChatFragment fragment = new TUIGroupChatFragment();
        fragment.setPresenter(new GroupChatPresenter());
        return fragment;
    }
}
