/*
 * Shows a group's ID, name and access token, and lets the user copy them or reset the token.
 * onCreate reads the GroupInfo passed under the "info" extra, fills the ID and name fields, and
 * calls initAi to load the current token into edit_token. The reset button calls editToken, which
 * writes the newly issued token into the same field. The copy button builds its clipboard text
 * from the group ID and whatever edit_token holds when it is pressed.
 */
package com.talteto.tuigroup.ui.page;

import android.os.Bundle;
import android.widget.EditText;

import com.allen.library.SuperButton;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.GroupInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.RxClipboardTool;
import com.tamsiree.rxkit.view.RxToast;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartAiActivity extends BaseLightActivity {
    private TitleBarLayout titleBarLayout;

    private EditText edit_id,edit_name,edit_token;
    private SuperButton sp_copy,sp_reset;

    private GroupInfo groupInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_ai);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        titleBarLayout = findViewById(R.id.group_manage_title_bar);
        titleBarLayout.setTitle("群组营销助手", ITitleBarLayout.Position.MIDDLE);
        // The title bar's left icon closes the screen.
        titleBarLayout.getLeftIcon().setOnClickListener(v -> SmartAiActivity.this.finish());


        edit_id = findViewById(R.id.edit_id);
        edit_name = findViewById(R.id.edit_name);
        edit_token = findViewById(R.id.edit_token);
        sp_copy = findViewById(R.id.sp_copy);
        sp_reset = findViewById(R.id.sp_reset);

        // The extra is read under the key "info". Both requests use groupInfo.getId(), so the
        // fields and the token calls depend on this value.
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("info");


        edit_id.setText(groupInfo.getId());
        edit_name.setText(groupInfo.getGroupName());
        // The token arrives asynchronously. Until the response sets it, edit_token keeps its
        // layout value.
        initAi();


        // 重置token
        sp_reset.setOnClickListener(v -> {
            editToken();
        });
        // 复制按钮
        sp_copy.setOnClickListener(v -> {
            // The clipboard text has two lines, "群ID：<id>" and "token：<field text>". Copying
            // before initAi or editToken returns copies the field's current content.
            RxClipboardTool.copyText(this, "群ID："+groupInfo.getId()+"\n"+"token："+edit_token.getText().toString());
            RxToast.info("复制成功，请前往需要地方进行粘贴");
        });

    }


    /**
     * @Description 初始化ai
     */
    private void initAi(){
        // Expects a body shaped {"data":{"groupToken":...}}. A refusal (non-zero code, no data)
        // shows the server's msg; another JSON error is rethrown as an unchecked exception.
        OkGo.<String>post(HttpConfig.getBaseApi()+"/api/group/groupInfo")
                .params("groupCode",groupInfo.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Only a code of 0 reaches the data object. Any other code shows msg
                            // and returns before the field is touched.
                            if (object.getInt("code") != 0) {
                                RxToast.error(object.getString("msg"));
                                return;
                            }
                            JSONObject jsonObject = object.getJSONObject("data");
                            String groupToken = jsonObject.getString("groupToken");
                            edit_token.setText(groupToken);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

    }

    /**
     * @Description 重置token
     */
    private void editToken(){
        // The server issues a new token, and the field shows the value it returns. The old token
        // is no longer what gets copied. A refusal shows the server's msg and keeps the field.
        OkGo.<String>post(HttpConfig.getBaseApi()+"/api/group/updateGroupToken")
                .params("groupCode",groupInfo.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("code") != 0) {
                                RxToast.error(object.getString("msg"));
                                return;
                            }
                            JSONObject jsonObject = object.getJSONObject("data");
                            String groupToken = jsonObject.getString("groupToken");
                            edit_token.setText(groupToken);
                            RxToast.info("token重置成功");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

    }
}
