/*
 * Records start and finish events on tasks as work-task rows, each with log rows that carry a
 * description and photo attachment keys, and queries and deletes them through two greenDAO DAOs
 * from the user database session. startTask and finishTask build a row with a null uuid and status
 * 2 or 3 and hand it to saveWorkTask. saveWorkTask gives the row a uuid, writes it, and adds a log
 * whose parent uuid points at it. The readers look up finish rows, log descriptions and sender
 * ids. The delete methods remove work tasks together with their logs, and for big tasks also the
 * attachment files.
 */
package cn.nordalix.norvodor.biz.manager;

import android.text.TextUtils;

import app.db.UserDatabase;
import app.name.UserSession;
import app.path.NorvoDorPaths;
import cn.nordalix.brirevio.db.dataobject.KeyProWorkTaskDao;
import cn.nordalix.brirevio.db.dataobject.KeyProWorkTaskLogDao;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTask;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTaskLog;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.file.FileDeleteService;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.norvodor.domain.biz.ShowDescInfo;
import cn.nordalix.util.common.StringUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class KeyProWorkTaskManager {
    private static KeyProWorkTaskManager instance = null;

    private KeyProWorkTaskManager() {

    }

    public static KeyProWorkTaskManager getInstance() {
        if (instance == null) {
            instance = new KeyProWorkTaskManager();
        }
        return instance;
    }

    private KeyProWorkTaskDao getWorkTaskDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProWorkTaskDao();
    }

    private KeyProWorkTaskLogDao getWorkTaskLogDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProWorkTaskLogDao();
    }

    /**
     * The uuid is left null so saveWorkTask treats the row as new and assigns one. The sender is
     * the signed-in user.
     */
    private KeyProWorkTask createWorkTask(KeyProTask keyProTask) {
        KeyProWorkTask workTask = new KeyProWorkTask();
        workTask.setUuid(null);
        workTask.setBig_task_id(keyProTask.getBig_task_id());
        workTask.setTask_id(keyProTask.getId());
        workTask.setProject_id(keyProTask.getProject_id());
        workTask.setSender_id(UserSession.getInstance().getUserId());

        return workTask;
    }

    /**
     * Status 3 marks the task finished. A null clientCreateAt makes saveWorkTask use the
     * calibrated current time.
     */
    public void finishTask(final KeyProTask keyProTask, Long clientCreateAt) {
        KeyProWorkTask workTask = createWorkTask(keyProTask);
        workTask.setStatus(3);

        SaveDescInfo saveDescInfo = new SaveDescInfo();
        saveDescInfo.setDesc("施工完成,提交报验");
        saveDescInfo.setPhotoInfoList(new ArrayList<>());

        saveWorkTask(workTask, saveDescInfo, clientCreateAt);
    }

    /**
     * Status 2 marks the task started, and the row is always stamped with the calibrated current
     * time.
     */
    public void startTask(final KeyProTask keyProTask) {
        KeyProWorkTask workTask = createWorkTask(keyProTask);
        workTask.setStatus(2);

        SaveDescInfo saveDescInfo = new SaveDescInfo();
        saveDescInfo.setDesc("开始施工");
        saveDescInfo.setPhotoInfoList(new ArrayList<>());

        saveWorkTask(workTask, saveDescInfo, null);
    }

    public void deleteFinishedWorkTasks(final KeyProTask keyProTask) {
        // Runs in one transaction, so each matching row and its logs are removed together or not
        // at all.
        UserDatabase.getInstance().getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<KeyProWorkTask> queryBuilder = getWorkTaskDao().queryBuilder();
                queryBuilder.where(KeyProWorkTaskDao.Properties.Task_id.eq(keyProTask.getId()));
                queryBuilder.where(KeyProWorkTaskDao.Properties.Status.eq(3));
                // Only finished rows still carrying upload flag 1, the value saveWorkTask sets on
                // new rows, are removed.
                queryBuilder.where(KeyProWorkTaskDao.Properties.Upload_flag.eq(1));
                List<KeyProWorkTask> workTasks = queryBuilder.list();
                for (KeyProWorkTask workTask : workTasks) {
                    deleteTaskWithLogs(workTask);
                }
            }
        });
    }

    public KeyProWorkTask getWorkTaskByUuid(String uuid) {
        return getWorkTaskDao().load(uuid);
    }

    /**
     * Uses the same status and upload flag filter as deleteFinishedWorkTasks, so true means that
     * method would find rows to delete.
     */
    public boolean hasFinishedWorkTask(Long taskId) {
        QueryBuilder<KeyProWorkTask> queryBuilder = getWorkTaskDao().queryBuilder();
        queryBuilder.where(KeyProWorkTaskDao.Properties.Task_id.eq(taskId));
        queryBuilder.where(KeyProWorkTaskDao.Properties.Status.eq(3));
        queryBuilder.where(KeyProWorkTaskDao.Properties.Upload_flag.eq(1));
        List<KeyProWorkTask> workTasks = queryBuilder.list();
        return workTasks.size() > 0;
    }

    public List<ShowDescInfo> getWorkTaskLogDescs(String parentUuid) {
        QueryBuilder<KeyProWorkTaskLog> queryBuilder = getWorkTaskLogDao().queryBuilder();
        queryBuilder.where(KeyProWorkTaskLogDao.Properties.Parent_uuid.eq(parentUuid));
        List<KeyProWorkTaskLog> workTaskLogs = queryBuilder.build().list();
        List<KeyProWorkTaskLog> validTaskLogs = new ArrayList<>();
        for (int i = 0; i < workTaskLogs.size(); i++) {
            KeyProWorkTaskLog workTaskLog = workTaskLogs.get(i);
            // Logs with neither attachments nor text are dropped, so a log qualifies if it has
            // either one.
            if (!TextUtils.isEmpty(workTaskLog.getAttachment_md5_list()) || !TextUtils.isEmpty(workTaskLog.getDesc())) {
                 validTaskLogs.add(workTaskLog);
            }
        }
        List<ShowDescInfo> showDescInfos = new ArrayList<>();
        for (KeyProWorkTaskLog workTaskLog : validTaskLogs) {
            ShowDescInfo descInfo = new ShowDescInfo();
            descInfo.setDesc(workTaskLog.getDesc());
            descInfo.setSender_id(workTaskLog.getSender_id());
            descInfo.setUpdate_at(workTaskLog.getUpdate_at());

            // Photo info comes from the log's attachment key list through AttachmentPhotoManager.
            descInfo.setPhotoInfoList(AttachmentPhotoManager.getInstance().getPhotoInfoList(workTaskLog.getAttachment_md5_list()));
            showDescInfos.add(descInfo);
        }
        return showDescInfos;
    }

    /**
     * Picks the finished row with the latest Update_at and returns its client_create_at. On new
     * rows, saveWorkTask sets client_create_at to the same value as update_at. With no finished
     * row, the method returns 0.
     */
    public Long getLatestFinishTime(KeyProTask keyProTask) {
        QueryBuilder<KeyProWorkTask> queryBuilder = getWorkTaskDao().queryBuilder();
        queryBuilder.where(KeyProWorkTaskDao.Properties.Task_id.eq(keyProTask.getId()))
                .where(KeyProWorkTaskDao.Properties.Status.eq(3))
                .orderDesc(KeyProWorkTaskDao.Properties.Update_at);
        List<KeyProWorkTask> workTasks = queryBuilder.list();
        if (workTasks.size() > 0) {
            return workTasks.get(0).getClient_create_at();
        } else {
            return 0L;
        }
    }

    public List<KeyProWorkTask> queryWorkTasks(DataFilterCondition filterCondition) {
        // Any area filter short-circuits to an empty list before the other filters are looked at.
        if (filterCondition.getAreaIdInPath() != null) {
            return new ArrayList<>();
        }
        QueryBuilder<KeyProWorkTask> queryBuilder = getWorkTaskDao().queryBuilder();
        // A null or NO_ID task id or project id leaves that filter off.
        if (filterCondition.getTaskId() != null && !filterCondition.getTaskId().equals(NorvoDorPaths.NO_ID)) {
            queryBuilder.where(KeyProWorkTaskDao.Properties.Task_id.eq(filterCondition.getTaskId()));
        }
        if (filterCondition.getProjectId() != null && !filterCondition.getProjectId().equals(NorvoDorPaths.NO_ID)) {
            queryBuilder.where(KeyProWorkTaskDao.Properties.Project_id.in(filterCondition.getProjectId()));
        }
        // Rows are sorted newest client_create_at first, so offset and limit page from the most
        // recent row.
        queryBuilder.orderDesc(KeyProWorkTaskDao.Properties.Client_create_at);
        if (filterCondition.getOffset() != null) {
            queryBuilder.offset(filterCondition.getOffset());
        }
        if (filterCondition.getLimit() != null) {
            queryBuilder.limit(filterCondition.getLimit());
        }
        return queryBuilder.build().list();
    }

    public List<Long> getSenderIds(List<Long> taskIds) {
        QueryBuilder<KeyProWorkTask> queryBuilder = getWorkTaskDao().queryBuilder();
        queryBuilder.where(KeyProWorkTaskDao.Properties.Task_id.in(taskIds));
        queryBuilder.where(KeyProWorkTaskDao.Properties.Status.eq(3));
        // The raw condition closes the WHERE clause with a constant 1 and appends GROUP BY on the
        // sender column. This gives one row per distinct sender among the finished rows of these
        // tasks.
        queryBuilder.where(new WhereCondition.StringCondition("1 GROUP BY " + KeyProWorkTaskDao.Properties.Sender_id.columnName));
        List<KeyProWorkTask> workTasks = queryBuilder.list();
        List<Long> senderIdList = new ArrayList<>();
        for (KeyProWorkTask keyProWorkTask : workTasks) {
            senderIdList.add(keyProWorkTask.getSender_id());
        }
        return senderIdList;
    }

    /**
     * Writes the task row and one new log row for it. The log's status, description and
     * attachments record this save.
     */
    public void saveWorkTask(KeyProWorkTask workTask, SaveDescInfo saveDescInfo, Long clientCreateAt) {
        Long now = ServerTimeHelper.getCalibratedTimeMillis();
        if (clientCreateAt == null) {
            clientCreateAt = now;
        }

        // serializePhotos returns two strings: index 0 is the attachment key list and index 1 is
        // the photo info, and both are copied into the log.
        String[] attMd5AndIdList = SaveDescHelper.getInstance().serializePhotos(saveDescInfo);
        String attachmentMd5List = attMd5AndIdList[0];
        String photoInfo = attMd5AndIdList[1];

        String workTaskUuid = null;
        String parentUuid = null;
        // A new row reuses its generated uuid as the log's uuid and parent uuid, so a new uuid u
        // gives log uuid u and parent u. The row also gets upload flag 1, an unsynced flag and its
        // creation time.
        if (TextUtils.isEmpty(workTask.getUuid())) {
            workTaskUuid = StringUtils.generateUuid();
            parentUuid = workTaskUuid;
            workTask.setUuid(workTaskUuid);
            workTask.setUpload_flag(1);
            workTask.setSync_flag(false);
            workTask.setClient_create_at(clientCreateAt);
        } else {
            // An existing row gets a fresh log uuid, and the parent uuid is read back from the
            // stored row, so the row must already be in the database.
            workTaskUuid = StringUtils.generateUuid();
            parentUuid = getWorkTaskDao().load(workTask.getUuid()).getUuid();
            // A row still at flag 1 keeps it, and any other value becomes 2.
            if (workTask.getUpload_flag() != 1) {
                workTask.setUpload_flag(2);
            }
        }
        workTask.setUpdate_at(clientCreateAt);
        // Saving clears any delete time, so a row marked deleted becomes active again.
        workTask.setDelete_at(0L);
        getWorkTaskDao().insertOrReplace(workTask);

        KeyProWorkTaskLog workTaskLog = new KeyProWorkTaskLog();
        workTaskLog.setUuid(workTaskUuid);
        workTaskLog.setParent_uuid(parentUuid);
        workTaskLog.setBig_task_id(workTask.getBig_task_id());
        workTaskLog.setTask_id((workTask.getTask_id()));
        workTaskLog.setProject_id(workTask.getProject_id());
        workTaskLog.setSender_id(UserSession.getInstance().getUserId());
        workTaskLog.setStatus(workTask.getStatus());
        workTaskLog.setDesc(saveDescInfo.getDesc());
        workTaskLog.setAttachment_md5_list(attachmentMd5List);
        workTaskLog.setClient_create_at(clientCreateAt);
        workTaskLog.setUpdate_at(clientCreateAt);
        workTaskLog.setUpload_flag(1);
        workTaskLog.setPhoto_info(photoInfo);
        // This is a plain insert, so each save adds a log and never replaces one. The logs form a
        // history under parent_uuid, which getWorkTaskLogDescs reads.
        getWorkTaskLogDao().insert(workTaskLog);
    }

    private void deleteTaskWithLogs(KeyProWorkTask workTask) {
        if (workTask == null) {
            return;
        }
        // Deletes the logs first, through the entity's log relation, and then the row.
        List<KeyProWorkTaskLog> workTaskLogs = workTask.getWorkTaskLogs();
        getWorkTaskLogDao().deleteInTx(workTaskLogs);
        getWorkTaskDao().delete(workTask);
    }

    public void deleteTasksByBigTaskIds(List<Long> bigTaskIds) {
        QueryBuilder<KeyProWorkTask> workTaskQueryBuilder = getWorkTaskDao().queryBuilder();
        workTaskQueryBuilder.where(KeyProWorkTaskDao.Properties.Big_task_id.in(bigTaskIds));
        // The bulk delete does not detach cached entities, so detachAll clears the DAO's identity
        // scope to stop later loads from returning deleted rows.
        workTaskQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        getWorkTaskDao().detachAll();

        // 删除文件记录及文件
        List<String> deleteAttMd5s = new ArrayList<>();
        QueryBuilder<KeyProWorkTaskLog> logQueryBuilder = getWorkTaskLogDao().queryBuilder();
        logQueryBuilder.where(KeyProWorkTaskLogDao.Properties.Big_task_id.in(bigTaskIds));
        List<KeyProWorkTaskLog> deleteLogs = logQueryBuilder.list();
        for (KeyProWorkTaskLog log : deleteLogs) {
            if (!TextUtils.isEmpty(log.getAttachment_md5_list())) {
                // Each log's comma-separated keys are split and gathered, so "a,b" and "c" give a,
                // b and c.
                deleteAttMd5s.addAll(Arrays.asList(log.getAttachment_md5_list().split(",")));
            }
        }
        getWorkTaskLogDao().deleteInTx(deleteLogs);

        // The file service is looked up through ARouter and removes the files for the collected
        // keys after the log rows are gone.
        FileDeleteService fileDeleteService = (FileDeleteService) ARouter.getInstance().navigation(FileDeleteService.class);
        fileDeleteService.deleteFileResources(deleteAttMd5s);
    }
}
