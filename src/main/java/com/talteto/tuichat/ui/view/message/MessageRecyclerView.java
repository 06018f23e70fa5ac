/*
 * Shows the chat with a vertical LinearLayoutManager. When the user scrolls upward with the header
 * or first message on screen, it asks the presenter for older messages. If the presenter takes the
 * request, the adapter's header shows loading until the new list arrives through
 * onDataSourceChanged. showItemPopMenu builds a new menu on each long press: fixed actions that go
 * through the presenter or the forward callbacks, then the actions added by addPopAction.
 * setAdapter must come before setOnItemClickListener and setSelectedPosition, and setPresenter and
 * setForwardActions must come before the menu is used.
 */
package com.talteto.tuichat.ui.view.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuichat.bean.message.TextMessageBean;
import com.talteto.tuichat.component.popmenu.ChatPopMenu;
import com.talteto.tuichat.presenter.ChatPresenter;
import com.talteto.tuichat.ui.interfaces.IMessageLayout;
import com.talteto.tuichat.ui.interfaces.OnItemClickListener;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.talteto.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The chat's message list. Scrolled to its top, it loads the page of older messages; a long press on
 * a message opens its menu (copy, delete, revoke, forward, pick several, and the actions added).
 */
public class MessageRecyclerView extends RecyclerView implements IMessageLayout {
    /**
     * Appended after the built-in actions in the order added. getPopActions hands out this same
     * list.
     */
    private final List<ChatPopMenu.ChatPopMenuAction> popActions = new ArrayList<>();
    private MessageAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private ChatPresenter presenter;
    private Consumer<TUIMessageBean> onForward;
    private Consumer<TUIMessageBean> onPick;
    /**
     * Shared by delete and revoke: success is ignored, and a failure shows errMsg as a short
     * toast.
     */
    private final IUIKitCallback<Object> toastOnError = new IUIKitCallback<Object>() {
        @Override
        public void onSuccess(Object data) {
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
            ToastUtil.toastShortMessage(errMsg);
        }
    };

    public MessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy < 0 means the list moved toward older messages. A first visible position of 0
                // or 1 means the header or the oldest loaded message is showing. This runs on
                // every such scroll event, so loadMessage's return decides whether a new load
                // starts and the header turns on.
                if (dy < 0 && ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() <= 1
                        && presenter != null && presenter.loadMessage()) {
                    adapter.setLoading(true);
                }
            }
        });
    }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    /** What the menu's "转发" (this message) and "多选" (start picking several from it) do. */
    public void setForwardActions(Consumer<TUIMessageBean> onForward, Consumer<TUIMessageBean> onPick) {
        this.onForward = onForward;
        this.onPick = onPick;
    }

    @Override
    public void setAdapter(MessageAdapter adapter) {
        this.adapter = adapter;
        // Keeps the typed reference that the other methods call, then hands it to RecyclerView.
        super.setAdapter(adapter);
    }

    @Override
    public void addPopAction(ChatPopMenu.ChatPopMenuAction action) {
        popActions.add(action);
    }

    @Override
    public List<ChatPopMenu.ChatPopMenuAction> getPopActions() {
        return popActions;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // Passed to the adapter, which gives it to each holder at bind.
        adapter.setOnItemClickListener(listener);
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setSelectedPosition(int position) {
        adapter.setSelectedPosition(position);
    }

    /** The sender, or a group's admin or owner, may revoke a message. */
    public void showItemPopMenu(int index, TUIMessageBean msg, View view, boolean isManager, boolean isOwner) {
        // A new list per press, so one message's actions never carry over to the next.
        List<ChatPopMenu.ChatPopMenuAction> actions = new ArrayList<>();
        if (msg instanceof TextMessageBean) {
            actions.add(new ChatPopMenu.ChatPopMenuAction("复制", () -> {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies getExtra, the same text that TextMessageHolder shows.
                clipboard.setPrimaryClip(ClipData.newPlainText("message", msg.getExtra()));
                ToastUtil.toastShortMessage("已复制");
            }));
        }
        actions.add(new ChatPopMenu.ChatPopMenuAction("删除", () -> presenter.deleteMessage(msg, toastOnError)));
        // Revoke is offered only to the sender or a group manager or owner.
        if (msg.isSelf() || isManager || isOwner) {
            actions.add(new ChatPopMenu.ChatPopMenuAction("撤回", () -> presenter.revokeMessage(msg, toastOnError)));
        }
        actions.add(new ChatPopMenu.ChatPopMenuAction("转发", () -> onForward.accept(msg)));
        actions.add(new ChatPopMenu.ChatPopMenuAction("多选", () -> onPick.accept(msg)));
        // Added actions come after the built-in ones.
        actions.addAll(popActions);
        ChatPopMenu menu = new ChatPopMenu(getContext(), actions);
        // Clears the highlight that the caller set for this row when the menu closes.
        menu.setOnDismissListener(() -> setSelectedPosition(-1));
        menu.show(view);
    }
}
