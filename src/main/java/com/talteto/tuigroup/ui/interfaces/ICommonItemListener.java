package com.talteto.tuigroup.ui.interfaces;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 通用布局监听接口
 */
public interface ICommonItemListener<T, M extends BaseViewHolder> {
    /**
     * 每个条目的额外布局的单击事件
     */
    void onClick(T item, M viewHolder, int pos, Integer... codes);
}
