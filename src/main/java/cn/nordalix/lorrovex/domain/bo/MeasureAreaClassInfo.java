/*
 * List entry for an adapter that shows two kinds of rows: a title row built from a title and a
 * location index, and an area class row built from an AreaClass, a measure-data flag and an order.
 */
package cn.nordalix.lorrovex.domain.bo;

import cn.nordalix.brirevio.db.dataobject.common.AreaClass;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MeasureAreaClassInfo implements MultiItemEntity {
    private AreaClass areaClass;
    private boolean hasMeasureData;
    private int order;
    /**
     * Set only by the two public constructors, to 2 for title rows and 3 for area class rows;
     * there is no setter, so a row's kind stays fixed once built.
     */
    private int itemType;
    private String title;
    private int locationIndex;


    /**
     * Not callable from other classes, so outside code must use one of the public constructors,
     * which set the item type.
     */
    private MeasureAreaClassInfo() {
    }

    public AreaClass getAreaClass() {
        return areaClass;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public int getLocationIndex() {
        return locationIndex;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasMeasureData() {
        return hasMeasureData;
    }

    public void setAreaClass(AreaClass areaClass) {
        this.areaClass = areaClass;
    }

    public void setHasMeasureData(boolean hasMeasureData) {
        this.hasMeasureData = hasMeasureData;
    }

    public void setLocationIndex(int locationIndex) {
        this.locationIndex = locationIndex;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MeasureAreaClassInfo(String title, int locationIndex) {
        this.title = title;
        this.locationIndex = locationIndex;
        this.itemType = 2;
    }

    public MeasureAreaClassInfo(AreaClass areaClass, boolean hasMeasureData, int order) {
        this.areaClass = areaClass;
        this.hasMeasureData = hasMeasureData;
        this.order = order;
        this.itemType = 3;
    }
}
