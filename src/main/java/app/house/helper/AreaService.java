/*
 * Reads areas from the user database and from an area service obtained through ARouter, and turns
 * them into drawing data and check trees. Several methods parse a location string of "x,y" pairs
 * separated by "|" into sorted coordinate sets and use their bounding box. buildSubAreaBeans and
 * getAreaPoint take its midpoint, while buildApartmentPoints keeps every point. buildAreaTree and
 * groupAreasByType both query a task's area ids, then add each ancestor through
 * expandWithPathAreas. getNextLevelAreas narrows child areas against a tree built by
 * buildAreaTree.
 */
package app.house.helper;

import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;

import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.brirevio.db.dataobject.AreaDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.house.domain.area.ApartmentState;
import cn.nordalix.util.common.ImageUtils;
import cn.nordalix.util.common.PointConvertUtil;
import tree.check.CheckTreeHelper;
import comparator.AreaComparator;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import app.db.UserDatabase;
import app.db.QueryUtils;

public class AreaService {

    /**
     * Created lazily by the first getInstance call; every later call returns this same object and
     * its two services.
     */
    private static AreaService instance;

    private FileResourceService fileResourceService;
    private AreaBaseService areaBaseService;

    public static AreaService getInstance() {
        if (instance == null) {
            instance = new AreaService();
        }
        return instance;
    }

    /**
     * Both services are looked up once through ARouter and kept for the lifetime of the singleton.
     */
    private AreaService() {
        fileResourceService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
        areaBaseService = (AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class);
    }

