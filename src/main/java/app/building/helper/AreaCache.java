/*
 * Reads Area rows from the database and reshapes them for building screens: filtered lists, lists
 * widened with their ancestors, sorted root lists, a check tree, and screen-space label and
 * polygon data. An area's location string is a list of "x,y" pairs separated by '|'. Several
 * methods parse it into sorted X and Y sets and take the midpoint of the bounding box. Tree
 * navigation uses two links kept on Area: father_id for the parent, and a slash-delimited path of
 * ancestor ids. Methods reach each other through getInstance(), so they all share the one lazily
 * created instance.
 */
package app.building.helper;

import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;

import comparator.AreaComparator;
import app.db.QueryUtils;
import app.db.UserDatabase;
import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.brirevio.db.dataobject.AreaDao;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.domain.biz.AreaFilterCondition;
import cn.nordalix.building.domain.biz.SubAreaNameBO;
import cn.nordalix.util.common.ImageUtils;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.PointConvertUtil;
import cn.nordalix.util.common.StringUtils;
import tree.check.CheckTreeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Singleton over the Area table. Every query goes through getAreaDao, so it uses whatever session
 * UserDatabase holds at call time.
 */
public class AreaCache {
    /**
     * The only field; the class keeps no other state, so the instance just routes calls.
     */
    private static AreaCache instance = null;

    private AreaCache() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AreaCache getInstance() {
        if (AreaCache.instance == null) {
            AreaCache.instance = new AreaCache();
        }

        return AreaCache.instance;
    }

    /**
     * Adds one where clause for each field that is set on the condition; greenDAO ANDs separate
     * where calls, so setting both fatherId and fatherIdList requires a row to match both. Null
     * ids and empty lists are skipped, so a condition with nothing set leaves the query
     * unfiltered.
     */
    private void applyFilter(QueryBuilder qb, AreaFilterCondition filterCondition) {
        if (filterCondition.getFatherId() != null) {
            qb.where(AreaDao.Properties.Father_id.eq(filterCondition.getFatherId()));
        }

        if (!ListUtil.isEmpty(filterCondition.getFatherIdList())) {
            qb.where(AreaDao.Properties.Father_id.in(filterCondition.getFatherIdList()));
        }

        if (filterCondition.getAreaId() != null) {
            qb.where(AreaDao.Properties.Id.eq(filterCondition.getAreaId()));
        }

        if (!ListUtil.isEmpty(filterCondition.getAreaIdList())) {
            qb.where(AreaDao.Properties.Id.in(filterCondition.getAreaIdList()));
        }

        if (filterCondition.getAreaIdInPath() != null) {
            // Wrapping the id in slashes matches it only as a whole path segment, so id 5 does not
            // match a path segment of 15 or 51.
            qb.where(AreaDao.Properties.Path.like("%/" + filterCondition.getAreaIdInPath() + "/%"));
        }

        // For a list, the path LIKE tests are ORed, so an area matches if any listed id is in its
        // path; that OR group is still ANDed with the other filters.
        if (!ListUtil.isEmpty(filterCondition.getAreaIdInPathList())) {
            List<WhereCondition> whereConditionList = new ArrayList<>();
            for (Long id : filterCondition.getAreaIdInPathList()) {
                WhereCondition whereCondition = AreaDao.Properties.Path.like("%/" + id + "/%");
                whereConditionList.add(whereCondition);
            }

            // whereOr takes two fixed conditions plus varargs, so the list is split to fit that
            // signature, for example four ids give first, second and an array of the last two. A
            // single id uses plain where because whereOr needs at least two conditions; the list
            // is known to be non-empty here.
            switch (whereConditionList.size()) {
                case 1:
                    qb.where(whereConditionList.get(0));
                    break;
                case 2:
                    qb.whereOr(whereConditionList.get(0), whereConditionList.get(1));
                    break;
                default:
                    WhereCondition first = whereConditionList.get(0);
                    WhereCondition second = whereConditionList.get(1);
                    WhereCondition[] conditions = new WhereCondition[whereConditionList.size() - 2];
                    for (int i = 2; i < whereConditionList.size(); i++) {
                        conditions[i - 2] = whereConditionList.get(i);
                    }
                    qb.whereOr(first, second, conditions);
                    break;
            }
        }
    }

