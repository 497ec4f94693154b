/*
 * One row in a grouped list for a multi-item adapter. A row is either a timestamp-only separator,
 * made with the one-argument constructor, or an entity row that carries a child count and a child
 * list. getItemType picks the adapter view type from that state, so callers that change the entity
 * or child count through the setters also change how the row is drawn.
 */
package cn.nordalix.schedule.entity;

import java.io.Serializable;
import java.util.ArrayList;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class Node implements Serializable, MultiItemEntity {
    private Object entity;
    private int childCount;
    private ArrayList childList;
    private long timestamp;
    /**
     * Only the timestamp constructor sets this, to 1. A Node built with the other constructor and
     * a null entity therefore reports 0.
     */
    private int mItemType;

    public Node(long timestamp) {
        this.timestamp = timestamp;
        this.mItemType = 1;
    }

    public Node(Object entity, int childCount, ArrayList childList) {
        this.entity = entity;
        this.childCount = childCount;
        this.childList = childList;
    }

    public final int getChildCount() {
        return this.childCount;
    }

    public final ArrayList getChildList() {
        return this.childList;
    }

    public final Object getEntity() {
        return this.entity;
    }

    @Override
    public int getItemType() {
        // 无实体时为时间节点，否则按有无子项区分
        if (this.entity == null) {
            return mItemType;
        }
        // Rows with an entity report 22 when childCount is 0 and 11 otherwise. For example,
        // childCount 3 gives 11. A negative count also gives 11.
        if (this.childCount == 0)
            return 22;
        else
            return 11;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public final void setChildList(ArrayList arrayList) {
        this.childList = arrayList;
    }

    public final void setEntity(Object t) {
        this.entity = t;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
