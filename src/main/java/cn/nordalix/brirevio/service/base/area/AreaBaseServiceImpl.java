/*
 * Reads, writes and formats area records in the user database through greenDAO. Queries send an
 * AreaFilterCondition through applyFilter. Name and path helpers work on each area's
 * slash-separated path of ancestor ids. Drawing helpers turn an 'x,y|x,y' location into screen
 * points scaled against a drawing's pixel size. Saving splits records into upserts and deletions
 * by delete_at, and file services are obtained through ARouter navigation.
 */
package cn.nordalix.brirevio.service.base.area;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;

import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.AreaDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition;
import cn.nordalix.brirevio.service.file.FileDownloadService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.util.common.ImageUtils;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.PointConvertUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.base2.BaseApplication;
import comparator.AreaComparator;
import app.db.QueryUtils;
import app.db.UserDatabase;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * The route lets ARouter supply this class for AreaBaseService, and ARouter calls init when it
 * creates the provider.
 */
@Route(path = "/common/service/area_base")
public class AreaBaseServiceImpl implements AreaBaseService {
    private Context context;

    /**
     * Fetched from the singleton database's session on each call; nothing is cached in this class.
     */
    private AreaDao getAreaDao() {
        return UserDatabase.getInstance().getDaoSession().getAreaDao();
    }

    /**
     * Each set criterion (a non-null id or a non-empty list) adds its own where clause, and
     * greenDAO ANDs them together; if none is set, the query matches every row.
     */
    private void applyFilter(QueryBuilder queryBuilder, AreaFilterCondition filterCondition) {
        if (filterCondition.getProjectId() != null) {
            queryBuilder.where(AreaDao.Properties.Project_id.eq(filterCondition.getProjectId()));
        }
        if (filterCondition.getFatherId() != null) {
            queryBuilder.where(AreaDao.Properties.Father_id.eq(filterCondition.getFatherId()));
        }
        if (!ListUtil.isEmpty(filterCondition.getFatherIdList())) {
            queryBuilder.where(AreaDao.Properties.Father_id.in(filterCondition.getFatherIdList()));
        }
        if (filterCondition.getAreaId() != null) {
            queryBuilder.where(AreaDao.Properties.Id.eq(filterCondition.getAreaId()));
        }
        if (!ListUtil.isEmpty(filterCondition.getAreaIdList())) {
            queryBuilder.where(QueryUtils.whereIn(queryBuilder, AreaDao.Properties.Id, filterCondition.getAreaIdList()));
        }
        // '%/5/%' matches paths holding 5 as a whole segment, such as '/1/5/9/', but not '/15/'.
        if (filterCondition.getAreaIdInPath() != null) {
            queryBuilder.where(AreaDao.Properties.Path.like("%/" + filterCondition.getAreaIdInPath() + "/%"));
        }
        // Matching any one listed id is enough: the patterns form one ORed group, which is ANDed
        // with the other criteria.
        if (!ListUtil.isEmpty(filterCondition.getAreaIdInPathList())) {
            List<WhereCondition> conditionList = new ArrayList<>();
            for (Long areaId : filterCondition.getAreaIdInPathList()) {
                conditionList.add(AreaDao.Properties.Path.like("%/" + areaId + "/%"));
            }
            // whereOr takes two conditions plus varargs, so one condition goes through where, two
            // are passed directly, and more are split into first, second and an array of the rest;
            // four ids give an array holding conditions 2 and 3.
            if (conditionList.size() == 1) {
                queryBuilder.where(conditionList.get(0));
            } else if (conditionList.size() == 2) {
                queryBuilder.whereOr(conditionList.get(0), conditionList.get(1));
            } else {
                WhereCondition whereCondition1 = conditionList.get(0);
                WhereCondition whereCondition2 = conditionList.get(1);
                WhereCondition[] whereConditions = new WhereCondition[conditionList.size() - 2];
                for (int i = 2; i < conditionList.size(); i++) {
                    whereConditions[i - 2] = conditionList.get(i);
                }
                queryBuilder.whereOr(whereCondition1, whereCondition2, whereConditions);
            }
        }
        // Names use the same OR grouping, each matched through the LIKE pattern that
        // QueryUtils.wrapLike builds.
        if (!ListUtil.isEmpty(filterCondition.getAreaNameList())) {
            List<WhereCondition> conditionList = new ArrayList<>();
            for (String areaName : filterCondition.getAreaNameList()) {
                conditionList.add(AreaDao.Properties.Name.like(QueryUtils.wrapLike(areaName, "")));
            }
            if (conditionList.size() == 1) {
                queryBuilder.where(conditionList.get(0));
            } else if (conditionList.size() == 2) {
                queryBuilder.whereOr(conditionList.get(0), conditionList.get(1));
            } else {
                WhereCondition whereCondition1 = conditionList.get(0);
                WhereCondition whereCondition2 = conditionList.get(1);
                WhereCondition[] whereConditions = new WhereCondition[conditionList.size() - 2];
                for (int i = 2; i < conditionList.size(); i++) {
                    whereConditions[i - 2] = conditionList.get(i);
                }
                queryBuilder.whereOr(whereCondition1, whereCondition2, whereConditions);
            }
        }
    }

