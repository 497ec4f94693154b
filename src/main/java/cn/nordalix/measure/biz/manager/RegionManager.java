/*
 * Keeps the local region and region-relation tables in step with server data and with regions the
 * user adds, and works out each region's pin state for display. Server batches go through
 * saveRegions and saveRelations, which upsert live rows and delete rows that carry a positive
 * delete_at. createRegion stores a user region with upload flag 1 so that getPendingUploadRegions
 * returns it, toUploadRegions builds the payload, and markForUpload sets the flag to 0 and sets
 * sync_flag. refreshPinStates sets pin_state from zones and zone results (task type 1) or from
 * issues (task type 2), and filterByStatus and filterDifferentResult then prune that same list in
 * place.
 */
package cn.nordalix.measure.biz.manager;

import android.content.Context;
import android.graphics.Point;

import app.db.UserDatabase;
import androidx.collection.SimpleArrayMap;
import app.name.UserSession;
import cn.nordalix.brirevio.db.dataobject.MeasureRegionDao;
import cn.nordalix.brirevio.db.dataobject.MeasureRegionRelationDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegionRelation;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.measure.R;
import cn.nordalix.measure.domain.db.DbIndexBO;
import cn.nordalix.measure.domain.region.RegionFilterCondition;
import cn.nordalix.measure.domain.region.RegionIssueFilterStatus;
import cn.nordalix.measure.domain.region.RegionZoneFilterStatus;
import cn.nordalix.measure.domain.upload.UploadRegion;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

import logging.Logger;

public class RegionManager {

    /**
     * Lazily created shared instance; the class holds no other state, and every DAO is fetched
     * again from UserDatabase on each call.
     */
    private static RegionManager instance = null;

    private RegionManager() {

    }

    public static RegionManager getInstance() {
        if (instance == null) {
            instance = new RegionManager();
        }

        return instance;
    }

    /**
     * Looks up the DAO through the current UserDatabase session each time instead of caching it.
     */
    public MeasureRegionDao getRegionDao() {
        return UserDatabase.getInstance().getDaoSession().getMeasureRegionDao();
    }

    public MeasureRegionRelationDao getRegionRelationDao() {
        return UserDatabase.getInstance().getDaoSession().getMeasureRegionRelationDao();
    }

    /**
     * True only when the upload flag equals 1; the flag must be non-null, because equals is called
     * on it.
     */
    public boolean isUploaded(MeasureRegion region) {
        return region.getUpload_flag().equals(1);
    }

    /**
     * Splits a server batch by delete_at: values of 0 or below are upserted and positive values
     * are deleted by uuid, so one batch can both add and remove regions. A null or empty list
     * writes nothing.
     */
    public void saveRegions(List<MeasureRegion> regions) {
        if (regions == null || regions.isEmpty()) {
            return;
        }

        List<MeasureRegion> saveList = new ArrayList<>();
        List<String> deleteList = new ArrayList<>();
        for (MeasureRegion region : regions) {
            if (region.getDelete_at() <= 0) {
                saveList.add(region);
            } else {
                deleteList.add(region.getUuid());
            }
        }
        if (saveList.size() > 0) {
            getRegionDao().insertOrReplaceInTx(saveList);
        }
        if (deleteList.size() > 0) {
            getRegionDao().deleteByKeyInTx(deleteList);
        }
        // Clears the DAO's identity scope after the bulk writes, so later loads build entities
        // from the rows now stored rather than reusing cached objects.
        getRegionDao().detachAll();
    }

    /**
     * Same split as saveRegions, but deleted relations are removed by their numeric id, and the
     * identity scope is not cleared afterwards.
     */
    public void saveRelations(List<MeasureRegionRelation> relations) {
        if (relations == null || relations.isEmpty()) {
            return;
        }

        List<MeasureRegionRelation> saveList = new ArrayList<>();
        List<Long> deleteList = new ArrayList<>();
        for (MeasureRegionRelation relation : relations) {
            if (relation.getDelete_at() <= 0) {
                saveList.add(relation);
            } else {
                deleteList.add(relation.getId());
            }
        }
        if (saveList.size() > 0) {
            getRegionRelationDao().insertOrReplaceInTx(saveList);
        }
        if (deleteList.size() > 0) {
            getRegionRelationDao().deleteByKeyInTx(deleteList);
        }
    }

