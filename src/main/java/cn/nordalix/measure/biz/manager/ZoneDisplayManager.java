/*
 * Converts stored measurement results for a zone into editable display models and back again.
 * buildZoneDisplayItem loads the zone's rule and its latest two results, and
 * buildZoneResultDisplay expands each result into per-texture displays: group items holding
 * per-point lists of value, add and filler cells, a design-value map, and a flattened per-point
 * list kept in step by syncPointValueLists. saveLocalResult runs the reverse path:
 * collectGroupResults and buildGroupResult turn cells back into group results, formulas are
 * applied, the display is rebuilt from the saved record, and the record is persisted. The
 * validation helpers and applyResultState read the same display objects, and the shared instance
 * itself holds no per-zone state.
 */
package cn.nordalix.measure.biz.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.collection.SimpleArrayMap;
import androidx.collection.ArrayMap;
import app.measure2.MeasureItemUtils;
import app.keyboard.MeasureScoreCalculator;
import app.name.UserSession;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointResultData;
import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneGroupResult;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.measure.domain.issue.SaveIssueInfo;
import cn.nordalix.measure.domain.zone.GroupPointNumConfig;
import cn.nordalix.measure.domain.zone.GroupResultItem;
import cn.nordalix.measure.domain.zone.TexturePointResultDisplay;
import cn.nordalix.measure.domain.zone.ValueShowItem;
import cn.nordalix.measure.domain.zone.ZoneDisplayItem;
import cn.nordalix.measure.domain.zone.ZoneResultDisplay;
import logging.Logger;

public class ZoneDisplayManager {
    /**
     * Created lazily on the first getInstance call and reused for every later call.
     */
    private static ZoneDisplayManager instance = null;

    public static ZoneDisplayManager getInstance() {
        if (instance == null) {
            instance = new ZoneDisplayManager();
        }
        return instance;
    }

    /**
     * The uploaded display is set only when an uploaded result exists, while the local display
     * follows the rules below, so either may end up null on the returned item.
     */
    public ZoneDisplayItem buildZoneDisplayItem(MeasureZone measureZone) {
        ZoneDisplayItem item = new ZoneDisplayItem(measureZone);
        MeasureRule rule = RuleManager.getInstance().getRuleByCategory(measureZone.getCategory_key());
        item.setMeasureRule(rule);

        // The boolean flag picks which of the zone's two latest results is fetched; the true call
        // feeds the uploaded display and the false call feeds the local one.
        MeasureZoneResult uploadedZoneResult = ZoneResultManager.getInstance().findLatestByZoneUuid(measureZone.getUuid(), true);
        if (uploadedZoneResult != null) {
            item.setUploadedZoneResultDisplay(buildZoneResultDisplay(rule, uploadedZoneResult));
        }

        MeasureZoneResult localZoneResult = ZoneResultManager.getInstance().findLatestByZoneUuid(measureZone.getUuid(), false);
        ZoneResultDisplay localZoneResultDisplay = null;
        if (localZoneResult != null) {
            localZoneResultDisplay = buildZoneResultDisplay(rule, localZoneResult);
        } else if (uploadedZoneResult == null) {
            localZoneResultDisplay = buildZoneResultDisplay(rule, null);
        }
        item.setLocalZoneResultDisplay(localZoneResultDisplay);

        // dataEmpty is only computed from the local display, so it keeps its default when the
        // local display is null.
        if (localZoneResultDisplay != null) {
            item.setDataEmpty(isDataEmpty(localZoneResultDisplay));
        }

        return item;
    }

