/*
 * Declares what a group-apply list view exposes: its context, a generic refresh, and a new request
 * list.
 */
package com.talteto.tuigroup.ui.interfaces;

import android.content.Context;

import com.talteto.tuigroup.bean.GroupApplyInfo;

import java.util.List;

public interface IGroupApplyLayout {
    Context getContext();

    void onDataSetChanged();

    void onGroupApplyInfoListChanged(List<GroupApplyInfo> list);
}
