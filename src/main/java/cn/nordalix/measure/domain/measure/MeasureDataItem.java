/*
 * Pairs an Area and a Category to show with a category key, an add-by-area switch and a list of
 * ZoneDisplayItem entries. All of them are set and read through plain accessors.
 */
package cn.nordalix.measure.domain.measure;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.measure.domain.zone.ZoneDisplayItem;

import java.util.List;

public class MeasureDataItem {

    private Area showArea;
    private Category showCategory;
    /**
     * Kept apart from showCategory, and nothing here keeps the two in agreement.
     */
    private String categoryKey;
    /**
     * The explicit false matches the default, so the switch stays off until setAddByAreaEnable is
     * called.
     */
    private boolean addByAreaEnable = false;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace it
     * without the accessors; it is null until set.
     */
    List<ZoneDisplayItem> zoneDisplayItemList;

    public String getCategoryKey() {
        return categoryKey;
    }

    public Area getShowArea() {
        return showArea;
    }

    public Category getShowCategory() {
        return showCategory;
    }

    public List<ZoneDisplayItem> getZoneDisplayItemList() {
        return zoneDisplayItemList;
    }

    public boolean isAddByAreaEnable() {
        return addByAreaEnable;
    }

    public void setAddByAreaEnable(boolean addByAreaEnable) {
        this.addByAreaEnable = addByAreaEnable;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setShowArea(Area showArea) {
        this.showArea = showArea;
    }

    public void setShowCategory(Category showCategory) {
        this.showCategory = showCategory;
    }

    public void setZoneDisplayItemList(List<ZoneDisplayItem> zoneDisplayItemList) {
        this.zoneDisplayItemList = zoneDisplayItemList;
    }
}
