package house.adapter;

import cn.nordalix.house.domain.area.BuildingState;

/**
 * Tap on a floor row of a building: the area id of the building and the state of the floor.
 */
public interface BuildingClickListener {
    void onBuildingClick(long areaId, BuildingState floorState);
}
