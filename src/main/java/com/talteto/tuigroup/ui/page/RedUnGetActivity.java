/*
 * Shows the current user's unclaimed red packets in one group. The user can claim them one at a
 * time through a popup or all at once from the title bar. loadData fetches the list for the group
 * in the "id" extra and replaces the adapter contents, and each successful claim calls it again so
 * claimed packets drop off. The single path goes from an item tap through showRedDialog to one
 * claim request. The bulk path sends one claim request per listed packet and tracks a loading
 * dialog across them.
 */
package com.talteto.tuigroup.ui.page;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.HttpData;
import com.talteto.tuicore.util.MyLoadingDialog;
import com.talteto.tuicore.util.ToastUtil;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.RedUnGetBean;
import com.talteto.tuigroup.ui.view.UnRedAdapter;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.RxTextTool;
import com.tamsiree.rxkit.view.RxToast;

import java.util.ArrayList;

public class RedUnGetActivity extends BaseLightActivity {
    private TitleBarLayout titleBarLayout;
    private RecyclerView recyclerView;
    /**
     * Created in getPackList at the end of onCreate. The title bar listeners read it only on a
     * tap, and no tap can arrive before onCreate returns.
     */
    private UnRedAdapter unRedAdapter;
    /**
     * Holds the most recent packet popup so its claim callback can dismiss it; opening another
     * popup replaces the reference.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_un_get);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        MyLoadingDialog myLoadingDialog = new MyLoadingDialog(RedUnGetActivity.this);
        titleBarLayout = findViewById(R.id.group_manage_title_bar);
        recyclerView = findViewById(R.id.recycle);
        titleBarLayout.setTitle("未领红包记录", ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.setTitle("一键领取", ITitleBarLayout.Position.RIGHT);
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        // Receive every listed packet at once
        titleBarLayout.setOnRightClickListener(v -> {
                // The loading dialog appears only when there is something to claim. With an empty
                // list the loop below sends nothing.
                if (unRedAdapter.getData().size()>0){
                    myLoadingDialog.showDialog("正在领取中");
                }
            // The dialog closes once every packet's request has answered or failed.
            int[] pending = {unRedAdapter.getData().size()};
            for (int i = 0; i < unRedAdapter.getData().size(); i++) {
                OkGo.<String>post(HttpConfig.RECEIVE_PACK)
                        .params("packetId", unRedAdapter.getData().get(i).getId().intValue())
                        .params("userId", MyConstant.getMyUserId(this))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.isSuccessful()) {
                                    HttpData body = new Gson().fromJson(response.body(), HttpData.class);
                                    if (body.getCode()!=0) {
                                        if (--pending[0] == 0) myLoadingDialog.closeDialog();
                                    }else {
                                         if (--pending[0] == 0) myLoadingDialog.closeDialog();
                                            // A successful claim refreshes the list from the
                                            // server, so the list may reload once for each claimed
                                            // packet.
                                            loadData();

                                    }

                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                if (--pending[0] == 0) myLoadingDialog.closeDialog();
                            }
                        });

            }
            // This refresh is sent right after the claims are queued, so it can answer before they
            // are processed. The refreshes in the callbacks then bring the list up to date.
            loadData();
        });
        titleBarLayout.setOnLeftClickListener(v -> finish());
        getPackList();
    }

    private void getPackList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        unRedAdapter = new UnRedAdapter(new ArrayList<>());
        recyclerView.setAdapter(unRedAdapter);
        // Items with isCheck set ignore taps, so no popup opens for them.
        unRedAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (unRedAdapter.getData().get(position).isCheck()){
                return;
            }
            RedUnGetBean.DataBean item = unRedAdapter.getData().get(position);
            showRedDialog(item, item.getHeadImg(), position);
        });
        loadData();
    }
    private void loadData() {
        // The list is looked up with the TUILogin user id as userCode, while claims send
        // MyConstant's user id as userId.
        OkGo.<String>post(HttpConfig.GROUP_UN_RECIEVE_LIST)
                .params("userCode", TUILogin.getUserId())
                .params("groupCode", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            RedUnGetBean bean = new Gson().fromJson(response.body(), RedUnGetBean.class);
                            // An empty data list clears the adapter and shows the empty layout
                            // instead of leaving old rows. An unsuccessful response does the same.
                            if (bean.getData().size() != 0) {
                                unRedAdapter.setList(bean.getData());
                            } else {
                                unRedAdapter.setList(new ArrayList<>());
                                unRedAdapter.setEmptyView(R.layout.item_empty_view);
                            }
                        } else {
                            unRedAdapter.setList(new ArrayList<>());
                            unRedAdapter.setEmptyView(R.layout.item_empty_view);

                        }
                    }
                });
    }
    /**
     * The popup shows the avatar from the item's head image URL, the item's nickname, and the
     * amount as "¥" followed by the coin count, so 8 becomes "¥8", scaled by 1.2 through the
     * builder. Tapping the open image sends the claim for this packet only.
     */
    private void showRedDialog(RedUnGetBean.DataBean item, String url, int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.red_dialong_item, null);

        dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setContentView(view);
        dialog.show();
        ShapeableImageView headImage = view.findViewById(R.id.iv_avatar);
                Glide.with(this).load(url).into(headImage);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(item.getNickName());
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        RxTextTool.getBuilder("¥")
                    .append(item.getCoinNum() + "")
                    .setProportion(1.2f)
                    .into(tvMsg);
        ImageView ivOpen = view.findViewById(R.id.iv_open);

        ivOpen.setOnClickListener(v -> {
            OkGo.<String>post(HttpConfig.RECEIVE_PACK)
                    .params("packetId", item.getId().intValue())
                    .params("userId", MyConstant.getMyUserId(this))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The popup closes on every delivered answer, before the code is
                            // checked, so a refused claim shows its error toast over the list.
                            dialog.dismiss();
                            if (response.isSuccessful()) {
                                HttpData body = new Gson().fromJson(response.body(), HttpData.class);
                                if (body.getCode()!=0) {
                                    RxToast.error(body.getMsg());
                                }else {
                                    loadData();
                                    ToastUtil.toastShortMessage("领取成功");
                                }
                            }
                        }
                    });
        });

    }

}