    /**
     * Builds one bean per apartment that has both a location and a name; others are skipped.
     * Example: "10,20|30,40" gives x {10,30} and y {20,40}, so the raw center (20,30) is converted
     * with imageSize, and the width is 20 scaled to the screen. A null list gives an empty result.
     */
    public List<SubAreaDrawBean> buildSubAreaBeans(List<ApartmentState> apartmentStates, Point imageSize, int drawingPosition) {
        List<SubAreaDrawBean> subAreaBeans = new ArrayList<>();
        if (apartmentStates != null) {
            for (ApartmentState apartmentState : (List<ApartmentState>) apartmentStates) {
                String location = apartmentState.getApartment().getLocationByDrawingPosition(drawingPosition);
                if (TextUtils.isEmpty(location) || TextUtils.isEmpty(apartmentState.getApartment().getName())) {
                    continue;
                }
                SubAreaDrawBean subAreaBean = new SubAreaDrawBean();
                String[] longAndLat = location.split("\\|");
                // TreeSet keeps the floats sorted, so first() is the minimum and last() the
                // maximum; repeated values collapse without changing the box.
                Set xPoint = new TreeSet();
                Set yPoint = new TreeSet();
                try {

                    for (String longAndLati : longAndLat) {
                        String[] longi = longAndLati.split(",");
                        xPoint.add(Float.valueOf(longi[0]));
                        yPoint.add(Float.valueOf(longi[1]));
                    }
                    Point apartmentPoint = new Point();
                    // The float midpoint is cast to int, so any fraction is truncated toward zero
                    // before conversion.
                    apartmentPoint.x = (int) (((Float) ((TreeSet) xPoint).first() + (Float) ((TreeSet) xPoint).last()) / 2);
                    apartmentPoint.y = (int) (((Float) ((TreeSet) yPoint).first() + (Float) ((TreeSet) yPoint).last()) / 2);
                    subAreaBean.setCenter(PointConvertUtil.toPointF(apartmentPoint, imageSize));
                    subAreaBean.setAreaWidth((int) PointConvertUtil.scaleToScreen(Math.abs(((Float) ((TreeSet) xPoint).first()).floatValue() - ((Float) ((TreeSet) xPoint).last()).floatValue()), imageSize));
                    subAreaBean.setName(apartmentState.getApartment().getName());
                    subAreaBeans.add(subAreaBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return subAreaBeans;
    }

    /**
     * Maps each area type to the task's areas of that type plus their ancestors. Order inside each
     * list follows the unordered list from expandWithPathAreas.
     */
    public Map<Integer, List<Area>> groupAreasByType(HouseTask task) {
        Map<Integer, List<Area>> areasByType = new HashMap<>();

        AreaFilterCondition condition = new AreaFilterCondition();
        List areaIds = QueryUtils.parseLongIds(task.getArea_ids());
        condition.setAreaIdList(areaIds);
        List areas = areaBaseService.queryAreas(condition);
        areas = getInstance().expandWithPathAreas(areas);
        for (Object o : areas) {
            Area area = (Area) o;
            // Get-or-create the bucket so each type key maps to exactly one list.
            List<Area> areaList = areasByType.get(area.getType());
            if (areaList == null) {
                areaList = new ArrayList<>();
                areasByType.put(area.getType(), areaList);
            }
            areaList.add(area);
        }

        return areasByType;
    }

    /**
     * Builds a check tree keyed by area id, with father id as the parent key. Ancestors are added
     * first so that each task area's chain can reach one of the sorted root areas passed to
     * initData.
     */
    public CheckTreeHelper<Area, Long> buildAreaTree(HouseTask task) {
        AreaFilterCondition condition = new AreaFilterCondition();
        List areaIds = QueryUtils.parseLongIds(task.getArea_ids());
        condition.setAreaIdList(areaIds);
        List<Area> areas = areaBaseService.queryAreas(condition);
        areas = getInstance().expandWithPathAreas(areas);
        List<Area> rootAreaList = getInstance().getRootAreas(areas);
        CheckTreeHelper<Area, Long> checkTreeHelper = new CheckTreeHelper<Area, Long>() {
            @Override
            public Long getParentKey(Area area) {
                return area.getFather_id();
            }

            @Override
            public Long getItemKey(Area area) {
                return area.getId();
            }

            // Names are loaded from the database by id on each call, not taken from the list given
            // to initData.
            @Override
            public String getItemName(Long areaId) {
                return AreaService.getInstance().getArea(areaId).getName();
            }
        };
        checkTreeHelper.initData(rootAreaList, areas);

        return checkTreeHelper;
    }

    public AreaDao getAreaDao6() {
        return UserDatabase.getInstance().getDaoSession().getAreaDao();
    }

    /**
     * Returns (0,0) when the area is not in the database or has no location for this drawing
     * position.
     */
    public Point getAreaPoint(long clickAreaId, int drawingPosition,boolean isParentPoint) {
        Point point = new Point();
        Area area = getAreaDao6().load(clickAreaId);
        if (area == null) {
            return point;
        }
        String location = area.getLocationByDrawingPosition(drawingPosition);
        if (TextUtils.isEmpty(location)) {
            return point;
        }
        String[] longAndLat = location.split("\\|");
        Set xTreeSet = new TreeSet();
        Set yTreeSet = new TreeSet();
        try {
            for (String longAndLati : longAndLat) {
                String[] longi = longAndLati.split(",");
                xTreeSet.add(Float.valueOf(longi[0]));
                yTreeSet.add(Float.valueOf(longi[1]));
            }
            // Example "10,20|30,40": the parent point has x = 20. Otherwise x1 = 10 and x2 = 30
            // give 20 + 20/4 = 25, a quarter width right of center. y is 30 in both cases.
            if (isParentPoint) {
                point.x = (int) (((Float) ((TreeSet) xTreeSet).first() + (Float) ((TreeSet) xTreeSet).last()) / 2);
            } else {
                int x1 = (int) ((Float) ((TreeSet) xTreeSet).first()).floatValue();
                int x2 = (int) ((Float) ((TreeSet) xTreeSet).last()).floatValue();
                point.x = (x1 + x2) / 2 + Math.abs(x1 - x2) / 4;
            }
            point.y = (int) (((Float) ((TreeSet) yTreeSet).first() + (Float) ((TreeSet) yTreeSet).last()) / 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }


    /**
     * Returns the middle of the area's drawing image, found by its md5, converted with
     * PointConvertUtil.toPoint against the image size. Returns (0,0) when the area is null or no
     * file path exists for the md5.
     */
    public Point getAreaCenter(Area area) {
        Point areaCenterPoint = new Point();
        if (area != null) {
            String drawingMd5 = area.getDrawing_md5();
            String imagePath = fileResourceService.getFilePathByMd5(drawingMd5);
            if (!TextUtils.isEmpty(imagePath)) {
                Point imageSize = ImageUtils.getImageSize(imagePath);
                areaCenterPoint.x = imageSize.x / 2;
                areaCenterPoint.y = imageSize.y / 2;
                return PointConvertUtil.toPoint(new PointF(areaCenterPoint.x, areaCenterPoint.y), imageSize);
            }
        }
        return areaCenterPoint;
    }


    public Area getArea(Long areaId) {
        return getAreaDao6().load(areaId);
    }

    /**
     * Checks only the direct parent. Returns "" when the clicked area or its parent is missing, or
     * when the parent has no drawing md5.
     */
    public String getParentDrawingMd5(long clickAreaId) {
        Area clickArea = getArea(clickAreaId);
        if (clickArea == null) {
            return "";
        }
        Area parent = getArea(clickArea.getFather_id());
        if (parent != null && !TextUtils.isEmpty(parent.getDrawing_md5())) {
            return parent.getDrawing_md5();
        }
        return "";
    }

    /**
     * Direct children only, selected by father id through areaBaseService.
     */
    public List<Area> listChildAreas(Long fatherId) {
        AreaFilterCondition condition = new AreaFilterCondition();
        condition.setFatherId(fatherId);

        return areaBaseService.queryAreas(condition);
    }

    /**
     * Keeps the areas whose isRootArea is true, in a new list sorted by AreaComparator; the input
     * list is not changed.
     */
    public List<Area> getRootAreas(List<Area> areas) {
        List<Area> rootAreaList = new ArrayList<>();
        for (Iterator iterator = areas.iterator(); iterator.hasNext(); ) {
            Object o = iterator.next();
            Area area = (Area) o;
            if (area.isRootArea()) {
                rootAreaList.add(area);
            }
        }
        Collections.sort(rootAreaList, new AreaComparator());
        return rootAreaList;
    }

    /**
     * Maps each apartment id to its location points, converted to screen coordinates in stored
     * order. A null imageSize gives an empty map. Parsing is not wrapped in a try here, so a
     * malformed pair throws to the caller, and a repeated apartment id keeps the last list.
     */
    public HashMap<Long, List<PointF>> buildApartmentPoints(Point imageSize, List<ApartmentState> apartmentStateList, int drawingPosition) {
        HashMap<Long, List<PointF>> apartmentPointsMap = new HashMap<>();

        if (imageSize == null) {
            return apartmentPointsMap;
        }
        for (ApartmentState apartmentState : (List<ApartmentState>) apartmentStateList) {
            String location = apartmentState.getApartment().getLocationByDrawingPosition(drawingPosition);
            if (TextUtils.isEmpty(location)) {
                continue;
            }
            String[] longAndLat = location.split("\\|");
            List<PointF> apartmentRect = new ArrayList<>();
            for (String longAndLati : longAndLat) {
                String[] longi = longAndLati.split(",");
                PointF pointF = PointConvertUtil.toScreenPointF(new PointF(Float.valueOf(longi[0]).floatValue(), Float.valueOf(longi[1]).floatValue()), imageSize);
                apartmentRect.add(pointF);
            }
            apartmentPointsMap.put(apartmentState.getApartment().getId(), apartmentRect);
        }
        return apartmentPointsMap;
    }

    public List<Area> getNextLevelAreas(List taskAreaList, Area area, CheckTreeHelper<Area, Long> areaHelper) {
        Log.i("sql查询", "queryTaskCanShowNextLevelAreaList:开始");
        List<Area> canShownAreaList;
        // A null area means the top level, so every item held by the tree is returned.
        if (area == null) {
            canShownAreaList = areaHelper.getAllData();
            return canShownAreaList;
        }
        Log.i("sql查询", "//下一层所有区域");
        //下一层所有区域
        List<Area> temList = AreaService.getInstance().listChildAreas(area.getId());
        if (temList.isEmpty()) {
            canShownAreaList = new ArrayList();
            return canShownAreaList;
        }
        Log.i("sql查询", "//下一层区域和任务目标区域树的交集");
        //下一层区域和任务目标区域树的交集
        List<Area> aimAreaList = new ArrayList<>();
        aimAreaList.addAll(temList);
        // retainAll returns true only when it removed something. On false, every child is already
        // among the remaining items, so returning temList yields the same content. An empty
        // intersection also falls back to all children.
        if (aimAreaList.retainAll(areaHelper.getRemainingItems())) {
            if (!aimAreaList.isEmpty()) {
                canShownAreaList = aimAreaList;
                return canShownAreaList;
            }
        }
        canShownAreaList = temList;
        return canShownAreaList;
    }

    //获取层级的区域路径
    public List<Area> expandWithPathAreas(List<Area> areaList) {
        // Starts from the given areas and adds each ancestor named in getPathIdsList that exists
        // in the database. The HashSet merges entries by Area's equals and hashCode, and the
        // returned list has no defined order.
        Set<Area> pathAreaIds = new HashSet<>(areaList);
        for (Object obj : areaList) {
            Area area = (Area) obj;
            for (Long parentId : area.getPathIdsList()) {
                Area pathArea = getArea(parentId);
                if (pathArea != null) {
                    pathAreaIds.add(pathArea);
                }
            }
        }
        return new ArrayList<>(pathAreaIds);
    }
}
