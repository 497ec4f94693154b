/*
 * Creates, edits, deletes and queries building-inspection issues in the user's local greenDAO
 * database. saveIssue either builds a new issue from its task or clones the stored one, then
 * overlays the optional fields of SaveIssueInfo through applyIssueInfo and writes the row. After
 * the write it adds a log whose detail holds only the values that changed; unchanged values become
 * -1 or "-1". It then adds one log per memo audio, flags the task for upload and hands the issue
 * to the update and search services. applyFilter turns an IssueFilterCondition into where clauses
 * that countIssues and queryIssues share, and both detach cached entities first. The delete
 * methods remove logs, the files their md5 strings refer to, and the issues themselves.
 */
package app.building.helper;

import android.text.TextUtils;

import app.base2.DefaultValues;
import app.constants2.AppConstants;
import app.db.QueryUtils;
import app.db.UserDatabase;
import app.helper.TaskTypeHelper;
import logging.Logger;
import app.name.UserSession;
import com.alibaba.android.arouter.launcher.ARouter;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.db.dataobject.BuildingIssueDao;
import cn.nordalix.brirevio.db.dataobject.BuildingIssueFieldDao;
import cn.nordalix.brirevio.db.dataobject.BuildingIssueLogDao;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueDetail;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueField;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLogDetail;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.building.BuildingUserCareScope;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.entity.biz.TimeScope;
import cn.nordalix.brirevio.helper.MediaConverterKt;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.file.FileDeleteService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.brirevio.util.IssueSpeechHelper;
import cn.nordalix.building.biz.helper.IssueStatusMapper;
import cn.nordalix.building.biz.service.issue.BuildingIssueSearchService;
import cn.nordalix.building.biz.service.issue.BuildingIssueUpdateService;
import cn.nordalix.building.biz.service.task.BuildingTaskService;
import cn.nordalix.building.domain.biz.IssueFilterCondition;
import cn.nordalix.building.domain.biz.SaveDescInfo;
import cn.nordalix.building.domain.biz.SaveIssueInfo;
import cn.nordalix.building.domain.biz.TaskFilterCondition;
import cn.nordalix.util.common.FileUtil;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.StringUtils;

import com.google.gson.Gson;
import com.nordalix.audiorecordsdk.domain.AudioInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Keeps no issue data in fields. Every read and write goes through a DAO that is fetched from
 * UserDatabase on each call, so each call uses whatever DAO session UserDatabase holds at that
 * moment.
 */
public class BuildingIssueManager {

    /**
     * Assigned once by getInstance and returned from then on. The private constructor means no
     * other code can create a second manager.
     */
    private static BuildingIssueManager instance;
    /**
     * Resolved through ARouter once, when the singleton is built. It is used to flag tasks for
     * upload or clear that flag, to list task ids for the approver clauses, and to reload a task
     * after one of its issues is deleted.
     */
    BuildingTaskService taskService = (BuildingTaskService) ARouter.getInstance().navigation(BuildingTaskService.class);

    private BuildingIssueManager() {
    }

    //保存问题/问题日志/问题图片（如果有）
    public void saveIssue(SaveIssueInfo issueInfo, SaveDescInfo descInfo) {
        // Set to true only when this call creates the issue. Only then are log times moved before
        // the memo audio times. An empty uuid creates the issue; otherwise the stored row is
        // cloned, so oldIssue keeps the values from before the edit and buildIssueLog can compare
        // the two.
        boolean isNewIssue = false;
        // The three slots are read by position, so this order must stay in step with
        // buildMd5Strings. The photo lists are converted separately below because the issue stores
        // media objects as well as the joined md5 strings.
        String[] strings = FileResourceHelper.getInstance().buildMd5Strings(descInfo);
        String attachmentMd5List = strings[0];
        String baseAttachmentMd5List = strings[1];
        String audioMd5List = strings[2];
        // convertPhotos returns an empty list for null input, so both lists below are never null
        // even when SaveDescInfo carries no photos.
        List<MediaMd5> mediaInfoList = convertPhotos(descInfo.getPhotoInfoList());
        List<MediaMd5> baseMediaInfoList = convertPhotos(descInfo.getBasePhotoInfoList());
        String desc = descInfo.getDesc();
        String issueUuid = issueInfo.getUuid(); //问题的uuid，为空时新增问题

        BuildingIssue issue; //新/改后的问题
        BuildingIssue oldIssue = null; //改前的问题，复检时为题目的本尊

        //新增问题
        if (TextUtils.isEmpty(issueUuid)) {
            isNewIssue = true;

            // The uuid made here is used again below as the key for the speech queue and for the
            // memo audio logs, so all three refer to the same issue.
            issueUuid = StringUtils.generateUuid();
            // The task is reloaded by id instead of using the object inside issueInfo. Its task
            // id, project id and category class seed the new row, so the task must already be
            // stored locally.
            BuildingTask task = BuildingTaskServiceHelper.getInstance().getTask(issueInfo.getTask().getTask_id());
            issue = new BuildingIssue();

            // The local id is wall-clock millis. The uuid is the key passed to load() elsewhere,
            // so lookups never go through this id.
            issue.setId(System.currentTimeMillis());
            issue.setUuid(issueUuid);
            issue.setTask_id(task.getTask_id());
            issue.setProject_id(task.getProject_id());
            issue.setCategory_cls(task.getCategory_cls());
            issue.setSender_id(UserSession.getInstance().getUserId());
            issue.setPartner_id(issueInfo.getPartner_id());
            issue.setEnd_on(0L);
            issue.setDelete_at(0L);
            // Creation time uses the calibrated clock, the same clock as update_at and the log
            // times, so ordering against server-side records stays consistent.
            issue.setClient_create_at(ServerTimeHelper.getCalibratedTimeMillis());
            issue.setSync_flag(false);
            // Upload flag is 1 when an issue is created and 2 when one is edited; every log row
            // built here also starts at 1.
            issue.setUpload_flag(1);

            // An incoming status of 10 gives type 99, and any other status gives type 1.
            // applyIssueInfo runs later and overrides this whenever issueInfo carries its own
            // type.
            if (issueInfo.getStatus() == 10) {
                issue.setType(99);
            } else {
                issue.setType(1);
            }
            issue.setAttachment_md5_list(attachmentMd5List);
            issue.setMedia_md5_list(mediaInfoList);
            issue.setContent(desc);

            // 初始化问题细节
            BuildingIssueDetail detail = new BuildingIssueDetail();
            // The detail starts with a null reason and empty texts. This lets applyIssueInfo write
            // into getDetail() without a null check, and because a new issue has no oldIssue, its
            // first log records these starting values.
            detail.setIssue_reason(null);
            detail.setIssue_reason_detail("");
            detail.setIssue_suggest("");
            detail.setPotential_risk("");
            detail.setPreventive_action_detail("");
            issue.setDetail(detail);
        }
        //修改问题
        else {
            // oldIssue is the stored entity and issue is a clone of it, so the edits below leave
            // oldIssue untouched for the comparison in buildIssueLog. The uuid is expected to
            // exist locally.
            oldIssue = issueDao().load(issueUuid);
            issue = oldIssue.clone();

            // The base description replaces the content only when it is non-empty. An empty base
            // description leaves the stored content as it is.
            if (!TextUtils.isEmpty(descInfo.getBaseDesc())) {
                issue.setContent(descInfo.getBaseDesc());
            }

            // The check is for non-null, not non-empty. A base photo list that is present but
            // empty therefore sets the attachment string from slot 1 and sets media to an empty
            // list, which clears the stored media.
            if (descInfo.getBasePhotoInfoList() != null) {
                issue.setAttachment_md5_list(baseAttachmentMd5List);
                issue.setMedia_md5_list(baseMediaInfoList);
            }

            // Here partner_id is copied even when it is null. applyIssueInfo only copies a
            // non-null partner, so an edit with no partner in issueInfo leaves partner_id at null.
            issue.setPartner_id(issueInfo.getPartner_id());
            // Upload flag 2 marks an issue that was edited rather than created. Edits done through
            // updateRepairer and updateRepairTime also come through here.
            issue.setUpload_flag(2);
        }

        //应用通用信息
        issue.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        // This runs after both branches, so every non-null field of issueInfo overrides both the
        // defaults of a new issue and the cloned values. The issue is then written once, and
        // written a second time below if its status is 80.
        applyIssueInfo(issueInfo, issue, oldIssue);
        //插入问题
        issueDao().insertOrReplace(issue);

        // Memo audios affect the time of the operation log and are also stored as separate logs,
        // one per audio, further down.
        List<AudioInfo> addMemoAudioInfoList = descInfo.getAddMemoAudioInfoList();

        // One time value is shared by the operation log's client_create_at and update_at. For new
        // issues it may be moved earlier by the loop below.
        Long logTime = ServerTimeHelper.getCalibratedTimeMillis();

        // 新问题的日志时间要早于备注音频的时间
        if (isNewIssue && !ListUtil.isEmpty(addMemoAudioInfoList)) {
            // With now = 10 000 and audio times 7 000 then 9 000, logTime becomes 6 000 and then
            // stays there, because 9 000 is not below 6 000. The operation log then sorts ahead of
            // those audio logs.
            for (AudioInfo info : addMemoAudioInfoList) {
                if (info.getCreateTime() < logTime) {
                    logTime = info.getCreateTime() - 1000L;
                }
            }
        }

        // 添加待上传图片队列
        if (issueInfo.getTask() != null && TextUtils.isEmpty(descInfo.getBaseDesc())) {
            // Speech info is queued only when the call carries a task and has no base description.
            // Inside queuePhotoUpload the description photos win over the base photos.
            queuePhotoUpload(issueInfo.getTask().getCategory_cls(), issueUuid, desc, descInfo);
        }


        // Calls that only change memo audio skip the operation log, so the audio logs below are
        // the only log rows they write.
        if (!issueInfo.isOnlyModifyMemoAudio()) {
            // 添加操作日志
            insertIssueLog(issue, oldIssue, attachmentMd5List, mediaInfoList, desc, audioMd5List, logTime,
                    issueInfo.isModifyCheckItem(), descInfo);
        }

        //添加备注音频的Log
        if (!ListUtil.isEmpty(addMemoAudioInfoList)) {
            // insertAudioLogs reloads the issue by uuid to read its project and task ids, so it
            // must run after the insertOrReplace above, including for brand-new issues.
            insertAudioLogs(issueUuid, descInfo.getAddMemoAudioInfoList());
        }

        // buildIssueLog has already seen status 80, and stored desc as the revoke reason. The row
        // is then rewritten as 50, so the stored issue never keeps 80 while the log does.
        if (issue.getStatus() == 80) {
            issue.setStatus(50);

            issueDao().insertOrReplace(issue);
        }

        // Passing true flags the task for upload. deleteIssue passes false, but only once no
        // unuploaded issues remain on the task.
        List<Long> taskIDs = new ArrayList<>();
        taskIDs.add(issue.getTask_id());
        taskService.markTasksToUpload(taskIDs, true);

        // These services run last, so they see the final row, including the change from 80 to 50.
        BuildingIssueUpdateService buildingIssueUpdateService = (BuildingIssueUpdateService) ARouter.getInstance().navigation(BuildingIssueUpdateService.class);
        buildingIssueUpdateService.updateIssues();

        // The search service receives the same entity that was just stored, so its copy matches
        // the final status.
        BuildingIssueSearchService buildingIssueSearchService = (BuildingIssueSearchService) ARouter.getInstance().navigation(BuildingIssueSearchService.class);
        buildingIssueSearchService.saveIssue(issue);
    }

