package com.talteto.tuicore;

import android.content.Context;
import android.util.TypedValue;

/**
 * Resolves the chat kit's theme attributes to the resources the app's theme gives them.
 */
public class TUIThemeManager {

    public static int getAttrResId(Context context, int attrId) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrId, value, true);
        return value.resourceId;
    }
}
