/*
 * Loads the current IM user's messages from /api/user/userMsgList and shows them newest-reversed
 * in an inner adapter. Data and RowsBean mirror the response. Each row's msgContent is a JSON
 * string that getData parses into MsgContent, which supplies the amount, status, time and code.
 */
package com.talteto.socialapp.ui;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talteto.socialapp.R;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseDefaultPresenter;
import com.talteto.socialapp.databinding.ActivityMessageInfoBinding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.tuicore.EmptyView;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.net.HttpConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tamsiree.rxkit.RxDataTool;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class MessageInfoActivity extends BaseActivity<BaseDefaultPresenter, ActivityMessageInfoBinding> {

    @Override
    protected BaseDefaultPresenter getPresenter() {
        return new BaseDefaultPresenter();
    }

    @Override
    protected void initData() {
        mBinding.recycle.setLayoutManager(new LinearLayoutManager(this));
        MessageAdapter adapter = new MessageAdapter();
        mBinding.recycle.setAdapter(adapter);
        // The request sends only the IM login's user id; the lambda runs with the parsed Data when
        // the call succeeds.
        OkGo.<Data>post(HttpConfig.getBaseApi() + "/api/user/userMsgList")
                .params("userId", TUILogin.getUserId())
                .execute(new CallBackOption<Data>() {
                }.unLoadBind(this)
                        .execute(data -> {
                            // Reverses the rows in place, so the row the server sent last is shown
                            // first.
                            Collections.reverse(data.rows);
                            adapter.setList(data.rows);
                            // The empty view is set only when there are no rows, after setList has
                            // already cleared the adapter.
                            if (data.rows.size() == 0) {
                                adapter.setEmptyView(new EmptyView(this));
                            }
                        }));
    }


    class MessageAdapter extends BaseQuickAdapter<Data.RowsBean, BaseViewHolder> {

        public MessageAdapter() {
            super(R.layout.item_message_info);
        }

        @Override
        protected void convert(BaseViewHolder holder, Data.RowsBean item) {
            // Labels default to withdrawal wording. A title containing "退还" switches both to
            // refund wording, so a refund row shows "退还金额:" plus the amount.
            String amountLabel = "提现金额";
            String timeLabel = "提现时间";
            if (!TextUtils.isEmpty(item.msgTitle)) {
                if (item.msgTitle.contains("退还")) {
                    amountLabel = "退还金额";
                    timeLabel = "退还时间";
                }
            }
            // Each getData() call parses msgContent again, so one row's JSON is parsed four times
            // here. The code field is appended to an empty string before it is shown.
            holder.setText(R.id.title, RxDataTool.isEmpty(item.msgTitle) ? "" : item.msgTitle)
                    .setText(R.id.time, item.createTime)
                    .setText(R.id.price, amountLabel + ":" + item.getData().money)
                    .setText(R.id.state, "当前状态:" + item.getData().status)
                    .setText(R.id.time1, timeLabel + ":" + item.getData().time)
                    .setText(R.id.order, item.getData().code + "");
        }
    }

    /**
     * Gson model of the list response: total, code, msg, and the rows shown above.
     */
    public static class Data implements Serializable {

        public int total;
        public int code;
        public Object msg;
        public List<RowsBean> rows;

        public static class RowsBean implements Serializable {
            public int id;
            // JSON 字符串，由 getData() 解析
            public String msgContent;
            public int msgType;
            public String msgTitle;
            public Object remark;
            public Object createBy;
            public String createTime;
            public Object updateBy;
            public Object updateTime;
            public int readFlag;
            public int deleteFlag;
            public Object searchValue;

            /**
             * Builds a new Gson and a new MsgContent on every call; nothing is cached on the row.
             */
            public MsgContent getData() {
                return new Gson().fromJson(msgContent, MsgContent.class);
            }


        }
    }

    /**
     * All fields are strings, so amounts and times are shown exactly as the server wrote them.
     */
    public static class MsgContent {

        public String money;
        public String status;
        public String time;
        public String code;

        @Override
        public String toString() {
            // Prints only the status.
            return status;
        }
    }
}
