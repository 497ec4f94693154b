/*
 * Saves, deletes and queries inspection issues and their change logs in the local greenDAO user
 * database. saveIssue builds the issue from SaveIssueInfo (a new row from its task when there is
 * no uuid, otherwise the stored row), stamps times and upload flags, and writes it with
 * insertOrReplace. It then appends a KeyProIssueLog in which unchanged fields hold sentinels, so
 * the log records only what changed. The delete methods remove issues and logs and pass attachment
 * md5s to FileDeleteService; queryIssues turns a DataFilterCondition into a query that the
 * counting methods reuse.
 */
package cn.nordalix.norvodor.biz.manager;

import android.text.TextUtils;

import app.name.UserSession;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.db.dataobject.KeyProIssueDao;
import cn.nordalix.brirevio.db.dataobject.KeyProIssueLogDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssue;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssueLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.base.SettingService;
import cn.nordalix.brirevio.service.file.FileDeleteService;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.norvodor.domain.biz.SaveIssueInfo;
import cn.nordalix.norvodor.domain.biz.ShowDescInfo;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.path.NorvoDorPaths;
import app.db.QueryUtils;
import app.db.UserDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.launcher.ARouter;

public class IssueUpdateManager {

    /**
     * Shared instance, created lazily by getInstance and reused by every caller.
     */
    private static IssueUpdateManager manager;

    private IssueUpdateManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static IssueUpdateManager getInstance() {
        if (null == manager) {
            manager = new IssueUpdateManager();
        }

        return manager;
    }

    /**
     * Steps run in a fixed order: build the issue, serialize the photos, fill the fields for a new
     * or an existing issue, derive the paths, write the issue, then write the log that compares it
     * with the stored copy.
     */
    public void saveIssue(SaveIssueInfo issueInfo, SaveDescInfo descInfo) {
        KeyProIssue issue = buildIssue(issueInfo);

        //序列化
        String[] str = SaveDescHelper.getInstance().serializePhotos(descInfo);
        // Element 0 is the attachment md5 list and element 1 the photo info; on create they go
        // onto the issue as well, while on update they are written only to the log.
        String attach = str[0];
        String photo = str[1];
        String desc = descInfo.getDesc();

        // The uuid is used only when the issue is new; on update it is discarded.
        String descUuid = StringUtils.generateUuid();
        KeyProIssue orginalIssue;
        if (TextUtils.isEmpty(issue.getUuid())) {//创建
            issue.setUuid(descUuid);
            // Upload flag 1 with sync_flag false marks a locally created issue that has not been
            // sent yet.
            issue.setUpload_flag(1);
            issue.setSync_flag(false);
            issue.setClient_create_at(ServerTimeHelper.getCalibratedTimeMillis());
            issue.setAttachment_md5_list(attach);
            issue.setPhoto_info(photo);
            issue.setDesc(desc);
            // Refreshes the task's status for the issue's sender before the new issue is stored.
            TaskStatusManager.getInstance().refreshTaskStatus(issue.getTask_id(), issue.getSender_id());
            orginalIssue = null;
        } else {
            //重新获取
            UserDatabase.getInstance().getDaoSession().clear();
            orginalIssue = getIssue(issue.getUuid());
            // An issue still flagged 1 (created, not yet uploaded) keeps that flag; any other
            // issue becomes 2 to mark it as an edit.
            if (issue.getUpload_flag() != 1) {
                issue.setUpload_flag(2);
            }
        }

        // Both paths are recomputed from the codes on every save; queryIssues matches them with
        // "%/key/%" patterns.
        issue.setCheck_item_path_and_code(CheckItemManager2.getInstance().getCheckItemPath(issue.getCheck_item_code()));
        issue.setCategory_path_and_key(CategoryManager.getInstance().getCategoryPath(issue.getCategory_key()));

        issue.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        // Resets delete_at to 0 on every save.
        issue.setDelete_at(0L);
        getIssueDao().insertOrReplace(issue);

        // Runs after the issue is written, so the log always describes a stored issue.
        createIssueLog(issue, orginalIssue, attach, photo, desc);
    }

