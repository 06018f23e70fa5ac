/*
 * Binds each red packet record that has not yet arrived to a row of item_no_arrive_red_packet,
 * showing the sender and receiver avatars and names, the coin amount and the receive time. Two
 * buttons in each row pass taps to an optional ICommonItemListener, with an action code that tells
 * them apart. The listener is read when a button is tapped, so it can be set before or after data
 * is shown.
 */
package com.talteto.tuigroup.ui.view;

import androidx.annotation.Nullable;

import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.RedPacketNoArriveModel;
import com.talteto.tuigroup.ui.interfaces.ICommonItemListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

public class NoArriveRedPacketAdapter extends BaseQuickAdapter<RedPacketNoArriveModel, BaseViewHolder> {
    public void setiCommonItemListener(ICommonItemListener iCommonItemListener) {
        this.iCommonItemListener = iCommonItemListener;
    }

    /**
     * Null until the setter is called, and while it is null, button taps do nothing.
     */
    private ICommonItemListener<RedPacketNoArriveModel, BaseViewHolder> iCommonItemListener;

    public NoArriveRedPacketAdapter(@Nullable List<RedPacketNoArriveModel> data) {
        super(R.layout.item_no_arrive_red_packet, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RedPacketNoArriveModel item) {
        // Both avatars fall back to icon1 when loading fails.
        Glide.with(getContext()).load(item.getSendHeadImg()).apply(new RequestOptions().error(R.drawable.icon1)).into((ShapeableImageView) baseViewHolder.getView(R.id.send_img));
        Glide.with(getContext()).load(item.getHeadImg()).apply(new RequestOptions().error(R.drawable.icon1)).into((ShapeableImageView) baseViewHolder.getView(R.id.receive_img));
        baseViewHolder.setText(R.id.send_name, item.getSendNickName());
        baseViewHolder.setText(R.id.receive_name, item.getNickName());
        //红包币
        baseViewHolder.setText(R.id.money_hb, String.valueOf(item.getReceiveCoin()));
        //时间
        baseViewHolder.setText(R.id.hb_time, String.valueOf(item.getReceiveTime()));

        // Click listeners are set again on every bind, so a recycled holder reports the item it
        // now shows. The position is looked up when the button is tapped, so it follows later list
        // changes. Action code 0 means the back_money button.
        baseViewHolder.getView(R.id.back_money).setOnClickListener(v -> {
            if (iCommonItemListener != null) {
                iCommonItemListener.onClick(item, baseViewHolder, getItemPosition(item), 0);
            }

        });
        // Action code 1 means the arrive_account button.
        baseViewHolder.getView(R.id.arrive_account).setOnClickListener(v -> {
            if (iCommonItemListener != null) {
                iCommonItemListener.onClick(item, baseViewHolder, getItemPosition(item), 1);
            }
        });
    }
}
