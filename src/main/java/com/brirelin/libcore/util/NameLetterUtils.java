package com.brirelin.libcore.util;

import android.text.TextUtils;

/**
 * The index letter of a name: the upper-case first letter of its pinyin, so "张三" gives "Z" and
 * "li" gives "L"; "#" when the name is empty or does not start with a letter or a Chinese
 * character.
 */
public class NameLetterUtils {

    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        String pinyin = PinyinHelper.getInstance().toPinyin(name.substring(0, 1));
        char first = Character.toUpperCase(pinyin.charAt(0));
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        return "#";
    }
}
