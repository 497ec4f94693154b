package areaselect;

import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.List;

/**
 * Area picker presenter: loads the tree of the given area ids and answers sub-area lookups.
 */
public interface AreaPresenter {
    void loadAreaTree(String areaIds, boolean allowLeaf);

    List<Area> getSubAreas(Long areaId);
}
