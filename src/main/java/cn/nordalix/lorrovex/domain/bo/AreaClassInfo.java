package cn.nordalix.lorrovex.domain.bo;

import cn.nordalix.brirevio.db.dataobject.common.AreaClass;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a two-kind list. itemType 2 is a title row and 3 is an area class row. It has no
 * setter, so it is fixed at construction.
 */
public class AreaClassInfo implements MultiItemEntity {
    private AreaClass areaClass;
    private int issueNumber;
    private int itemType;
    private String title;
    private int locationIndex;
    private boolean select;
    private int order;

    /**
     * Not called in this class. Every instance built through the public constructors gets itemType
     * 2 or 3.
     */
    private AreaClassInfo() {
    }

    /**
     * Leaves title null, locationIndex 0 and select false.
     */
    public AreaClassInfo(AreaClass areaClass, int issueNumber, int order) {
        this.areaClass = areaClass;
        this.issueNumber = issueNumber;
        this.order = order;
        // area class row
        this.itemType = 3;
    }

    /**
     * Leaves areaClass null, so check getItemType() before calling getAreaClass().
     */
    public AreaClassInfo(String title, int locationIndex) {
        this.title = title;
        this.locationIndex = locationIndex;
        // title row
        this.itemType = 2;
    }

    /**
     * Leaves issueNumber 0 and title null.
     */
    public AreaClassInfo(AreaClass areaClass, int locationIndex, boolean select, int order) {
        this.areaClass = areaClass;
        // area class row
        this.itemType = 3;
        this.locationIndex = locationIndex;
        this.select = select;
        this.order = order;
    }

    public AreaClass getAreaClass() {
        return areaClass;
    }

    public void setAreaClass(AreaClass areaClass) {
        this.areaClass = areaClass;
    }

    public int getIssueNumber() {
        return issueNumber;
    }

    public void setIssueNumber(int issueNumber) {
        this.issueNumber = issueNumber;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLocationIndex() {
        return locationIndex;
    }

    public void setLocationIndex(int locationIndex) {
        this.locationIndex = locationIndex;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