    /**
     * 构建用于界面展示的检查结果
     */
    public ZoneResultDisplay buildZoneResultDisplay(MeasureRule measureRule, MeasureZoneResult measureZoneResult) {
        ZoneResultDisplay zoneResultDisplay = new ZoneResultDisplay();
        zoneResultDisplay.setMeasureRule(measureRule);

        if (measureZoneResult != null) {
            // The record is attached before the conflict check, so for conflict type 62
            // getZoneResult still returns it while the cells below are built as if no result
            // existed; a later saveLocalResult then overwrites that record's data with whatever is
            // entered.
            zoneResultDisplay.setZoneResult(measureZoneResult);
            if (measureZoneResult.getConflict_flag()) {
                int conflictType = measureZoneResult.getConflict_type();
                if (conflictType == 62) {
                    measureZoneResult = null;
                }
            }
        }

        List<TexturePointResultDisplay> texturePointResultDisplayList = new ArrayList<>();
        zoneResultDisplay.setTexturePointResultDisplayList(texturePointResultDisplayList);

        // A null rule yields a display with an empty texture list, so loops over texture displays
        // in the other methods do nothing for it.
        if (measureRule == null) {
            return zoneResultDisplay;
        }

        // Rule type 6 gets one texture display for each texture of the rule, even with no stored
        // data. Any other type gets a single display and assumes the rule lists at least one
        // texture.
        if (measureRule.getRule_type() == 6) {
            // 按所有纹理展示界面
            for (String texture : measureRule.getTextureList()) {
                TexturePointResultDisplay texturePointResultDisplay = new TexturePointResultDisplay();
                texturePointResultDisplay.setTexture(texture);
                texturePointResultDisplayList.add(texturePointResultDisplay);
            }
        } else {
            TexturePointResultDisplay texturePointResultDisplay = new TexturePointResultDisplay();
            texturePointResultDisplay.setTexture(measureRule.getTextureList().get(0));
            // For rule type 5 the texture of the first stored group replaces the rule's first
            // texture, so the display follows the texture the saved data was recorded with.
            if (measureRule.getRule_type() == 5) {
                if (measureZoneResult != null) {
                    if (!measureZoneResult.getData().isEmpty()) {
                        texturePointResultDisplay.setTexture(measureZoneResult.getData().get(0).getTexture());
                    }
                }
            }
            texturePointResultDisplayList.add(texturePointResultDisplay);
        }

        // Order matters here: group items are built first, then an empty flattened map with one
        // list per point, and only then can syncPointValueLists fill that map from the groups.
        for (TexturePointResultDisplay texturePointResultDisplay : zoneResultDisplay.getTexturePointResultDisplayList()) {
            texturePointResultDisplay.setGroupResultItemList(buildGroupResultItems(measureRule, texturePointResultDisplay.getTexture(), measureZoneResult));
            texturePointResultDisplay.setPointValueListMap(buildEmptyPointValueListMap(measureRule));
            texturePointResultDisplay.setDesignValueMap(buildDesignValueMap(measureRule, texturePointResultDisplay.getTexture(), measureZoneResult));

            syncPointValueLists(texturePointResultDisplay);
        }

        return zoneResultDisplay;
    }

    /**
     * 从数据库获取原始结果数据（stored results），然后从ui读取最新录入的结果数据（pending results）。
     * 更新时，将ui的最新录入的结果数据（pending results）存储回原始结果数据（stored results）。
     */
    public void saveLocalResult(ZoneDisplayItem zoneDisplayItem, boolean isDataCompleted) {
        // Requires a non-null local display, which buildZoneDisplayItem does not set when only an
        // uploaded result exists. A record is created on first save and kept on the display so
        // later saves update the same record.
        MeasureZone measureZone = zoneDisplayItem.getMeasureZone();
        ZoneResultDisplay localZoneResultDisplay = zoneDisplayItem.getLocalZoneResultDisplay();
        MeasureZoneResult measureZoneResult = localZoneResultDisplay.getZoneResult();
        if (measureZoneResult == null) {
            measureZoneResult = ZoneResultManager.getInstance().createZoneResult(measureZone);
            localZoneResultDisplay.setZoneResult(measureZoneResult);
        }
        // Blank padding groups return null from buildGroupResult and are dropped here, so the
        // stored data can hold fewer groups than the screen showed.
        measureZoneResult.setData(collectGroupResults(localZoneResultDisplay));
        measureZoneResult.setIs_data_completed(isDataCompleted);
        MeasureScoreCalculator.applyFormulasToZone(localZoneResultDisplay.getMeasureRule(), measureZoneResult);
        // The item gets a new display object rebuilt from the saved record, so callers must read
        // getLocalZoneResultDisplay again after this call. The formulas use the display's rule and
        // the rebuild uses the item's rule; buildZoneDisplayItem sets both to the same rule.
        zoneDisplayItem.setLocalZoneResultDisplay(buildZoneResultDisplay(zoneDisplayItem.getMeasureRule(), measureZoneResult));
        ZoneResultManager.getInstance().saveResult(measureZoneResult);
    }

