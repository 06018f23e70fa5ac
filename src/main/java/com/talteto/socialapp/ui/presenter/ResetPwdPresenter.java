/*
 * Resets either the login password or the pay password for the current user, picking the endpoint
 * by type. On success it shows a toast and calls RxActivityTool.finishActivity().
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.ResetPwdActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.view.RxToast;

public class ResetPwdPresenter extends IPresenter<ResetPwdActivity> {

    /**
     * type 1 picks RESET_PWD; any other value, including 0 or 2, picks RESET_PAY_PWD. The server
     * checks the verification code the user typed.
     */
    public void updatePwd(String flag,String password,String verifyCode,int type) {
        // userId comes from the UserInfo singleton, sent with password and verifyCode.
        OkGo.post(type==1? HttpConfig.RESET_PWD:HttpConfig.RESET_PAY_PWD)
                .params("userId", UserInfo.getInstance().getMyUserId())
                .params("password", password)
                .params("verifyCode", verifyCode)
                .execute(new CallBackOption<Object>() {
                }
                        .loadBind(mView)
                        .execute(str -> {
                            // The toast says the operation succeeded. Finishing follows at once,
                            // so the screen closes without waiting for the user.
                            RxToast.info("操作成功");
                            RxActivityTool.finishActivity();
                        }));
    }
}
