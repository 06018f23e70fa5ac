/*
 * Hosts the contacts tab's ContactListView and links a new ContactPresenter to it both ways in
 * onViewCreated, so the presenter can push data into the view and the view can call the presenter.
 * Data is requested in onResume, so the list reloads each time the fragment comes back to the
 * foreground. Row taps are routed by kind: the new-friend entry opens its screen by name through
 * TUICore, a group row opens FriendProfileActivity with a GroupInfo, and any other row opens
 * FriendProfileActivityCopy with the row itself.
 */
package com.talteto.tuicontact.ui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talteto.tuicontact.R;
import com.talteto.tuicontact.bean.GroupInfo;
import com.talteto.tuicontact.presenter.ContactPresenter;
import com.talteto.tuicontact.ui.view.ContactListView;
import com.talteto.tuicore.TUICore;

/**
 * The contacts tab's list: the new-friend entry, the joined groups and the friends under the A-Z
 * bar, loaded again each time it shows. A friend opens their profile, a group its profile.
 */
public class TUIContactFragment extends Fragment {
    private ContactListView contactListView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        contactListView = view.findViewById(R.id.contact_listview);
        contactListView.hide();
        // The presenter and the view hold references to each other. Both links are set here,
        // before the first load, because that load only happens in onResume, which follows
        // onViewCreated.
        ContactPresenter presenter = new ContactPresenter();
        presenter.setContactListView(contactListView);
        contactListView.setPresenter(presenter);
        contactListView.setOnItemClickListener((position, bean) -> {
            // The new-friend row is matched by its fixed id before anything else, because it is
            // neither a group nor a user that could be opened.
            if (ContactPresenter.NEW_FRIEND_ID.equals(bean.getId())) {
                TUICore.startActivity(requireContext(), "NewFriendActivity", null);
            } else if (bean.isGroup()) {
                // The group screen gets only an id, a name and an avatar, taken from the row's
                // nickname and avatar URL.
                GroupInfo group = new GroupInfo();
                group.setId(bean.getId());
                group.setGroupName(bean.getNickName());
                group.setFaceUrl(bean.getAvatarUrl());
                startActivity(new Intent(requireContext(), FriendProfileActivity.class).putExtra("content", group));
            } else {
                startActivity(new Intent(requireContext(), FriendProfileActivityCopy.class).putExtra("content", bean));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a profile or the new-friend screen shows fresh
        // data. contactListView is already set, because onViewCreated always runs before onResume.
        contactListView.loadDataSource(ContactListView.DataSource.CONTACT_LIST);
    }
}
