/*
 * Callback receiving one ContactItemBean when profile data changes.
 */
package com.talteto.tuicontact.ui.interfaces;

import com.talteto.tuicontact.bean.ContactItemBean;

public interface IFriendProfileLayout {
    void onDataSourceChanged(ContactItemBean bean);
}