    /**
     * Takes the description photos when non-empty, otherwise the base photos when non-empty, and
     * queues nothing when both are empty. The speech info is built from the category class, the
     * photos, the text and the issue uuid.
     */
    private void queuePhotoUpload(int category_cls, String recheckIssueUuid, String desc, SaveDescInfo descInfo) {
        List<PhotoInfo> photoInfoList = null;

        if (!ListUtil.isEmpty(descInfo.getBasePhotoInfoList())) {
            photoInfoList = descInfo.getBasePhotoInfoList();
        }

        if (!ListUtil.isEmpty(descInfo.getPhotoInfoList())) {
            photoInfoList = descInfo.getPhotoInfoList();
        }

        if (!ListUtil.isEmpty(photoInfoList)) {
            IssueSpeechHelper issueSpeechHelper = IssueSpeechHelper.INSTANCE;
            issueSpeechHelper.saveSpeechInfos(
                    issueSpeechHelper.buildSpeechInfoForIssue(category_cls, photoInfoList, desc, recheckIssueUuid));
        }
    }


    /**
     * Task ids come from the first of these that is set: the single task id, a non-empty task id
     * list, the project id, or else every task. Each task becomes its own clause of
     * sender-in-approvers and task id, because the approvers differ per task. Returns a single
     * clause that matches nothing when no task is found.
     */
    private List buildTaskConditions(QueryBuilder builder, IssueFilterCondition condition) {
        // Only one source of task ids is used, in the order of the branches below. For example, a
        // condition with both a task id and a project id looks only at the single task.
        List<Long> taskIds = new ArrayList<>();
        if (condition.getTaskId() != null) {
            taskIds.add(condition.getTaskId());
        } else if (condition.getTaskIds() != null && condition.getTaskIds().size() > 0) {
            taskIds.addAll(condition.getTaskIds());
        } else if (condition.getProjectId() != null) {
            TaskFilterCondition taskCondition = new TaskFilterCondition();
            taskCondition.setProjectId(condition.getProjectId());
            taskIds.addAll(taskService.queryTaskIds(taskCondition));
        } else {
            taskIds.addAll(taskService.queryTaskIds(new TaskFilterCondition()));
        }


        // One clause that is always false keeps the returned list non-empty. Both callers'
        // switches need that, because their default branch reads elements 0 and 1.
        if (taskIds.isEmpty()) {
            List<WhereCondition> none = new ArrayList<>();
            none.add(new WhereCondition.StringCondition("1 = 0"));
            return none;
        }
        // Read once outside the loop. The same user id is passed for every task when the approvers
        // are looked up.
        Long currentUserId = UserSession.getInstance().getUserId();
        List<WhereCondition> conditions = new ArrayList<>();
        for (Long taskId : taskIds) {
            // Every clause pairs a task id with its own approver list. For tasks 4 and 9 this
            // gives (sender in A4 and task = 4) and (sender in A9 and task = 9), which the callers
            // then OR together.
            List<Long> userIds = TaskRoleHelper.getInstance().getApproverUserIds(taskId, currentUserId);
            conditions.add(builder.and(
                    BuildingIssueDao.Properties.Sender_id.in(userIds),
                    BuildingIssueDao.Properties.Task_id.eq(taskId)));
        }
        return conditions;
    }

    /**
     * For each scope this builds (area path matches any of its areas) AND (category path matches
     * any of its categories). It then ORs the scopes together and adds the result to the builder
     * as a single where. Both callers pass a non-empty list.
     */
    private void applyUserCareScopes(QueryBuilder builder, List<BuildingUserCareScope> userCareScopeList) {

        List<WhereCondition> combineOrWhereCondition = new ArrayList<>();
        for (BuildingUserCareScope userCareScope : userCareScopeList) {
            List<Long> careAreaIds = userCareScope.getCareAreaIdList();
            List<String> careCategoryKeys = userCareScope.getCareCategoryKeyList();
            // A scope that has no areas or no categories ends the whole method. Scopes already
            // processed are dropped with it, and no care-scope clause is added at all.
            if (ListUtil.isEmpty(careAreaIds) || ListUtil.isEmpty(careCategoryKeys)) {
                return;
            }
            List<WhereCondition> orAreaIdConditions = new ArrayList<>();
            for (Long careAreaId : careAreaIds) {
                // Each area id becomes a LIKE on area_path_and_id, built by QueryUtils.wrapLike
                // with "/" as the separator. This is the same pattern applyFilter uses for its
                // area path filters.
                orAreaIdConditions.add(BuildingIssueDao.Properties.Area_path_and_id.like(QueryUtils.wrapLike(careAreaId.toString(), "/")));
            }
            WhereCondition whereAreaCondition;
            // greenDAO's or() takes two conditions plus varargs. So one clause is used as it is,
            // two are passed directly, and five give or(c0, c1, [c2, c3, c4]). The list here has
            // at least one entry because of the empty check above.
            switch (orAreaIdConditions.size()) {
                case 1:
                    whereAreaCondition = orAreaIdConditions.get(0);
                    break;
                case 2:
                    whereAreaCondition = builder.or(orAreaIdConditions.get(0), orAreaIdConditions.get(1));
                    break;
                default:
                    WhereCondition where = orAreaIdConditions.get(0);
                    WhereCondition[] whereConditions = new WhereCondition[orAreaIdConditions.size() - 2];
                    for (int i = 2; i < orAreaIdConditions.size(); i++) {
                        whereConditions[i - 2] = orAreaIdConditions.get(i);
                    }
                    whereAreaCondition = builder.or(where, orAreaIdConditions.get(1), whereConditions);
                    break;
            }
            List<WhereCondition> orCategoryConditions = new ArrayList<>();
            for (String careCategoryKey : careCategoryKeys) {
                orCategoryConditions.add(BuildingIssueDao.Properties.Category_path_and_key.like(
                        QueryUtils.wrapLike(careCategoryKey, "/")));
            }
            WhereCondition whereCategoryCondition;
            switch (orCategoryConditions.size()) {
                case 1:
                    whereCategoryCondition = orCategoryConditions.get(0);
                    break;
                case 2:
                    whereCategoryCondition = builder.or(orCategoryConditions.get(0), orCategoryConditions.get(1));
                    break;
                default:
                    WhereCondition begin = orCategoryConditions.get(0);
                    WhereCondition[] whereConditions = new WhereCondition[orCategoryConditions.size() - 2];
                    for (int i = 2; i < orCategoryConditions.size(); i++) {
                        whereConditions[i - 2] = orCategoryConditions.get(i);
                    }
                    whereCategoryCondition = builder.or(begin, orCategoryConditions.get(1), whereConditions);
                    break;
            }
            // Each scope adds exactly one AND clause, so this list has as many entries as the list
            // of scopes.
            combineOrWhereCondition.add(builder.and(whereAreaCondition, whereCategoryCondition));
        }
        // whereOr follows the same two-plus-varargs shape. Where calls made on the same builder
        // are ANDed in greenDAO, so this OR group narrows every other filter that is applied.
        switch (combineOrWhereCondition.size()) {
            case 1:
                builder.where(combineOrWhereCondition.get(0));
                break;
            case 2:
                builder.whereOr(combineOrWhereCondition.get(0), combineOrWhereCondition.get(1));
                break;
            default:
                WhereCondition where = combineOrWhereCondition.get(0);
                WhereCondition[] whereConditions = new WhereCondition[combineOrWhereCondition.size() - 2];
                for (int i = 2; i < combineOrWhereCondition.size(); i++) {
                    whereConditions[i - 2] = combineOrWhereCondition.get(i);
                }
                builder.whereOr(where, combineOrWhereCondition.get(1), whereConditions);
                break;
        }
    }


