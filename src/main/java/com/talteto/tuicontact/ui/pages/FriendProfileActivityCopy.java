/*
 * Shows a friend's profile screen. onCreate links a FriendProfileLayoutCopy and a
 * FriendProfilePresenter to each other. It then fills the layout from the "chatId" extra, or from
 * the serializable "content" extra when that id is empty. Between onCreate and onDestroy the
 * activity is registered on the default EventBus, so a type-100 event can update the shown remark
 * on the main thread. The button callbacks either open a one-to-one chat or close the screen after
 * a friend is deleted.
 */
package com.talteto.tuicontact.ui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talteto.tuicontact.R;
import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.model.MessageEventModel;
import com.talteto.tuicontact.presenter.FriendProfilePresenter;
import com.talteto.tuicontact.ui.view.FriendProfileLayoutCopy;
import com.talteto.tuicontact.util.ContactUtils;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMConversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendProfileActivityCopy extends BaseLightActivity {

    private FriendProfileLayoutCopy layout;
    private FriendProfilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.contact_friend_profile_activity_copy);
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A missing "type" extra gives 0.
        int type = getIntent().getIntExtra("type", 0);
        layout = findViewById(R.id.friend_profile_copy);
        layout.setType(type);
        presenter = new FriendProfilePresenter();
        layout.setPresenter(presenter);
        presenter.setFriendProfileLayout(layout);
        layout.addActivity(this);
        Intent intent = getIntent();
        String chatId = intent.getStringExtra("chatId");
        layout.loadUserInfo(this);
        if (!TextUtils.isEmpty(chatId)) {
            layout.initData(chatId);
        } else {
            layout.initData(intent.getSerializableExtra("content"));
        }
        layout.setOnButtonClickListener(new FriendProfileLayoutCopy.OnButtonClickListener() {
            @Override
            public void onStartConversationClick(ContactItemBean bean) {
                // The name falls back from remark to nickname to id. For example, an empty remark
                // and the nickname "Ann" give "Ann".
                String displayName = bean.getId();
                if (!TextUtils.isEmpty(bean.getRemark())) {
                    displayName = bean.getRemark();
                } else {
                    if (!TextUtils.isEmpty(bean.getNickName())) {
                        displayName = bean.getNickName();
                    }
                }
                ContactUtils.startChatActivity(bean.getId(), V2TIMConversation.V2TIM_C2C, displayName, "");
            }

            @Override
            public void onDeleteFriendClick(String friendId) {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventModel event) {
        // 100 = friend remark changed
        if (event.getType() == 100) {
            layout.modifyRemark(event.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate, so events stop reaching this destroyed
        // screen's layout.
        EventBus.getDefault().unregister(this);
    }

}
