/*
 * Holds one floor's Area together with the per-apartment states shown for it, and can copy that
 * state list into a separate FloorState.
 */
package cn.nordalix.building.domain.biz.area;

import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.ArrayList;
import java.util.List;

public class FloorState implements Cloneable {
    private Area area;

    private List<ApartmentState> apartmentStateList;

    public FloorState(Area area) {
        this.area = area;
    }

    public Area getArea() {
        return area;
    }

    public List<ApartmentState> getApartmentStateList() {
        return apartmentStateList;
    }

    public void setApartmentStateList(List<ApartmentState> apartmentStateList) {
        this.apartmentStateList = apartmentStateList;
    }

    /**
     * Copies into a new list, so adding or removing entries in the clone leaves the source list
     * intact, but the ApartmentState objects and the Area are the same instances in both.
     * setApartmentStateList must have been called first, since the source list's size is read.
     */
    @Override
    public FloorState clone() {

        FloorState floorState = new FloorState(this.area);
        List<ApartmentState> asSrcList = this.apartmentStateList;
        List<ApartmentState> asDesList = new ArrayList<>(asSrcList.size());
        asDesList.addAll(asSrcList);
        floorState.setApartmentStateList(asDesList);

        return floorState;
    }
}
