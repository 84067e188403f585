/*
 * Wraps one search keyword for a list adapter. getItemType always reports layout 1 and sets the
 * span to 1, so each keyword takes a single grid cell. Unlike the news beans, it is not a LitePal
 * entity.
 */
package cn.e23.wellarix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class HotKeyWordBean implements Serializable, MultiItemEntity {
    public static final int TYPE_NORMAL = 1;


    private int itemType;

    private int spanSize;


    private String keyword;

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemType() {
            itemType = TYPE_NORMAL;
            setSpanSize(1);
        return itemType;
    }

}
