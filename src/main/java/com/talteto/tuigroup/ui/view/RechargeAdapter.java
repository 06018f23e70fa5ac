/*
 * Binds exchange request rows to item_charge_ower, showing the requester's head image, name,
 * account, time and exchange amount. Rows with status 0 show the sp_do control. Any other status
 * hides that control and shows a result label instead. Taps on sp_do go to the host through the
 * adapter's child click mechanism.
 */
package com.talteto.tuigroup.ui.view;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.RechargeBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeBean.DataBean.RowsBean, BaseViewHolder> {

    public RechargeAdapter(@Nullable List<RechargeBean.DataBean.RowsBean> data) {
        super(R.layout.item_charge_ower, data);
        // Registers sp_do so that its taps reach the adapter's child click listener instead of
        // being handled in this class.
        addChildClickViewIds(R.id.sp_do);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean.DataBean.RowsBean item) {
        helper.setText(R.id.date, item.getCreateTime())
                .setText(R.id.name, item.getNickName())
                .setText(R.id.zfb_name, "支付宝账户：" + item.getAliAccount())
                .setTextColor(R.id.price, returnColor(item.getStatus()))
                .setVisible(R.id.tv_status, !(item.getStatus() == 0))
                .setVisible(R.id.sp_do, item.getStatus() == 0)
                .setText(R.id.tv_status, item.getStatus() == 1 ? "已同意" : "已拒绝")
                .setText(R.id.price, "兑换-" + item.getExchangeNum());
        ImageView imageView = helper.getView(R.id.img_icon);
        Glide.with(getContext()).load(item.getHeadImg()).into(imageView);
    }
    /**
     * Maps a status to the text color of the amount. Codes 0 and 1 share one color, and any other
     * code gets a second color.
     */
    public int returnColor(int code) {
        int color;
        switch (code) {
            case 0:
                color = Color.parseColor("#1E83F5");
                break;
            case 1:
                color = Color.parseColor("#1E83F5");

                break;
            default:
                color = Color.parseColor("#666666");
                break;
        }

        return color;
    }
}
