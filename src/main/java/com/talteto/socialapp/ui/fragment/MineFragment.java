/*
 * Runs the user's own profile page: it fetches support contact info once at setup and the current
 * user's details on every resume, and fills rows and header from what the public show methods
 * receive. showData stores the latest user record in a field that the wallet row's click handler
 * reads, to choose between the payment-password setup screen and the red-packet screen. The other
 * rows open screens, and three of them pass a different "safe" number to the same settings screen.
 */
package com.talteto.socialapp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;

import com.talteto.socialapp.R;
import com.talteto.socialapp.base.BaseFragment;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.FragmentMineBinding;
import com.talteto.socialapp.ui.ConnectActivity;
import com.talteto.socialapp.ui.CreateAliActivity;
import com.talteto.socialapp.ui.DownLoadActivity;
import com.talteto.socialapp.ui.MineRedPackageActivity;
import com.talteto.socialapp.ui.ModifyPrivactivity;
import com.talteto.socialapp.ui.SettingActivity;
import com.talteto.socialapp.ui.UserInfoActivity;
import com.talteto.socialapp.ui.presenter.MinePresenter;
import com.talteto.socialapp.utils.DialogUtils;
import com.talteto.socialapp.utils.ImageUtils;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.view.RxToast;

public class MineFragment extends BaseFragment<MinePresenter, FragmentMineBinding> {


    /**
     * Stays null until showData runs; the sp0 handler treats null like a user who already has a
     * payment password.
     */
    private LoginUserInfoBean userInfoBean;

    @Override
    protected MinePresenter getPresenter() {
        return new MinePresenter();
    }

    @Override
    protected void initData() {
        initListener();
        mPresenter.getCustomInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just once, so the header is refetched each
        // time.
        mPresenter.getUserInfo(UserInfo.getInstance().getMyUserId());
    }

    /**
     * The text set here is what the sp2 click handler later dials.
     */
    public void showCustom(String value) {
        mBinding.sp2.setRightString(value);
    }

    /**
     * Zero gets a transparent background and any other count a red badge. For example, 3 shows "3"
     * on red and 0 shows "0" with no badge.
     */
    public void showNumber(Integer value) {
        if (value == 0) {
            mBinding.sp1.getRightTextView().setBackgroundResource(R.color.transparent);
        } else {
            mBinding.sp1.getRightTextView().setBackgroundResource(R.drawable.drawable_red);
        }
        mBinding.sp1.getRightTextView().setGravity(Gravity.CENTER);
        mBinding.sp1.setRightString(value + "");
    }

    public void showData(LoginUserInfoBean result) {
        this.userInfoBean = result;
        // Falls back to the user code when the nickname is empty.
        mBinding.tvName.setText(RxDataTool.isEmpty(result.getNickName()) ? result.getUserCode() : result.getNickName());
        mBinding.tvAccount.setText(String.format("乐度号：%s", result.getUserCode()));
        mBinding.tvMobile.setText(String.format("手机号:%S", result.getPhoneNum()));
        ImageUtils.loadImage(mBinding.imgHead, result.getHeadImg());
    }

    private void initListener() {
        mBinding.viewInfo.setOnClickListener(view -> RxActivityTool.skipActivity(requireContext(), UserInfoActivity.class));
        mBinding.imgCode.setOnClickListener(view -> DialogUtils.showCode(requireActivity()));

        mBinding.sp0.setOnSuperTextViewClickListener(view -> {
            // The check needs a loaded record with an empty pay password. If the record is still
            // null, the tap goes straight to the red-packet screen.
            if (userInfoBean != null && RxDataTool.isEmpty(userInfoBean.getPayPassword())) {
                RxToast.info("请先设置支付密码");
                Bundle bundle = new Bundle();
                // The numeric id goes in as a string, and type 4 tells CreateAliActivity which
                // mode to open in.
                bundle.putString("userId", "" + userInfoBean.getId());
                bundle.putInt("type", 4);
                RxActivityTool.skipActivity(requireContext(), CreateAliActivity.class, bundle);
            } else {
                RxActivityTool.skipActivity(requireContext(), MineRedPackageActivity.class);
            }
        });
        mBinding.sp1.setOnSuperTextViewClickListener(view -> RxActivityTool.skipActivity(requireContext(), DownLoadActivity.class));
        mBinding.sp8.setOnSuperTextViewClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("send", false);
            RxActivityTool.skipActivity(requireContext(), ConnectActivity.class, bundle);
        });
        mBinding.sp2.setOnSuperTextViewClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills the dialer with whatever number showCustom last set; it does
            // not place the call.
            Uri data = Uri.parse("tel:" + mBinding.sp2.getRightString());

            intent.setData(data);
            startActivity(intent);
        });
        mBinding.sp3.setOnSuperTextViewClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("safe", 2);
            // The "safe" extra picks the SettingActivity mode: 2 here, 1 for sp5 and 3 for sp7.
            RxActivityTool.skipActivity(requireContext(), SettingActivity.class, bundle);
        });
        mBinding.sp4.setOnSuperTextViewClickListener(view -> RxActivityTool.skipActivity(requireContext(), ModifyPrivactivity.class));
        mBinding.sp5.setOnSuperTextViewClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("safe", 1);
            RxActivityTool.skipActivity(requireContext(), SettingActivity.class, bundle);
        });
        mBinding.sp7.setOnSuperTextViewClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("safe", 3);
            RxActivityTool.skipActivity(requireContext(), SettingActivity.class, bundle);
        });

    }

    @Override
    protected void lazyLoadData() {

    }
}
