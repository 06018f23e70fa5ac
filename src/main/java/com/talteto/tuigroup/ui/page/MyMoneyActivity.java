/*
 * Shows the signed-in user's coin balance for the group named by the "id" extra and offers entries
 * to other screens. Two entries open "MinePackActivity" through TUICore with type 3 or 4. A third
 * entry, the member coin list, is shown or hidden after getAdmin has walked every page of the
 * group's member list and checked the current login user's role. The balance is requested in
 * onResume, so it is fetched again each time the screen comes back to the front.
 */
package com.talteto.tuigroup.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.talteto.tuicore.TUICore;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.CoinBean;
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

public class MyMoneyActivity extends BaseLightActivity {


    /**
     * The field names do not match the view ids: view_de is R.id.view_zd and view_lb is
     * R.id.view_mm.
     */
    private View view_de, view_hb, view_lb;
    private String groupId;
    private boolean isOwer;
    /**
     * Holds R.id.lb. Its visibility decides whether the member coin list entry can be seen.
     */
    Group group;
    private TextView price;
    /**
     * Shared by the recursive getAdmin calls. Only its contents after the last page are checked
     * for roles.
     */
    List<V2TIMGroupMemberFullInfo> tempAll = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        view_de = findViewById(R.id.view_zd);
        view_hb = findViewById(R.id.view_hb);
        view_lb = findViewById(R.id.view_mm);
        group = findViewById(R.id.lb);
        price = findViewById(R.id.price);
        groupId = getIntent().getStringExtra("id");

        initView();
        findViewById(R.id.icon_back).setOnClickListener(c -> finish());


    }

    private void initView() {
        // The "scan_type" extra only sets a provisional visibility. getAdmin later overrides it in
        // both onSuccess and onError.
        if (isOwer = getIntent().getBooleanExtra("scan_type", false)) {
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.INVISIBLE);
        }

        // Zero asks for the first page. Each later page is requested with the nextSeq the previous
        // reply returned.
        getAdmin(0);
        view_de.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Both entries open the same target and differ only in "type" (3 here, 4 below). The
            // group id travels under "groupId", not "id".
            bundle.putInt("type", 3);
            bundle.putString("groupId", groupId);
            TUICore.startActivity("MinePackActivity", bundle);
        });
        view_hb.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("groupId", groupId);
            TUICore.startActivity("MinePackActivity", bundle);
        });
    }

    // Pages through all group members, then shows the member coin list entry only to admins and the owner
    private void getAdmin(long nextSeq) {

        // Fetches every member, a page at a time. tempAll is never cleared, so every page is
        // appended to what earlier pages collected.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {

                tempAll.addAll(v2TIMGroupMemberInfoResult.getMemberInfoList());
                // A nextSeq of 0 marks the last page. The return makes the role check run once, on
                // the full list. For example, with two pages the first reply's nonzero seq
                // triggers a second call, and only that second reply reaches the loop below.
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    getAdmin(v2TIMGroupMemberInfoResult.getNextSeq());
                    return;
                }
                List<String> ids = new ArrayList<>();
                for (V2TIMGroupMemberFullInfo v2TIMGroupMemberInfo : tempAll) {
                    // The comparison is strict, so a role of exactly 200 is not collected.
                    if (v2TIMGroupMemberInfo.getRole() > 200) {
                        ids.add(v2TIMGroupMemberInfo.getUserID());

                    }

                }
                // This compares against the IM login user, while getMoney sends
                // MyConstant.getMyUserId. The click listener is attached only here, so tapping
                // view_lb before this point does nothing.
                if (ids.contains(TUILogin.getLoginUser())) {
                    group.setVisibility(View.VISIBLE);
                    view_lb.setOnClickListener(c -> {
                        Intent intent = new Intent(MyMoneyActivity.this, MemberCoinListActivity.class);
                        intent.putExtra("id", groupId);
                        startActivity(intent);
                    });
                } else {
                    group.setVisibility(View.INVISIBLE);

                }

            }

            // On an error the roles are unknown, so the entry, which has no click listener yet,
            // is hidden.
            @Override
            public void onError(int code, String desc) {
                group.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this single call covers both the first load
        // and every return to the screen.
        getMoney();
    }

    public void getMoney() {
        OkGo.<String>post(HttpConfig.USER_GROUP_COIN)
                .params("userId", MyConstant.getMyUserId(this))
                .params("groupCode", groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The balance text changes only for an HTTP success whose code is 0. On
                        // any other outcome, price keeps its previous text.
                        if (response.isSuccessful()) {
                            CoinBean body = new Gson().fromJson(response.body(), CoinBean.class);
                            if (body.getCode()==0){
                                // Concatenating with "" turns the value into a String before it
                                // goes to setText.
                                price.setText(body.getData().getUserCoin()+"");

                            }
                        }

                    }
                });
    }
}
