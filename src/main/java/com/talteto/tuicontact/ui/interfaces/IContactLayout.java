/*
 * Extends ILayout with one accessor returning the layout's ContactListView.
 */
package com.talteto.tuicontact.ui.interfaces;

import com.talteto.tuicontact.ui.view.ContactListView;
import com.talteto.tuicore.component.interfaces.ILayout;

public interface IContactLayout extends ILayout {
    ContactListView getContactListView();
}
