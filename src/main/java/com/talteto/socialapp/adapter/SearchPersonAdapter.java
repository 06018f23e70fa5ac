/*
 * Binds user search results to item_contact_search rows. The avatar is loaded from faceUrl through
 * GlideEngine, the nickname is the title and the userID is the subtitle.
 */
package com.talteto.socialapp.adapter;

import com.talteto.socialapp.R;
import com.talteto.socialapp.bean.SearchBean;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

public class SearchPersonAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    public SearchPersonAdapter(List<SearchBean> list) {
        super(R.layout.item_contact_search, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchBean item) {
        // The cast requires ivAvatar to be a ShapeableImageView in the layout; any other view type
        // throws ClassCastException here.
        GlideEngine.loadImage((ShapeableImageView) baseViewHolder.getView(R.id.ivAvatar), item.faceUrl);
        baseViewHolder.setText(R.id.conversation_title, item.nickName)
                .setText(R.id.conversation_sub_title_label, item.userID);
    }
}
