/*
 * Binds each friend entry into the check-box row layout that the forward picker also uses.
 */
package com.talteto.tuichat.ui.view;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.ShareBean;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;

import java.util.List;

/**
 * Friends to pick from: check box, avatar and name.
 */
public class SharePersonAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    public SharePersonAdapter(List<ShareBean> data) {
        super(R.layout.item_search_pp, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShareBean item) {
        // Avatar and name are read from the user profile inside the bean's friend info result.
        GlideEngine.loadUserIcon((ImageView) holder.getView(R.id.ivAvatar), item.getFriendInfoResult().getUserProfile().getFaceUrl());
        // The check box only mirrors the bean's flag; this adapter does not toggle it, so whoever
        // handles row clicks must change the flag and redraw the row.
        holder.setText(R.id.tvCity, item.getFriendInfoResult().getUserProfile().getNickName());
        ((CheckBox) holder.getView(R.id.contact_check_box)).setChecked(item.isCheck());
    }
}