    /**
     * The issue is looked up by zone and the category id held in LorbeRoState. It is kept in step
     * with the zone: it exists only when the data is marked completed and hasUnfilledPoints
     * reports true, and it is deleted in every other case.
     */
    public void syncIssue(ZoneDisplayItem zoneDisplayItem, boolean isDataCompleted) {
        MeasureZone measureZone = zoneDisplayItem.getMeasureZone();
        Long categoryId = LorbeRoState.getInstance().getCategoryId();
        MeasureIssue measureIssue = IssueUpdateManager.getInstance().findIssueByZone(measureZone, categoryId);
        if (isDataCompleted) {
            if (IssueUpdateManager.getInstance().hasUnfilledPoints(zoneDisplayItem)) {
                if (measureIssue == null) {
                    IssueUpdateManager.getInstance().createIssueFromZone(zoneDisplayItem);
                } else if (measureIssue.getSync_flag()) {
                    SaveIssueInfo saveIssueInfo = new SaveIssueInfo();
                    saveIssueInfo.setUuid(measureIssue.getUuid());
                    SaveDescInfo saveDescInfo = new SaveDescInfo();
                    saveDescInfo.setDesc(IssueUpdateManager.getInstance().buildDescription(zoneDisplayItem));
                    IssueUpdateManager.getInstance().saveIssue(saveIssueInfo, saveDescInfo);
                } else {
                    IssueUpdateManager.getInstance().deleteIssue(measureIssue.getUuid());
                    IssueUpdateManager.getInstance().createIssueFromZone(zoneDisplayItem);
                }
            } else {
                if (measureIssue != null) {
                    IssueUpdateManager.getInstance().deleteIssue(measureIssue.getUuid());
                }
            }
        } else {
            if (measureIssue != null) {
                IssueUpdateManager.getInstance().deleteIssue(measureIssue.getUuid());
            }
        }
    }

    /**
     * Lists are cleared in place, so the map keeps the same list objects and only their contents
     * change.
     */
    public void syncPointValueLists(TexturePointResultDisplay texturePointResultDisplay) {
        ArrayMap pointValueListMap = texturePointResultDisplay.getPointValueListMap();
        for (String key : (Set<String>) pointValueListMap.keySet()) {
            List<ValueShowItem> items = (List<ValueShowItem>) pointValueListMap.get(key);
            items.clear();
        }

        // Cells are appended group by group in display order; for example two groups with four
        // cells each for point "a" give an eight-cell list with group 0's cells first. Every group
        // key must already exist in the flat map, which holds because both maps are built from the
        // same rule points.
        for (GroupResultItem groupResultItem : texturePointResultDisplay.getGroupResultItemList()) {
            ArrayMap pointValueItemMap = groupResultItem.getPointValueItemMap();
            for (String key : (Set<String>) pointValueItemMap.keySet()) {
                List<ValueShowItem> groupItems = (List<ValueShowItem>) pointValueItemMap.get(key);
                List<ValueShowItem> items = (List<ValueShowItem>) pointValueListMap.get(key);
                items.addAll(groupItems);
            }
        }
    }

    /**
     * One empty list per rule point key; a key repeated in the rule would leave a single shared
     * entry because put replaces the earlier one.
     */
    private ArrayMap buildEmptyPointValueListMap(MeasureRule measureRule) {
        ArrayMap pointValueListMap = new ArrayMap();

        for (MeasurePointRule point : measureRule.getPoints()) {
            List<ValueShowItem> items = new ArrayList<>();
            pointValueListMap.put(point.getKey(), items);
        }

        return pointValueListMap;
    }

