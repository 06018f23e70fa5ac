/*
 * Binds saved collection rows to item_connect. Rows with collectType 1 show collectInfo as text.
 * Any other type treats collectInfo as an image address: Glide loads it, and a tap fetches it as a
 * bitmap through OkGo and shows it in a scale-view dialog. The label tv_bb comes from the chat
 * SDK's group info when resourceType starts with "@", and from resourceName otherwise. Taps on the
 * delete view go to the listener, along with the row's position.
 */
package com.talteto.socialapp.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.talteto.socialapp.R;
import com.talteto.socialapp.bean.ConnectBean;
import com.talteto.tuigroup.i.OnClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxui.view.dialog.RxDialogScaleView;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ConnectAdapter extends BaseQuickAdapter<ConnectBean.RowsBean, BaseViewHolder> {

    /**
     * Optional; while it is null, delete taps do nothing.
     */
    private OnClickListener<ConnectBean.RowsBean> onClickListener;

    public void setOnClickListener(OnClickListener<ConnectBean.RowsBean> onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ConnectAdapter(List<ConnectBean.RowsBean> list) {
        super(R.layout.item_connect, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ConnectBean.RowsBean item) {
        // Exactly one of the two views is visible: type 1 shows tv_message and hides img_connect,
        // and any other type does the reverse.
        baseViewHolder.setGone(R.id.tv_message, item.collectType != 1)
                .setText(R.id.tv_time, item.createTime)
                .setGone(R.id.img_connect, item.collectType == 1);

        baseViewHolder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // getItemPosition finds the item in the adapter data at tap time instead of
                    // using the position from binding, so earlier removals are taken into account.
                    onClickListener.itemClick(item, getItemPosition(item));
                }
            }
        });
        if (item.collectType == 1) {
            baseViewHolder.setText(R.id.tv_message, item.collectInfo);
        } else {
            Glide.with(getContext()).load(item.collectInfo).into((ImageView) baseViewHolder.getView(R.id.img_connect));

            // Each tap downloads the image again. A response with a null body shows no dialog.
            baseViewHolder.getView(R.id.img_connect).setOnClickListener(view -> OkGo.<Bitmap>get(item.collectInfo).execute(new BitmapCallback() {
                @Override
                public void onSuccess(Response<Bitmap> response) {
                    if (response.body() != null) {
                        RxDialogScaleView rxDialogScaleView = new RxDialogScaleView(getContext());
                        rxDialogScaleView.setImage(response.body());
                        rxDialogScaleView.show();
                    }
                }
            }));
        }

        // A leading "@" marks a group id. For example, "@abc" is looked up as a group, while "abc"
        // or a null value just shows resourceName.
        if (item.resourceType != null && item.resourceType.startsWith("@")) {

            List<String> ids = new ArrayList<>();
            ids.add(item.resourceType);

            V2TIMManager.getGroupManager().getGroupsInfo(ids, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                    // Only the first result is read, and its group name is used only when its
                    // result code is 0.
                    if (v2TIMGroupInfoResults.size() > 0 && v2TIMGroupInfoResults.get(0).getResultCode() == 0) {
                        baseViewHolder.setText(R.id.tv_bb, v2TIMGroupInfoResults.get(0).getGroupInfo().getGroupName());
                    } else {
                        // An empty or failed result (e.g. a group since dismissed) falls back to the
                        // stored resourceName.
                        baseViewHolder.setText(R.id.tv_bb, item.resourceName);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    // An SDK error falls back to the stored name, the same as an empty or failed
                    // result.
                    baseViewHolder.setText(R.id.tv_bb, item.resourceName);
                }
            });
        } else {
            baseViewHolder.setText(R.id.tv_bb, item.resourceName);
        }

    }
}
