/*
 * Shows a group's records of two types (recordType 1 or 2), fetched page by page from the server
 * by POST and listed through a quick adapter, with two tabs to switch type. showView picks a tab
 * and restarts from page 1, and the refresh listener either restarts or advances the page; both
 * end in loadData, whose callback appends rows to the shared beans list. The fields page and type
 * are shared state: type lets a reply for a tab no longer shown be ignored, and page is wound back
 * when a load fails.
 */
package com.talteto.tuigroup.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicore.EmptyView;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.ToastUtil;
import com.talteto.tuigroup.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupRecordActivity extends BaseLightActivity {

    private TitleBarLayout titleBarLayout;

    private TextView tv_jin, tv_tui;
    private View line1, line2;
    private RecyclerView recycle;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * A single list shared with the adapter, which receives it at construction; showView and
     * onRefresh empty it, and each successful load appends to it.
     */
    List<AddBean> beans = new ArrayList<>();

    /**
     * The page last requested, starting at 1; load-more increments it before the request, and
     * onError sets it back by one.
     */
    int page = 1;
    private GroupListAdapter listAdapter;

    /**
     * Read from the launching intent's "id" extra and sent as groupCode on every request.
     */
    private String groupId;
    /**
     * The record type of the visible tab, 1 or 2; callbacks whose captured type differs from it do
     * nothing.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_record);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        groupId = getIntent().getStringExtra("id");

        titleBarLayout = findViewById(R.id.group_manage_title_bar);
        smartRefreshLayout = findViewById(R.id.refresh);

        titleBarLayout.setTitle("进退群记录", ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.getLeftIcon().setOnClickListener(v -> finish());

        tv_jin = findViewById(R.id.tv_jin);
        tv_tui = findViewById(R.id.tv_tui);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        recycle = findViewById(R.id.recycle);

        recycle.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new GroupListAdapter(beans);
        recycle.setAdapter(listAdapter);

        // Must run after the adapter and tab views are set up, because it notifies the adapter and
        // restyles the tabs; on open it loads page 1 of type 1.
        showView(true);
        //进群记录
        tv_jin.setOnClickListener(v -> showView(true));

        //退群记录
        tv_tui.setOnClickListener(v -> showView(false));

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the call, so with pages 1 and 2 loaded the request asks for page
                // 3.
                page++;

                loadData(type, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Rows are dropped before the new first page arrives, so the reply replaces the
                // list rather than adding to it.
                beans.clear();
                listAdapter.notifyDataSetChanged();
                loadData(type, page);
            }
        });

    }

    /**
     * Switching tabs empties the list and sets type before requesting, so a reply still in flight
     * for the old tab fails the type check in the callback.
     */
    private void showView(boolean isJin) {
        beans.clear();
        listAdapter.notifyDataSetChanged();
        page = 1;
        type = isJin ? 1 : 2;
        tv_jin.setTextColor(ContextCompat.getColor(this, isJin ? R.color.btn_positive : R.color.text_gray1));
        tv_tui.setTextColor(ContextCompat.getColor(this, !isJin ? R.color.btn_positive : R.color.text_gray1));
        line1.setVisibility(isJin ? View.VISIBLE : View.GONE);
        line2.setVisibility(isJin ? View.GONE : View.VISIBLE);

        loadData(isJin ? 1 : 2, page);
    }

    /**
     * The callback captures the type and pageIndex parameters: it compares type with the field to
     * spot stale replies, and uses pageIndex to roll page back on failure.
     */
    private void loadData(int type, int pageIndex) {
        PostRequest<String> request = OkGo.<String>post(HttpConfig.getBaseApi() + "/api/user/groupRecordList")
                .params("groupCode", groupId)
                .params("recordType", type)
                .params("pageSize", pageIndex);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A late reply for the tab left behind is dropped.
                if (type != GroupRecordActivity.this.type) return;
                // Stops whichever indicator started this load, refresh or load-more.
                smartRefreshLayout.finishRefresh().finishLoadMore();

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A refusal has no "data": its msg is shown, and the page fails as a lost
                    // request does.
                    if (jsonObject.getInt("code") != 0) {
                        ToastUtil.toastShortMessage(jsonObject.getString("msg"));
                        onError(response);
                        return;
                    }
                    DataBean dataBean = new Gson().fromJson(jsonObject.getString("data"), DataBean.class);

                    // New rows are added after those from earlier pages; with no new rows the list
                    // keeps its current contents.
                    if (dataBean.rows.size() != 0) {
                        beans.addAll(dataBean.rows);
                    }

                    // The empty view appears only when nothing has loaded at all, for example a
                    // first page with zero rows; an empty later page leaves the earlier rows
                    // visible.
                    if (beans.size() == 0) {
                        listAdapter.setList(new ArrayList<>());
                        listAdapter.setEmptyView(new EmptyView(GroupRecordActivity.this));
                    } else {
                        listAdapter.setList(beans);
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON, or that lacks "data", fails as a lost request.
                    onError(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (type != GroupRecordActivity.this.type) return;
                // Both indicators stop, and the next load-more asks again for the page that failed.
                smartRefreshLayout.finishRefresh(false).finishLoadMore(false);
                // For example, a failed load-more of page 3 leaves page at 2; a failed first page
                // leaves it at 0, so the next load-more requests page 1.
                page = pageIndex - 1;
            }
        });
    }


    class GroupListAdapter extends BaseQuickAdapter<AddBean, BaseViewHolder> {

        public GroupListAdapter(List<AddBean> data) {
            super(R.layout.item_group_list, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AddBean item) {
            // Each row shows the headImg avatar loaded by Glide, then nickName, recordDesc and
            // createTime as plain text.
            Glide.with(getContext()).load(item.headImg)
                    .into((ImageView) holder.getView(R.id.icon));
            holder.setText(R.id.name, item.nickName)
                    .setText(R.id.tip, item.recordDesc)
                    .setText(R.id.time, item.createTime);


        }
    }

    /**
     * Gson fills this from the reply's "data" string; only rows is read, holding one AddBean per
     * record.
     */
    class DataBean {
        private int code;
        private String msg;
        private List<AddBean> rows;
    }

    /**
     * One record row; Gson fills each field from the JSON key of the same name.
     */
    class AddBean {

        String createTime;
        String headImg;
        String nickName;
        String recordDesc;
    }
}
