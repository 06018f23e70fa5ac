/*
 * Builds a RecyclerView of conversations with a BaseQuickAdapter, fills it through
 * ConversationProvider, and reloads the whole list whenever the IM SDK reports a new or changed
 * conversation. The SDK listener is registered in onViewCreated and removed in onDestroyView, and
 * load results are dropped once the view is gone. Each row summarises the last message, formats
 * its time with formatTime and picks an icon. A group without a face URL gets a grid that iconGrid
 * builds off the main thread from its members' avatars, and the grid is set only if the row still
 * shows that conversation.
 */
package com.talteto.tuiconversation.ui.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talteto.tuichat.presenter.ChatPresenter;
import com.talteto.tuichat.util.ChatMessageBuilder;
import com.talteto.tuiconversation.R;
import com.talteto.tuicontact.util.ContactUtils;
import com.talteto.tuiconversation.model.ConversationProvider;
import com.talteto.tuiconversation.presenter.ConversationIconPresenter;
import com.talteto.tuicore.EmptyView;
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
import java.util.concurrent.ExecutionException;

/**
 * The conversation list of the messages tab: avatar, name, last message (or the draft), its time and
 * the unread count, newest first; it is loaded again whenever a conversation changes. A tap opens the
 * chat. A group without a face of its own shows its members' avatars, up to nine, in a grid.
 */