    /**
     * Returns regions whose upload flag is 1 or 2; regions made by createRegion start at 1, and
     * markForUpload drops them out of this list by setting the flag to 0.
     */
    public List<MeasureRegion> getPendingUploadRegions() {
        QueryBuilder<MeasureRegion> builder = getRegionDao().queryBuilder();
        builder.whereOr(MeasureRegionDao.Properties.Upload_flag.eq(1),
                MeasureRegionDao.Properties.Upload_flag.eq(2));
        return builder.build().list();
    }

    public List<String> getUuidsByAreaId(Long areaId) {
        QueryBuilder<MeasureRegion> builder = getRegionDao().queryBuilder();
        builder.where(MeasureRegionDao.Properties.Area_id.eq(areaId));
        List<MeasureRegion> regions = builder.list();

        List<String> uuids = new ArrayList<>();
        for (MeasureRegion region : regions) {
            uuids.add(region.getUuid());
        }

        return uuids;
    }

    public List<MeasureRegion> queryByAreaId(Long areaId) {
        QueryBuilder<MeasureRegion> builder = getRegionDao().queryBuilder();
        builder.where(MeasureRegionDao.Properties.Area_id.eq(areaId));

        return builder.build().list();
    }

    /**
     * Reads only the highest region_index in the area (descending order, limit 1); an empty area
     * or a null index gives 0. For example, indexes 1, 3 and 2 return 3, and createRegion then
     * assigns 4.
     */
    public int getMaxRegionIndex(Long areaId) {
        QueryBuilder<MeasureRegion> builder = getRegionDao().queryBuilder();
        builder.where(MeasureRegionDao.Properties.Area_id.eq(areaId));
        builder.orderDesc(MeasureRegionDao.Properties.Region_index);
        builder.limit(1);
        List<MeasureRegion> regions = builder.list();
        if (regions.isEmpty()) {
            return 0;
        }

        MeasureRegion region = regions.get(0);
        return region.getRegion_index() != null ? region.getRegion_index() : 0;
    }

    public MeasureRegion loadRegion(String uuid) {
        return getRegionDao().load(uuid);
    }

    /**
     * Loads every region whose uuid is listed, sets the upload flag to 0 and sync_flag to true,
     * and writes them all back in one transaction. Uuids with no row are skipped.
     */
    public void markForUpload(List<String> uuids) {
        List<MeasureRegion> regions = getRegionDao().queryBuilder().where(
                MeasureRegionDao.Properties.Uuid.in(uuids)).build().list();

        for (MeasureRegion region : regions) {
            region.setUpload_flag(0);
            region.setSync_flag(true);
        }
        getRegionDao().updateInTx(regions);
    }

    /**
     * Copies only uuid, project, area, drawing md5 and polygon into each payload object; a null or
     * empty input gives an empty list.
     */
    public List<UploadRegion> toUploadRegions(List<MeasureRegion> regions) {
        List<UploadRegion> uploadRegions = new ArrayList<>();

        if (regions == null || regions.isEmpty()) {
            return uploadRegions;
        }

        for (MeasureRegion region : regions) {
            UploadRegion uploadRegion = new UploadRegion();
            uploadRegion.setUuid(region.getUuid());
            uploadRegion.setProject_id(region.getProject_id());
            uploadRegion.setArea_id(region.getArea_id());
            uploadRegion.setDrawing_md5(region.getDrawing_md5());
            uploadRegion.setPolygon(region.getPolygon());
            uploadRegions.add(uploadRegion);
        }

        return uploadRegions;
    }

    /**
     * Declares an index on the area id column of MEASURE_REGION, which is the column that
     * getUuidsByAreaId, queryByAreaId and getMaxRegionIndex filter on.
     */
    public List<DbIndexBO> createIndexes() {
        List<DbIndexBO> indexes = new ArrayList<>();

        indexes.add(new DbIndexBO(
                "MEASURE_REGION",
                "index_region_area_id",
                MeasureRegionDao.Properties.Area_id.columnName));

        return indexes;
    }

    /**
     * A null region_index is shown as 0. Index 5 becomes "5" when sync_flag is set, and otherwise
     * the measure_add_by_client string followed by 5.
     */
    public String getRegionDisplayName(Context context, MeasureRegion region) {
        int regionIndex = 0;
        if (region.getRegion_index() != null) {
            regionIndex = region.getRegion_index();
        }

        String regionDisplayName;
        //服务器同步下来的用index作为区域名字
        if (region.getSync_flag()) {
            regionDisplayName = String.valueOf(regionIndex);
        } else {
            regionDisplayName = context.getString(R.string.measure_add_by_client) + regionIndex;
        }

        return regionDisplayName;
    }

