/*
 * Drives zone handling for a measurement task and region, delegating storage and lookup to manager
 * singletons and reporting outcomes to the callback given at construction. Zones are gathered per
 * category and pushed in one onZonesAdded call, completeness checks end in onCheckResult, and
 * category lookups drop branches and already-zoned leaves before calling onUnmeasuredCategories.
 * hasZones answers directly, and saveZoneResults writes changed display items without any
 * callback.
 */
package app.measure;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.measure.biz.manager.CategoryManager;
import cn.nordalix.measure.biz.manager.ZoneDataManager;
import cn.nordalix.measure.biz.manager.RegionManager;
import cn.nordalix.measure.biz.manager.ZoneDisplayManager;
import cn.nordalix.measure.biz.manager.MeasureZoneManager;
import cn.nordalix.measure.domain.measure.MeasureDataItem;
import cn.nordalix.measure.domain.zone.ZoneDisplayItem;
import query.ZoneQueryCondition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MeasureZonePresenter {

    private MeasureZoneCallback view;

    public MeasureZonePresenter(MeasureZoneCallback view) {
        this.view = view;
    }

    public MeasureZone findZone(LorbeRo task, MeasureRegion region, Category category) {
        return MeasureZoneManager.getInstance().createZone(task, region, category);
    }

    public void createZoneForCategory(LorbeRo task, MeasureRegion area, Category category) {
        List<Category> categoryList = new ArrayList<>();
        categoryList.add(category);
        createZones(task, area, categoryList);
    }

    /**
     * Calls findZone once per category in list order and reports all results in a single callback,
     * even when the list is empty.
     */
    public void createZones(LorbeRo task, MeasureRegion area, List<Category> categories) {
        List<MeasureZone> result = new ArrayList<>();
        for (Category category : categories) {
            MeasureZone zone = findZone(task, area, category);
            result.add(zone);
        }
        view.onZonesAdded(result);
    }

    /**
     * With no lists the result stays true; otherwise checking stops at the first list the data
     * manager reports as not fully saved, and onCheckResult is called once at the end.
     */
    public void areAllCompleted(List<MeasureDataItem>... checkedItemMatrix) {
        boolean result = true;

        for (List<MeasureDataItem> checkedItems : checkedItemMatrix) {
            if (!result) {
                break;
            }

            result = ZoneDataManager.getInstance()
                    .isAllDataSaved(checkedItems);
        }

        view.onCheckResult(result);
    }

    /**
     * areaId only drives the related-category lookup used when pathList is null; existing zones
     * are matched by taskId and the region uuid awId.
     */
    public void loadAddableCategories(Long taskId, Long areaId, String awId, List<String> pathList) {
        List<Category> allCategories = new ArrayList<>();
        if (pathList == null) {
            allCategories.addAll(CategoryManager.getInstance().findRelatedCategories(taskId, areaId));
        } else {
            allCategories.addAll(CategoryManager.getInstance().findByPaths(pathList));
        }

        ZoneQueryCondition option = new ZoneQueryCondition();
        option.setTaskId(taskId);
        option.setRegionUuid(awId);
        List<MeasureZone> measureZoneList = MeasureZoneManager.getInstance().queryZones(option);
        List<String> categoryKeys = new ArrayList<>();
        for (MeasureZone zone : measureZoneList) {
            categoryKeys.add(zone.getCategory_key());
        }

        // keep only leaf categories that have no zone yet
        Iterator<Category> iterator = allCategories.iterator();
        while (iterator.hasNext()) {
            Category category = iterator.next();
            // Categories with children are dropped first, then a leaf is dropped if an existing
            // zone already uses its key; for A with children, leaf B with a zone and leaf C
            // without, only C remains.
            if (!category.getChildren().isEmpty()) {
                iterator.remove();
                continue;
            }
            if (categoryKeys.contains(category.getKey())) {
                iterator.remove();
            }
        }
        // No callback is made when nothing is left to add; the region's upload state is passed as
        // the isUploadCheck flag.
        if (!allCategories.isEmpty()) {
            MeasureRegion region = RegionManager.getInstance().loadRegion(awId);
            view.onUnmeasuredCategories(RegionManager.getInstance().isUploaded(region), taskId, region, allCategories);
        }
    }

    /**
     * True when at least one zone matches the task, region uuid and category key together.
     */
    public boolean hasZones(Long taskId, String awId, String taskCategoryKey) {
        ZoneQueryCondition option = new ZoneQueryCondition();
        option.setTaskId(taskId);
        option.setRegionUuid(awId);
        option.setCategoryKey(taskCategoryKey);

        List<MeasureZone> zones = MeasureZoneManager.getInstance().queryZones(option);

        return !zones.isEmpty();
    }

    public void saveZoneResults(List<MeasureDataItem>... checkedItemMatrix) {
        for (List<MeasureDataItem> checkedItems : checkedItemMatrix) {

            for (MeasureDataItem curItem : checkedItems) {
                for (ZoneDisplayItem display : (curItem.getZoneDisplayItemList())) {
                    // Display items not changed since their last save are left untouched.
                    if (!display.isDataChangedAfterSave()) {
                        continue;
                    }
                    // An empty local result is released instead of saved, and nothing is synced
                    // for it.
                    if (ZoneDisplayManager.getInstance().isDataEmpty(display.getLocalZoneResultDisplay())) {
                        ZoneDisplayManager.getInstance().releaseZoneResult(display.getLocalZoneResultDisplay());
                        continue;
                    }

                    // The texture flag is computed once and passed to both the local save and the
                    // issue sync that follows it.
                    boolean dealTexture = ZoneDisplayManager.getInstance().hasValidTexture(display.getLocalZoneResultDisplay());
                    ZoneDisplayManager.getInstance().saveLocalResult(display, dealTexture);
                    ZoneDisplayManager.getInstance().syncIssue(display, dealTexture);
                }
            }
        }
    }
}
