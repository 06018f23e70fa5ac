/*
 * Binds one coin record row per RowsBean into item_record_details, showing its description, time,
 * account, and signed, coloured amount.
 */
package com.talteto.tuigroup.ui.view;

import android.graphics.Color;

import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.CoinRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CoinDetailsAdapter extends BaseQuickAdapter<CoinRecordBean.DataBean.RowsBean, BaseViewHolder> {
    public CoinDetailsAdapter(List<CoinRecordBean.DataBean.RowsBean> list) {
        super(R.layout.item_record_details, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoinRecordBean.DataBean.RowsBean item) {
        // A recordFlag of 1 gives "+" in red, and any other flag gives "-" in blue. For example,
        // flag 1 with coin 5 shows "+5". The status view is visible only when recordType is 3.
        holder.setText(R.id.name, item.getRecordDescribe())
                .setText(R.id.date, item.getCreateTime())
                .setText(R.id.price, String.format("%s%s", item.getRecordFlag() == 1 ? "+" : "-", item.getRecordCoin()))
                .setTextColor(R.id.price, Color.parseColor(item.getRecordFlag()==1?"#FA0410":"#1E83F5"))
                .setText(R.id.account,String.format("%s%s","账号：",item.getAccount()))
                .setGone(R.id.status,item.getRecordType()!=3);

    }
}