    public AreaDao getAreaDao() {
        return UserDatabase.getInstance().getDaoSession().getAreaDao();
    }

    /**
     * Parses the area's location and returns the bounding-box midpoint in the location's own
     * coordinates. When isOriginalAlgorithm is false, X is moved right by a quarter of the width
     * instead. Returns (0,0) when the area is missing, the location is blank, or any pair fails to
     * parse.
     */
    public Point getAreaCenterPoint(long areaId, boolean isOriginalAlgorithm) {
        Point point = new Point(0, 0);
        Area area = getAreaDao().load(areaId);
        if (area != null) {
            String location = area.getLocation();
            if (!StringUtils.isBlank(location)) {
                String[] xyList = location.split("\\|");

                // TreeSet keeps the values sorted, so first() and last() give the minimum and
                // maximum; duplicate values collapse, which does not change either bound.
                TreeSet<Float> xSet = new TreeSet<>();
                TreeSet<Float> ySet = new TreeSet<>();

                try {
                    for (String xyString : xyList) {
                        String[] xy = xyString.split(",");
                        xSet.add(Float.valueOf(xy[0]));
                        ySet.add(Float.valueOf(xy[1]));
                    }

                    if (isOriginalAlgorithm) {
                        point.x = (int) ((xSet.first() + xSet.last()) / 2);
                    } else {
                        //1/4处
                        int minX = xSet.first().intValue();
                        int maxX = xSet.last().intValue();
                        // Integer arithmetic throughout: minX 101 and maxX 302 give 403/2 = 201
                        // plus 201/4 = 50, so x is 251.
                        point.x = (minX + maxX) / 2 + Math.abs(minX - maxX) / 4;
                    }
                    point.y = (int) ((ySet.first() + ySet.last()) / 2);

                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }

        return point;
    }

    /**
     * Resolves the drawing file from the area's drawing md5 and halves the size ImageUtils reports
     * for it. That half-size point is passed through PointConvertUtil.toPoint together with the
     * full size. Returns (0,0) for a null area or when no file path is resolved.
     */
    public Point getDrawingCenter(Area area) {
        Point point = new Point(0, 0);

        if (area == null) {
            return point;
        }

        String drawingFilePath = FileResourceHelper.getInstance().getResourcePath(area.getDrawing_md5());
        if (!StringUtils.isBlank(drawingFilePath)) {
            Point drawingPoint = ImageUtils.getImageSize(drawingFilePath);
            point.x = drawingPoint.x / 2;
            point.y = drawingPoint.y / 2;

            point = PointConvertUtil.toPoint(new PointF(point.x, point.y), drawingPoint);
        }

        return point;
    }

    /**
     * Builds one SubAreaNameBO for each area that has both a location and a name; other areas are
     * skipped. An area whose location fails to parse is logged and dropped, so the result can be
     * shorter than the input. A null list gives an empty list.
     */
    public List toSubAreaNameBOs(List<Area> areas, Point drawingPoint) {
        List subAreaNames = new ArrayList();

        if (areas == null) {
            return subAreaNames;
        }

        for (Area area : areas) {
            if (TextUtils.isEmpty(area.getLocation()) || TextUtils.isEmpty(area.getName())) {
                continue;
            }

            String location = area.getLocation();

            SubAreaNameBO subAreaNameBO = new SubAreaNameBO();
            String[] xyList = location.split("\\|");

            TreeSet<Float> xSet = new TreeSet<>();
            TreeSet<Float> ySet = new TreeSet<>();

            try {
                for (String xyString : xyList) {
                    String[] xy = xyString.split(",");
                    xSet.add(Float.valueOf(xy[0]));
                    ySet.add(Float.valueOf(xy[1]));
                }

                Point centralPointForCal = new Point();
                // The midpoint is truncated to int before conversion: X bounds of 10.0 and 15.0
                // give 12, not 12.5.
                centralPointForCal.x = (int) ((xSet.first() + xSet.last()) / 2);
                centralPointForCal.y = (int) ((ySet.first() + ySet.last()) / 2);
                PointF centralPoint =  PointConvertUtil.toPointF(centralPointForCal, drawingPoint);
                subAreaNameBO.setCenter(centralPoint);
                // Width is the X span of the bounding box, scaled against the drawing size by
                // scaleToScreen, then truncated to int.
                int areaWidth = (int) PointConvertUtil.scaleToScreen(Math.abs(xSet.first() - xSet.last()), drawingPoint);
                subAreaNameBO.setAreaWidth(areaWidth);
                // getAreaWidth()/2 is integer division: a converted center X of 50.0 and a width
                // of 7 give 50.0 - 3, so minX is 47.
                subAreaNameBO.setMinX((int) (centralPoint.x - subAreaNameBO.getAreaWidth() / 2));
                subAreaNameBO.setName(area.getName());

                subAreaNames.add(subAreaNameBO);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return subAreaNames;
    }

    /**
     * Parses, skips and drops areas exactly as toSubAreaNameBOs does, but fills SubAreaDrawBean
     * with only center, width and name, and sets no minX.
     */
    public List toSubAreaDrawBeans(List<Area> areas, Point drawingPoint) {
        List subAreaDrawBeans = new ArrayList();

        if (areas == null) {
            return subAreaDrawBeans;
        }

        for (Area area : areas) {
            if (TextUtils.isEmpty(area.getLocation()) || TextUtils.isEmpty(area.getName())) {
                continue;
            }

            String location = area.getLocation();

            SubAreaDrawBean subAreaDrawBean = new SubAreaDrawBean();
            String[] xyList = location.split("\\|");

            TreeSet<Float> xSet = new TreeSet<>();
            TreeSet<Float> ySet = new TreeSet<>();

            try {
                for (String xyString : xyList) {
                    String[] xy = xyString.split(",");
                    xSet.add(Float.valueOf(xy[0]));
                    ySet.add(Float.valueOf(xy[1]));
                }

                Point centralPointForCal = new Point();
                centralPointForCal.x = (int) ((xSet.first() + xSet.last()) / 2);
                centralPointForCal.y = (int) ((ySet.first() + ySet.last()) / 2);
                PointF centralPoint =  PointConvertUtil.toPointF(centralPointForCal, drawingPoint);
                subAreaDrawBean.setCenter(centralPoint);
                int areaWidth = (int) PointConvertUtil.scaleToScreen(Math.abs(xSet.first() - xSet.last()), drawingPoint);
                subAreaDrawBean.setAreaWidth(areaWidth);
                subAreaDrawBean.setName(area.getName());

                subAreaDrawBeans.add(subAreaDrawBean);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return subAreaDrawBeans;
    }

    /**
     * Runs one query with every clause from applyFilter; a condition with no field set returns
     * every row in the table.
     */
    public List<Area> queryAreas(AreaFilterCondition filter) {
        QueryBuilder qb = getAreaDao().queryBuilder();
        applyFilter(qb, filter);
        return qb.list();
    }

    public Area loadArea(Long areaId) {
        return getAreaDao().load(areaId);
    }

    /**
     * Splits the ids with QueryUtils.partitionList and runs one IN query per chunk, concatenating
     * the results. Ids with no row simply drop out, and since no order is set, the result need not
     * follow the input order.
     */
    public List<Area> queryAreasByIds(List<Long> areaIds) {
        List<Area> result = new ArrayList<>();
        List<List<Long>> splitAreaIdList = QueryUtils.partitionList(areaIds);
        for (List<Long> splitIds : splitAreaIdList) {
            QueryBuilder<Area> qb = getAreaDao().queryBuilder();
            qb.where(AreaDao.Properties.Id.in(splitIds));
            List<Area> areas = qb.build().list();
            result.addAll(areas);
        }

        return result;
    }

    /**
     * Both clauses are ANDed: only areas of this project whose type is in typeIds.
     */
    public List<Area> queryProjectAreasByType(long projectId, List<Integer> typeIds) {
        QueryBuilder qb = getAreaDao().queryBuilder();
        qb.where(AreaDao.Properties.Project_id.eq(projectId));
        qb.where(AreaDao.Properties.Type.in(typeIds));
        return qb.build().list();
    }

    /**
     * Direct children only, matched on father_id; deeper descendants need the path filter instead.
     */
    public List<Area> queryChildAreas(long areaId) {
        AreaFilterCondition areaFilter = new AreaFilterCondition();
        areaFilter.setFatherId(areaId);
        return AreaCache.getInstance().queryAreas(areaFilter);
    }

    /**
     * Areas of the given types in the project, plus every ancestor named in their paths, with
     * duplicates removed by expandWithPathAreas.
     */
    public List<Area> queryAreasWithPaths(long projectId, List<Integer> typeIds) {
        List<Area> areas = AreaCache.getInstance().queryProjectAreasByType(projectId, typeIds);
        return AreaCache.getInstance().expandWithPathAreas(areas);

    }

    /**
     * Same query as queryChildAreas, taking a boxed id.
     */
    public List<Area> queryChildAreasById(Long areaId) {
        AreaFilterCondition areaFilter = new AreaFilterCondition();
        areaFilter.setFatherId(areaId);
        return AreaCache.getInstance().queryAreas(areaFilter);
    }

    /**
     * Returns the father area's drawing md5, not the area's own. It gives an empty string when the
     * area or its father is missing, or when the father has no drawing.
     */
    public String getParentDrawingMd5(long areaId) {
        String md5 = "";
        Area area = loadArea(areaId);
        if (area != null) {
            Area fatherArea = loadArea(area.getFather_id());
            if (fatherArea != null && !TextUtils.isEmpty(fatherArea.getDrawing_md5())) {
                md5 = fatherArea.getDrawing_md5();
            }
        }
        return md5;
    }

    /**
     * Keeps only areas for which isRootArea is true and whose id is not in ignoreAreaIds, then
     * sorts them with AreaComparator. Both lists must be non-null, since each is iterated or
     * searched.
     */
    public List<Area> filterRootAreasExcluding(List<Area> areas, List<Long> ignoreAreaIds) {
        List<Area> areaRootList = new ArrayList<>();
        for (Area area : areas) {
            if (area.isRootArea() && !ignoreAreaIds.contains(area.getId())) {
                areaRootList.add(area);
            }
        }
        Collections.sort(areaRootList, new AreaComparator());
        return areaRootList;
    }

    /**
     * Delegates to filterRootAreasExcluding on the shared instance.
     */
    public List<Area> getRootAreasExcluding(List<Area> areas, List<Long> excludedAreaIdList) {
        return getInstance().filterRootAreasExcluding(areas, excludedAreaIdList);
    }

    /**
     * Adds each ancestor id listed in every area's path, loading each one with a separate query,
     * and skips ids that have no row. Deduplication goes through a HashSet, so it relies on Area's
     * equals and hashCode, and the returned order is the set's iteration order rather than the
     * input order.
     */
    public List<Area> expandWithPathAreas(List<Area> areas) {
        Set<Area> areaSet = new HashSet<>(areas);
        for (Area area : areas) {
            for (Long areaId : area.getPathIdsList()) {
                Area parent = AreaCache.getInstance().loadArea(areaId);
                if (parent != null) {
                    areaSet.add(parent);
                }
            }
        }
        return new ArrayList<>(areaSet);
    }

    /**
     * Same as filterRootAreasExcluding with nothing excluded: the root areas, sorted with
     * AreaComparator.
     */
    public List<Area> filterRootAreas(List<Area> areas) {
        List<Area> areaRootList = new ArrayList<>();
        for (Area area : areas) {
            if (area.isRootArea()) {
                areaRootList.add(area);

            }
        }
        Collections.sort(areaRootList, new AreaComparator());
        return areaRootList;
    }

    /**
     * Maps each direct child's id to its location polygon in screen coordinates, converting every
     * pair with toScreenPointF against the parent drawing's image size. Returns an empty map when
     * the area is missing or has no drawing md5, and leaves out children whose location is blank.
     * No try surrounds the parsing, so a pair that does not parse throws to the caller.
     */
    public HashMap<Long, List<PointF>> getAreaPolygonsMap(long areaId) {
        HashMap<Long, List<PointF>> map = new HashMap<>();
        Area area = getAreaDao().load(areaId);
        if(area != null && !StringUtils.isBlank(area.getDrawing_md5())) {
            String  drawingPhotoPath = FileResourceHelper.getInstance()
                    .getResourcePath(area.getDrawing_md5());

            Point pointTotal =  ImageUtils.getImageSize(drawingPhotoPath);

            QueryBuilder<Area> areaQueryBuilder = getAreaDao().queryBuilder();
            areaQueryBuilder.where(AreaDao.Properties.Father_id.eq(areaId));
            for (Area childArea : areaQueryBuilder.build().list()) {
                String polygonStr = childArea.getLocation();
                if (!StringUtils.isBlank(polygonStr)) {
                    String[] xyList = polygonStr.split("\\|");
                    List<PointF> listPoints = new ArrayList<>();
                    for (String xyString : xyList) {
                        String[] xy = xyString.split(",");
                        PointF pointF = PointConvertUtil.toScreenPointF(new PointF(Float.valueOf(xy[0]), Float.valueOf(xy[1])), pointTotal);
                        listPoints.add(pointF);
                    }
                    map.put(childArea.getId(), listPoints);
                }
            }
        }

        return map;
    }

    // 获得该颗树里含有任务目标区域的所有下一级区域的树
    public List<Area> getNextLevelAreas(List<Integer> targetTypes, Area taskArea, CheckTreeHelper treeHelper) {

        // Chooses which children of taskArea the tree shows next. A null taskArea returns every
        // item in the tree helper. Otherwise it returns the children that are also among the
        // helper's remaining items. Failing that, it returns all children if any area under
        // taskArea's path has one of the target types, and an empty list if none does.
        Log.i("sql查询", "queryTaskCanShowNextLevelAreaList:开始");

        List<Area> nextLevelAreas;

        if (taskArea == null) {
            // taskArea为null，所有区域都可以展示
            nextLevelAreas = treeHelper.getAllData();
            return nextLevelAreas;
        } else {

            Log.i("sql查询", "//下一层所有区域");

            // 下一层所有区域
            List<Area> childAreas = AreaCache.getInstance().queryChildAreasById(taskArea.getId());

            // Returning here also skips the subtree query further down.
            if (childAreas.isEmpty()) {
                return Collections.emptyList();
            }

            Log.i("sql查询", "//下一层区域和任务目标区域树的交集");

            // 下一层区域和任务目标区域树的交集
            List<Area> intersection = new ArrayList<>();
            // The children are copied so that retainAll leaves childAreas whole; the subtree
            // branch below still returns the full list.
            intersection.addAll(childAreas);
            // retainAll returns false when nothing was removed, so only the emptiness of the
            // intersection decides whether this step returns.
            intersection.retainAll(treeHelper.getRemainingItems());
            if (!intersection.isEmpty()) {
                return intersection;
            }

            Log.i("sql查询", "//判断第一个area子树是否包含目标区域");


            // 判断第一个area子树是否包含目标区域
            boolean taskTypeAreaContainsCurrentArea = false;

            // Searches every descendant by path, not only the children. One descendant of a target
            // type is enough to show all children, including children with no such area beneath
            // them.
            AreaFilterCondition areaFilter = new AreaFilterCondition();
            areaFilter.setAreaIdInPath(taskArea.getId());
            List<Area> areaList = AreaCache.getInstance().queryAreas(areaFilter);
            for (Area subArea : areaList) {
                if (targetTypes.contains(subArea.getType())) {
                    taskTypeAreaContainsCurrentArea = true;
                    break;
                }
            }
            if (taskTypeAreaContainsCurrentArea) {

                Log.i("sql查询", "//子树有目标区域");

                nextLevelAreas = childAreas;
                return nextLevelAreas;
            }
        }

        // Reached only when taskArea is set, it has children, none of them are remaining items,
        // and no descendant has a target type.
        Log.i("sql查询", "queryTaskCanShowNextLevelAreaList:结束");


        return Collections.emptyList();
    }

    //e.g.  path = "/1/5/8/9/"
    public String getAreaPath(Area item) {
        // Appends the area's own id to its stored ancestor path and adds a leading slash when one
        // is missing: path "1/5/" and id 8 give "/1/5/8/". A null area gives an empty string.
        if (item == null) {
            return "";
        }
        if (!item.getPath().startsWith("/")) {
            return "/" + item.getPath() + item.getId() + "/";
        } else {
            return item.getPath() + item.getId() + "/";
        }
    }

    /**
     * Loads the task's areas, adds all their ancestors so every node can reach a root, takes the
     * sorted roots, and initialises a check tree with the roots and the full list. The tree takes
     * parent and item keys from father_id and id, and loads each item's name from the table on
     * every name lookup.
     */
    public CheckTreeHelper<Area, Long> buildTreeAdapter(BuildingTask task) {
        List<Area> taskAreaList = AreaCache.getInstance().queryAreasByIds(QueryUtils.parseLongIds(task.getArea_ids()));
        List<Area> wholeAreaList = AreaCache.getInstance().expandWithPathAreas(taskAreaList);
        List<Area> rootAreaList = AreaCache.getInstance().filterRootAreas(wholeAreaList);

        CheckTreeHelper<Area, Long> treeHelper = new CheckTreeHelper<Area, Long>() {

            @Override
            public Long getParentKey(Area data) {
                return data.getFather_id();
            }

            @Override
            public Long getItemKey(Area data) {
                return data.getId();
            }

            @Override
            public String getItemName(Long areaId) {
                Area area = AreaCache.getInstance().loadArea(areaId);
                return area.getName();
            }
        };
        treeHelper.initData(rootAreaList, wholeAreaList);
        
        return treeHelper;
    }

    /**
     * Walks father_id links upward and prepends each ancestor's name with a dash, stopping at a
     * father id of 0 or a missing row: C under B under A gives "A-B-C". A null area gives an empty
     * string.
     */
    public String getAreaFullName(Area area) {
        StringBuilder fullNameBuilder = new StringBuilder();
        if (area != null) {
            fullNameBuilder.append(area.getName());
            long fatherId = area.getFather_id();
            while (fatherId != 0) {
                area = AreaCache.getInstance().loadArea(fatherId);
                if (area != null) {
                    fullNameBuilder.insert(0, area.getName() + "-");
                    fatherId = area.getFather_id();
                } else {
                    fatherId = 0;
                }
            }
        }
        return fullNameBuilder.toString();
    }

    /**
     * An id with no row gives an empty string, through getAreaFullName's null case.
     */
    public String getAreaFullNameById(Long areaId) {
        return getAreaFullName(loadArea(areaId));
    }


}
