/*
 * Handles two searches on one screen, picked by the isGroup extra read once in onCreate. A search
 * hides the previous result, then either posts the keyword to the backend through OkGo or asks the
 * IM SDK for the group's info. A hit goes through show, which records foundId and reveals the
 * result card. The add button then uses foundId, plus addSource for users or addOpt for groups, so
 * these fields always describe the latest successful search.
 */
package com.talteto.tuicontact.ui.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.talteto.tuicontact.R;
import com.talteto.tuicontact.ui.interfaces.IAddMoreActivity;
import com.talteto.tuicontact.util.ContactUtils;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.net.CallBackOption;
import com.talteto.tuicore.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Adds a friend, found by account code or phone through the backend (extra "isGroup" false), or
 * joins a group found by its id in the IM service ("isGroup" true): search, then "添加" or "申请加入".
 */
public class AddMoreActivity extends BaseLightActivity implements IAddMoreActivity {
    /**
     * Read once from the intent; titles, hints, button text and the search and add paths all
     * depend on it.
     */
    private boolean isGroup;
    /**
     * Null until a search succeeds, and kept from the last hit after a later search fails.
     */
    private String foundId;
    /**
     * The group's add option from the IM SDK, passed through to ContactUtils.joinGroup.
     */
    private int addOpt;
    /** How the user found was searched: by their account code or by their phone. */
    private String addSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_add_more_activity);
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        ((TextView) findViewById(R.id.tv_title)).setText(isGroup ? "添加群聊" : "添加好友");
        EditText search = findViewById(R.id.edt_search);
        search.setHint(isGroup ? "请输入群ID" : "请输入乐度号或手机号");
        ((TextView) findViewById(R.id.btn_add)).setText(isGroup ? "申请加入" : "添加到通讯录");
        findViewById(R.id.icon_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_search).setOnClickListener(v -> {
            // Trimmed, so a query of only spaces counts as empty and shows the hint as a toast.
            String key = search.getText().toString().trim();
            // Hidden before searching, so only a successful new search shows a result card again.
            findViewById(R.id.result).setVisibility(View.GONE);
            if (key.isEmpty()) {
                ToastUtil.toastShortMessage(search.getHint().toString());
            } else if (isGroup) {
                searchGroup(key);
            } else {
                searchUser(key);
            }
        });
        findViewById(R.id.btn_add).setOnClickListener(v -> {
            if (isGroup) {
                ContactUtils.joinGroup(foundId, addOpt, () -> { });
            } else {
                ContactUtils.addFriend(foundId, addSource, () -> { });
            }
        });
    }

    private void searchUser(String key) {
        // The backend answer is read as a string map using the keys userCode, nickName and
        // headImg.
        OkGo.<Map<String, String>>post(HttpConfig.SEARCH_FRIEND)
                .params("keyWord", key)
                .execute(new CallBackOption<Map<String, String>>() {
                }
                        .loadBind(this)
                        .execute(user -> {
                            // A case-insensitive match of the typed key against the found code
                            // means a code search: "ab12" for code "AB12" gives
                            // AddSource_Type_code, and any other key counts as a phone search.
                            addSource = key.equalsIgnoreCase(user.get("userCode")) ? "AddSource_Type_code" : "AddSource_Type_phone";
                            show(user.get("userCode"), user.get("nickName"), user.get("headImg"));
                        }));
    }

    private void searchGroup(String groupId) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                // One group id is asked for, so the first result is the one; a non-zero result
                // code means no such group.
                if (results.get(0).getResultCode() != 0) {
                    ToastUtil.toastShortMessage("群不存在");
                    return;
                }
                V2TIMGroupInfo info = results.get(0).getGroupInfo();
                // Stored before show, so the join button has the add option as soon as the card
                // appears.
                addOpt = info.getGroupAddOpt();
                show(info.getGroupID(), info.getGroupName(), info.getFaceUrl());
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void show(String id, String name, String faceUrl) {
        foundId = id;
        GlideEngine.loadImage((ImageView) findViewById(R.id.ivAvatar), faceUrl);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_id)).setText((isGroup ? "群ID：" : "乐度号：") + id);
        findViewById(R.id.result).setVisibility(View.VISIBLE);
    }
}