    /**
     * Splits the comma-joined attachment, audio and memo audio strings of every log into one flat
     * list, in log order. Null or empty strings add nothing, and duplicate md5s are kept.
     */
    private List<String> collectFileMd5s(List<BuildingIssueLog> logs) {
        List<String> mediaInfoList = new ArrayList<>();
        for (BuildingIssueLog log : logs) {
            // TextUtils.isEmpty covers both null and "", so logs that have no attachments are
            // skipped instead of adding one empty entry.
            if (!TextUtils.isEmpty(log.getAttachment_md5_list())) {
                for (String md5 : Arrays.asList(log.getAttachment_md5_list().split(","))) {
                    mediaInfoList.add(md5);
                }
            }

            if (!TextUtils.isEmpty(log.getAudio_md5_list())) {
                String[] audioMd5List = log.getAudio_md5_list().split(",");
                for (String audioMd5 : audioMd5List) {
                    mediaInfoList.add(audioMd5);
                }
            }

            if (!TextUtils.isEmpty(log.getMemo_audio_md5_list())) {
                String[] audioMd5List = log.getMemo_audio_md5_list().split(",");
                for (String audioMd5 : audioMd5List) {
                    mediaInfoList.add(audioMd5);
                }
            }
        }

        return mediaInfoList;
    }

    /**
     * Builds the diff log from the old and new issue and inserts it as one row. Callers pass the
     * log time that saveIssue has already adjusted.
     */
    private void insertIssueLog(BuildingIssue issue, BuildingIssue oldIssue, String attachmentMd5List, List<MediaMd5> photoInfoList, String desc, String audioMd5List, Long createTime, boolean isModifyCheckItem, SaveDescInfo descInfo) {
        BuildingIssueLog issueLog = buildIssueLog(issue, oldIssue, attachmentMd5List, photoInfoList, desc, audioMd5List, createTime, isModifyCheckItem, descInfo);
        issueLogDao().insert(issueLog);
    }

    /**
     * Project and task ids come from the stored issue, so the issue must already be saved under
     * this uuid. All audio logs are inserted in one transaction.
     */
    private void insertAudioLogs(String recheckIssueUuid, List<AudioInfo> audioInfoList) {
        BuildingIssue issue = loadIssue(recheckIssueUuid);
        List<BuildingIssueLog> logs = buildAudioLogs(
                recheckIssueUuid, issue.getProject_id(), issue.getTask_id(), audioInfoList);

        issueLogDao().insertInTx(logs);
    }

    /**
     * The first call creates the instance, and doing so also resolves taskService through ARouter.
     * Later calls return that same object.
     */
    public static BuildingIssueManager getInstance() {
        if (instance == null) {
            instance = new BuildingIssueManager();
        }
        return instance;
    }

    /**
     * Only issues in status 20 or 30 are changed. Each one goes back through saveIssue with the
     * new repairer, and a contactId of 0 gives status 20 while any other value gives 30. Every
     * issue that changes also gets its own log row and task upload flag.
     */
    public void updateRepairer(List<String> issueUuids, Long contactId) {
        if (issueUuids == null || issueUuids.isEmpty()) {
            return;
        }

        List<BuildingIssue> issues = loadIssuesByUuids(issueUuids);
        for (BuildingIssue issue : issues) {
            // Issues in any other status are skipped without an error, so the method may change
            // fewer issues than the uuids it was given.
            if (issue.getStatus() == 30 || issue.getStatus() == 20) {
                SaveIssueInfo info = new SaveIssueInfo();
                info.setUuid(issue.getUuid());
                info.setRepairerId(contactId);
                info.setStatus(contactId == 0L ? 20 : 30); // 分配处理人后才能是已分配状态

                SaveDescInfo descInfo = new SaveDescInfo();
                saveIssue(info, descInfo);
            }
        }
    }

    /**
     * Unlike updateRepairer, this sets the planned end time on every issue it finds, whatever its
     * status. An empty SaveDescInfo leaves content and media alone, but a log row is still
     * written.
     */
    public void updateRepairTime(List<String> issueUuidList, Long repairTime) {
        if (ListUtil.isEmpty(issueUuidList)) {
            return;
        }
        // Uuids that are not stored locally produce no row here, so they are skipped without an
        // error.
        List<BuildingIssue> issues = loadIssuesByUuids(issueUuidList);
        for (BuildingIssue issue : issues) {
            SaveIssueInfo info = new SaveIssueInfo();
            info.setUuid(issue.getUuid());
            info.setRepairTime(repairTime);

            SaveDescInfo descInfo = new SaveDescInfo();
            saveIssue(info, descInfo);
        }
    }

    /**
     * The DAO is fetched from the current session on every call and never stored in a field.
     */
    private BuildingIssueDao issueDao() {
        return UserDatabase.getInstance().getDaoSession().getBuildingIssueDao();
    }

    private BuildingIssueFieldDao issueFieldDao() {
        return UserDatabase.getInstance().getDaoSession().getBuildingIssueFieldDao();
    }


    private BuildingIssueLogDao issueLogDao() {
        return UserDatabase.getInstance().getDaoSession().getBuildingIssueLogDao();
    }

    // 将图片信息列表转换成图片列表用于保存/上传到服务器
    public List<MediaMd5> convertPhotos(List<PhotoInfo> photoInfoList) {
        // Null input gives an empty list and never null. The output keeps the input order, with
        // one MediaMd5 per PhotoInfo.
        List<MediaMd5> photoList = new ArrayList<>();
        if (photoInfoList != null) {
            for (PhotoInfo photoInfo : photoInfoList) {
                photoList.add(MediaConverterKt.toMediaMd5(photoInfo));
            }

        }
        return photoList;
    }


    /**
     * Builds a log row but does not save it. The row has a status and no field changes: every
     * detail value is the -1 or "-1" marker that buildIssueLog uses for values that did not
     * change. Unlike buildIssueLog, update_at is the current time, client_create_at is 0, and memo
     * audio is null.
     */
    public BuildingIssueLog createIssueLog(String uuid, Long projectId, Long taskId, int status) {
        BuildingIssueLog issueLog = new BuildingIssueLog();

        issueLog.setUuid(StringUtils.generateUuid());
        issueLog.setProject_id(projectId);
        issueLog.setTask_id(taskId);
        issueLog.setSender_id(UserSession.getInstance().getUserId());
        issueLog.setDesc("");
        issueLog.setAttachment_md5_list("");
        issueLog.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        issueLog.setUpload_flag(1);
        issueLog.setIssue_uuid(uuid);
        issueLog.setAudio_md5_list("");
        issueLog.setMemo_audio_md5_list(null);
        // 0 here, where buildIssueLog uses the log time that saveIssue passes in and audio logs
        // use the audio's own creation time.
        issueLog.setClient_create_at(0L);
        issueLog.setStatus(status);

        BuildingIssueLogDetail logDetail = new BuildingIssueLogDetail();
        logDetail.setArea_id(-1L);
        logDetail.setPos_x(-1);
        logDetail.setPos_y(-1);
        logDetail.setType(-1);
        logDetail.setPlan_end_on(-1L);
        logDetail.setEnd_on(-1L);
        logDetail.setCondition(-1);
        logDetail.setCategory_cls(-1);
        logDetail.setPartner_id(-1L);
        logDetail.setRepairer_id(-1L);
        logDetail.setRepairer_follower_ids("-1");
        logDetail.setCategory_key("-1");
        logDetail.setDrawing_md5("-1");
        logDetail.setCheck_item_key("-1");
        logDetail.setIssue_reason(-1L);
        logDetail.setIssue_reason_detail("-1");
        logDetail.setIssue_suggest("-1");
        logDetail.setPotential_risk("-1");
        logDetail.setPreventive_action_detail("-1");
        // md5 of "-1" + "-1". This is the same value buildIssueLog computes when both the category
        // key and the check item key fall back to "-1".
        logDetail.setCheck_item_md5(FileUtil.md5("-1-1"));
        logDetail.setDesc("-1");
        logDetail.setMedia_info(new ArrayList<>());
        logDetail.setMedia_md5_list("-1");

        issueLog.setDetail(logDetail);
        return issueLog;
    }