    /**
     * Design values come from a single stored group per texture: the first group when the texture
     * is empty, otherwise the first group whose texture matches. All groups of that texture then
     * share those values.
     */
    private ArrayMap buildDesignValueMap(MeasureRule rule, String texture, MeasureZoneResult zoneResult) {
        MeasureZoneGroupResult groupResult = null;
        if (zoneResult != null && zoneResult.getData() != null && zoneResult.getData().size() > 0) {
            if (TextUtils.isEmpty(texture)) {
                groupResult = zoneResult.getData().get(0);
            } else {
                for (MeasureZoneGroupResult result : zoneResult.getData()) {
                    if (texture.equals(result.getTexture())) {
                        groupResult = result;
                        break;
                    }
                }
            }
        }

        final ArrayMap designValueMap = new ArrayMap();

        // Only points marked design_value_reqd get an entry. A null entry means no value has been
        // chosen yet, which isTextureValid, isDataEmpty and hasAllDesignValues all read. The inner
        // loop does not break, so with repeated keys the last match wins.
        for (MeasurePointRule point : rule.getPoints()) {
            if (point.getDesign_value_reqd()) {
                Double designValue = null;
                if (groupResult != null) {
                    for (MeasurePointResultData result : groupResult.getData()) {
                        if (result.getKey().equals(point.getKey())) {
                            designValue = result.getDesign_value();
                        }
                    }
                }

                designValueMap.put(point.getKey(), designValue);
            }
        }

        return designValueMap;
    }

    private List buildGroupResultItems(MeasureRule rule,
                                       String texture,
                                       MeasureZoneResult measureZoneResult) {
        // The group index passed on is always the current list size, so indices run 0, 1, 2
        // without gaps whether a group comes from stored data or is blank.
        List<GroupResultItem> resultItemList = new ArrayList<>();

        if (measureZoneResult == null) {
            for (int i = 0; i < rule.getGroup_count_init(); i++) {
                GroupResultItem groupResultItem = buildGroupResultItem(rule, resultItemList.size(), null);
                resultItemList.add(groupResultItem);
            }
        } else {
            List<MeasureZoneGroupResult> groupResultList = measureZoneResult.getData();

            // With a non-empty texture only stored groups of that texture are kept; an empty
            // texture keeps every stored group.
            if (!TextUtils.isEmpty(texture)) {
                List<MeasureZoneGroupResult> groupResults = new ArrayList<>();
                for (int i = 0; i < groupResultList.size(); i++) {
                    if (texture.equals(groupResultList.get(i).getTexture())) {
                        groupResults.add(groupResultList.get(i));
                    }
                }
                groupResultList = groupResults;
            }

            if (groupResultList.isEmpty()) {
                for (int i = 0; i < rule.getGroup_count_init(); i++) {
                    GroupResultItem groupResultItem = buildGroupResultItem(rule, resultItemList.size(), null);
                    resultItemList.add(groupResultItem);
                }
            } else {
                for (int i = 0; i < groupResultList.size(); i++) {
                    GroupResultItem groupResultItem = buildGroupResultItem(rule, resultItemList.size(),
                            groupResultList.get(i));
                    resultItemList.add(groupResultItem);
                }

                // Stored groups are padded with blank groups up to group_count_init. With an init
                // of 3 and one stored group this adds two blank groups at indices 1 and 2; with
                // more stored groups than the init the offset is negative and nothing is added.
                int offSet = rule.getGroup_count_init() - groupResultList.size();
                for (int i = 0; i < offSet; i++) {
                    GroupResultItem groupResultItem = buildGroupResultItem(rule, resultItemList.size(), null);
                    resultItemList.add(groupResultItem);
                }
            }
        }

        return resultItemList;
    }

