// Stand-in for IndexBar (com.mcxtzhang.indexlib): an item of an indexed list. The item names its
// text in getTarget; the index bar works out from it the letter the item is filed under.
package com.mcxtzhang.indexlib.IndexBar.bean;

import android.os.Build;

import java.util.Locale;

public abstract class BaseIndexPinyinBean {

    // Worked out by the index bar, not part of the item's data.
    private transient String indexTag;
    private transient String pinyin;

    private static android.icu.text.Transliterator toLatin;

    public abstract String getTarget();

    /** The letter the item is filed under: "A" to "Z", or "#". */
    public String getIndexTag() {
        return indexTag;
    }

    /** The target spelt in Latin capitals, which orders the items. */
    public String getPinyin() {
        return pinyin;
    }

    /** Spells the target in Latin letters (Chinese characters by their pinyin) and files it. */
    public void index() {
        String target = getTarget() == null ? "" : getTarget();
        String latin = target;
        // Below Android 10 this stub leaves the target as it is, so Chinese text files under "#";
        // the library turns Chinese into pinyin on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (toLatin == null) {
                toLatin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = toLatin.transliterate(target);
        }
        pinyin = latin.toUpperCase(Locale.ROOT);
        char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        indexTag = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
