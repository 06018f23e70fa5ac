/*
 * Shows the blocked-contacts list and opens a profile screen for a tapped entry. onCreate inflates
 * the layout and wires the back icon and item clicks. Each onResume then creates a fresh
 * ContactPresenter, links it both ways with the list view, registers the blacklist listener and
 * asks the list to load the BLACK_LIST source.
 */
package com.talteto.tuicontact.ui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.talteto.tuicontact.R;
import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.presenter.ContactPresenter;
import com.talteto.tuicontact.ui.view.ContactListView;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.gyf.immersionbar.ImmersionBar;

public class BlackListActivity extends BaseLightActivity {
    private ImageView back;
    private ContactListView mListView;
    private ContactPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_blacklist_activity);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        init();
    }

    private void init() {
        back = findViewById(R.id.icon_back);
        back.setOnClickListener(v -> finish());
        mListView=findViewById(R.id.black_list);
        mListView.hide();
        mListView.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {

                Intent intent = new Intent(BlackListActivity.this, FriendProfileActivityCopy.class);
                // The tapped contact travels under the "content" extra, so ContactItemBean must be
                // Serializable or Parcelable for this putExtra call.
                intent.putExtra("content", contact);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDataSource();
    }
    public void loadDataSource() {
        // A new presenter is built on every resume, so the list reloads after returning from a
        // profile screen.
        presenter=new ContactPresenter();
        mListView.setPresenter(presenter);
        presenter.setContactListView(mListView);
        presenter.setBlackListListener();
        mListView.loadDataSource(ContactListView.DataSource.BLACK_LIST);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