    /**
     * Returns a log row that has not been saved. With no oldIssue, every detail field holds the
     * new value. Otherwise a value equal to its old one is written as -1 or "-1", so the detail
     * carries only what changed. A few fields follow their own rules, noted below.
     */
    public BuildingIssueLog buildIssueLog(BuildingIssue issue, BuildingIssue oldIssue, String attachmentMd5List, List<MediaMd5> photoInfoList, String desc, String audioMd5List, Long createTime, boolean isModifyCheckItem, SaveDescInfo descInfo) {
        BuildingIssueLog issueLog = new BuildingIssueLog();

        issueLog.setUuid(StringUtils.generateUuid());
        issueLog.setProject_id(issue.getProject_id());
        issueLog.setTask_id(issue.getTask_id());
        issueLog.setSender_id(UserSession.getInstance().getUserId());
        issueLog.setDesc(desc);
        issueLog.setAttachment_md5_list(attachmentMd5List);
        issueLog.setMedia_md5_list(photoInfoList);
        issueLog.setClient_create_at(createTime);
        issueLog.setUpdate_at(createTime);
        issueLog.setUpload_flag(1);
        issueLog.setIssue_uuid(issue.getUuid());
        issueLog.setAudio_md5_list(audioMd5List);
        issueLog.setMemo_audio_md5_list("");

        // New issue: resolveStatusCode(INTEGER_INVALID_NUMBER, new status). Changed status:
        // resolveStatusCode(old, new). Unchanged status: 990, the same code the audio memo logs
        // use.
        if (oldIssue == null) {
            issueLog.setStatus(IssueStatusMapper.resolveStatusCode(DefaultValues.INTEGER_INVALID_NUMBER, issue.getStatus()));
        } else if (!oldIssue.getStatus().equals(issue.getStatus())) {
            issueLog.setStatus(IssueStatusMapper.resolveStatusCode(oldIssue.getStatus(), issue.getStatus()));
        } else {
            // Status is compared with equals on the boxed values. An edit that keeps, say, status
            // 30 therefore logs 990.
            issueLog.setStatus(990);
        }

        BuildingIssueLogDetail logDetail = new BuildingIssueLogDetail();
        // Each condition is true only when oldIssue exists and the value did not change, and then
        // -1 is written. For example, area 5 before and after logs -1, area 5 changed to 7 logs 7,
        // and a new issue logs its own area.
        logDetail.setArea_id((oldIssue != null ? oldIssue.getArea_id().equals(issue.getArea_id()) : false) ? -1L : issue.getArea_id());
        logDetail.setPos_x((oldIssue != null ? oldIssue.getPos_x().equals(issue.getPos_x()) : false) ? -1 : issue.getPos_x());
        logDetail.setPos_y((oldIssue != null ? oldIssue.getPos_y().equals(issue.getPos_y()) : false) ? -1 : issue.getPos_y());
        // Type is compared with ==, where the other fields use equals. The same rule applies: an
        // unchanged type logs -1.
        logDetail.setType((oldIssue != null ? oldIssue.getType() == issue.getType() : false) ? -1 : issue.getType());
        logDetail.setPlan_end_on((oldIssue != null ? oldIssue.getPlan_end_on().equals(issue.getPlan_end_on()) : false) ? -1L : issue.getPlan_end_on());
        logDetail.setEnd_on((oldIssue != null ? oldIssue.getEnd_on().equals(issue.getEnd_on()) : false) ? -1L : issue.getEnd_on());
        logDetail.setCondition((oldIssue != null ? oldIssue.getCondition().equals(issue.getCondition()) : false) ? -1 : issue.getCondition());

        logDetail.setCategory_cls((oldIssue != null ? oldIssue.getCategory_cls().equals(issue.getCategory_cls()) : false) ? -1 : issue.getCategory_cls());

        // When the issue has no partner, partner_id is not set on the detail here. When a partner
        // exists, -1 marks it as unchanged.
        if (issue.getPartner_id() != null) {
            logDetail.setPartner_id((oldIssue != null ? issue.getPartner_id().equals(oldIssue.getPartner_id()) : false) ? -1L : issue.getPartner_id());
        }

        // Repairer and followers are logged as a pair. If neither changed, both become -1 unless
        // isModifyCheckItem forces the current values in. A change to either one logs both current
        // values. Followers are compared with QueryUtils.isSameIdList, not by string equality.
        if (oldIssue != null && oldIssue.getRepairer_id().equals(issue.getRepairer_id()) && QueryUtils.isSameIdList(oldIssue.getRepairer_follower_ids(), issue.getRepairer_follower_ids())) {
            if (isModifyCheckItem) {
                logDetail.setRepairer_id(issue.getRepairer_id());
                logDetail.setRepairer_follower_ids(issue.getRepairer_follower_ids());
            } else {
                logDetail.setRepairer_id(-1L);
                logDetail.setRepairer_follower_ids("-1");
            }
        } else {
            logDetail.setRepairer_id(issue.getRepairer_id());
            logDetail.setRepairer_follower_ids(issue.getRepairer_follower_ids());
        }

        // The category key is logged for a new issue, or when the old key was non-empty and
        // differs. When the old key was empty, "-1" is written even if a key is now set.
        if (oldIssue == null || (!TextUtils.isEmpty(oldIssue.getCategory_key()) && !oldIssue.getCategory_key().equals(issue.getCategory_key()))) {
            logDetail.setCategory_key(issue.getCategory_key());
        } else {
            logDetail.setCategory_key("-1");
        }

        // The same rule as the category key: the drawing md5 is logged only for a new issue, or
        // when a non-empty old md5 changed.
        if (oldIssue == null || (!TextUtils.isEmpty(oldIssue.getDrawing_md5()) && !oldIssue.getDrawing_md5().equals(issue.getDrawing_md5()))) {
            logDetail.setDrawing_md5(issue.getDrawing_md5());
        } else {
            logDetail.setDrawing_md5("-1");
        }


        // The same rule again, applied to the check item key.
        if (oldIssue == null || (!TextUtils.isEmpty(oldIssue.getCheck_item_key()) && !oldIssue.getCheck_item_key().equals(issue.getCheck_item_key()))) {
            logDetail.setCheck_item_key(issue.getCheck_item_key());
        } else {
            logDetail.setCheck_item_key("-1");
        }

        // 保存问题细节，没有旧的问题细节时记录新的值
        boolean noOldIssueDetail = oldIssue == null || oldIssue.getDetail() == null;

        // issue_reason
        if (!noOldIssueDetail && (oldIssue.getDetail().getIssue_reason() == null
                || oldIssue.getDetail().getIssue_reason().equals(issue.getDetail().getIssue_reason()))) {
            // For each detail field, when an old detail exists, -1 or "-1" is written if the old
            // value is null or equals the new one; otherwise the new value is written. For
            // example, an old reason of null with a new reason of 3 logs -1, and an old reason of
            // 2 logs 3.
            logDetail.setIssue_reason(-1L);
        } else {
            logDetail.setIssue_reason(issue.getDetail().getIssue_reason());
        }

        // issue_reason_detail
        if (!noOldIssueDetail && (oldIssue.getDetail().getIssue_reason_detail() == null
                || oldIssue.getDetail().getIssue_reason_detail().equals(issue.getDetail().getIssue_reason_detail()))) {
            // The same rule as issue_reason, here and for the three text fields that follow.
            logDetail.setIssue_reason_detail("-1");
        } else {
            logDetail.setIssue_reason_detail(issue.getDetail().getIssue_reason_detail());
        }

        // issue_suggest
        if (!noOldIssueDetail && (oldIssue.getDetail().getIssue_suggest() == null
                || oldIssue.getDetail().getIssue_suggest().equals(issue.getDetail().getIssue_suggest()))) {
            logDetail.setIssue_suggest("-1");
        } else {
            logDetail.setIssue_suggest(issue.getDetail().getIssue_suggest());
        }

        // potential_risk
        if (!noOldIssueDetail && (oldIssue.getDetail().getPotential_risk() == null
                || oldIssue.getDetail().getPotential_risk().equals(issue.getDetail().getPotential_risk()))) {
            logDetail.setPotential_risk("-1");
        } else {
            logDetail.setPotential_risk(issue.getDetail().getPotential_risk());
        }

        // preventive_action_detail
        if (!noOldIssueDetail && (oldIssue.getDetail().getPreventive_action_detail() == null
                || oldIssue.getDetail().getPreventive_action_detail().equals(issue.getDetail().getPreventive_action_detail()))) {
            logDetail.setPreventive_action_detail("-1");
        } else {
            logDetail.setPreventive_action_detail(issue.getDetail().getPreventive_action_detail());
        }

        // Each key falls back from the new issue to the old issue and then to "-1". A category "A"
        // with no check item on either issue gives md5("A-1"), and neither key gives md5("-1-1").
        String categoryKey = !TextUtils.isEmpty(issue.getCategory_key()) ? issue.getCategory_key() : (oldIssue != null && !TextUtils.isEmpty(oldIssue.getCategory_key()) ? oldIssue.getCategory_key() : "-1");
        String checkItemKey = !TextUtils.isEmpty(issue.getCheck_item_key()) ? issue.getCheck_item_key() : (oldIssue != null && !TextUtils.isEmpty(oldIssue.getCheck_item_key()) ? oldIssue.getCheck_item_key() : "-1");
        // The md5 is always set, even when both keys changed, so every log carries a check item
        // fingerprint.
        logDetail.setCheck_item_md5(FileUtil.md5(categoryKey + checkItemKey));

        // The log is built before saveIssue turns status 80 into 50, so this branch sees 80 and
        // keeps desc as the revoke reason.
        if (issue.getStatus() == 80) {
            logDetail.setRevoke_reason(desc);
        } else {
            logDetail.setRevoke_reason("-1");
        }

        // The detail description is filled only when a base description was given. That matches
        // the case where saveIssue replaced the issue's content.
        if (!TextUtils.isEmpty(descInfo.getBaseDesc())) {
            logDetail.setDesc(issue.getContent());
        } else {
            logDetail.setDesc("-1");
        }

        // The same non-null rule as in saveIssue applies. A present base photo list, even an empty
        // one, logs the issue's media both as objects and as Gson JSON; otherwise the log gets an
        // empty list and "-1".
        if (descInfo.getBasePhotoInfoList() != null) {
            logDetail.setMedia_info(issue.getMedia_md5_list());
            logDetail.setMedia_md5_list(new Gson().toJson(issue.getMedia_md5_list()));
        } else {
            logDetail.setMedia_info(new ArrayList<>());
            logDetail.setMedia_md5_list("-1");
        }

        issueLog.setDetail(logDetail);
        return issueLog;
    }

