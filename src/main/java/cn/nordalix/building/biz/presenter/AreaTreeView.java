package cn.nordalix.building.biz.presenter;

import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.ArrayList;
import java.util.List;

public interface AreaTreeView {
    void showAreaDetail(Area area);
    void refreshTree();
    /**
     * Takes an ArrayList rather than a List, so callers must pass that concrete class.
     */
    void showTreeNodes(ArrayList nodes);
    boolean isExpanded();
    void setExpanded(boolean expanded);
    void setTreeNodes(List areas);
    List getTreeNodes();
    void clearSelection();
}
