/*
 * Reads a QR code from the live camera or from a picked album image, then opens a profile screen
 * for whatever the code names. Both sources feed the decoded text into one rule. Text beginning
 * with "@" is a group code: checkGroupInvite first checks it on the app server, then getGroupInfo
 * looks it up in the IM SDK. Any other text is taken as a user ID and looked up by getData. A
 * successful lookup starts the next screen from the application context and closes this one, while
 * errors leave the scanner in place with a toast.
 */
package com.talteto.socialapp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talteto.socialapp.R;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseDefaultPresenter;
import com.talteto.socialapp.databinding.ActivityScanCodeBinding;
import com.talteto.socialapp.utils.DialogUtils;
import com.talteto.socialapp.utils.Uri2PathUtil;
import com.talteto.tuicontact.TUIContactService;
import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.bean.GroupInfo;
import com.talteto.tuicontact.ui.pages.FriendProfileActivity;
import com.talteto.tuicontact.ui.pages.FriendProfileActivityCopy;
import com.talteto.tuicontact.util.TUIContactLog;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.ErrorMessageConverter;
import com.talteto.tuicore.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodeActivity extends BaseActivity<BaseDefaultPresenter, ActivityScanCodeBinding> {

    private static final String TAG = ScanCodeActivity.class.getSimpleName();
    /**
     * Path of the last picked album image.
     */
    private String path;

    @Override
    protected BaseDefaultPresenter getPresenter() {
        return new BaseDefaultPresenter();
    }

    @Override
    protected void initData() {
        // Started here so the camera preview is live without a tap; imgScan calls the same method
        // to restart it later.
        showCaptureFragment(); //初始化扫码页面

        // The same RxActivityTool.finishActivity call closes the screen after a successful user or
        // group lookup.
        mBinding.iconClose.setOnClickListener(v -> RxActivityTool.finishActivity());

        mBinding.imgScan.setOnClickListener(v -> showCaptureFragment());

        //点击打开本地相册
        mBinding.imgAlbum.setOnClickListener(v -> {
            // The permission dialog, with type 5, is shown first; the picker starts only from
            // onSure, and cancelling does nothing.
            DialogUtils.showPermission(ScanCodeActivity.this, 5, new DialogUtils.OnPermission() {
                @Override
                public void onSure(Dialog dialog) {
                    dialog.dismiss();
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
                    photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // onActivityResult does not compare this request code 2, so any result that
                    // brings back an Intent is read as a picked image.
                    startActivityForResult(photoPickerIntent, 2);
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            });
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked, not resultCode; Uri2PathUtil turns the image Uri
        // into a file path, and a null path means nothing is decoded and no message is shown.
        if (data != null) {
            String imgPath = Uri2PathUtil.getRealPathFromUri(this, data.getData());
            path = imgPath;
            if (imgPath != null) {
                // The image goes to analyzeCallbackPath, whose failure branch only shows a toast,
                // since there is no camera scan to restart.
                CodeUtils.analyzeBitmap(imgPath, analyzeCallbackPath);
            }
        }
    }

    /**
     * 显示扫码Fragment
     */
    private void showCaptureFragment() {
        // A new fragment is built on every call and replace() swaps it into fl_my_container in
        // place of the previous one, so calling this again restarts scanning from a fresh
        // fragment; R.layout.my_camera is passed in through CodeUtils.setFragmentArgs.
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }


    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            if (!TextUtils.isEmpty(result)) {
                // The whole string, "@" included, is passed on; checkGroupInvite posts it as
                // groupCode and getGroupInfo uses it unchanged as the group ID.
                if (result.startsWith("@")) {
                    checkGroupInvite(result);
                } else {
                    getData(result);
                }
            } else {
                ToastUtil.toastShortMessage("扫描结果为空");
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // After a failed decode the fragment is rebuilt, so the camera keeps scanning instead
            // of stopping after one miss.
            RxToast.showToast("扫描失败，请重试");
            showCaptureFragment();//重新开始扫描
        }
    };

    /**
     * Callback for album images; it routes decoded text by the same leading-"@" rule as the camera
     * callback.
     */
    CodeUtils.AnalyzeCallback analyzeCallbackPath = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            if (result.startsWith("@")) {
                checkGroupInvite(result);
            } else {
                getData(result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // Decoding the same file again gives the same answer: tell the user instead.
            RxToast.showToast("未识别到二维码，请换一张图片");
        }
    };


    /**
     * Posts the code as form field groupCode to HttpConfig.GROUP_INFO and reads data.inviteCheck
     * from the JSON reply. A value of 1 shows a toast and closes the screen; any other number,
     * such as 0, goes on to getGroupInfo with the same code. A reply lacking data or inviteCheck,
     * or holding a non-numeric value, throws JSONException and only shows the retry toast.
     */
    public void checkGroupInvite(String groupCode) {
        OkGo.<String>post(HttpConfig.GROUP_INFO)
            .params("groupCode", groupCode)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Only a successful response whose body has data.inviteCheck goes further.
                    // Otherwise the scanner stays open with a toast.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            JSONObject data = jsonObject.getJSONObject("data");
                            int inviteCheck = data.getInt("inviteCheck");//1.扫描二维码进群功能关闭
                            if (inviteCheck == 1) {
                                ToastUtil.toastShortMessage("扫描二维码进群功能管关闭");
                                finish();
                            } else {
                                getGroupInfo(groupCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.toastShortMessage("扫描失败，请重试");
                        }

                    }
                }
            });
    }

    /**
     * Looks up one user by ID through the IM SDK. Each returned profile becomes a ContactItemBean,
     * but only the first one's ID is used: it is sent as extra chatId to
     * FriendProfileActivityCopy. An empty reply starts nothing and leaves the scanner open.
     */
    private void getData(String userId) {
        //请求用户信息
        List<String> imIds = new ArrayList<>();
        imIds.add(userId);
        V2TIMManager.getInstance().getUsersInfo(imIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                List<ContactItemBean> mFriendList = new ArrayList<>();
                for (V2TIMUserFullInfo info : v2TIMUserFullInfos) {
                    ContactItemBean contact = new ContactItemBean();
                    contact.setNickName(info.getNickName());
                    contact.setId(info.getUserID());
                    contact.setAvatarUrl(info.getFaceUrl());
                    contact.setSignature(info.getSelfSignature());
                    mFriendList.add(contact);
                }
                if (mFriendList.size() > 0) {
                    // The activity is started from the application context rather than this
                    // Activity, which Android allows only with FLAG_ACTIVITY_NEW_TASK, so the next
                    // line sets that flag.
                    Intent intent = new Intent(TUIContactService.getAppContext(), FriendProfileActivityCopy.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("chatId", mFriendList.get(0).getId());
                    TUIContactService.getAppContext().startActivity(intent);
                    // This screen closes only after the profile screen has been started.
                    RxActivityTool.finishActivity();



                }
            }

            @Override
            public void onError(int code, String desc) {
                // The log gets the message that ErrorMessageConverter builds from code and desc,
                // while the toast shows the raw desc.
                TUIContactLog.e(TAG, "loadUserProfile err code = " + code + ", desc = " + ErrorMessageConverter.convertIMError(code, desc));
                RxToast.info(desc);
            }
        });
    }

    /**
     * Fetches group details for one ID from the IM group manager. Results are read in order: a
     * result code of 0 is copied into a GroupInfo, and the first non-zero code shows its message
     * and returns, so nothing opens even if earlier results succeeded. Only the first collected
     * GroupInfo is passed on.
     */
    public void getGroupInfo(String groupId) {
        List<String> loadCommunityGroupList = new ArrayList<>();
        loadCommunityGroupList.add(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(loadCommunityGroupList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                List<GroupInfo> groups = new ArrayList<>();
                for (V2TIMGroupInfoResult groupInfoResult : v2TIMGroupInfoResults) {
                    if (groupInfoResult.getResultCode() == 0) {
                        GroupInfo groupInfo = new GroupInfo();
                        groupInfo.setId(groupInfoResult.getGroupInfo().getGroupID());
                        groupInfo.setFaceUrl(groupInfoResult.getGroupInfo().getFaceUrl());
                        groupInfo.setGroupName(groupInfoResult.getGroupInfo().getGroupName());
                        groupInfo.setMemberCount(groupInfoResult.getGroupInfo().getMemberCount());
                        groupInfo.setGroupType(groupInfoResult.getGroupInfo().getGroupType());
                        groups.add(groupInfo);
                    } else {
                        RxToast.error(groupInfoResult.getResultMessage());
                        return;
                    }
                }

                if (groups.size() > 0) {
                    Intent intent = new Intent(TUIContactService.getAppContext(), FriendProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The Serializable cast selects the putExtra(String, Serializable) overload,
                    // and FriendProfileActivity receives the group under the key content.
                    intent.putExtra("content", (Serializable) groups.get(0));
                    TUIContactService.getAppContext().startActivity(intent);
                    RxActivityTool.finishActivity();
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Code and description are joined into one error toast, and the scanner stays
                // open.
                RxToast.error(code + "---------" + desc);
            }
        });
    }
}
