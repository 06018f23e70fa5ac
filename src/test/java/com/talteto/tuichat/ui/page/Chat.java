package com.talteto.tuichat.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.talteto.backend.BackendServer;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuichat.ui.view.message.MessageAdapter;
import com.talteto.tuicontact.util.ContactUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A chat screen as a user sees it: opened as the app starts it, its messages, a message's menu.
 */
class Chat {
    private static final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

    /** The chat screen that the app has just asked to start. */
    static ActivityController<? extends Activity> opened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> screen = intent.getComponent().getClassName().equals(TUIGroupChatActivity.class.getName())
                ? TUIGroupChatActivity.class : TUIC2CChatActivity.class;
        ActivityController<? extends Activity> chat = Robolectric.buildActivity(screen, intent).setup();
        shown.add(chat);
        return chat;
    }

    /** Opens the one-to-one chat with the user, once its count messages are shown. */
    static Activity with(String userID, String name, int count) {
        ContactUtils.startChatActivity(userID, 1, name, "");
        Activity chat = opened().get();
        Backend.await(() -> messages(chat).size() == count);
        return chat;
    }

    /** The screen the app has just asked to start, which must be of this class, shown. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the input's "more" button, then the panel's entry. */
    static void more(Activity chat, int entry) {
        chat.findViewById(R.id.more_btn).performClick();
        chat.findViewById(entry).performClick();
    }

    /** Leaves the chats still shown: one left shown would go on reading what reaches it in later tests. */
    static void closeAll() {
        for (ActivityController<? extends Activity> chat : shown) {
            if (!chat.get().isDestroyed()) {
                chat.pause().stop().destroy();
            }
        }
        shown.clear();
    }

    static RecyclerView list(Activity chat) {
        return chat.findViewById(R.id.chat_message_layout);
    }

    /** Every message loaded, oldest first: its text or custom data, or the revoke notice. */
    static List<String> messages(Activity chat) {
        MessageAdapter adapter = (MessageAdapter) list(chat).getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 1; i < adapter.getItemCount(); i++) {
            TUIMessageBean msg = adapter.getItem(i);
            texts.add(msg.isRevoked() ? "(撤回)" : msg.getExtra());
        }
        return texts;
    }

    /** The row on screen that shows the text. */
    static View row(Activity chat, String text) {
        RecyclerView list = list(chat);
        Session.texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Session.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Long-presses the message with the text; returns the menu's entries. */
    static ViewGroup menu(Activity chat, String text) {
        row(chat, text).findViewById(R.id.msg_content_fl).performLongClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return (ViewGroup) window.getContentView();
    }

    static void tapEntry(ViewGroup menu, String entry) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(entry)) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** Has the backend answer the path by api until the returned Runnable puts its own answer back. */
    @SuppressWarnings("unchecked")
    static Runnable answer(String path, BackendServer.Api api) throws ReflectiveOperationException {
        Field field = BackendServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, BackendServer.Api> routes = (Map<String, BackendServer.Api>) field.get(BackendServer.start());
        BackendServer.Api own = routes.put(path, api);
        return () -> routes.put(path, own);
    }

    /** Runs the main looper until no request is in flight and every reply has been handed on. */
    static void replied() {
        Backend.await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
