/*
 * Declares an area-list view that shows, selects and adds Area objects and loads areas by project,
 * task and area id.
 */
package cn.nordalix.building.biz.presenter;

import cn.nordalix.brirevio.db.dataobject.building.BuildingAreaHistory;
import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public interface AreaListView {
    void showAreas(List<Area> areas);
    void selectArea(Area area);
    void addArea(Area area);
    boolean hasSelectedArea();
    void loadAreas(long projectId, long taskId, long areaId);
    LinkedList<Area> getSelectedAreaList();
    /**
     * Returns a Stack of whole lists, so the last list pushed is the first one popped.
     */
    Stack<List<Area>> getAreaStack();
    List<BuildingAreaHistory> getAreaList();
    void showMessage(String msg);
}
