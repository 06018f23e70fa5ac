/*
 * Saves and reads privacy settings for ModifyPrivactivity. updatePri posts four flags for the
 * current user, and getUserInfo fetches the profile and passes it to showData.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.ModifyPrivactivity;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;

public class ModifyPrivaPresenter extends IPresenter<ModifyPrivactivity> {
    /**
     * Each boolean is sent as 1 or 0. For example, codeAddFlag true and verifyFlag false go out as
     * codeAddFlag=1 and verifyFlag=0.
     */
    public void updatePri(boolean codeAddFlag, boolean groupAddFlag, boolean cardAddFlag, boolean verifyFlag) {
        OkGo.post(HttpConfig.MODIFY_USER_PRI)
                .params("userId", UserInfo.getInstance().getMyUserId())
                .params("codeAddFlag", codeAddFlag ? 1 : 0)
                .params("groupAddFlag", groupAddFlag ? 1 : 0)
                .params("cardAddFlag", cardAddFlag ? 1 : 0)
                .params("verifyFlag", verifyFlag ? 1 : 0)
                .execute(new CallBackOption<Object>() {
                }.loadBind(mView)
                        .execute(o -> {
                            // Only verifyFlag is reported back, and it comes from the method's own
                            // argument. The response, typed as Object, is not read.
                            mView.updateSuccess(verifyFlag);
                        }));
    }

    public void getUserInfo() {
        OkGo.<LoginUserInfoBean>post(HttpConfig.USER_INFO)
                .params("userId", UserInfo.getInstance().getMyUserId())
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }
                        .unLoadBind(mView)
                        .execute(bean -> {
                            mView.showData(bean);
                        }));
    }
}
