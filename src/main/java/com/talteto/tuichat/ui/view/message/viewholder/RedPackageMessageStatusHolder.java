/*
 * Renders a red-packet claim notice as a one-line status row. The constructor finds the text view
 * and its container. Each bind runs the base layout, parses the message's extra JSON into a
 * RedPacketStatusBean, and builds a sentence naming the claimer, then the packet owner, then a
 * highlighted packet word, adding an exhausted suffix when the bean reports finished. The
 * container is visible only to the owner or the claimer; in a group the text is built for every
 * viewer, while in a one-to-one chat it is built only for those two.
 */
package com.talteto.tuichat.ui.view.message.viewholder;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.RedPacketStatusBean;
import com.talteto.tuichat.bean.message.RedPacketStatusMessageBean;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuicore.TUILogin;
import com.google.gson.Gson;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxTextTool;

/**
 * 红包领取
 *
 */

public class RedPackageMessageStatusHolder extends MessageBaseHolder {
    public static final String TAG = "RedPackageMessageStatusHolder";

    private TextView textView;
    private LinearLayout ll;
    /**
     * Holds the same view as the inherited itemView and hides that field within this class.
     */
    private View itemView;
    public RedPackageMessageStatusHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        textView = itemView.findViewById(R.id.text);
        ll = itemView.findViewById(R.id.view);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_layout_pack_status;
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        // The base layout runs first, and the status text is applied on top of it.
        super.layoutViews(msg, position);
        // Other message types get only the base layout.
        if (msg instanceof RedPacketStatusMessageBean) {
            String data = msg.getExtra();
            Gson gson = new Gson();
            RedPacketStatusBean redPacketBean = gson.fromJson(data, RedPacketStatusBean.class);
            if (msg.isGroup()) {
                // Logs the login user, claimer and owner IDs at debug level on every group bind.
                Log.d("yds", TUILogin.getLoginUser() + "------------------->" + redPacketBean.getPackGetID() + "----------------" + redPacketBean.getPackOwnerID());
                // In a group, everyone except the owner and the claimer gets a GONE container,
                // although the text below is still built for them.
                if (TUILogin.getLoginUser().equals(redPacketBean.getPackOwnerID()) || TUILogin.getLoginUser().equals(redPacketBean.getPackGetID())) {
                    ll.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                }
                // Starts from an empty span builder, and into(textView) at the end of each branch
                // replaces the text view's content.
                RxTextTool.Builder builder =  RxTextTool.getBuilder("");

                    if (!redPacketBean.isFinish()) {
                        // The receiver shows as "me" when it is the login user, else by name,
                        // falling back to the ID when the name is empty. The owner shows as "self"
                        // when the receiver and owner IDs match.
                        builder.append(String.format("%s领取了%s的", TUILogin.getLoginUser().equals(redPacketBean.getPackGetID()) ?
                                "我" : RxDataTool.isEmpty(redPacketBean.getPackGetName()) ? redPacketBean.getPackGetID() : redPacketBean.getPackGetName(),

                                redPacketBean.getPackGetID().equals(redPacketBean.getPackOwnerID()) ? "自己" : RxDataTool.isEmpty(redPacketBean.getPackeOwnerName()) ? redPacketBean.getPackOwnerID() : redPacketBean.getPackeOwnerName()))
                                .append("红包").setForegroundColor(Color.parseColor("#DF6C59")).append("").into(textView);
                    } else {
                        // Same sentence as the branch above plus the exhausted suffix. For
                        // example, login user u1 claiming from owner u2 whose name is empty gives
                        // 我领取了u2的红包,你的红包已被领完.
                        builder.append(String.format("%s领取了%s的", TUILogin.getLoginUser().equals(redPacketBean.getPackGetID()) ?
                                "我" : RxDataTool.isEmpty(redPacketBean.getPackGetName()) ? redPacketBean.getPackGetID() : redPacketBean.getPackGetName(),

                                redPacketBean.getPackGetID().equals(redPacketBean.getPackOwnerID()) ? "自己" : RxDataTool.isEmpty(redPacketBean.getPackeOwnerName()) ? redPacketBean.getPackOwnerID() : redPacketBean.getPackeOwnerName()))
                                .append("红包").setForegroundColor(Color.parseColor("#DF6C59")).append(",你的红包已被领完").into(textView);

                    }

            } else {
                // In a one-to-one chat the text is built only when the login user is the owner or
                // the claimer; any other viewer gets a hidden container and no new text.
                if (TUILogin.getLoginUser().equals(redPacketBean.getPackOwnerID()) || TUILogin.getLoginUser().equals(redPacketBean.getPackGetID())) {
                    ll.setVisibility(View.VISIBLE);
                    RxTextTool.Builder builder =  RxTextTool.getBuilder("");
                    if (!redPacketBean.isFinish()) {
                        builder.append(String.format("%s领取了%s的", TUILogin.getLoginUser().equals(redPacketBean.getPackGetID()) ? "我" : RxDataTool.isEmpty(redPacketBean.getPackGetName()) ? redPacketBean.getPackGetID() : redPacketBean.getPackGetName(),
                                redPacketBean.getPackGetID().equals(redPacketBean.getPackOwnerID()) ? "自己" : RxDataTool.isEmpty(redPacketBean.getPackeOwnerName()) ? redPacketBean.getPackOwnerID() : redPacketBean.getPackeOwnerName()))
                                .append("红包")
                                .setForegroundColor(Color.parseColor("#DF6C59"))
                                .append("").into(textView);
                    } else {
                        // Same as the unfinished case above, with the exhausted suffix appended
                        // after the coloured packet word.
                        builder.append(String.format("%s领取了%s的", TUILogin.getLoginUser().equals(redPacketBean.getPackGetID()) ?
                                "我" : RxDataTool.isEmpty(redPacketBean.getPackGetName()) ? redPacketBean.getPackGetID() : redPacketBean.getPackGetName(),

                                redPacketBean.getPackGetID().equals(redPacketBean.getPackOwnerID()) ? "自己" : RxDataTool.isEmpty(redPacketBean.getPackeOwnerName()) ? redPacketBean.getPackOwnerID() : redPacketBean.getPackeOwnerName()))
                                .append("红包").setForegroundColor(Color.parseColor("#DF6C59")).append(",你的红包已被领完").into(textView);

                    }
                } else {
                    // The text view is not updated in this branch, only its container is hidden.
                    ll.setVisibility(View.GONE);
                }
            }
            if (!msg.isSelf()) {
                if (TUILogin.getUserId().equals(redPacketBean.getPackOwnerID())) {

                }
            }
        }
    }
}