    /**
     * The area must exist locally, because its drawing md5 is copied onto the region. The new
     * region gets the next index in the area, source type 2, a delete_at of 0 (so saveRegions
     * treats it as live) and upload flag 1, and it is inserted right away.
     */
    public MeasureRegion createRegion(Point point, Long areaId, Long projectId) {
        Area area = AreaManager.getInstance().loadArea(areaId);
        String uuid = StringUtils.generateUuid();

        MeasureRegion region = new MeasureRegion();
        region.setUuid(uuid);
        region.setRegion_index(RegionManager.getInstance().getMaxRegionIndex(areaId) + 1);
        region.setProject_id(projectId);
        region.setArea_id(areaId);
        //2:用户新建的区域
        region.setSrc_type(2);
        region.setDrawing_md5(area.getDrawing_md5());
        // The timestamp comes from the server-calibrated clock, not the device clock.
        region.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        region.setDelete_at(0L);
        region.setUpload_flag(1);
        // Stores the single tapped point as "x,y", for example (120, 45) becomes "120,45";
        // toUploadRegions sends this string unchanged.
        region.setPolygon(point.x + "," + point.y);

        insertRegion(region);
        return region;
    }

    private void insertRegion(MeasureRegion region) {
        getRegionDao().insert(region);
    }

    public void deleteRegion(String uuid) {
        getRegionDao().deleteByKey(uuid);
    }

    /**
     * Runs the batch refresh on a one-element list. In issue mode a region with no matching issue
     * is removed from that list, so null is returned. For any other task type, the region's
     * existing pin state is returned unchanged.
     */
    public Integer getPinState(MeasureRegion region, Long taskId,
                               Long userId, RegionFilterCondition regionFilterCondition,
                               int taskType) {
        List<MeasureRegion> regionList = new ArrayList<>();
        regionList.add(region);
        regionList = refreshPinStates(regionList, taskId, userId,
                region.getArea_id(), regionFilterCondition, taskType);
        if (regionList.isEmpty()) {
            return null;
        }
        return regionList.get(0).getPin_state();
    }

    /**
     * Task type 1 sets pin states 0, 1 or 2 on every region. Task type 2 sets 7 or 8 and removes
     * regions that have no issue from the caller's list. Any other type returns the list
     * untouched. The logged times are cumulative from the start of the call.
     */
    public List<MeasureRegion> refreshPinStates(List<MeasureRegion> regions, Long taskId,
                                                Long userId, Long areaId,
                                                RegionFilterCondition regionFilterCondition,
                                                int taskType) {
        List<MeasureRegion> dealRegions = regions;
        long currentTime = System.currentTimeMillis();
        Logger.log("Region - region size = " + regions.size());

        if (taskType == 1) {
            // The squad is looked up for the session user, while zones and results are queried for
            // the userId argument.
            Long squadId = SquadManager.getInstance().getSquadId(taskId, UserSession.getInstance().getUserId());
            // All zones of the task (scope, task, no squad), as the batch fill asks for them.
            List<MeasureZone> zones = MeasureZoneManager.getInstance().queryZonesByCondition(userId,
                    taskId, null, regionFilterCondition);
            Logger.log("Region - zone size = " + zones.size() + " " +
                    "use time = " + (System.currentTimeMillis() - currentTime) + "ms");

            List<MeasureZoneResult> results = ZoneResultManager.getInstance().queryByFilter(
                    taskId, userId, areaId, squadId, regionFilterCondition);

            Logger.log("Region - zoneResult size = " + results.size() + " " +
                    "use time = " + (System.currentTimeMillis() - currentTime) + "ms");

            dealRegions = updatePinStates(regions, squadId, zones, results);
        } else if (taskType == 2) {
            List<MeasureIssue> issues = IssueUpdateManager.getInstance().queryIssuesByFilter(
                    taskId, userId, areaId, regionFilterCondition);
            Logger.log("Region - issue size = " + issues.size() + " " +
                    "use time = " + (System.currentTimeMillis() - currentTime) + "ms");
            dealRegions = filterIssueRegions(regions, issues);
        }

        return dealRegions;
    }

