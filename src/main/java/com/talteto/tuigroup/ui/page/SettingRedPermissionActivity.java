/*
 * Shows one group's list of members who are barred from claiming red packets, and lets the user
 * add or remove entries. onCreate reads the GroupInfo extra, attaches an empty ForbindAdapter and
 * calls getList, which posts the group code and fills the adapter from the server's reply. The
 * title bar's right action opens GroupMemberActivity in select mode. The member codes it returns
 * go through onActivityResult to the add endpoint. Tapping a row's button asks for confirmation
 * and then calls liftBan. Each successful add or remove calls getList again, so the screen follows
 * the server's list.
 */
package com.talteto.tuigroup.ui.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.interfaces.CommonDialogListener;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.DialogUtils;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.ForbinBean;
import com.talteto.tuigroup.bean.GroupInfo;
import com.talteto.tuigroup.i.OnClickListener;
import com.talteto.tuigroup.ui.view.ForbindAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class SettingRedPermissionActivity extends AppCompatActivity {

    private TitleBarLayout titleBarLayout;
    private RecyclerView recyclerView;
    private GroupInfo groupInfo;
    private ForbindAdapter forbindAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_red_permission);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        titleBarLayout = findViewById(R.id.group_manage_title_bar);
        recyclerView = findViewById(R.id.recycle);


        titleBarLayout.setTitle("禁止领取红包名单", ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.setTitle("添加", ITitleBarLayout.Position.RIGHT);
        titleBarLayout.setRightTextColor2(Color.parseColor("#52B0B0"));
        titleBarLayout.setLeftImgHide();

        // 执行添加操作
        titleBarLayout.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingRedPermissionActivity.this, GroupMemberActivity.class);
                intent.putExtra("isSelectMode",true);
                intent.putExtra("filter",4);
                // The click can only fire after onCreate has finished, so this reads the groupInfo
                // value assigned from the intent further down.
                intent.putExtra("groupInfo",groupInfo);
                // Request code 1 is the value onActivityResult checks before it treats the result
                // as picked members.
                startActivityForResult(intent,1);
            }
        });

        titleBarLayout.setOnLeftClickListener(v -> finish());


        // This must run before getList, because getList and every request below read
        // groupInfo.getId().
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before getList's callback arrives, because that callback calls
        // setList on it.
        forbindAdapter = new ForbindAdapter(new ArrayList<>());
        recyclerView.setAdapter(forbindAdapter);


        getList();
        // 点击后确认取消该成员的禁止领取红包权限
        forbindAdapter.setDataBeanOnClickListener(new OnClickListener<ForbinBean.DataBean>() {
            @Override
            public void itemClick(ForbinBean.DataBean dataBean, int index) {
                DialogUtils.showCommonDialog2(SettingRedPermissionActivity.this, "是否取消" + dataBean.getNickName() + "禁止领取红包权限?", new CommonDialogListener() {
                    @Override
                    public void sure(String content) {
                        liftBan(dataBean.getUserCode());
                    }

                    @Override
                    public void cancel(String content) {
                    }
                });
            }
        });





    }

    /**
     * @Description 取消禁止领取红包
     */
    private void liftBan(String userCode) {
        // Sends the group code and the single code of the tapped member. The list is reloaded only
        // on a successful response, so a failed call leaves the shown rows unchanged.
        OkGo.<String>post(HttpConfig.GROUP_FORBIND_LIST_REMOVE)
                .params("groupCode",groupInfo.getId())
                .params("userCodes",userCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                       if(response.isSuccessful()){
                           getList();
                       }
                    }
                });
    }

    private void getList(){
        OkGo.<String>post(HttpConfig.GROUP_FORBIND_LIST)
                .params("groupCode",groupInfo.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if(response.isSuccessful()){
                            ForbinBean forbinBean = new Gson().fromJson(response.body(), ForbinBean.class);
                            // An empty data list is replaced by a fresh empty list, and a
                            // non-empty one is shown as returned. A non-successful response also
                            // clears the list instead of keeping stale rows.
                            if(forbinBean.getData().size() == 0){
                                forbindAdapter.setList(new ArrayList<>());
                            }else {
                                forbindAdapter.setList(forbinBean.getData());
                            }
                        }else {
                            forbindAdapter.setList(new ArrayList<>());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
            // data is null when the picker closes without setting a result, and then nothing is
            // sent.
            if(data!=null){
                ArrayList<String> list = data.getStringArrayListExtra("list");
                if(list!=null&&!list.isEmpty()){
                    // A comma goes before each code and substring(1) drops the first one. For
                    // ["a","b"] the builder holds ",a,b" and the request sends "a,b". The isEmpty
                    // check above keeps substring(1) within range.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String s : list) {
                        stringBuilder.append(",");
                        stringBuilder.append(s);
                    }
                    // 请求接口！
                    OkGo.<String>post(HttpConfig.GROUP_FORBIND_LIST_ADD)
                            .params("groupCode",groupInfo.getId())
                            .params("membersCode",stringBuilder.substring(1))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    if(response.isSuccessful()){
                                        getList();
                                    }
                                }
                            });
                }
            }
        }
    }
}
