package com.talteto.socialapp.adapter;

import com.talteto.socialapp.R;
import com.talteto.socialapp.bean.MessageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Binds message records to item_message rows with title, time, content, an unread red dot and an
 * icon chosen by message type.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageAdapter(List<MessageBean> li) {
        super(R.layout.item_message, li);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageBean item) {
        // The red dot is hidden when readFlag is 1 and shown for any other value.
        baseViewHolder.setText(R.id.tv_name, item.getMsgTitle())
                .setText(R.id.tv_date, item.getCreateTime())
                .setText(R.id.tv_content, item.getMsgContent())
                .setGone(R.id.view_red, item.getReadFlag() == 1)
                .setImageResource(R.id.img_icon, returnIcon(item.getMsgType()));
    }

    /**
     * msgType 1 and 2 each have their own icon. Every other value, including 0 or a negative
     * number, gets icon_tip3.
     */
    private int returnIcon(int msgType) {
        if (msgType == 1) {
            return R.mipmap.icon_tip1;
        } else if (msgType == 2) {
            return R.mipmap.icon_tip2;
        } else {
            return R.mipmap.icon_tip3;
        }
    }
}