    public GroupResultItem buildGroupResultItem(MeasureRule rule, int groupIndex, MeasureZoneGroupResult measureZoneGroupResult) {
        GroupResultItem groupResultItem = new GroupResultItem();
        // The count config is built first because buildPointValueItemMap pads each point's list up
        // to its itemCountMax.
        GroupPointNumConfig groupPointNumConfig = buildPointNumConfig(rule, measureZoneGroupResult);
        groupResultItem.setGroupPointNumConfig(groupPointNumConfig);
        ArrayMap pointValueItemMap = buildPointValueItemMap(rule, groupPointNumConfig,
                groupIndex, measureZoneGroupResult);
        groupResultItem.setPointValueItemMap(pointValueItemMap);

        return groupResultItem;
    }


    private ArrayMap buildPointValueItemMap(MeasureRule measureRule,
                                               GroupPointNumConfig pointNumConfig,
                                               int groupIndex,
                                               MeasureZoneGroupResult groupResult) {
        ArrayMap pointValueItemMap = new ArrayMap();

        // Each point list is built in a fixed order: stored values, blank value cells up to
        // count_init, one add cell while below count_max, then filler cells up to the group's
        // itemCountMax.
        for (MeasurePointRule point : measureRule.getPoints()) {
            List<ValueShowItem> items = new ArrayList<>();
            pointValueItemMap.put(point.getKey(), items);
            List<ValueShowItem> inputValues;
            if (groupResult != null) {
                // Only the first point data with a matching key is parsed; the break skips any
                // later duplicates.
                for (MeasurePointResultData result : groupResult.getData()) {
                    if (point.getKey().equals(result.getKey())) {
                        inputValues = MeasureItemUtils.parseResultItems(result, groupIndex);
                        items.addAll(inputValues);
                        break;
                    }
                }
            }

            // When stored values already reach count_init the offset is zero or negative and no
            // blank cells are added; each blank cell gets its position in the list as its index.
            int offset = point.getCount_init() - items.size();
            for (int i = 0; i < offset; i++) {
                int index = items.size();
                ValueShowItem valueShowItem = MeasureItemUtils.createValueItem("", groupIndex, index);
                items.add(valueShowItem);
            }

            // Worked example with no stored data: count_init 3 and count_max 5 give three blank
            // cells plus an add cell, four in all; if another point pushes itemCountMax to 6, two
            // fillers follow. With count_init equal to count_max there is no add cell.
            if (items.size() < point.getCount_max()) {
                ValueShowItem addItem = MeasureItemUtils.createAddItem(groupIndex);
                items.add(addItem);
            }

            offset = pointNumConfig.getItemCountMax() - items.size();
            for (int i = 0; i < offset; i++) {
                ValueShowItem fillerItem = MeasureItemUtils.createFillerItem(groupIndex);
                items.add(fillerItem);
            }
        }

        return pointValueItemMap;
    }

    /**
     * Offers updateItemCountMax one candidate per point: count_init, plus one for the add cell
     * while below count_max, and for stored data the number of comma-separated entries, plus one
     * under the same condition. For example count_init 3 and count_max 5 give 4, and stored
     * "1,2,3,4,5" gives 5 with no add cell.
     */
    private GroupPointNumConfig buildPointNumConfig(MeasureRule measureRule, MeasureZoneGroupResult groupResult) {
        GroupPointNumConfig pointNumConfig = new GroupPointNumConfig();
        for (MeasurePointRule point : measureRule.getPoints()) {
            int showItemNum = point.getCount_init();
            if (showItemNum < point.getCount_max()) {
                showItemNum += 1;
            }

            pointNumConfig.updateItemCountMax(showItemNum);

            if (groupResult != null) {
                for (MeasurePointResultData pointResult : groupResult.getData()) {
                    if (pointResult.getKey().equals(point.getKey())) {
                        String data = pointResult.getData();
                        String[] dataArray = TextUtils.split(data, ",");
                        int itemCount = dataArray.length;
                        if (itemCount < point.getCount_max()) {
                            itemCount += 1;
                        }
                        pointNumConfig.updateItemCountMax(itemCount);
                    }
                }
            }
        }

        return pointNumConfig;
    }


