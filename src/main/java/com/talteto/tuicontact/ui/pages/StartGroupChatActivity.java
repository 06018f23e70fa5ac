/*
 * Wires a ContactListView and a new ContactPresenter to each other, loads the friend list and
 * records the ids of the rows the user selects, in selection order. The confirm action then opens
 * CreatGroupActivity with those ids joined by commas, and it requires at least one pick.
 */
package com.talteto.tuicontact.ui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talteto.tuicontact.R;
import com.talteto.tuicontact.presenter.ContactPresenter;
import com.talteto.tuicontact.ui.view.ContactListView;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a group chat: the friends are picked in the list ("确定(n)"), then CreatGroupActivity
 * applies to create the group with them (extras "code", the picked accounts comma-separated, and
 * "my_userId", handed on).
 */
public class StartGroupChatActivity extends BaseLightActivity {
    /**
     * Kept in pick order; remove(Object) drops the first equal id, which undoes a single
     * selection.
     */
    private final List<String> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_start_group_chat_activity);
        findViewById(R.id.icon_back).setOnClickListener(v -> finish());
        ContactListView list = findViewById(R.id.group_create_member_list);
        ContactPresenter presenter = new ContactPresenter();
        // The presenter and the list must point at each other before loadDataSource, because the
        // presenter sends its results to this list.
        presenter.setContactListView(list);
        list.setPresenter(presenter);
        list.setOnSelectChangeListener((bean, selected) -> {
            if (selected) {
                picked.add(bean.getId());
            } else {
                picked.remove(bean.getId());
            }
            // The list is told the new state after picked changes, so its display matches the
            // stored ids.
            list.upNewListViewStatus(bean, selected);
        });
        list.setOnUserOnListensr(() -> {
            if (picked.isEmpty()) {
                ToastUtil.toastShortMessage("请选择群成员");
                return;
            }
            startActivity(new Intent(this, CreatGroupActivity.class)
                    .putExtra("code", TextUtils.join(",", picked))
                    .putExtra("my_userId", getIntent().getStringExtra("my_userId")));
        });
        // Loaded last, after both listeners are attached.
        list.loadDataSource(ContactListView.DataSource.FRIEND_LIST);
    }
}
