/*
 * Binds one receiver record of a red packet per row, taking each field straight from the record.
 */
package com.talteto.tuichat.ui.view;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.GetPackBean;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;

import java.util.List;

/**
 * The receivers of a red packet: avatar, name, time and amount.
 */
public class GetPackAdapter extends BaseQuickAdapter<GetPackBean.DataBean, BaseViewHolder> {

    public GetPackAdapter(List<GetPackBean.DataBean> data) {
        super(R.layout.item_get_pack, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GetPackBean.DataBean item) {
        // The avatar loads through GlideEngine's user-icon path, the same one the friend pickers
        // use.
        GlideEngine.loadUserIcon((ImageView) holder.getView(R.id.img_avt), item.headImg);
        // Time and amount are shown exactly as the record gives them, with no formatting here.
        holder.setText(R.id.tv_name, item.nickName)
                .setText(R.id.tv_time, item.createTime)
                .setText(R.id.tv_price, item.coinNum);
    }
}