    /**
     * The texture lists are replaced with ones built from a null result, giving group_count_init
     * blank groups per texture. The stored record is then deleted and the reference cleared, so
     * the next saveLocalResult creates a new record.
     */
    public void releaseZoneResult(ZoneResultDisplay zoneResultDisplay) {
        MeasureRule measureRule = zoneResultDisplay.getMeasureRule();
        ZoneResultDisplay emptyZoneResultDisplay = buildZoneResultDisplay(measureRule, null);

        zoneResultDisplay.setTexturePointResultDisplayList(emptyZoneResultDisplay.getTexturePointResultDisplayList());

        ZoneResultManager.getInstance().deleteResult(zoneResultDisplay.getZoneResult());
        zoneResultDisplay.setZoneResult(null);
    }

    /**
     * Walks textures, then groups, in display order, and skips groups for which buildGroupResult
     * returns null. A reload pads the missing groups back up to group_count_init.
     */
    public List collectGroupResults(ZoneResultDisplay zoneResultDisplay) {
        List zoneGroupList = new ArrayList();
        MeasureRule measureRule = zoneResultDisplay.getMeasureRule();
        for (TexturePointResultDisplay texturePointResultDisplay : zoneResultDisplay.getTexturePointResultDisplayList()) {
            for (GroupResultItem groupResultItem : texturePointResultDisplay.getGroupResultItemList()) {
                MeasureZoneGroupResult zoneGroup = buildGroupResult(measureRule, texturePointResultDisplay, groupResultItem);

                if (zoneGroup != null) {
                    zoneGroupList.add(zoneGroup);
                }
            }
        }

        return zoneGroupList;
    }


    public MeasureZoneGroupResult buildGroupResult(MeasureRule measureRule,
                                                   TexturePointResultDisplay texturePointResultDisplay,
                                                   GroupResultItem groupResultItem) {
        List<MeasurePointRule> points = measureRule.getPoints();
        SimpleArrayMap pointValueItemMap = groupResultItem.getPointValueItemMap();
        List<MeasurePointResultData> dataList = new ArrayList<>();
        for (MeasurePointRule point : points) {
            MeasurePointResultData resultData = new MeasurePointResultData();
            resultData.setKey(point.getKey());
            resultData.setData_type(point.getData_type());
            // Cells are joined into one stored string by MeasureItemUtils.joinValues, and an empty
            // join means the point has no entered values.
            List<ValueShowItem> valueShowItemList = (List<ValueShowItem>) pointValueItemMap.get(point.getKey());
            String value = MeasureItemUtils.joinValues(valueShowItemList);
            if (TextUtils.isEmpty(value)) {
                if (point.getDesign_value_reqd()) {// 如果已经选择了设计值，也算有数据
                    if (texturePointResultDisplay.getDesignValueMap().get(point.getKey()) == null) {
                        continue;
                    }
                } else {
                    continue;
                }
            }

            // A point kept only for its design value is stored with empty data.
            resultData.setData(value);
            if (point.getDesign_value_reqd()) {
                resultData.setDesign_value_reqd(true);
                resultData.setDesign_value((Double) texturePointResultDisplay.getDesignValueMap().get(point.getKey()));
            }
            dataList.add(resultData);
        }

        // Returns null when no point contributed, which is how blank groups are told apart. A
        // non-null group is stamped with the current user and time.
        if (dataList.size() > 0) {
            MeasureZoneGroupResult groupResult = new MeasureZoneGroupResult();
            groupResult.setRecorder_id(UserSession.getInstance().getUserId());
            groupResult.setUpdate_at(System.currentTimeMillis());
            groupResult.setTexture(texturePointResultDisplay.getTexture());// 这里需要也记录下纹理
            groupResult.setData(dataList);

            return groupResult;
        }

        return null;
    }

