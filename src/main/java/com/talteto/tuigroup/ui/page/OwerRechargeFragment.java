/*
 * Lists coin exchange requests for one group, filtered by the handle flag it was created with, and
 * lets the user agree or disagree with one. newInstance stores the group id and flag,
 * onViewCreated reads them back, and showData loads the list. Clicking an item child opens a
 * TUIKitDialog whose buttons call exchange. exchange posts the decision and then refreshes both
 * the host activity's balance and this list. The list is also reloaded when the fragment is
 * unhidden or the pager marks it visible.
 */
package com.talteto.tuigroup.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.component.dialog.TUIKitDialog;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.RechargeBean;
import com.talteto.tuigroup.ui.view.RechargeAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.RxDataTool;

import java.util.ArrayList;

public class OwerRechargeFragment extends Fragment {
    private RecyclerView recyclerView;
    private String groupId;
    private int type;
    private RechargeAdapter rechargeAdapter;
    /**
     * Set in onViewCreated. setUserVisibleHint checks it so that it can tell whether the view
     * setup has happened yet.
     */
    private String userId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_ower_recharge, container, false);
        recyclerView = inflate.findViewById(R.id.recycle);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These reads assume the fragment was made through newInstance. "scan_type" holds the
        // handle flag.
        groupId = getArguments().getString("id");
        type = getArguments().getInt("scan_type");
        userId = MyConstant.getMyUserId(requireContext());
        rechargeAdapter = new RechargeAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(rechargeAdapter);
        // position is captured at click time. The row is looked up by that position only when a
        // dialog button is pressed.
        rechargeAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            new TUIKitDialog(getContext())
                    .builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle("是否同意当前申请？")
                    .setDialogWidth(0.75f)
                    .setPositiveButton("同意", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exchange(true, rechargeAdapter.getData().get(position).getId());
                        }
                    })
                    .setNegativeButton("不同意", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exchange(false, rechargeAdapter.getData().get(position).getId());
                        }
                    })
                    .show();
        });
        showData();
    }

    /**
     * No reload happens here. Loads come from onViewCreated, onHiddenChanged and
     * setUserVisibleHint.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This fires only for show and hide transactions, not for pager swipes.
        if (!hidden)

            showData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can deliver this hint before onViewCreated, when userId, groupId and the
        // adapter are still unset. The userId check skips those early calls, and onViewCreated
        // then loads on its own. For example, the first page's initial true hint is skipped, and
        // its onViewCreated calls showData.
        if (isVisibleToUser && !RxDataTool.isEmpty(userId))
            showData();
    }

    /**
     * agree is sent as status 1 and disagree as status 2. The user id is read again from the
     * context rather than from the field.
     */
    private void exchange(boolean agree, int id) {
        OkGo.<String>post(HttpConfig.OWER_EXCHANGE_COIN_HANDLE)
                .params("userId", MyConstant.getMyUserId(requireContext()))
                .params("exchangeId", id)
                .params("status", agree ? 1 : 2)
                .execute(new StringCallback() {
                    // This relies on the host being OwerRechargeActivity. The balance and the list
                    // are refreshed whatever code the server returns, unless the user has left.
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!isAdded()) return;
                        ((OwerRechargeActivity) requireActivity()).getMoney();
                        showData();
                    }
                });
    }

    private void showData() {

        // handleFlag is this fragment's type, 0 or 1 as passed in by the host's tabs.
        OkGo.<String>post(HttpConfig.OWER_EXCHANGE_COIN_LIST)
                .params("groupCode", groupId)
                .params("userId", userId)
                .params("handleFlag", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            RechargeBean bean = new Gson().fromJson(response.body(), RechargeBean.class);
                            // The list is replaced only when the code is 0 and at least one row
                            // came back. A nonzero code or zero rows clears the list and sets the
                            // empty layout.
                            if (bean.getCode()==0&&bean.getData().getRows().size() > 0)
                                rechargeAdapter.setList(bean.getData().getRows());
                            else {
                                rechargeAdapter.setList(new ArrayList<>());
                                rechargeAdapter.setEmptyView(R.layout.item_empty_view);
                            }
                        } else {
                            // An unsuccessful HTTP reply is handled the same way, with a cleared
                            // list and the empty layout.
                            rechargeAdapter.setList(new ArrayList<>());
                            rechargeAdapter.setEmptyView(R.layout.item_empty_view);
                        }

                    }
                });
    }

    public static OwerRechargeFragment newInstance(String id, int type) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("scan_type", type);
        OwerRechargeFragment fragment = new OwerRechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