    /**
     * Copies the issue's current values into a new log. For an update, each field equal to the
     * stored copy is replaced by -1, or by "" for the check item code, so only changed fields keep
     * values. Example: status 1 becoming 2 with the same repairer gives a log with status 2 and
     * repairer_id -1. A new issue gets a full snapshot.
     */
    private void createIssueLog(KeyProIssue issue, KeyProIssue orginalIssue, String attach, String photo,
                                String desc) {
        KeyProIssueLog log = new KeyProIssueLog();
        log.setUuid(StringUtils.generateUuid());
        log.setBig_task_id(issue.getBig_task_id());
        log.setTask_id(issue.getTask_id());
        log.setIssue_uuid(issue.getUuid());
        // The log's sender is the current user, not the issue's original sender.
        log.setSender_id(UserSession.getInstance().getUserId());

        log.setDesc(desc);
        log.setAttachment_md5_list(attach);
        log.setInspection_lot_id(issue.getInspection_lot_id());
        log.setCheck_item_code(issue.getCheck_item_code());
        log.setClient_create_at(ServerTimeHelper.getCalibratedTimeMillis());
        log.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        // Every log starts as not yet uploaded (flag 1); hasOtherLogWithAttachment looks only at
        // logs with this flag.
        log.setUpload_flag(1);
        log.setPhoto_info(photo);

        log.setStatus(issue.getStatus());
        log.setRepairer_id(issue.getRepairer_id());
        log.setPlan_end_on(issue.getPlan_end_on());
        log.setEnd_on(issue.getEnd_on());
        log.setCondition(issue.getCondition());
        log.setCheck_item_code(issue.getCheck_item_code());
        log.setArea_id(issue.getArea_id());
        log.setPos_x(issue.getPos_x());
        log.setPos_y(issue.getPos_y());
        log.setTyp(issue.getTyp());

        if (null != orginalIssue) {//更新
            if(orginalIssue.getTyp().equals(issue.getTyp())) {
                log.setTyp(-1);
            }
            if (orginalIssue.getRepairer_id().equals(issue.getRepairer_id())) {
                log.setRepairer_id(-1L);
            }
            if (orginalIssue.getPlan_end_on().equals(issue.getPlan_end_on())) {
                log.setPlan_end_on(-1L);
            }
            if (orginalIssue.getEnd_on().equals(issue.getEnd_on())) {
                log.setEnd_on(-1L);
            }

            if (orginalIssue.getStatus().equals(issue.getStatus())) {
                log.setStatus(-1);
            }
            if (orginalIssue.getCondition().equals(issue.getCondition())) {
                log.setCondition(-1);
            }
            if (orginalIssue.getArea_id().equals(issue.getArea_id())) {
                log.setArea_id(-1L);
            }
            if (orginalIssue.getPos_x().equals(issue.getPos_x())) {
                log.setPos_x(-1);
            }
            if (orginalIssue.getPos_y().equals(issue.getPos_y())) {
                log.setPos_y(-1);
            }
            if (orginalIssue.getCheck_item_code().equals(issue.getCheck_item_code())) {
                log.setCheck_item_code("");
            }
        }

        getIssueLogDao().insert(log);
    }

    /**
     * Starts from a new issue filled from the task when the uuid is empty, otherwise from the
     * stored issue; after that, only non-null inputs overwrite fields, so a null in SaveIssueInfo
     * keeps the current value.
     */
    private KeyProIssue buildIssue(SaveIssueInfo issueInfo) {
        KeyProIssue issue;
        if (TextUtils.isEmpty(issueInfo.getUuid())) {
            KeyProTask task = issueInfo.getTask();
            issue = new KeyProIssue();
            issue.setBig_task_id(task.getBig_task_id());
            issue.setTask_id(task.getId());
            issue.setProject_id(task.getProject_id());
            issue.setCategory_key(task.getCategory_key());
            issue.setInspection_lot_id(task.getInspection_lot_id());

            issue.setSender_id(UserSession.getInstance().getUserId());

            // The check item is set only on a new issue; an edit keeps the stored code.
            if(!TextUtils.isEmpty(issueInfo.getCheckItemKey())) {
                issue.setCheck_item_code(issueInfo.getCheckItemKey());
            }

        } else {
            issue = getInstance().getIssue(issueInfo.getUuid());
        }

        if (null != issueInfo.getRepairerId()) {
            issue.setRepairer_id(issueInfo.getRepairerId());
        }

        if(null != issueInfo.getAreaId()){
            // The area id, its path and the drawing md5 are always set together from the same area
            // id.
            Area area = AreaManager.getInstance().getArea(issueInfo.getAreaId());
            issue.setArea_id(issueInfo.getAreaId());
            issue.setArea_path_and_id(area.getPath());
            issue.setDrawing_md5(AreaManager.getInstance().getDrawingMd5(issueInfo.getAreaId()));
        }

            if(null != issueInfo.getPlanEndOnTime()){
            issue.setPlan_end_on(issueInfo.getPlanEndOnTime());
        }

        if(null != issueInfo.getCondition()){
            issue.setCondition(issueInfo.getCondition());
        }

        if(null != issueInfo.getPosX()){
            issue.setPos_x(issueInfo.getPosX());
        }

        if(null != issueInfo.getPosY()){
            issue.setPos_y(issueInfo.getPosY());
        }
        if(null != issueInfo.getTyp()){
            issue.setTyp(issueInfo.getTyp());
        }
        if(null != issueInfo.getStatus()){
            issue.setStatus(issueInfo.getStatus());
        }
        // end_on is reset to 0 on every build, whatever its previous value.
        issue.setEnd_on(0L);
        return issue;
    }

