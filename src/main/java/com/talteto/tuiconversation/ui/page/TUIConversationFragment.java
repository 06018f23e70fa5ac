package com.talteto.tuiconversation.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talteto.tuiconversation.R;
import com.talteto.tuiconversation.model.ConversationProvider;
import com.talteto.tuicore.EmptyView;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The conversation list of the messages tab: avatar, name, last message, its time and the unread
 * count, newest first; it is loaded again whenever a message reaches the user.
 */
public class TUIConversationFragment extends Fragment {
    private final ConversationProvider provider = new ConversationProvider();
    private ConversationAdapter adapter;
    private final V2TIMConversationListener listener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            load();
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            load();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.conversation_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new ConversationAdapter();
        adapter.setEmptyView(new EmptyView(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        V2TIMManager.getConversationManager().addConversationListener(listener);
        load();
    }

    @Override
    public void onDestroyView() {
        V2TIMManager.getConversationManager().removeConversationListener(listener);
        super.onDestroyView();
    }

    private void load() {
        provider.loadConversation(new IUIKitCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> data) {
                if (getView() != null) {
                    adapter.setList(data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (getView() != null) {
                    adapter.setList(new ArrayList<>());
                }
            }
        });
    }

    /** "HH:mm" today, "昨天" yesterday, "MM-dd" this year, otherwise "yyyy-MM-dd". */
    static String formatTime(long seconds) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        String pattern = "yyyy-MM-dd";
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                pattern = "HH:mm";
            } else if (days == 1) {
                return "昨天";
            } else {
                pattern = "MM-dd";
            }
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(then.getTime());
    }

    static class ConversationAdapter extends BaseQuickAdapter<V2TIMConversation, BaseViewHolder> {
        ConversationAdapter() {
            super(R.layout.conversation_list_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, V2TIMConversation item) {
            V2TIMMessage last = item.getLastMessage();
            String text = last.getTextElem() == null ? "" : last.getTextElem().getText();
            if (item.getType() == V2TIMConversation.V2TIM_GROUP && !last.getSender().equals(TUILogin.getLoginUser())) {
                text = last.getNickName() + "：" + text;
            }
            int unread = item.getUnreadCount();
            holder.setText(R.id.conversation_title, item.getShowName())
                    .setText(R.id.conversation_last_msg, text)
                    .setText(R.id.conversation_time, formatTime(last.getTimestamp()))
                    .setText(R.id.conversation_unread, unread > 99 ? "99+" : String.valueOf(unread))
                    .setGone(R.id.conversation_unread, unread == 0);
            GlideEngine.loadImage((ImageView) holder.getView(R.id.conversation_icon), item.getFaceUrl());
        }
    }
}
