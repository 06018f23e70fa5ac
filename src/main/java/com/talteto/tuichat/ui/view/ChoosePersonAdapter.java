/*
 * Binds each group member into the same contact-search row layout that ChooseGroupAdapter uses,
 * but with the avatar loaded.
 */
package com.talteto.tuichat.ui.view;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.talteto.tuichat.R;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

/**
 * A group's members to pick from: avatar, nickname and user id.
 */
public class ChoosePersonAdapter extends BaseQuickAdapter<V2TIMGroupMemberFullInfo, BaseViewHolder> {

    public ChoosePersonAdapter(List<V2TIMGroupMemberFullInfo> data) {
        super(R.layout.item_contact_search, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, V2TIMGroupMemberFullInfo item) {
        // The member's face URL is loaded into the avatar view, which the layout holds as a
        // ShapeableImageView.
        GlideEngine.loadImage((ShapeableImageView) holder.getView(R.id.ivAvatar), item.getFaceUrl());
        // The subtitle holds the raw user id where ChooseGroupAdapter shows coins, so two members
        // with the same nickname still differ on screen.
        holder.setText(R.id.conversation_title, item.getNickName())
                .setText(R.id.conversation_sub_title_label, item.getUserID());
    }
}