    /**
     * Returns the same rows as getChildAreas, sorted in place with AreaComparator.
     */
    @Override
    public List<Area> getSortedAreas(Long fatherId) {
        List<Area> sortedAreaList = getChildAreas(fatherId);
        Collections.sort(sortedAreaList, new AreaComparator());
        return sortedAreaList;
    }

    /**
     * Only areas with delete_at <= 0 and a main drawing md5 count. Each adds its main md5 and the
     * non-empty entries of its md5 list, so an area without a main md5 adds none of its list. The
     * set removes md5s shared between areas, and the result goes to FileDownloadService as log
     * entries without URLs.
     */
    @Override
    public void downloadAreaDrawings(List<Area> areaList) {
        if (ListUtil.isEmpty(areaList)) {
            return;
        }
        Set<String> areaDrawingMd5Set = new HashSet<>();
        for (Area area : areaList) {
            if (area.getDelete_at() <= 0 && !TextUtils.isEmpty(area.getDrawing_md5())) {
                if (area.getDrawing_md5s_list() != null && !area.getDrawing_md5s_list().isEmpty()) {
                    for (String drawingMd5 : area.getDrawing_md5s_list()) {
                        if (!TextUtils.isEmpty(drawingMd5)) {
                            areaDrawingMd5Set.add(drawingMd5);
                        }
                    }
                }
                if (!TextUtils.isEmpty(area.getDrawing_md5())) {
                    areaDrawingMd5Set.add(area.getDrawing_md5());
                }
            }
        }

        String mediaDir = FileDirUtil.getMediaDir(BaseApplication.getAppContext(),
                "common", 1, 0);
        FileDownloadLogBO fileDownloadLogBO = new FileDownloadLogBO(mediaDir, "common", 1, 0);
        fileDownloadLogBO.setExtension(1);

        FileDownloadService fileDownloadService = ARouter.getInstance().navigation(FileDownloadService.class);
        fileDownloadService.saveLogsWithoutUrls(new ArrayList<>(areaDrawingMd5Set), fileDownloadLogBO);
    }

    /**
     * An id with no stored row yields an empty string, since getArea then returns null.
     */
    @Override
    public String getAreaFullNameById(Long areaId) {
        Area area = getArea(areaId);
        return getAreaFullName(area);
    }

    /**
     * Maps each child id to its outline in screen points, scaled against the pixel size of the
     * parent's drawing, whose file FileResourceService finds by md5. A missing parent or drawing
     * gives an empty map, and children with an empty location are left out. A point that fails to
     * parse throws out of this method.
     */
    @Override
    public HashMap<Long, List<PointF>> getChildAreaLocations(long parentAreaId) {
        HashMap<Long, List<PointF>> areaLocations = new HashMap<>();
        Area parentArea = getArea(parentAreaId);
        if (parentArea != null && !TextUtils.isEmpty(parentArea.getDrawing_md5())) {
            FileResourceService fileResourceService = ARouter.getInstance().navigation(FileResourceService.class);
            Point sourcePoint = ImageUtils.getImageSize(fileResourceService.getFilePathByMd5(parentArea.getDrawing_md5()));
            List<Area> childAreaList = getAreaDao().queryBuilder()
                    .where(AreaDao.Properties.Father_id.eq(parentAreaId))
                    .build().list();
            for (Area childArea : childAreaList) {
                String location = childArea.getLocation();
                if (!TextUtils.isEmpty(location)) {
                    // location的格式为 0,0|1,1|2,2
                    String[] points = location.split("\\|");
                    List<PointF> pointFList = new ArrayList<>();
                    for (String point : points) {
                        // Example: '10,20|30,40' yields the raw points (10,20) and (30,40) before
                        // conversion.
                        String[] xy = point.split(",");
                        PointF pointF = new PointF(Float.valueOf(xy[0]), Float.valueOf(xy[1]));
                        pointFList.add(PointConvertUtil.toScreenPointF(pointF, sourcePoint));
                    }
                    areaLocations.put(childArea.getId(), pointFList);
                }
            }
        }

        return areaLocations;
    }

    /**
     * Joins the names of the ids in the path, in order, with '-', then appends the area's own
     * name: path '/3/7/' with areas 3 and 7 named A and B, and this area named C, gives 'A-B-C'.
     * Empty segments and ids without a row are skipped, and each id costs one load. A null area
     * gives an empty string.
     */
    @Override
    public String getAreaFullName(Area area) {
        if (area == null) {
            return "";
        }
        List<String> areaIds = Arrays.asList(area.getPath().split("/"));
        StringBuilder stringBuilder = new StringBuilder();
        for (String areaId : areaIds) {
            if (!TextUtils.isEmpty(areaId)) {
                Area parentArea = getArea(Long.parseLong(areaId));
                if (parentArea != null) {
                    stringBuilder.append(parentArea.getName()).append("-");
                }
            }
        }
        stringBuilder.append(area.getName());
        return stringBuilder.toString();
    }

