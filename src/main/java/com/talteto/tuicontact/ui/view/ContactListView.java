/*
 * Shows a contact or group-member list with a side index bar, floating section headers, a search
 * box and a horizontal strip of picked contacts whose count appears on the confirm button. A
 * ContactPresenter delivers data through onDataSourceChanged. Depending on addMode, the view
 * either shows that list as given or pages through the group's members with the IM SDK. The
 * resulting list then goes to the adapter, and in most paths to the index bar and decoration as
 * well. The search watcher filters mData by rules that also depend on addMode, swaps in the
 * matches, and restores the full list when the box is cleared. loadDataSource needs the presenter
 * set first, and the group id too for group lists. addMode must be set before data arrives, and
 * the three member fetchers share tempAll as their page accumulator.
 */
package com.talteto.tuicontact.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicontact.R;
import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.indexlib.IndexBar.widget.IndexBar;
import com.talteto.tuicontact.indexlib.suspension.SuspensionDecoration;
import com.talteto.tuicontact.presenter.ContactPresenter;
import com.talteto.tuicontact.ui.interfaces.IContactListView;
import com.talteto.tuicontact.util.FloatBtnUtil;
import com.talteto.tuicore.EmptyView;
import com.talteto.tuicore.MyEmptyRecycleView;
import com.talteto.tuicore.component.CustomLinearLayoutManager;
import com.talteto.tuicore.util.WordUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 View 控件封装，引入此View，通过设置不同的数据源（见DataSource 属性）展示不同的通讯录列表
 */
public class ContactListView extends LinearLayout implements IContactListView {

    private static final String TAG = "ContactListView";

    private static final String INDEX_STRING_TOP = "↑";
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private MyEmptyRecycleView mRv;
    private ProgressBar mContactLoadingBar;
    private ContactAdapter mAdapter;
    private ContactPresenter presenter;
    private CustomLinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private LinearLayout llHide;
    private RelativeLayout llSerch;
    private EditText editText;

    /**
     * Exposes the container that hide and hidePickBar make GONE, so callers can show it again.
     */
    public LinearLayout getLlHide() {
        return llHide;
    }

    /**
     * Backing list of the main list. init hands this first instance to the adapter and decoration,
     * but onDataSourceChanged replaces the field with the presenter's list, and later views are
     * updated through setDataSource and setDatas.
     */
    private List<ContactItemBean> mData = new ArrayList<>();
    /**
     * Picked contacts for the horizontal strip; ContacCopytAdapter wraps this same list object, so
     * upNewListViewStatus edits it in place and only has to notify the adapter.
     */
    private List<ContactItemBean> mDataCopy = new ArrayList<>();
    /**
     * While the search box has text, the adapter shows this list instead of mData.
     */
    private List<ContactItemBean> mSearchResult = new ArrayList<>();
    private List<String> mSearchResultIds = new ArrayList<>();
    private FloatBtnUtil floatBtnUtil;
    private boolean isGroupList = false;
    /**
     * Last type passed to loadDataSource; onFriendApplicationChanged acts only when it is
     * CONTACT_LIST.
     */
    private int dataSourceType = DataSource.UNKNOWN;
    private RecyclerView recyclerView;
    private TextView tvSure;
    private OnUserOnListensr onUserOnListensr;
    private EmptyView emptyView;
    private ContacCopytAdapter mContacCopytAdapter;

    public ContacCopytAdapter getmContacCopytAdapter() {
        return mContacCopytAdapter;
    }

    private LinearLayout llHideSc;
    private String groupId;
    /**
     * Member pages gathered by the recursive fetchers until the SDK returns a next sequence of 0;
     * getGroupMember then makes memberInfoList refer to this same list.
     */
    List<V2TIMGroupMemberFullInfo> tempAll = new ArrayList<>();
    /**
     * 1, 2 and 3 select the group-member paths; any other value, including the default -1, uses
     * the presenter's list as given.
     */
    private int addMode = -1;

