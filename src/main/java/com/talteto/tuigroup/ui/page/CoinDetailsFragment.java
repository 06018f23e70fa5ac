/*
 * Shows one list of coin records for a group and a record type. newInstance packs the two values
 * into arguments, and onCreate reads them back. onCreateView builds the list with an empty
 * adapter, and onViewCreated then starts the request that fills it. The request sends the group,
 * the current user and the record type. Returned rows go into the adapter; no rows, a non-zero
 * code or an HTTP failure each show the empty-row layout instead.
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
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.CoinRecordBean;
import com.talteto.tuigroup.ui.view.CoinDetailsAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class CoinDetailsFragment extends Fragment {

    /**
     * newInstance and onCreate must use these same keys, or the fields read back as null.
     */
    private static final String ARG_PARAM1 = "groupId";
    private static final String ARG_PARAM2 = "type";

    private String groupID;
    private String type;
    private CoinDetailsAdapter coinDetailsAdapter;
    private String myUserId;

    /**
     * param1 is the group id and param2 is the record type, which is sent to the server as
     * recordType.
     */
    public static CoinDetailsFragment newInstance(String param1, String param2) {
        CoinDetailsFragment fragment = new CoinDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both groupID and type stay null.
        if (getArguments() != null) {
            groupID = getArguments().getString(ARG_PARAM1);
            type = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin_details, container, false);
        RecyclerView rv = view.findViewById(R.id.recycle);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter starts empty and must exist before onViewCreated calls getData, which fills
        // it or sets its empty view.
        coinDetailsAdapter = new CoinDetailsAdapter(new ArrayList<>());
        rv.setAdapter(coinDetailsAdapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }


    /**
     * Each successful call replaces the whole adapter list with the returned rows instead of
     * adding to it.
     */
    public void getData() {
        OkGo.<String>post(HttpConfig.COIN_RECORD_LIST)
                .params("groupCode", groupID)
                .params("userId", MyConstant.getMyUserId(requireContext()))
                .params("recordType", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            CoinRecordBean bean = new Gson().fromJson(response.body(), CoinRecordBean.class);
                            if (bean.getCode() == 0) {
                                if (bean.getData().getRows().size() > 0) {
                                    coinDetailsAdapter.setList(bean.getData().getRows());
                                } else {
                                    coinDetailsAdapter.setEmptyView(R.layout.item_empty_view);
                                }
                            } else {
                                coinDetailsAdapter.setEmptyView(R.layout.item_empty_view);
                            }
                        } else {
                            coinDetailsAdapter.setEmptyView(R.layout.item_empty_view);
                        }
                    }
                });
    }
}