    /**
     * Builds one log row per audio, none of them saved. Each row has status 990 and every detail
     * field set to the unchanged marker, and the only content is the memo md5 and the audio's own
     * creation time. Insertion is left to the caller.
     */
    public List<BuildingIssueLog> buildAudioLogs(String recheckIssueUuid, Long projectId, Long taskId,
                                                 List<AudioInfo> audioInfoList) {
        List<BuildingIssueLog> audioMemoLogs = new ArrayList<>();

        for (AudioInfo audioInfo : audioInfoList) {
            BuildingIssueLog issueLog = new BuildingIssueLog();
            String Uuid = StringUtils.generateUuid();

            issueLog.setUuid(Uuid);
            issueLog.setProject_id(projectId);
            issueLog.setTask_id(taskId);
            issueLog.setSender_id(UserSession.getInstance().getUserId());
            issueLog.setDesc("");
            issueLog.setAttachment_md5_list("");
            issueLog.setPhoto_info(null);
            issueLog.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
            issueLog.setUpload_flag(1);
            issueLog.setIssue_uuid(recheckIssueUuid);
            issueLog.setAudio_md5_list("");
            // Each log carries exactly one audio md5. collectFileMd5s later reads this field to
            // find the file to delete.
            issueLog.setMemo_audio_md5_list(audioInfo.getMd5());
            issueLog.setClient_create_at(audioInfo.getCreateTime());
            // 990 is the same code buildIssueLog gives an edit that keeps its status, so these
            // logs show up as changes without a status change.
            issueLog.setStatus(990);

            BuildingIssueLogDetail logDetail = new BuildingIssueLogDetail();
            logDetail.setArea_id(-1L);
            logDetail.setPos_x(-1);
            logDetail.setPos_y(-1);
            logDetail.setType(-1);
            logDetail.setPlan_end_on(-1L);
            logDetail.setEnd_on(-1L);
            logDetail.setCondition(-1);
            logDetail.setCategory_cls(-1);
            logDetail.setRepairer_id(-1L);
            logDetail.setRepairer_follower_ids("-1");
            logDetail.setCategory_key("-1");
            logDetail.setDrawing_md5("-1");
            logDetail.setCheck_item_key("-1");
            logDetail.setIssue_reason(-1L);
            logDetail.setIssue_reason_detail("-1");
            logDetail.setIssue_suggest("-1");
            logDetail.setPotential_risk("-1");
            logDetail.setPreventive_action_detail("-1");
            logDetail.setCheck_item_md5(FileUtil.md5("-1-1"));
            logDetail.setRevoke_reason("-1");
            logDetail.setDesc("-1");
            logDetail.setMedia_info(new ArrayList<>());
            logDetail.setMedia_md5_list("-1");

            issueLog.setDetail(logDetail);

            audioMemoLogs.add(issueLog);
        }
        return audioMemoLogs;
    }


    // 删除issue, 但没发上传服务器
    public void deleteIssue(String uuid) {
        // If the uuid is unknown, nothing happens. The same is true for an issue that
        // IssueStatusHelper does not report as unsynced, so only issues that are not yet synced
        // get removed.
        BuildingIssue issue = issueDao().load(uuid);
        if (issue == null) {
            return;
        }

        // This check comes before any delete, so a synced issue keeps its logs and files.
        if (!IssueStatusHelper.getInstance().isNotSynced(issue)) {
            return;
        }

        // The logs are read through the entity's relation, and their md5s are gathered before
        // deleteInTx removes the rows. After that the md5 strings can no longer be read.
        List<BuildingIssueLog> logs = issue.getIssueLogs();
        // 删除图片
        List<String> md5List = collectFileMd5s(logs);
        // 1. 删除操作日志
        issueLogDao().deleteInTx(logs);

        // 2. 删除附件信息
        List resourcesToDelete = ((FileResourceService) ARouter.getInstance().navigation(FileResourceService.class)).getResourcesByMd5s(md5List);
        // Files are deleted under the session user's id, while deleteIssuesByTasks takes the user
        // id as a parameter.
        FileDeleteService fileDeleteService = (FileDeleteService) ARouter.getInstance().navigation(FileDeleteService.class);
        fileDeleteService.deleteFiles(UserSession.getInstance().getUserId(), resourcesToDelete);

        // 3. 删除问题
        issueDao().delete(issue);

        BuildingIssueSearchService buildingIssueSearchService = (BuildingIssueSearchService) ARouter.getInstance().navigation(BuildingIssueSearchService.class);
        buildingIssueSearchService.deleteIssueByUuid(issue.getUuid());

        // The task is checked again after the removal. If no unuploaded issues remain, its upload
        // flag is cleared with false, which undoes the flag set by saveIssue.
        BuildingTask task = taskService.getTask(issue.getTask_id());
        if (!IssueUploadHelper.getInstance().hasUnuploadedIssues(task)) {
            List<Long> taskIds = new ArrayList<>();
            taskIds.add(task.getTask_id());

            taskService.markTasksToUpload(taskIds, false);
        }
    }

    /**
     * Unlike deleteIssue, this removes every matching issue whatever its sync state. It deletes
     * files under the given userId and does not touch the search service or task flags. Issues go
     * before logs, which is harmless here because the logs were collected first.
     */
    public void deleteIssuesByTasks(Long userId, List<Long> taskIds) {
        IssueFilterCondition condition = new IssueFilterCondition();
        condition.setTaskIds(taskIds);

        // The filter sets only task ids, and applyFilter ignores a null or empty list. An empty
        // taskIds list therefore adds no task filter, and every issue matches.
        List<BuildingIssue> issues = queryIssues(condition);

        // Null and empty log lists are skipped, so collectFileMd5s only ever sees real log rows.
        List<BuildingIssueLog> logs = new ArrayList<>();
        for (BuildingIssue issue : issues) {
            List<BuildingIssueLog> tmpLogs = issue.getIssueLogs();
            if (tmpLogs != null && !tmpLogs.isEmpty()) {
                logs.addAll(issue.getIssueLogs());
            }
        }

        // 删除图片
        List<String> md5List = collectFileMd5s(logs);

        // 2. 删除附件信息
        List resourcesToDelete = ((FileResourceService) ARouter.getInstance().navigation(FileResourceService.class)).getResourcesByMd5s(md5List);
        // Resources are looked up by md5 before anything is deleted, so files shared with logs of
        // other tasks are included if their md5 matches.
        FileDeleteService fileDeleteService = (FileDeleteService) ARouter.getInstance().navigation(FileDeleteService.class);
        fileDeleteService.deleteFiles(userId, resourcesToDelete);

        Logger.log("should delete issues size = " + issues.size());

        // 3. 删除问题
        issueDao().deleteInTx(issues);

        // 1. 删除操作日志
        issueLogDao().deleteInTx(logs);
    }


    /**
     * Loads by the uuid key and returns null when no row exists.
     */
    public BuildingIssue loadIssue(String issueUuid) {
        return issueDao().load(issueUuid);
    }

    /**
     * Copies only the fields the info carries. A null value or an empty string leaves the issue's
     * value alone, so no field can be cleared through this method. The detail setters assume
     * issue.getDetail() is non-null, which saveIssue guarantees for new issues.
     */
    public void applyIssueInfo(SaveIssueInfo issueInfo, BuildingIssue issue, BuildingIssue oldIssue) {
        //地点
        if (issueInfo.getAreaId() != null) {
            // The area path is recomputed from AreaCache every time the area is set, so the
            // path-based LIKE filters in applyFilter follow the new area.
            Area area = AreaCache.getInstance().loadArea(issueInfo.getAreaId());

            issue.setArea_id(area.getId());
            issue.setArea_path_and_id(AreaCache.getInstance().getAreaPath(area));

            String drawing_md5;
            // In house mode the drawing always comes from getParentDrawingMd5. Otherwise the
            // area's own drawing is used when it is non-empty, and the parent lookup when it is
            // not. The final setter stores whichever result it got.
            if (TaskTypeHelper.isHouseMode()) {
                // 房屋验收 area的drawing_m5d没有用
                drawing_md5 = AreaCache.getInstance().getParentDrawingMd5(issueInfo.getAreaId());
            } else {
                // 默认逻辑 如果area没有关联图纸，则向上寻找关联的图纸
                drawing_md5 = AreaCache.getInstance().loadArea(issueInfo.getAreaId()).getDrawing_md5();
                if (!TextUtils.isEmpty(drawing_md5)) {
                    issue.setDrawing_md5(drawing_md5);
                } else {
                    drawing_md5 = AreaCache.getInstance().getParentDrawingMd5(issueInfo.getAreaId());
                }
            }
            issue.setDrawing_md5(drawing_md5);
        }

        // Category key and category path are set together, so filters on Category_path_and_key
        // match the same key the issue stores.
        if (!TextUtils.isEmpty(issueInfo.getCategoryKey())) {
            issue.setCategory_key(issueInfo.getCategoryKey());

            issue.setCategory_path_and_key(CategoryCache.getInstance().getCategoryPath(issueInfo.getCategoryKey()));
        }

        if (!TextUtils.isEmpty(issueInfo.getCheckItemKey())) {
            issue.setCheck_item_key(issueInfo.getCheckItemKey());
        }

        // Only a non-null partner is copied here. saveIssue's edit branch has already copied it,
        // null included.
        if (null != issueInfo.getPartner_id()) {
            issue.setPartner_id(issueInfo.getPartner_id());
        }

        // 责任人
        if (issueInfo.getRepairerId() != null) {
            // The repairer and the followers are set independently. Changing only one still makes
            // buildIssueLog log both.
            issue.setRepairer_id(issueInfo.getRepairerId());
        }

        if (issueInfo.getRepairerFollowerIds() != null) {
            issue.setRepairer_follower_ids(issueInfo.getRepairerFollowerIds());
        }

        // 整改结束时间
        if (issueInfo.getRepairTime() != null) {
            issue.setPlan_end_on(issueInfo.getRepairTime());
        }

        // 状况
        if (issueInfo.getCondition() != null) {
            issue.setCondition(issueInfo.getCondition());
        }

        if (issueInfo.getType() != null) {
            issue.setType(issueInfo.getType());
        }

        // The status set here is what buildIssueLog compares against the old status, and what
        // saveIssue checks for 80 afterwards.
        if (issueInfo.getStatus() != null) {
            issue.setStatus(issueInfo.getStatus());
        }

        if (issueInfo.getPos_x() != null) {
            issue.setPos_x(issueInfo.getPos_x());
        }

        if (issueInfo.getPos_y() != null) {
            issue.setPos_y(issueInfo.getPos_y());
        }


        // issue_reason needs only a non-null value to be set, while the text fields below are
        // skipped when empty.
        if (issueInfo.getIssue_reason() != null) {
            issue.getDetail().setIssue_reason(issueInfo.getIssue_reason());
        }

        // Because of the isEmpty checks, an empty string cannot clear a detail text once it has
        // been set.
        if (!TextUtils.isEmpty(issueInfo.getIssue_reason_detail())) {
            issue.getDetail().setIssue_reason_detail(issueInfo.getIssue_reason_detail());
        }

        if (!TextUtils.isEmpty(issueInfo.getIssue_suggest())) {
            issue.getDetail().setIssue_suggest(issueInfo.getIssue_suggest());
        }

        if (!TextUtils.isEmpty(issueInfo.getPotential_risk())) {
            issue.getDetail().setPotential_risk(issueInfo.getPotential_risk());
        }

        if (!TextUtils.isEmpty(issueInfo.getPreventive_action_detail())) {
            issue.getDetail().setPreventive_action_detail(issueInfo.getPreventive_action_detail());
        }

    }


