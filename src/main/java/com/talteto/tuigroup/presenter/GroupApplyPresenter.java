/*
 * Loads join requests for one group from the IM service and pushes them to the layout, then sends
 * accept or refuse decisions back. Both decisions share one callback that, on success, sets the
 * request's status in place and asks the layout to redraw, so the layout must hold the same
 * GroupApplyInfo objects the presenter handed it. Failures only show a toast with the code and
 * description.
 */
package com.talteto.tuigroup.presenter;

import com.talteto.tuicore.util.ToastUtil;
import com.talteto.tuigroup.bean.GroupApplyInfo;
import com.talteto.tuigroup.ui.interfaces.IGroupApplyLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's join requests on the IM service, shown by the layout; accept or refuse one.
 */
public class GroupApplyPresenter {
    private final IGroupApplyLayout layout;

    public GroupApplyPresenter(IGroupApplyLayout layout) {
        this.layout = layout;
    }

    public void loadGroupApplies(String groupId) {
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onSuccess(V2TIMGroupApplicationResult result) {
                List<GroupApplyInfo> list = new ArrayList<>();
                // The service returns requests for every group the user can handle, so only those
                // whose group id matches are kept; an empty list still reaches the layout.
                for (V2TIMGroupApplication application : result.getGroupApplicationList()) {
                    if (application.getGroupID().equals(groupId)) list.add(new GroupApplyInfo(application));
                }
                layout.onGroupApplyInfoListChanged(list);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(code + ", " + desc);
            }
        });
    }

    public void acceptApply(GroupApplyInfo info) {
        V2TIMManager.getGroupManager().acceptGroupApplication(info.getApplication(), "", handled(info, 1));
    }

    public void refuseApply(GroupApplyInfo info) {
        V2TIMManager.getGroupManager().refuseGroupApplication(info.getApplication(), "", handled(info, -1));
    }

    /**
     * Status 1 marks accepted and -1 refused; the layout treats any non-zero status as handled.
     */
    private V2TIMCallback handled(GroupApplyInfo info, int status) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                info.setStatus(status);
                layout.onDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(code + ", " + desc);
            }
        };
    }
}
