/*
 * Fetches friends, blocked users, joined groups or a group's members from the IM SDK through
 * asynchronous callbacks, turns each entry into a ContactItemBean and hands the list to the view
 * given to setContactListView. loadDataSource maps a source constant to these loaders. The
 * contacts-tab case chains the unread-request count, then the groups, then the friends, each
 * request starting inside the previous one's callback. A failed list request yields an empty list
 * rather than an error, so the view still gets a list. Member paging keeps nextSeq and the members
 * buffer between calls.
 */
package com.talteto.tuicontact.presenter;

import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.indexlib.IndexBar.widget.IndexBar;
import com.talteto.tuicontact.ui.interfaces.IContactListView;
import com.talteto.tuicontact.ui.view.ContactListView;
import com.talteto.tuicore.util.WordUtil;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Loads a contact list from the IM service and hands it to its view: friends, the blacklist,
 * joined groups, the contacts tab (the new-friend entry with the unread requests, the groups, then
 * the friends) or a group's members page by page.
 */
public class ContactPresenter {
    /** Id of the new-friend entry at the top of the contacts tab. */
    public static final String NEW_FRIEND_ID = "new_friend";
    /**
     * Must be set before loadDataSource, because each branch there calls the view, and the method
     * references are bound when the branch runs.
     */
    private IContactListView view;
    /**
     * Paging cursor for loadGroupMemberList, where 0 means start from the first page.
     */
    private long nextSeq;
    /**
     * Updated only when the application list loads, so a failed load keeps the previous count (0
     * at first).
     */
    private int friendApplicationUnreadCount;
    /**
     * Grows with each page; the view is given copies, so later pages do not change a list it
     * already holds.
     */
    private final List<ContactItemBean> members = new ArrayList<>();

    public void setContactListView(IContactListView view) {
        this.view = view;
    }

    public void loadDataSource(int dataSrc) {
        switch (dataSrc) {
            case ContactListView.DataSource.FRIEND_LIST:
                // view::onDataSourceChanged captures the current view right away, so a null view
                // throws here and not in the callback.
                loadFriends(view::onDataSourceChanged);
                break;
            case ContactListView.DataSource.BLACK_LIST:
                loadUsers(V2TIMManager.getFriendshipManager()::getBlackList, false, view::onDataSourceChanged);
                break;
            case ContactListView.DataSource.GROUP_LIST:
                loadGroups(view::onDataSourceChanged);
                break;
            case ContactListView.DataSource.CONTACT_LIST:
                // Three requests run in sequence. The final list is the new-friend entry, then
                // every group, then the friends. For example, 2 groups and 3 friends give 6 rows,
                // the first 3 marked top, so SuspensionDecoration draws letter headers only over
                // the friends.
                loadUnreadCount(() -> loadGroups(groups -> loadFriends(friends -> {
                    List<ContactItemBean> list = new ArrayList<>();
                    ContactItemBean newFriend = new ContactItemBean(NEW_FRIEND_ID, "新的朋友");
                    // Marking as top keeps the entry out of the letter headers and the pinned
                    // header.
                    newFriend.setTop(true);
                    list.add(newFriend);
                    for (ContactItemBean group : groups) {
                        group.setTop(true);
                        list.add(group);
                    }
                    list.addAll(friends);
                    view.onDataSourceChanged(list);
                })));
                break;
            default:
                // An unknown source constant still answers the view, with an empty list.
                view.onDataSourceChanged(new ArrayList<>());
        }
    }

