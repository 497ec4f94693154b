package cn.nordalix.building.biz.presenter;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * Extends Callback2, so an implementer must also provide every member Callback2 declares.
 */
public interface AreaListView extends Callback2 {
    void showAreas(List areas);
    void selectArea(Area area);
    void addArea(Area area);
    boolean hasSelectedArea();
    void loadAreas(long companyId, long projectId, long areaId);
    /**
     * Returns the concrete LinkedList type, so an implementation cannot substitute another List
     * without changing this signature.
     */
    LinkedList getSelectedAreaList();
    /**
     * Stack is a Vector subclass, so its push and pop methods are synchronized.
     */
    Stack getAreaStack();
    List getAreaList();
    void showMessage(String msg);
}
