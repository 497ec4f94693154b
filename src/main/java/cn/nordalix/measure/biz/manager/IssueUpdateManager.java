/*
 * Reads, creates, updates and deletes measurement issues and their log rows in the local greenDAO
 * database. Every query goes through applyFilterConditions, which turns a FilterIssueCondition
 * into where clauses, a zone join, paging and ordering; queryIssues and countIssues both use it.
 * Issue writes made here go through saveIssue, which either builds a new issue or clones the
 * stored one, overlays the non-null fields of SaveIssueInfo, replaces the row, then calls
 * createIssueLog to record what changed and flags the task for update. The delete methods first
 * gather photo or attachment md5s from the issue logs, pass the matching resources to the file
 * delete service, and then remove the rows. The class is reached through a lazily created
 * singleton.
 */
package cn.nordalix.measure.biz.manager;

import android.text.TextUtils;

import app.base2.BaseApplication;
import app.constant.CommonConstant;
import app.db.QueryUtils;
import app.db.UserDatabase;
import app.name.UserSession;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.db.dataobject.MeasureIssueDao;
import cn.nordalix.brirevio.db.dataobject.MeasureIssueLogDao;
import cn.nordalix.brirevio.db.dataobject.MeasureZoneDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssueLog;
import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointResultData;
import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneGroupResult;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.brirevio.entity.response.ReportDroppedResponse;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.file.FileDeleteService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.measure.R;
import cn.nordalix.measure.domain.issue.FilterIssueCondition;
import cn.nordalix.measure.domain.issue.IssueConditionBuilder;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.measure.domain.issue.SaveIssueInfo;
import cn.nordalix.measure.domain.region.RegionFilterCondition;
import cn.nordalix.measure.domain.zone.ZoneDisplayItem;
import cn.nordalix.measure.domain.zone.ZoneResultDisplay;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import logging.Logger;
import com.alibaba.android.arouter.launcher.ARouter;

public class IssueUpdateManager {

    /**
     * The one shared instance, left null until the first getInstance call builds it.
     */
    private static IssueUpdateManager instance;