    /**
     * Loads the issue, collects attachment md5s from its logs' photo info that no other log still
     * references, deletes the logs in one transaction, asks FileDeleteService to remove those
     * files, and finally deletes the issue row.
     */
    public void deleteIssue(String issueUuid) {
        //删除问题 删除问题描述
        KeyProIssue issue = getIssueDao().load(issueUuid);


        List<String> needDeleteFileList = new ArrayList<>();
        List<KeyProIssueLog> logList = issue.getIssueLogs();
        if (null != logList && !logList.isEmpty()) {
            for (int i = 0; i < logList.size(); i++) {
                KeyProIssueLog log = logList.get(i);
                // photo_info is stored as a JSON array of PhotoInfo, as written by saveIssue.
                List<PhotoInfo> photoInfoList = new Gson().fromJson(log.getPhoto_info(), new
                        TypeToken<List<PhotoInfo>>() {
                        }.getType());

                for (PhotoInfo photoInfo : photoInfoList) {
                    // Photos without a local path are skipped and their md5 is never queued.
                    if (!TextUtils.isEmpty(photoInfo.getPath())) {
                        // The check runs while all of this issue's logs are still stored, so
                        // another log of the same issue also counts as a reference.
                        boolean notNeedDelete = hasOtherLogWithAttachment(log, photoInfo.getMd5());
                        if (!notNeedDelete) {
                            needDeleteFileList.add(photoInfo.getMd5());
                        }
                    }
                }
            }

            // 删除问题日志
            getIssueLogDao().deleteInTx(logList);
        }

        // 删除问题文件
        ARouter.getInstance().navigation(FileDeleteService.class).deleteFileResources(needDeleteFileList);

        // 删除问题
        getIssueDao().delete(issue);
    }

    /**
     * True when another log of the same task, still flagged 1, has this md5 in its comma-separated
     * attachment list; limit(1) is enough because only existence matters.
     */
    private boolean hasOtherLogWithAttachment(KeyProIssueLog log, String md5) {
        QueryBuilder<KeyProIssueLog> logQb = getIssueLogDao().queryBuilder();
        logQb.where(KeyProIssueLogDao.Properties.Uuid.notEq(log.getUuid()));
        logQb.where(KeyProIssueLogDao.Properties.Task_id.eq(log.getTask_id()));
        logQb.where(KeyProIssueLogDao.Properties.Upload_flag.eq(1));
        logQb.where(KeyProIssueLogDao.Properties.Attachment_md5_list.like(
                QueryUtils.wrapLike(md5, "")));
        logQb.limit(1);
        List<KeyProIssueLog> otherLogList = logQb.list();
        return otherLogList.size() > 0;
    }

    /**
     * Deletes the issues with one SQL delete that leaves cached entities attached; detachAll then
     * empties the cache so later loads cannot return deleted rows.
     */
    public void deleteIssuesByBigTaskIds(List<Long> bigTaskIds) {
        QueryBuilder<KeyProIssue> qb = getIssueDao().queryBuilder();
        qb.where(KeyProIssueDao.Properties.Big_task_id.in(bigTaskIds));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
        getIssueDao().detachAll();

        // Every md5 of every matching log is queued without checking other references, and an md5
        // shared by several logs appears once per log.
        List<String> needDeleteFileList = new ArrayList<>();
        QueryBuilder<KeyProIssueLog> logQb = getIssueLogDao().queryBuilder();
        logQb.where(KeyProIssueLogDao.Properties.Big_task_id.in(bigTaskIds));
        List<KeyProIssueLog> caLogList = logQb.list();
        for (KeyProIssueLog log : caLogList) {
            if (!TextUtils.isEmpty(log.getAttachment_md5_list())) {
                needDeleteFileList.addAll(Arrays.asList(log.getAttachment_md5_list().split(",")));
            }
        }

        getIssueLogDao().deleteInTx(caLogList);
        ARouter.getInstance().navigation(FileDeleteService.class).deleteFileResources
                (needDeleteFileList);
    }

