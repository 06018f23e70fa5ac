/*
 * Lets the logged-in user view and edit their profile. initData asks the presenter for the profile
 * and wires the edit controls, and showData stores the result in userInfoBean. Every update sends
 * all five fields, and the unchanged ones are taken from userInfoBean, so showData must run before
 * any edit. The avatar path is chooseImage, then onActivityResult, then uploadFile, then
 * uploadSuccess. When an update succeeds, updateSuccess copies the name and avatar into UserInfo
 * and the IM profile, then reloads.
 */
package com.talteto.socialapp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.ActivityUserInfoBinding;
import com.talteto.socialapp.ui.presenter.UserInfoPresenter;
import com.talteto.socialapp.utils.DialogUtils;
import com.talteto.socialapp.utils.ImageUtils;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.File;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter, ActivityUserInfoBinding> {

    /**
     * This request code ties the picker launched in chooseImage to its result in onActivityResult.
     */
    private static final int RC_CHOOSE_PHOTO = 1001;

    /**
     * This field is null until showData runs, and every edit listener reads it.
     */
    private LoginUserInfoBean userInfoBean;

    @Override
    protected UserInfoPresenter getPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void initData() {
        mPresenter.getUserInfo(UserInfo.getInstance().getMyUserId());
        // The row shows the new nickname at once, before the server confirms the update.
        mBinding.sp1.setOnClickListener(v -> DialogUtils.EditDialog(UserInfoActivity.this, "修改昵称", mBinding.sp1.getRightString(), "请输入需要修改的昵称", (dialog, result) -> {
            mBinding.sp1.setRightString(result);
            mPresenter.updateUserInfo(userInfoBean.getHeadImg(), result, userInfoBean.getSex(), userInfoBean.getSign(), userInfoBean.getAddress());
            dialog.dismiss();
        }));
        mBinding.sp3.setOnClickListener(v -> DialogUtils.EditDialog(UserInfoActivity.this, "修改居住地", mBinding.sp3.getRightString(), "请输入你的居住地", (dialog, result) -> {
            mBinding.sp3.setRightString(result);
            mPresenter.updateUserInfo(userInfoBean.getHeadImg(), userInfoBean.getNickName(), userInfoBean.getSex(), userInfoBean.getSign(), result);
            dialog.dismiss();
        }));
        // The signature is also pushed to the IM profile here, because updateSelfInfo only syncs
        // the nickname and avatar.
        mBinding.sp7.setOnSuperTextViewClickListener(v -> DialogUtils.EditDialog(UserInfoActivity.this, "个性签名", mBinding.sp7.getRightString(), "请输入您的个性签名", (dialog, result) -> {
            mBinding.sp7.setRightString(result);
            mPresenter.updateUserInfo(userInfoBean.getHeadImg(), userInfoBean.getNickName(), userInfoBean.getSex(), result, userInfoBean.getAddress());
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.setSelfSignature(result);
            V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    RxToast.info("更新数据成功");
                }

                @Override
                public void onError(int code, String desc) {
                    RxToast.error("更新数据失败，失败原因：" + desc);
                }
            });
            dialog.dismiss();
        }));
        mBinding.sp4.setOnSuperTextViewClickListener(v -> DialogUtils.showCode(UserInfoActivity.this));
        // The photo picker opens only after the user confirms the permission dialog.
        mBinding.sp0.setRightImageViewClickListener(v -> DialogUtils.showPermission(UserInfoActivity.this, 1, new DialogUtils.OnPermission() {
            @Override
            public void onSure(Dialog dialog) {
                chooseImage();
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {

            }
        }));

        mBinding.spModify.setOnClickListener(v -> {
            // A checked check1 maps to sex 1 and anything else maps to 2, so with neither box
            // ticked the update sends 2. This matches the mapping used in showData.
            int sex = mBinding.check1.isChecked() ? 1 : 2;
            mPresenter.updateUserInfo(userInfoBean.getHeadImg(), userInfoBean.getNickName(), sex, userInfoBean.getSign(), userInfoBean.getAddress());
        });
    }

    /**
     * The name and avatar are written to the UserInfo singleton first, then mirrored to the IM
     * self profile.
     */
    public void updateSuccess(String name, String img) {
        UserInfo.getInstance().setName(name);
        UserInfo.getInstance().setAvatar(img);
        updateSelfInfo(name, img);
        // Reloaded so that the next edit sends the fields as now saved, not as first loaded.
        mPresenter.getUserInfo(UserInfo.getInstance().getMyUserId());
    }

    private void updateSelfInfo(String name, String img) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(img);
        info.setNickname(name);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                RxToast.info("更新数据成功");
            }

            @Override
            public void onError(int code, String desc) {
                RxToast.error("更新数据失败，失败原因：" + desc);
            }
        });
    }

    public void showData(LoginUserInfoBean bean) {
        this.userInfoBean = bean;
        // An empty nickname falls back to the user code.
        mBinding.sp1.setRightString(RxDataTool.isEmpty(bean.getNickName()) ? bean.getUserCode() : bean.getNickName());
        mBinding.check1.setChecked(bean.getSex() == 1);
        mBinding.check2.setChecked(bean.getSex() == 2);
        mBinding.sp3.setRightString(bean.getAddress());
        mBinding.sp6.setRightString(String.format("%s", bean.getUserCode()));
        // %S upper-cases the formatted phone number, and a null value prints "NULL".
        mBinding.sp5.setRightString(String.format("%S", bean.getPhoneNum()));
        mBinding.sp7.setRightString(bean.getSign());
        ImageUtils.loadImage(mBinding.sp0.getRightIconIV(), bean.getHeadImg());
    }

    /**
     * Only the head image is replaced with the uploaded URL, while the other fields come from the
     * last loaded profile.
     */
    public void uploadSuccess(String url) {
        mPresenter.updateUserInfo(url, userInfoBean.getNickName(), userInfoBean.getSex(), userInfoBean.getSign(), userInfoBean.getAddress());

    }

    private void chooseImage() {
        // Photos taken with the camera are saved in a "BGAPhotoPickerTakePhoto" folder under the
        // external storage root.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(UserInfoActivity.this)
                .cameraFileDir(takePhotoDir)
                .maxChooseCount(1)
                .pauseOnScroll(false)
                .build(), RC_CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            // At most one photo can be chosen, so element 0 is the only choice, and an empty
            // selection changes nothing.
            if (BGAPhotoPickerActivity.getSelectedPhotos(data).size() == 0) {
                return;
            }
            String path = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
            // The circular preview appears immediately, before the upload finishes.
            ImageUtils.setCircleImage(path, mBinding.sp0.getRightIconIV());
            mPresenter.uploadFile(new File(path));
        }
    }
}
