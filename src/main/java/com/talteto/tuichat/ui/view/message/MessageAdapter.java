/*
 * Feeds the chat list: row 0 is always the header holder, which shows the loading flag, and row n
 * shows data[n-1]. onDataSourceChanged swaps in a copy of the presenter's list and clears loading.
 * Each message row's view type comes from TUIChatService's registry by bean class, and
 * MessageViewHolderFactory builds the holder. At each bind the holder gets the click listener, the
 * selection colour and the pick check box. The adapter shares two pieces of state,
 * selectedPosition and the picked set, and the check box listeners change that set directly.
 */
package com.talteto.tuichat.ui.view.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.TUIChatService;
import com.talteto.tuichat.bean.message.RedPacketMessageBean;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuichat.bean.message.TipsMessageBean;
import com.talteto.tuichat.ui.interfaces.ICommonMessageAdapter;
import com.talteto.tuichat.ui.interfaces.IMessageAdapter;
import com.talteto.tuichat.ui.interfaces.OnItemClickListener;
import com.talteto.tuichat.ui.view.message.viewholder.MessageBaseHolder;
import com.talteto.tuichat.ui.view.message.viewholder.MessageHeaderHolder;
import com.talteto.tuichat.ui.view.message.viewholder.MessageViewHolderFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The chat's rows: the loading header at position 0, then the messages, oldest first. A revoked
 * message shows as a notice line.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ICommonMessageAdapter, IMessageAdapter {
    /**
     * View type of row 0. onBindViewHolder casts that row's holder to MessageHeaderHolder.
     */
    public static final int HEADER = -99;

    /**
     * Replaced by a fresh copy in onDataSourceChanged, so later changes to the caller's list show
     * only after the next call.
     */
    private List<TUIMessageBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;
    /**
     * Read by the header at bind. setLoading sets it, and new data resets it to false.
     */
    private boolean loading;
    private int selectedPosition = -1;
    /** The messages picked to forward; null when not picking. */
    private Set<TUIMessageBean> picked;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Only the header row rebinds.
        notifyItemChanged(0);
    }

    /** The row shown as selected, -1 for none. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every row rebinds, so the row highlighted before loses its colour and the new one gains
        // it.
        notifyDataSetChanged();
    }

    /** Starts picking messages (a check box on each but red packets), first picked; null stops. */
    public void setPicking(TUIMessageBean first) {
        // Each start gets a new set, so picks from an earlier round are dropped.
        picked = first == null ? null : new HashSet<>();
        if (first != null) {
            picked.add(first);
        }
        notifyDataSetChanged();
    }

    /** The messages picked, oldest first. */
    public List<TUIMessageBean> getPicked() {
        // Filtering a copy of data by the set keeps data's order instead of the set's. For
        // example, data [a, b, c] with picked {c, a} gives [a, c], and a picked message no longer
        // in data is left out.
        List<TUIMessageBean> list = new ArrayList<>(data);
        list.retainAll(picked);
        return list;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept so onScrollToEnd can scroll.
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // One more than the messages, for the header. An empty list still has one row.
        return data.size() + 1;
    }

    @Override
    public TUIMessageBean getItem(int position) {
        // Position 3 gives data[2]. The header row has no message.
        return position == 0 ? null : data.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        }
        TUIMessageBean msg = getItem(position);
        // A revoked message of any kind takes the tips view type, so TipsMessageHolder draws it as
        // a notice line.
        return TUIChatService.getInstance().getViewType(msg.isRevoked() ? TipsMessageBean.class : msg.getClass());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageViewHolderFactory.getInstance(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((MessageHeaderHolder) holder).setLoadingStatus(loading);
        } else {
            ((MessageBaseHolder) holder).setOnItemClickListener(onItemClickListener);
            // Set on every bind because holders are recycled. Otherwise a reused row could keep
            // another row's highlight.
            holder.itemView.setBackgroundResource(position == selectedPosition ? R.color.chat_selected : R.color.transparent);
            CheckBox box = holder.itemView.findViewById(R.id.select_checkbox);
            TUIMessageBean msg = getItem(position);
            if (box != null) {
                // Hidden when not picking and for red packets, and shown for every other message.
                box.setVisibility(picked == null || msg instanceof RedPacketMessageBean ? View.GONE : View.VISIBLE);
                box.setChecked(picked != null && picked.contains(msg));
                // Toggles membership: remove returns false when msg was absent, and then msg is
                // added. The listener holds this bind's msg and is replaced when the row is
                // rebound.
                box.setOnClickListener(v -> {
                    if (!picked.remove(msg)) {
                        picked.add(msg);
                    }
                });
            }
        }
        ((MessageBaseHolder) holder).layoutViews(getItem(position), position);
    }

    @Override
    public void onDataSourceChanged(List<TUIMessageBean> dataSource) {
        // Copied so the adapter's rows stay fixed until the next data change.
        data = new ArrayList<>(dataSource);
        loading = false;
        notifyDataSetChanged();
    }

    @Override
    public void onViewNeedRefresh(int type, int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onViewNeedRefresh(int type, TUIMessageBean messageInfo) {
        // The +1 skips past the header to the message's row.
        notifyItemChanged(data.indexOf(messageInfo) + 1);
    }

    @Override
    public void onScrollToEnd() {
        if (recyclerView != null) {
            // The last row is the newest message.
            recyclerView.scrollToPosition(getItemCount() - 1);
        }
    }
}
