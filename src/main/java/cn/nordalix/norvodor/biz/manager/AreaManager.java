/*
 * Reads area rows from the user database through greenDAO and turns them into drawing shapes, id
 * lists, display names and filtered subsets. Areas form a tree: father_id 0 marks a root, and each
 * area's path string holds ancestor ids between slashes, which getPathIdsList exposes as a list
 * and the like filters match on. Task-based filtering asks KeyProTaskManager whether any task lies
 * under an area, always on a clone of the caller's filter. The only state is the single instance;
 * every query fetches a fresh AreaDao from the current UserDatabase session.
 */
package cn.nordalix.norvodor.biz.manager;

import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;

import app.db.UserDatabase;
import app.path.NorvoDorPaths;
import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.brirevio.db.dataobject.AreaDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProInspectionLot;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssue;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.domain.biz.AreaFilterCondition;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.PointConvertUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.greendao.query.QueryBuilder;

public class AreaManager {

    /**
     * Created on the first getInstance call and reused afterwards; the class keeps no other state.
     */
    private static AreaManager instance;

    private AreaManager() {
    }

    public static AreaManager getInstance() {
        if (instance == null) {
            instance = new AreaManager();
        }
        return instance;
    }

    /**
     * Converts each area's location string of "x,y" pairs joined by "|" into a screen polygon, a
     * center and a width. Areas with an empty location or name are skipped, and a null list yields
     * an empty result.
     */
    public List<SubAreaDrawBean> buildDrawBeans(List<Area> areaList, Point screenSize) {
        List<SubAreaDrawBean> subAreaDrawBeanList = new ArrayList<>();
        if (areaList != null) {
            for (Area area : areaList) {
                // Sorted sets give the bounding box cheaply: first() is the minimum and last() the
                // maximum, so x values 10, 40, 25 give 10 and 40. They are created per area so
                // boxes never mix.
                TreeSet<Float> x_treeSet = new TreeSet<>();
                TreeSet<Float> y_treeSet = new TreeSet<>();
                if (!TextUtils.isEmpty(area.getLocation()) && !TextUtils.isEmpty(area.getName())) {
                    String locationStr = area.getLocation();
                    SubAreaDrawBean subAreaDrawBean = new SubAreaDrawBean();
                    subAreaDrawBean.setAreaId(area.getId());
                    // The pipe is escaped because split takes a regular expression, in which a
                    // bare "|" would split between every character.
                    String[] locArray = locationStr.split("\\|");
                    ArrayList<PointF> locationPoints = new ArrayList<>();
                    // 坐标格式错误的区域跳过
                    try {
                        for (String str : locArray) {
                            // A pair without a y value throws ArrayIndexOutOfBoundsException and a
                            // non-numeric part throws NumberFormatException; both reach the catch
                            // below and drop the whole area.
                            String[] pointStrArray = str.split(",");
                            x_treeSet.add(Float.valueOf(pointStrArray[0]));
                            y_treeSet.add(Float.valueOf(pointStrArray[1]));
                            // The polygon is stored in screen coordinates, while the sets keep the
                            // raw values used for the center and width.
                            PointF screenPoint = PointConvertUtil.toScreenPointF(new PointF(Float.valueOf(pointStrArray[0]), Float.valueOf(pointStrArray[1])), screenSize);
                            locationPoints.add(screenPoint);
                        }
                        subAreaDrawBean.setLocationPolygon(locationPoints);
                        Point samplePoint = new Point();
                        // The center is the bounding-box midpoint in raw coordinates, truncated to
                        // int before conversion: x 10..40 gives 25, y 5..20 gives 12 rather than
                        // 12.5.
                        samplePoint.x = (int) ((x_treeSet.first() + x_treeSet.last()) / 2);
                        samplePoint.y = (int) ((y_treeSet.first() + y_treeSet.last()) / 2);
                        subAreaDrawBean.setCenter(PointConvertUtil.toPointF(samplePoint, screenSize));
                        // Width is the raw bounding-box width scaled to the screen, e.g. 40 - 10 =
                        // 30 raw units before scaling.
                        subAreaDrawBean.setAreaWidth((int) PointConvertUtil.scaleToScreen(Math.abs(x_treeSet.first() - x_treeSet.last()), screenSize));
                        subAreaDrawBean.setName(area.getName());
                        subAreaDrawBeanList.add(subAreaDrawBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return subAreaDrawBeanList;
    }

    /**
     * Loads by primary key; greenDAO returns null when no row has that id.
     */
    public Area getArea(Long areaId) {
        return getAreaDao4().load(areaId);
    }

    /**
     * The query has no ORDER BY, so rows come back in the database's order rather than the order
     * of idList.
     */
    public List getAreasByIds(List idList) {
        QueryBuilder<Area> queryBuilder = getAreaDao4().queryBuilder();
        queryBuilder.where(AreaDao.Properties.Id.in(idList));
        return queryBuilder.list();
    }

    /**
     * Returns the direct children of the area that have at least one task matching the filter. The
     * clone keeps the caller's condition unchanged.
     */
    public List getChildAreasForTask(Area area, TaskFilterCondition taskFilterCondition) {
        taskFilterCondition = taskFilterCondition.clone();
        QueryBuilder<Area> queryBuilder = getAreaDao4().queryBuilder();
        queryBuilder.where(AreaDao.Properties.Father_id.eq(area.getId()));
        List<Area> areas = queryBuilder.list();
        // Removing through the iterator filters the list in place without a
        // ConcurrentModificationException.
        Iterator<Area> areaIterator = areas.iterator();
        while (areaIterator.hasNext()) {
            Area chilldArea = areaIterator.next();
            if (!isAreaMatchingTask(chilldArea, taskFilterCondition)) {
                areaIterator.remove();
            }
        }
        return areas;
    }

    /**
     * Keeps the direct children of the area that either are the area of some issue or appear among
     * that issue area's path ids, so a child survives when an issue lies in it or anywhere below
     * it.
     */
    public List getChildAreasWithIssues(Area area, List<KeyProIssue> issues) {

        AreaFilterCondition areaFilter = new AreaFilterCondition();
        areaFilter.setFatherId(area.getId());
        List<Area> allChildAreas = queryAreas(areaFilter);

        // A set ensures each area is loaded once: three issues in area 7 and one in area 9 cause
        // two loads.
        Set<Long> issueAreaIdList = new HashSet<>();
        for (KeyProIssue issue : issues) {
            issueAreaIdList.add(issue.getArea_id());
        }

        List<Area> issueAreas = new ArrayList<>();
        for (Long issueAreaId : issueAreaIdList) {
            Area issueArea = AreaManager.getInstance().getArea(issueAreaId);
            issueAreas.add(issueArea);
        }

        Iterator<Area> childIter = allChildAreas.iterator();
        while (childIter.hasNext()) {
            Area childArea = childIter.next();
            boolean isMatch = false;
            for (Area issueArea : issueAreas) {
                // Example: child 5 and an issue area 12 whose path ids are [1, 5] match through
                // the path check.
                if (issueArea.getId().equals(childArea.getId())
                        || issueArea.getPathIdsList().contains(childArea.getId())) {
                    isMatch = true;
                    break;
                }
            }

            if (!isMatch) {
                childIter.remove();
            }
        }

        return allChildAreas;
    }

    /**
     * Returns every area when no filter field is set, since applyFilter then adds no condition.
     */
    public List queryAreas(AreaFilterCondition filter) {
        QueryBuilder<Area> queryBuilder = getAreaDao4().queryBuilder();
        applyFilter(queryBuilder, filter);

        return queryBuilder.list();
    }

    public List getAreaIds(List<Area> areaList) {
        List<Long> areaIdList = new ArrayList<>();
        for (Area area : areaList) {
            areaIdList.add(area.getId());
        }
        return areaIdList;
    }

    /**
     * Each set field adds one where clause and greenDAO combines them with AND. Null values and
     * empty lists are skipped, so they never narrow the result.
     */
    private void applyFilter(QueryBuilder<Area> queryBuilder, AreaFilterCondition filter) {
        if (filter.getProjectId() != null) {
            queryBuilder.where(AreaDao.Properties.Project_id.eq(filter.getProjectId()));
        }

        if (filter.getFatherId() != null) {
            queryBuilder.where(AreaDao.Properties.Father_id.eq(filter.getFatherId()));
        }

        if (!ListUtil.isEmpty(filter.getFatherIdList())) {
            queryBuilder.where(AreaDao.Properties.Father_id.in(filter.getFatherIdList()));
        }

        if (filter.getAreaId() != null) {
            queryBuilder.where(AreaDao.Properties.Id.eq(filter.getAreaId()));
        }

        if (!ListUtil.isEmpty(filter.getAreaIdList())) {
            queryBuilder.where(AreaDao.Properties.Id.in(filter.getAreaIdList()));
        }

        if (filter.getAreaIdInPath() != null) {
            // Matching "%/id/%" needs slashes on both sides: id 5 matches a path "/1/5/" but not
            // "/1/15/".
            queryBuilder.where(AreaDao.Properties.Path.like("%/" + filter.getAreaIdInPath() + "/%"));
        }

        if (filter.getAreaType() != null) {
            queryBuilder.where(AreaDao.Properties.Type.eq(filter.getAreaType()));
        }
    }

    /**
     * Keeps the root areas of the filter's project that contain a matching task; a null project id
     * gives an empty list.
     */
    public List getAreasForTask(TaskFilterCondition taskFilter) {
        List<Area> areas = AreaManager.getInstance().getRootAreas(taskFilter.getProjectId());
        Iterator<Area> areaIterator = areas.iterator();
        while (areaIterator.hasNext()) {
            Area area = areaIterator.next();
            if (!isAreaMatchingTask(area, taskFilter)) {
                areaIterator.remove();
            }
        }
        return areas;
    }

    /**
     * The clone is set to this area's id, so the caller's condition is never modified across loop
     * iterations. The answer comes from KeyProTaskManager.isHasTask.
     */
    private boolean isAreaMatchingTask(Area area, TaskFilterCondition taskFilterCondition) {
        taskFilterCondition = taskFilterCondition.clone();
        taskFilterCondition.setAreaIdInPath(area.getId());
        return KeyProTaskManager.getInstance().isHasTask(taskFilterCondition);
    }

    /**
     * Joins the full path names of the given areas with "、", for example areas "A-B" and "C" give
     * "A-B、C". A null or empty id list returns "" without querying.
     */
    public String getAreaNames(List<Long> areaIdList) {
        if (ListUtil.isEmpty(areaIdList)) {
            return "";
        }
        AreaFilterCondition areaFilter = new AreaFilterCondition();
        areaFilter.setAreaIdList(areaIdList);
        List<Area> areas = AreaManager.getInstance().queryAreas(areaFilter);

        StringBuilder stringBuilder = new StringBuilder();
        for (Area area : areas) {
            // The separator goes only between entries, never before the first one.
            if (stringBuilder.length() > 0) {
                stringBuilder.append("、");
            }
            stringBuilder.append(getAreaPathName(area));
        }
        return stringBuilder.toString();
    }

    /**
     * Collects the area ids of the task's inspection lot, deduplicated by the set. A task without
     * a lot queries with an empty id set.
     */
    public List getAreasOfTask(KeyProTask task) {
        Set<Long> areaIds = new HashSet<>();
        KeyProInspectionLot lot = task.getInspectionLot();
        if (lot != null) {
            areaIds.addAll(lot.getAreaIdsList());
        }

        QueryBuilder<Area> queryBuilder = AreaManager.getInstance().getAreaDao4().queryBuilder();
        queryBuilder.where(AreaDao.Properties.Id.in(areaIds));
        return queryBuilder.list();
    }

    /**
     * An unknown id loads null, which getAreaPathName turns into "".
     */
    public String getAreaPathNameById(Long areaId) {
        Area area = getArea(areaId);
        return getAreaPathName(area);
    }

    /**
     * Builds the name from each path area's name followed by "-", then the area's own name: path
     * areas "Building 1" and "Floor 2" with area "Room 3" give "Building 1-Floor 2-Room 3". A null
     * area gives "".
     */
    public String getAreaPathName(Area area) {
        StringBuilder stringBuilder = new StringBuilder();
        if (area != null) {
            List<Area> pathAreas = AreaManager.getInstance().getAreasByIds(area.getPathIdsList());
            for (Area pathArea : pathAreas) {
                stringBuilder.append(pathArea.getName() + "-");
            }
            stringBuilder.append(area.getName());
        }
        return stringBuilder.toString();
    }

    /**
     * Roots are the project's areas with father_id 0. A null project returns a new mutable list,
     * so callers can still remove from it.
     */
    public List getRootAreas(Long projectId) {

        if (projectId == null) {
            return new ArrayList();
        }

        QueryBuilder<Area> queryBuilder = getAreaDao4().queryBuilder();
        queryBuilder.where(AreaDao.Properties.Project_id.eq(projectId));
        queryBuilder.where(AreaDao.Properties.Father_id.eq(0L));
        return queryBuilder.list();
    }

    /**
     * Merges the area ids of all loaded lots into one deduplicated list whose order follows the
     * HashSet.
     */
    public List getAreaIdsOfLots(List<Long> lotIds) {
        Set<Long> areaIds = new HashSet<>();
        List<KeyProInspectionLot> lotList = KeyProInspectionLotManager.getInstance().queryLotsByTaskIds(lotIds);
        for (KeyProInspectionLot lot : lotList) {
            areaIds.addAll(lot.getAreaIdsList());
        }
        List<Long> areaIdList = new ArrayList<>(areaIds);
        return areaIdList;
    }

    public List getChildAreas(Long fatherId) {
        AreaFilterCondition areaFilterCondition = new AreaFilterCondition();
        areaFilterCondition.setFatherId(fatherId);
        return queryAreas(areaFilterCondition);
    }

    /**
     * Returns areas whose path string contains areaId between slashes, using the like filter in
     * applyFilter.
     */
    public List getAreasInPath(Long areaId) {
        AreaFilterCondition areaFilterCondition = new AreaFilterCondition();
        areaFilterCondition.setAreaIdInPath(areaId);
        List<Area> areas = queryAreas(areaFilterCondition);
        return areas;
    }

    /**
     * Returns "" when no area row exists, otherwise whatever drawing md5 the row holds.
     */
    public String getDrawingMd5(Long areaId) {
        String drawingMd5 = "";
        Area area = getAreaDao4().load(areaId);
        if (area != null) {
            drawingMd5 = area.getDrawing_md5();
        }
        return drawingMd5;
    }

    /**
     * Keeps the given areas for which KeyProTaskManager reports tasks in their path for this
     * project and category key, preserving input order.
     */
    public List filterAreas(List<Area> rootAreas, Long projectId, String categoryKey) {
        List<Area> areaList = new ArrayList<>();
        for (Area area : rootAreas) {
            if (KeyProTaskManager.getInstance().hasTasksInPath(projectId, area.getId(), categoryKey, false)) {
                areaList.add(area);
            }
        }
        return areaList;
    }

    /**
     * A real task id (non-null and not NO_ID) selects the areas of that task's inspection lot.
     * Otherwise the result is the project's root areas that have tasks in any category.
     */
    public List getAreasForTaskOrProject(Long projectId, Long taskId) {
        List<Area> areas;
        if (taskId != null && !taskId.equals(NorvoDorPaths.NO_ID)) {
            areas = AreaManager.getInstance().getAreasOfTask(KeyProTaskManager.getInstance().getTask(taskId));
        } else {
            List<Area> rootAreas = AreaManager.getInstance().getRootAreas(projectId);
            areas = AreaManager.getInstance().filterAreas(rootAreas, projectId, null);
        }
        return areas;
    }

    /**
     * Fetched from the current database session on every call instead of being cached.
     */
    public AreaDao getAreaDao4() {
        return UserDatabase.getInstance().getDaoSession().getAreaDao();
    }

    /**
     * Maps each distinct issue area to its top-level area: a root maps to itself, and any other
     * area maps to its first path id, e.g. area 9 with path ids [2, 6] gives 2. A non-root area
     * with an empty path contributes nothing.
     */
    public List getTopLevelAreasOfIssues(List<KeyProIssue> issues) {

        if (ListUtil.isEmpty(issues)) {
            return new ArrayList<>();
        }

        Set<Long> areaIds = new HashSet<>();
        for (KeyProIssue issue : issues) {
            areaIds.add(issue.getArea_id());
        }

        Set<Long> topLevelAreaIds = new HashSet<>();
        for (Long areaId : areaIds) {
            Area area = AreaManager.getInstance().getArea(areaId);

            List<Long> pathIdList = area.getPathIdsList();

            if (area.getFather_id() == 0L) {
                topLevelAreaIds.add(area.getId());
            } else if (!ListUtil.isEmpty(pathIdList)) {
                topLevelAreaIds.add(pathIdList.get(0));
            }
        }

        List<Long> topLevelAreaIdList = new ArrayList<>(topLevelAreaIds);
        // This check is needed because applyFilter ignores an empty id list, so querying with one
        // would return every area.
        if (ListUtil.isEmpty(topLevelAreaIdList)) {
            return new ArrayList<>();
        }

        AreaFilterCondition areaFilterCondition = new AreaFilterCondition();
        areaFilterCondition.setAreaIdList(topLevelAreaIdList);
        List<Area> areas = AreaManager.getInstance().queryAreas(areaFilterCondition);
        return areas;
    }
}
