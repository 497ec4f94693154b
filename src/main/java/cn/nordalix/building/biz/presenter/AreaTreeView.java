/*
 * Declares a tree view of areas: it shows one Area's detail, takes Area lists or AreaSelectInfo
 * nodes, tracks an expanded flag and clears selection.
 */
package cn.nordalix.building.biz.presenter;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.domain.biz.AreaSelectInfo;

import java.util.ArrayList;
import java.util.List;

public interface AreaTreeView {
    void showAreaDetail(Area area);
    void refreshTree();
    void showTreeNodes(ArrayList<AreaSelectInfo> nodes);
    boolean isExpanded();
    void setExpanded(boolean expanded);
    void setTreeNodes(List<Area> areas);
    List<AreaSelectInfo> getTreeNodes();
    void clearSelection();
}
