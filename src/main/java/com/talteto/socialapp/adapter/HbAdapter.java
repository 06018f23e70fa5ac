/*
 * Binds coin records to item_layout_hb rows, showing the date, the description and a signed,
 * coloured amount.
 */
package com.talteto.socialapp.adapter;

import android.graphics.Color;

import com.talteto.socialapp.R;
import com.talteto.socialapp.bean.MoneyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HbAdapter extends BaseQuickAdapter<MoneyBean, BaseViewHolder> {

    public HbAdapter(List<MoneyBean> li) {
        super(R.layout.item_layout_hb, li);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoneyBean item) {

        // A recordFlag of 1 gives a plus sign and #F8A008, and any other flag gives a minus and
        // #FC2525. The coin passes through Double.valueOf, so a value of 5 shows as "+5.0".
        baseViewHolder.setText(R.id.date, item.getCreateTime())
                .setText(R.id.price, String.format("%s%s", item.getRecordFlag() == 1 ? "+" : "-", Double.valueOf(item.getRecordCoin())))
                .setTextColor(R.id.price, Color.parseColor(item.getRecordFlag() == 1 ? "#F8A008" : "#FC2525"))
                .setText(R.id.title, item.getRecordDescribe());
    }
}
