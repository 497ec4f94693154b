/*
 * Pairs an Area with a list of ApartmentState entries; the area is fixed at construction and the
 * list is set separately.
 */
package cn.nordalix.house.domain.area;

import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public class FloorState implements Cloneable {

    @Setter
    private List<ApartmentState> apartmentStateList;

    private Area area;

    public FloorState(Area area) {
        this.area = area;
    }

    @Override
    public FloorState clone() {
        FloorState result = new FloorState(this.area);
        // The new list holds the same ApartmentState objects, so entries are shared, not copied;
        // if the list was never set, size() throws here.
        List<ApartmentState> states = new ArrayList<>(this.apartmentStateList.size());
        states.addAll(this.apartmentStateList);
        result.setApartmentStateList(states);

        return result;
    }
}
