/*
 * Shows the logged-in user's saved messages as a paged list with pull-to-refresh and load-more.
 * Tapping an item hands that item back as JSON through a static callback and closes the screen.
 * onCreate wires the views, starts the first loadData and attaches the listeners. loadData posts
 * the user id and page counter and appends the returned rows to tempAll, which is the same list
 * the adapter draws from. ConnectAdapter draws each row as text or image according to collectType,
 * and for group rows it swaps the stored name for the group's current name fetched from the IM
 * SDK.
 */
package com.talteto.tuichat.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuichat.R;
import com.talteto.tuicore.EmptyView;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.talteto.tuicore.net.HttpConfig;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tamsiree.rxui.view.dialog.RxDialogScaleView;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseLightActivity {
    private ImageView icon_back;
    /**
     * Static, so it is shared by every instance and outlives the activity; it must be set through
     * setmCallBack before the screen opens for a tap to deliver anything, and while it is null a
     * tap just closes the screen.
     */
    private static IUIKitCallback mCallBack;
    public static void setmCallBack(IUIKitCallback callBack){
        mCallBack=callBack;
    }
    private EmptyView empty_view;
    private SmartRefreshLayout fresh;
    private RecyclerView recycle;

    private ConnectAdapter connectAdapter;

    /**
     * One-based page counter: load-more adds one, refresh resets it to 1.
     */
    private int pageNum = 1;
    /**
     * The adapter is constructed on this very list object, so rows appended here are the rows it
     * displays.
     */
    private List<ConnectBean.RowsBean> tempAll = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);

        icon_back = findViewById(R.id.icon_back);
        icon_back.setOnClickListener(v -> finish());

        empty_view = findViewById(R.id.empty_view);
        fresh = findViewById(R.id.fresh);
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        connectAdapter = new ConnectAdapter(tempAll);
        recycle.setAdapter(connectAdapter);
        // The first page is requested before the refresh listener is attached.
        loadData();
        fresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // The spinner is stopped at once, before the request is even sent, so it never
                // waits on the network.
                refresh.finishLoadMore();
                pageNum += 1;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refresh) {
                refresh.finishRefresh();
                pageNum = 1;
                // Clearing the shared list before the request makes the refreshed first page
                // replace the old rows instead of following them. The list is told at once, so it
                // never lays out rows that are gone.
                tempAll.clear();
                connectAdapter.notifyDataSetChanged();
                loadData();
            }
        });
        connectAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mCallBack!=null){
                mCallBack.onSuccess(new Gson().toJson(connectAdapter.getData().get(position)));
            }
            finish();
        });
    }

    private void loadData() {
        PostRequest<String> request = OkGo.<String>post(HttpConfig.getBaseApi() + "/api/user/collectMsgList")
                .params("userId", TUILogin.getLoginUser())
                .params("pageSize", pageNum);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("yds", response.body()+"--------------执行费了--");
                HttpDatas httpData = new Gson().fromJson(response.body(), HttpDatas.class);
                Log.d("yds", httpData.data.total+"--------------执行费了--");
                // Rows are appended only while the server's total exceeds what is held: with total
                // 25 and 20 rows held, the next page is added; once 25 are held, any further
                // load-more response is dropped.
                if (httpData.data.total>tempAll.size()){
                    tempAll.addAll(httpData.data.rows);
                }
                // The empty view shows only when no rows are held at all.
                empty_view.setVisibility(tempAll.size()>0?View.GONE:View.VISIBLE);
                // The shared list itself is handed back to the adapter so the appended rows get
                // drawn.
                connectAdapter.setList(tempAll);
            }
        });

    }

    /**
     * Gson target for the response envelope; data carries the total count and the page of rows.
     */
    static class HttpDatas {
        int code;
        String msg;
        ConnectBean data;

    }

    /**
     * Fields are matched to the response JSON by name through Gson; rows holds the saved entries
     * of one page.
     */
    public static class ConnectBean implements Serializable {
        public int total;
        public int code;
        public Object msg;
        public List<RowsBean> rows;

        public static class RowsBean implements Serializable{
            public int id;
            public int userId;
            public int collectType;
            public String collectInfo;
            public int deleteFlag;
            public Object remark;
            public Object createBy;
            public String createTime;
            public Object updateBy;
            public Object updateTime;
            public Object searchValue;
            public String resourceType;
            public String resourceName;
            public ParamsBean params;

            public static class ParamsBean implements Serializable{
            }
        }
    }
    /**
     * Binds one saved entry to the item_connects layout.
     */
    public class ConnectAdapter extends BaseQuickAdapter<ConnectBean.RowsBean, BaseViewHolder> {
        public ConnectAdapter(List<ConnectBean.RowsBean> data) {
            super(R.layout.item_connects, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ConnectBean.RowsBean rowsBean) {
            // collectType 1 marks a text entry, showing the message and hiding the image; any
            // other value hides the message and shows the image.
            baseViewHolder.setGone(R.id.tv_message, rowsBean.collectType != 1)
                    .setText(R.id.tv_time, rowsBean.createTime)
                    .setGone(R.id.img_connect, rowsBean.collectType == 1);
            if (rowsBean.collectType == 1) {
                baseViewHolder.setText(R.id.tv_message, rowsBean.collectInfo);
            } else {
                // For image entries collectInfo holds the image address that Glide loads into the
                // row.
                Glide.with(getContext()).load(rowsBean.collectInfo).into((ImageView) baseViewHolder.getView(R.id.img_connect));
                // Tapping the thumbnail downloads the image again as a bitmap through OkGo and
                // opens it in a zoomable dialog.
                baseViewHolder.getView(R.id.img_connect).setOnClickListener(v -> {
                    OkGo.<Bitmap>get(rowsBean.collectInfo)
                            .execute(new BitmapCallback() {
                                @Override
                                public void onSuccess(Response<Bitmap> response) {
                                    RxDialogScaleView rxDialogScaleView=new RxDialogScaleView(getContext());
                                    rxDialogScaleView.setImage(response.body());
                                    rxDialogScaleView.show();
                                }
                            });
                });
            }
            // A resource id starting with "@" is a group id; show the group's current name, the
            // stored name until it comes (or when it fails), and only while the row still shows
            // this item
            baseViewHolder.itemView.setTag(rowsBean);
            if (rowsBean.resourceType != null && rowsBean.resourceType.startsWith("@")) {
                baseViewHolder.setText(R.id.tv_bb, rowsBean.resourceName);
                // Only this one group id is requested.
                List<String>list=new ArrayList<>();
                list.add(rowsBean.resourceType);
                V2TIMManager.getGroupManager().getGroupsInfo(list, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                        // The holder's tag is compared by identity, so if the row has since been
                        // recycled for another item, the late result is discarded instead of
                        // overwriting that item's name.
                        if (baseViewHolder.itemView.getTag() != rowsBean) return;
                        // Only one id was requested, so the first result is that group. An empty
                        // or failed result (e.g. a group since dismissed) falls back to the stored
                        // resourceName.
                        if (v2TIMGroupInfoResults.size()>0 && v2TIMGroupInfoResults.get(0).getResultCode() == 0){
                            baseViewHolder.setText(R.id.tv_bb,v2TIMGroupInfoResults.get(0).getGroupInfo().getGroupName());
                        }else {
                            baseViewHolder.setText(R.id.tv_bb,rowsBean.resourceName);
                        }
                    }

                    // On error the stored name set before the request stays in place.
                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            } else {
                // Entries that are not groups show only the stored name, with no lookup.
                baseViewHolder.setText(R.id.tv_bb, rowsBean.resourceName);
            }
        }
    }
}