    public ContactListView(Context context) {
        super(context);
        init();
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContactListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EditText getEditText() {
        return editText;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setFloatBtnUtil(FloatBtnUtil floatBtnUtil) {
        this.floatBtnUtil = floatBtnUtil;
    }
    public void setOnUserOnListensr(OnUserOnListensr onUserOnListensr) {
        this.onUserOnListensr = onUserOnListensr;
    }
    /**
     * Adds or removes one picked contact and refreshes the confirm label with the new count, e.g.
     * three adds then one removal reads 确定(2). Removal uses List.remove(Object), so only the first
     * equal entry goes and an absent one changes nothing; adding does not check for an existing
     * entry.
     */
    public void upNewListViewStatus(ContactItemBean contactItemBean, boolean isAdd) {
        if (isAdd) {
            mDataCopy.add(contactItemBean);
        } else {
            if (mDataCopy.size() > 0) {
                mDataCopy.remove(contactItemBean);
            }
        }
        tvSure.setText(String.format("确定(%d)", mDataCopy.size()));
        mContacCopytAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the presenter and the current isGroupList flag to the adapter, so setIsGroupList must
     * be called before this for the adapter to see it; a later call only changes the field.
     */
    public void setPresenter(ContactPresenter presenter) {
        this.presenter = presenter;
        if (mAdapter != null) {
            mAdapter.setPresenter(presenter);
            mAdapter.setIsGroupList(isGroupList);
        }
    }
    public void setIsGroupList(boolean groupList){
        isGroupList = groupList;
    }

    /**
     * Inflates contact_list into this view, then wires both lists, the search watcher, the paging
     * scroll listener and the index bar. The watcher and scroll listener read mIndexBar and
     * presenter only when they fire, so configuring the index bar last works.
     */
    private void init() {
        inflate(getContext(), R.layout.contact_list, this);

        mRv = findViewById(R.id.contact_member_list);
        llHide = findViewById(R.id.llHide);
        llHideSc = findViewById(R.id.llHideSc);
        llSerch = findViewById(R.id.llSerch);
        editText = findViewById(R.id.edt_search);
        recyclerView = findViewById(R.id.chooseRc);
        tvSure = findViewById(R.id.sure);
        emptyView = findViewById(R.id.empty_view);

        // 设置布局管理器
        mManager = new CustomLinearLayoutManager(getContext());
        mRv.setLayoutManager(mManager);
        mAdapter = new ContactAdapter(mData);
        //筛选adapter
        mContacCopytAdapter = new ContacCopytAdapter(mDataCopy);
        // Picked contacts scroll horizontally in their own RecyclerView, separate from the main
        // list mRv.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mContacCopytAdapter);
        mRv.setAdapter(mAdapter);
        mDecoration = new SuspensionDecoration(getContext(), mData);//悬浮头布局
        mRv.addItemDecoration(mDecoration);

        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; confirm clicks before setOnUserOnListensr are dropped.
                if (onUserOnListensr!=null){
                    onUserOnListensr.onClick();
                }
            }
        });


        //搜索
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty query shows llHideSc again; any text hides it while results are listed.
                if (TextUtils.isEmpty(s.toString())) {
                    llHideSc.setVisibility(View.VISIBLE);
                } else {
                    llHideSc.setVisibility(View.GONE);
                }

                // addMode picks both the data-loading path in onDataSourceChanged and the match rule
                // here. Matches go into mSearchResult, and mSearchResultIds keeps their ids so one
                // contact is added once per search. Both lists are cleared on every change, so
                // only the matches of the current query remain.
                mSearchResult.clear();
                mSearchResultIds.clear();
                if (addMode == 1) {

                    if (TextUtils.isEmpty(s.toString())) {
                        // sortData reads memberInfoList, which stays empty until getGroupMember
                        // assigns it once the last member page arrives.
                        List<ContactItemBean> sortData = sortData(mData);
                        // Unlike the non-empty branch, restoring the full list here also updates
                        // the empty view.
                        mAdapter.setDataSource(sortData);
                        mIndexBar.setSourceDatas(sortData).invalidate();
                        mDecoration.setDatas(sortData);
                        if (emptyView != null) {
                            emptyView.setVisibility(sortData.size() != 0 ? GONE : VISIBLE);
                        }
                    } else {
                        if (mData != null && mData.size() > 0) {
                            for (ContactItemBean data : sortData(mData)) {
                                boolean contains = mSearchResultIds.contains(data.getId());

                                // The index tag must equal the whole query, ignoring case, e.g.
                                // "z" matches tag "Z". Pinyin and nickname only need to contain
                                // it, and that check is case-sensitive. Tag and pinyin are set by
                                // the index bar, so before the member fetch ends only the nickname
                                // can match.
                                if ((!TextUtils.isEmpty(data.getBaseIndexTag()) && data.getBaseIndexTag().equalsIgnoreCase(s.toString())) ||
                                        (!TextUtils.isEmpty(data.getBaseIndexPinyin()) && data.getBaseIndexPinyin().contains(s.toString())) ||
                                        data.getNickName().contains(s.toString())) {

                                    if (!contains) {
                                        mSearchResult.add(data);
                                        mSearchResultIds.add(data.getId());
                                    }
                                }
                            }
                        }
                        // Adapter, index bar and decoration get the same result list so headers
                        // and index letters follow the filtered rows.
                        mAdapter.setDataSource(mSearchResult);
                        mIndexBar.setSourceDatas(mSearchResult).invalidate();
                        mDecoration.setDatas(mSearchResult);
                    }
                } else if (addMode == 2) {
                    if (TextUtils.isEmpty(s.toString())) {
                        mAdapter.setDataSource(mData);
                        mIndexBar.setSourceDatas(mData).invalidate();
                        mDecoration.setDatas(mData);
                    } else {
                        if (mData != null && mData.size() > 0) {
                            for (ContactItemBean data : mData) {
                                boolean contains = mSearchResultIds.contains(data.getId());
                                // Mode 2 skips the 所有人 entry (id "-1") and any entry whose index
                                // tag is missing or "-1"; getGroupMembers sets no tag itself, so
                                // such entries stay out of the results while their tag is empty.
                                if ( !data.getId().equals("-1")
                                        && data.getBaseIndexTag() != null && !data.getBaseIndexTag().isEmpty() && !data.getBaseIndexTag().equals("-1")) {
                                    // 索引 拼音 备注
                                    if (data.getBaseIndexTag().equalsIgnoreCase(s.toString()) ||
                                            data.getBaseIndexPinyin().contains(s.toString()) ||
                                            data.getRemark().contains(s.toString())) {
                                        if (!contains) {
                                            mSearchResult.add(data);
                                            mSearchResultIds.add(data.getId());
                                        }

                                    }
                                }
                            }
                        }
                        mAdapter.setDataSource(mSearchResult);
                        mIndexBar.setSourceDatas(mSearchResult).invalidate();
                        mDecoration.setDatas(mSearchResult);

                    }
                } else if (addMode == 3) {
                    if (TextUtils.isEmpty(s.toString())) {
                        // Mode 3 updates only the adapter, here and below, matching
                        // getGroupMembersWithAll, which feeds neither the index bar nor the
                        // decoration.
                        mAdapter.setDataSource(mData);
                    } else {
                        if (mData != null && mData.size() > 0) {
                            for (ContactItemBean data : mData) {
                                boolean contains = mSearchResultIds.contains(data.getId());
                                // Every field is null- or empty-checked and the 所有人 entry never
                                // matches; clearing the query restores mData with it.
                                if (!data.getId().equals("-1") && (
                                        (!TextUtils.isEmpty(data.getBaseIndexTag()) && data.getBaseIndexTag().equalsIgnoreCase(s.toString())) ||
                                        (!TextUtils.isEmpty(data.getBaseIndexPinyin()) && data.getBaseIndexPinyin().contains(s.toString())) ||
                                        (!TextUtils.isEmpty(data.getRemark()) && data.getRemark().contains(s.toString())) ||
                                        (!TextUtils.isEmpty(data.getNickName()) && data.getNickName().contains(s.toString())))
                                ) {
                                    if (!contains) {
                                        mSearchResult.add(data);
                                        mSearchResultIds.add(data.getId());
                                    }

                                }
                            }
                        }
                        mAdapter.setDataSource(mSearchResult);
                    }
                } else {
                    if (TextUtils.isEmpty(s.toString())) {
                        mAdapter.setDataSource(mData);
                        mIndexBar.setSourceDatas(mData).invalidate();
                        mDecoration.setDatas(mData);
                    } else {
                        if (mData != null && mData.size() > 0) {
                            for (ContactItemBean data : mData) {
                                boolean contains = mSearchResultIds.contains(data.getId());
                                // Entries need a sort type other than "-1", so any entry with no
                                // pxType is left out while searching.
                                if ( !data.getId().equals("-1")
                                        && data.getPxType() != null && !data.getPxType().isEmpty() && !data.getPxType().equals("-1")) {
                                    // 排序类型 备注 昵称 ID
                                    if (data.getPxType().equalsIgnoreCase(s.toString()) ||
                                            (data.getRemark() != null && !data.getRemark().isEmpty() && data.getRemark().contains(s.toString()) ||
                                                    (data.getNickName() != null && !data.getNickName().isEmpty() && data.getNickName().contains(s.toString()) ||
                                                            (data.getId() != null && !data.getId().isEmpty() && data.getId().equals(s.toString()))))
                                    ) {
                                        if (!contains) {
                                            mSearchResult.add(data);
                                            mSearchResultIds.add(data.getId());
                                        }

                                    }
                                }
                            }
                        }
                        mAdapter.setDataSource(mSearchResult);
                        mIndexBar.setSourceDatas(mSearchResult).invalidate();
                        mDecoration.setDatas(mSearchResult);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Loads the next member page when the last row is fully visible (e.g. position 19 of 20
        // items), the presenter reports a positive next sequence and the search box is empty, so
        // no page is requested while a filtered list is shown. presenter is used without a check,
        // so it must be set before the list can scroll.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = manager.findLastCompletelyVisibleItemPosition();
                if (lastPosition == manager.getItemCount() - 1) {
                    if (presenter.getNextSeq() > 0 && TextUtils.isEmpty(editText.getText().toString())) {
                        presenter.loadGroupMemberList(groupId);
                    }
                }
            }
        });

        mTvSideBarHint = findViewById(R.id.contact_tvSideBarHint);//HintTextView
        mIndexBar = findViewById(R.id.contact_indexBar);//IndexBar
        mIndexBar.setPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setLayoutManager(mManager);//设置RecyclerView的LayoutManager
        // Shown by loadDataSource and hidden again at the start of onDataSourceChanged.
        mContactLoadingBar = findViewById(R.id.contact_loading_bar);
    }

