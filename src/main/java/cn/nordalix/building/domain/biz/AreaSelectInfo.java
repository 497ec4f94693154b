/*
 * Pairs an area with two counts, wait_audit and wait_repair, and a flag for whether it has child
 * areas, all set and read through plain accessors.
 */
package cn.nordalix.building.domain.biz;

import cn.nordalix.brirevio.db.dataobject.common.Area;

public class AreaSelectInfo {

    private Area area;
    private int wait_audit;
    private int wait_repair;
    private boolean isHasChildren;

    public Area getArea() {
        return area;
    }

    public int getWait_audit() {
        return wait_audit;
    }

    public int getWait_repair() {
        return wait_repair;
    }

    public boolean isHasChildren() {
        return isHasChildren;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public void setWait_audit(int wait_audit) {
        this.wait_audit = wait_audit;
    }

    public void setWait_repair(int wait_repair) {
        this.wait_repair = wait_repair;
    }

    /**
     * The field is named isHasChildren, while the accessors use hasChildren, the property name
     * that bean-style tools derive from them.
     */
    public void setHasChildren(boolean hasChildren) {
        isHasChildren = hasChildren;
    }
}
