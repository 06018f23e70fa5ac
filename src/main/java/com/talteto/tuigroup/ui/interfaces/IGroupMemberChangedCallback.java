/*
 * A single callback that is told which group member was removed.
 */
package com.talteto.tuigroup.ui.interfaces;

import com.talteto.tuigroup.bean.GroupMemberInfo;

public interface IGroupMemberChangedCallback {

    void onMemberRemoved(GroupMemberInfo memberInfo);
}