    private IssueUpdateManager() {
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards; the private
     * constructor makes this the only way to obtain one.
     */
    public static IssueUpdateManager getInstance() {
        if (instance == null) {
            instance = new IssueUpdateManager();
        }
        return instance;
    }

    /**
     * Fetches the log DAO through the user database session on every call instead of keeping it in
     * a field.
     */
    private MeasureIssueLogDao getIssueLogDao() {
        return UserDatabase.getInstance().getDaoSession().getMeasureIssueLogDao();
    }

    /**
     * Flattens each log's comma-separated attachment_md5_list into one list, skipping logs whose
     * list is null or empty and keeping duplicates. For example, logs holding "a,b", "" and "c"
     * give [a, b, c].
     */
    private List<String> collectAttachmentMd5s(List<MeasureIssueLog> logs) {
        List<String> attachmentMd5s = new ArrayList<>();
        for (MeasureIssueLog issueLog : logs) {
            if (TextUtils.isEmpty(issueLog.getAttachment_md5_list())) {
                continue;
            }
            attachmentMd5s.addAll(Arrays.asList(issueLog.getAttachment_md5_list().split(",")));
        }
        return attachmentMd5s;
    }

    /**
     * greenDAO's load looks the row up by primary key and returns null when no row has this uuid.
     */
    public MeasureIssue getIssue(String uuid) {
        return getIssueDao().load(uuid);
    }

    /**
     * Narrows an empty condition to the zone's task, the zone uuid and the given squad, then
     * returns the first row the query yields, or null when there is none.
     */
    public MeasureIssue findIssueByZone(MeasureZone zone, Long squadId) {
        FilterIssueCondition condition = IssueConditionBuilder.buildEmptyIssueFilterCondition();
        condition.setTaskId(zone.getTask_id());
        condition.setZoneUuid(zone.getUuid());
        condition.setSquadId(squadId);
        List<MeasureIssue> issues = IssueUpdateManager.getInstance().queryIssues(condition);
        if (!issues.isEmpty()) {
            return issues.get(0);
        }
        return null;
    }

    /**
     * Starts from the base condition for the task and the current user, so the role-based
     * visibility block in applyFilterConditions can apply, and asks for the most recently updated
     * issues first.
     */
    public List<MeasureIssue> queryIssuesByZone(MeasureZone zone) {
        FilterIssueCondition condition = IssueConditionBuilder.buildBaseIssueFilterCondition(zone.getTask_id(), UserSession.getInstance().getUserId());
        condition.setTaskId(zone.getTask_id());
        condition.setZoneUuid(zone.getUuid());
        condition.setOrderByUpdateAt(true);
        return IssueUpdateManager.getInstance().queryIssues(condition);
    }

    /**
     * Public because updateConflictFlag and the other managers' call paths write through it
     * directly.
     */
    public MeasureIssueDao getIssueDao() {
        return UserDatabase.getInstance().getDaoSession().getMeasureIssueDao();
    }

    /**
     * Each field of the condition that is null or empty adds nothing, so an otherwise empty
     * condition only excludes rows whose status is noneId. Separate where calls are combined with
     * AND, while each whereOr adds one OR group. The method also changes the condition it is
     * given: a task filter id replaces the category key list and area id list, and that step has
     * to run before those lists are read further down.
     */
    private void applyFilterConditions(QueryBuilder<MeasureIssue> queryBuilder, FilterIssueCondition filterIssueCondition) {
        queryBuilder.where(MeasureIssueDao.Properties.Status.notEq(CommonConstant.noneId));

        if (filterIssueCondition.getStatusList() != null && !filterIssueCondition.getStatusList().isEmpty()) {
            queryBuilder.where(MeasureIssueDao.Properties.Status.in(filterIssueCondition.getStatusList()));
        }

        // A task id equal to noneId is treated the same as no task id.
        if (filterIssueCondition.getTaskId() != null
                && !filterIssueCondition.getTaskId().equals(CommonConstant.noneId)) {
            queryBuilder.where(MeasureIssueDao.Properties.Task_id.eq(filterIssueCondition.getTaskId()));
        }

        // The keep lists come from the task filter and overwrite any lists the caller set; they
        // then act through the list checks below.
        if (filterIssueCondition.getTaskFilterId() != null) {
            List<String> categoryKeyList = LorbeRoFilterManager.getInstance().getKeepCategoryKeys2(filterIssueCondition.getTaskFilterId());
            List<Long> areaIdList = LorbeRoFilterManager.getInstance().getKeepAreaIds2(filterIssueCondition.getTaskFilterId());
            filterIssueCondition.setCategoryKeyList(categoryKeyList);
            filterIssueCondition.setAreaIdList(areaIdList);
        }

        // QueryUtils.partitionList splits the zone uuid list into chunks, and each chunk becomes
        // its own IN clause, so no single IN carries every uuid; the chunks are OR-ed together.
        if (filterIssueCondition.getZoneUuidList() != null
                && !filterIssueCondition.getZoneUuidList().isEmpty()) {
            List<List<String>> subLists = QueryUtils.partitionList(filterIssueCondition.getZoneUuidList());
            List<WhereCondition> zoneConditions = new ArrayList<>();
            for (List<String> subList : subLists) {
                zoneConditions.add(MeasureIssueDao.Properties.Zone_uuid.in(subList));
            }
            // whereOr takes two fixed conditions plus varargs, so one chunk uses a plain where.
            // With three chunks, the first two are passed directly and the third goes in the
            // array.
            if (zoneConditions.size() == 1) {
                queryBuilder.where(zoneConditions.get(0));
            } else {
                queryBuilder.whereOr(zoneConditions.get(0), zoneConditions.get(1),
                        zoneConditions.subList(2, zoneConditions.size()).toArray(new WhereCondition[0]));
            }
        }

        // Issues are matched to a region through their zone: the query joins MeasureZone on the
        // zone uuid and filters on the zone's region uuid.
        if (!TextUtils.isEmpty(filterIssueCondition.getRegionUuid())) {
            Join<MeasureIssue, MeasureZone> issueJoin = queryBuilder.join(MeasureIssueDao.Properties.Zone_uuid,
                    MeasureZone.class,
                    MeasureZoneDao.Properties.Uuid);
            issueJoin.where(MeasureZoneDao.Properties.Region_uuid.eq(filterIssueCondition.getRegionUuid()));
        }

        // zeroId asks for unassigned issues, matching a null, noneId or zeroId repairer; any other
        // id must match exactly.
        if (filterIssueCondition.getFilterRepairerId() != null) {
            if (filterIssueCondition.getFilterRepairerId().equals(CommonConstant.zeroId)) {
                Property repairerField = MeasureIssueDao.Properties.Repairer_id;
                queryBuilder.whereOr(
                        repairerField.isNull(),
                        repairerField.eq(CommonConstant.noneId),
                        repairerField.eq(CommonConstant.zeroId)
                );
            } else {
                queryBuilder.where(MeasureIssueDao.Properties.Repairer_id.eq(filterIssueCondition.getFilterRepairerId()));
            }
        }

        if (filterIssueCondition.getSquadId() != null) {
            queryBuilder.where(MeasureIssueDao.Properties.Squad_id.eq(filterIssueCondition.getSquadId()));
        }

        // The single key, the key list and the path filters below are all ANDed, so setting
        // several narrows the result further.
        if (!TextUtils.isEmpty(filterIssueCondition.getCategoryKey())) {
            queryBuilder.where(MeasureIssueDao.Properties.Category_key.eq(filterIssueCondition.getCategoryKey()));
        }

        if (!ListUtil.isEmpty(filterIssueCondition.getCategoryKeyList())) {
            queryBuilder.where(MeasureIssueDao.Properties.Category_key.in(filterIssueCondition.getCategoryKeyList()));
        }

        // Wrapping the key in "%/" and "/%" matches it only as a whole slash-delimited segment, so
        // key 12 matches the path "/1/12/" but not "/1/123/".
        if (!TextUtils.isEmpty(filterIssueCondition.getCategoryKeyInPath())) {
            queryBuilder.where(MeasureIssueDao.Properties.Category_path_and_key.like(
                    "%/" + filterIssueCondition.getCategoryKeyInPath() + "/%"));
        }

        // Each key gets its own LIKE clause, and the clauses are OR-ed, so an issue is kept when
        // any one of the keys appears in its category path.
        if (!ListUtil.isEmpty(filterIssueCondition.getCategoryKeyInPathList())) {
            List<WhereCondition> whereConditions = new ArrayList<>();
            for (String key : filterIssueCondition.getCategoryKeyInPathList()) {
                whereConditions.add(MeasureIssueDao.Properties.Category_path_and_key.like(
                        QueryUtils.wrapLike(key, "/")));
            }
            if (whereConditions.size() == 1) {
                queryBuilder.where(whereConditions.get(0));
            } else if (whereConditions.size() == 2) {
                queryBuilder.whereOr(
                        whereConditions.get(0),
                        whereConditions.get(1)
                );
            } else {
                // whereOr needs its conditions split into two fixed ones plus an array. With five
                // conditions, owner is index 0, theOther is index 1 and others holds indexes 2 to
                // 4.
                WhereCondition owner = whereConditions.get(0);
                WhereCondition theOther = whereConditions.get(1);
                WhereCondition[] others = new WhereCondition[whereConditions.size() - 2];
                for (int i = 2; i < whereConditions.size(); i++) {
                    others[i - 2] = whereConditions.get(i);
                }
                queryBuilder.whereOr(
                        owner,
                        theOther,
                        others
                );
            }
        }

        // As with the task id, noneId here means no area filter.
        if (filterIssueCondition.getAreaId() != null
                && !filterIssueCondition.getAreaId().equals(CommonConstant.noneId)) {
            queryBuilder.where(MeasureIssueDao.Properties.Area_id.eq(filterIssueCondition.getAreaId()));
        }

        if (!ListUtil.isEmpty(filterIssueCondition.getAreaIdList())) {
            queryBuilder.where(MeasureIssueDao.Properties.Area_id.in(filterIssueCondition.getAreaIdList()));
        }

        // saveIssue stores each issue's area path as the area's path followed by its id and a
        // slash; the LIKE matches issues whose stored path contains this id between slashes.
        if (filterIssueCondition.getAreaIdInPath() != null) {
            queryBuilder.where(MeasureIssueDao.Properties.Area_path_and_id.like(
                    "%/" + filterIssueCondition.getAreaIdInPath() + "/%"));
        }

        // Both bounds are inclusive and work on plan_end_on, so setting begin and end together
        // selects a closed range of deadlines.
        if (filterIssueCondition.getRepairTimeBegin() != null) {
            queryBuilder.where(MeasureIssueDao.Properties.Plan_end_on.ge(filterIssueCondition.getRepairTimeBegin()));
        }

        if (filterIssueCondition.getRepairTimeEnd() != null) {
            queryBuilder.where(MeasureIssueDao.Properties.Plan_end_on.le(filterIssueCondition.getRepairTimeEnd()));
        }

        // The flag has three states. null skips this filter, true keeps issues without a deadline
        // (plan_end_on null or 0), and false keeps only issues that have one.
        if (filterIssueCondition.getRepairEmpty() != null) {
            if (filterIssueCondition.getRepairEmpty()) {
                Property planEndOnField = MeasureIssueDao.Properties.Plan_end_on;
                queryBuilder.whereOr(
                        planEndOnField.isNull(),
                        planEndOnField.eq(0)
                );
            } else {
                Property planEndOnField = MeasureIssueDao.Properties.Plan_end_on;
                queryBuilder.where(planEndOnField.isNotNull());
                queryBuilder.where(planEndOnField.notEq(0));
            }
        }

        // Visibility by role applies only when both task and user ids are set. Inspectors of the
        // task see everything. Any other user is limited to issues where they are the repairer,
        // issues of their squad, or either one when both roles hold. If the user holds neither
        // role, no clause is added and this block does not narrow the query.
        if (filterIssueCondition.getTaskId() != null
                && filterIssueCondition.getUserId() != null) {
            if (!RepairerManager.getInstance().isInspectorOfTask(
                    filterIssueCondition.getTaskId(), filterIssueCondition.getUserId())) {
                WhereCondition whereCondition1 = null, whereCondition2 = null;
                if (RepairerManager.getInstance().isRepairerOfTask(filterIssueCondition.getTaskId(), filterIssueCondition.getUserId())) {
                    whereCondition1 = MeasureIssueDao.Properties.Repairer_id.eq(
                            filterIssueCondition.getUserId());
                }
                if (SquadManager.getInstance().isSquadMember(filterIssueCondition.getTaskId(), filterIssueCondition.getUserId())) {
                    Long squadId = SquadManager.getInstance().getSquadId(filterIssueCondition.getTaskId(), filterIssueCondition.getUserId());
                    whereCondition2 = MeasureIssueDao.Properties.Squad_id.eq(squadId);
                }
                if (whereCondition1 != null && whereCondition2 != null) {
                    queryBuilder.whereOr(whereCondition1, whereCondition2);
                } else if (whereCondition1 != null) {
                    queryBuilder.where(whereCondition1);
                } else if (whereCondition2 != null) {
                    queryBuilder.where(whereCondition2);
                }
            }
        }

        // Paging values are passed to the builder as given, after all the filters above.
        if (filterIssueCondition.getLimit() != null) {
            queryBuilder.limit(filterIssueCondition.getLimit());
        }
        if (filterIssueCondition.getOffset() != null) {
            queryBuilder.offset(filterIssueCondition.getOffset());
        }
        // Without this flag the rows come back in whatever order the database returns them.
        if (filterIssueCondition.getOrderByUpdateAt() != null && filterIssueCondition.getOrderByUpdateAt()) {
            queryBuilder.orderDesc(MeasureIssueDao.Properties.Update_at);
        }
    }

    /**
     * Builds a new issue for a zone from its local result and saves it with the current user's
     * squad. The type is 1 and the condition is -1. The area comes from the zone's region, and the
     * assignee and deadline come from the fixing presets of the area's root building. The text is
     * built by buildDescription and no photos are attached. No uuid is set, so saveIssue takes its
     * create branch.
     */
    public void createIssueFromZone(ZoneDisplayItem zoneDisplayItem) {
        MeasureZone measureZone = zoneDisplayItem.getMeasureZone();
        LorbeRo task = LorbeRoManager.getInstance().getTask(measureZone.getTask_id());
        MeasureRegion region = RegionManager.getInstance().loadRegion(measureZone.getRegion_uuid());
        Long squadId = SquadManager.getInstance().getSquadId(task.getId(), UserSession.getInstance().getUserId());

        SaveIssueInfo saveIssueInfo = new SaveIssueInfo();
        saveIssueInfo.setTask(task);
        String categoryKey = measureZone.getCategory_key();
        saveIssueInfo.setCategoryKey(categoryKey);
        saveIssueInfo.setZone_uuid(measureZone.getUuid());
        saveIssueInfo.setRegion_uuid(measureZone.getRegion_uuid());
        saveIssueInfo.setSquad_id(squadId);
        saveIssueInfo.setType(1);
        saveIssueInfo.setCondition(-1);
        Long areaId = measureZone.getRegion().getArea().getId();
        saveIssueInfo.setAreaId(areaId);

        // Default assignee and deadline are looked up only when the area has a root building id;
        // otherwise both remain null.
        Long rootBuildingId = AreaManager.getInstance().loadArea(areaId).getRootBuildingId();
        Long assignee = null, deadline = null;
        if (rootBuildingId != null) {
            assignee = FixingPresetManager.getInstance().getDefaultAssignee(measureZone.getTask_id(), rootBuildingId, categoryKey);
            deadline = FixingPresetManager.getInstance().calculateDeadline(rootBuildingId, categoryKey);
        }
        saveIssueInfo.setRepairerId(assignee);
        saveIssueInfo.setRepairTime(deadline);

        // The status follows the assignee in the same way as in assignIssues: assignee 0 gives
        // status 1, and any other assignee gives status 2.
        if (assignee.equals(0L)) {
            saveIssueInfo.setStatus(1);
        } else {
            saveIssueInfo.setStatus(2);
        }

        // Without a region, the position stays unset and saveIssue does not write pos_x or pos_y.
        if (region != null) {
            saveIssueInfo.setPosX(region.getPoint().x);
            saveIssueInfo.setPosY(region.getPoint().y);
        }

        // An empty photo list means serializePhotos receives no photos for this issue.
        SaveDescInfo saveDescInfo = new SaveDescInfo();
        saveDescInfo.setDesc(buildDescription(zoneDisplayItem));
        saveDescInfo.setPhotoInfoList(new ArrayList<>());

        saveIssue(saveIssueInfo, saveDescInfo);
    }

    /**
     * A group counts as failing when the seq string of any of its points contains the character
     * '0'. For example, seq "1101" returns true and "111" does not.
     */
    private boolean hasZeroSeq(MeasureZoneGroupResult measureZoneGroupResult) {
        List<MeasurePointResultData> pointResultDataList = measureZoneGroupResult.getData();
        for (MeasurePointResultData pointResultData : pointResultDataList) {
            String seqList = pointResultData.getSeq();
            if (!TextUtils.isEmpty(seqList) && seqList.contains(String.valueOf('0'))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false when the zone has no local result, and true as soon as any group has a point
     * whose seq contains a '0'.
     */
    public boolean hasUnfilledPoints(ZoneDisplayItem zoneDisplayItem) {
        ZoneResultDisplay result = zoneDisplayItem.getLocalZoneResultDisplay();
        if (result == null || result.getZoneResult() == null) {
            return false;
        }
        List<MeasureZoneGroupResult> groupResults = result.getZoneResult().getData();
        for (MeasureZoneGroupResult groupResult : groupResults) {
            if (hasZeroSeq(groupResult)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Groups with no '0' in any seq are skipped, but inside a failing group every point is
     * written, including points that passed. Each point gives its rule name, a design-value line
     * when the rule requires one and it is present, and a measured-value line. Unlike
     * hasUnfilledPoints, this method reads the local result and zone result without checking them
     * for null.
     */
    public String buildDescription(ZoneDisplayItem zoneDisplayItem) {
        StringBuilder sb = new StringBuilder();
        List<MeasureZoneGroupResult> groupResults = zoneDisplayItem.getLocalZoneResultDisplay().getZoneResult().getData();
        for (MeasureZoneGroupResult groupResult : groupResults) {
            if (!hasZeroSeq(groupResult)) {
                continue;
            }
            List<MeasurePointResultData> pointDataList = groupResult.getData();
            for (MeasurePointResultData pointData : pointDataList) {
                // The newline goes in only between entries, so the text never starts with a blank
                // line.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                MeasurePointRule rule = zoneDisplayItem.getMeasureRule().getPointRule(pointData.getKey());
                // When no rule exists for the point's key, the entry has only the measured-value
                // line.
                if (rule != null) {
                    sb.append(rule.getName());
                    if (rule.getDesign_value_reqd() && pointData.getDesign_value() != null) {
                        sb.append('\n');
                        sb.append(BaseApplication.getAppContext().getString(R.string.measure_design_value));
                        sb.append(" : ");
                        // The design value is cut to an integer by intValue, so 12.7 is shown as
                        // 12.
                        sb.append(Double.valueOf(pointData.getDesign_value().doubleValue()).intValue());
                    }
                }
                sb.append('\n');
                sb.append(BaseApplication.getAppContext().getString(R.string.measure_measure_value));
                sb.append(" : ");
                sb.append(formatMeasureData(pointData));
            }
        }
        return sb.toString();
    }

    /**
     * Puts brackets around each reading whose matching seq character is '0'. For example, data
     * "3,5,8" with seq "101" gives "3,[5],8". If seq is shorter than the list of readings, or data
     * or seq is null, the exception is caught and the raw data string is returned.
     */
    public String formatMeasureData(MeasurePointResultData pointData) {
        try {
            String[] resultArr = pointData.getData().split(",");
            for (int i = 0; i < resultArr.length; i++) {
                if ('0' == pointData.getSeq().charAt(i)) {
                    resultArr[i] = "[" + resultArr[i] + "]";
                }
            }
            return TextUtils.join(",", resultArr);
        } catch (Exception e) {
            e.printStackTrace();
            return pointData.getData();
        }
    }

    /**
     * Resolves the zone from its uuid and deletes that squad's issue for it. deleteIssue then
     * decides whether the issue may actually be removed.
     */
    public void deleteIssueByZoneUuid(String zoneUuid, Long squadId) {
        MeasureZone zone = MeasureZoneManager.getInstance().getZoneByUuid(zoneUuid);
        MeasureIssue issue = findIssueByZone(zone, squadId);
        if (issue != null) {
            IssueUpdateManager.getInstance().deleteIssue(issue.getUuid());
        }
    }

    /**
     * Loads every issue of the given tasks, collects their logs, and deletes the files listed in
     * the logs' attachment md5 lists before deleting the issues and logs in two transactions.
     * Unlike deleteIssue, this method does not check sync state.
     */
    public void deleteIssuesByTaskIds(List<Long> taskIds) {
        QueryBuilder<MeasureIssue> qb = getIssueDao().queryBuilder();
        qb.where(MeasureIssueDao.Properties.Task_id.in(taskIds));
        List<MeasureIssue> deletedIssues = qb.list();

        List<MeasureIssueLog> deletedLogs = new ArrayList<>();
        for (MeasureIssue issue : deletedIssues) {
            List<MeasureIssueLog> logs = issue.getIssueLogs();
            if (logs != null && !logs.isEmpty()) {
                deletedLogs.addAll(issue.getIssueLogs());
            }
        }
        List<String> attachmentMd5s = collectAttachmentMd5s(deletedLogs);
        // The resource list comes back as a raw List and is passed on to the delete service
        // without being inspected.
        List toDeleteFiles = ARouter.getInstance().navigation(FileResourceService.class).getResourcesByMd5s(attachmentMd5s);
        ARouter.getInstance().navigation(FileDeleteService.class).deleteFiles(UserSession.getInstance().getUserId(), toDeleteFiles);

        Logger.log("delete task: delete issues size = " + deletedIssues.size());
        getIssueDao().deleteInTx(deletedIssues);
        getIssueLogDao().deleteInTx(deletedLogs);
    }

    /**
     * An issue is removed only if it exists and IssueHelper reports it as not synced; otherwise
     * the method returns without changing anything. Photo md5s are read from the JSON photo_info
     * of each log, and only photos with a non-empty local path are counted.
     */
    public void deleteIssue(String issueUuid) {
        MeasureIssue issue = getIssueDao().load(issueUuid);
        if (issue == null) {
            return;
        }
        if (!IssueHelper.getInstance().isNotSynced(issue)) {
            return;
        }
        List<String> deletingPhotoMd5s = new ArrayList<>();
        List<MeasureIssueLog> logList = issue.getIssueLogs();
        if (logList != null && !logList.isEmpty()) {
            for (int i = 0; i < logList.size(); i++) {
                MeasureIssueLog issueLog = logList.get(i);
                // The anonymous TypeToken subclass captures the generic type, so Gson can build a
                // List<PhotoInfo> instead of a list of maps.
                Type type = new TypeToken<List<PhotoInfo>>() {
                }.getType();
                List<PhotoInfo> photoInfoList = new Gson().fromJson(issueLog.getPhoto_info(), type);
                if (!ListUtil.isEmpty(photoInfoList)) {
                    for (PhotoInfo photo : photoInfoList) {
                        if (!TextUtils.isEmpty(photo.getPath())) {
                            deletingPhotoMd5s.add(photo.getMd5());
                        }
                    }
                }
            }
            // The logs are removed first, then the photo files, and the issue row last.
            getIssueLogDao().deleteInTx(logList);
        }
        FileResourceService fileService = ARouter.getInstance().navigation(FileResourceService.class);
        List resourceList = fileService.getResourcesByMd5s(deletingPhotoMd5s);
        ARouter.getInstance().navigation(FileDeleteService.class).deleteFiles(UserSession.getInstance().getUserId(), resourceList);

        getIssueDao().delete(issue);
    }

    /**
     * An empty uuid creates a new issue, filling its identity, category path, sender, area path,
     * drawing md5, attachments, photos and description. Otherwise the stored issue is cloned and
     * marked with upload flag 2, and the save's text and photos go only into the log row. In both
     * cases the non-null fields of saveIssueInfo are laid over the issue, the update time is
     * refreshed, the row is replaced, and a log is written against the old issue. A null check
     * status is logged as -1.
     */
    public void saveIssue(SaveIssueInfo saveIssueInfo, SaveDescInfo saveDescInfo) {
        // serializePhotos returns two strings: index 0 holds the attachment md5 list and index 1
        // holds the photo info.
        String[] tmp = PhotoSerializer.getInstance().serializePhotos(saveDescInfo);
        String attachmentMd5List = tmp[0];
        String photoInfo = tmp[1];
        String desc = saveDescInfo.getDesc();

        MeasureIssue oldIssue = null;
        MeasureIssue newIssue = null;
        if (TextUtils.isEmpty(saveIssueInfo.getUuid())) {
            newIssue = new MeasureIssue();
            LorbeRo task = saveIssueInfo.getTask();
            newIssue.setUuid(StringUtils.generateUuid());
            newIssue.setTask_id(task.getId());
            newIssue.setProject_id(task.getProject_id());
            newIssue.setCategory_key(saveIssueInfo.getCategoryKey());
            String categoryKey = CategoryManager.getInstance().getPathByKey(newIssue.getCategory_key());
            newIssue.setCategory_path_and_key(categoryKey);
            newIssue.setSender_id(UserSession.getInstance().getUserId());
            newIssue.setZone_uuid(saveIssueInfo.getZone_uuid());
            newIssue.setRegion_uuid(saveIssueInfo.getRegion_uuid());
            newIssue.setSquad_id(saveIssueInfo.getSquad_id());
            // New rows start with end_on and delete_at at 0, sync_flag false and upload flag 1,
            // which separates them from edits, which get upload flag 2.
            newIssue.setEnd_on(0L);
            newIssue.setDelete_at(0L);
            newIssue.setClient_create_at(ServerTimeHelper.getCalibratedTimeMillis());
            newIssue.setSync_flag(false);
            newIssue.setUpload_flag(1);

            Area area = AreaManager.getInstance().loadArea(saveIssueInfo.getAreaId());
            newIssue.setArea_id(saveIssueInfo.getAreaId());
            // This is the path that the areaIdInPath LIKE filter in applyFilterConditions
            // searches.
            newIssue.setArea_path_and_id(area.getPath() + area.getId() + "/");
            newIssue.setDrawing_md5(AreaManager.getInstance().getDrawingMd5(saveIssueInfo.getAreaId()));

            newIssue.setAttachment_md5_list(attachmentMd5List);
            newIssue.setPhoto_info(photoInfo);
            newIssue.setDesc(desc);
        } else {
            // Cloning leaves oldIssue unchanged, so createIssueLog can compare the values before
            // and after the save. The uuid must belong to a stored issue.
            oldIssue = IssueUpdateManager.getInstance().getIssue(saveIssueInfo.getUuid());
            newIssue = oldIssue.clone();
            newIssue.setUpload_flag(2);
        }

        // Only non-null fields overwrite the issue. assignIssues, for example, sets just the
        // status and repairer, so every other field keeps its cloned value.
        if (saveIssueInfo.getRepairerId() != null) {
            newIssue.setRepairer_id(saveIssueInfo.getRepairerId());
        }

        if (saveIssueInfo.getRepairTime() != null) {
            newIssue.setPlan_end_on(saveIssueInfo.getRepairTime());
        }

        if (saveIssueInfo.getCondition() != null) {
            newIssue.setCondition(saveIssueInfo.getCondition());
        }

        if (saveIssueInfo.getType() != null) {
            newIssue.setType(saveIssueInfo.getType());
        }

        if (saveIssueInfo.getStatus() != null) {
            newIssue.setStatus(saveIssueInfo.getStatus());
        }

        if (saveIssueInfo.getClose_time() != null) {
            newIssue.setClose_time(saveIssueInfo.getClose_time());
        }

        if (saveIssueInfo.getClose_user() != null) {
            newIssue.setClose_user(saveIssueInfo.getClose_user());
        }

        if (saveIssueInfo.getPosX() != null) {
            newIssue.setPos_x(saveIssueInfo.getPosX());
        }

        if (saveIssueInfo.getPosY() != null) {
            newIssue.setPos_y(saveIssueInfo.getPosY());
        }

        if (saveIssueInfo.getEndOn() != null) {
            newIssue.setEnd_on(saveIssueInfo.getEndOn());
        }

        // The update time is refreshed on every save, create or edit, and queries with
        // orderByUpdateAt sort on it.
        newIssue.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());

        // 插入数据
        getIssueDao().insertOrReplace(newIssue);
        // The log is written after the issue row and receives the old issue so that unchanged
        // fields can be blanked.
        createIssueLog(newIssue, oldIssue, attachmentMd5List, photoInfo, desc,
                saveIssueInfo.getCheck_status() == null ? -1 : saveIssueInfo.getCheck_status());
        // Each save marks the issue's task as needing an update.
        LorbeRoManager.getInstance().setNeedUpdateById(newIssue.getTask_id(), true);
    }

    /**
     * Writes one log row per save. For a new issue the log carries every field. For an update,
     * fields equal to the old issue are blanked to -1 (or "" for the drawing md5), so the log
     * holds only what changed. The old issue's type, end, status, condition,
     * area and drawing md5 must be non-null, since equals is called on them.
     */
    private void createIssueLog(MeasureIssue measureIssue, MeasureIssue oldIssue, String attachmentMd5List, String photoInfo, String desc, int checkStatus) {
        // The text, attachments and photo info come from this save, so for an edit they describe
        // only what was added now.
        MeasureIssueLog issueLog = new MeasureIssueLog();
        issueLog.setUuid(StringUtils.generateUuid());
        issueLog.setTask_id(measureIssue.getTask_id());
        issueLog.setIssue_uuid(measureIssue.getUuid());
        issueLog.setSender_id(UserSession.getInstance().getUserId());
        issueLog.setDesc(desc);
        issueLog.setAttachment_md5_list(attachmentMd5List);
        issueLog.setClient_create_at(ServerTimeHelper.getCalibratedTimeMillis());
        issueLog.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        issueLog.setUpload_flag(1);
        issueLog.setPhoto_info(photoInfo);
        issueLog.setZone_uuid(measureIssue.getZone_uuid());
        issueLog.setDrawing_md5(measureIssue.getDrawing_md5());

        // A new issue's log always records close status 1 with close user and close time set to
        // -1.
        if (oldIssue == null) {
            issueLog.setClose_status(1);
            issueLog.setClose_user(-1L);
            issueLog.setClose_time(-1L);
        } else {
            // The close fields are logged only when the new close user is non-null and differs
            // from the old one. A positive user gives status 2 and zero or below gives 1.
            // Otherwise status, user and time are all -1.
            if (measureIssue.getClose_user() != null && !measureIssue.getClose_user().equals(oldIssue.getClose_user())) {
                if (measureIssue.getClose_user() > 0) {
                    issueLog.setClose_status(2);
                } else {
                    issueLog.setClose_status(1);
                }
                issueLog.setClose_user(measureIssue.getClose_user());
                issueLog.setClose_time(measureIssue.getClose_time());
            } else {
                issueLog.setClose_status(-1);
                issueLog.setClose_user(-1L);
                issueLog.setClose_time(-1L);
            }
        }
        issueLog.setCheck_status(checkStatus);
        issueLog.setStatus(measureIssue.getStatus());
        issueLog.setRepairer_id(measureIssue.getRepairer_id());
        issueLog.setPlan_end_on(measureIssue.getPlan_end_on());
        issueLog.setEnd_on(measureIssue.getEnd_on());
        issueLog.setCondition(measureIssue.getCondition());
        issueLog.setArea_id(measureIssue.getArea_id());
        issueLog.setType(measureIssue.getType());
        issueLog.setDrawing_md5(measureIssue.getDrawing_md5());
        issueLog.setPos_x(measureIssue.getPos_x());
        issueLog.setPos_y(measureIssue.getPos_y());

        // 与旧问题相同的字段置为-1或空，表示未变化
        if (oldIssue != null) {
            // Nullable fields are compared with ObjectUtil.isEqual. For example, a repairer that
            // stays 5 is logged as -1, while a change from 5 to 7 is logged as 7.
            if (oldIssue.getType().equals(measureIssue.getType())) {
                issueLog.setType(-1);
            }
            if (ObjectUtil.isEqual(oldIssue.getRepairer_id(), measureIssue.getRepairer_id())) {
                issueLog.setRepairer_id(-1L);
            }
            if (ObjectUtil.isEqual(oldIssue.getPlan_end_on(), measureIssue.getPlan_end_on())) {
                issueLog.setPlan_end_on(-1L);
            }
            if (oldIssue.getEnd_on().equals(measureIssue.getEnd_on())) {
                issueLog.setEnd_on(-1L);
            }
            if (oldIssue.getStatus().equals(measureIssue.getStatus())) {
                issueLog.setStatus(-1);
            }
            if (oldIssue.getCondition().equals(measureIssue.getCondition())) {
                issueLog.setCondition(-1);
            }
            if (oldIssue.getArea_id().equals(measureIssue.getArea_id())) {
                issueLog.setArea_id(-1L);
            }
            if (oldIssue.getDrawing_md5().equals(measureIssue.getDrawing_md5())) {
                issueLog.setDrawing_md5("");
            }
            if (ObjectUtil.isEqual(oldIssue.getPos_x(), measureIssue.getPos_x())) {
                issueLog.setPos_x(-1);
            }
            if (ObjectUtil.isEqual(oldIssue.getPos_y(), measureIssue.getPos_y())) {
                issueLog.setPos_y(-1);
            }
        }

        // 插入数据
        getIssueLogDao().insert(issueLog);
    }

    /**
     * Logs that have neither an attachment list nor a description are dropped, such as logs from
     * edits that carried no text or attachments.
     */
    public List<MeasureIssueLog> getNonEmptyIssueLogs(String issueUuid) {
        QueryBuilder<MeasureIssueLog> qb = getIssueLogDao().queryBuilder();
        qb.where(MeasureIssueLogDao.Properties.Issue_uuid.eq(issueUuid));
        List<MeasureIssueLog> queryList = qb.build().list();
        List<MeasureIssueLog> issueLogs = new ArrayList<>();
        for (int i = 0; i < queryList.size(); i++) {
            MeasureIssueLog log = queryList.get(i);
            if (!TextUtils.isEmpty(log.getAttachment_md5_list())
                    || !TextUtils.isEmpty(log.getDesc())) {
                issueLogs.add(log);
            }
        }
        return issueLogs;
    }

    /**
     * Uses the same filters as queryIssues, so counts and lists agree; the long count is narrowed
     * to int.
     */
    public int countIssues(FilterIssueCondition filterIssueCondition) {
        QueryBuilder<MeasureIssue> queryBuilder = getIssueDao().queryBuilder();
        applyFilterConditions(queryBuilder, filterIssueCondition);
        return (int) queryBuilder.buildCount().count();
    }

    /**
     * The task filter id replaces the category and area lists inside applyFilterConditions. The
     * region filter adds its category path keys and squad only when it is not null.
     */
    public List<MeasureIssue> queryIssuesByFilter(Long taskId, Long taskFilterId, Long areaId, RegionFilterCondition regionFilterCondition) {
        FilterIssueCondition condition = IssueConditionBuilder.buildBaseIssueFilterCondition(taskId, UserSession.getInstance().getUserId());
        condition.setTaskId(taskId);
        condition.setTaskFilterId(taskFilterId);
        condition.setAreaId(areaId);

        if (regionFilterCondition != null) {
            condition.setCategoryKeyInPathList(regionFilterCondition.getCategoryKeyInPathList());
            condition.setSquadId(regionFilterCondition.getSquadId());
        }

        return queryIssues(condition);
    }

    /**
     * All list queries share this path, so a change to applyFilterConditions affects every caller.
     */
    public List<MeasureIssue> queryIssues(FilterIssueCondition filterIssueCondition) {
        QueryBuilder<MeasureIssue> queryBuilder = getIssueDao().queryBuilder();
        applyFilterConditions(queryBuilder, filterIssueCondition);
        return queryBuilder.list();
    }

    /**
     * Finds the current user's squad issue for the result's zone and sets its conflict flag. A
     * missing reason type stores 0. Nothing happens when the user has no squad or the zone has no
     * issue. The row is updated directly rather than through saveIssue, so no log is written and
     * update_at keeps its old value.
     */
    public void updateConflictFlag(MeasureZoneResult zoneResult, boolean isConflict, ReportDroppedResponse.DroppedInfo droppedInfo) {
        Long squadId = SquadManager.getInstance().getSquadId(zoneResult.getTask_id(), UserSession.getInstance().getUserId());
        if (squadId != null) {
            MeasureZone zone = MeasureZoneManager.getInstance().getZoneByUuid(zoneResult.getZone_uuid());
            MeasureIssue measureIssue = IssueUpdateManager.getInstance().findIssueByZone(zone, squadId);
            if (measureIssue != null) {
                measureIssue.setConflict_flag(isConflict);
                if (droppedInfo != null && droppedInfo.getReason_type() != null) {
                    measureIssue.setConflict_type(droppedInfo.getReason_type());
                } else {
                    measureIssue.setConflict_type(0);
                }
                IssueUpdateManager.getInstance().getIssueDao().update(measureIssue);
            }
        }
    }

    /**
     * Only issues with status 1 or 2 are reassigned; others are skipped. Each one goes through
     * saveIssue, so it gets a log row and its task is marked. assignee is unboxed to compare with
     * 0, so it must not be null; 0 sets status 1 and any other value sets status 2.
     */
    public void assignIssues(List<String> selectedIssueUuids, Long assignee) {
        if (selectedIssueUuids == null || selectedIssueUuids.isEmpty()) {
            return;
        }
        QueryBuilder<MeasureIssue> qb = getIssueDao().queryBuilder();
        qb.where(MeasureIssueDao.Properties.Uuid.in(selectedIssueUuids));
        List<MeasureIssue> queryList = qb.build().list();
        for (MeasureIssue issue : queryList) {
            if (issue.getStatus() != 2 && issue.getStatus() != 1) {
                continue;
            }
            SaveIssueInfo saveIssueInfo = new SaveIssueInfo();
            saveIssueInfo.setUuid(issue.getUuid());
            if (assignee == 0) {
                saveIssueInfo.setStatus(1);
            } else {
                saveIssueInfo.setStatus(2);
            }
            saveIssueInfo.setRepairerId(assignee);
            SaveDescInfo saveDescInfo = new SaveDescInfo();
            saveIssue(saveIssueInfo, saveDescInfo);
        }
    }

    /**
     * Sets the deadline on every issue found, whatever its status, and uuids with no stored row
     * are skipped. A null repairTime leaves plan_end_on unchanged because saveIssue skips null
     * fields, but each issue still gets a log row and a new update_at.
     */
    public void setRepairTimeForIssues(List<String> issueUuids, Long repairTime) {
        if (ListUtil.isEmpty(issueUuids)) {
            return;
        }
        QueryBuilder<MeasureIssue> qb = getIssueDao().queryBuilder();
        qb.where(MeasureIssueDao.Properties.Uuid.in(issueUuids));
        List<MeasureIssue> queryList = qb.build().list();
        for (MeasureIssue issue : queryList) {
            SaveIssueInfo saveIssueInfo = new SaveIssueInfo();
            saveIssueInfo.setUuid(issue.getUuid());
            saveIssueInfo.setRepairTime(repairTime);
            SaveDescInfo saveDescInfo = new SaveDescInfo();
            saveIssue(saveIssueInfo, saveDescInfo);
        }
    }

}
