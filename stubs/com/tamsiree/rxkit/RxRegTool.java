// Stand-in for RxTool's com.tamsiree.rxkit.RxRegTool: regular-expression checks.
package com.tamsiree.rxkit;

public class RxRegTool {

    /** True when the text is non-empty and made only of Chinese characters (U+4E00..U+9FA5). */
    public static boolean isChz(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5]+");
    }
}
