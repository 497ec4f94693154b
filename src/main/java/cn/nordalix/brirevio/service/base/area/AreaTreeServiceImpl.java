/*
 * Builds area hierarchies for tree pickers on top of AreaBaseService. getAreaTree parses a string
 * of ids, loads those areas, adds every ancestor named in each area's path, optionally adds every
 * area whose path contains a selected id, then hands the root areas and the full list to an
 * anonymous CheckTreeHelper keyed by id and father id. getSubAreaTree delegates to
 * getChildAreasByType, which lists one level of children with an optional type check.
 * areaBaseService is set by the field initializer and can be set again by the ARouter inject
 * helper.
 */
package cn.nordalix.brirevio.service.base.area;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.db.QueryUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import tree.check.CheckTreeHelper;

@Route(path = "/common/service/area_tree")
public class AreaTreeServiceImpl implements AreaTreeService {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Resolved when the instance is constructed, so the ARouter lookup happens before init runs;
     * the generated inject helper may overwrite it with a new lookup.
     */
    AreaBaseService areaBaseService = (AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class);

    @Override
    public List getSubAreaTree(Long areaId, List arrayList) {
        return getChildAreasByType(areaId, arrayList);
    }

    @Override
    public CheckTreeHelper getAreaTree(String arrayString, boolean allowLeaf) {
        AreaFilterCondition areaFilterCondition = new AreaFilterCondition();
        areaFilterCondition.setAreaIdList(QueryUtils.parseLongIds(arrayString));
        List<Area> specifiedAreas = areaBaseService.queryAreas(areaFilterCondition);
        // Ancestors are added so that every selected area has connecting nodes up to a root;
        // without them filterRootAreas could find no roots and the tree would be empty.
        List<Area> areaList = addPathAreas(specifiedAreas);
        // With allowLeaf, descendants of the selected areas are merged in too; the HashSet drops
        // entries that Area considers equal, and the result order is not kept.
        if (allowLeaf) {
            List<Long> areaIdList = new ArrayList<>();
            for (Area area : specifiedAreas) {
                areaIdList.add(area.getId());
            }
            AreaFilterCondition areaFilterConditionReal = new AreaFilterCondition();
            areaFilterConditionReal.setAreaIdInPathList(areaIdList);
            List<Area> areasInPath = areaBaseService.queryAreas(areaFilterConditionReal);
            Set<Area> areaSet = new HashSet<>(areaList);
            areaSet.addAll(areasInPath);
            areaList = new ArrayList<>(areaSet);
        }
        // Only areas whose isRootArea is true become top-level nodes; the rest hang under them by
        // father id.
        List<Area> rootAreaList = filterRootAreas(areaList);
        CheckTreeHelper areaTreeHelper = new CheckTreeHelper() {
            @Override
            public Object getParentKey(Object area) {
                return ((Area) area).getFather_id();
            }

            @Override
            public Object getItemKey(Object area) {
                return ((Area) area).getId();
            }

            @Override
            public String getItemName(Object areaId) {
                // The helper passes a key here, not an Area, so the name is reloaded by id with
                // one getArea call each time.
                return areaBaseService.getArea((Long) areaId).getName();
            }
        };
        areaTreeHelper.initData(rootAreaList, areaList);
        return areaTreeHelper;
    }

    private List<Area> filterRootAreas(List<Area> areas) {
        List<Area> list = new ArrayList<>();
        for (Area area : areas) {
            if (area.isRootArea()) {
                list.add(area);
            }
        }
        return list;
    }

    /**
     * For each area, every id in its path list costs one getArea call. Example: an area with path
     * ids [1, 5] adds getArea(1) and getArea(5) to the set. The returned order is the HashSet's,
     * not the input order.
     */
    private List<Area> addPathAreas(List<Area> areas) {
        Set<Area> areaSet = new HashSet<>(areas);
        for (Area area : areas) {
            List<Long> pathIds = area.getPathIdsList();
            for (Long id : pathIds) {
                areaSet.add(areaBaseService.getArea(id));
            }
        }
        return new ArrayList<>(areaSet);
    }

    public List getChildAreasByType(Long fatherId, List areaTypeList) {
        List areaList = new ArrayList();
        AreaFilterCondition areaFilterCondition = new AreaFilterCondition();
        areaFilterCondition.setFatherId(fatherId);
        List<Area> resultAreaList = areaBaseService.queryAreas(areaFilterCondition);
        // When ListUtil.isEmpty reports the type list empty, every direct child is returned
        // unfiltered.
        if (ListUtil.isEmpty(areaTypeList)) {
            areaList = resultAreaList;
        } else {
            // Only the first child's type is checked: if it is in the list, all children are
            // returned, otherwise an empty list. Example: children of types [2, 3] with list [2]
            // returns both children.
            if (!resultAreaList.isEmpty() && areaTypeList.contains(resultAreaList.get(0).getType())) {
                areaList = resultAreaList;
            }
        }
        return areaList;
    }
}
