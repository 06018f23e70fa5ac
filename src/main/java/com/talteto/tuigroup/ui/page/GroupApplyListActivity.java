/*
 * Lists pending invitations to join a group and lets the user approve or reject each one. onCreate
 * builds the title bar and the list, then calls getList. getList posts the group from the
 * "group_id" extra and puts the returned rows into ApplyAdapter. Each row's two buttons call
 * invite with that row's id. When the server returns code 0, invite reloads the whole list through
 * getList; otherwise it shows the server's msg.
 */
package com.talteto.tuigroup.ui.page;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.ToastUtil;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.ApplyListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupApplyListActivity extends BaseLightActivity {
    private TitleBarLayout titleBarLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the rows from the latest getList; it is created empty in onCreate, before the first
     * request returns.
     */
    private ApplyAdapter applyAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_apply_list);
        titleBarLayout = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleBarLayout.setTitle("群组审核", ITitleBarLayout.Position.MIDDLE);
        applyAdapter = new ApplyAdapter(new ArrayList<>());
        titleBarLayout.setOnLeftClickListener(v -> finish());
        recyclerView.setAdapter(applyAdapter);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The list loads once here; after that it reloads only after a successful audit in invite.
        getList();
    }

    private void getList() {
        OkGo.<String>post(HttpConfig.getBaseApi() + "/api/group/inviteMemberList")
                .params("groupCode", getIntent().getStringExtra("group_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ApplyListBean bean = new Gson().fromJson(response.body(), ApplyListBean.class);
                        // An empty result first clears rows left from an earlier load, so the last
                        // handled row does not stay on screen under the empty layout.
                        if (bean.getData().size() == 0) {
                            applyAdapter.setList(new ArrayList<>());
                            applyAdapter.setEmptyView(R.layout.item_empty_view);
                        } else
                            applyAdapter.setList(bean.getData());
                    }
                });
    }

    /**
     * inviteId is the invitation id. auditStatus 1 approves and 2 rejects, matching the buttons below.
     */
    private void invite(int inviteId, int auditStatus) {
        OkGo.<String>post(HttpConfig.getBaseApi() + "/api/group/auditInviteMember")
                .params("inviteId", inviteId)
                .params("auditStatus", auditStatus)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Any non-zero code shows msg and leaves the list as it is.
                            if (object.getInt("code") != 0) {
                                ToastUtil.toastLongMessage(object.getString("msg"));
                            } else {
                                // The list is fetched again from the server rather than having the
                                // handled row removed locally.
                                getList();
                                ToastUtil.toastLongMessage(auditStatus == 1 ? "审核成功" : "拒绝成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * This is an inner, non-static class, so convert can use the activity for Glide and can call
     * invite.
     */
    class ApplyAdapter extends BaseQuickAdapter<ApplyListBean.DataDTO, BaseViewHolder> {

        public ApplyAdapter(List<ApplyListBean.DataDTO> list) {
            super(R.layout.item_apply_group, list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, ApplyListBean.DataDTO dto) {
            // Glide is bound to the activity, so image loads follow the activity's lifecycle.
            Glide.with(GroupApplyListActivity.this)
                    .load(dto.getHeadImg())
                    .apply(new RequestOptions())
                    .into((ImageView) baseViewHolder.getView(R.id.avatar));
            baseViewHolder.setText(R.id.name, dto.getNickName()).setText(R.id.description, "账号：" + dto.getUserCode());

            // 1 = 通过, 2 = 拒绝
            baseViewHolder.getView(R.id.agree).setOnClickListener(v -> {
                // Listeners are set again on every bind, so a recycled row always acts on the dto
                // it now shows.
                invite(dto.getId(), 1);
            });

            baseViewHolder.getView(R.id.reject).setOnClickListener(v -> {
                invite(dto.getId(), 2);
            });

        }
    }
}
