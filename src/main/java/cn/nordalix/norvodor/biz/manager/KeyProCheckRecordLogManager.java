/*
 * Records and reads check record logs for tasks. It writes acceptance, spot-check and passed-task
 * entries stamped with calibrated server time and the session user. It queries them for display
 * lists and for the latest accept or reject times, and it deletes logs of tasks together with
 * their attached files. Log type 1 comes from role 20, log type 2 from role 30, and log type 3
 * from the passed-task entry. The time and latest-reject queries treat check result 1 as accepted
 * and 2 as rejected. Entries created here get delete_at 0 and upload flag 1.
 */
package cn.nordalix.norvodor.biz.manager;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.KeyProCheckRecordLogDao;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckRecordLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.file.FileDeleteService;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.norvodor.domain.biz.ShowDescInfo;
import cn.nordalix.util.common.StringUtils;

import app.db.UserDatabase;
import app.name.UserSession;
import app.path.NorvoDorPaths;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class KeyProCheckRecordLogManager {
    private static KeyProCheckRecordLogManager instance;

    private KeyProCheckRecordLogManager() {

    }

    public static KeyProCheckRecordLogManager getInstance() {
        if (instance == null) {
            instance = new KeyProCheckRecordLogManager();
        }

        return instance;
    }

    private KeyProCheckRecordLogDao getRecordLogDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProCheckRecordLogDao();
    }

    /**
     * Log type 3 returns the start-check text whatever the result. Types 1 and 2 return the
     * acceptance or spot-check text, the passing one only when the result is 1. Any other type, or
     * a null type or result, returns "".
     */
    public String getCheckResultText(Integer log_type, Integer check_result) {
        if (log_type != null && log_type.equals(3)) {
            return "开始检查";
        } else if (log_type != null && check_result != null) {
            if (log_type.equals(1)) {
                return check_result.equals(1) ? "验收合格" : "验收不合格";
            } else if (log_type.equals(2)) {
                return check_result.equals(1) ? "抽查合格" : "抽查不合格";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Matches logs by big task id against the given list. Each log's attachment md5 list is split
     * on commas and gathered before the logs are deleted, because the logs are the only source of
     * those values here. For example, "m1,m2" adds two entries. The gathered md5s then go to the
     * FileDeleteService looked up through ARouter.
     */
    public void deleteLogsOfTasks(List<Long> task_id_list) {
        List<String> photo_md5_list = new ArrayList();
        QueryBuilder<KeyProCheckRecordLog> queryBuilder = this.getRecordLogDao().queryBuilder();
        queryBuilder.where(KeyProCheckRecordLogDao.Properties.Big_task_id.in(task_id_list));
        List<KeyProCheckRecordLog> logs = queryBuilder.list();

        for (KeyProCheckRecordLog log : logs) {
            if (!TextUtils.isEmpty(log.getAttachment_md5_list())) {
                photo_md5_list.addAll(Arrays.asList(log.getAttachment_md5_list().split(",")));
            }
        }

        this.getRecordLogDao().deleteInTx(logs);
        FileDeleteService fileDeleteService = (FileDeleteService) ARouter.getInstance().navigation(FileDeleteService.class);
        fileDeleteService.deleteFileResources(photo_md5_list);
    }

    public KeyProCheckRecordLog loadRecordLog(String recordLogKey) {
        return this.getRecordLogDao().load(recordLogKey);
    }

    public void addCheckRecordLog(KeyProTask task, Integer role_type, Integer checkResult) {
        KeyProCheckRecordLog checkRecordLog = new KeyProCheckRecordLog();
        checkRecordLog.setUuid(StringUtils.generateUuid());
        checkRecordLog.setProject_id(task.getProject_id());
        checkRecordLog.setBig_task_id(task.getBig_task_id());
        checkRecordLog.setTask_id(task.getId());
        // The check count is one more than all rejections so far. For example, 1 check rejection
        // and 2 spot-check rejections give 4.
        checkRecordLog.setCheck_times(task.getCheck_reject_count() + task.getSpot_check_reject_count() + 1);
        checkRecordLog.setRole_type(role_type);
        // Role 20 yields log type 1 and role 30 yields log type 2. Any other role leaves the log
        // type unset.
        if (role_type.equals(20)) {
            checkRecordLog.setLog_type(1);
        } else if (role_type.equals(30)) {
            checkRecordLog.setLog_type(2);
        }

        checkRecordLog.setSender_id(UserSession.getInstance().getUserId());
        checkRecordLog.setCheck_result(checkResult);
        // The create and update times come from two separate calls to the calibrated clock.
        checkRecordLog.setClient_create_at(ServerTimeHelper.getCalibratedTimeMillis());
        checkRecordLog.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        checkRecordLog.setDelete_at(0L);
        checkRecordLog.setUpload_flag(1);
        this.getRecordLogDao().insert(checkRecordLog);
    }

    /**
     * Writes a log type 3 entry with role 20 and result 1, which getCheckResultText shows as the
     * start-check text.
     */
    public void addTaskPassedLog(KeyProTask task) {
        KeyProCheckRecordLog checkRecordLog = new KeyProCheckRecordLog();
        checkRecordLog.setUuid(StringUtils.generateUuid());
        checkRecordLog.setProject_id(task.getProject_id());
        checkRecordLog.setBig_task_id(task.getBig_task_id());
        checkRecordLog.setTask_id(task.getId());
        checkRecordLog.setLog_type(3);
        checkRecordLog.setRole_type(20);
        checkRecordLog.setSender_id(UserSession.getInstance().getUserId());
        checkRecordLog.setCheck_result(1);
        checkRecordLog.setClient_create_at(ServerTimeHelper.getCalibratedTimeMillis());
        checkRecordLog.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        checkRecordLog.setDelete_at(0L);
        checkRecordLog.setUpload_flag(1);
        this.getRecordLogDao().insert(checkRecordLog);
    }

    /**
     * A set area filter returns an empty list before any query. Task and project filters apply
     * only when set and not NorvoDorPaths.NO_ID. Results come newest first by client create time,
     * with offset and limit applied when given.
     */
    public List<KeyProCheckRecordLog> queryRecordLogs(DataFilterCondition condition) {
        if (condition.getAreaIdInPath() != null) {
            return new ArrayList();
        } else {
            QueryBuilder<KeyProCheckRecordLog> queryBuilder = this.getRecordLogDao().queryBuilder();
            if (condition.getTaskId() != null && !condition.getTaskId().equals(NorvoDorPaths.NO_ID)) {
                queryBuilder.where(KeyProCheckRecordLogDao.Properties.Task_id.eq(condition.getTaskId()));
            }

            if (condition.getProjectId() != null && !condition.getProjectId().equals(NorvoDorPaths.NO_ID)) {
                queryBuilder.where(KeyProCheckRecordLogDao.Properties.Project_id.eq(condition.getProjectId()));
            }

            queryBuilder.orderDesc(KeyProCheckRecordLogDao.Properties.Client_create_at);
            if (condition.getOffset() != null) {
                queryBuilder.offset(condition.getOffset());
            }

            if (condition.getLimit() != null) {
                queryBuilder.limit(condition.getLimit());
            }

            return queryBuilder.list();
        }
    }

    /**
     * The conditions are combined with AND, and the whereOr group requires log type 1 or 2, so
     * only rejected acceptance or spot-check entries match. The newest by create_at is returned,
     * or null when none exists.
     */
    public KeyProCheckRecordLog getLatestRejectLog(Long task_id) {
        QueryBuilder<KeyProCheckRecordLog> builder = this.getRecordLogDao().queryBuilder();
        builder.where(KeyProCheckRecordLogDao.Properties.Task_id.eq(task_id));
        builder.where(KeyProCheckRecordLogDao.Properties.Check_result.eq(2));
        builder.whereOr(KeyProCheckRecordLogDao.Properties.Log_type.eq(1),
                KeyProCheckRecordLogDao.Properties.Log_type.eq(2));
        builder.orderDesc(KeyProCheckRecordLogDao.Properties.Create_at);
        List<KeyProCheckRecordLog> checkRecordLogs = builder.list();
        return checkRecordLogs.size() > 0 ? checkRecordLogs.get(0) : null;
    }

    /**
     * Expects the key to name a stored log. The single info entry carries the result text, sender,
     * update time, and the photo info built from the log's md5 list.
     */
    public List<ShowDescInfo> getShowDescInfos(String check_record_log_key) {
        KeyProCheckRecordLog log = this.getRecordLogDao().load(check_record_log_key);
        List<ShowDescInfo> infos = new ArrayList();
        ShowDescInfo info = new ShowDescInfo();
        info.setDesc(this.getCheckResultText(log.getLog_type(), log.getCheck_result()));
        info.setSender_id(log.getSender_id());
        info.setUpdate_at(log.getUpdate_at());
        info.setPhotoInfoList(AttachmentPhotoManager.getInstance().getPhotoInfoList(log.getAttachment_md5_list()));
        infos.add(info);
        return infos;
    }

    /**
     * Takes the accepted log with the latest update time but returns that row's client create
     * time. Returns 0 when the task has no accepted log.
     */
    public Long getLastAcceptTime(KeyProTask task) {
        QueryBuilder<KeyProCheckRecordLog> builder = KeyProCheckRecordLogManager.getInstance().getRecordLogDao().queryBuilder();
        builder.where(KeyProCheckRecordLogDao.Properties.Task_id.eq(task.getId()));
        builder.where(KeyProCheckRecordLogDao.Properties.Check_result.eq(1));
        builder.orderDesc(KeyProCheckRecordLogDao.Properties.Update_at);
        List<KeyProCheckRecordLog> logs = builder.list();
        return logs.size() > 0 ? logs.get(0).getClient_create_at() : Long.valueOf(0L);
    }

    /**
     * Works like getLastAcceptTime but for check result 2, returning 0 when the task has no
     * rejected log.
     */
    public Long getLastRejectTime(KeyProTask task) {
        QueryBuilder<KeyProCheckRecordLog> builder = KeyProCheckRecordLogManager.getInstance().getRecordLogDao().queryBuilder();
        builder.where(KeyProCheckRecordLogDao.Properties.Task_id.eq(task.getId()));
        builder.where(KeyProCheckRecordLogDao.Properties.Check_result.eq(2));
        builder.orderDesc(KeyProCheckRecordLogDao.Properties.Update_at);
        List<KeyProCheckRecordLog> logs = builder.list();
        return logs.size() > 0 ? logs.get(0).getClient_create_at() : Long.valueOf(0L);
    }
}
