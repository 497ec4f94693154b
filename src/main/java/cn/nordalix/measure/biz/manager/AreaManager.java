/*
 * Looks up areas through the user database's AreaDao and turns each area's slash-separated id path
 * into display names, ancestor sets and sorted root lists. getFullName and collectAncestors both
 * split the path and load every non-empty segment with loadArea, so each segment must parse as a
 * long or Long.parseLong throws. The instance is created lazily on the first getInstance call and
 * keeps no state of its own.
 */
package cn.nordalix.measure.biz.manager;

import android.text.TextUtils;

import comparator.AreaComparator;
import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.AreaDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AreaManager {

    private static AreaManager instance = null;

    private AreaManager() {

    }

    public static AreaManager getInstance() {
        if (instance == null) {
            instance = new AreaManager();
        }
        return instance;
    }

    private AreaDao getAreaDao() {
        return UserDatabase.getInstance().getDaoSession().getAreaDao();
    }

    /**
     * Empty segments from leading or trailing slashes are skipped. For path "/1/4/", where areas 1
     * and 4 are named A and B and this area is named C, the result is "A-B-C". A null area gives
     * an empty string.
     */
    public String getFullName(Area area) {
        if (area == null) {
            return "";
        }

        List<String> parentIds = Arrays.asList(area.getPath().split("/"));
        StringBuilder tempFullName = new StringBuilder();
        for (String parentId : parentIds) {
            if (TextUtils.isEmpty(parentId)) {
                continue;
            }
            Area parent = loadArea(Long.parseLong(parentId));
            tempFullName.append(parent.getName());
            tempFullName.append("-");
        }
        return tempFullName.append(area.getName()).toString();
    }

    public String getFullNameById(Long areaId) {
        Area area = loadArea(areaId);
        return getFullName(area);
    }

    /**
     * Returns null when taskId is null or the filter keeps every area for that task, so null means
     * no kept-area list was read rather than an empty one.
     */
    public List<Area> getRelatedAreas(Long areaId, Long taskId) {
        List<Area> result = null;
        if (taskId != null && !LorbeRoFilterManager.getInstance().isKeepAllArea(taskId)) {
            result = LorbeRoFilterManager.getInstance().getKeepAreas(taskId);
        }
        return result;
    }


    public Area loadArea(long id) {
        return getAreaDao().load(id);
    }

    /**
     * An id with no stored area gives an empty string instead of null.
     */
    public String getDrawingMd5(Long areaId) {
        Area area = getAreaDao().load(areaId);
        return area != null ? area.getDrawing_md5() : "";
    }

    /**
     * Roots are areas whose father id is 0. Null entries are dropped, and the result is a new
     * list, so the input keeps its order.
     */
    public List<Area> filterRootAreas(List<Area> areas) {
        List<Area> filterList = new ArrayList<>();
        for (Area area : areas) {
            if (area != null && area.getFather_id() == 0L) {
                filterList.add(area);
            }
        }
        Collections.sort(filterList, new AreaComparator());
        return filterList;
    }

    /**
     * Returns the inputs plus every area named in their paths. The HashSet merges ancestors shared
     * by several inputs, so the result does not follow the input order.
     */
    public List<Area> collectAncestors(List<Area> areas) {
        Set<Area> areaParentSet = new HashSet<>(areas);
        for (Area area : areas) {
            String[] areaParents = area.getPath().split("/");
            Arrays.asList(areaParents).forEach(areaParentId -> {
                if (!TextUtils.isEmpty(areaParentId)) {
                    Area areParent = loadArea(Long.parseLong(areaParentId));
                    areaParentSet.add(areParent);
                }
            });
        }
        return new ArrayList<>(areaParentSet);
    }

}
