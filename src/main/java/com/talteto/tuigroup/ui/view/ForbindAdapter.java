/*
 * Binds each barred member to an item_jinyan row, showing the avatar and nickname. Taps on the
 * row's JieJin view go to the listener the owning screen sets with setDataBeanOnClickListener.
 */
package com.talteto.tuigroup.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.ForbinBean;
import com.talteto.tuigroup.i.OnClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

public class ForbindAdapter extends BaseQuickAdapter<ForbinBean.DataBean, BaseViewHolder> {

    /**
     * This must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private OnClickListener<ForbinBean.DataBean> dataBeanOnClickListener;

    public void setDataBeanOnClickListener(OnClickListener<ForbinBean.DataBean> dataBeanOnClickListener) {
        this.dataBeanOnClickListener = dataBeanOnClickListener;
    }

    public ForbindAdapter(List<ForbinBean.DataBean> list) {
        super(R.layout.item_jinyan, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ForbinBean.DataBean item) {
        ShapeableImageView imgHead = holder.getView(R.id.head2);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvJieJin = holder.getView(R.id.JieJin);

        GlideEngine.loadImage2(imgHead,item.getHeadImg());
        // A null or empty nickname is shown as an empty string.
        tvName.setText(TextUtils.isEmpty(item.getNickName())?"":item.getNickName());
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        tvJieJin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed is always 0, not the row's position. Receivers must identify
                // the member from the item itself.
                dataBeanOnClickListener.itemClick(item,0);
            }
        });


    }
}
