/*
 * Callbacks for opening the delete, list and add member pages for a group; setSelectedMember is
 * optional and does nothing by default.
 */
package com.talteto.tuigroup.ui.interfaces;

import com.talteto.tuigroup.bean.GroupInfo;

import java.util.ArrayList;

public interface IGroupMemberListener {

    default void setSelectedMember(ArrayList<String> selectIDList) {
    }

    void forwardDeleteMember(GroupInfo groupInfo);

    void forwardListMember(GroupInfo groupInfo);

    void forwardAddMember(GroupInfo groupInfo);
}
