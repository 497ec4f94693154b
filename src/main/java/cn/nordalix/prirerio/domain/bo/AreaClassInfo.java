package cn.nordalix.prirerio.domain.bo;

import cn.nordalix.brirevio.db.dataobject.common.AreaClass;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row model for a multi-type list from com.chad.library, where getItemType picks the row kind. The
 * title constructor sets type 2 and fills title and locationIndex. The two area constructors set
 * type 3 and hold an AreaClass with order and either an issue count or a selection state. itemType
 * has no setter, so a row keeps its kind for life.
 */
public class AreaClassInfo implements MultiItemEntity {

    private AreaClass areaClass;
    private int issueNumber;
    private int locationIndex;
    private int itemType;
    private int order;
    private String title;
    private boolean select;

    public AreaClass getAreaClass() {
        return areaClass;
    }

    public int getIssueNumber() {
        return issueNumber;
    }

    public int getLocationIndex() {
        return locationIndex;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setIssueNumber(int issueNumber) {
        this.issueNumber = issueNumber;
    }

    public void setLocationIndex(int locationIndex) {
        this.locationIndex = locationIndex;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setAreaClass(AreaClass areaClass) {
        this.areaClass = areaClass;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Private, so every instance goes through a constructor that sets itemType.
     */
    private AreaClassInfo() {
    }

    public AreaClassInfo(String title, int locationIndex) {
        this.locationIndex = locationIndex;
        this.title = title;
        // Type 2 marks a title row; areaClass stays null here.
        itemType = 2;
    }

    /**
     * Here locationIndex stays 0 and select stays false.
     */
    public AreaClassInfo(AreaClass areaClass, int issueNumber, int order) {
        this.areaClass = areaClass;
        this.issueNumber = issueNumber;
        this.order = order;
        itemType = 3;
    }

    /**
     * Here issueNumber stays 0; a row built this way shows no issue count until setIssueNumber is
     * called.
     */
    public AreaClassInfo(AreaClass areaClass, int locationIndex, boolean select, int order) {
        this.areaClass = areaClass;
        itemType = 3;
        this.locationIndex = locationIndex;
        this.select = select;
        this.order = order;
    }
}
