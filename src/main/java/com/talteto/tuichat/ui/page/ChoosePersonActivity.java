/*
 * Lets the user pick either a group member or a shared group, and returns the choice to the caller
 * as an activity result. The boolean extra "flag" chooses the mode and defaults to true. When
 * true, the page loads every member of the group whose ID is in extra "id" through the IM SDK.
 * When false, it asks the server for the groups shared by the logged-in user and the user in "id".
 * Both modes return the same two extras, "my_userId" and "scan_type", so the caller reads one
 * result shape whatever was picked.
 */
package com.talteto.tuichat.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.GroupBean;
import com.talteto.tuichat.ui.view.ChooseGroupAdapter;
import com.talteto.tuichat.ui.view.ChoosePersonAdapter;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ChoosePersonActivity extends BaseLightActivity {
    private RecyclerView recyclerView;
    private TextView tv;
    private ChoosePersonAdapter choosePersonAdapter;
    boolean isGroup;
    /**
     * Collects members across the paged getMember calls. It starts empty and is only ever appended
     * to, so it reaches the adapter only once, after the last page.
     */
    private List<V2TIMGroupMemberFullInfo> allResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_person);

        ImmersionBar.with(this).statusBarDarkFont(true).init();
        isGroup = getIntent().getBooleanExtra("flag",true);
        tv = findViewById(R.id.tv_title);
        findViewById(R.id.icon_back).setOnClickListener(v -> {
            finish();
        });
        recyclerView = findViewById(R.id.recycle);
        tv.setText(isGroup ? "指定领取人":"选择群组");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (isGroup){
            getMember(0);
            choosePersonAdapter = new ChoosePersonAdapter(new ArrayList<>());
            recyclerView.setAdapter(choosePersonAdapter);
            choosePersonAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent();
                // In member mode, my_userId carries the member's user ID and scan_type carries the
                // nickname.
                intent.putExtra("my_userId", choosePersonAdapter.getData().get(position).getUserID());
                intent.putExtra("scan_type", choosePersonAdapter.getData().get(position).getNickName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            });
        }else {
            ChooseGroupAdapter chooseGroupAdapter = new ChooseGroupAdapter(new ArrayList<>());
            recyclerView.setAdapter(chooseGroupAdapter);
            chooseGroupAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent();
                intent.putExtra("my_userId", chooseGroupAdapter.getData().get(position).getGroupCode());
                // In group mode, my_userId carries the group code. scan_type carries a label built
                // from the group name and the user's coin value, for example name "Team" with coin
                // "20" gives "Team(¥:20)".
                intent.putExtra("scan_type", String.format("%s(¥:%s)",chooseGroupAdapter.getData().get(position).getGroupName(),chooseGroupAdapter.getData().get(position).getUserCoin()));
                setResult(Activity.RESULT_OK, intent);
                finish();
            });

            OkGo.<String>post(HttpConfig.getBaseApi() + "/api/group/commonGroupList")
                    .params("userCode",  TUILogin.getUserId())
                    .params("otherUserCode", getIntent().getStringExtra("id"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Only a successful HTTP response is parsed. On any other response the
                            // list stays empty and the empty view is not set.
                            if (response.isSuccessful()){
                                GroupBean groupBean = new Gson().fromJson(response.body(), GroupBean.class);
                                // A null data list and an empty one are treated alike: both show
                                // the empty view instead of calling setList.
                                if (groupBean.getData() == null || groupBean.getData().size() == 0){
                                    chooseGroupAdapter.setEmptyView(R.layout.item_empty_view);
                                }else {
                                    chooseGroupAdapter.setList(groupBean.getData());
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Pages through the member list. A seq of 0 asks for the first page. Each reply passes its
     * nextSeq back into this method, and a nextSeq of 0 ends the chain and hands the whole list to
     * the adapter. For example, replies with nextSeq 100, 200 and then 0 lead to calls with seq 0,
     * 100 and 200, followed by one setList.
     */
    private void getMember(long seq) {
        V2TIMManager.getGroupManager().getGroupMemberList(getIntent().getStringExtra("id"), V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, seq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                // collect every page before loading the next one
                allResult.addAll(v2TIMGroupMemberInfoResult.getMemberInfoList());
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    getMember(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {
                    choosePersonAdapter.setList(allResult);
                }
            }

            // An error stops the paging with no message, and the members gathered so far are never
            // shown.
            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
