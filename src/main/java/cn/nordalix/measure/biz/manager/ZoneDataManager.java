/*
 * Wraps measurement zones in MeasureDataItem objects, loads them for a task, region or area, and
 * tests each item against a region filter. queryZones builds a ZoneQueryCondition, queries
 * MeasureZoneManager and drops zones whose region, category or category key is missing;
 * getZoneDataItems then sorts and wraps the rest. matchesFilter reads shared singletons:
 * LorbeRoState's type flags, the UserSession user id, and issue and zone data from other managers.
 * So the same item can pass or fail depending on those flags and the signed-in user.
 */
package cn.nordalix.measure.biz.manager;

import android.text.TextUtils;

import app.name.UserSession;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.measure.domain.comparator.MeasureZoneComparator;
import cn.nordalix.measure.domain.measure.MeasureDataItem;
import cn.nordalix.measure.domain.region.RegionFilterCondition;
import cn.nordalix.measure.domain.region.RegionIssueFilterStatus;
import cn.nordalix.measure.domain.region.RegionZoneFilterStatus;
import cn.nordalix.measure.domain.zone.ZoneDisplayItem;
import cn.nordalix.util.common.ListUtil;
import logging.Logger;
import query.ZoneQueryCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ZoneDataManager {

    private static ZoneDataManager instance;

    public static ZoneDataManager getInstance() {
        if (instance == null) {
            instance = new ZoneDataManager();
        }
        return instance;
    }

    /**
     * Each item holds exactly one ZoneDisplayItem, and matchesFilter reads only index 0. Null show
     * arguments are skipped rather than set.
     */
    public MeasureDataItem buildDataItem(MeasureZone measureZone, Area showArea,
                                         Category showCategory, String showCategoryKey,
                                         boolean isAddByAreaEnable) {
        MeasureDataItem dataItem = new MeasureDataItem();
        List<ZoneDisplayItem> list = new ArrayList<>();
        list.add(ZoneDisplayManager.getInstance().buildZoneDisplayItem(measureZone));
        dataItem.setZoneDisplayItemList(list);
        if (showArea != null) {
            dataItem.setShowArea(showArea);
        }
        if (showCategory != null) {
            dataItem.setShowCategory(showCategory);
        }
        if (showCategoryKey != null) {
            dataItem.setCategoryKey(showCategoryKey);
        }
        dataItem.setAddByAreaEnable(isAddByAreaEnable);

        return dataItem;
    }

    // 每一项过滤条件
    public boolean matchesFilter(MeasureDataItem managedDataItem, RegionFilterCondition filterCondition) {
        // A null condition, or an item with no display items, passes every check.
        if (filterCondition == null) {
            return true;
        }
        if (managedDataItem.getZoneDisplayItemList().size() == 0) {
            return true;
        }
        ZoneDisplayItem zoneDisplayItem = managedDataItem.getZoneDisplayItemList().get(0);
        // A category key list switches the method into category-only mode. The zone matches if its
        // own key, or any key on its category path, is in the list. For example, a zone with key
        // "c" and path ["a","b"] matches the filter ["b"]. The method returns right away, so
        // squad, mismatch and status checks never run in this mode.
        if (!ListUtil.isEmpty(filterCondition.getCategoryKeyInPathList())) {
            boolean matched = false;
            Category zoneCategory = zoneDisplayItem.getMeasureZone().getCategory();
            for (String key : filterCondition.getCategoryKeyInPathList()) {
                if (zoneCategory.getKey().equals(key)) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                for (String sourceKey : zoneCategory.getPathNodeKeys()) {
                    for (String targetKey : filterCondition.getCategoryKeyInPathList()) {
                        if (sourceKey.equals(targetKey)) {
                            matched = true;
                            break;
                        }
                    }
                }
            }
            return matched;
        } else {
            // Without category keys, a squad filter keeps only zones holding a result from that
            // squad. onlyShowDifferentResult keeps only zones whose issue count is mismatched.
            if (filterCondition.getSquadId() != null && !MeasureZoneManager.getInstance()
                    .hasSquadResult(zoneDisplayItem.getMeasureZone().getUuid(), filterCondition.getSquadId())) {
                return false;
            }
            if (filterCondition.isOnlyShowDifferentResult() && !MeasureZoneManager.getInstance()
                    .isIssueCountMismatched(zoneDisplayItem.getMeasureZone())) {
                return false;
            }
        }
        // The zone's issues are loaded once here and reused by the type-two and type-three checks.
        // The type blocks are checked independently, and any of them can reject the item.
        List<MeasureIssue> zoneIssueList = IssueUpdateManager.getInstance()
                .queryIssuesByZone(zoneDisplayItem.getMeasureZone());
        if (LorbeRoState.getInstance().isTypeTwo()) {
            boolean hasIssue = false;
            // Despite its name, hasDealtIssue becomes true when at least one issue is not dealt
            // per isDealt. A zone with no issues passes this block whatever statuses are selected.
            boolean hasDealtIssue = false;
            if (zoneIssueList != null && !zoneIssueList.isEmpty()) {
                hasIssue = true;
                for (MeasureIssue issue : zoneIssueList) {
                    if (!IssueHelper.getInstance().isDealt(issue)) {
                        hasDealtIssue = true;
                        break;
                    }
                }
            }
            List<RegionIssueFilterStatus> regionIssueFilterStatusList = filterCondition.getRegionIssueFilterStatusList();
            if (regionIssueFilterStatusList != null) {
                // All issues dealt: hidden unless ISSUE_COMPLETE_DEAL is selected.
                if (!regionIssueFilterStatusList.contains(RegionIssueFilterStatus.ISSUE_COMPLETE_DEAL)
                        && hasIssue && !hasDealtIssue) {
                    return false;
                }
                // At least one issue not dealt: hidden unless ISSUE_NEED_DEAL is selected.
                if (!regionIssueFilterStatusList.contains(RegionIssueFilterStatus.ISSUE_NEED_DEAL)
                        && hasIssue && hasDealtIssue) {
                    return false;
                }
            }
        }
        if (LorbeRoState.getInstance().isTypeOne()) {
            // If the zone status list contains neither status, every zone fails. If it contains
            // both, every zone passes.
            if (!ListUtil.isEmpty(filterCondition.getRegionZoneFilterStatusList())) {
                List<RegionZoneFilterStatus> zoneFilterStatusList = filterCondition.getRegionZoneFilterStatusList();
                if (zoneFilterStatusList != null) {
                    boolean isZoneFinished = MeasureZoneManager.getInstance().isZoneDataCompleted(
                            zoneDisplayItem.getMeasureZone().getUuid());
                    if (!zoneFilterStatusList.contains(RegionZoneFilterStatus.MEASURE_UN_FINISHED) && !isZoneFinished) {
                        return false;
                    }
                    if (!zoneFilterStatusList.contains(RegionZoneFilterStatus.MEASURE_FINISHED) && isZoneFinished) {
                        return false;
                    }
                }
            }
            if (filterCondition.getRegionIssueFilterStatusList() != null) {
                List<RegionIssueFilterStatus> regionIssueFilterStatusList = filterCondition.getRegionIssueFilterStatusList();
                // Only the issue raised by the current user's squad in this zone's task is judged.
                // No squad, or no such issue, lets the zone pass.
                Long squadId = SquadManager.getInstance().getSquadId(zoneDisplayItem.getMeasureZone().getTask_id(),
                        UserSession.getInstance().getUserId());
                if (squadId != null && regionIssueFilterStatusList != null) {
                    MeasureIssue issue = IssueUpdateManager.getInstance().findIssueByZone(zoneDisplayItem.getMeasureZone(), squadId);
                    if (!regionIssueFilterStatusList.contains(RegionIssueFilterStatus.ISSUE_NEED_DEAL) &&
                            issue != null && !IssueHelper.getInstance().isDealt(issue)) {
                        return false;
                    }
                    if (!regionIssueFilterStatusList.contains(RegionIssueFilterStatus.ISSUE_COMPLETE_DEAL) &&
                            issue != null && IssueHelper.getInstance().isDealt(issue)) {
                        return false;
                    }
                }
            }
        }
        // Only issues repaired by the current user count (one with no repairer yet is none of
        // them). A zone with none of them passes.
        if (LorbeRoState.getInstance().isTypeThree()) {
            List<RegionIssueFilterStatus> regionIssueFilterStatusList = filterCondition.getRegionIssueFilterStatusList();
            if (regionIssueFilterStatusList != null) {
                // hasMyDealtIssue likewise means that at least one of the user's issues is not
                // dealt. With one dealt and one undealt issue it is true, so the zone is hidden
                // unless ISSUE_NEED_DEAL is selected.
                boolean hasMyIssue = false;
                boolean hasMyDealtIssue = false;
                if (zoneIssueList != null && !zoneIssueList.isEmpty()) {
                    for (MeasureIssue issue : zoneIssueList) {
                        if (Objects.equals(issue.getRepairer_id(), UserSession.getInstance().getUserId())) {
                            hasMyIssue = true;
                            if (!IssueHelper.getInstance().isDealt(issue)) {
                                hasMyDealtIssue = true;
                            }
                        }
                    }
                }
                if (!regionIssueFilterStatusList.contains(RegionIssueFilterStatus.ISSUE_NEED_DEAL)
                        && hasMyIssue && hasMyDealtIssue) {
                    return false;
                }
                if (!regionIssueFilterStatusList.contains(RegionIssueFilterStatus.ISSUE_COMPLETE_DEAL)
                        && hasMyIssue && !hasMyDealtIssue) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A null list counts as all saved. A single display item changed after saving makes the result
     * false; the break leaves only the inner loop, which does not change the result.
     */
    public boolean isAllDataSaved(List<MeasureDataItem> dataItemList) {
        boolean isAllSaved = true;
        if (dataItemList != null) {
            for (MeasureDataItem dataItem : dataItemList) {
                for (ZoneDisplayItem zoneDisplayItem : dataItem.getZoneDisplayItemList()) {
                    if (zoneDisplayItem.isDataChangedAfterSave()) {
                        isAllSaved = false;
                        break;
                    }
                }
            }
        }
        return isAllSaved;
    }

    /**
     * Passes no batch or area, so a non-null taskId also adds the project id from LorbeRoState.
     * The zones are sorted before wrapping, with the zone's category shown and no area.
     */
    public List<MeasureDataItem> getZoneDataItems(Long taskId, String regionUuid) {
        List<MeasureZone> zoneList = queryZones(taskId, null, null, regionUuid);
        Collections.sort(zoneList, new MeasureZoneComparator());
        List<MeasureDataItem> itemList = new ArrayList<>();
        for (MeasureZone measureZone : zoneList) {
            itemList.add(buildDataItem(measureZone, null, measureZone.getCategory(), null, false));
        }
        return itemList;
    }

    public List<MeasureDataItem> getAllZoneDataItems() {
        // Conflict zones bypass queryZones' validity pruning. Each must have a non-null region,
        // because its area becomes the shown area.
        List<MeasureZone> zoneList = MeasureZoneManager.getInstance().getConflictZones();
        List<MeasureDataItem> itemList = new ArrayList<>();
        for (MeasureZone measureZone : zoneList) {
            itemList.add(buildDataItem(measureZone, measureZone.getRegion().getArea(), measureZone.getCategory(),
                    null, false));
        }
        return itemList;
    }


    public List<MeasureZone> queryZones(Long taskId, String measBatchCode, Long areaId, String selectedRegionUuid) {
        ZoneQueryCondition qb = new ZoneQueryCondition();
        if (taskId != null) {
            qb.setTaskId(taskId);
        }
        if (measBatchCode != null) {
            qb.setMeasBatchCode(measBatchCode);
        }
        // areaId takes precedence: it restricts the query to that area's region uuids. The project
        // id is added only when there is no area and taskId is given.
        if (areaId != null) {
            qb.setRegionUuids(RegionManager.getInstance().getUuidsByAreaId(areaId));
        } else if (taskId != null) {
            qb.setProjectId(LorbeRoState.getInstance().getProjectId());
        }
        if (selectedRegionUuid != null) {
            qb.setRegionUuid(selectedRegionUuid);
        }
        List<MeasureZone> zoneList = MeasureZoneManager.getInstance().queryZones(qb);
        // Invalid zones are removed through the iterator, which the returned list must support.
        // Any zone is dropped if its region uuid is empty, its region cannot be loaded, or its
        // category or category key is missing. Each drop is logged.
        Iterator<MeasureZone> iterator = zoneList.iterator();
        while (iterator.hasNext()) {
            MeasureZone zone = iterator.next();
            String regionUuid = zone.getRegion_uuid();
            Category category = zone.getCategory();
            String categoryKeyOfZone = zone.getCategory_key();
            if (TextUtils.isEmpty(regionUuid)
                    || RegionManager.getInstance().loadRegion(regionUuid) == null
                    || category == null || TextUtils.isEmpty(categoryKeyOfZone)) {
                iterator.remove();
                Logger.log("存在错误的测区数据");
            }
        }

        return zoneList;
    }

}
