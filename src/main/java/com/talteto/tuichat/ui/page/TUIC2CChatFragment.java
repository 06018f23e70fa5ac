/*
 * Reads the ChatInfo passed as argument and wires it and a plain ChatPresenter into the chat view,
 * then exposes both to callers.
 */
package com.talteto.tuichat.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talteto.tuichat.bean.ChatInfo;
import com.talteto.tuichat.presenter.ChatPresenter;

/**
 * A one-to-one chat (argument "chatInfo").
 */
public class TUIC2CChatFragment extends TUIBaseChatFragment {
    private final ChatPresenter presenter = new ChatPresenter();
    private ChatInfo chatInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = super.onCreateView(inflater, container, savedInstanceState);
        chatInfo = (ChatInfo) requireArguments().getSerializable("chatInfo");
        initView();
        // The presenter goes into the view before the view's setChatInfo, because that call asks
        // the presenter to load messages and the draft. The presenter is told its chat first.
        chatView.setPresenter(presenter);
        presenter.setChatInfo(chatInfo);
        chatView.setChatInfo(chatInfo);
        return baseView;
    }

    @Override
    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    @Override
    public ChatPresenter getPresenter() {
        return presenter;
    }
}
