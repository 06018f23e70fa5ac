/*
 * Wraps an IM group application together with a status that the screens can change after handling
 * it.
 */
package com.talteto.tuigroup.bean;

import com.tencent.imsdk.v2.V2TIMGroupApplication;

import java.io.Serializable;

/**
 * A request to join a group and how it was handled: 0 waiting, 1 accepted, -1 refused.
 */
public class GroupApplyInfo implements Serializable {
    private final V2TIMGroupApplication application;
    private int status;

    public GroupApplyInfo(V2TIMGroupApplication application) {
        this.application = application;
        // An unhandled request keeps the default 0; a handled one becomes 1 if agreed and -1 for
        // any other result.
        if (application.getHandleStatus() != V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED) {
            status = application.getHandleResult() == V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_RESULT_AGREE ? 1 : -1;
        }
    }

    public V2TIMGroupApplication getApplication() {
        return application;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only this local status, not the SDK's record.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