    /**
     * Reads field rows by project id and field id and uses the first one. The field is enabled
     * when its required status or its display status equals AppConstants.Defaults.defaultLevel.
     */
    public boolean isFieldEnabled(long projectId, int fieldId) {
        QueryBuilder<BuildingIssueField> queryBuilder = issueFieldDao().queryBuilder();
        queryBuilder
                .where(BuildingIssueFieldDao.Properties.Project_id.eq(projectId))
                .where(BuildingIssueFieldDao.Properties.Field_id.eq(fieldId));
        List<BuildingIssueField> issueFieldList = queryBuilder.list();

        // Only the first row counts when several match; later rows are never read.
        if (!ListUtil.isEmpty(issueFieldList)) {
            BuildingIssueField field = issueFieldList.get(0);
            if (field.getRequired_status() == AppConstants.Defaults.defaultLevel) {
                return true;
            }
            return field.getDisplay_status() == AppConstants.Defaults.defaultLevel;
        }

        // With no field row stored for the project, every field counts as enabled.
        return true;
    }

    /**
     * Runs the uuid IN query and returns the rows in database order, not input order. Uuids that
     * are not stored add nothing.
     */
    public List<BuildingIssue> loadIssuesByUuids(List<String> issueUuids) {
        List<BuildingIssue> ret;
        // Above 900 uuids, a copy of the list is split by QueryUtils.partitionList and each batch
        // is queried on its own, one IN clause per batch. The results are joined batch by batch.
        if (issueUuids.size() > 900) {
            ret = new ArrayList<>();

            // 分批读取
            List<List<String>> splitedUuidsList = QueryUtils.partitionList(new ArrayList<>(issueUuids));
            for (List<String> splitedUuids : splitedUuidsList) {
                List<BuildingIssue> issues =
                        issueDao()
                                .queryBuilder()
                                .where(BuildingIssueDao.Properties.Uuid.in(splitedUuids))
                                .build()
                                .list();

                ret.addAll(issues);
            }
        } else {
            ret = issueDao()
                    .queryBuilder()
                    .where(BuildingIssueDao.Properties.Uuid.in(issueUuids))
                    .build()
                    .list();
        }

        return ret;
    }