    /**
     * Removes, in place, every region whose pin state is not among the chosen statuses: 0, 1 and 2
     * for zone statuses, and 7 and 8 for issue statuses. An empty zone list skips zone filtering,
     * but an empty non-null issue list removes all 7 and 8 regions. For example, zones
     * [MEASURE_FINISHED] keeps pin 2 and drops 0 and 1. Every remaining region must already have a
     * non-null pin state.
     */
    public List<MeasureRegion> filterByStatus(List<MeasureRegion> regions,
                                              RegionFilterCondition regionFilterCondition) {
        if (regionFilterCondition == null) {
            return regions;
        }
        //Zone状态过滤条件检查
        if (!ListUtil.isEmpty(regionFilterCondition.getRegionZoneFilterStatusList())) {
            List<RegionZoneFilterStatus> zoneFilterStatusList = regionFilterCondition.getRegionZoneFilterStatusList();
            if (!zoneFilterStatusList.contains(RegionZoneFilterStatus.UN_NEED_MEASURE)) {
                for (Iterator<MeasureRegion> it = regions.iterator(); it.hasNext(); ) {
                    if (it.next().getPin_state().equals(0)) {
                        it.remove();
                    }
                }
            }
            if (!zoneFilterStatusList.contains(RegionZoneFilterStatus.MEASURE_UN_FINISHED)) {
                for (Iterator<MeasureRegion> it = regions.iterator(); it.hasNext(); ) {
                    if (it.next().getPin_state().equals(1)) {
                        it.remove();
                    }
                }
            }
            if (!zoneFilterStatusList.contains(RegionZoneFilterStatus.MEASURE_FINISHED)) {
                for (Iterator<MeasureRegion> it = regions.iterator(); it.hasNext(); ) {
                    if (it.next().getPin_state().equals(2)) {
                        it.remove();
                    }
                }
            }
        }
        //Issue状态过滤条件检查
        if (regionFilterCondition.getRegionIssueFilterStatusList() != null) {
            List<RegionIssueFilterStatus> issueFilterStatusList = regionFilterCondition.getRegionIssueFilterStatusList();
            if (!issueFilterStatusList.contains(RegionIssueFilterStatus.ISSUE_NEED_DEAL)) {
                for (Iterator<MeasureRegion> it = regions.iterator(); it.hasNext(); ) {
                    if (it.next().getPin_state().equals(7)) {
                        it.remove();
                    }
                }
            }
            if (!issueFilterStatusList.contains(RegionIssueFilterStatus.ISSUE_COMPLETE_DEAL)) {
                for (Iterator<MeasureRegion> it = regions.iterator(); it.hasNext(); ) {
                    if (it.next().getPin_state().equals(8)) {
                        it.remove();
                    }
                }
            }
        }

        return regions;
    }

    /**
     * Active only when the condition asks for different results only; it then keeps just the
     * regions for which hasDifferentResult is true, which runs one zone query per region.
     */
    public List<MeasureRegion> filterDifferentResult(List<MeasureRegion> regions, Long taskId,
                                                     Long userId, RegionFilterCondition regionFilterCondition) {
        if (regionFilterCondition == null || !regionFilterCondition.isOnlyShowDifferentResult()) {
            return regions;
        }

        for (Iterator<MeasureRegion> it = regions.iterator(); it.hasNext(); ) {
            MeasureRegion region = it.next();
            if (!hasDifferentResult(taskId, userId, region)) {
                it.remove();
            }
        }

        return regions;
    }

