package com.talteto.tuicontact.util;

import android.os.Bundle;

import com.talteto.tuicore.TUICore;

/**
 * Opens a chat with a contact or a group.
 */
public class ContactUtils {

    /** chatType 1 is one-to-one, 2 a group. */
    public static void startChatActivity(String chatId, int chatType, String chatName, String groupType) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putInt("chatType", chatType);
        bundle.putString("chatName", chatName);
        bundle.putString("groupType", groupType);
        TUICore.startActivity(chatType == 1 ? "TUIC2CChatActivity" : "TUIGroupChatActivity", bundle);
    }
}