    /**
     * Adds a condition to qb for each filter field that is set. Separate where calls are ANDed,
     * and each group of alternatives is ORed through whereOr. A null condition only sets distinct,
     * so the query matches every issue.
     */
    private void applyFilter(QueryBuilder qb, IssueFilterCondition condition) {
        // Set before the null check, so distinct applies even when there is no condition.
        qb.distinct();
        if (condition == null) {
            return;
        }

        if (condition.getProjectId() != null) {
            qb.where(BuildingIssueDao.Properties.Project_id.eq(condition.getProjectId()));
        }

        if (condition.getTaskId() != null) {
            qb.where(BuildingIssueDao.Properties.Task_id.eq(condition.getTaskId()));
        }

        if (condition.getTaskIds() != null && condition.getTaskIds().size() > 0) {
            qb.where(BuildingIssueDao.Properties.Task_id.in(condition.getTaskIds()));
        }

        if (condition.getCheckItemKey() != null) {
            qb.where(BuildingIssueDao.Properties.Check_item_key.eq(condition.getCheckItemKey()));
        }

        if (condition.getSenderId() != null) {
            qb.where(BuildingIssueDao.Properties.Sender_id.eq(condition.getSenderId()));
        }

        // Category keys and check item keys form one OR group. An issue passes if its category
        // path matches any category key or its check item path matches any check item key.
        if (condition.getCategoryKeyList() != null || condition.getCheckItemKeyList() != null) {
            List<String> categoryKeyList = condition.getCategoryKeyList();
            List<String> checkItemKeyList = condition.getCheckItemKeyList();
            int categoryCount = categoryKeyList == null ? 0 : categoryKeyList.size();
            int checkItemCount = checkItemKeyList == null ? 0 : checkItemKeyList.size();
            int conditionCount = categoryCount + checkItemCount;
            // Category clauses take the first slots and check item clauses follow them. Two
            // categories and one check item give whereOr(c0, c1, [i0]).
            WhereCondition[] whereCondition = new WhereCondition[conditionCount];
            for (int i = 0; i < categoryCount; ++i) {
                whereCondition[i] = BuildingIssueDao.Properties.Category_path_and_key.like(QueryUtils.wrapLike(categoryKeyList.get(i), "/"));
            }

            for (int i = 0; i < checkItemCount; ++i) {
                whereCondition[categoryCount + i] = BuildingIssueDao.Properties.Check_item_path_and_key.like(QueryUtils.wrapLike(checkItemKeyList.get(i), "/"));
            }

            switch (conditionCount) {
                case 1:
                    qb.where(whereCondition[0]);
                    break;
                case 2:
                    qb.whereOr(whereCondition[0], whereCondition[1]);
                    break;
                default:
                    WhereCondition[] other = new WhereCondition[conditionCount - 2];
                    for (int i = 2; i < conditionCount; ++i) {
                        other[i - 2] = whereCondition[i];
                    }

                    qb.whereOr(whereCondition[0], whereCondition[1], other);
                    break;
            }
        }

        // 未指派
        if (condition.getRepairerId() != null) {
            // AppConstants.defaultId selects unassigned issues: the repairer is null,
            // LONG_INVALID_NUMBER or 0, and the followers are null or "". Any other id matches as
            // the repairer, or through a LIKE on the follower ids.
            if (condition.getRepairerId().equals(AppConstants.defaultId)) {
                WhereCondition condition2 = qb.or(BuildingIssueDao.Properties.Repairer_id.isNull(),
                        BuildingIssueDao.Properties.Repairer_id.eq(DefaultValues.LONG_INVALID_NUMBER),
                        BuildingIssueDao.Properties.Repairer_id.eq(0));

                WhereCondition condition3 = qb.or(BuildingIssueDao.Properties.Repairer_follower_ids.isNull(),
                        BuildingIssueDao.Properties.Repairer_follower_ids.eq(""));

                qb.where(condition2, condition3);
            } else {
                qb.whereOr(BuildingIssueDao.Properties.Repairer_id.eq(condition.getRepairerId()),
                        BuildingIssueDao.Properties.Repairer_follower_ids.like(
                                QueryUtils.wrapLike(String.valueOf(condition.getRepairerId()), "")));
            }
        }

        // Any non-null flag counts, even false. It is ORed with the repairer id list, so an issue
        // passes when it has no repairer or has one of the listed repairers.
        if (condition.getQueryUnassignedRepairer() != null || condition.getRepairerIdList() != null) {
            List<WhereCondition> conditions = new ArrayList<>();

            if (condition.getQueryUnassignedRepairer() != null) {
                WhereCondition condition2 = qb.or(BuildingIssueDao.Properties.Repairer_id.isNull(),
                        BuildingIssueDao.Properties.Repairer_id.eq(DefaultValues.LONG_INVALID_NUMBER),
                        BuildingIssueDao.Properties.Repairer_id.eq(0));
                conditions.add(condition2);
            }

            if (condition.getRepairerIdList() != null) {
                WhereCondition condition3 = BuildingIssueDao.Properties.Repairer_id.in(condition.getRepairerIdList());
                conditions.add(condition3);
            }


            switch (conditions.size()) {
                case 1:
                    qb.where(conditions.get(0));
                    break;
                case 2:
                    qb.whereOr(conditions.get(0), conditions.get(1));
                    break;
                default:
                    WhereCondition[] other = new WhereCondition[conditions.size() - 2];
                    for (int i = 2; i < conditions.size(); ++i) {
                        other[i - 2] = conditions.get(i);
                    }

                    qb.whereOr(conditions.get(0), conditions.get(1), other);
                    break;
            }
        }

        // The same pattern is used for followers. A set flag plus ids 7 and 8 gives
        // whereOr(unassigned, like 7, [like 8]).
        if (condition.getQueryUnassignedRepairFollowers() != null || condition.getRepairFollowersIdList() != null) {
            List<WhereCondition> conditions = new ArrayList<>();

            if (condition.getQueryUnassignedRepairFollowers() != null) {
                WhereCondition condition3 = qb.or(BuildingIssueDao.Properties.Repairer_follower_ids.isNull(),
                        BuildingIssueDao.Properties.Repairer_follower_ids.eq(""));
                conditions.add(condition3);
            }

            if (condition.getRepairFollowersIdList() != null) {
                // Each follower id becomes its own LIKE clause, so a row matching any one of the
                // ids passes.
                for (Long repairFollowerId : condition.getRepairFollowersIdList()) {
                    WhereCondition condition3 = BuildingIssueDao.Properties.Repairer_follower_ids.like(QueryUtils.wrapLike(String.valueOf(repairFollowerId), ""));
                    conditions.add(condition3);
                }
            }

            switch (conditions.size()) {
                case 1:
                    qb.where(conditions.get(0));
                    break;
                case 2:
                    qb.whereOr(conditions.get(0), conditions.get(1));
                    break;
                default:
                    WhereCondition[] other = new WhereCondition[conditions.size() - 2];
                    for (int i = 2; i < conditions.size(); ++i) {
                        other[i - 2] = conditions.get(i);
                    }

                    qb.whereOr(conditions.get(0), conditions.get(1), other);
                    break;
            }
        }


        // Under SQL's three-valued logic, a row whose repairer_id is NULL also fails the <> test
        // and is dropped.
        if (condition.getNotRepairerId() != null) {
            qb.where(BuildingIssueDao.Properties.Repairer_id.notEq(condition.getNotRepairerId()));
        }

        if (condition.getNotFollowRepairerId() != null) {
            // This is raw SQL with a plain substring: NOT LIKE "%12%" removes every row whose
            // follower text contains the digits 12 anywhere.
            qb.where(new WhereCondition.StringCondition(BuildingIssueDao.Properties.Repairer_follower_ids.columnName + " NOT LIKE \"%" + condition.getNotFollowRepairerId() + "%\" "));
        }

        // The care scopes add one OR group of (area AND category) clauses, which is ANDed with the
        // rest of the query.
        if (!ListUtil.isEmpty(condition.getUserCareScopeList())) {
            applyUserCareScopes(qb, condition.getUserCareScopeList());
        }

        // A single category path match is ANDed on its own, separately from the OR group built
        // from categoryKeyList.
        if (condition.getCategoryKeyInPath() != null) {
            qb.where(BuildingIssueDao.Properties.Category_path_and_key.like(QueryUtils.wrapLike(condition.getCategoryKeyInPath(), "/")));
        }

        // Area ids form their own OR group, so an issue passes when its path matches any listed
        // area.
        if (!ListUtil.isEmpty(condition.getAreaIdInPathList())) {
            List<WhereCondition> areaIdInPathCondition = new ArrayList<>();
            for (Long areaId : condition.getAreaIdInPathList()) {
                areaIdInPathCondition.add(BuildingIssueDao.Properties.Area_path_and_id.like(QueryUtils.wrapLike(String.valueOf(areaId), "/")));
            }
            switch (areaIdInPathCondition.size()) {
                case 1:
                    qb.where(areaIdInPathCondition.get(0));
                    break;
                case 2:
                    qb.whereOr(areaIdInPathCondition.get(0), areaIdInPathCondition.get(1));
                    break;
                default:
                    WhereCondition begin = areaIdInPathCondition.get(0);
                    WhereCondition second = areaIdInPathCondition.get(1);
                    WhereCondition[] other = new WhereCondition[areaIdInPathCondition.size() - 2];
                    for (int i = 2; i < areaIdInPathCondition.size(); ++i) {
                        other[i - 2] = areaIdInPathCondition.get(i);
                    }
                    qb.whereOr(begin, second, other);
            }

        }


        if (condition.getAreaId() != null) {
            qb.where(BuildingIssueDao.Properties.Area_id.eq(condition.getAreaId()));
        }


        if (condition.getAreaIdInPath() != null) {
            qb.where(BuildingIssueDao.Properties.Area_path_and_id.like(QueryUtils.wrapLike(condition.getAreaIdInPath().toString(), "/")));
        }


        // 601 is not matched as a stored status. It selects every issue whose status is neither 60
        // nor 10.
        if (condition.getStatus() != null) {
            if (condition.getStatus().equals(601)) {
                qb.where(BuildingIssueDao.Properties.Status.notEq(60));
                qb.where(BuildingIssueDao.Properties.Status.notEq(10));
            } else {
                qb.where(BuildingIssueDao.Properties.Status.eq(condition.getStatus()));
            }
        }

        // If the list contains 601, the other listed statuses are ignored and only the exclusion
        // of 60 and 10 applies.
        if (!ListUtil.isEmpty(condition.getStatusList())) {
            if (condition.getStatusList().contains(601)) {
                qb.where(BuildingIssueDao.Properties.Status.notEq(60));
                qb.where(BuildingIssueDao.Properties.Status.notEq(10));
            } else {
                qb.where(BuildingIssueDao.Properties.Status.in(condition.getStatusList()));
            }
        }

        // Both bounds are inclusive and ANDed, so begin 100 with end 200 keeps plan_end_on from
        // 100 to 200.
        if (condition.getRepairTimeBegin() != null) {
            qb.where(BuildingIssueDao.Properties.Plan_end_on.ge(condition.getRepairTimeBegin()));
        }

        if (condition.getRepairTimeEnd() != null) {
            qb.where(BuildingIssueDao.Properties.Plan_end_on.le(condition.getRepairTimeEnd()));
        }


        // Each scope becomes one clause, and the clauses are ORed together. Both bounds null means
        // plan_end_on = 0, both set means an inclusive range, only begin means at least begin, and
        // only end means at most end and non-zero.
        if (condition.getTimeScopeList() != null) {
            List<TimeScope> timeScopeList = condition.getTimeScopeList();

            WhereCondition ret = null;
            WhereCondition[] timeCondition = new WhereCondition[timeScopeList.size()];

            for (int k = 0; k < timeScopeList.size(); ++k) {
                TimeScope timeScope = timeScopeList.get(k);
                // A scope with no bounds stands for "no planned end time" and matches the stored
                // 0. That is why the end-only branch excludes 0.
                if (timeScope.getBegin() == null && timeScope.getEnd() == null) {
                    timeCondition[k] = BuildingIssueDao.Properties.Plan_end_on.eq(0);
                } else if (timeScope.getBegin() != null && timeScope.getEnd() != null) {
                    timeCondition[k] = qb.and(
                            BuildingIssueDao.Properties.Plan_end_on.ge(timeScope.getBegin()),
                            BuildingIssueDao.Properties.Plan_end_on.le(timeScope.getEnd()));
                } else if (timeScope.getBegin() != null) {
                    timeCondition[k] = BuildingIssueDao.Properties.Plan_end_on.ge(timeScope.getBegin());
                } else if (timeScope.getEnd() != null) {
                    timeCondition[k] = qb.and(
                            BuildingIssueDao.Properties.Plan_end_on.le(timeScope.getEnd()),
                            BuildingIssueDao.Properties.Plan_end_on.notEq(0));
                }
            }

            // Scopes [none] and [1000..2000] give plan_end_on = 0 OR between 1000 and 2000.
            switch (timeScopeList.size()) {
                case 0:
                    break;
                case 1:
                    ret = timeCondition[0];
                    break;
                case 2:
                    ret = qb.or(timeCondition[0], timeCondition[1]);
                    break;
                default:
                    WhereCondition[] other = new WhereCondition[timeScopeList.size() - 2];
                    for (int k = 2; k < timeScopeList.size(); ++k) {
                        other[k - 2] = timeCondition[k];
                    }
                    ret = qb.or(timeCondition[0], timeCondition[1], other);
                    break;
            }


            // The time group is always ANDed with type = 1, so issues of any other type drop out
            // whenever time scopes are given.
            qb.where(ret, BuildingIssueDao.Properties.Type.eq(1));
        }


        // True keeps issues with a null or 0 planned end time. False keeps only those with a real,
        // non-zero date.
        if (condition.getRepairEmpty() != null) {
            if (condition.getRepairEmpty()) {
                qb.whereOr(BuildingIssueDao.Properties.Plan_end_on.isNull(),
                        BuildingIssueDao.Properties.Plan_end_on.eq(0));
            } else {
                qb.where(BuildingIssueDao.Properties.Plan_end_on.isNotNull());
                qb.where(BuildingIssueDao.Properties.Plan_end_on.notEq(0));
            }
        }

        // Only Boolean true turns this on. buildTaskConditions always returns at least one clause,
        // so the switch below never sees an empty list.
        if (ObjectUtil.isEqual(condition.getCheckCanAudit(), true)) {
            List<WhereCondition> taskConditions = buildTaskConditions(qb, condition);
            switch (taskConditions.size()) {
                case 1:
                    qb.where(taskConditions.get(0));
                    break;
                case 2:
                    qb.whereOr(taskConditions.get(0), taskConditions.get(1));
                    break;
                default:
                    WhereCondition first = taskConditions.get(0);
                    WhereCondition second = taskConditions.get(1);
                    WhereCondition[] other = new WhereCondition[taskConditions.size() - 2];
                    for (int i = 2; i < taskConditions.size(); ++i) {
                        other[i - 2] = taskConditions.get(i);
                    }

                    qb.whereOr(first, second, other);
                    break;
            }
        }

        // The task filter applies only when the squad maps to a task, while the sender is
        // restricted to squad members in every case.
        if (condition.getCheckSquadId() != null) {
            Long taskId = BuildingTaskSquadService.getInstance().getTaskIdOfSquad(condition.getCheckSquadId());
            if (taskId != null) {
                qb.where(BuildingIssueDao.Properties.Task_id.eq(taskId));
            }
            List<Long> userIds = BuildingTaskSquadService.getInstance().getUsersInSquad(condition.getCheckSquadId());
            qb.where(BuildingIssueDao.Properties.Sender_id.in(userIds));
        }

        // The squad user list and the checker list are each ANDed as separate IN filters on the
        // sender.
        if (condition.getSquadUserIdList() != null) {
            qb.where(BuildingIssueDao.Properties.Sender_id.in(condition.getSquadUserIdList()));
        }

        if (condition.getCheckerIdList() != null) {
            qb.where(BuildingIssueDao.Properties.Sender_id.in(condition.getCheckerIdList()));
        }

        // Check, finish and destroy times are inclusive ranges on client_create_at, end_on and
        // destroy_at, and each range uses both its begin and its end.
        if (condition.getCheckTime() != null) {
            TimeScope checkTime = condition.getCheckTime();
            qb.where(BuildingIssueDao.Properties.Client_create_at.ge(checkTime.getBegin()));
            qb.where(BuildingIssueDao.Properties.Client_create_at.le(checkTime.getEnd()));
        }

        if (condition.getRepairFinishTime() != null) {
            TimeScope finishTime = condition.getRepairFinishTime();
            qb.where(BuildingIssueDao.Properties.End_on.ge(finishTime.getBegin()));
            qb.where(BuildingIssueDao.Properties.End_on.le(finishTime.getEnd()));
        }

        if (condition.getDestroyTime() != null) {
            TimeScope destroyTime = condition.getDestroyTime();
            qb.where(BuildingIssueDao.Properties.Destroy_at.ge(destroyTime.getBegin()));
            qb.where(BuildingIssueDao.Properties.Destroy_at.le(destroyTime.getEnd()));
        }

        // Limit and offset go on the same builder, so countIssues also receives them when the
        // condition sets them.
        if (condition.getLimit() != null) {
            qb.limit(condition.getLimit());
        }

        if (condition.getOffset() != null) {
            qb.offset(condition.getOffset());
        }

        // Any value other than ASC, in any letter case, sorts descending: "asc" sorts ascending
        // and "desc" sorts descending.
        if (condition.getOrderProperty() != null &&
                !TextUtils.isEmpty(condition.getOrderAscOrDesc())) {
            if (condition.getOrderAscOrDesc().toUpperCase().equals("ASC")) {
                qb.orderAsc(condition.getOrderProperty());
            } else {
                qb.orderDesc(condition.getOrderProperty());
            }

        }

        // Builds an OR of "my to-do" clauses for the statuses 20, 50 and 30 found in statusList.
        // The group is ANDed with the plain status list filter that was added above.
        if (condition.getQueryAllMineTodo() != null && condition.getQueryAllMineTodo()) {
            List<WhereCondition> statusConditions = new ArrayList<>();

            // Status 20 is a to-do for its sender: status = 20 and sender = current user.
            if (!ListUtil.isEmpty(condition.getStatusList()) && condition.getStatusList().contains(20)) {
                WhereCondition ret1 = qb.and(BuildingIssueDao.Properties.Status.eq(20), BuildingIssueDao.Properties.Sender_id.eq(UserSession.getInstance().getUserId()));
                statusConditions.add(ret1);
            }

            // Status 50 needs the current user as sender and also one of the task approver clauses
            // from buildTaskConditions.
            if (!ListUtil.isEmpty(condition.getStatusList()) && condition.getStatusList().contains(50)) {
                WhereCondition ret1 = qb.and(BuildingIssueDao.Properties.Status.eq(50), BuildingIssueDao.Properties.Sender_id.eq(UserSession.getInstance().getUserId()));
                List<WhereCondition> taskConditions = buildTaskConditions(qb, condition);
                WhereCondition taskCondition = null;
                switch (taskConditions.size()) {
                    case 1:
                        taskCondition = taskConditions.get(0);
                        break;
                    case 2:
                        taskCondition = qb.or(taskConditions.get(0), taskConditions.get(1));
                        break;
                    default:
                        WhereCondition first = taskConditions.get(0);
                        WhereCondition second = taskConditions.get(1);
                        WhereCondition[] other = new WhereCondition[taskConditions.size() - 2];
                        for (int i = 2; i < taskConditions.size(); ++i) {
                            other[i - 2] = taskConditions.get(i);
                        }

                        taskCondition = qb.or(first, second, other);
                        break;
                }

                // The status 50 clause and the OR of the task clauses are ANDed, so a task with an
                // empty approver list cannot add matches here.
                ret1 = qb.and(ret1, taskCondition);
                statusConditions.add(ret1);

                // The care scopes come from the condition's project and the current user. They are
                // added with their own where, so they narrow the whole result and not just the
                // status 50 clause.
                List<BuildingUserCareScope> buildingUserCareScopes =
                        BuildingUserCareScopeService.getInstance().queryCareScopes(condition.getProjectId(), UserSession.getInstance().getUserId());
                if (!ListUtil.isEmpty(buildingUserCareScopes)) {
                    applyUserCareScopes(qb, buildingUserCareScopes);
                }
            }

            // Status 30 is a to-do for the person repairing it: the current user is the repairer,
            // or matches the follower ids through LIKE.
            if (!ListUtil.isEmpty(condition.getStatusList()) && condition.getStatusList().contains(30)) {
                WhereCondition ret1 = qb.and(BuildingIssueDao.Properties.Status.eq(30),
                        qb.or(
                                BuildingIssueDao.Properties.Repairer_id.eq(UserSession.getInstance().getUserId()),
                                BuildingIssueDao.Properties.Repairer_follower_ids.like(
                                        QueryUtils.wrapLike(String.valueOf(UserSession.getInstance().getUserId()), "")
                                )
                        ));
                statusConditions.add(ret1);
            }

            // The list holds one entry for each of 20, 50 and 30 that appears in statusList, and
            // the entries are combined with the usual two-plus-varargs whereOr.
            switch (statusConditions.size()) {
                case 1:
                    qb.where(statusConditions.get(0));
                    break;
                case 2:
                    qb.whereOr(statusConditions.get(0), statusConditions.get(1));
                    break;
                default:
                    WhereCondition first = statusConditions.get(0);
                    WhereCondition second = statusConditions.get(1);
                    WhereCondition[] other = new WhereCondition[statusConditions.size() - 2];
                    for (int i = 2; i < statusConditions.size(); ++i) {
                        other[i - 2] = statusConditions.get(i);
                    }

                    qb.whereOr(first, second, other);
                    break;
            }

        }
    }


