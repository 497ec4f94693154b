/*
 * Represents one row of an area filter list shown by a multi-type adapter; the item type chooses
 * which kind of row it is. Rows of types 0 to 2 are built from a count alone and have no area,
 * while AREA_ITEM rows wrap one area. Every row carries a count.
 */
package cn.nordalix.brirevio.entity.biz;

import cn.nordalix.brirevio.db.dataobject.common.Area;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FilterAreaSection implements MultiItemEntity {

    public static final int ALL_AREA_ITEM = 0;
    public static final int EMPTY_AREA_ITEM = 1;
    public static final int HAS_AREA_ITEM = 2;
    public static final int AREA_ITEM = 3;

    private Area area;
    private int count;
    /**
     * Fixed at construction and has no setter, so a row never changes its kind.
     */
    private final int mItemType;

    /**
     * Used for the count-only kinds and leaves area null.
     */
    public FilterAreaSection(int count, int itemType) {
        this.count = count;
        mItemType = itemType;
    }

    /**
     * Starts the count at 0; use setCount or the two-argument constructor to give an area row a
     * count.
     */
    public FilterAreaSection(Area area) {
        this.area = area;
        this.count = 0;
        mItemType = AREA_ITEM;
    }
    public FilterAreaSection(Area area,int count) {
        this.area = area;
        this.count = count;
        mItemType = AREA_ITEM;
    }

    public Area getArea() {
        return area;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "FilterAreaSection{" +
                "area=" + area +
                ", count=" + count +
                ", mItemType=" + mItemType +
                '}';
    }
}
