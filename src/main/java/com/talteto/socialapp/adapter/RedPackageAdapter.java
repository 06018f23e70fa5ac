/*
 * Binds wallet records to item_layout_pay rows. Each row shows the time split into a date line and
 * a clock line, a signed coloured amount, the description, the balance and an icon chosen by
 * recordType. Sign and colour follow recordFlag: 1 gives "+" in #F8A008, and anything else gives
 * "-" in #FC2525.
 */
package com.talteto.socialapp.adapter;

import android.graphics.Color;

import com.talteto.socialapp.R;
import com.talteto.socialapp.bean.MoneyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RedPackageAdapter extends BaseQuickAdapter<MoneyBean, BaseViewHolder> {

    /**
     * Shared by all binds and overwritten on every convert call, so it only ever holds the current
     * row's parsed time.
     */
    private Date date;

    public RedPackageAdapter(List<MoneyBean> li) {
        super(R.layout.item_layout_pay, li);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoneyBean item) {
        try {
            // A time in the form yyyy-MM-dd HH:mm:ss parses and is then shown as the date above
            // the clock time. A new formatter is built on each call, using the default locale.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getCreateTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // Reset after a failed parse so the previous row's date is not shown for this row.
            date = null;
        }
        // A time in another form is shown as it came.
        baseViewHolder.setText(R.id.date, date == null ? item.getCreateTime() : String.format("%s\n%s",
                new SimpleDateFormat("yyyy-MM-dd").format(date),
                new SimpleDateFormat("HH:mm:ss").format(date)))
                .setText(R.id.price, String.format("%s%s", item.getRecordFlag() == 1 ? "+" : "-", Double.valueOf(item.getRecordCoin())))
                .setTextColor(R.id.price, Color.parseColor(item.getRecordFlag() == 1 ? "#F8A008" : "#FC2525"))
                .setText(R.id.title, item.getRecordDescribe())
                .setText(R.id.ye, String.format("余额：%s", item.getBalance()));
        // Types 1, 2 and 5 share icon_zd_h, type 4 gets icon_zd_t, and type 3 as well as any
        // unlisted value gets icon_zd_c.
        switch (item.getRecordType()) {
            case 1:
            case 2:
            case 5:
                baseViewHolder.setImageResource(R.id.icon, R.mipmap.icon_zd_h);
                break;
            case 3:
                baseViewHolder.setImageResource(R.id.icon, R.mipmap.icon_zd_c);
                break;
            case 4:
                baseViewHolder.setImageResource(R.id.icon, R.mipmap.icon_zd_t);
                break;
            default:
                baseViewHolder.setImageResource(R.id.icon, R.mipmap.icon_zd_c);
                break;
        }
    }
}
