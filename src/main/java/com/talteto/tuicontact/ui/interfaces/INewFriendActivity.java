/*
 * Callback receiving the current FriendApplicationBean list whenever that data changes.
 */
package com.talteto.tuicontact.ui.interfaces;

import com.talteto.tuicontact.bean.FriendApplicationBean;

import java.util.List;

public interface INewFriendActivity {
    void onDataSourceChanged(List<FriendApplicationBean> list);
}
