/*
 * Receives message list events: a new data source, a typed refresh of one item chosen by position
 * or by message bean, and a request to scroll to the end.
 */
package com.talteto.tuichat.ui.interfaces;

import com.talteto.tuichat.bean.message.TUIMessageBean;

import java.util.List;

public interface IMessageAdapter {
    void onDataSourceChanged(List<TUIMessageBean> dataSource);

    void onViewNeedRefresh(int type, int position);

    void onViewNeedRefresh(int type, final TUIMessageBean messageInfo);

    void onScrollToEnd();
}
