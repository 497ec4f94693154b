package cn.nordalix.schedule.entity;

import java.io.Serializable;
import java.util.ArrayList;

import multitype.MultiTypeItem;

/**
 * List item that is either a time header holding only a timestamp, or a wrapper around an entity
 * and its children.
 */
public final class Node<T> implements Serializable, MultiTypeItem {
    private T entity;
    private int childCount;
    private ArrayList<T> childList;
    private long timestamp;
    private int mItemType;

    /**
     * Time header node. Its item type is fixed at 1 while no entity is set.
     */
    public Node(long timestamp) {
        this.timestamp = timestamp;
        this.mItemType = 1;
    }

    /**
     * Entity node. mItemType stays 0 and goes unused, since getItemType branches on the entity
     * instead.
     */
    public Node(T entity, int childCount, ArrayList<T> childList) {
        this.entity = entity;
        this.childCount = childCount;
        this.childList = childList;
    }

    public final int getChildCount() {
        return this.childCount;
    }

    public final ArrayList<T> getChildList() {
        return this.childList;
    }

    public final T getEntity() {
        return this.entity;
    }

    @Override
    public int getItemType() {
        // 无实体时为时间节点，否则按有无子项区分
        if (this.entity == null) {
            return mItemType;
        }
        // Only childCount decides this: 0 gives 22 even when childList holds items, any other
        // count gives 11.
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

    public final void setChildList(ArrayList<T> arrayList) {
        this.childList = arrayList;
    }

    public final void setEntity(T t) {
        this.entity = t;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