    /**
     * Each set condition adds one AND clause; a null, empty or NO_ID value adds none, so an empty
     * condition returns every issue.
     */
    public List<KeyProIssue> queryIssues(DataFilterCondition condition) {
        QueryBuilder<KeyProIssue> qb = getIssueDao().queryBuilder();
        if (null != condition.getProjectId() && !condition.getProjectId().equals(NorvoDorPaths
                .NO_ID)) {
            qb.where(KeyProIssueDao.Properties.Project_id.eq(condition.getProjectId()));
        }
        if (null != condition.getTaskId() && !condition.getTaskId().equals(NorvoDorPaths.NO_ID)) {
            qb.where(KeyProIssueDao.Properties.Task_id.eq(condition.getTaskId()));
        }
        if (!TextUtils.isEmpty(condition.getCheckItemKey())) {
            qb.where(KeyProIssueDao.Properties.Check_item_code.eq(condition.getCheckItemKey()));
        }

        if(null != condition.getCategoryCheckItemNode()) {
            // Node type 1 filters on the category path and type 2 on the check item path; any
            // other type adds no filter. Wrapping the key in slashes makes key 12 match "/3/12/"
            // but not "/3/123/".
            if(condition.getCategoryCheckItemNode().getType().equals(1)) {
                qb.where(KeyProIssueDao.Properties.Category_path_and_key.like("%/" + condition.getCategoryCheckItemNode().getKey() + "/%"));
            } else if(condition.getCategoryCheckItemNode().getType().equals(2)) {
                qb.where(KeyProIssueDao.Properties.Check_item_path_and_code.like("%/" + condition.getCategoryCheckItemNode().getKey() + "/%"));
            }
        }


        if (null != condition.getTyp()) {
            qb.where(KeyProIssueDao.Properties.Typ.eq(condition.getTyp()));
        }
        // status and statusList are both applied when both are set, so the single status must also
        // be in the list.
        if (null != condition.getStatus()) {
            qb.where(KeyProIssueDao.Properties.Status.eq(condition.getStatus()));
        }
        // 问题状态列表
        if(!ListUtil.isEmpty(condition.getStatusList())){
            qb.where(KeyProIssueDao.Properties.Status.in(condition.getStatusList()));
        }

        if (null != condition.getAreaId()) {
            qb.where(KeyProIssueDao.Properties.Area_id.eq(condition.getAreaId()));
        }

        if (null != condition.getAreaIdInPath()) {
            qb.where(KeyProIssueDao.Properties.Area_path_and_id.like(QueryUtils.wrapLike
                    (condition.getAreaIdInPath().toString(), "/")));
        }

        if (null != condition.getRepairerId()) {
            qb.where(KeyProIssueDao.Properties.Repairer_id.eq(condition.getRepairerId()));
        }

        // Both bounds are inclusive and may be used alone or together.
        if (null != condition.getRepairTimeBegin()) {
            qb.where(KeyProIssueDao.Properties.Plan_end_on.ge(condition.getRepairTimeBegin()));
        }

        if (null != condition.getRepairTimeEnd()) {
            qb.where(KeyProIssueDao.Properties.Plan_end_on.le(condition.getRepairTimeEnd()));
        }

        // 时间为空
        if (null != condition.getRepairEmpty()) {
            // true matches issues whose plan end date is null or 0, the two ways an unset date is
            // stored; false requires it to be neither.
            if (condition.getRepairEmpty()) {
                qb.whereOr(KeyProIssueDao.Properties.Plan_end_on.isNull(), KeyProIssueDao.Properties
                        .Plan_end_on.eq(0));
            } else {
                qb.where(KeyProIssueDao.Properties.Plan_end_on.isNotNull());
                qb.where(KeyProIssueDao.Properties.Plan_end_on.notEq(0));
            }
        }

        //分页
        if (null != condition.getOffset()) {
            // greenDAO accepts an offset only together with a limit.
            qb.offset(condition.getOffset());
        }

        if (null != condition.getLimit()) {
            qb.limit(condition.getLimit());
        }

        // Ordering is applied only when both a property and a direction are set; any direction
        // other than "asc", case-insensitive, sorts descending.
        if (null != condition.getOrderProperty() && !TextUtils.isEmpty(condition.getOrderAscOrDesc())) {
            if (condition.getOrderAscOrDesc().toUpperCase().equals("ASC")) {
                qb.orderAsc(condition.getOrderProperty());
            } else {
                qb.orderDesc(condition.getOrderProperty());
            }
        }

        return qb.build().list();
    }

