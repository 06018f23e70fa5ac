/*
 * Shows the contact list inside this screen, with a search entry and a pop-up menu anchored to the
 * add icon. initData embeds the contact list and builds the menu through setContactMenu. It then
 * makes the add icon toggle that menu and the search bar open the search screen. The menu's single
 * listener checks the clicked action's name and opens add-friend, group-chat creation or, once a
 * permission dialog is confirmed, the code scanner.
 */
package com.talteto.socialapp.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.talteto.socialapp.R;
import com.talteto.socialapp.base.BaseFragment;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.FragmentFriendBinding;
import com.talteto.socialapp.ui.ScanCodeActivity;
import com.talteto.socialapp.ui.presenter.FriendPresenter;
import com.talteto.socialapp.utils.DialogUtils;
import com.talteto.socialapp.utils.TUIUtils;
import com.talteto.tuicontact.ui.pages.TUIContactFragment;
import com.talteto.tuicore.component.action.PopActionClickListener;
import com.talteto.tuicore.component.action.PopMenuAction;
import com.talteto.tuicore.component.menu.Menu;
import com.tamsiree.rxkit.RxActivityTool;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends BaseFragment<FriendPresenter, FragmentFriendBinding> {
    /**
     * Built once in setContactMenu and null until then, which the add-icon handler checks before
     * toggling.
     */
    private Menu menu;

    @Override
    protected FriendPresenter getPresenter() {
        return new FriendPresenter();
    }

    @Override
    protected void initData() {
        // The child manager ties the embedded contact list to this fragment's own lifecycle, and
        // replace rather than add keeps a second call from stacking another copy in the frame.
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame, new TUIContactFragment()).commit();
        // Must run before the add icon's handler is wired, since it creates the menu that handler
        // toggles.
        setContactMenu();
        mBinding.imgAdd.setOnClickListener(view -> {
            if (menu == null) {
                return;
            }
            if (menu.isShowing()) {
                menu.hide();
            } else {
                menu.show();
            }
        });
        mBinding.viewSearch.setOnClickListener(v -> {
            // The target screen is opened by name through TUIUtils, with an empty bundle.
            TUIUtils.startActivity("SearchPersonActivity",new Bundle());
        });
    }

    @Override
    protected void lazyLoadData() {

    }

    public void setContactMenu() {
        menu = new Menu(requireActivity(), mBinding.imgAdd);
        List<PopMenuAction> popMenuActions = new ArrayList<>(3);
        // One listener serves all three actions and tells them apart by comparing the action name
        // with the same string each action was given when built below, so a renamed action must
        // change in both places.
        PopActionClickListener popActionClickListener = new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                PopMenuAction action = (PopMenuAction) data;
                if (TextUtils.equals(action.getActionName(), getResources().getString(R.string.add_friend))) {
                    //添加通讯录好友
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isGroup", false);
                    TUIUtils.startActivity("AddMoreActivity", bundle);
                }
                // Matched against the literal name set on the group action below, not against a
                // string resource.
                if ("添加群聊".equals(action.getActionName())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("my_userId", UserInfo.getInstance().getMyUserId());
                    TUIUtils.startActivity("StartGroupChatActivity", bundle);
                }
                if (TextUtils.equals(action.getActionName(), getResources().getString(R.string.scan_data))) {
                    DialogUtils.showPermission(requireActivity(), 1, new DialogUtils.OnPermission() {
                        @Override
                        public void onSure(Dialog dialog) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            // scan_type set to true is the only extra this screen hands to the
                            // scanner.
                            bundle.putBoolean("scan_type", true);
                            RxActivityTool.skipActivity(requireActivity(), ScanCodeActivity.class,bundle);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    });
                }
                // Runs after every action, including scan, whose screen opens only later when the
                // dialog is confirmed.
                menu.hide();
            }
        };
        // Insertion order sets the menu order: group chat, add friend, scan.
        PopMenuAction popMenuAction = new PopMenuAction();
        popMenuAction.setActionName("添加群聊");
        popMenuAction.setIconResId(R.mipmap.icon_add_group_list);
        popMenuAction.setActionClickListener(popActionClickListener);
        popMenuActions.add(popMenuAction);
        PopMenuAction addFriendAction = new PopMenuAction();
        addFriendAction.setActionName(getResources().getString(R.string.add_friend));
        addFriendAction.setIconResId(R.mipmap.icon_add_friend);
        addFriendAction.setActionClickListener(popActionClickListener);
        popMenuActions.add(addFriendAction);
        PopMenuAction scanAction = new PopMenuAction();
        scanAction.setActionName(getResources().getString(R.string.scan_data));
        scanAction.setIconResId(R.mipmap.icon_scan_friend);
        scanAction.setActionClickListener(popActionClickListener);
        popMenuActions.add(scanAction);
        menu.setMenuAction(popMenuActions);
    }
}