    public ContactAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onDataSourceChanged(List<ContactItemBean> dataSource) {
        mContactLoadingBar.setVisibility(View.GONE);
        mData = dataSource;
        Log.d("yds", "isADD----->" + addMode);
        switch (addMode) {
            case 1:
                // Mode 1 keeps the presenter's contacts and, once every member page has arrived,
                // marks which of them belong to the group.
                getGroupMember(0);
                break;
            case 2:
                Log.d("yds", "执行这----------------------》");
                // Modes 2 and 3 rebuild mData from the group's members, starting from sequence 0
                // with an emptied accumulator.
                tempAll.clear();
                Log.d("yds", "执行这sdads-----------------》");
                getGroupMembers(0);
                break;
            case 3:
                tempAll.clear();
                getGroupMembersWithAll(0);
                break;
            default:
                // Any other mode shows the presenter's list as delivered, with the empty view
                // visible only for an empty list.
                mAdapter.setDataSource(mData);
                mIndexBar.setSourceDatas(mData).invalidate();
                mDecoration.setDatas(mData);
                if(emptyView != null) {
                    emptyView.setVisibility(dataSource.size() == 0 ? VISIBLE : GONE);
                }
        }

    }

    /**
     * After getGroupMember this is the same object as tempAll, so tempAll.clear() in modes 2 and 3
     * empties it as well.
     */
    private List<V2TIMGroupMemberFullInfo> memberInfoList = new ArrayList<>();

