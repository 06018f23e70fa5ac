/*
 * The constructor registers the message kinds the chat list can show. Two parallel lists give each
 * bean class and its holder the same index, and a map links a custom message's businessID to its
 * bean class. The list adapter turns a bean into a view type with getViewType and a view type back
 * into a holder class with getMessageViewHolderClass. A custom message is matched to its bean with
 * getMessageBeanClass.
 */
package com.talteto.tuichat;

import com.talteto.tuichat.bean.message.CardMessageBean;
import com.talteto.tuichat.bean.message.ImageMessageBean;
import com.talteto.tuichat.bean.message.MergeMessageBean;
import com.talteto.tuichat.bean.message.RedPacketMessageBean;
import com.talteto.tuichat.bean.message.RedPacketStatusMessageBean;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuichat.bean.message.TextMessageBean;
import com.talteto.tuichat.bean.message.TipsMessageBean;
import com.talteto.tuichat.ui.view.message.viewholder.CardMessageHolder;
import com.talteto.tuichat.ui.view.message.viewholder.ImageMessageHolder;
import com.talteto.tuichat.ui.view.message.viewholder.MergeMessageHolder;
import com.talteto.tuichat.ui.view.message.viewholder.MessageBaseHolder;
import com.talteto.tuichat.ui.view.message.viewholder.RedPackageMessageHolder;
import com.talteto.tuichat.ui.view.message.viewholder.RedPackageMessageStatusHolder;
import com.talteto.tuichat.ui.view.message.viewholder.TextMessageHolder;
import com.talteto.tuichat.ui.view.message.viewholder.TipsMessageHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of message the chat shows: each message bean class has a view type and the holder that
 * draws it; a custom message's businessID names its bean class.
 */
public class TUIChatService {
    private static final TUIChatService INSTANCE = new TUIChatService();

    /**
     * beanClasses and holderClasses must grow only together, through addMessageType; otherwise a
     * view type would point at the wrong holder.
     */
    private final List<Class<? extends TUIMessageBean>> beanClasses = new ArrayList<>();
    private final List<Class<? extends MessageBaseHolder>> holderClasses = new ArrayList<>();
    private final Map<String, Class<? extends TUIMessageBean>> customBeanClasses = new HashMap<>();

    private TUIChatService() {
        // Registration order sets the view types: text 1, tips 2, image 3, merge 4, red packet 5,
        // red packet status 6, card 7. Reordering these lines changes every number.
        addMessageType(null, TextMessageBean.class, TextMessageHolder.class);
        addMessageType(null, TipsMessageBean.class, TipsMessageHolder.class);
        addMessageType(null, ImageMessageBean.class, ImageMessageHolder.class);
        addMessageType(null, MergeMessageBean.class, MergeMessageHolder.class);
        addMessageType("red_package", RedPacketMessageBean.class, RedPackageMessageHolder.class);
        addMessageType("red_package_status", RedPacketStatusMessageBean.class, RedPackageMessageStatusHolder.class);
        addMessageType("card", CardMessageBean.class, CardMessageHolder.class);
    }

    public static TUIChatService getInstance() {
        return INSTANCE;
    }

    private void addMessageType(String businessID, Class<? extends TUIMessageBean> beanClass, Class<? extends MessageBaseHolder> holderClass) {
        beanClasses.add(beanClass);
        holderClasses.add(holderClass);
        if (businessID != null) {
            customBeanClasses.put(businessID, beanClass);
        }
    }

    /** From 1 on; 0 for a class not registered. */
    public int getViewType(Class<? extends TUIMessageBean> beanClass) {
        // indexOf gives -1 for an unknown class, so adding 1 makes it 0. Matching is by exact
        // class, so a subclass of a registered bean also gets 0.
        return beanClasses.indexOf(beanClass) + 1;
    }

    public Class<? extends MessageBaseHolder> getMessageViewHolderClass(int viewType) {
        // Reverses getViewType: view type 3 reads holderClasses index 2, and 0 or any number past
        // the list gives null.
        return viewType >= 1 && viewType <= holderClasses.size() ? holderClasses.get(viewType - 1) : null;
    }

    public Class<? extends TUIMessageBean> getMessageBeanClass(String businessID) {
        // Returns null for an unknown or null businessID, since only non-null IDs are ever stored.
        return customBeanClasses.get(businessID);
    }
}