    public KeyProIssue getIssue(String issueUuid) {
        return getIssueDao().load(issueUuid);
    }

    /**
     * Returns a List of ShowDescInfo for the issue's logs that have a description or attachments;
     * logs with neither are left out. No order is set, so logs come back in database order.
     */
    public List getIssueDescList(String issueUuid) {
        //获得到该问题所有有用的描述文件
        QueryBuilder<KeyProIssueLog> dqb = getIssueLogDao().queryBuilder();
        dqb.where(KeyProIssueLogDao.Properties.Issue_uuid.eq(issueUuid));
        List<KeyProIssueLog> orderTmpList = dqb.build().list();
        List<KeyProIssueLog> logList = new ArrayList<>();
        for (int i = 0; i < orderTmpList.size(); i++) {
            KeyProIssueLog log = orderTmpList.get(i);
            if (!TextUtils.isEmpty(log.getAttachment_md5_list()) || !TextUtils.isEmpty(log.getDesc())) {
                logList.add(log);
            }
        }
        List<ShowDescInfo> showDescList = new ArrayList<>();

        for (KeyProIssueLog orderLog : logList) {
            ShowDescInfo showDescInfo = new ShowDescInfo();
            showDescInfo.setDesc(orderLog.getDesc());
            showDescInfo.setSender_id(orderLog.getSender_id());
            showDescInfo.setUpdate_at(orderLog.getUpdate_at());

            showDescInfo.setPhotoInfoList(AttachmentPhotoManager.getInstance().getPhotoInfoList(orderLog
                    .getAttachment_md5_list()));

            showDescList.add(showDescInfo);
        }
        return showDescList;
    }

    public boolean isNotSynced(KeyProIssue issue) {
        // sync_flag is false from creation until something else sets it.
        return !issue.getSync_flag();
    }

    /**
     * Fetched from the current session on every call instead of being kept in a field.
     */
    private KeyProIssueDao getIssueDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProIssueDao();
    }

    private KeyProIssueLogDao getIssueLogDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProIssueLogDao();
    }

    /**
     * 修复天数限制
     */
    public boolean isFixingDayLimitReached(Long projectId) {
        // Reads the project setting through the ARouter SettingService and returns true only when
        // it equals NorvoDorPaths.optionTextA.
        String optionValue = ((SettingService) ARouter.getInstance().navigation
                (SettingService.class)).getProjectSettingValue(projectId,
                "KEY_PROCEDURE_CAN_NOT_CHANGE_FIXING_PRESET_DAY_LIMIT");
        return ObjectUtil.isEqual(optionValue, NorvoDorPaths.optionTextA);
    }

    /**
     * 获取未处理完成的问题数
     */
    public int countUnfinishedIssues(Long taskId, String check_item_code) {
        // Statuses 2 and 1 count as unfinished; a null check item code adds no filter, so every
        // issue of the task is counted.
        List<Integer> statusList = new ArrayList<>();
        statusList.add(2);
        statusList.add(1);
        DataFilterCondition condition = new DataFilterCondition();
        condition.setTaskId(taskId);
        if (null != check_item_code) {
            condition.setCheckItemKey(check_item_code);
        }
        condition.setStatusList(statusList);
        return getInstance().queryIssues(condition).size();
    }

    /**
     * Counts in memory over every issue of the task, filtered by check item when one is given.
     * Code 10 counts status 2; codes 20 and 30 both count status 1 plus status 3 whose typ is 1 or
     * 3; any other code returns 0.
     */
    public int countIssuesByStatus(Long taskId, String check_item_code,int status){
        DataFilterCondition condition = new DataFilterCondition();
        condition.setTaskId(taskId);
        condition.setCheckItemKey(check_item_code);
        List<KeyProIssue> keyProIssues = getInstance().queryIssues(condition);
        int count = 0;
        switch (status) {
            case 10:
                for(KeyProIssue keyProIssue : keyProIssues){
                    if(keyProIssue.getStatus().equals(2)){
                        count ++;
                    }
                }
                break;
            case 20:
            case 30:
                for (KeyProIssue keyProIssue : keyProIssues) {
                    if (keyProIssue.getStatus().equals(1)) {
                        count++;
                    }
                    if(keyProIssue.getStatus().equals(3)
                            && (keyProIssue.getTyp().equals(1)
                            || keyProIssue.getTyp().equals(3))){
                        count ++;
                    }
                }
                break;

        }
        return count;

    }

}
