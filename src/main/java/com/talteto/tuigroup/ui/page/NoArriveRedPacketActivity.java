/*
 * Loads a list of red packet records for the group in the "id" extra and lets the user act on each
 * row. post() reads the user id from the cached JSON in SharedPreferences and requests
 * MODIFY_NO_ENTRY, showing a loading dialog meanwhile. When an adapter item callback carries a
 * flag, dialog_show asks for confirmation. It then posts to MODIFY_RECALL for flag 0 or
 * MODIFY_ENTRY otherwise, and on a code of 0 calls post() again so the list is reloaded.
 */
package com.talteto.tuigroup.ui.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.interfaces.CommonDialogListener;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.HttpData;
import com.talteto.tuicore.util.DialogUtils;
import com.talteto.tuicore.util.GsonUtil;
import com.talteto.tuicore.util.MyLoadingDialog;
import com.talteto.tuicore.util.ToastUtil;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.RedPacketNoArriveModel;
import com.talteto.tuigroup.ui.interfaces.ICommonItemListener;
import com.talteto.tuigroup.ui.view.NoArriveRedPacketAdapter;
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

public class NoArriveRedPacketActivity extends BaseLightActivity {

    private NoArriveRedPacketAdapter noArriveRedPacketAdapter;
    public RecyclerView recyclerView;
    private TitleBarLayout titleBarLayout;
    /**
     * Handed to the adapter at construction. Every later load goes through adapter.setList, not
     * through this list.
     */
    private List<RedPacketNoArriveModel> mList = new ArrayList<>();
    private String groupId;

    /**
     * Shown and closed only around the list request in post(). The requests in dialog_show run
     * without it.
     */
    private MyLoadingDialog myLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_arrive_red_packet);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        recyclerView = findViewById(R.id.no_get_red_packet);
        titleBarLayout = findViewById(R.id.red_manage_title_bar);
        myLoadingDialog = new MyLoadingDialog(this);
        groupId = getIntent().getStringExtra("id");
        titleBarLayout.setTitle(getString(R.string.list_of_red_envelopes_that_have_not_arrived), ITitleBarLayout.Position.MIDDLE);

        titleBarLayout.setOnLeftClickListener(v -> finish());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noArriveRedPacketAdapter = new NoArriveRedPacketAdapter(mList);
        // The cast fixes the lambda's generic types. param carries the action flag in its first
        // slot, and a call with no params is ignored.
        noArriveRedPacketAdapter.setiCommonItemListener((ICommonItemListener<RedPacketNoArriveModel, BaseViewHolder>) (redPacketModel, holder, position, param) -> {
            if (param.length==0)return;
            dialog_show(param[0], redPacketModel);
        });
        recyclerView.setAdapter(noArriveRedPacketAdapter);
        post();
    }

    /**
     * The user id comes from the cached JSON under "userInfo"/"per_user_model". When that entry is
     * missing, empty or not valid JSON, no request is sent and no loading dialog is shown.
     */
    public void post() {
        SharedPreferences preferences = getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String userInfo = preferences.getString("per_user_model", "");
        if (userInfo != null && !TextUtils.isEmpty(userInfo)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(userInfo);
                myLoadingDialog.showDialog();
                OkGo.<String>post(HttpConfig.MODIFY_NO_ENTRY)
                        .params("groupCode", groupId)
                        .params("userCode", jsonObject.optString("userId", ""))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The dialog is closed before parsing, so it does not stay up if
                                // the body turns out to be malformed.
                                myLoadingDialog.closeDialog();
                                try {
                                    JSONObject jb = new JSONObject(response.body());
                                    // A refusal has no "data": its msg is shown instead.
                                    if (jb.getInt("code") != 0) {
                                        ToastUtil.toastShortMessage(jb.getString("msg"));
                                        return;
                                    }
                                    // "data" is read as a string and parsed as a JSON array of
                                    // RedPacketNoArriveModel.
                                    List<RedPacketNoArriveModel> packets = GsonUtil.parseStringList(jb.optString("data"), RedPacketNoArriveModel.class);
                                    if (packets.isEmpty()) {
                                        // An empty reply installs a fresh empty list, so rows from
                                        // an earlier load disappear before the empty layout is
                                        // set.
                                        noArriveRedPacketAdapter.setList(new ArrayList<>());
                                        noArriveRedPacketAdapter.setEmptyView(R.layout.item_empty_view);
                                    } else
                                        noArriveRedPacketAdapter.setList(packets);
                                } catch (JSONException e) {
                                    // A body that is not JSON, or that lacks "code" or "msg",
                                    // lands here. The rows from an earlier load are not cleared.
                                    noArriveRedPacketAdapter.setEmptyView(R.layout.item_empty_view);

                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                myLoadingDialog.closeDialog();
                            }
                        });
            } catch (JSONException e) {
                // Reached when the cached user entry is not valid JSON. A short toast is the only
                // feedback.
                Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * flag picks the endpoint and is also passed to the dialog. The row's receive coin value is
     * the dialog's text.
     */
    public void dialog_show(int flag, RedPacketNoArriveModel redPacketNoArriveModel) {
        DialogUtils.showCommonDialog(this, String.valueOf(redPacketNoArriveModel.getReceiveCoin()), flag, new CommonDialogListener() {
            @Override
            public void sure(String content) {

                SharedPreferences preferences = getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                // The cache is read again on each confirmation. Unlike post(), there is no empty
                // check, so an empty or invalid entry throws at the JSONObject constructor and
                // ends in the toast below.
                String userInfo = preferences.getString("per_user_model", "");

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(userInfo);
                    OkGo.<String>post(
                            flag == 0 ? HttpConfig.MODIFY_RECALL : HttpConfig.MODIFY_ENTRY)
                            .params("userId", jsonObject.optString("myUserId", ""))
                            .params("packetId", redPacketNoArriveModel.getPacketId().intValue())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // After a successful call the list is reloaded, so the handled
                                    // packet drops out. A refusal shows the server's msg.
                                    if (response.isSuccessful()) {
                                        HttpData body = new Gson().fromJson(response.body(), HttpData.class);
                                        if (body.getCode() != 0) {
                                            ToastUtil.toastShortMessage(body.getMsg());
                                            return;
                                        }
                                        ToastUtil.toastShortMessage("操作成功");
                                        // Reloading goes through post(), which shows the loading
                                        // dialog again.
                                        post();
                                    }
                                }
                            });

                } catch (JSONException e) {
                    Toast.makeText(NoArriveRedPacketActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancel(String content) {

            }
        });
    }
}
