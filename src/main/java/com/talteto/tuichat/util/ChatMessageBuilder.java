/*
 * Wraps IM SDK messages in TUIMessageBean subclasses. Text and image builders wrap newly created
 * messages directly. buildMessage picks a bean class by the message's element type, and a custom
 * message's JSON businessID is looked up in TUIChatService's registry. A registered class is then
 * built by reflection.
 */
package com.talteto.tuichat.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talteto.tuichat.TUIChatService;
import com.talteto.tuichat.bean.message.ImageMessageBean;
import com.talteto.tuichat.bean.message.MergeMessageBean;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuichat.bean.message.TextMessageBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * Makes message beans: new ones to send, and those of the IM service's messages.
 */
public class ChatMessageBuilder {
    /**
     * Tag for the failure log in buildMessage.
     */
    private static final String TAG = "ChatMessageBuilder";

    public static TUIMessageBean buildTextMessage(String text) {
        return new TextMessageBean(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static TUIMessageBean buildImageMessage(String imagePath) {
        return new ImageMessageBean(V2TIMManager.getMessageManager().createImageMessage(imagePath));
    }

    /** data is the custom message's JSON, whose businessID names its kind. */
    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        // Encodes data as UTF-8, the same charset that buildMessage decodes with.
        return buildMessage(V2TIMManager.getMessageManager()
                .createCustomMessage(data.getBytes(StandardCharsets.UTF_8), description, extension));
    }

    /** null for a custom message of a kind not registered in TUIChatService. */
    public static TUIMessageBean buildMessage(V2TIMMessage message) {
        // Text, image and merger elements map straight to their beans. Any other element type goes
        // down the custom path.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            return new TextMessageBean(message);
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            return new ImageMessageBean(message);
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_MERGER) {
            return new MergeMessageBean(message);
        }
        try {
            JsonObject data = JsonParser.parseString(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Needs a string businessID field. For example, {"businessID":"card"} looks up "card".
            Class<? extends TUIMessageBean> beanClass = TUIChatService.getInstance().getMessageBeanClass(data.get("businessID").getAsString());
            // getConstructor finds only public constructors, so a registered class needs a public
            // (V2TIMMessage) constructor.
            return beanClass == null ? null : beanClass.getConstructor(V2TIMMessage.class).newInstance(message);
        } catch (RuntimeException | ReflectiveOperationException e) {
            TUIChatLog.e(TAG, "unknown custom message: " + e);
            return null;
        }
    }
}
