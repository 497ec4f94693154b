/*
 * Mutable data holder that pairs one check item key with a list of integer area types, filled
 * through the two-argument constructor or the setters.
 */
package cn.nordalix.brirevio.db.dataobject.figureprogress;

import java.util.List;

public class FigureAreaSetting {
    private String check_item_key;
    private List<Integer> area_type;

    public FigureAreaSetting(String check_item_key, List<Integer> area_type) {
        this.check_item_key = check_item_key;
        // The list is kept by reference, so later changes to the caller's list show through
        // getArea_type.
        this.area_type = area_type;
    }

    public List<Integer> getArea_type() {
        return area_type;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public void setArea_type(List<Integer> area_type) {
        this.area_type = area_type;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public FigureAreaSetting() {
    }
}
