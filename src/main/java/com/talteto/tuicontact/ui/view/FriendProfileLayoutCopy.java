/*
 * Shows one user's profile and carries out the actions on it through a FriendProfilePresenter. The
 * hosting screen sets the presenter, the activity, the button listener and, through loadUserInfo,
 * the logged-in id before calling initData. The presenter then delivers the profile to
 * onDataSourceChanged, which stores the bean and redraws every field and button. Deleting,
 * blacklisting and adding each reload or report through presenter callbacks. modifyRemark saves an
 * edited remark and redraws once the presenter reports success.
 */
package com.talteto.tuicontact.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talteto.tuicontact.R;
import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.presenter.FriendProfilePresenter;
import com.talteto.tuicontact.ui.interfaces.IFriendProfileLayout;
import com.talteto.tuicontact.ui.pages.BlackListActivity;
import com.talteto.tuicontact.util.ContactUtils;
import com.talteto.tuicore.TUICore;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;

/**
 * A user's profile: avatar, name, id, remark and signature, with "发消息", for a friend "删除好友",
 * for a stranger "添加到通讯录", and the blacklist switch (adding opens the blacklist). Tapping the
 * remark opens UpRemarkActivity, which posts the new remark back.
 */
public class FriendProfileLayoutCopy extends LinearLayout implements IFriendProfileLayout {
    private FriendProfilePresenter presenter;
    private OnButtonClickListener listener;
    private Activity activity;
    /**
     * The profile that was last drawn. It is null until the first onDataSourceChanged, which is
     * why several handlers check it.
     */
    private ContactItemBean bean;
    /**
     * Null until loadUserInfo runs; until then no profile counts as the user's own.
     */
    private String selfId;
    private int type;

    public interface OnButtonClickListener {
        void onStartConversationClick(ContactItemBean bean);

        void onDeleteFriendClick(String friendId);
    }

    public FriendProfileLayoutCopy(Context context) {
        this(context, null);
    }

    public FriendProfileLayoutCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.contact_friend_profile_layout_copy, this);
        // The back button finishes the screen only if addActivity has been called.
        findViewById(R.id.icon_back).setOnClickListener(v -> {
            if (activity != null) {
                activity.finish();
            }
        });
        findViewById(R.id.btn_chat).setOnClickListener(v -> {
            if (listener != null && bean != null) {
                listener.onStartConversationClick(bean);
            }
        });
        findViewById(R.id.btn_delete).setOnClickListener(v -> {
            if (bean != null) {
                // Deletes through the presenter first; the listener hears of it only from the
                // presenter's success callback.
                presenter.deleteFriend(bean.getId(), () -> {
                    if (listener != null) {
                        listener.onDeleteFriendClick(bean.getId());
                    }
                });
            }
        });
        // Once the request has been answered, the profile is loaded again, so the add button hides
        // once the user is a friend.
        findViewById(R.id.btn_add).setOnClickListener(v -> ContactUtils.addFriend(bean.getId(), "AddSource_Type_code", () -> presenter.loadProfile(bean.getId())));
        findViewById(R.id.btn_black).setOnClickListener(v -> {
            // Toggles from the drawn state: a user on the blacklist is removed and any other user
            // is added. For example, if isBlackList is false, add is true, and after the reload
            // the blacklist screen opens.
            boolean add = !bean.isBlackList();
            presenter.setBlackList(bean.getId(), add, () -> {
                presenter.loadProfile(bean.getId());
                if (add) {
                    getContext().startActivity(new Intent(getContext(), BlackListActivity.class));
                }
            });
        });
        findViewById(R.id.tv_remark).setOnClickListener(v -> {
            // Only friends have a remark to edit. The current remark is passed under the key
            // "type".
            if (bean != null && bean.isFriend()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", bean.getRemark());
                TUICore.startActivity(getContext(), "UpRemarkActivity", bundle);
            }
        });
    }

    /** Kept for the screens that pass it; 0 is the plain profile. */
    public void setType(int type) {
        this.type = type;
    }

    public void setPresenter(FriendProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public void addActivity(Activity activity) {
        this.activity = activity;
    }

    /** Notes who is logged in: my own profile has no buttons. */
    public void loadUserInfo(Context context) {
        // Must run before a profile is drawn, because onDataSourceChanged compares each id with
        // this value.
        selfId = TUILogin.getLoginUser();
    }

    public void initData(String chatId) {
        // Loads by id alone; nothing is drawn until the presenter answers.
        presenter.loadProfile(chatId);
    }

    /** A ContactItemBean is shown at once and then loaded again by its id. */
    public void initData(Object data) {
        if (data instanceof ContactItemBean) {
            // Draws the given bean at once so the screen has content while the fresh profile
            // loads. Data of any other type is ignored.
            onDataSourceChanged((ContactItemBean) data);
            presenter.loadProfile(((ContactItemBean) data).getId());
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void modifyRemark(String remark) {
        if (bean != null) {
            // The bean and the screen change only after the presenter reports success.
            presenter.modifyRemark(bean.getId(), remark, () -> {
                bean.setRemark(remark);
                onDataSourceChanged(bean);
            });
        }
    }

    @Override
    public void onDataSourceChanged(ContactItemBean bean) {
        this.bean = bean;
        // Storing the bean comes first, because every button handler reads it. An empty remark or
        // signature falls back to a fixed caption.
        GlideEngine.loadImage((ImageView) findViewById(R.id.ivAvatar), bean.getAvatarUrl());
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getDisplayName());
        ((TextView) findViewById(R.id.tv_id)).setText("ID：" + bean.getId());
        ((TextView) findViewById(R.id.tv_remark)).setText("备注：" + (TextUtils.isEmpty(bean.getRemark()) ? "未设置" : bean.getRemark()));
        ((TextView) findViewById(R.id.tv_signature)).setText(TextUtils.isEmpty(bean.getSignature()) ? "暂无签名" : bean.getSignature());
        // self is false while selfId is still null, so in that case the buttons depend on
        // friendship alone.
        boolean self = bean.getId().equals(selfId);
        // A friend shows chat, delete, blacklist and remark. A stranger shows chat, add and
        // blacklist. The user's own profile hides chat, delete, add and blacklist, but keeps the
        // remark if it is marked as a friend.
        findViewById(R.id.tv_remark).setVisibility(bean.isFriend() ? VISIBLE : GONE);
        findViewById(R.id.btn_chat).setVisibility(self ? GONE : VISIBLE);
        findViewById(R.id.btn_delete).setVisibility(bean.isFriend() && !self ? VISIBLE : GONE);
        findViewById(R.id.btn_add).setVisibility(bean.isFriend() || self ? GONE : VISIBLE);
        findViewById(R.id.btn_black).setVisibility(self ? GONE : VISIBLE);
        ((TextView) findViewById(R.id.btn_black)).setText(bean.isBlackList() ? "移出黑名单" : "加入黑名单");
    }
}