    /**
     * Stops at the first zone in the region that MeasureZoneManager reports as having a mismatched
     * issue count; a region with no zones counts as having none.
     */
    private boolean hasDifferentResult(Long taskId, Long userId, MeasureRegion region) {
        List<MeasureZone> zones = MeasureZoneManager.getInstance().queryZonesByTaskAndCategory(
                taskId, userId, region.getUuid());
        for (MeasureZone zone : zones) {
            if (MeasureZoneManager.getInstance()
                    .isIssueCountMismatched(zone)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts, per region, the zones whose category has a rule and this squad's counted results,
     * then compares the two counts. Each distinct category key is looked up in RuleManager only
     * once.
     */
    private List<MeasureRegion> updatePinStates(List<MeasureRegion> regions, Long squadId,
                                                List<MeasureZone> zones, List<MeasureZoneResult> results) {
        SimpleArrayMap<String, Boolean> ruledCategories = new SimpleArrayMap<>();
        Set<String> tempSet = new HashSet<>();
        for (MeasureZone zone : zones) {
            tempSet.add(zone.getCategory_key());
        }
        for (String categoryKey : tempSet) {
            MeasureRule rule = RuleManager.getInstance().getRuleByCategory(categoryKey);
            if (rule != null) {
                ruledCategories.put(categoryKey, true);
            }
        }

        SimpleArrayMap<String, Boolean> dividedRegions = new SimpleArrayMap<>();
        SimpleArrayMap<String, Integer> zoneCountMapInRegion = new SimpleArrayMap<>();
        SimpleArrayMap<String, Integer> resultCountMapInRegion = new SimpleArrayMap<>();

        // Any zone marks its region as divided, but only zones with a non-null category and a
        // ruled category key count toward what needs measuring.
        for (MeasureZone zone : zones) {
            dividedRegions.put(zone.getRegion_uuid(), true);
            boolean hasRule = zone.getCategory() != null &&
                    ruledCategories.get(zone.getCategory_key()) != null;
            //该区域下的构建有多少需要测量
            if (hasRule) {
                Integer count = zoneCountMapInRegion.get(zone.getRegion_uuid());
                if (count != null) {
                    zoneCountMapInRegion.put(zone.getRegion_uuid(), count + 1);
                } else {
                    zoneCountMapInRegion.put(zone.getRegion_uuid(), 1);
                }
            }
        }

        for (MeasureZoneResult result : results) {
            //只统计自己队的测量数据
            if (!ObjectUtil.isEqual(squadId, result.getSquad_id())) {
                continue;
            }

            // A result counts unless its upload flag is 1 with incomplete data; results from other
            // squads are already skipped above.
            if (result.getUpload_flag() != 1
                    || (result.getUpload_flag() == 1
                    && result.getIs_data_completed())) {
                Integer count = resultCountMapInRegion.get(result.getRegion_uuid());
                if (count != null) {
                    resultCountMapInRegion.put(result.getRegion_uuid(), count + 1);
                } else {
                    resultCountMapInRegion.put(result.getRegion_uuid(), 1);
                }
            }
        }

        // Not divided gives 0, and divided with equal counts gives 2; anything else gives 1. For
        // example, 3 ruled zones with 3 counted results gives 2, while 2 or 4 results gives 1,
        // because the counts must match exactly.
        for (MeasureRegion region : regions) {
            Boolean hasRegionInZones = dividedRegions.get(region.getUuid());
            Integer countInZones = zoneCountMapInRegion.get(region.getUuid());
            Integer countInResults = resultCountMapInRegion.get(region.getUuid());

            boolean hasResult = ObjectUtil.isEqual(countInZones, countInResults);
            region.setPin_state(ObjectUtil.isEqual(hasRegionInZones, true) ?
                    (ObjectUtil.isEqual(hasResult, true) ? 2 : 1) : 0);
        }
        return regions;
    }

    /**
     * Marks each region that has at least one issue on a zone, and removes the rest from the list
     * in place. The region gets 7 if any such issue is not dealt with according to IssueHelper,
     * and otherwise 8. For example, a region with one dealt issue and one open issue gets 7.
     */
    private List<MeasureRegion> filterIssueRegions(List<MeasureRegion> regions, List<MeasureIssue>
            issues) {
        SimpleArrayMap<String, Boolean> dividedRegions = new SimpleArrayMap<>();
        SimpleArrayMap<String, Boolean> dividedRegionsUnfinished = new SimpleArrayMap<>();

        // When this state flag is set, only issues whose repairer is the session user are counted;
        // issues without a zone never count.
        boolean onlyTypeThree = LorbeRoState.getInstance().isOnlyTypeThree();
        for (MeasureIssue issue : issues) {
            if (onlyTypeThree && !issue.getRepairer_id().equals(UserSession.getInstance().getUserId())) {
                continue;
            }
            if (issue.getMeasureZone() != null) {
                //已招过问题构件的区域列表
                dividedRegions.put(issue.getMeasureZone().getRegion_uuid(), true);

                if (!IssueHelper.getInstance().isDealt(issue)) {
                    //未整改问题构件的区域列表
                    dividedRegionsUnfinished.put(issue.getMeasureZone().getRegion_uuid(), true);
                }
            }
        }

        //去除未招过问题构件的区域
        for (Iterator<MeasureRegion> it = regions.iterator(); it.hasNext(); ) {
            MeasureRegion region = it.next();
            Boolean regionExists = dividedRegions.get(region.getUuid());
            Boolean regionUnfinished = dividedRegionsUnfinished.get(region.getUuid());
            if (ObjectUtil.isEqual(regionExists, true)) {
                region.setPin_state(ObjectUtil.isEqual(regionUnfinished, true) ? 7 : 8);
            } else {
                it.remove();
            }
        }

        return regions;
    }
}
