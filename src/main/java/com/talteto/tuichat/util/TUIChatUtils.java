/*
 * Tells a group chat apart by comparing the chat type with the IM SDK's group conversation
 * constant.
 */
package com.talteto.tuichat.util;

import com.tencent.imsdk.v2.V2TIMConversation;

public class TUIChatUtils {

    public static boolean isGroupChat(int chatType) {
        return chatType == V2TIMConversation.V2TIM_GROUP;
    }
}
