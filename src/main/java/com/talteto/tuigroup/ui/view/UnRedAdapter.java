/*
 * Binds unclaimed red packet entries to un_item_red rows, showing the head image (icon1 if loading
 * fails), the coin amount, the nickname and the creation time.
 */
package com.talteto.tuigroup.ui.view;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.RedUnGetBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.tamsiree.rxkit.RxTextTool;

import java.util.List;

public class UnRedAdapter extends BaseQuickAdapter<RedUnGetBean.DataBean, BaseViewHolder> {

    public UnRedAdapter(@Nullable List<RedUnGetBean.DataBean> data) {
        super(R.layout.un_item_red, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedUnGetBean.DataBean item) {
        Glide.with(getContext()).load(item.getHeadImg()).apply(new RequestOptions().error(R.drawable.icon1)).into((ShapeableImageView) helper.getView(R.id.head));
        // The amount is written as a yen sign followed by the coin count, built as one string
        // through RxTextTool.
        RxTextTool.getBuilder("").append("¥").append("" + item.getCoinNum()).into((TextView) helper.getView(R.id.tv_price));
        helper.setText(R.id.name, item.getNickName())
                .setGone(R.id.pack_state, true)
                .setText(R.id.time, item.getCreateTime());

    }
}
