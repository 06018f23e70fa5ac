/*
 * Shows the details of a red packet: the sender, its message and amount, a status line and the
 * list of receivers. The packet arrives as JSON in extra "id" and is parsed into a RedPacketBean,
 * whose package ID is also kept in redId. onCreate posts the info request. On a reply with code 0
 * it fills the header and calls getGetData, which posts the receivers request. So the two requests
 * run one after the other, and the receivers are fetched only after a good info reply.
 */
package com.talteto.tuichat.ui.page;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.GetPackBean;
import com.talteto.tuichat.bean.RedPacketBean;
import com.talteto.tuichat.ui.view.GetPackAdapter;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.bean.PackDetailsBean;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.MyLoadingDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.view.RxToast;

import java.util.ArrayList;

public class SendDetailsActivity extends BaseLightActivity {

    private ShapeableImageView imageView;
    private TextView tv_name,tv_msg,tv_details,tv_price,tv_tips,tvBhStatus;
    private RecyclerView recyclerView;
    /**
     * Set in onCreate before any request is made, and read by getGetData as the packetId for the
     * receivers request.
     */
    private String redId;
    private MyLoadingDialog myLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_details);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        imageView = findViewById(R.id.img_avt);
        tv_name = findViewById(R.id.tv_name);
        tv_msg = findViewById(R.id.tv_msg);
        tv_details = findViewById(R.id.red_record);
        tv_price = findViewById(R.id.tv_price);
        recyclerView = findViewById(R.id.recycle);
        tv_tips = findViewById(R.id.tv_tips);
        tvBhStatus = findViewById(R.id.tv_bh_status);

        findViewById(R.id.icon_back).setOnClickListener(v -> {
            finish();
        });
        myLoadingDialog = new MyLoadingDialog(this);
        // The dialog stays up across both requests, and each success callback closes it, as does
        // the info request's error callback.
        myLoadingDialog.showDialog();
        // Both getExtras() and the "id" string must be present. The parsed bean supplies the
        // packet ID for both requests.
        RedPacketBean redPacketBean = new Gson().fromJson(getIntent().getExtras().getString("id"), RedPacketBean.class);
        redId = redPacketBean.getPackageId();
        OkGo.<String>post(HttpConfig.getBaseApi() + "/api/coin/coinPacketInfo")
                .params("packetId", redPacketBean.getPackageId())
                .params("userId", MyConstant.getMyUserId(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        myLoadingDialog.closeDialog();
                        PackDetailsBean packDetailsBean = new Gson().fromJson(response.body(), PackDetailsBean.class);
                        // Any nonzero code shows a toast and closes the page before getData() is
                        // read, so the code below runs only for code 0.
                        if (packDetailsBean.getCode() != 0){
                            RxToast.info("红包信息不存在");
                            finish();
                            return;
                        }

                        int entryStatus = packDetailsBean.getData().getEntryStatus();
                        String status = packDetailsBean.getData().getStatusDesc();
                        String entryStatusStr = packDetailsBean.getData().getStatusTransDesc();
                        // For entryStatus 0, statusDesc is kept unchanged and the layout's own
                        // text colour stays. For 1 with delayMinute 0, the text changes to one
                        // fixed colour. For 1 with a delay, three spaces and entryTime are
                        // appended, with a second colour. Any other value also appends entryTime
                        // and uses a third colour. For example, status 2 with desc "A" and time
                        // "B" gives "A   B".
                        switch (entryStatus){
                            case 0:
                                break;
                            case 1:
                                if (packDetailsBean.getData().getDelayMinute() == 0){
                                    tvBhStatus.setTextColor(Color.parseColor("#909499"));
                                }else {
                                    status += ("   " + packDetailsBean.getData().getEntryTime());
                                    tvBhStatus.setTextColor(Color.parseColor("#D2AA4E"));
                                }
                                break;
                            default:
                                status += ("   " + packDetailsBean.getData().getEntryTime());
                                tvBhStatus.setTextColor(Color.parseColor("#CC493D"));
                                break;
                        }

                        // The status text built above goes to tv_tips only once the receiver list
                        // loads. tvBhStatus instead gets statusTransDesc, whatever the status
                        // case.
                        getGetData(packDetailsBean.getData().getPacketNum() + "",status);
                        Glide.with(SendDetailsActivity.this).load(packDetailsBean.getData().getHeadImg()).into(imageView);
                        tv_name.setText(packDetailsBean.getData().getNickName() + "发出的红包");
                        tv_msg.setText(packDetailsBean.getData().getPacketMsg());
                        tv_price.setText(packDetailsBean.getData().getCoinNum() + "");
                        tvBhStatus.setText(entryStatusStr);
                    }

                    // A network failure closes the dialog and shows a toast but leaves the page
                    // open, with the header unfilled and no receiver request.
                    @Override
                    public void onError(Response<String> response) {
                        myLoadingDialog.closeDialog();
                        RxToast.error("网络异常");
                    }
                });
    }

    /**
     * statusText is shown in tv_tips once the receiver list loads. The request uses redId, not
     * packetNum.
     */
    private void getGetData(String packetNum,String statusText) {
        // Each call installs a fresh layout manager and an empty adapter before the request, so
        // the list starts blank until the reply arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GetPackAdapter getPackAdapter = new GetPackAdapter(new ArrayList<>());
        recyclerView.setAdapter(getPackAdapter);
        OkGo.<String>post(HttpConfig.RECEIVE_PACK_LIST)
                .params("packetId", redId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        myLoadingDialog.closeDialog();
                        // A failed response and an empty or missing list show the empty view;
                        // tv_tips is set only on success.
                        if (response.isSuccessful()){
                            GetPackBean getPackBean = new Gson().fromJson(response.body(), GetPackBean.class);
                            tv_tips.setText(statusText);
                            if (getPackBean.getData() == null || getPackBean.getData().size() == 0){
                                // Setting an empty list first clears any earlier rows, then the
                                // empty view takes their place.
                                getPackAdapter.setList(new ArrayList<>());
                                getPackAdapter.setEmptyView(R.layout.item_empty_view);
                            }else {
                                getPackAdapter.setList(getPackBean.getData());
                            }
                        }else {
                            getPackAdapter.setList(new ArrayList<>());
                            getPackAdapter.setEmptyView(R.layout.item_empty_view);
                        }
                    }
                });
    }
}