public class TUIConversationFragment extends Fragment {
    private final ConversationProvider provider = new ConversationProvider();
    private ConversationAdapter adapter;
    /**
     * Both callbacks fetch every conversation again instead of merging in the changed ones.
     */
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
        // The layout's root is the RecyclerView itself, and it is returned as the fragment's view.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.conversation_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new ConversationAdapter();
        // The adapter shows this view whenever its list is empty, including after a failed load.
        adapter.setEmptyView(new EmptyView(inflater.getContext()));
        adapter.setOnItemClickListener((a, view, position) -> {
            V2TIMConversation conversation = adapter.getItem(position);
            // Groups open by group id and one-to-one chats by user id. The SDK type is passed on
            // as the chat type, so a C2C conversation starts the C2C chat screen and any other
            // type starts the group one.
            boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
            ContactUtils.startChatActivity(group ? conversation.getGroupID() : conversation.getUserID(), conversation.getType(), conversation.getShowName(), "");
        });
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registered before the first load, so a change that happens while the fetch is running
        // triggers another load.
        V2TIMManager.getConversationManager().addConversationListener(listener);
        load();
    }

    @Override
    public void onDestroyView() {
        // Removed here so that SDK callbacks stop reloading a list whose view has been destroyed.
        V2TIMManager.getConversationManager().removeConversationListener(listener);
        super.onDestroyView();
    }

    private void load() {
        provider.loadConversation(new IUIKitCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> data) {
                // Callbacks can arrive after the view has been destroyed; without a view, the
                // adapter is left alone.
                if (getView() != null) {
                    adapter.setList(data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (getView() != null) {
                    // A failure empties the list, which brings up the empty view.
                    adapter.setList(new ArrayList<>());
                }
            }
        });
    }

    /** "HH:mm" today, "昨天" yesterday, "MM-dd" this year, otherwise "yyyy-MM-dd". */
    static String formatTime(long seconds) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        // The seconds are converted to the milliseconds that Calendar expects.
        then.setTimeInMillis(seconds * 1000);
        String pattern = "yyyy-MM-dd";
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Compares days of the year only when the years match. For example, a message from 30
            // December seen on 2 January shows the full date because the years differ, and one
            // from three days earlier in the same year shows MM-dd.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                pattern = "HH:mm";
            } else if (days == 1) {
                return "昨天";
            } else {
                pattern = "MM-dd";
            }
        }
        // For example, 14:05 today gives "14:05", and 3 March of an earlier day this year gives
        // "03-03".
        return new SimpleDateFormat(pattern, Locale.CHINA).format(then.getTime());
    }

    static class ConversationAdapter extends BaseQuickAdapter<V2TIMConversation, BaseViewHolder> {
        /**
         * One presenter per adapter serves the member lookups for every group row.
         */
        private final ConversationIconPresenter iconPresenter = new ConversationIconPresenter();

        ConversationAdapter() {
            super(R.layout.conversation_list_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, V2TIMConversation item) {
            V2TIMMessage last = item.getLastMessage();
            // The summary is the default text and is then overridden in order: a revoked message
            // replaces it, a group message from someone else gets the sender's nickname in front,
            // and a non-empty draft overrides all of these.
            String text = ChatPresenter.summary(ChatMessageBuilder.buildMessage(last));
            // A message the user revoked reads "你撤回了一条消息". Anyone else's revoked message starts
            // with that sender's nickname instead.
            if (last.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                text = (last.isSelf() ? "你" : last.getNickName()) + "撤回了一条消息";
            } else if (item.getType() == V2TIMConversation.V2TIM_GROUP && !last.isSelf()) {
                text = last.getNickName() + "：" + text;
            }
            if (!TextUtils.isEmpty(item.getDraftText())) {
                text = "[草稿]" + item.getDraftText();
            }
            int unread = item.getUnreadCount();
            // Counts above 99 are capped, so 150 shows "99+". A count of zero hides the badge.
            holder.setText(R.id.conversation_title, item.getShowName())
                    .setText(R.id.conversation_last_msg, text)
                    .setText(R.id.conversation_time, formatTime(last.getTimestamp()))
                    .setText(R.id.conversation_unread, unread > 99 ? "99+" : String.valueOf(unread))
                    .setGone(R.id.conversation_unread, unread == 0);
            ImageView icon = holder.getView(R.id.conversation_icon);
            // The tag records which conversation this recycled ImageView currently shows; it is
            // checked when the asynchronous grid arrives.
            icon.setTag(item.getConversationID());
            if (item.getType() == V2TIMConversation.V2TIM_GROUP && TextUtils.isEmpty(item.getFaceUrl())) {
                iconPresenter.getGroupMemberIconList(item.getGroupID(), new IUIKitCallback<List<Object>>() {
                    @Override
                    public void onSuccess(List<Object> urls) {
                        // Built on a new thread because iconGrid blocks on each avatar download;
                        // the result is posted back to the main thread.
                        new Thread(() -> {
                            Bitmap grid = iconGrid(icon, urls);
                            new Handler(Looper.getMainLooper()).post(() -> {
                                // Skips the grid if the view has since been rebound to another
                                // conversation. Clearing Glide first stops any pending load on
                                // this view from overwriting the grid.
                                if (item.getConversationID().equals(icon.getTag())) {
                                    Glide.with(icon).clear(icon);
                                    icon.setImageBitmap(grid);
                                }
                            });
                        }).start();
                    }

                    // On error the icon is left as it was.
                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });
            } else {
                // Rows with a face URL, and every row that is not a group, load the face URL
                // directly through the image engine.
                GlideEngine.loadImage(icon, item.getFaceUrl());
            }
        }
    }

    /** The avatars in a 1, 2x2 or 3x3 grid (run off the main thread: it fetches them). */
    static Bitmap iconGrid(ImageView icon, List<Object> urls) {
        // The grid side depends on the count: 0 or 1 URL gives 1x1, 2 to 4 give 2x2, and 5 or more
        // give 3x3. For example, 5 URLs make a 144-pixel square with one cell empty in the second
        // row and the third row blank.
        int side = urls.size() <= 1 ? 1 : urls.size() <= 4 ? 2 : 3;
        int cell = 48;
        Bitmap grid = Bitmap.createBitmap(cell * side, cell * side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grid);
        for (int i = 0; i < urls.size(); i++) {
            try {
                // submit followed by get blocks until Glide delivers a 48 by 48 bitmap, which is
                // why this runs on a worker thread.
                Bitmap face = Glide.with(icon).asBitmap().load(urls.get(i)).submit(cell, cell).get();
                // Cells fill row by row, with index i at column i % side and row i / side. For
                // example, i = 4 in a 3x3 grid covers x 48 to 96 and y 48 to 96.
                canvas.drawBitmap(face, null, new Rect(i % side * cell, i / side * cell, (i % side + 1) * cell, (i / side + 1) * cell), null);
            } catch (ExecutionException | InterruptedException e) {
                // A failed avatar leaves its cell transparent, and the remaining avatars are still
                // drawn.
                Log.w("TUIConversationFragment", "no avatar " + urls.get(i));
            }
        }
        return grid;
    }
}