    /**
     * A record with delete_at above zero is removed by id; the rest are inserted or replaced.
     * Upserts run in one transaction, then deletions in another, and an empty list does nothing.
     */
    @Override
    public void saveAreas(List<Area> areaList) {
        if (ListUtil.isEmpty(areaList)) {
            return;
        }
        List<Area> addOrUpdateAreaList = new ArrayList<>();
        List<Long> deleteAreaIdList = new ArrayList<>();
        for (Area area : areaList) {
            if (area.getDelete_at() > 0) {
                deleteAreaIdList.add(area.getId());
                continue;
            }
            addOrUpdateAreaList.add(area);
        }
        if (addOrUpdateAreaList.size() > 0) {
            getAreaDao().insertOrReplaceInTx(addOrUpdateAreaList);
        }
        if (deleteAreaIdList.size() > 0) {
            getAreaDao().deleteByKeyInTx(deleteAreaIdList);
        }
    }

    /**
     * Sets only the father id on a new condition, so a null fatherId adds no father clause.
     */
    @Override
    public List<Area> getChildAreas(Long fatherId) {
        AreaFilterCondition filterCondition = new AreaFilterCondition();
        filterCondition.setFatherId(fatherId);
        QueryBuilder<Area> queryBuilder = getAreaDao().queryBuilder();
        applyFilter(queryBuilder, filterCondition);
        return queryBuilder.list();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Produces one bean per area that has both a location and a name. The polygon is converted to
     * screen points, while the centre and width come from the raw bounding box:
     * '10,20|30,60|50,40' spans X 10..50 and Y 20..60, giving centre (30,40) before conversion and
     * a raw width of 40 before scaling. An exception drops only that area's bean, and an empty
     * input returns an empty list.
     */
    @Override
    public List<SubAreaDrawBean> buildSubAreaDrawBeans(List<Area> areaList, Point sourcePoint) {
        //  这里需要将areaList转换为子区域绘制模型bean
        List<SubAreaDrawBean> subAreaBeanList = new ArrayList<>();
        if (ListUtil.isEmpty(areaList)) {
            return subAreaBeanList;
        }
        for (Area area : areaList) {
            if (!TextUtils.isEmpty(area.getLocation()) && !TextUtils.isEmpty(area.getName())) {
                String location = area.getLocation();
                SubAreaDrawBean bean = new SubAreaDrawBean();
                bean.setAreaId(area.getId());
                // location的格式为 0,0|1,1|2,2
                String[] points = location.split("\\|");
                //求X的范围，排序
                TreeSet<Float> axisX = new TreeSet<>();
                //求Y的范围，排序
                TreeSet<Float> axisY = new TreeSet<>();
                ArrayList<PointF> pointFList = new ArrayList<>();
                try {
                    for (String point : points) {
                        String[] xy = point.split(",");
                        //处理地点信息
                        axisX.add(Float.valueOf(xy[0]));
                        axisY.add(Float.valueOf(xy[1]));
                        PointF pointF = new PointF(Float.valueOf(xy[0]), Float.valueOf(xy[1]));
                        pointFList.add(PointConvertUtil.toScreenPointF(pointF, sourcePoint));
                    }
                    bean.setLocationPolygon(pointFList);
                    //设置中心点的位置
                    Point sourcePoint2 = new Point();
                    // The midpoint is truncated to int before conversion, so X values of 10.5 and
                    // 11 give 10.
                    sourcePoint2.x = (int) ((axisX.first() + axisX.last()) / 2);
                    sourcePoint2.y = (int) ((axisY.first() + axisY.last()) / 2);
                    bean.setCenter(PointConvertUtil.toPointF(sourcePoint2, sourcePoint));
                    //设置区域的宽度，即最大X值与最小X值之差
                    int width = (int) PointConvertUtil.scaleToScreen(Math.abs(axisX.first() - axisX.last()), sourcePoint);
                    bean.setAreaWidth(width);
                    bean.setName(area.getName());
                    subAreaBeanList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return subAreaBeanList;
    }

    @Override
    public List<Area> queryAreas(AreaFilterCondition filterCondition) {
        QueryBuilder<Area> qb = getAreaDao().queryBuilder();
        applyFilter(qb, filterCondition);
        return qb.list();
    }

    /**
     * greenDAO returns null when no row has this primary key.
     */
    @Override
    public Area getArea(Long areaId) {
        return getAreaDao().load(areaId);
    }

    /**
     * Appends the id and a slash to the area's path, adding a leading slash if it is missing: path
     * '/3/7/' or '3/7/' with id 12 gives '/3/7/12/', and an empty path gives '/12/'. Segments of
     * this form are what the '%/id/%' patterns in applyFilter match. A null area gives an empty
     * string.
     */
    @Override
    public String getAreaPathPrefix(Area area) {
        if (area == null) {
            return "";
        }
        if (!area.getPath().startsWith("/")) {
            return "/" + area.getPath() + area.getId() + "/";
        } else {
            return area.getPath() + area.getId() + "/";
        }
    }

}
