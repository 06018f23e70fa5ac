/*
 * A ChatInfo that starts with the group type instead of C2C.
 */
package com.talteto.tuichat.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

/**
 * A group chat.
 */
public class GroupInfo extends ChatInfo {

    public GroupInfo() {
        setType(V2TIMConversation.V2TIM_GROUP);
    }
}
