/*
 * Binds ContactItemBean rows of the contact list and turns taps into selection changes and item
 * clicks. Setters configure the adapter after construction: the presenter supplies the unread
 * friend-request count, and the group-list flag and the select listener decide whether a row shows
 * a check box. The single-select flag makes a new check clear the others. Selection state lives on
 * the beans themselves, so it is kept across setDataSource only when the same bean objects are
 * passed back.
 */
package com.talteto.tuicontact.ui.view;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicontact.R;
import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.presenter.ContactPresenter;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;

import java.util.List;

/**
 * The rows of a ContactListView: avatar and name, and a check box once a select listener is set.
 * A fixed row at the top without an avatar URL (the new-friend entry) shows its own icon, and the
 * new-friend entry the count of unread friend requests.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Holder> {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<ContactItemBean> mData;
    private ContactPresenter presenter;
    private boolean isGroupList;
    private boolean singleSelectMode;
    private ContactListView.OnSelectChangedListener onSelectChangedListener;
    private ContactListView.OnItemClickListener onItemClickListener;

    public ContactAdapter(List<ContactItemBean> data) {
        mData = data;
    }

    public void setPresenter(ContactPresenter presenter) {
        this.presenter = presenter;
    }

    public void setIsGroupList(boolean groupList) {
        isGroupList = groupList;
    }

    /**
     * Replaces the whole list and redraws every row, because no difference between the old and new
     * lists is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setDataSource(List<ContactItemBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setSingleSelectMode(boolean singleSelectMode) {
        this.singleSelectMode = singleSelectMode;
    }

    public void setOnSelectChangedListener(ContactListView.OnSelectChangedListener listener) {
        onSelectChangedListener = listener;
    }

    public void setOnItemClickListener(ContactListView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_selecable_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ContactItemBean bean = mData.get(position);
        holder.name.setText(bean.getDisplayName());
        // A top row with no avatar URL gets the bundled new-friend icon instead of a Glide load.
        if (bean.isTop() && bean.getAvatarUrl() == null) {
            holder.userIconView.setImageResource(R.mipmap.icon_new_friend);
        } else {
            GlideEngine.loadImage(holder.userIconView, bean.getAvatarUrl());
        }
        // Only the new-friend row reads the presenter's count. Without a presenter, every row
        // counts 0 and its badge is hidden. For example, a count of 3 shows "3" and a count of 0
        // hides the badge.
        int unread = presenter != null && ContactPresenter.NEW_FRIEND_ID.equals(bean.getId()) ? presenter.getFriendApplicationUnreadCount() : 0;
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(unread));
        // Check boxes appear only when a select listener is set, and never on top rows or in a
        // group list. The flag is captured for this binding's click handler.
        boolean selectable = onSelectChangedListener != null && !bean.isTop() && !isGroupList;
        holder.check.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // Reapplied on every bind because holders are recycled across rows.
        holder.check.setChecked(bean.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not at bind time, so it stays correct after rows
            // above it have moved.
            int p = holder.getAdapterPosition();
            if (selectable) {
                boolean checked = !bean.isSelected();
                // When a row is being checked in single-select mode, every other selected bean is
                // first unchecked and reported as deselected, so the listener sees the old choice
                // go before the new one arrives. Unchecking a row skips this loop.
                if (singleSelectMode && checked) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).isSelected()) {
                            mData.get(i).setSelected(false);
                            onSelectChangedListener.onSelectChanged(mData.get(i), false);
                            notifyItemChanged(i);
                        }
                    }
                }
                bean.setSelected(checked);
                notifyItemChanged(p);
                onSelectChangedListener.onSelectChanged(bean, checked);
            }
            // The item listener fires on every tap, selectable or not, after any selection change.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(p, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Extends ContactViewHolder, which supplies userIconView; the name, check box and unread views
     * come from the item layout.
     */
    static class Holder extends ContactViewHolder {
        final TextView name;
        final CheckBox check;
        final TextView unread;

        Holder(View itemView) {
            super(itemView);
            unread = itemView.findViewById(R.id.contact_unread);
            name = itemView.findViewById(R.id.tvCity);
            check = itemView.findViewById(R.id.contact_check_box);
        }
    }
}
