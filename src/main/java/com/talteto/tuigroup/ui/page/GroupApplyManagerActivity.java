/*
 * Hosts the list of requests to join a group. onCreate returns at once when the intent carries no
 * extras. Otherwise it wires the back button and a button that opens NewFriendActivity in place of
 * this page. It then hides the layout's own title bar and attaches a GroupApplyPresenter. Finally
 * it gives the layout a GroupInfo that holds only the id from "group_id". A result for request
 * code 1 with an "apply" extra is passed to the layout's updateItemData.
 */
package com.talteto.tuigroup.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.allen.library.SuperButton;
import com.talteto.tuicore.TUICore;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.GroupApplyInfo;
import com.talteto.tuigroup.bean.GroupInfo;
import com.talteto.tuigroup.presenter.GroupApplyPresenter;
import com.talteto.tuigroup.ui.view.GroupApplyManagerLayout;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 群组申请管理界面，显示所有申请加入群组的请求
 */
public class GroupApplyManagerActivity extends BaseLightActivity {
    private ImageView img_back;
    private SuperButton sp_friend;
    private GroupApplyManagerLayout mManagerLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_apply_manager_activity);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarDarkFont(true).init();
        // The group id below comes from the extras, so a launch without them closes the page
        // before the layout is set up.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        mManagerLayout = findViewById(R.id.group_apply_manager_layout);
        sp_friend = findViewById(R.id.sp_friend);
        img_back = findViewById(R.id.icon_back);

        img_back.setOnClickListener(view -> {
            finish();
        });

        // Opens the friend page with no transition animation and closes this page, so going back
        // does not return here.
        sp_friend.setOnClickListener(view -> {
            TUICore.startActivity(this, "NewFriendActivity", null);
            overridePendingTransition(0, 0);
            finish();
        });
        mManagerLayout.getTitleBar().setVisibility(View.GONE);
        // The presenter and the layout are linked both ways before setDataSource is called.
        GroupApplyPresenter presenter = new GroupApplyPresenter(mManagerLayout);
        mManagerLayout.setPresenter(presenter);
        String groupID = getIntent().getExtras().getString("group_id");
        // Only the id is set on this GroupInfo; its other fields keep their defaults.
        GroupInfo info = new GroupInfo();
        info.setId(groupID);
        mManagerLayout.setDataSource(info);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // A result without an "apply" extra ends here and changes nothing.
                    GroupApplyInfo applyInfo = (GroupApplyInfo) data.getSerializableExtra("apply");
                    if (applyInfo == null) {
                        return;
                    }
                    mManagerLayout.updateItemData(applyInfo);
                }
                break;
            default:
                break;
        }
    }
}
