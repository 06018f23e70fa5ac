/*
 * A layout contract that takes a group's edits, by data and type code, and whole-group updates.
 */
package com.talteto.tuigroup.ui.interfaces;

import com.talteto.tuicore.component.interfaces.ILayout;
import com.talteto.tuigroup.bean.GroupInfo;

public interface IGroupMemberLayout extends ILayout {

    void onGroupInfoModified(Object data, int type);

    void onGroupInfoChanged(GroupInfo groupInfo);

}