    /**
     * Only point data present in the group and flagged as needing a design value is checked;
     * points missing from the group are not checked, and an empty group passes.
     */
    public boolean isDesignValueComplete(MeasureZoneGroupResult zoneGroupResult) {
        for (MeasurePointResultData pointResult : zoneGroupResult.getData()) {
            if (pointResult.getDesign_value_reqd()) {
                Double designValue = pointResult.getDesign_value();
                if (designValue == null) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Counts the comma-separated entries of each stored point as String.split returns them and
     * compares against count_min. A rule point with no data in the group is not checked and so
     * passes.
     */
    public boolean checkValueCounts(MeasureRule rule, MeasureZoneGroupResult zoneGroupResult) {
        for (MeasurePointRule measurePointRule : rule.getPoints()) {
            List<MeasurePointResultData> resultDataList = zoneGroupResult.getData();
            for (MeasurePointResultData measurePointResultData : resultDataList) {
                if (measurePointRule.getKey().equals(measurePointResultData.getKey())) {
                    String[] valWithSpaceArray = measurePointResultData.getData().split(",");
                    int valueCount = valWithSpaceArray.length;
                    if (valueCount < measurePointRule.getCount_min()) {
                        Logger.log("组内测量点不足 valueCount = " + valueCount +
                                " , getCount_min = " + measurePointRule.getCount_min());
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Keeps looping after a match, so isTextureValid runs, and logs its reasons, for every
     * texture. An empty texture list gives false.
     */
    public boolean hasValidTexture(ZoneResultDisplay zoneResultDisplay) {
        boolean hasValidTexture = false;
        MeasureRule measureRule = zoneResultDisplay.getMeasureRule();

        for (TexturePointResultDisplay texturePointResultDisplay : zoneResultDisplay.getTexturePointResultDisplayList()) {
            if (isTextureValid(measureRule, texturePointResultDisplay)) {
                hasValidTexture = true;
            }
        }

        return hasValidTexture;
    }

    /**
     * Any chosen design value or any cell holding a value makes the display non-empty; otherwise
     * emptyData is returned and stays true.
     */
    public boolean isDataEmpty(ZoneResultDisplay zoneResultDisplay) {
        boolean emptyData = true;

        for (TexturePointResultDisplay texturePointResultDisplay : zoneResultDisplay
                .getTexturePointResultDisplayList()) {
            ArrayMap designValueMap = texturePointResultDisplay.getDesignValueMap();
            for (Object key : designValueMap.keySet()) {
                Double designValue = (Double) designValueMap.get(key);
                if (designValue != null) {
                    return false;
                }
            }

            for (GroupResultItem groupResultItem : texturePointResultDisplay.getGroupResultItemList()) {
                ArrayMap pointValueItemMap = groupResultItem.getPointValueItemMap();

                for (Object key : pointValueItemMap.keySet()) {
                    List<ValueShowItem> items = (List<ValueShowItem>) pointValueItemMap.get(key);
                    for (ValueShowItem item : items) {
                        if (MeasureItemUtils.hasValue(item)) {
                            return false;
                        }
                    }
                }
            }
        }

        return emptyData;
    }

    /**
     * A texture is valid only when each design-value entry is non-null and enough groups pass
     * isGroupPointCountValid. For example with group_count_min 2 and three groups of which one is
     * complete, the count is 1 and the texture fails.
     */
    private boolean isTextureValid(MeasureRule rule, TexturePointResultDisplay texturePointResultDisplay) {
        ArrayMap designValueMap = texturePointResultDisplay.getDesignValueMap();
        for (Object key : designValueMap.keySet()) {
            Double designValue = (Double) designValueMap.get(key);
            if (designValue == null) {
                Logger.log("设计值不存在");
                return false;
            }
        }

        List<GroupResultItem> groupResultItemList = texturePointResultDisplay.getGroupResultItemList();
        int validGroupCount = 0;
        for (GroupResultItem groupResultItem : groupResultItemList) {
            boolean isDataValid = isGroupPointCountValid(rule, groupResultItem);
            if (isDataValid) {
                validGroupCount++;
            }
        }

        if (validGroupCount < rule.getGroup_count_min()) {
            Logger.log("输入组数不足");
            return false;
        }

        return true;
    }

    /**
     * Counts only value cells with non-empty text, so add and filler cells never count. With
     * count_min 3 and cells "1", "" and "2" the count is 2 and the group fails. Every rule point
     * is expected to have a list in the map, as buildPointValueItemMap provides.
     */
    public boolean isGroupPointCountValid(MeasureRule measureRule, GroupResultItem groupResultItem) {
        for (MeasurePointRule measurePointRule : measureRule.getPoints()) {
            List<ValueShowItem> items = (List<ValueShowItem>) groupResultItem.getPointValueItemMap().get(measurePointRule.getKey());
            int valueCount = 0;
            for (ValueShowItem item : items) {
                if (MeasureItemUtils.isValueItem(item) && !TextUtils.isEmpty(item.getValue())) {
                    valueCount++;
                }
            }

            if (valueCount < measurePointRule.getCount_min()) {
                Logger.log("组内测量点不足 valueCount = " + valueCount +
                        " , getCount_min = " + measurePointRule.getCount_min());
                return false;
            }
        }

        return true;
    }

    /**
     * 将结果设置到ValueShowItem的resultState
     */
    public void applyResultState(MeasureRule measureRule, TexturePointResultDisplay texturePointResultDisplay, GroupResultItem groupResultItem) {
        boolean isCountValid = getInstance().isGroupPointCountValid(measureRule, groupResultItem);
        MeasureZoneGroupResult groupResult = getInstance().buildGroupResult(measureRule, texturePointResultDisplay, groupResultItem);
        boolean isDesignValueComplete = getInstance().hasAllDesignValues(measureRule, texturePointResultDisplay);

        // If the group has no data, too few values, or a missing design value, every value cell is
        // marked '*' and no formula runs.
        if (groupResult == null || !isCountValid || !isDesignValueComplete) {
            for (Object pointKey : groupResultItem.getPointValueItemMap().keySet()) {
                List<ValueShowItem> valueShowItems = (List<ValueShowItem>) groupResultItem.getPointValueItemMap().get(pointKey);
                for (ValueShowItem valueShowItem : valueShowItems) {
                    if (MeasureItemUtils.isValueItem(valueShowItem)) {
                        valueShowItem.setResultState('*');
                    }
                }
            }
        } else {
            // The score formula fills each point's seq, which is read one character per non-empty
            // value cell in order.
            MeasureScoreCalculator.applyScoreFormula(measureRule, groupResult);
            List<MeasurePointResultData> data = groupResult.getData();

            for (MeasurePointResultData pointResultData : data) {
                List<ValueShowItem> valueShowItems = (List<ValueShowItem>) groupResultItem.getPointValueItemMap().get(pointResultData.getKey());
                int j = 0;
                // j advances only for non-empty cells, so with cells "1", "" and "3" and seq "xy",
                // the first cell gets 'x', the blank gets '*' and the third gets 'y'. Non-empty
                // cells beyond the seq length keep their earlier state, and points missing from
                // the group result are left untouched.
                for (ValueShowItem valueShowItem : valueShowItems) {
                    if (MeasureItemUtils.isValueItem(valueShowItem)) {
                        if (TextUtils.isEmpty(valueShowItem.getValue())) {
                            valueShowItem.setResultState('*');
                        } else if (TextUtils.isEmpty(pointResultData.getSeq())) {
                            valueShowItem.setResultState('*');
                        } else {
                            if (j < pointResultData.getSeq().length()) {
                                valueShowItem.setResultState(pointResultData.getSeq().charAt(j));
                            }
                            j++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the display's design map rather than stored data; a required point with a null value
     * or no entry makes it false.
     */
    public boolean hasAllDesignValues(MeasureRule measureRule, TexturePointResultDisplay texturePointResultDisplay) {
        for (MeasurePointRule point : measureRule.getPoints()) {
            if (point.getDesign_value_reqd()) {
                if (texturePointResultDisplay.getDesignValueMap().get(point.getKey()) == null) {
                    return false;
                }
            }
        }
        return true;
    }

}
