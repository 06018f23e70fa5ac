/*
 * Searches the signed-in user's friends locally as text is typed. getContacts fetches the whole
 * friend list once from the IM SDK and fills friends with SearchBean rows, giving each one a
 * spelling string of its nickname. searchMember then filters that in-memory list on each text
 * change or editor action and hands the matches to the adapter. Clearing the box empties the list,
 * and tapping a row opens the friend's profile by user ID through TUICore. Searches run before the
 * friend list arrives match nothing, because the list is still empty.
 */
package com.talteto.socialapp.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talteto.socialapp.adapter.SearchPersonAdapter;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseDefaultPresenter;
import com.talteto.socialapp.bean.SearchBean;
import com.talteto.socialapp.databinding.ActivitySearchPersonBinding;
import com.talteto.tuichat.bean.ChatInfo;
import com.talteto.tuicore.EmptyView;
import com.talteto.tuicore.TUICore;
import com.talteto.tuicore.util.WordUtil;
import com.tamsiree.rxkit.RxDataTool;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendSearchParam;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchPersonActivity extends BaseActivity<BaseDefaultPresenter, ActivitySearchPersonBinding> {

    /**
     * friends is what gets searched. friendsCopy receives the same beans and is used only for the
     * empty-list check in searchMember.
     */
    List<SearchBean> friends = new ArrayList<>();
    List<SearchBean> friendsCopy = new ArrayList<>();
    private SearchPersonAdapter adapter;
    List<String> searchKeys = new ArrayList<>();;
    int number=0;

    @Override
    protected BaseDefaultPresenter getPresenter() {
        return new BaseDefaultPresenter();
    }

    @Override
    protected void initData() {

        //初始化searchContent
        mBinding.searchContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and an EmptyView, so the empty state shows until a
        // search produces rows.
        adapter = new SearchPersonAdapter(new ArrayList<>());
        adapter.setEmptyView(new EmptyView(this));
        mBinding.searchContent.setAdapter(adapter);

        mBinding.cancelButton.setOnClickListener(v -> finish());

        //获取联系人
        getContacts();

        // Runs the search on the current text and returns true, consuming every editor action,
        // including the keyboard's search key.
        mBinding.edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            //执行搜索操作
            searchMember(mBinding.edtSearch.getText().toString());
            return true;
        });
        mBinding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable etl) {
                // Empty text resets the list instead of searching, because an empty key is
                // contained in every spelling and nickname and would match every friend.
                if (RxDataTool.isEmpty(etl.toString())) {
                    adapter.setList(new ArrayList<>());
                } else {
                    searchMember(mBinding.edtSearch.getText().toString());
                }
            }
        });

        // The row is taken from adapter.getData() by position, so it refers to the list currently
        // shown; ChatInfo only carries the ID into the bundle key chatId for the
        // FriendProfileActivityCopy route.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setId(adapter.getData().get(position).userID);
            Bundle bundle = new Bundle();
            bundle.putString("chatId", chatInfo.getId());
            TUICore.startActivity("FriendProfileActivityCopy",bundle);
        });
    }

    /**
     * Fills friends and friendsCopy with the same SearchBean objects, one per friend, in the order
     * the SDK returns them. The WordUtil.getSpells result is set as the bean's type only when the
     * nickname is non-empty. Each call appends without clearing either list.
     */
    private void getContacts() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> myV2TIMFriendInfos) {
                SearchPersonActivity.this.myV2TIMFriendInfos = myV2TIMFriendInfos;
                for (V2TIMFriendInfo v2TIMFriendInfo :myV2TIMFriendInfos)
                {
                 SearchBean searchBean = new SearchBean( v2TIMFriendInfo.getUserProfile().getUserID(),v2TIMFriendInfo.getUserProfile().getFaceUrl(),v2TIMFriendInfo.getUserProfile().getNickName());
                    if (v2TIMFriendInfo.getUserProfile().getNickName()!=null&&!v2TIMFriendInfo.getUserProfile().getNickName().isEmpty())
                    {
                        String spellstr = WordUtil.getSpells(v2TIMFriendInfo.getUserProfile().getNickName());
                        searchBean.setType(spellstr);
                    }
                    friends.add(searchBean);
                    friendsCopy.add(searchBean);
                }
            }

            // On error both lists stay empty, so every later search shows no results.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    List<V2TIMFriendInfo> myV2TIMFriendInfos = new ArrayList<>();
    /**
     * Filters friends by keys, case-sensitively except for the user ID. A bean matches when its
     * spelling or nickname contains keys, or when its user ID equals keys ignoring case: for
     * nickname "Anna", "nn" matches, and for user ID "u100", "U100" matches. Because a prefix or
     * suffix is also a substring, the startsWith and endsWith checks never add a match beyond
     * contains.
     */
    private void searchMember(String keys) {
        //模糊搜索
        List<SearchBean> found=new ArrayList<>();
        for (int i = 0; i<friends.size();i++)
        {
            SearchBean searchBean = friends.get(i);
            //如果是拼音
            // A friend without a nickname has neither a spelling nor a name to match.
            if ((searchBean.getType() != null && (searchBean.getType().contains(keys) ||searchBean.nickName.endsWith(keys)  || searchBean.nickName.contains(keys) || searchBean.nickName.startsWith(keys)))||searchBean.userID.equalsIgnoreCase(keys))
            {
                found.add(searchBean);
            }
        }

        // The empty view is set again only when no friends were loaded at all; when friends exist
        // but none match, the empty found list is set instead.
        if (friendsCopy.size()==0)
        {
            adapter.setList(new ArrayList<>());
            adapter.setEmptyView(new EmptyView(this));
        }else {
            adapter.setList(found);
        }

    }
    /**
     * Asks the IM SDK to search friends by user ID, nickname and remark for a single keyword, and
     * shows the returned profiles directly, with the empty view when none come back; an error
     * leaves the list unchanged. The local searchKeys list shadows the field of the same name.
     */
    private void searchFriend(String keys) {
        //搜索关键词
        List<String> searchKeys = new ArrayList<>();
        searchKeys.add(keys);
        V2TIMFriendSearchParam searchParam = new V2TIMFriendSearchParam();
        searchParam.setKeywordList(searchKeys);
        searchParam.setSearchUserID(true);
        searchParam.setSearchNickName(true);
        searchParam.setSearchRemark(true);
        V2TIMManager.getFriendshipManager().searchFriends(searchParam, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                List<SearchBean> searchBeans = new ArrayList<>();
                for (V2TIMFriendInfoResult result : v2TIMFriendInfoResults)
                {
                    searchBeans.add(new SearchBean(result.getFriendInfo().getUserID(),result.getFriendInfo().getUserProfile().getFaceUrl(),result.getFriendInfo().getUserProfile().getNickName()));
                }

                if (searchBeans.size()==0)
                {
                    adapter.setList(new ArrayList<>());
                    adapter.setEmptyView(new EmptyView(SearchPersonActivity.this));
                }else {
                    adapter.setList(searchBeans);
                }

            }

            @Override
            public void onError(int code, String desc) {

            }
        });

    }

}
