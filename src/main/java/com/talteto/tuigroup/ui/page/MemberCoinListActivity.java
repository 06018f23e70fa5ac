/*
 * Shows a group's members with their coin balances, fetched once from HttpConfig.GROUP_COIN_LIST
 * using the group code passed in the "id" extra. The parsed response is kept in coinBean. loadData
 * turns any list of its entries into one flat list: a letter header row, then that letter's member
 * rows, sorted by letter, and hands it to CoinAdapter. The search box re-runs loadData on a
 * filtered copy of coinBean. The wave side bar scrolls to the header of the touched letter, so
 * both act on data only after the request has filled coinBean and the adapter.
 */
package com.talteto.tuigroup.ui.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.talteto.tuicore.EmptyView;
import com.talteto.tuicore.TUICore;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.WordUtil;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.MemberCoinBean;
import com.talteto.tuigroup.ui.view.MyWaveSideBarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxRegTool;
import com.tamsiree.rxui.view.wavesidebar.WaveSideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberCoinListActivity extends BaseLightActivity {
    private TitleBarLayout titleBarLayout;
    private RecyclerView recyclerView;
    private EmptyView empty;
    private CoinAdapter coinAdapter;
    private EditText ed;
    private MyWaveSideBarView side_view;
    /**
     * Full unfiltered response; it stays null until a successful response arrives, and every
     * search filters from it rather than from the adapter's current rows.
     */
    private MemberCoinBean coinBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_coin_list);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        titleBarLayout = findViewById(R.id.group_manage_title_bar);
        recyclerView = findViewById(R.id.recycle);
        empty = findViewById(R.id.empty);
        ed = findViewById(R.id.edt_search);
        titleBarLayout.setTitle("乐币详情", ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.setOnLeftClickListener(v -> finish());
        side_view = findViewById(R.id.side_view);
        // Creates coinAdapter, which getLetter reads, so it has to run before the side bar can be
        // touched.
        getCoinList();
        side_view.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // getLetter returns the first row with that letter, which is the header because
                // loadData places each header before its members; -1 means no member starts with
                // that letter.
                int position = getLetter(letter);
                if (getLetter(letter) != -1) {
                    recyclerView.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // An offset of 0 pins the header row to the top of the list instead of merely
                    // bringing it into view.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list has not been loaded yet
                if (coinBean == null) {
                    return;
                }
                // An empty query restores the whole list, headers included.
                if (RxDataTool.isEmpty(s.toString())) {
                    loadData(coinBean.getData());
                } else {
                    List<MemberCoinBean.DataBean> data = new ArrayList<>();
                    for (MemberCoinBean.DataBean bean : coinBean.getData()) {
                        if (!RxDataTool.isEmpty(bean.getNickName())){
                            // Matching is a case-sensitive substring test on the nickname or on
                            // the spelling that loadData stored with setPy; members with an empty
                            // nickname are left out of every non-empty search.
                            boolean nameMatches = bean.getNickName().contains(s.toString());
                            Log.d("yds","------<>"+nameMatches);
                            if (nameMatches || bean.getPy().contains(s.toString())) {
                                data.add(bean);
                            }
                        }

                    }
                    loadData(data);
                }
            }
        });

    }

    /**
     * Linear scan of the adapter's current rows, so after a search it only finds letters still
     * present in the filtered list.
     */
    private int getLetter(String letter) {
        int position = -1;
        for (int i = 0; i < coinAdapter.getData().size(); i++) {
            if (coinAdapter.getData().get(i).pys.toUpperCase().equals(letter)) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void getCoinList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        coinAdapter = new CoinAdapter(new ArrayList<>());
        // Header rows put no userId into the bundle, so tapping them opens the page with only the
        // type and groupId.
        coinAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 5);
            if (coinAdapter.getData().get(position).getItemType() == 0) {
                bundle.putString("userId", ((DataBean) coinAdapter.getData().get(position)).id);
            }
            bundle.putString("groupId", getIntent().getStringExtra("id"));
            TUICore.startActivity("MinePackActivity", bundle);
        });
        recyclerView.setAdapter(coinAdapter);
        OkGo.<String>post(HttpConfig.GROUP_COIN_LIST).params("groupCode", getIntent().getStringExtra("id")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    // Replaces any earlier list. An empty list shows the empty view and skips
                    // loadData, leaving the adapter empty.
                    coinBean = new Gson().fromJson(response.body(), MemberCoinBean.class);
                    if (coinBean.getData().size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                        loadData(coinBean.getData());
                    }
                } else {
                    empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds all adapter rows from scratch; it is called both for the full list and for each
     * search result.
     */
    private void loadData(List<MemberCoinBean.DataBean> memberDataBeans) {
        List<MyMultiItemEntity> data = new ArrayList<>();
        Map<String, List<DataBean>> items = new HashMap<>();
        for (MemberCoinBean.DataBean dataBean : memberDataBeans) {
            String index;
            // Nicknames rejected by RxRegTool.isChz go under "#"; the others go under the first
            // pinyin letter of the nickname.
            if (!RxRegTool.isChz(dataBean.getNickName())) {
                index = "#";
            } else {
                index = RxDataTool.getPYFirstLetter(dataBean.getNickName());
            }
            if (dataBean.getNickName() != null && !dataBean.getNickName().isEmpty()) {
                // Writes the spelling back onto the response bean itself, which is what later
                // searches match against.
                dataBean.setPy(WordUtil.getSpells(dataBean.getNickName()));
            }
            if (items.containsKey(index)) {
                // userCode is concatenated with "" to turn it into the String id that the click
                // handler passes on as userId.
                items.get(index).add(new DataBean(dataBean.getNickName(), dataBean.getUserCode() + "", dataBean.getHeadImg(), dataBean.getUserCoin(), index, 0));
            } else {
                List<DataBean> item = new ArrayList<>();
                item.add(new DataBean(dataBean.getNickName(), dataBean.getUserCode() + "", dataBean.getHeadImg(), dataBean.getUserCoin(), index, 0));
                items.put(index, item);
            }
        }


        if (!items.isEmpty()) {
            // HashMap iteration order is arbitrary, so the groups only come out in letter order
            // after the sort below.
            for (String key : items.keySet()) {
                data.add(new TitleBean(key));
                if (items.get(key) != null)
                    data.addAll(items.get(key));
            }
            // Collections.sort is stable, so within a group the header added first stays ahead of
            // its members, and members keep their server order. For example, "#" (0x23) sorts
            // before "A", so the "#" group comes first.
            Collections.sort(data, new Comparator<MyMultiItemEntity>() {
                @Override
                public int compare(MyMultiItemEntity o1, MyMultiItemEntity o2) {
                    // Treating null or empty letters as equal leaves those rows where they are
                    // instead of throwing.
                    if (o1 == null || o2 == null) {
                        return 0;
                    } else if (RxDataTool.isEmpty(o1.getPys()) || RxDataTool.isEmpty(o2.getPys())) {
                        return 0;
                    } else {
                        return o1.getPys().toUpperCase().compareTo(o2.getPys().toUpperCase());
                    }
                }
            });
            coinAdapter.setList(data);
            Log.d("yds",data.size()+"--------------->size");
        } else {
            coinAdapter.setList(new ArrayList<>());
        }

        // Also covers a search that matches nobody.
        empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Section header row, item type 1; it carries only the letter.
     */
    class TitleBean extends MyMultiItemEntity {

        public TitleBean(String pys) {
            super(pys);
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Member row, item type 0, copied from a response bean. The type field is always set to 0 here
     * and never read.
     */
    class DataBean extends MyMultiItemEntity {
        String name;
        String id;
        String headImage;
        int type;
        Double coinNum;

        public DataBean(String name, String id, String headImage, Double coinNum, String pys, int type) {
            super(pys);
            this.id = id;
            this.name = name;
            this.headImage = headImage;
            this.coinNum = coinNum;
            this.type = type;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * Common base giving every row the letter key that the sort, getLetter and the header text all
     * use.
     */
    abstract class MyMultiItemEntity implements MultiItemEntity {
        String pys = "";

        public MyMultiItemEntity(String pys) {
            this.pys = pys;
        }

        public String getPys() {
            if (RxDataTool.isEmpty(pys)) {
                return "";
            }
            return pys;
        }
    }

    /**
     * Maps item type 0 to the member layout and type 1 to the header layout; convert must cast
     * each row to the class that matches its type.
     */
    static class CoinAdapter extends BaseMultiItemQuickAdapter<MyMultiItemEntity, BaseViewHolder> {


        public CoinAdapter(List<MyMultiItemEntity> data) {
            super(data);
            addItemType(0, R.layout.item_forbind_list);
            addItemType(1, R.layout.item_copy);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyMultiItemEntity item) {
            if (item.getItemType() == 0) {
                SuperTextView superTextView = helper.getView(R.id.sp);
                DataBean dataBean = ((DataBean) item);
                // Falls back to the placeholder image when the avatar URL fails to load.
                Glide.with(getContext()).load(dataBean.headImage).apply(RequestOptions.errorOf(R.mipmap.bga_pp_ic_holder_dark)).into(superTextView.getLeftIconIV());
                superTextView.setLeftString(dataBean.name).
                        setRightString(dataBean.coinNum + "个");
            } else {
                TitleBean titleBean = ((TitleBean) item);
                helper.setText(R.id.city_tip, titleBean.pys);
            }
        }
    }
}
