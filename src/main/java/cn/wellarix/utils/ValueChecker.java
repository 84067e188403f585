/*
 * Null-tolerant checks for lists and strings; the isNot variants return the negation of the
 * matching check.
 */
package cn.wellarix.utils;

import android.text.TextUtils;

import java.util.List;

public class ValueChecker {
    public static boolean isEmpty(List list) {
        boolean empty = true;
        if (list != null && list.size() > 0) {
            empty = false;
        }
        return empty;
    }

    /**
     * Blank means null, empty, whitespace only, or the literal text null or NULL after trimming.
     * For example, " null " is blank, but "Null" is not.
     */
    public static boolean isBlank(String param){
        if (TextUtils.isEmpty(param)) {
            return true;
        }
        if (param.trim().equals(" ") || param.trim().equals("") || "NULL".equals(param.trim()) || "null".equals(param.trim())) {
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(List list) {
        boolean notEmpty = false;
        if (ValueChecker.isEmpty(list)) {
            notEmpty = false;
        } else {
            notEmpty = true;
        }
        return notEmpty;
    }

    public static boolean isNotBlank(String param){
        boolean notBlank = false;
        if (ValueChecker.isBlank(param)) {
            notBlank = false;
        } else {
            notBlank = true;
        }
        return notBlank;
    }
}