    /**
     * Sets each contact's ofGroup flag from memberInfoList and returns all of them in input order
     * in a new list; nothing is dropped or reordered. The beans change in place, so mData's
     * entries carry the flags too, e.g. members [a, b] and contacts [a, c] give [a (true), c
     * (false)].
     */
    private List<ContactItemBean> sortData(List<ContactItemBean> data) {
        List<ContactItemBean> needList = new ArrayList<>();
        List<String> usIds = new ArrayList<>();
        for (V2TIMGroupMemberFullInfo otherMember : memberInfoList) {
            usIds.add(otherMember.getUserID());
        }
        for (ContactItemBean contact : data) {
            if (usIds.contains(contact.getId())){
                contact.setOfGroup(true);
                needList.add(contact);
            }else {
                contact.setOfGroup(false);
                needList.add(contact);
            }

        }
        return needList;
    }


    /**
     * Pages through all members by recursing with each result's next sequence until it is 0, then
     * builds a list headed by a 所有人 entry with id "-1". Each member's nickname becomes its remark,
     * and WordUtil.getSpells of the nickname becomes both index tag and pinyin, or "-1" when there
     * is no nickname.
     */
    private void getGroupMembersWithAll(long nextSeq) {
        Log.d("yds","走了这个是是是是 是");
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                tempAll.addAll(v2TIMGroupMemberInfoResult.getMemberInfoList());
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    getGroupMembersWithAll(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {
                    mData.clear();
                    mData.add(new ContactItemBean("-1","所有人"));
                    for (V2TIMGroupMemberFullInfo entity : tempAll) {
                        ContactItemBean contactItemBean = new ContactItemBean();
                        // A null member ends the callback at once: entries added so far stay in
                        // mData and the adapter is not refreshed.
                        if (entity == null) {
                            return;
                        }
                        contactItemBean.setId(entity.getUserID());
                        contactItemBean.setRemark(entity.getNickName());
                        contactItemBean.setAvatarUrl(entity.getFaceUrl());
                        if (entity.getNickName() != null && !entity.getNickName().isEmpty()) {
                            String spells = WordUtil.getSpells(entity.getNickName());
                            contactItemBean.setBaseIndexTag(spells);
                            contactItemBean.setBaseIndexPinyin(spells);
                        } else {
                            contactItemBean.setBaseIndexTag("-1");
                            contactItemBean.setBaseIndexPinyin("-1");
                        }

                        contactItemBean.setGroup(true);
                        mData.add(contactItemBean);
                    }
                    Log.d("yds","mdata---<"+mData.size()+"---->"+tempAll.size());

                    // Only the adapter is refreshed; mData holds at least the 所有人 entry here, so
                    // the empty view is always hidden.
                    mAdapter.setDataSource(mData);


                    if (emptyView != null) {
                        emptyView.setVisibility(mData.size() == 0 ? VISIBLE : GONE);
                    }
                }
            }

            // On error the list stays as it was and pages already fetched remain in tempAll.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }


    /**
     * Same paging as getGroupMembersWithAll, but entries get only id, remark (the nickname),
     * avatar and the group flag, with no index tag, pinyin or 所有人 entry.
     */
    private void getGroupMembers(long nextSeq) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                tempAll.addAll(v2TIMGroupMemberInfoResult.getMemberInfoList());
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    getGroupMembers(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {
                    mData.clear();
                    for (V2TIMGroupMemberFullInfo entity : tempAll) {
                        ContactItemBean contactItemBean = new ContactItemBean();
                        // As in getGroupMembersWithAll, a null member stops the rebuild before any
                        // view is refreshed.
                        if (entity == null) {
                            return;
                        }
                        contactItemBean.setId(entity.getUserID());
                        contactItemBean.setRemark(entity.getNickName());
                        contactItemBean.setAvatarUrl(entity.getFaceUrl());

                        contactItemBean.setGroup(true);
                        mData.add(contactItemBean);
                    }
                    // set(0, ...) replaces the first member's entry, and throws when the member
                    // list is empty.
                    if(addMode ==3) {
                        Log.d("yds", "mdata---<" + mData.size() + "---->" + tempAll.size());
                        mData.set(0, new ContactItemBean("-1","所有人"));
                        mAdapter.setDataSource(mData);
                    }else {
                        Log.d("yds", "------------------------>"+mData);

                        // Otherwise adapter, index bar and decoration all receive the rebuilt
                        // list.
                        mAdapter.setDataSource(mData);

                        mIndexBar.setSourceDatas(mData).invalidate();
                        mDecoration.setDatas(mData);
                    }



                    Log.d("yds", "mdata---<" + mData.size() + "---->" + tempAll.size());
                    if (emptyView != null) {
                        emptyView.setVisibility(mData.size() == 0 ? VISIBLE : GONE);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Mode 1 fetch: gathers every member page, then flags the presenter's contacts with sortData
     * rather than replacing them.
     */
    private void getGroupMember(long nextSeq) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                tempAll.addAll(v2TIMGroupMemberInfoResult.getMemberInfoList());
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    getGroupMember(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {
                    // sortData reads memberInfoList, which is empty until it is assigned here.
                    memberInfoList = tempAll;
                    List<ContactItemBean> sortData = sortData(mData);
                    mAdapter.setDataSource(sortData);

                    mIndexBar.setSourceDatas(sortData).invalidate();
                    mDecoration.setDatas(sortData);
                    if (emptyView != null) {
                        emptyView.setVisibility(sortData.size() == 0 ? VISIBLE : GONE);
                    }
                }
            }

            // A failed page leaves memberInfoList as it was, so contacts keep their previous
            // flags.
            @Override
            public void onError(int code, String desc) {
            }
        });
    }


    @Override
    public void onFriendApplicationChanged() {
        if (dataSourceType == DataSource.CONTACT_LIST) {
            mAdapter.notifyItemChanged(0);
        }
    }

    /**
     * 设置已选项模式
     *
     * @param singleMode true 单选模式，false 多选模式
     */
    public void setSingleSelectMode(boolean singleMode) {
        mAdapter.setSingleSelectMode(singleMode);
    }

    /**
     * 设置选中联系人监听器，选中联系人后触发
     *
     * @param listener 回调
     */
    public void setOnSelectChangeListener(OnSelectChangedListener listener) {
        mAdapter.setOnSelectChangedListener(listener);
    }

    /**
     * 设置 item 点击监听器，点击联系人后触发
     *
     * @param listener 回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    /**
     * Hides the pick bar and the search bar; hidePickBar leaves the search bar visible.
     */
    public void hide() {
        llHide.setVisibility(GONE);
        llSerch.setVisibility(GONE);
    }

    public void hidePickBar() {
        llHide.setVisibility(GONE);
    }

    /**
     * 加载通讯录的数据源
     *
     * @param dataSrc 参考 {@link DataSource} 定义的常量
     */
    public void loadDataSource(int dataSrc) {
        // The type is stored even without a presenter, but then nothing loads; set the presenter
        // first.
        this.dataSourceType = dataSrc;

        if (presenter == null) {
            return;
        }
        mContactLoadingBar.setVisibility(View.VISIBLE);
        // The group-member list uses groupId, so setGroupId must come first; every other type is
        // passed to the presenter unchanged.
        if (dataSrc == DataSource.GROUP_MEMBER_LIST) {
            presenter.loadGroupMemberList(groupId);
        } else {
            presenter.loadDataSource(dataSrc);
        }
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Must be called before the presenter delivers data, since onDataSourceChanged and the search
     * watcher both read addMode.
     */
    public void setAdd(int mode) {
        this.addMode = mode;
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(ContactItemBean contactBean, boolean isSelectedItem);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contactBean);
    }

    /**
     * Fired by the confirm button showing the picked count.
     */
    public interface OnUserOnListensr {
        void onClick();
    }

    /**
     * 通讯录显示数据源类型分类
     */
    public static class DataSource {
        public static final int FRIEND_LIST = 1; // 通讯录的好友列表
        public static final int BLACK_LIST = 2; // 通讯录的黑名单列表
        public static final int GROUP_LIST = 3; // 通讯录的群组列表
        /**
         * Checked by onFriendApplicationChanged.
         */
        public static final int CONTACT_LIST = 4;
        public static final int GROUP_MEMBER_LIST = 5; // 某个群成员列表,需要在调用 setGroupId() 后生效
        public static final int MEMBER_ADD = 6;
        public static final int UNKNOWN = -1;// 未知的 dataSource
    }
}
