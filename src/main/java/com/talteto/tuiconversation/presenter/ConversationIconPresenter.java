/*
 * Fetches member icons for a group by handing the group id and callback to a ConversationProvider
 * that each presenter creates once and keeps.
 */
package com.talteto.tuiconversation.presenter;

import com.talteto.tuiconversation.model.ConversationProvider;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;

import java.util.List;

public class ConversationIconPresenter {
    private final ConversationProvider provider;

    public ConversationIconPresenter() {
        provider = new ConversationProvider();
    }


    public void getGroupMemberIconList(String groupId, IUIKitCallback<List<Object>> callback) {
        provider.getGroupMemberIconList(groupId, 9, callback);
    }


}
