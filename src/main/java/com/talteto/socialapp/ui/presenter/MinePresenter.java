/*
 * Loads three separate pieces of data for MineFragment: a user's profile, a custom info record,
 * and an unread count. Every call uses unLoadBind, and none reads another's result, so they can be
 * issued in any order.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.CustomInfoBean;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.fragment.MineFragment;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;

public class MinePresenter extends IPresenter<MineFragment> {

    public void getUserInfo(String userId) {
        OkGo.<LoginUserInfoBean>post(HttpConfig.USER_INFO)
                .params("userId", userId)
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }
                        .unLoadBind(mView)
                        .execute(bean -> {
                            // A null bean skips the update, so showData never gets null from this
                            // path.
                            if (bean!=null){
                                mView.showData(bean);
                            }
                        }));
    }

    public void getCustomInfo() {
        OkGo.<CustomInfoBean>post(HttpConfig.CUSTOM_INFO)
                .execute(new CallBackOption<CustomInfoBean>() {
                }
                        .unLoadBind(mView)
                        .execute(bean -> {
                            // Only the phone field of CustomInfoBean reaches the view, and a null
                            // bean is ignored.
                            if (bean!=null){
                                mView.showCustom(bean.getPhone());
                            }
                        }));
    }

    /**
     * The user id is read from the UserInfo singleton here, whereas getUserInfo takes it as a
     * parameter.
     */
    public void getRedNumber() {
        OkGo.<Integer>post(HttpConfig.UNREAD_NUM)
                .params("userId",UserInfo.getInstance().getMyUserId())
                .execute(new CallBackOption<Integer>() {
                }
                        .unLoadBind(mView)
                        .execute(num -> {
                            mView.showNumber(num);
                        }));
    }
}
