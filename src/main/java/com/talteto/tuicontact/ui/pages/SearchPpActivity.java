/*
 * Lets the user pick people in a group and returns the picks to the calling screen. The intent
 * extra "isAdd" chooses the mode. In add mode it pages through all group members to collect their
 * IDs, then loads the friend list, and friends already in the group start checked and locked.
 * Otherwise it pages through the group members as open rows. Both modes fill searchResult, which
 * the text watcher filters by account, nickname or spelling. The right title button returns every
 * checked row with result code 3.
 */
package com.talteto.tuicontact.ui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicontact.R;
import com.talteto.tuicore.EmptyView;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.util.ToastUtil;
import com.talteto.tuicore.util.WordUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchPpActivity extends BaseLightActivity {

    private static final String TAG = "SearchPpActivity";
    private EditText edt_search;
    private SearchAdapter searchAdapter;
    private TitleBarLayout mTitleBar;
    private RecyclerView mContactListView;
    String groupID;
    /**
     * Master list of all rows; the adapter shows either this list or a filtered list that holds
     * the same bean objects.
     */
    List<SearchBean> searchResult = new ArrayList<>();
    /**
     * IDs of every group member, filled only in add mode and used to lock friends who are already
     * members.
     */
    List<String> memberIds = new ArrayList<>();
    /**
     * Collects member pages across the recursive paging calls; init starts only one paging mode,
     * so it holds one group's members.
     */
    List<V2TIMGroupMemberFullInfo> tempAll = new ArrayList<>();
    private boolean isAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pp);
        init();
        // Sets a light status bar with dark icons for this screen.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    private void init() {
        groupID = getIntent().getStringExtra("group_id");
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        // The member or friend load starts before the adapter is created further down in init, and
        // the callbacks then write into that adapter.
        if (isAdd) {
            getGroupMemberIds(0L);
        } else {
            getGroupMember(0L);
        }

        edt_search = findViewById(R.id.edt_search);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text restores the full list.
                if (TextUtils.isEmpty(s.toString())) {
                    searchAdapter.setList(searchResult);
                } else {
                    List<SearchBean> matches = new ArrayList<>();
                    for (SearchBean bean : searchResult) {
                        // A row matches when its account or nickname contains the text as typed,
                        // with case counting, or when the spelling of the nickname contains the
                        // text in lower case; for example, typing "ZH" tests the spelling against
                        // "zh".
                        if (bean.account.endsWith(s.toString())
                                || bean.account.startsWith(s.toString())
                                || bean.account.contains(s.toString())
                                || bean.nickName.endsWith(s.toString())
                                || bean.nickName.startsWith(s.toString())
                                || bean.nickName.contains(s.toString())
                                || bean.spells.contains(s.toString().toLowerCase())) {
                            matches.add(bean);
                        }
                    }
                    searchAdapter.setList(matches);
                }
            }
        });

        mTitleBar = findViewById(R.id.group_create_title_bar);
        // The right side of the title bar shows the confirm text instead of an icon.
        mTitleBar.setTitle(getResources().getString(R.string.sure), ITitleBarLayout.Position.RIGHT);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> selectList = new ArrayList<>();
                ArrayList<String> selectUserNameCard = new ArrayList<>();
                ArrayList<String> selectUserId = new ArrayList<>();
                // Reads the master list, not the shown rows, so checks made under any filter are
                // all returned; selectList and selectUserId hold the same accounts.
                for (SearchBean bean : searchResult) {
                    if (bean.check) {
                        selectList.add(bean.account);
                        selectUserNameCard.add(bean.nameCard);
                        selectUserId.add(bean.account);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) selectList);
                intent.putStringArrayListExtra("user_namecard_select", selectUserNameCard);
                intent.putStringArrayListExtra("user_id_select", selectUserId);
                // Copies the extras of the starting intent, such as group_id and isAdd, into the
                // result.
                intent.putExtras(getIntent());
                setResult(3, intent);
                finish();
            }
        });
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mContactListView = findViewById(R.id.group_create_member_list);
        mContactListView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(new ArrayList<>());
        searchAdapter.setEmptyView(new EmptyView(SearchPpActivity.this));
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A size different from the master list means a filter is shown, so the tapped row
                // is found by account. When a filter matches every row, the sizes are equal and
                // positions line up, because the filter keeps the master order.
                if (adapter.getData().size() != searchResult.size()) {
                    SearchBean searchBean = searchAdapter.getData().get(position);
                    List<SearchBean> list = new ArrayList<>();
                    for (SearchBean bean : searchResult) {
                        if (bean.account.equals(searchBean.account)) {
                            // A locked row (choose true) stays checked. Any other row flips, and
                            // since searchBean is the same object as bean, this toggles its own
                            // value.
                            if (!bean.choose) {
                                bean.check = !searchBean.check;
                            } else {
                                bean.check = true;
                            }
                        }
                        list.add(bean);
                    }
                    // Rebuilds the master list with the same beans in the same order.
                    searchResult.clear();
                    searchResult.addAll(list);
                    // The filtered rows hold the same beans, so they stay shown with the new check.
                    searchAdapter.notifyDataSetChanged();
                } else {
                    // With no filter shown, the position indexes searchResult directly.
                    if (!searchResult.get(position).choose) {
                        searchResult.get(position).check = !searchResult.get(position).check;
                    } else {
                        searchResult.get(position).check = true;
                    }

                    searchAdapter.setList(searchResult);
                }
            }
        });

        mContactListView.setAdapter(searchAdapter);
    }

    /**
     * Starts at sequence 0 and calls itself with each next sequence the server returns.
     */
    private void getGroupMember(long nextSeq) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupID, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                // Pages collect in tempAll until a next sequence of 0 ends the paging. A failed
                // page stops the paging with the error shown, and the list keeps its empty view.
                tempAll.addAll(v2TIMGroupMemberInfoResult.getMemberInfoList());
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    getGroupMember(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {
                    for (V2TIMGroupMemberFullInfo info : tempAll) {
                        // Member rows start unchecked and unlocked: a tap checks or unchecks them.
                        searchResult.add(new SearchBean(false, info.getUserID(), info.getFaceUrl(), info.getNickName(), TextUtils.isEmpty(info.getNameCard()) ? info.getNickName() : info.getNameCard(),false));
                    }
                    // With no members, an empty list is set and a fresh empty view is installed.
                    if (searchResult.size() == 0) {
                        searchAdapter.setList(new ArrayList<>());
                        searchAdapter.setEmptyView(new EmptyView(SearchPpActivity.this));
                    } else {
                        searchAdapter.setList(searchResult);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    /**
     * Same paging as getGroupMember, but keeps only user IDs to mark current members among the
     * friends.
     */
    private void getGroupMemberIds(long nextSeq) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupID, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                tempAll.addAll(v2TIMGroupMemberInfoResult.getMemberInfoList());
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    getGroupMemberIds(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {
                    for (V2TIMGroupMemberFullInfo info : tempAll) {
                        memberIds.add(info.getUserID());
                    }
                    // Runs only after the last page, so memberIds is complete before any friend
                    // row is built.
                    searchFriend();
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void searchFriend() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                for (V2TIMFriendInfo info : v2TIMFriendInfos) {
                    // A friend already in the group gets check and choose both true, so the row
                    // shows checked, its box is disabled, and taps keep it checked. The nickname
                    // also serves as the name card.
                    searchResult.add(new SearchBean(memberIds.contains(info.getUserID()), info.getUserID(), info.getUserProfile().getFaceUrl(), info.getUserProfile().getNickName(), info.getUserProfile().getNickName(),memberIds.contains(info.getUserID())));
                }
                if (searchResult.size() == 0) {
                    searchAdapter.setList(new ArrayList<>());
                    searchAdapter.setEmptyView(new EmptyView(SearchPpActivity.this));
                } else {
                    searchAdapter.setList(searchResult);
                }

            }

            // On failure the list stays empty and no message is shown.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * One selectable row: check is the current selection, and choose locks the row as checked.
     */
    class SearchBean {
        boolean check;
        String account;
        String faceUrl;
        String nickName;
        String nameCard;
        /**
         * Spelling of the nickname, made once in the constructor and used by the search filter.
         */
        String spells;
        /**
         * The constructor always overwrites this default.
         */
        boolean choose = true;


        public SearchBean(boolean check, String account, String faceUrl, String nickName, String nameCard,boolean choose) {
            this.check = check;
            this.account = account;
            this.faceUrl = faceUrl;
            this.nickName = nickName;
            this.nameCard = nameCard;
            this.spells = WordUtil.getSpells(nickName);
            this.choose = choose;
        }
    }

    class SearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {

        public SearchAdapter(List<SearchBean> data) {
            super(R.layout.item_search_pp, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, SearchBean item) {
            // The avatar is loaded from the row's face URL.
            GlideEngine.loadUserIcon((ImageView) holder.getView(R.id.ivAvatar), item.faceUrl);
            holder.setText(R.id.tvCity, item.nickName);
            AppCompatCheckBox checkBox = holder.getView(R.id.contact_check_box);
            checkBox.setChecked(item.check);
            // Locked rows get a disabled checkbox; row taps still reach the item listener, which
            // keeps them checked.
            if (item.choose){
                checkBox.setEnabled(false);
            } else {
                checkBox.setEnabled(true);
            }
        }
    }

}
