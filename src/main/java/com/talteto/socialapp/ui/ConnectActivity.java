/*
 * Lists the user's collected messages in a refreshable list. Refresh resets page to 1 and
 * load-more increments it, and both call load, which posts the user ID and page and merges the
 * returned rows into rows. rows is the only list the code edits: show hands the adapter a copy of
 * it after every load or delete. remove deletes on the server first and drops the item locally
 * only after that succeeds.
 */
package com.talteto.socialapp.ui;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.talteto.socialapp.adapter.ConnectAdapter;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseDefaultPresenter;
import com.talteto.socialapp.bean.ConnectBean;
import com.talteto.socialapp.databinding.ActivityConnectBinding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.utils.DialogUtils;
import com.talteto.tuicore.EmptyView;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.net.HttpConfig;
import com.tamsiree.rxkit.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * My favourites: the saved messages (text or image, time, source), a page at a time (pageSize is
 * the page number, as in the chat's picker); each can be removed. With the extra "send" true, a
 * tapped one is handed back as JSON under "collect".
 */
public class ConnectActivity extends BaseActivity<BaseDefaultPresenter, ActivityConnectBinding> {
    /**
     * This is the master list of rows loaded so far; the adapter only ever receives copies of it.
     */
    private final List<ConnectBean.RowsBean> rows = new ArrayList<>();
    private ConnectAdapter adapter;
    private int page = 1;

    @Override
    protected BaseDefaultPresenter getPresenter() {
        return new BaseDefaultPresenter();
    }

    @Override
    protected void initData() {
        mBinding.recycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled only through show.
        adapter = new ConnectAdapter(new ArrayList<>());
        mBinding.recycle.setAdapter(adapter);
        mBinding.fresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request, so load always sends the page it
                // is fetching.
                page++;
                load();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                load();
            }
        });
        // A tap on the adapter's click target only opens a confirmation dialog; the deletion runs
        // only from onSure, and cancel does nothing.
        adapter.setOnClickListener((item, position) -> DialogUtils.SureCancelDialog(this, "删除收藏", "确定删除这条收藏吗？",
                new DialogUtils.onSureCancelInterface() {
                    @Override
                    public void onSure(Dialog dialog) {
                        remove(item);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                }));
        // Tapping an item returns it only when the caller passed send as true; otherwise item taps
        // have no handler here.
        if (getIntent().getBooleanExtra("send", false)) {
            adapter.setOnItemClickListener((a, view, position) -> {
                // adapter.getData() holds the same row objects as rows, because show copies the
                // list, not its elements, so the position maps to the row displayed.
                setResult(RESULT_OK, new Intent().putExtra("collect", new Gson().toJson(adapter.getData().get(position))));
                finish();
            });
        }
        // The first load runs with page 1.
        load();
    }

    private void load() {
        OkGo.<ConnectBean>post(HttpConfig.getBaseApi() + "/api/user/collectMsgList")
                .params("userId", TUILogin.getLoginUser())
                .params("pageSize", page)
                .execute(new CallBackOption<ConnectBean>() {
                }.unLoadBind(this)
                        .execute(data -> {
                            // Both indicators are finished whichever gesture started the request,
                            // so neither spinner is left running.
                            mBinding.fresh.finishRefresh();
                            mBinding.fresh.finishLoadMore();
                            // Page 1 replaces the list, so a refresh never duplicates rows.
                            if (page == 1) {
                                rows.clear();
                            }
                            // Rows are appended only while fewer than total are held. For example,
                            // with total 25 and 20 rows held a page is added, but once 25 or more
                            // are held, further pages are dropped.
                            if (data.total > rows.size()) {
                                rows.addAll(data.rows);
                            }
                            show();
                        }));
    }

    private void remove(ConnectBean.RowsBean item) {
        OkGo.<Object>post(HttpConfig.getBaseApi() + "/api/user/delCollectMsg")
                .params("userId", TUILogin.getLoginUser())
                .params("collectId", item.id)
                .execute(new CallBackOption<Object>() {
                }.unLoadBind(this)
                        .execute(o -> {
                            RxToast.info("删除成功");
                            // The tapped item is the same object as the one in rows, so it can be
                            // removed from rows directly without reloading.
                            rows.remove(item);
                            show();
                        }));
    }

    private void show() {
        // A new list is passed each time, so changes to rows never alter the adapter's data until
        // show runs again.
        adapter.setList(new ArrayList<>(rows));
        // The empty view is set only when no rows remain, for example after the last favourite is
        // deleted.
        if (rows.isEmpty()) {
            adapter.setEmptyView(new EmptyView(this));
        }
    }
}
