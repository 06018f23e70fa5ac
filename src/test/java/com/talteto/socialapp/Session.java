package com.talteto.socialapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talteto.backend.Store;
import com.talteto.backend.User;
import com.talteto.socialapp.base.BaseApplication;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.utils.TUIUtils;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A logged-in user for the screens behind the login: the saved login a login leaves, and the IM
 * session.
 */
public class Session {

    /** Starts the backend replacement and logs in as the seed user with this phone; returns them. */
    public static User loginAs(String phone) {
        Backend.start();
        return switchTo(phone);
    }

    /** Logs in as the user with this phone on the running backend, its data kept (another phone). */
    public static User switchTo(String phone) {
        User u;
        synchronized (Store.get()) {
            u = Store.get().userByPhone(phone);
        }
        UserInfo info = UserInfo.getInstance();
        info.setUserId(u.userCode);
        info.setMyUserId(String.valueOf(u.id));
        info.setUserSig(u.userSign);
        info.setName(u.nickName);
        info.setAvatar(u.headImg);
        info.setAutoLogin(true);
        BaseApplication.instance().init(0);
        boolean[] done = {false};
        TUIUtils.login(u.userCode, u.userSign, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        Backend.await(() -> done[0]);
        return u;
    }

    /** The texts shown in a view, in layout order, after laying its window out as a phone would. */
    public static List<String> texts(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
