/*
 * Callbacks for a contact list: one receives the updated friend list, the other signals changed
 * friend applications.
 */
package com.talteto.tuicontact.ui.interfaces;

import com.talteto.tuicontact.bean.ContactItemBean;

import java.util.List;

public interface IContactListView {
    /**
     * 好友列表数据更新时回调
     * @param list list
     */
    void onDataSourceChanged(List<ContactItemBean> list);

    /**
     * 申请好友列表更新时回调
     */
    void onFriendApplicationChanged();
}
