/*
 * A RecyclerView adapter that shows each ContactItemBean as a single avatar image. Each row
 * inflates the copy-item layout, and binding loads the bean's avatar URL into that row's ImageView
 * through GlideEngine. The adapter keeps a reference to the caller's list, and setDataSource swaps
 * that list and redraws every row.
 */
package com.talteto.tuicontact.ui.view;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicontact.R;
import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;

import java.util.List;

public class ContacCopytAdapter extends RecyclerView.Adapter<ContacCopytAdapter.ViewHolder> {

    protected List<ContactItemBean> mData;

    /**
     * Keeps the caller's list without copying it, so later changes to that list appear only after
     * a notify call. A null list is accepted and shows as empty.
     */
    public ContacCopytAdapter(List<ContactItemBean> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_selecable_adapter_copy_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binds only the avatar. No other field of the bean is displayed.
        GlideEngine.loadImage(holder.avatar,mData.get(position).getAvatarUrl());
    }

    private ContactItemBean getItem(int position) {
        ContactItemBean bean = null;
        if (position < mData.size()) {
            bean = mData.get(position);
        }
        return bean;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so a null list is never indexed.
        return mData == null ? 0 : mData.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataSource(List<ContactItemBean> data) {
        mData = data;
        // Has no diffing, so every visible row is rebound even if only one item changed. This is
        // why the lint warning is suppressed.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row layout must contain ivAvatar. Without it, avatar is null and binding fails.
            avatar = itemView.findViewById(R.id.ivAvatar);
        }
    }
}
