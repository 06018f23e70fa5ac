/*
 * Lets the user pick one friend from the IM friend list and hands that friend over as a JSON
 * business card through a static callback. searchContact fills the data list that the adapter was
 * built with. A tap checks exactly one entry and remembers it in shareBean. The confirm button
 * turns that friend's ID, nickname and face URL into a CardBean and passes its JSON to mCallBack.
 * The callback must be set through setmCallBack before confirm is tapped, or the tap does nothing
 * and the page stays open.
 */
package com.talteto.tuichat.ui.page;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.CardBean;
import com.talteto.tuichat.bean.ShareBean;
import com.talteto.tuichat.ui.view.SharePersonAdapter;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ShareCardActivity extends BaseLightActivity {
    private RecyclerView recyclerView;
    private SharePersonAdapter adapter;
    private List<ShareBean> data = new ArrayList<>();
    private TextView ensure;
    /**
     * Static, so every instance shares it, and it stays set after this page closes until
     * setmCallBack replaces it.
     */
    private static IUIKitCallback mCallBack;
    /**
     * Null until a row is tapped. Confirm refuses to continue while it is null.
     */
    private ShareBean shareBean ;

    public static void setmCallBack(IUIKitCallback mCallBack) {
        ShareCardActivity.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_card);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        findViewById(R.id.icon_back).setOnClickListener(v -> {
            finish();
        });

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ensure = findViewById(R.id.tv_ensure);
        adapter = new SharePersonAdapter(data);
        recyclerView.setAdapter(adapter);
        searchContact();

        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<ShareBean> data = (List<ShareBean>) adapter.getData();
            //遍历所有的数据 首先全部设置为false  然后条目中的对应项设置为true
            for (ShareBean shareBean : data){
                shareBean.setCheck(false);
            }
            data.get(position).setCheck(true);
            shareBean = data.get(position);
           // The name this.adapter refers to the field, because the lambda's adapter parameter
           // hides it.
           this.adapter.setList(data);
        });

        ensure.setOnClickListener(v -> {
            if (shareBean == null){
                RxToast.info("请选择分享名片");
                return;
            }

            if (mCallBack != null){
                //分享名片
                CardBean cardBean = new CardBean();
                cardBean.setCardUserId(shareBean.getFriendInfoResult().getUserID());
                cardBean.setCardUserName(shareBean.getFriendInfoResult().getUserProfile().getNickName());
                cardBean.setCardUserLogo(shareBean.getFriendInfoResult().getUserProfile().getFaceUrl());
                // The card's extra field is always an empty string.
                cardBean.setCardExt("");
                mCallBack.onSuccess(new Gson().toJson(cardBean));
                finish();
            }
        });
    }



    /**
     * Appends one unchecked ShareBean per friend to data. Nothing clears data first, so a second
     * call would add every friend again.
     */
    public void searchContact() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                for (V2TIMFriendInfo v2TIMFriendInfo :  v2TIMFriendInfos){
                    data.add(new ShareBean(false,v2TIMFriendInfo));
                }
                adapter.setList(data);
            }
            // On failure the SDK's description is shown as a toast and the list keeps whatever it
            // held before.
            @Override
            public void onError(int code, String desc) {
                RxToast.info(desc);
            }
        });
    }
}
