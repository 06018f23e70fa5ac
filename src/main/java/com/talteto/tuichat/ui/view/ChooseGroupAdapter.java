/*
 * Binds each group row into the shared contact-search row layout, with no avatar.
 */
package com.talteto.tuichat.ui.view;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.GroupBean;

import java.util.List;

/**
 * The groups shared with another user to pick from: name and my coins there.
 */
public class ChooseGroupAdapter extends BaseQuickAdapter<GroupBean.DataBean, BaseViewHolder> {

    public ChooseGroupAdapter(List<GroupBean.DataBean> data) {
        super(R.layout.item_contact_search, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupBean.DataBean item) {
        // setGone(true) hides the avatar so the row shows text only. The subtitle is the "乐币："
        // label followed by the coin value, as in "乐币：20".
        holder.setGone(R.id.ivAvatar, true)
                .setText(R.id.conversation_title, item.getGroupName())
                .setText(R.id.conversation_sub_title_label, "乐币：" + item.getUserCoin());
    }
}