    /**
     * Uses the same filter as queryIssues and returns the count narrowed to an int.
     */
    public int countIssues(IssueFilterCondition condition) {
        // detachAll clears the DAO's identity scope, so this count runs against the database
        // rather than any entities still cached from earlier loads.
        issueDao().detachAll();
        QueryBuilder qb = issueDao().queryBuilder();
        applyFilter(qb, condition);

        return (int) qb.buildCount().count();
    }


    /**
     * Detaching first makes greenDAO build fresh entities. Objects returned by earlier queries and
     * changed in memory do not come back here.
     */
    public List<BuildingIssue> queryIssues(IssueFilterCondition condition) {
        // Clearing is done on every call, so entities from earlier queries are no longer the
        // instances this DAO returns.
        issueDao().detachAll();
        long startTimestamp = System.currentTimeMillis();
        QueryBuilder qb = issueDao().queryBuilder();
        applyFilter(qb, condition);
        List<BuildingIssue> issues = qb.build().list();
        long costForLoadIssue = System.currentTimeMillis() - startTimestamp;
        // Logs how many issues matched and how long the load took in milliseconds, measured from
        // just before the builder was created.
        Logger.log(String.format("根据过滤条件获取问题%d个,耗时:%dms", issues.size(), costForLoadIssue));

        return issues;

    }

    /**
     * Writes the offset into the caller's condition, so the offset remains set on it after the
     * call returns.
     */
    public List<BuildingIssue> queryIssuesPage(IssueFilterCondition condition,Integer offset) {
        condition.setOffset(offset);
        return queryIssues(condition);
    }

    /**
     * Replaces the whole field table, for every project, with the given list. A null or empty list
     * leaves the table as it is.
     */
    public void saveIssueFields(List<BuildingIssueField> issueFieldList) {
        if (ListUtil.isEmpty(issueFieldList)) {
            return;
        }

        // All rows are cleared before the insert, so fields from projects missing in the new list
        // are gone afterwards.
        issueFieldDao().deleteAll();
        issueFieldDao().insertInTx(issueFieldList);
    }
}
