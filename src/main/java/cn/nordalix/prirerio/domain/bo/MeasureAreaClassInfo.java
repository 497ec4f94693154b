/*
 * Models one row of a multi-type list. Each instance is either a heading row, with a title and a
 * level position, or an area-class row, with an AreaClass, a measured flag and an order. The
 * public constructor used fixes getItemType, which a BaseRecyclerViewAdapterHelper multi-item
 * adapter reads to pick the row layout. Fields that belong to the other row kind keep their Java
 * defaults.
 */
package cn.nordalix.prirerio.domain.bo;

import cn.nordalix.brirevio.db.dataobject.common.AreaClass;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MeasureAreaClassInfo implements MultiItemEntity {
    private AreaClass areaClass;
    private boolean hasMeasureData;
    private int itemType;
    private int order;
    private String title;
    // 层级位置
    private int locationIndex;

    /**
     * Leaves itemType at 0, which matches neither row kind, and can only be called from inside the
     * class.
     */
    private MeasureAreaClassInfo() {
    }

    public MeasureAreaClassInfo(String title, int locationIndex) {
        this.title = title;
        this.locationIndex = locationIndex;
        // title row
        this.itemType = 2;
    }

    public MeasureAreaClassInfo(AreaClass areaClass, boolean hasMeasureData, int order) {
        this.areaClass = areaClass;
        this.hasMeasureData = hasMeasureData;
        this.order = order;
        // area class row
        this.itemType = 3;
    }

    public AreaClass getAreaClass() {
        return areaClass;
    }

    @Override
    public int getItemType() {
        return itemType;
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
}
