package com.talteto.socialapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talteto.tuicore.component.TitleBarLayout;

/**
 * What a user does on a screen: types, taps, taps a link, reads; and which screen it opened.
 */
public class Ui {

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static void tick(Activity screen, int id) {
        ((CheckBox) screen.findViewById(id)).setChecked(true);
    }

    /** Taps the right-hand text of the chat kit's title bar with this id. */
    public static void tapTitleRight(Activity screen, int id) {
        ((TitleBarLayout) screen.findViewById(id)).getRightIcon().performClick();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the link whose text is given in the text view. */
    public static void tapLink(Activity screen, int id, String link) {
        TextView view = screen.findViewById(id);
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(link);
        text.getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** The screen that the activity started, waiting up to 10 s for requests' answers. */
    public static Intent opened(Activity screen) {
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    public static String openedName(Activity screen) {
        String name = opened(screen).getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