    /** The next page of the group's members; the first call starts from the first page. */
    public void loadGroupMemberList(String groupId) {
        // Whenever nextSeq is 0, whether before the first call or after a result that returned 0,
        // the buffer is cleared and the listing starts over.
        if (nextSeq == 0) {
            members.clear();
        }
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                    ContactItemBean bean = new ContactItemBean(info.getUserID(), info.getNickName());
                    bean.setAvatarUrl(info.getFaceUrl());
                    members.add(bean);
                }
                // Stored before the view is told, so a view that checks getNextSeq while handling
                // the update sees the new cursor.
                nextSeq = result.getNextSeq();
                view.onDataSourceChanged(new ArrayList<>(members));
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the members loaded so far are sent again, and nextSeq stays the same,
                // so the next call asks for the same page.
                view.onDataSourceChanged(new ArrayList<>(members));
            }
        });
    }

    /** The blacklist is loaded again whenever it changes. */
    public void setBlackListListener() {
        // Overrides only the two blacklist callbacks; either one reloads the whole blacklist and
        // does not patch it by the changed ids.
        V2TIMManager.getFriendshipManager().setFriendListener(new V2TIMFriendshipListener() {
            @Override
            public void onBlackListAdd(List<V2TIMFriendInfo> infoList) {
                loadDataSource(ContactListView.DataSource.BLACK_LIST);
            }

            @Override
            public void onBlackListDeleted(List<String> userList) {
                loadDataSource(ContactListView.DataSource.BLACK_LIST);
            }
        });
    }

    /** The friend requests sent to me and not yet seen, shown on the new-friend entry. */
    public int getFriendApplicationUnreadCount() {
        return friendApplicationUnreadCount;
    }

    private void loadUnreadCount(Runnable done) {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                friendApplicationUnreadCount = result.getUnreadCount();
                done.run();
            }

            @Override
            public void onError(int code, String desc) {
                // The chain goes on after an error, so the contacts tab still loads, showing the
                // last known count.
                done.run();
            }
        });
    }

    /** Above 0 while a group has more members to load. */
    public long getNextSeq() {
        return nextSeq;
    }

    private void loadFriends(Consumer<List<ContactItemBean>> done) {
        loadUsers(V2TIMManager.getFriendshipManager()::getFriendList, true, done);
    }

    /** My friends or the users I blocked, as the given IM list gives them. */
    private void loadUsers(Consumer<V2TIMValueCallback<List<V2TIMFriendInfo>>> source, boolean friends, Consumer<List<ContactItemBean>> done) {
        // source is a bound SDK method such as getFriendList or getBlackList, and it receives this
        // callback.
        source.accept(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> infos) {
                List<ContactItemBean> list = new ArrayList<>();
                for (V2TIMFriendInfo info : infos) {
                    ContactItemBean bean = new ContactItemBean(info.getUserID(), info.getUserProfile().getNickName());
                    bean.setRemark(info.getFriendRemark());
                    bean.setAvatarUrl(info.getUserProfile().getFaceUrl());
                    bean.setSignature(info.getUserProfile().getSelfSignature());
                    // The same flag goes on every bean in the list: true for friends, false for
                    // the blacklist.
                    bean.setFriend(friends);
                    // Set last because it is computed from getDisplayName, after the remark and
                    // the nickname are in place.
                    bean.setPxType(IndexBar.tagOf(WordUtil.getSpells(bean.getDisplayName())));
                    list.add(bean);
                }
                done.accept(list);
            }

            @Override
            public void onError(int code, String desc) {
                // An empty list on error lets the contacts-tab chain still show the new-friend
                // entry and the groups.
                done.accept(new ArrayList<>());
            }
        });
    }

    private void loadGroups(Consumer<List<ContactItemBean>> done) {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> infos) {
                List<ContactItemBean> list = new ArrayList<>();
                for (V2TIMGroupInfo info : infos) {
                    ContactItemBean bean = new ContactItemBean(info.getGroupID(), info.getGroupName());
                    bean.setAvatarUrl(info.getFaceUrl());
                    // Groups get no pxType, unlike the users in loadUsers.
                    bean.setGroup(true);
                    list.add(bean);
                }
                done.accept(list);
            }

            @Override
            public void onError(int code, String desc) {
                done.accept(new ArrayList<>());
            }
        });
    }
}
