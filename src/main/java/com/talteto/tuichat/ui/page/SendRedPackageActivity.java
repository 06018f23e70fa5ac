/*
 * Lets the user compose and pay a red packet, either inside a group (isGroup) or to one other
 * user, paid in coins (type 1) or in cash. The launching intent fixes the mode. The send button
 * checks the amount fields and calls getUserInfo. That call either sends a user with no pay
 * password off to set one, or opens showCode with a balance. Digits typed on showCode's keypad
 * collect in codes, and editCode submits them through send once six are in; send reports a
 * RedPacketBean as JSON to the static mCallBack. A second path, sendPack, creates the packet
 * without a password and pays the returned order through PayAsyncTask, which reads the reply
 * sendPack left in jsonObject.
 */
package com.talteto.tuichat.ui.page;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.alertview.lib.AlertView;
import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.talteto.socialapp.bean.PayResult;
import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.GroupBean;
import com.talteto.tuichat.bean.RedPacketBean;
import com.talteto.tuicore.TUICore;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.ToastUtil;
import com.talteto.tuicore.util.view.OnNumberKeyboardListener;
import com.talteto.tuicore.util.view.XNumberKeyboardView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.tamsiree.rxkit.RxTextTool;
import com.tamsiree.rxkit.view.RxToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRedPackageActivity extends BaseLightActivity {
    /**
     * Static receiver for the finished packet, set through setmCallBack before this screen is
     * used. Both send and PayAsyncTask build and deliver a RedPacketBean only when it is non-null,
     * and they close the screen only in that case.
     */
    private static IUIKitCallback mCallBack;
    /**
     * Sheet labels indexed by the ActionSheet position 0 to 2 that initView's branches handle; lb
     * is used when type is 1 and xj otherwise, and onCreate shows entry 0 of the chosen array in
     * group mode.
     */
    private String[] lb = new String[]{"普通乐币", "拼手气乐币", "专属乐币"};
    private String[] xj = new String[]{"普通现金红包", "拼手气现金红包", "专属现金红包"};
    /**
     * The intent's "id" extra. In group mode it is sent as groupCode; in one-to-one mode it is
     * sent as giveUserCode and also names the other user in getGroupInfo.
     */
    private String groupId;
    /**
     * True only for a coin packet outside group mode. Then showCode shows the group row instead of
     * the balance row, and editCode refuses to send until a group name is set.
     */
    boolean showGroup = false;

    private TextView tv_type, title, tips,user_type;
    private TextView tv_zs_name, tv_all_price;
    private EditText edit_info, edit_zs_price, edit_sq_number, edit_sq_price;
    private CardView card_zs_num, card_zs_price, card_sq_num, card_sq_price;
    private LinearLayoutCompat linearLayoutCompat;
    /**
     * 1 for the sheet's third choice and for one-to-one mode: the count is sent as "1" and the
     * amount comes from edit_zs_price. 2 for the sheet's first two choices: count and amount come
     * from the sq fields.
     */
    private int packetType = 2;
    /**
     * The "index" extra, default 1. It is sent as packetFlag, picks lb or xj, and in getUserInfo
     * picks which balance is shown.
     */
    private int type = 1;
    /**
     * Last SEND_COIN reply stored by sendPack. PayAsyncTask reads data.packetId and
     * data.packetShowFlag from it after payment, so sendPack must have stored it before that task
     * finishes.
     */
    private JSONObject jsonObject;
    private SuperButton sp_send;

    /**
     * Common groups last passed to showGroupChoose.
     */
    List<GroupBean.DataBean> groupData = new ArrayList<>();
    /**
     * Group row of the current pay popup; it stays null until showCode first runs, which is why
     * onActivityResult checks it.
     */
    private SuperTextView sp_group;

    /**
     * Being static, the callback is shared by every instance of this screen and is not cleared
     * when one finishes.
     */
    public static void setmCallBack(IUIKitCallback mCallBack) {
        SendRedPackageActivity.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_package);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        findViewById(R.id.icon_back).setOnClickListener(v -> {
            finish();
        });
        // Mode comes from three extras: "id", "index" (default 1) and "flag" (default true, so
        // group mode unless told otherwise).
        groupId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("index", 1);
        isGroup = getIntent().getBooleanExtra("flag", true);

        tv_type = findViewById(R.id.tv_type);
        title = findViewById(R.id.tv_title);
        tips = findViewById(R.id.tips);
        user_type=findViewById(R.id.user_type);
        card_zs_num = findViewById(R.id.card_zs_num);
        linearLayoutCompat = findViewById(R.id.ll_num);
        card_zs_price = findViewById(R.id.card_zs_price);
        card_sq_num = findViewById(R.id.card_sq_num);
        card_sq_price = findViewById(R.id.card_sq_price);
        edit_info = findViewById(R.id.edit_info);
        edit_zs_price = findViewById(R.id.edit_zs_price);
        edit_sq_number = findViewById(R.id.edit_sq_num);
        edit_sq_price = findViewById(R.id.edit_sq_price);
        tv_all_price = findViewById(R.id.tv_all_price);
        tv_zs_name = findViewById(R.id.tv_zs_name);
        sp_send = findViewById(R.id.sp_send);
        // Initial total before any amount is typed. The watchers set up in initPriceWatchers replace
        // it on each edit.
        RxTextTool.getBuilder("")
                .append("¥")
                .append("0.00")
                .setProportion(1.6f)
                .into(tv_all_price);
        initPriceWatchers();
        initView();
        // Group mode starts on the sheet's first label because packetType starts at 2. One-to-one
        // mode shows a fixed label and has no sheet, since tv_type's listener returns early there.
        tv_type.setText(isGroup ? (type == 1 ? lb[0] : xj[0]) : (type == 1 ? "乐币" : "现金红包"));
        user_type.setText(isGroup?"发给谁":"选择群组");
        title.setText(type == 1 ? "乐币红包" : "现金红包");
        // These four calls pick the group or one-to-one cards. Both count cards are hidden again
        // below, so only one amount card stays visible: sq_price in group mode, zs_price
        // otherwise.
        card_sq_num.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        card_sq_price.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        card_zs_num.setVisibility(isGroup ? View.GONE : View.VISIBLE);
        card_zs_price.setVisibility(isGroup ? View.GONE : View.VISIBLE);

        this.showGroup =type==1 && !isGroup;
        card_zs_num.setVisibility(View.GONE);
        card_sq_num.setVisibility(View.GONE);
        // The count defaults to "1", so a normal packet passes the send check for a count even
        // though its count card is hidden.
        edit_sq_number.setText("1");
        edit_sq_price.requestFocus();
        // Outside a group, every packet is a single packet with count "1" and its amount in
        // edit_zs_price.
        if (!isGroup) {
            packetType = 1;
        }
    }

    /**
     * Wires the three controls that drive the rest of the screen: the packet type sheet, the
     * recipient picker and the send button.
     */
    private void initView() {
        tv_type.setOnClickListener(v -> {
            // The type can be changed only in group mode.
            if (!isGroup) return;
            AlertView view;
            String[] data = type == 1 ? lb : xj;
            view = new AlertView(null, null, "取消", null,
                    data,
                    this,
                    AlertView.Style.ActionSheet,
                    (o, position) -> {
                        // Normal packet: the count card is hidden and the count is forced to "1".
                        // The recipient, its id and both amounts are cleared, as the total is.
                        if (position == 0) {
                            tips.setText("普通红包小伙伴领取的金额相同");
                            tv_type.setText(type == 1 ? lb[0] : xj[0]);
                            packetType = 2;
                            card_zs_num.setVisibility(View.GONE);
                            card_zs_price.setVisibility(View.GONE);
                            card_sq_num.setVisibility(View.GONE);
                            card_sq_price.setVisibility(View.VISIBLE);
                            tv_zs_name.setText("");
                            chooseUserId = "";
                            edit_sq_number.setText("1");
                            edit_zs_price.setText("");
                            edit_sq_price.setText("");
                            RxTextTool.getBuilder("")
                                    .append("¥")
                                    .append("0.00")
                                    .setProportion(1.6f)
                                    .into(tv_all_price);
                        } else if (position == 1) {
                            // Lucky packet: the count card is shown and emptied, so a count must
                            // be typed before sending. The recipient and both amounts are reset,
                            // and the total returns to ¥0.00.
                            tips.setText("拼手气红包小伙伴领取的金额随机");
                            tv_type.setText(type == 1 ? lb[1] : xj[1]);
                            packetType = 2;
                            edit_sq_number.setText("");
                            card_zs_num.setVisibility(View.GONE);
                            card_zs_price.setVisibility(View.GONE);
                            card_sq_num.setVisibility(View.VISIBLE);
                            card_sq_price.setVisibility(View.VISIBLE);
                            tv_zs_name.setText("");
                            chooseUserId = "";
                            edit_zs_price.setText("");
                            edit_sq_price.setText("");
                            RxTextTool.getBuilder("")
                                    .append("¥")
                                    .append("0.00")
                                    .setProportion(1.6f)
                                    .into(tv_all_price);
                        } else if (position == 2) {
                            // Third choice: packetType 1 shows the recipient and zs amount cards,
                            // and the sq fields are emptied. The earlier recipient, chooseUserId
                            // and zs amount are left as they were, but the total is still reset.
                            tips.setText("专属红包只能专属小伙伴领取");
                            tv_type.setText(type == 1 ? lb[2] : xj[2]);
                            packetType = 1;
                            edit_sq_price.setText("");
                            edit_sq_number.setText("");
                            card_sq_num.setVisibility(View.GONE);
                            card_sq_price.setVisibility(View.GONE);
                            card_zs_num.setVisibility(View.VISIBLE);
                            card_zs_price.setVisibility(View.VISIBLE);
                            RxTextTool.getBuilder("")
                                    .append("¥")
                                    .append("0.00")
                                    .setProportion(1.6f)
                                    .into(tv_all_price);
                        }
                    });
            view.show();
        });

        tv_zs_name.setOnClickListener(v -> {
            // Opens the picker with the same id and mode. The pick comes back through
            // onActivityResult, which fills chooseUserId and tv_zs_name.
            Intent intent = new Intent(SendRedPackageActivity.this, ChoosePersonActivity.class);
            intent.putExtra("id", groupId);
            intent.putExtra("flag", isGroup);
            startActivityForResult(intent, CHOOSE_PERSON);
        });

        sp_send.setOnClickListener(v -> {
            // A recipient is required only while the recipient card is visible, which happens only
            // after the sheet's third choice.
            if (card_zs_num.getVisibility() == View.VISIBLE && RxDataTool.isEmpty(tv_zs_name.getText().toString())) {
                RxToast.info("请选择红包接收人");
                return;
            }
            // Only emptiness is checked here. The text is sent as typed, and send later parses it
            // with Double.parseDouble and Integer.parseInt.
            if (packetType == 1) {
                if (RxDataTool.isEmpty(edit_zs_price.getText().toString())) {
                    RxToast.info("请输入红包金额");
                    return;
                }
                getUserInfo();
            } else {
                if (RxDataTool.isEmpty(edit_sq_number.getText().toString())) {
                    RxToast.info("请输入红包数量");
                    return;
                }
                if (RxDataTool.isEmpty(edit_sq_price.getText().toString())) {
                    RxToast.info("请输入红包金额");
                    return;
                }
                getUserInfo();
            }
        });

    }

    /**
     * First step of a payment: it loads the user's record and decides between setting up a pay
     * password and opening the password popup with a balance.
     */
    public void getUserInfo() {
        OkGo.<String>post(HttpConfig.USER_INFO)
                .params("userId", MyConstant.getMyUserId(SendRedPackageActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body()).getJSONObject("data");
                            String payPassword = jsonObject.getString("payPassword");
                            // A missing password may come back empty or as the literal text
                            // "null". Either way the user goes to CreateAliActivity with type 4,
                            // and nothing is paid until the send button is pressed again.
                            if (RxDataTool.isEmpty(payPassword) || "null".equals(payPassword)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", "" + jsonObject.getInt("id"));
                                bundle.putInt("type", 4);
                                TUICore.startActivity("CreateAliActivity", bundle);
                            } else {
                                // Coin packets show the coin balance from /api/group/userGroupCoin
                                // for the "id" extra. Cash packets show the balance field of this
                                // same user reply.
                                if (type == 1) {
                                    OkGo.<String>post(HttpConfig.getBaseApi() + "/api/group/userGroupCoin")
                                            .params("userId", MyConstant.getMyUserId(SendRedPackageActivity.this))
                                            .params("groupCode", groupId)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(Response<String> response) {
                                                    if (response.isSuccessful()) {
                                                        try {
                                                            JSONObject response1 = new JSONObject(response.body());
                                                            // An empty userCoin is shown as "0.0"; a reply without
                                                            // it (no coins in the group) is told as none.
                                                            showCode(RxDataTool.isEmpty(response1.getJSONObject("data").getString("userCoin")) ? "0.0" : response1.getJSONObject("data").getString("userCoin"));
                                                        } catch (JSONException ex) {
                                                            // A reply without data.userCoin lands here, so the
                                                            // popup is not opened.
                                                            ToastUtil.toastLongMessage("暂无乐币");
                                                        }
                                                    } else {
                                                        ToastUtil.toastLongMessage("暂无乐币");
                                                    }
                                                }
                                            });
                                } else {
                                    // The double is turned into text by concatenation, so 12.5
                                    // shows as "12.5" and 12 as "12.0".
                                    showCode(jsonObject.getDouble("balance")+"");
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed; no popup opens.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts a new pay password with an empty old one. The success toast shows for any response
     * that reaches onSuccess; its code field is not read.
     */
    public void updatePwd(String password) {
        OkGo.<String>post(HttpConfig.RESET_PAY_PWD)
                .params("userId", MyConstant.getMyUserId(SendRedPackageActivity.this))
                .params("oldPassword", "")
                .params("password", password)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        RxToast.info("设置支付密码成功");
                    }
                });
    }


    /**
     * Dialog with two options: a balance row labelled with price, and a second row that closes the
     * dialog and calls sendPack.
     */
    private void showPayType(double price) {
        View paytype = LayoutInflater.from(this).inflate(R.layout.item_paystate, null);
        Dialog dialog = new Dialog(SendRedPackageActivity.this, R.style.Dialog_FS);
        dialog.setContentView(paytype);
        dialog.show();
        SuperTextView sp_xj = paytype.findViewById(R.id.sp_xj);
        SuperTextView sp_zfb = paytype.findViewById(R.id.sp_zfb);
        sp_xj.setLeftString("余额付款(¥" + price + ")");

        sp_xj.setOnClickListener(v -> {
            sp_xj.setRightIcon(R.drawable.icon_pay_x);
            sp_zfb.setRightIcon(R.drawable.icon_pay_n);
            // The balance row closes the dialog only when price is above zero. At 0 or below it
            // stays open and shows a toast.
            if (price <= 0) {
                RxToast.info("余额不足，无法支付");
            } else {
                dialog.dismiss();
            }
        });
        sp_zfb.setOnClickListener(v -> {
            sp_xj.setRightIcon(R.drawable.icon_pay_n);
            sp_zfb.setRightIcon(R.drawable.icon_pay_x);
            dialog.dismiss();
            sendPack();
        });
    }

    /**
     * The password popup built by showCode. send closes it when the server accepts the packet.
     */
    private CustomPopWindow customPopWindow;

    private void sendPack() {
        // Same packet fields as send, but payType 2 and no password. The id roles swap with the
        // mode: in a group, groupId is the group and chooseUserId the recipient. One-to-one,
        // chooseUserId is the group from showGroupChoose or the picker, and groupId is the other
        // user.
        OkGo.<String>post(HttpConfig.SEND_COIN)
                .params("userId", MyConstant.getMyUserId(SendRedPackageActivity.this))
                .params("packetType", packetType)
                .params("payType", 2)
                .params("groupCode", isGroup ? groupId : chooseUserId)
                .params("giveUserCode", isGroup ? chooseUserId : groupId)
                .params("packetFlag", type)//1乐币，2现金
                .params("coinNum", packetType == 1 ? edit_zs_price.getText().toString() : edit_sq_price.getText().toString())
                .params("packetNum", packetType == 1 ? "1" : edit_sq_number.getText().toString())
                .params("packetMsg", RxDataTool.isEmpty(edit_info.getText().toString()) ? "恭喜发财，大吉大利" : edit_info.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Stored in the field rather than a local, because PayAsyncTask reads
                            // packetId and packetShowFlag from it once payment ends.
                            jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code != 0) {
                                RxToast.error(msg);
                            } else {
                               String packetId= jsonObject.getJSONObject("data").getString("packetId");
                                // On code 0 the new packetId is exchanged for an orderString,
                                // which PayAsyncTask hands to the payment SDK.
                                OkGo.<String>post(HttpConfig.getBaseApi() + "/api/pay/payPacket")
                                        .params("packetId", packetId)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response.body());
                                                    String orderString = jsonObject.getString("orderString");
                                                    PayAsyncTask payAsyncTask = new PayAsyncTask();
                                                    payAsyncTask.execute(orderString);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds and shows the six-digit password popup. price is the balance text shown on the
     * balance row.
     */
    private void showCode(String price) {
        View codeview = LayoutInflater.from(this).inflate(R.layout.item_dialog_pay, null);
        // A new popup and keypad view are made on each call, and initCode rebinds the tv_code
        // fields and the keypad listener to this view.
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(codeview)
                .enableBackgroundDark(true)
                .size(-1, -1)
                .setOnDissmissListener(() -> {
                    // Closing the popup by any route empties codes, so the next popup starts with
                    // no digits.
                    codes.clear();
                })
                .create();

        initCode(codeview);
        ImageView close = codeview.findViewById(R.id.close);
        TextView price_tv = codeview.findViewById(R.id.price);
        SuperTextView sp_type = codeview.findViewById(R.id.sp_pay_type);
        sp_group = codeview.findViewById(R.id.sp_pay_group);
        // Same picker as tv_zs_name, and it uses the same request code, so a group chosen here
        // lands in chooseUserId too.
        sp_group.setOnClickListener(v -> {
            Intent intent = new Intent(SendRedPackageActivity.this, ChoosePersonActivity.class);
            intent.putExtra("id", groupId);
            intent.putExtra("flag", isGroup);
            startActivityForResult(intent, CHOOSE_PERSON);
        });
        // When showGroup is true, the group row replaces the balance row and getGroupInfo fills it
        // with the first common group.
        sp_group.setVisibility(showGroup ? View.VISIBLE : View.GONE);
        sp_type.setVisibility(showGroup ? View.GONE : View.VISIBLE);
        if (showGroup) getGroupInfo();
        sp_type.setRightString("余额：" + price);
        // Shows the amount as typed in the active amount field, not a total derived from the
        // count.
        RxTextTool.getBuilder("")
                .append("¥")
                .append(packetType == 1 ? edit_zs_price.getText().toString() : edit_sq_price.getText().toString())
                .setProportion(1.2f)
                .setBold()
                .into(price_tv);
        close.setOnClickListener(v -> {
            customPopWindow.dissmiss();
        });
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        /*隐藏软键盘*/
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        // A reply can arrive after the screen has started closing; the popup is not shown then.
        if (!isFinishing())
            customPopWindow.showAtLocation(edit_info, Gravity.BOTTOM, 0,
                    0);
    }

    /**
     * Request code of both pickers, the recipient in initView and the common group here. Both
     * results reach the same onActivityResult branch.
     */
    private static final int CHOOSE_PERSON = 10086;


    /**
     * The first group becomes the default: its code goes to chooseUserId, its name to tv_zs_name,
     * and its name and coin balance to the group row. A later pick through onActivityResult
     * replaces these.
     */
    private void showGroupChoose(List<GroupBean.DataBean> data) {
        this.groupData = data;
        if (data.size() == 0) {
            RxToast.info("暂无共同群组");
            return;
        }
        chooseUserId = data.get(0).getGroupCode();
        tv_zs_name.setText(data.get(0).getGroupName());
        sp_group.setRightString(data.get(0).getGroupName() + "(¥:" + data.get(0).getUserCoin() + ")");
    }

    /**
     * Asks for the groups shared by the logged-in user and the intent's "id" user. A response that
     * is not successful is ignored without a message.
     */
    private void getGroupInfo() {
        OkGo.<String>post(HttpConfig.getBaseApi() + "/api/group/commonGroupList")
                .params("userCode", TUILogin.getUserId())
                .params("otherUserCode", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            GroupBean groupBean = new Gson().fromJson(response.body(), GroupBean.class);
                            if (groupBean.getData() == null || groupBean.getData().size() == 0) {
                                RxToast.info("暂无共同群组");
                            } else {
                                showGroupChoose(groupBean.getData());
                            }
                        }
                    }
                });
    }

    private XNumberKeyboardView xNumberKeyboardView;
    private ImageView tv_code1, tv_code2, tv_code3, tv_code4, tv_code5, tv_code6;
    /**
     * Digits typed on the keypad, at most six. They are emptied when the popup closes and when
     * send is rejected.
     */
    private List<String> codes = new ArrayList<>();

    private void initCode(View paylayout) {
        xNumberKeyboardView = (XNumberKeyboardView) paylayout.findViewById(R.id.view_keyboard);
        xNumberKeyboardView.setKeyboardType(1);

        tv_code1 = paylayout.findViewById(com.talteto.tuicore.R.id.tv_code1);
        tv_code2 = paylayout.findViewById(com.talteto.tuicore.R.id.tv_code2);
        tv_code3 = paylayout.findViewById(com.talteto.tuicore.R.id.tv_code3);
        tv_code4 = paylayout.findViewById(com.talteto.tuicore.R.id.tv_code4);
        tv_code5 = paylayout.findViewById(com.talteto.tuicore.R.id.tv_code5);
        tv_code6 = paylayout.findViewById(com.talteto.tuicore.R.id.tv_code6);

        tv_code1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tv_code2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tv_code3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tv_code4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tv_code5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tv_code6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        xNumberKeyboardView.setOnNumberKeyboardListener(new OnNumberKeyboardListener() {
            @Override
            public void onNumberKey(int keyCode, String content) {
                if (keyCode == -12) {//回删
                    // Delete on an empty list does nothing.
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        editCode();
                    }
                } else {
                    if (content != null && content.length() > 0) {
                        // Digits after the sixth are dropped, so a full entry has to be cut back
                        // with delete before it can change.
                        if (codes.size() < 6) {
                            codes.add(content.toString());
                            editCode();
                        }
                    }
                }
            }
        });
    }

    /**
     * Redraws the six boxes from codes.size(): with 3 digits, boxes 1 to 3 show drawable_pwd and
     * boxes 4 to 6 are transparent. Reaching exactly six triggers the send.
     */
    private void editCode() {
        String passwordone = codes.size() >= 1 ? "*" : "";
        String passwodtwo = codes.size() >= 2 ? "*" : "";
        String passwordthree = codes.size() >= 3 ? "*" : "";
        String passwordfour = codes.size() >= 4 ? "*" : "";
        String passwordfive = codes.size() >= 5 ? "*" : "";
        String passwordsix = codes.size() < 6 ? "" : "*";

        tv_code1.setImageResource(RxDataTool.isEmpty(passwordone) ? R.color.transparent : R.drawable.drawable_pwd);
        tv_code2.setImageResource(RxDataTool.isEmpty(passwodtwo) ? R.color.transparent : R.drawable.drawable_pwd);
        tv_code3.setImageResource(RxDataTool.isEmpty(passwordthree) ? R.color.transparent : R.drawable.drawable_pwd);
        tv_code4.setImageResource(RxDataTool.isEmpty(passwordfour) ? R.color.transparent : R.drawable.drawable_pwd);
        tv_code5.setImageResource(RxDataTool.isEmpty(passwordfive) ? R.color.transparent : R.drawable.drawable_pwd);
        tv_code6.setImageResource(RxDataTool.isEmpty(passwordsix) ? R.color.transparent : R.drawable.drawable_pwd);
        if (codes.size() == 6) {
            RxKeyboardTool.hideSoftInput(this);
            // With no group name set, the six digits stay in codes. The user must pick a group,
            // delete one digit and type it again to send.
            if (showGroup && RxDataTool.isEmpty(tv_zs_name.getText().toString())) {
                RxToast.info("请先选择共同群组");
            } else {
                send(getPhoneCode());
            }
        }
    }

    /**
     * Joins the digits in typing order: "1","2","3","4","5","6" gives "123456".
     */
    public String getPhoneCode() {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }
        return sb.toString();
    }

    /**
     * Recipient id in group mode, or group code in one-to-one mode. It is set by showGroupChoose
     * and onActivityResult, and the sheet's first two choices reset it to "".
     */
    private String chooseUserId;

    /**
     * From the "flag" extra, default true.
     */
    private boolean isGroup;

    /**
     * Balance payment (payType 1) carrying the six-digit password; the other fields and id roles
     * match sendPack.
     */
    private void send(String payPassword) {
        OkGo.<String>post(HttpConfig.SEND_COIN)
                .params("userId", MyConstant.getMyUserId(SendRedPackageActivity.this))
                .params("packetType", packetType)
                .params("payType", 1)
                .params("groupCode", isGroup ? groupId : chooseUserId)
                .params("giveUserCode", isGroup ? chooseUserId : groupId)
                .params("packetFlag", type)//1乐币，2现金
                .params("coinNum", packetType == 1 ? edit_zs_price.getText().toString() : edit_sq_price.getText().toString())
                .params("packetNum", packetType == 1 ? "1" : edit_sq_number.getText().toString())
                .params("packetMsg", RxDataTool.isEmpty(edit_info.getText().toString()) ? "恭喜发财，大吉大利" : edit_info.getText().toString())
                .params("payPassword", payPassword)//支付密码
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // On a rejected send, the digits are emptied and the boxes redrawn
                            // empty, so the password can be typed again in the same popup.
                            if (code != 0) {
                                RxToast.error(msg);
                                codes.clear();
                                editCode();
                            } else {
                                if (customPopWindow != null && customPopWindow.getPopupWindow().isShowing())
                                    customPopWindow.dissmiss();
                                // Without a callback, the popup closes but the screen stays open
                                // and nothing is delivered.
                                if (mCallBack != null) {
                                    String packetId = jsonObject.getJSONObject("data").getString("packetId");
                                    int packetShowFlag = jsonObject.getJSONObject("data").getInt("packetShowFlag");
                                    RedPacketBean redPacketBean = new RedPacketBean();
                                    redPacketBean.setPackageId(packetId);
                                    redPacketBean.setType(packetType);
                                    // Price and count are parsed from the same fields that were
                                    // sent: amount "10" with count "3" gives setPrice(10.0) and
                                    // setCount(3).
                                    redPacketBean.setPrice(Double.parseDouble((packetType == 1 ? edit_zs_price.getText().toString() : edit_sq_price.getText().toString())));
                                    redPacketBean.setPacketFlag(type);
                                    redPacketBean.setFromUserId(TUILogin.getUserId());
                                    redPacketBean.setFromUserName(TUILogin.getNickName());
                                    redPacketBean.setMsg(RxDataTool.isEmpty(edit_info.getText().toString()) ? "恭喜发财，大吉大利" : edit_info.getText().toString());
                                    redPacketBean.setStatus(0);
                                    redPacketBean.setPacketShowFlag(packetShowFlag);
                                    redPacketBean.setCount(packetType == 1 ? 1 : Integer.parseInt(edit_sq_number.getText().toString()));
                                    // A one-to-one packet carries empty recipient fields (there
                                    // chooseUserId holds the paying group); the others carry
                                    // chooseUserId and the label text.
                                    redPacketBean.setToUserId(packetType == 1 && !isGroup ? "" : chooseUserId);
                                    redPacketBean.setToUserName(packetType == 1 && !isGroup ? "" : tv_zs_name.getText().toString());
                                    mCallBack.onSuccess(new Gson().toJson(redPacketBean));
                                    finish();
                                    RxKeyboardTool.hideSoftInput(SendRedPackageActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Both watchers write the raw amount text into the same total view, so the last field edited
     * decides it. Typing "5" shows "¥5", and clearing the field shows "¥" rather than "¥0.00". The
     * amount is never multiplied by the count.
     */
    private void initPriceWatchers() {
        edit_zs_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                RxTextTool.getBuilder("")
                        .append("¥")
                        .append(s.toString())
                        .setProportion(1.6f)
                        .into(tv_all_price);

            }
        });
        edit_sq_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                RxTextTool.getBuilder("")
                        .append("¥")
                        .append(s.toString())
                        .setProportion(1.6f)
                        .into(tv_all_price);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data is taken, whichever picker sent it, since requestCode is not
        // checked. The extra "my_userId" becomes chooseUserId and "scan_type" becomes the label
        // text.
        if (resultCode == RESULT_OK && data != null) {
            chooseUserId = data.getExtras().getString("my_userId");
            tv_zs_name.setText(data.getExtras().getString("scan_type"));
            // The group row exists only once showCode has run.
            if (sp_group != null)
                sp_group.setRightString(tv_zs_name.getText().toString());
        }
    }

    /**
     * Runs the blocking PayTask.payV2 call off the main thread and handles its result back on it.
     */
    class PayAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            PayTask alipay = new PayTask(SendRedPackageActivity.this);
            // The result map crosses threads as a JSON string and is turned back into a map in
            // onPostExecute.
            Map<String, String> map = alipay.payV2(strings[0], true);
            return new Gson().toJson(map);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (TextUtils.isEmpty(s)) {
                RxToast.info("支付失败");
            } else {
                try {
                    Map map = new Gson().fromJson(s, Map.class);
                    PayResult payResult = new PayResult(map);
                    payResult.getResult();// 支付结果剖析
                    String resultStatus = payResult.getResultStatus();
                    // Only the resultStatus "9000" takes the success branch; any other status gets
                    // the cancel toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        RxToast.info("支付成功");
                        if (mCallBack != null) {
                            // Packet data comes from the sendPack reply held in jsonObject. Unlike
                            // send, toUserId and toUserName are empty for every packetType 1
                            // packet, in either mode.
                            String packetId = jsonObject.getJSONObject("data").getString("packetId");
                            int packetShowFlag = jsonObject.getJSONObject("data").getInt("packetShowFlag");
                            RedPacketBean redPacketBean = new RedPacketBean();
                            redPacketBean.setPackageId(packetId);
                            redPacketBean.setType(packetType);
                            redPacketBean.setPrice(Double.parseDouble((packetType == 1 ? edit_zs_price.getText().toString() : edit_sq_price.getText().toString())));
                            redPacketBean.setPacketFlag(type);
                            redPacketBean.setFromUserId(TUILogin.getUserId());
                            redPacketBean.setFromUserName(TUILogin.getNickName());
                            redPacketBean.setMsg(RxDataTool.isEmpty(edit_info.getText().toString()) ? "恭喜发财，大吉大利" : edit_info.getText().toString());
                            redPacketBean.setStatus(0);
                            redPacketBean.setPacketShowFlag(packetShowFlag);
                            redPacketBean.setCount(packetType == 1 ? 1 : Integer.parseInt(edit_sq_number.getText().toString()));
                            redPacketBean.setToUserId(packetType == 1 ? "" : chooseUserId);
                            redPacketBean.setToUserName(packetType == 1 ? "" : tv_zs_name.getText().toString());
                            mCallBack.onSuccess(new Gson().toJson(redPacketBean));
                            finish();

                        }
                    } else {
                        RxToast.info("您已取消支付操作");
                    }
                } catch (Exception e) {
                    // Any exception is only printed, including JSON and number parsing errors, and
                    // the screen stays open.
                    e.printStackTrace();
                }
            }
        }

    }

}
