/*
 * Stores, queries and exports zone measurement results in the user's local database through a
 * greenDAO DAO, and links each result to its zone, task, squad and related issues. A result is
 * built from a zone by createZoneResult and written with saveResult, which stamps the update time
 * and flags the task through LorbeRoManager. Upload code reads pending rows with queryUnuploaded
 * and turns them into nested upload objects with toUploadResults. Server drop reports then go
 * through handleDropped, which either deletes rows or marks them as conflicted and syncs the
 * issue's conflict state. Deleting a single result also removes its zone's issues for the current
 * user's squad.
 */
package cn.nordalix.measure.biz.manager;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.MeasureZoneResultDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointResultData;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneGroupResult;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.brirevio.entity.response.ReportDroppedResponse.DroppedInfo;
import cn.nordalix.measure.domain.db.DbIndexBO;
import cn.nordalix.measure.domain.region.RegionFilterCondition;
import cn.nordalix.measure.domain.upload.result.UploadGroupData;
import cn.nordalix.measure.domain.upload.result.UploadPointData;
import cn.nordalix.measure.domain.upload.result.UploadZoneResult;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.StringUtils;
import app.db.QueryUtils;
import app.db.UserDatabase;
import app.name.UserSession;
import query.ZoneResultQueryParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ZoneResultManager {

    /**
     * Shared singleton, created lazily on the first getInstance call and reused after that.
     */
    private static ZoneResultManager instance;

    /**
     * Private, so instances are only obtained through getInstance.
     */
    private ZoneResultManager() {
    }

    public static ZoneResultManager getInstance() {
        if (instance == null) {
            instance = new ZoneResultManager();
        }
        return instance;
    }

    /**
     * Builds an unsaved result that copies the zone's project, task, region, area and category
     * identifiers and gets a fresh uuid; the caller must pass it to saveResult to persist it.
     */
    public MeasureZoneResult createZoneResult(MeasureZone zone) {
        // The squad comes from the zone's task and the logged-in user, and it is stored as-is,
        // even when null.
        Long squadId = SquadManager.getInstance().getSquadId(zone.getTask_id(), UserSession.getInstance().getUserId());
        MeasureZoneResult result = new MeasureZoneResult();
        result.setUuid(StringUtils.generateUuid());
        result.setProject_id(zone.getProject_id());
        result.setTask_id(zone.getTask_id());
        result.setZone_uuid(zone.getUuid());
        result.setRegion_uuid(zone.getRegion_uuid());
        result.setArea_id(zone.getArea_id());
        result.setArea_path_and_id(zone.getArea_path_and_id());
        result.setCategory_key(zone.getCategory_key());
        result.setCategory_path_and_key(zone.getCategory_path_and_key());
        result.setSquad_id(squadId);
        // The zone's category must resolve to a rule, because getId is called on the lookup result
        // without a check.
        result.setRule_id(RuleManager.getInstance().getRuleByCategory(zone.getCategory_key()).getId());
        // Flag value 1 is the one that queryUnuploaded and findLatestByZoneUuid(…, false) match,
        // so a new result counts as not yet uploaded.
        result.setUpload_flag(1);
        return result;
    }

    public void deleteResult(MeasureZoneResult zoneResult) {
        // Only a result that carries a key is deleted; without a key, neither its issues nor its
        // row are touched.
        String uuid = getDao().getKey(zoneResult);
        if (!TextUtils.isEmpty(uuid)) {
            Long squadId = SquadManager.getInstance().getSquadId(zoneResult.getTask_id(), UserSession.getInstance().getUserId());
            // Issues for the zone are removed only when the current user's squad for the task
            // resolves; the row is deleted either way.
            if (squadId != null) {
                IssueUpdateManager.getInstance().deleteIssueByZoneUuid(zoneResult.getZone_uuid(), squadId);
            }
            getDao().delete(zoneResult);
        }
    }

    /**
     * Loads every result of the zone and deletes each one through deleteResult, so the issue
     * cleanup runs for each. Running it in one transaction makes all of these deletions commit or
     * fail together.
     */
    public void deleteByZoneUuid(String zoneUuid) {
        QueryBuilder<MeasureZoneResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(MeasureZoneResultDao.Properties.Zone_uuid.eq(zoneUuid));
        final List<MeasureZoneResult> results = queryBuilder.list();
        // With no matching rows, no transaction is opened.
        if (results.size() > 0) {
            UserDatabase.getInstance().getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (MeasureZoneResult zoneResult : results) {
                        deleteResult(zoneResult);
                    }
                }
            });
        }
    }

    /**
     * Bulk SQL delete by task ids; unlike deleteByZoneUuid, it does not remove any issues.
     */
    public void deleteByTaskIds(List<Long> taskIds) {
        QueryBuilder<MeasureZoneResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(MeasureZoneResultDao.Properties.Task_id.in(taskIds));
        DeleteQuery<MeasureZoneResult> deleteQuery = queryBuilder.buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
        // The delete bypasses the identity cache, so the whole cache is cleared; otherwise load
        // could still return entities whose rows are gone.
        getDao().detachAll();
    }


    /**
     * Sets the conflict-upload flag and saves the result, which also refreshes update_at. With the
     * conflict flag already true, this makes the row match the second condition in
     * queryUnuploaded. The zone's issue for the current squad then has its conflict flag and type
     * cleared.
     */
    public void markConflict(MeasureZoneResult zoneResult) {
        zoneResult.setConflict_upload_flag(true);
        saveResult(zoneResult);
        Long squadId = SquadManager.getInstance().getSquadId(zoneResult.getTask_id(), UserSession.getInstance().getUserId());
        MeasureZone zone = MeasureZoneManager.getInstance().getZoneByUuid(zoneResult.getZone_uuid());
        MeasureIssue issue = IssueUpdateManager.getInstance().findIssueByZone(zone, squadId);
        if (issue != null) {
            issue.setConflict_flag(false);
            issue.setConflict_type(0);
            IssueUpdateManager.getInstance().getIssueDao().update(issue);
        }
    }

    /**
     * Fetched from the current user database's session on every call rather than cached in this
     * singleton.
     */
    public MeasureZoneResultDao getDao() {
        return UserDatabase.getInstance().getDaoSession().getMeasureZoneResultDao();
    }

    /**
     * Reports whether at least one result is flagged as conflicted; the limit of 1 means at most
     * one row is read.
     */
    public boolean hasConflict() {
        QueryBuilder<MeasureZoneResult> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(MeasureZoneResultDao.Properties.Conflict_flag.eq(true));
        queryBuilder.limit(1);
        List<MeasureZoneResult> resultList = queryBuilder.list();
        return resultList.size() > 0;
    }

    /**
     * Describes five single-column indexes on MEASURE_ZONE_RESULT, covering the columns that the
     * queries below filter on.
     */
    public List<DbIndexBO> getDbIndexes() {
        List<DbIndexBO> indexes = new ArrayList<>();
        DbIndexBO indexBO1 = new DbIndexBO("MEASURE_ZONE_RESULT",
                "index_zone_result_task_id", MeasureZoneResultDao.Properties.Task_id.columnName);
        indexes.add(indexBO1);
        DbIndexBO indexBO2 = new DbIndexBO("MEASURE_ZONE_RESULT",
                "index_zone_result_zone_uuid", MeasureZoneResultDao.Properties.Zone_uuid.columnName);
        indexes.add(indexBO2);
        DbIndexBO indexBO3 = new DbIndexBO("MEASURE_ZONE_RESULT",
                "index_zone_result_region_uuid", MeasureZoneResultDao.Properties.Region_uuid.columnName);
        indexes.add(indexBO3);
        DbIndexBO indexBO4 = new DbIndexBO("MEASURE_ZONE_RESULT",
                "index_zone_result_area_id", MeasureZoneResultDao.Properties.Area_id.columnName);
        indexes.add(indexBO4);
        DbIndexBO indexBO5 = new DbIndexBO("MEASURE_ZONE_RESULT",
                "index_zone_result_category_key", MeasureZoneResultDao.Properties.Category_key.columnName);
        indexes.add(indexBO5);
        return indexes;
    }

    /**
     * Maps a result into the upload shape: zone level, then groups, then points. The task id is
     * sent as list_id.
     */
    private UploadZoneResult toUploadResult(MeasureZoneResult zoneResult) {
        UploadZoneResult uploadZoneResult = new UploadZoneResult();
        uploadZoneResult.setUuid(zoneResult.getUuid());
        uploadZoneResult.setProject_id(zoneResult.getProject_id());
        uploadZoneResult.setList_id(zoneResult.getTask_id());
        uploadZoneResult.setZone_uuid(zoneResult.getZone_uuid());
        uploadZoneResult.setSquad_id(zoneResult.getSquad_id());
        uploadZoneResult.setRule_id(zoneResult.getRule_id());
        List<UploadGroupData> uploadGroupDataList = new ArrayList<>();
        // Both getData lists are iterated directly, so a result and each of its groups must carry
        // non-null data lists.
        for (MeasureZoneGroupResult groupResult : zoneResult.getData()) {
            UploadGroupData uploadGroupData = new UploadGroupData();
            uploadGroupData.setRecorder_id(groupResult.getRecorder_id());
            // Converts milliseconds to whole seconds with integer division, e.g. 5999 becomes 5.
            uploadGroupData.setUpdate_at(groupResult.getUpdate_at() / 1000);
            uploadGroupData.setTexture(groupResult.getTexture());
            List<UploadPointData> uploadPointDataList = new ArrayList<>();
            for (MeasurePointResultData pointResultData : groupResult.getData()) {
                UploadPointData uploadPointData = new UploadPointData();
                uploadPointData.setKey(pointResultData.getKey());
                uploadPointData.setData_type(pointResultData.getData_type());
                uploadPointData.setData(pointResultData.getData());
                uploadPointData.setDesign_value_reqd(pointResultData.getDesign_value_reqd());
                uploadPointData.setDesign_value(pointResultData.getDesign_value());
                uploadPointDataList.add(uploadPointData);
            }
            uploadGroupData.setData(uploadPointDataList);
            uploadGroupDataList.add(uploadGroupData);
        }
        uploadZoneResult.setData(uploadGroupDataList);
        return uploadZoneResult;
    }

    /**
     * Null or empty input gives an empty list, never null; otherwise the output follows the input
     * order one for one.
     */
    public List<UploadZoneResult> toUploadResults(List<MeasureZoneResult> zoneResults) {
        List<UploadZoneResult> uploadZoneResults = new ArrayList<>();
        if (zoneResults != null && !zoneResults.isEmpty()) {
            for (MeasureZoneResult zoneResult : zoneResults) {
                uploadZoneResults.add(toUploadResult(zoneResult));
            }
        }
        return uploadZoneResults;
    }

    /**
     * Entries with an empty uuid, or with no matching local row, are skipped. Reason type 22
     * deletes the row by key only, without touching issues or conflict fields. Any other reason
     * marks the result as conflicted and records the reason; reason type 61 then also deletes the
     * row and the zone's issues through deleteResult.
     */
    public void handleDropped(List<DroppedInfo> droppedInfoList) {
        if (droppedInfoList != null && !droppedInfoList.isEmpty()) {
            for (DroppedInfo droppedInfo : droppedInfoList) {
                if (TextUtils.isEmpty(droppedInfo.getUuid())) {
                    continue;
                }
                MeasureZoneResult zoneResult = ZoneResultManager.getInstance().getDao().load(droppedInfo.getUuid());
                if (zoneResult == null) {
                    continue;
                }
                if (droppedInfo.getReason_type().intValue() == 22) {
                    // deleteByKey skips the issue cleanup that deleteResult performs.
                    ZoneResultManager.getInstance().getDao().deleteByKey(droppedInfo.getUuid());
                } else {
                    // 抛弃数据: 标记冲突并同步 issue 冲突标记
                    ZoneResultManager.getInstance().applyDroppedInfo(zoneResult, true, droppedInfo);
                    if (droppedInfo.getReason_type().intValue() == 61) {
                        // The conflict state that applyDroppedInfo just saved is removed here
                        // together with the row.
                        ZoneResultManager.getInstance().deleteResult(zoneResult);
                    }
                }
            }
        }
    }


    /**
     * Sets the upload flag to 0 and clears the conflict flag on every listed result, then writes
     * them back in one transaction. It bypasses saveResult, so update_at and the task flag stay
     * unchanged.
     */
    public void resetUploadFlags(List<String> zoneResultUuids) {
        QueryBuilder<MeasureZoneResult> builder = getDao().queryBuilder();
        WhereCondition cond = QueryUtils.whereIn(builder, MeasureZoneResultDao.Properties.Uuid, zoneResultUuids);
        builder.where(cond);
        List<MeasureZoneResult> list = builder.list();
        for (MeasureZoneResult zoneResult : list) {
            zoneResult.setUpload_flag(0);
            zoneResult.setConflict_flag(false);
        }
        getDao().updateInTx(list);
    }

    /**
     * When a filter condition is given, its squad id replaces the squadId argument even if it is
     * null; for example, passing squad 7 with a filter whose squad is null drops the squad filter
     * entirely.
     */
    public List<MeasureZoneResult> queryByFilter(Long taskId, Long scopeId, Long areaId, Long squadId, RegionFilterCondition filterCondition) {
        ZoneResultQueryParams params = new ZoneResultQueryParams();
        params.setTaskId(taskId);
        params.setScopeId(scopeId);
        params.setAreaId(areaId);
        params.setSquadId(squadId);
        if (filterCondition != null) {
            params.setCategoryKeyInPathList(filterCondition.getCategoryKeyInPathList());
            params.setSquadId(filterCondition.getSquadId());
        }
        return queryByParams(params);
    }

    /**
     * Returns the most recently updated result of the zone for the current squad, or null if none
     * exists. With isUploaded true it matches upload flags other than 1, and with false it matches
     * only flag 1. The zone must exist, because its task id is read without a check.
     */
    public MeasureZoneResult findLatestByZoneUuid(String zoneUuid, boolean isUploaded) {
        QueryBuilder<MeasureZoneResult> builder = getDao().queryBuilder();
        builder.where(MeasureZoneResultDao.Properties.Zone_uuid.eq(zoneUuid));
        if (isUploaded) {
            builder.where(MeasureZoneResultDao.Properties.Upload_flag.notEq(1));
        } else {
            builder.where(MeasureZoneResultDao.Properties.Upload_flag.eq(1));
        }
        builder.orderDesc(MeasureZoneResultDao.Properties.Update_at);
        builder.limit(1);
        MeasureZone zone = MeasureZoneManager.getInstance().getZoneByUuid(zoneUuid);
        Long squadId = SquadManager.getInstance().getSquadId(zone.getTask_id(), UserSession.getInstance().getUserId());
        if (squadId != null) {
            // This condition is still applied even though it is added after limit and order,
            // because the builder assembles the query only at list().
            builder.where(MeasureZoneResultDao.Properties.Squad_id.eq(squadId));
        }

        List<MeasureZoneResult> zoneResultList = builder.list();
        if (zoneResultList.size() > 0) {
            return zoneResultList.get(0);
        }
        return null;
    }

    /**
     * The task condition is ANDed with one OR group of three cases: (flag 1, complete, not
     * conflicted), (flag 1, complete, conflicted with the conflict-upload flag set), or flag 2.
     * For example, a complete row with flag 1 that is conflicted but lacks the conflict-upload
     * flag is excluded until markConflict sets that flag.
     */
    public List<MeasureZoneResult> queryUnuploaded(Long taskId) {
        QueryBuilder<MeasureZoneResult> builder = getDao().queryBuilder();
        builder.where(MeasureZoneResultDao.Properties.Task_id.eq(taskId));
        WhereCondition unuploadedCond1 = builder.and(
                MeasureZoneResultDao.Properties.Upload_flag.eq(1),
                MeasureZoneResultDao.Properties.Is_data_completed.eq(true),
                MeasureZoneResultDao.Properties.Conflict_flag.eq(false));
        WhereCondition unuploadedCond2 = builder.and(
                MeasureZoneResultDao.Properties.Upload_flag.eq(1),
                MeasureZoneResultDao.Properties.Is_data_completed.eq(true),
                MeasureZoneResultDao.Properties.Conflict_flag.eq(true),
                MeasureZoneResultDao.Properties.Conflict_upload_flag.eq(true));
        WhereCondition abnormalCond = MeasureZoneResultDao.Properties.Upload_flag.eq(2);
        builder.whereOr(unuploadedCond1, unuploadedCond2, abnormalCond);
        return builder.build().list();
    }

    /**
     * Each parameter that is present adds one more AND condition, so a params object with nothing
     * set returns every stored result.
     */
    public List<MeasureZoneResult> queryByParams(ZoneResultQueryParams params) {
        QueryBuilder<MeasureZoneResult> builder = getDao().queryBuilder();
        if (params.getTaskId() != null) {
            builder.where(MeasureZoneResultDao.Properties.Task_id.eq(params.getTaskId()));
        }
        if (!TextUtils.isEmpty(params.getRegionUuid())) {
            builder.where(MeasureZoneResultDao.Properties.Region_uuid.eq(params.getRegionUuid()));
        }
        if (!TextUtils.isEmpty(params.getCategoryKey())) {
            builder.where(MeasureZoneResultDao.Properties.Category_key.eq(params.getCategoryKey()));
        }
        if (!ListUtil.isEmpty(params.getCategoryKeyInPathList())) {
            List<WhereCondition> conditions = new ArrayList<>();
            for (String key : params.getCategoryKeyInPathList()) {
                // Each key becomes a LIKE pattern on the category path, built by
                // QueryUtils.wrapLike with "/" as the separator.
                conditions.add(MeasureZoneResultDao.Properties.Category_path_and_key.like(QueryUtils.wrapLike(key, "/")));
            }
            // whereOr takes two fixed conditions plus varargs, so a single key uses where. Three
            // or more keys pass the rest as an array; for example, four keys give an extra array
            // of length 2 that holds conditions 2 and 3.
            if (conditions.size() == 1) {
                builder.where(conditions.get(0));
            } else if (conditions.size() == 2) {
                builder.whereOr(conditions.get(0), conditions.get(1));
            } else {
                WhereCondition firstCondition = conditions.get(0);
                WhereCondition secondCondition = conditions.get(1);
                WhereCondition[] extraConditions = new WhereCondition[conditions.size() - 2];
                for (int i = 2; i < conditions.size(); i++) {
                    extraConditions[i - 2] = conditions.get(i);
                }
                builder.whereOr(firstCondition, secondCondition, extraConditions);
            }
        }
        // Scope narrowing needs both task and scope; a null area list or null category list skips
        // that part of the filter.
        if (params.getTaskId() != null && params.getScopeId() != null) {
            //  按相关区域筛选
            List<Area> areas = AreaManager.getInstance().getRelatedAreas(
                    params.getTaskId(), params.getScopeId());
            if (areas != null) {
                List<Long> areaIds = new ArrayList<>();
                for (Area area : areas) {
                    areaIds.add(area.getId());
                }
                builder.where(MeasureZoneResultDao.Properties.Area_id.in(areaIds));
            }
            //  按相关构件类型筛选
            List categoryList = CategoryManager.getInstance().findRelatedCategories(
                    params.getTaskId(), params.getScopeId());
            if (categoryList != null) {
                List<String> categoryKeys = CategoryManager.getInstance().getKeys(categoryList);
                builder.where(MeasureZoneResultDao.Properties.Category_key.in(categoryKeys));
            }
        }
        // These filters stack with the scope filters above, so an areaId must also fall within the
        // scope's related areas when a scope is given.
        if (params.getSquadId() != null) {
            builder.where(MeasureZoneResultDao.Properties.Squad_id.eq(params.getSquadId()));
        }
        if (params.getAreaId() != null) {
            builder.where(MeasureZoneResultDao.Properties.Area_id.eq(params.getAreaId()));
        }
        if (params.getZoneUuid() != null) {
            builder.where(MeasureZoneResultDao.Properties.Zone_uuid.eq(params.getZoneUuid()));
        }
        return builder.build().list();
    }

    public int countByZoneUuid(String zoneUuid) {
        QueryBuilder<MeasureZoneResult> builder = getDao().queryBuilder();
        builder.where(MeasureZoneResultDao.Properties.Zone_uuid.eq(zoneUuid));
        // The long count is narrowed to int.
        return (int) builder.count();
    }


    /**
     * Stamps update_at in milliseconds, then inserts the row, or overwrites the existing row with
     * the same key. findLatestByZoneUuid orders on this stamp, and the task is flagged for update
     * after every save.
     */
    public void saveResult(MeasureZoneResult zoneResult) {
        zoneResult.setUpdate_at(System.currentTimeMillis());
        getDao().insertOrReplace(zoneResult);
        LorbeRoManager.getInstance().setNeedUpdateById(zoneResult.getTask_id(), true);
    }

    /**
     * Rows with delete_at of 0 or less are upserted, and the rest are deleted by uuid; for
     * example, delete_at 0 is kept and delete_at 5 is removed. The two writes run as separate
     * transactions and do not touch update_at or the task flag. The cache is then cleared.
     */
    public void saveOrDeleteBatch(List<MeasureZoneResult> zoneResults) {
        if (zoneResults != null && !zoneResults.isEmpty()) {
            List<MeasureZoneResult> saveList = new ArrayList<>();
            List<String> deleteList = new ArrayList<>();
            for (MeasureZoneResult zoneResult : zoneResults) {
                if (zoneResult.getDelete_at() <= 0) {
                    saveList.add(zoneResult);
                } else {
                    deleteList.add(zoneResult.getUuid());
                }
            }
            if (saveList.size() > 0) {
                getDao().insertOrReplaceInTx(saveList);
            }
            if (deleteList.size() > 0) {
                getDao().deleteByKeyInTx(deleteList);
            }
            getDao().detachAll();
        }
    }


    /**
     * 抛出数据处理
     */
    public void applyDroppedInfo(MeasureZoneResult zoneResult, boolean isConflicted, DroppedInfo droppedInfo) {
        // 区域结果是否被抛弃
        zoneResult.setConflict_flag(isConflicted);
        // With no drop info or no reason type, the conflict type is reset to 0 and the reason to
        // an empty string, while the conflict flag still takes isConflicted.
        if (droppedInfo == null || droppedInfo.getReason_type() == null) {
            //  清空抛弃信息
            zoneResult.setConflict_type(0);
            zoneResult.setConflict_reason("");
        } else {
            //  记录抛弃信息
            zoneResult.setConflict_type(droppedInfo.getReason_type());
            zoneResult.setConflict_reason(droppedInfo.getReason());
        }

        // Saving refreshes update_at before the related issue's conflict state is updated to
        // match.
        ZoneResultManager.getInstance().saveResult(zoneResult);
        IssueUpdateManager.getInstance().updateConflictFlag(zoneResult, isConflicted, droppedInfo);
    }

}
