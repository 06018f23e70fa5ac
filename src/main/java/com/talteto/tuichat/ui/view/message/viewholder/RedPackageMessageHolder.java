/*
 * Binds a red-packet message into the red_pack_data content area. The views are looked up once in
 * the constructor. On each bind the message's extra JSON is parsed into a RedPacketBean, which
 * drives the amount or label text, the packet type, the greeting or exclusive-recipient line, and
 * an opened or unopened background chosen by a stored per-user flag. Taps on the content frame go
 * to the item click listener's red-packet callback.
 */
package com.talteto.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.RedPacketBean;
import com.talteto.tuichat.bean.message.RedPacketMessageBean;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.google.gson.Gson;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxSPTool;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * 红包消息布局显示
 *
 */
public class RedPackageMessageHolder extends MessageContentHolder {
    public static final String TAG = "RedPackageMessageHolder";
    private TextView tvPrice, tv_show, tv_type;
    private View viewTop, viewBottom;

    public RedPackageMessageHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        tvPrice = itemView.findViewById(R.id.tv_price);
        tv_show = itemView.findViewById(R.id.tv_show);
        tv_type = itemView.findViewById(R.id.tv_type);
        viewTop = itemView.findViewById(R.id.view_top);
        viewBottom = itemView.findViewById(R.id.view_bottom);
        // Clears the row's own background so that only the packet drawables show.
        itemView.setBackgroundResource(R.color.transparent);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.red_pack_data;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Messages of any other type leave these views as they were.
        if (msg instanceof RedPacketMessageBean) {
            String data = msg.getExtra();
            Gson gson = new Gson();
            RedPacketBean redPacketInfo = gson.fromJson(data, RedPacketBean.class);
            // With show flag 1 the price goes through Double.valueOf before formatting, so a price
            // of 5 shows as ¥5.0. Any other flag shows the fixed label instead.
            tvPrice.setText(redPacketInfo.getPacketShowFlag() == 1 ? String.format("¥%s", Double.valueOf(redPacketInfo.getPrice())) : "乐度红包");
            // Flag 1 selects the first type label, and every other value selects the cash-packet
            // label.
            if (redPacketInfo.getPacketFlag() == 1) {
                tv_type.setText("乐币");
            } else {
                tv_type.setText("现金红包");
            }
            tv_show.setText(RxDataTool.isEmpty(redPacketInfo.getMsg()) ? "恭喜发财,大吉大利" : redPacketInfo.getMsg());
            // The opened state is a boolean preference keyed by the login user ID, a dash and the
            // packet ID. So each user tracks each packet separately, and when that preference is
            // not true the unopened drawables are used.
            if (!RxSPTool.getBoolean(itemView.getContext(), V2TIMManager.getInstance().getLoginUser() + "-" + redPacketInfo.getPackageId())) {
                viewTop.setBackgroundResource(R.drawable.drawable_red_un_select);
                viewBottom.setBackgroundResource(R.drawable.drawable_red_bottom);
            } else {
                viewTop.setBackgroundResource(R.drawable.drawable_red_select);
                viewBottom.setBackgroundResource(R.drawable.drawable_red_bottom_un);
            }
            // A non-empty target user replaces the greeting set above with the exclusive-recipient
            // text, which is built from the target's name.
            if (!RxDataTool.isEmpty(redPacketInfo.getToUserId())) {
                tv_show.setText(String.format("专属%s的红包", redPacketInfo.getToUserName()));
            }
            msgContentFrame.setBackgroundResource(R.color.transparent);
            msgContentFrame.setClickable(true);
            // A new listener is set on every bind so that the click reports this bind's position
            // and message. onItemClickListener is read at click time, so a tap does nothing while
            // it is null.
            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onRedPackClick(v, position, msg);
                    }
                }
            });
        }
    }
}
