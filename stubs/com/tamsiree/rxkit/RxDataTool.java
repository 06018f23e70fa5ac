// Stand-in for RxTool's com.tamsiree.rxkit.RxDataTool: emptiness checks, phone masking, pinyin initials.
package com.tamsiree.rxkit;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public class RxDataTool {

    /** True for null, a blank CharSequence, and an empty collection, map or array. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return obj.toString().trim().isEmpty();
        if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
        if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
        if (obj.getClass().isArray()) return Array.getLength(obj) == 0;
        return false;
    }

    /** "13812345678" -> "138****5678"; anything that is not 11 characters is returned unchanged. */
    public static String hideMobilePhone4(String phone) {
        if (phone == null || phone.length() != 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** GB2312 codes where each initial's block of level-1 hanzi starts (they are sorted by pinyin). */
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * Upper-case pinyin initial of the first character ("张三" -> "Z"); a Latin letter gives itself
     * upper-cased; anything else (including rare hanzi outside GB2312 level 1) gives "#".
     */
    public static String getPYFirstLetter(String text) {
        if (text == null || text.isEmpty()) return "#";
        char c = text.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) return String.valueOf(Character.toUpperCase(c));
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (gb.length != 2) return "#";
        int code = ((gb[0] & 0xFF) << 8) | (gb[1] & 0xFF);
        for (int i = 0; i < GB_LETTERS.length(); i++) {
            if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) return String.valueOf(GB_LETTERS.charAt(i));
        }
        return "#";
    }
}
