/*
 * Manages measurement zone rows in the per-user greenDAO database. It creates zones locally,
 * queries them by task, region, category path, area and squad, and deletes them along with their
 * zone results. It also runs the upload cycle: pending zones are picked by upload flag and
 * converted to UploadZone objects, their flag is reset to 0 afterwards, and server drop reports
 * are written back as conflict flag and type on the zone and its latest result. Type 13 conflicts
 * are resolved by moving the latest result and its issue onto a matching uploaded zone, then
 * deleting the duplicate.
 */
package cn.nordalix.measure.biz.manager;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.MeasureZoneDao;
import cn.nordalix.brirevio.db.dataobject.MeasureZoneResultDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.brirevio.entity.response.ReportDroppedResponse;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.measure.domain.db.DbIndexBO;
import cn.nordalix.measure.domain.issue.FilterIssueCondition;
import cn.nordalix.measure.domain.issue.IssueConditionBuilder;
import cn.nordalix.measure.domain.region.RegionFilterCondition;
import cn.nordalix.measure.domain.upload.UploadZone;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.StringUtils;

import app.db.QueryUtils;
import app.db.UserDatabase;
import query.ZoneQueryCondition;
import app.name.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class MeasureZoneManager {

    /**
     * Lazily created by getInstance; the class keeps no other state, so every method reads and
     * writes through the DAO returned by getZoneDao.
     */
    private static MeasureZoneManager instance = null;

    private MeasureZoneManager() {
    }

    public static MeasureZoneManager getInstance() {
        if (instance == null) {
            instance = new MeasureZoneManager();
        }
        return instance;
    }

    /**
     * Builds and inserts a zone for one region and category of a task; region.getArea() must be
     * non-null, since its path is read to build area_path_and_id.
     */
    public MeasureZone createZone(LorbeRo task, MeasureRegion region, Category category) {

        MeasureZone zone = new MeasureZone();

        zone.setUuid(StringUtils.generateUuid());
        zone.setProject_id(task.getProject_id());
        zone.setTask_id(task.getId());
        zone.setRegion_uuid(region.getUuid());
        zone.setArea_id(region.getArea_id());
        // Appends the id and a slash to the parent path, e.g. path "1/5/" with area id 9 gives
        // "1/5/9/"; category_path_and_key below is built the same way, which is what the LIKE
        // filters in queryZones match against.
        zone.setArea_path_and_id(region.getArea().getPath() + region.getArea_id() + "/");
        zone.setCategory_key(category.getKey());
        zone.setCategory_path_and_key(category.getPath() + category.getKey() + "/");
        zone.setSrc_type(2);
        zone.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        // A delete_at of 0 keeps the zone live; saveOrDeleteZones treats any value above 0 as a
        // deletion.
        zone.setDelete_at(0L);
        // Flag 1 makes the new zone show up in getPendingUploadZones, which selects flags 1 and 2,
        // and keeps it out of findZoneByCategoryAndRegion, which matches only flag 0.
        zone.setUpload_flag(1);

        getZoneDao().insert(zone);

        // The owning task is marked as needing update once the zone row exists.
        LorbeRoManager.getInstance().setNeedUpdate(task, true);

        return zone;
    }

    /**
     * 处理冲突类型为 13 的 zone：若同区域同类别下已有已上传的 zone，则迁移数据并删除该 zone
     * @return 是否有需要合并的冲突
     */
    public boolean mergeConflictZones() {
        List<MeasureZone> zones = getTypeThirteenConflictZones();
        for (MeasureZone zone : zones) {
            MeasureZone mergedZone = findZoneByCategoryAndRegion(zone.getCategory_key(), zone.getRegion_uuid());
            if (mergedZone != null) {
                // Clearing the conflict also resets the latest result through applyDroppedInfo, so
                // the result that transferZoneData then moves carries no conflict state.
                updateConflictState(zone, false, null);

                // 迁移 zone 关联的数据
                transferZoneData(zone, mergedZone);
                // 删除被合并的 zone
                getZoneDao().delete(zone);
            } else {
                // With no uploaded zone to merge into, the conflict is still cleared and the zone
                // is kept.
                updateConflictState(zone, false, null);
            }
        }
        // True whenever any type 13 zone was found, even if none of them had a merge target.
        return (zones.size() > 0);
    }

    /**
     * Only the category key is set, so matching zones from every task are deleted, each through
     * deleteZone so its results go too.
     */
    public void deleteZonesByFilter(String categoryKey) {
        ZoneQueryCondition queryCondition = new ZoneQueryCondition();
        queryCondition.setCategoryKey(categoryKey);
        List<MeasureZone> measureZones = queryZones(queryCondition);
        for (MeasureZone measureZone : measureZones) {
            deleteZone(measureZone.getUuid());
        }
    }

    public void deleteZone(String zoneUUID) {
        // Results are removed by zone uuid before the zone row itself is deleted by its uuid key.
        ZoneResultManager.getInstance().deleteByZoneUuid(zoneUUID);
        getZoneDao().deleteByKey(zoneUUID);
    }

    /**
     * Bulk delete by task id; unlike deleteZone, zone results are not touched here.
     */
    public void deleteZonesByTaskIds(List taskIds) {
        QueryBuilder<MeasureZone> qb = getZoneDao().queryBuilder();
        qb.where(MeasureZoneDao.Properties.Task_id.in(taskIds));
        DeleteQuery<MeasureZone> dq = qb.buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
        // The delete query leaves cached entities attached, so detachAll clears the identity scope
        // and later loads do not return deleted zones.
        getZoneDao().detachAll();
    }

    public MeasureZoneDao getZoneDao() {
        // Resolved on each call from the current user database session rather than cached in a
        // field.
        return UserDatabase.getInstance().getDaoSession().getMeasureZoneDao();
    }

    public MeasureZone getZoneByUuid(String zoneUuid) {
        MeasureZone zone = getZoneDao().load(zoneUuid);
        return zone;
    }

    /**
     * Existence check: limit 1 stops after the first conflicting result for the zone.
     */
    public boolean hasConflictResult(String zoneUuid) {
        QueryBuilder<MeasureZoneResult> qb = ZoneResultManager.getInstance().getDao().queryBuilder();
        qb.where(MeasureZoneResultDao.Properties.Zone_uuid.eq(zoneUuid));
        qb.where(MeasureZoneResultDao.Properties.Conflict_flag.eq(true));
        qb.limit(1);
        List<MeasureZoneResult> results = qb.list();
        return (results.size() > 0);
    }

    /**
     * A result found by the lookup with true makes the zone complete at once; otherwise the latest
     * result from the lookup with false decides through its is_data_completed value, and no result
     * means not complete.
     */
    public boolean isZoneDataCompleted(String zoneUuid) {
        MeasureZoneResult dataCompletedResult = ZoneResultManager.getInstance().findLatestByZoneUuid(zoneUuid, true);
        if (dataCompletedResult != null) {
            return true;
        }

        MeasureZoneResult measureResult = ZoneResultManager.getInstance().findLatestByZoneUuid(zoneUuid, false);
        if (measureResult == null) {
            return false;
        }
        if (!measureResult.getIs_data_completed()) {
            return false;
        }
        return true;
    }

    /**
     * Existence check limited to one row for the given zone and squad pair.
     */
    public boolean hasSquadResult(String zoneUuid, Long squadId) {
        QueryBuilder<MeasureZoneResult> qb = ZoneResultManager.getInstance().getDao().queryBuilder();
        qb.where(MeasureZoneResultDao.Properties.Zone_uuid.eq(zoneUuid));
        qb.where(MeasureZoneResultDao.Properties.Squad_id.eq(squadId));
        qb.limit(1);
        List<MeasureZoneResult> results = qb.list();
        return (results.size() > 0);
    }

    /**
     * True only when the zone has at least two results, a nonzero issue count, and the two counts
     * differ; e.g. 3 results and 2 issues gives true, 3 results and 0 issues gives false, and 1
     * result returns false without counting issues.
     */
    public boolean isIssueCountMismatched(MeasureZone zone) {
        int countOfResults = ZoneResultManager.getInstance().countByZoneUuid(zone.getUuid());
        if (countOfResults < 2){
            return false;
        }

        FilterIssueCondition issueCondition = IssueConditionBuilder.buildEmptyIssueFilterCondition();
        issueCondition.setZoneUuid(zone.getUuid());
        int countOfIssues = IssueUpdateManager.getInstance().countIssues(issueCondition);
        return countOfResults != countOfIssues && countOfIssues != 0;
    }

    /**
     * Index definitions for the four MEASURE_ZONE columns that queryZones and the delete methods
     * filter on.
     */
    public List<DbIndexBO> getDbIndexes() {
        List<DbIndexBO> dbIndexBOList = new ArrayList<>();
        dbIndexBOList.add(new DbIndexBO("MEASURE_ZONE", "index_zone_task_id", MeasureZoneDao.Properties.Task_id.columnName));
        dbIndexBOList.add(new DbIndexBO("MEASURE_ZONE", "index_zone_region_uuid", MeasureZoneDao.Properties.Region_uuid.columnName));
        dbIndexBOList.add(new DbIndexBO("MEASURE_ZONE", "index_zone_area_id", MeasureZoneDao.Properties.Area_id.columnName));
        dbIndexBOList.add(new DbIndexBO("MEASURE_ZONE", "index_zone_category_key", MeasureZoneDao.Properties.Category_key.columnName));
        return dbIndexBOList;
    }

    public List<UploadZone> convertToUploadZones(List<MeasureZone> zones) {
        // Null or empty input gives a new empty list rather than null.
        if (null == zones || zones.isEmpty()) {
            return new ArrayList<>();
        }
        List<UploadZone> uploadZones = new ArrayList<>();
        UploadZone uploadZone;
        for (MeasureZone zone : zones) {
            uploadZone = new UploadZone();
            uploadZone.setUuid(zone.getUuid());
            uploadZone.setProject_id(zone.getProject_id());
            // The zone's task id is sent as list_id in the upload payload.
            uploadZone.setList_id(zone.getTask_id());
            uploadZone.setRegion_uuid(zone.getRegion_uuid());
            uploadZone.setCategory_key(zone.getCategory_key());
            uploadZones.add(uploadZone);
        }
        return uploadZones;
    }

    public void markDroppedConflicts(List<ReportDroppedResponse.DroppedInfo> droppedInfoList) {
        MeasureZone zone;
        for(ReportDroppedResponse.DroppedInfo droppedInfo : droppedInfoList) {
            // Entries without a reason type are skipped and leave the zone's conflict state
            // unchanged.
            if (droppedInfo.getReason_type() == null) {
                continue;
            }
            // The uuid may not exist locally; updateConflictState ignores a null zone.
            zone = getZoneDao().load(droppedInfo.getUuid());
            updateConflictState(zone, true, droppedInfo);
        }
    }

    /**
     * Called after zones are uploaded; flag 0 is what findZoneByCategoryAndRegion looks for, and
     * uuids with no local row are simply not updated.
     */
    public void resetUploadFlag(List<String> zoneUuidList) {
        List<MeasureZone> zones = getZoneDao().queryBuilder()
                .where(MeasureZoneDao.Properties.Uuid.in(zoneUuidList))
                .build()
                .list();
        for (MeasureZone zone : zones) {
            // Only the flag changes, and updateInTx writes all zones in one transaction.
            zone.setUpload_flag(0);
        }
        getZoneDao().updateInTx(zones);
    }

    private void transferZoneData(MeasureZone originZone, MeasureZone targetZone) {
        // Only the latest result from the lookup with false is moved to the target zone; if there
        // is none, nothing is transferred.
        MeasureZoneResult originResult = ZoneResultManager.getInstance().findLatestByZoneUuid(originZone.getUuid(), false);
        if (originResult != null) {
            originResult.setZone_uuid(targetZone.getUuid());
            ZoneResultManager.getInstance().saveResult(originResult);

            // zone 修改之后 对应的 issue 也应该同时修改
            Long squadId = SquadManager.getInstance().getSquadId(originResult.getTask_id(), UserSession.getInstance().getUserId());
            MeasureIssue measureIssue = IssueUpdateManager.getInstance().findIssueByZone(originZone, squadId);
            if (measureIssue != null) {
                measureIssue.setZone_uuid(targetZone.getUuid());
                IssueUpdateManager.getInstance().getIssueDao().update(measureIssue);
            }
        }
    }

    /**
     * With enable true the conflict type comes from the drop reason, otherwise it is set to 0; the
     * same enable and droppedInfo are then applied to the zone's latest result.
     */
    private void updateConflictState(MeasureZone zone, boolean enable, ReportDroppedResponse.DroppedInfo droppedInfo) {
        if (null != zone) {
            zone.setConflict_flag(enable);
            if (null != droppedInfo && (droppedInfo.getReason_type() != null)) {
                zone.setConflict_type(droppedInfo.getReason_type());
            } else {
                zone.setConflict_type(0);
            }
            getInstance().getZoneDao().update(zone);

            MeasureZoneResult measureZoneResult = ZoneResultManager.getInstance().findLatestByZoneUuid(zone.getUuid(), false);
            if (null != measureZoneResult) {
                ZoneResultManager.getInstance().applyDroppedInfo(measureZoneResult, enable, droppedInfo);
            }
        }
    }

    /**
     * Each filled field of the condition adds an AND clause; the category path entries are ORed
     * with each other and ANDed with the rest.
     */
    public List<MeasureZone> queryZones(ZoneQueryCondition condition) {
        QueryBuilder<MeasureZone> qb = getZoneDao().queryBuilder();
        if (condition.getTaskId() != null) {
            qb.where(MeasureZoneDao.Properties.Task_id.eq(condition.getTaskId()));
        }
        if (!TextUtils.isEmpty(condition.getRegionUuid())) {
            qb.where(MeasureZoneDao.Properties.Region_uuid.eq(condition.getRegionUuid()));
        }
        if (condition.getRegionUuids() != null && !condition.getRegionUuids().isEmpty()) {
            qb.where(MeasureZoneDao.Properties.Region_uuid.in(condition.getRegionUuids()));
        }
        if (!TextUtils.isEmpty(condition.getCategoryKey())) {
            qb.where(MeasureZoneDao.Properties.Category_key.eq(condition.getCategoryKey()));
        }
        if (!ListUtil.isEmpty(condition.getCategoryKeyPathList())) {
            List<WhereCondition> whereCondition = new ArrayList<>();
            for (String path : condition.getCategoryKeyPathList()) {
                whereCondition.add(MeasureZoneDao.Properties.Category_path_and_key.like(QueryUtils.wrapLike(path, "/")));
            }
            // whereOr needs two conditions plus varargs, so one path uses where, two use the pair,
            // and more are split, e.g. four paths give first, second and an array of the remaining
            // two.
            if (whereCondition.size() == 1) {
                qb.where(whereCondition.get(0));
            } else if (whereCondition.size() == 2) {
                qb.whereOr(whereCondition.get(0), whereCondition.get(1));
            } else {
                WhereCondition first = whereCondition.get(0);
                WhereCondition second = whereCondition.get(1);
                WhereCondition[] others = new WhereCondition[whereCondition.size() - 2];
                for (int i = 2; i < whereCondition.size(); i++) {
                    others[i - 2] = whereCondition.get(i);
                }
                qb.whereOr(first , second, others);
            }
        }

        // The task's related areas and categories restrict the result only when both task and
        // project ids are given; a null list from either manager skips that restriction.
        if (condition.getTaskId() != null && condition.getProjectId() != null) {
            // 只保留任务关联的区域和类别
            List<Area> areas = AreaManager.getInstance().getRelatedAreas(condition.getTaskId(), condition.getProjectId());
            if (areas != null) {
                List<Long> areaIdList = new ArrayList<>();
                for (Area area : areas) {
                    areaIdList.add(area.getId());
                }
                qb.where(MeasureZoneDao.Properties.Area_id.in(areaIdList));
            }
            List<Category> categories = CategoryManager.getInstance().findRelatedCategories(condition.getTaskId(), condition.getProjectId());
            if (categories != null) {
                List<String> categoryKeys = CategoryManager.getInstance().getKeys(categories);
                qb.where(MeasureZoneDao.Properties.Category_key.in(categoryKeys));
            }
        }

        // The squad filter joins zone results on zone uuid, so only zones holding a result from
        // that squad are returned.
        if (condition.getSquadId() != null) {
            qb.join(MeasureZoneDao.Properties.Uuid, MeasureZoneResult.class, MeasureZoneResultDao.Properties.Zone_uuid)
                    .where(MeasureZoneResultDao.Properties.Squad_id.eq(condition.getSquadId()));
        }

        if (condition.getAreaId() != null) {
            qb.where(MeasureZoneDao.Properties.Area_id.eq(condition.getAreaId()));
        }
        return qb.build().list();
    }

    /**
     * A null region condition leaves out the category path filter; project, task and squad are
     * passed through as given.
     */
    public List<MeasureZone> queryZonesByCondition(Long projectId, Long taskId, Long squadId, RegionFilterCondition condition) {
        ZoneQueryCondition queryCondition = new ZoneQueryCondition();
        queryCondition.setProjectId(projectId);
        queryCondition.setTaskId(taskId);
        queryCondition.setSquadId(squadId);
        if (condition != null) {
            queryCondition.setCategoryKeyPathList(condition.getCategoryKeyInPathList());
        }
        List<MeasureZone> measureZones = queryZones(queryCondition);
        return measureZones;
    }

    /**
     * Conflicts here are read from zone results joined on zone uuid, not from the zone's own
     * conflict flag.
     */
    public List<MeasureZone> getConflictZones() {
        QueryBuilder<MeasureZone> qb = getZoneDao().queryBuilder();
        qb.join(MeasureZoneDao.Properties.Uuid, MeasureZoneResult.class, MeasureZoneResultDao.Properties.Zone_uuid)
                .where(MeasureZoneResultDao.Properties.Conflict_flag.eq(true));
        return qb.list();
    }

    /**
     * Reads the zone's own conflict flag and type, which markDroppedConflicts sets from the drop
     * reason.
     */
    public List<MeasureZone> getTypeThirteenConflictZones() {
        QueryBuilder<MeasureZone> qb = getZoneDao().queryBuilder();
        qb.where(MeasureZoneDao.Properties.Conflict_flag.eq(true));
        qb.where(MeasureZoneDao.Properties.Conflict_type.eq(Integer.valueOf(13)));
        return qb.list();
    }

    public List<MeasureZone> queryZonesByTaskAndCategory(Long projectId, Long taskId, String categoryKey) {
        ZoneQueryCondition queryCondition = new ZoneQueryCondition();
        queryCondition.setProjectId(projectId);
        queryCondition.setTaskId(taskId);
        queryCondition.setCategoryKey(categoryKey);
        return queryZones(queryCondition);
    }

    /**
     * Only zones with upload flag 0 match; the first row found is returned, or null when there is
     * none.
     */
    public MeasureZone findZoneByCategoryAndRegion(String categoryKey, String regionUuid) {
        QueryBuilder<MeasureZone> qb = getZoneDao().queryBuilder();
        qb.where(MeasureZoneDao.Properties.Category_key.eq(categoryKey));
        qb.where(MeasureZoneDao.Properties.Region_uuid.eq(regionUuid));
        qb.where(MeasureZoneDao.Properties.Upload_flag.eq(0));
        qb.limit(1);
        List<MeasureZone> zones = qb.list();
        return (zones.size() > 0) ? zones.get(0) : null;
    }

    /**
     * Pending means flag 1 or 2 within the task; createZone sets new zones to 1.
     */
    public List<MeasureZone> getPendingUploadZones(Long taskId) {
        QueryBuilder<MeasureZone> qb = getZoneDao().queryBuilder();
        qb.where(MeasureZoneDao.Properties.Task_id.eq(taskId));
        Property property = MeasureZoneDao.Properties.Upload_flag;
        qb.whereOr(property.eq(1), property.eq(2));
        return qb.build().list();
    }

    public void saveOrDeleteZones(List<MeasureZone> measureZones) {
        if (measureZones == null || measureZones.isEmpty()) {
            return;
        }

        List<MeasureZone> needSaveZones = new ArrayList<>();
        List<String> deletedUuids = new ArrayList<>();
        for (MeasureZone zone : measureZones) {
            // Zones with delete_at above 0 are deleted by uuid, and all others are inserted or
            // replaced, each group in its own transaction.
            if (zone.getDelete_at() > 0) {
                deletedUuids.add(zone.getUuid());
            } else {
                needSaveZones.add(zone);
            }
        }

        if (needSaveZones.size() > 0) {
            getZoneDao().insertOrReplaceInTx(needSaveZones);
        }

        if (deletedUuids.size() > 0) {
            getZoneDao().deleteByKeyInTx(deletedUuids);
        }

        // Clears cached entities so later loads read the rows just written or removed.
        getZoneDao().detachAll();
    }
}
