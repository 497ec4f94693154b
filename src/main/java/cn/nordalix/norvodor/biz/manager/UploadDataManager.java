/*
 * Keeps a local greenDAO database of work tasks, survey records, issues, completion records and
 * check record logs in step with a server. Incoming server rows go through the saveOrDelete
 * methods, which split each batch by delete_at into upserts and deletions by uuid key. Outgoing
 * data for most entities takes three steps in order. A getXToUpload query picks parent rows of a
 * project whose upload_flag is 1 or 2. A toUploadX method expands those parents into log-level
 * upload objects with timestamps divided by 1000. After the upload, markXUploaded sets upload_flag
 * to 0 and sync_flag to true on both the parents and the logs. hasPendingUploadAtLeast counts
 * flagged log rows across five tables to decide whether anything is waiting.
 */
package cn.nordalix.norvodor.biz.manager;

import cn.nordalix.brirevio.db.dataobject.KeyProCheckRecordLogDao;
import cn.nordalix.brirevio.db.dataobject.KeyProCompleteRecordDao;
import cn.nordalix.brirevio.db.dataobject.KeyProCompleteRecordLogDao;
import cn.nordalix.brirevio.db.dataobject.KeyProIssueDao;
import cn.nordalix.brirevio.db.dataobject.KeyProIssueLogDao;
import cn.nordalix.brirevio.db.dataobject.KeyProRecordDao;
import cn.nordalix.brirevio.db.dataobject.KeyProRecordLogDao;
import cn.nordalix.brirevio.db.dataobject.KeyProWorkTaskDao;
import cn.nordalix.brirevio.db.dataobject.KeyProWorkTaskLogDao;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckRecordLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecordLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssue;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssueLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecordLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTask;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTaskLog;
import cn.nordalix.norvodor.domain.upload.UploadCheckRecordLog;
import cn.nordalix.norvodor.domain.upload.UploadCompleteRecord;
import cn.nordalix.norvodor.domain.upload.UploadIssue;
import cn.nordalix.norvodor.domain.upload.UploadRecord;
import cn.nordalix.norvodor.domain.upload.UploadWorkTask;

import app.db.QueryUtils;
import app.db.UserDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Singleton holding no state of its own; every DAO is fetched again from UserDatabase on each call
 * rather than cached in a field, so the methods always act on whatever session UserDatabase holds
 * at that moment.
 */
public class UploadDataManager {

    /**
     * Created lazily by getInstance; it is the only field, so the instance only groups the helper
     * methods.
     */
    private static UploadDataManager mThis;

    private UploadDataManager() {
    }

    /**
     * Creates the instance on the first call and returns the same one after that; there is no
     * locking around the null check.
     */
    public static UploadDataManager getInstance() {
        if (mThis == null) {
            mThis = new UploadDataManager();
        }
        return mThis;
    }

    /**
     * Every DAO getter below resolves through UserDatabase.getInstance().getDaoSession(), so a
     * session that has been replaced is picked up on the next call without any reset here.
     */
    private KeyProWorkTaskDao getWorkTaskDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProWorkTaskDao();
    }

    public KeyProCheckRecordLogDao getCheckRecordLogDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProCheckRecordLogDao();
    }

    public KeyProCompleteRecordDao getCompleteRecordDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProCompleteRecordDao();
    }

    public KeyProCompleteRecordLogDao getCompleteRecordLogDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProCompleteRecordLogDao();
    }

    public KeyProIssueDao getIssueDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProIssueDao();
    }

    public KeyProIssueLogDao getIssueLogDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProIssueLogDao();
    }

    public KeyProRecordDao getRecordDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProRecordDao();
    }

    public KeyProRecordLogDao getRecordLogDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProRecordLogDao();
    }

    public KeyProWorkTaskLogDao getWorkTaskLogDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProWorkTaskLogDao();
    }

    // region 保存或删除（delete_at > 0 的删除）
    public void saveOrDeleteWorkTasks(List<KeyProWorkTask> workTasks) {
        // A null or empty batch returns with no database work. Otherwise each row goes to exactly
        // one list: delete_at <= 0 means the row is live and is upserted whole, and delete_at > 0
        // marks a server-side deletion, so only its uuid is kept and used as the primary key.
        // Example: rows A (delete_at 0) and B (delete_at 5) upsert A and delete B by key.
        if (workTasks == null || workTasks.isEmpty()) {
            return;
        }
        List<KeyProWorkTask> needSaveList = new ArrayList<>();
        List<String> needDeleteList = new ArrayList<>();
        for (KeyProWorkTask workTask : workTasks) {
            if (workTask.getDelete_at() <= 0) {
                needSaveList.add(workTask);
            } else {
                needDeleteList.add(workTask.getUuid());
            }
        }
        // Saves run before deletes. If one uuid appears twice in the batch, once live and once
        // deleted, the row ends up removed whatever order the input had. Each call is its own
        // transaction, so if the delete step fails, the saved rows stay committed.
        if (needSaveList.size() > 0) {
            getWorkTaskDao().insertOrReplaceInTx(needSaveList);
        }
        if (needDeleteList.size() > 0) {
            getWorkTaskDao().deleteByKeyInTx(needDeleteList);
        }
    }

    /**
     * Same live or deleted split as saveOrDeleteWorkTasks, applied to work task log rows keyed by
     * their own uuid.
     */
    public void saveOrDeleteWorkTaskLogs(List<KeyProWorkTaskLog> workTaskLogs) {
        if (workTaskLogs == null || workTaskLogs.isEmpty()) {
            return;
        }
        List<KeyProWorkTaskLog> needSaveList = new ArrayList<>();
        List<String> needDeleteList = new ArrayList<>();
        for (KeyProWorkTaskLog workTaskLog : workTaskLogs) {
            if (workTaskLog.getDelete_at() <= 0) {
                needSaveList.add(workTaskLog);
            } else {
                needDeleteList.add(workTaskLog.getUuid());
            }
        }
        if (needSaveList.size() > 0) {
            getWorkTaskLogDao().insertOrReplaceInTx(needSaveList);
        }
        if (needDeleteList.size() > 0) {
            getWorkTaskLogDao().deleteByKeyInTx(needDeleteList);
        }
    }

    /**
     * Same split for survey records: rows with delete_at <= 0 are upserted and the others are
     * deleted by uuid in a second transaction.
     */
    public void saveOrDeleteRecords(List<KeyProRecord> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        List<KeyProRecord> needSaveList = new ArrayList<>();
        List<String> needDeleteList = new ArrayList<>();
        for (KeyProRecord record : records) {
            if (record.getDelete_at() <= 0) {
                needSaveList.add(record);
            } else {
                needDeleteList.add(record.getUuid());
            }
        }
        if (needSaveList.size() > 0) {
            getRecordDao().insertOrReplaceInTx(needSaveList);
        }
        if (needDeleteList.size() > 0) {
            getRecordDao().deleteByKeyInTx(needDeleteList);
        }
    }

    /**
     * Same split for record logs; these are the rows that toUploadRecords later reads by
     * record_uuid.
     */
    public void saveOrDeleteRecordLogs(List<KeyProRecordLog> recordLogs) {
        if (recordLogs == null || recordLogs.isEmpty()) {
            return;
        }
        List<KeyProRecordLog> needSaveList = new ArrayList<>();
        List<String> needDeleteList = new ArrayList<>();
        for (KeyProRecordLog recordLog : recordLogs) {
            if (recordLog.getDelete_at() <= 0) {
                needSaveList.add(recordLog);
            } else {
                needDeleteList.add(recordLog.getUuid());
            }
        }
        if (needSaveList.size() > 0) {
            getRecordLogDao().insertOrReplaceInTx(needSaveList);
        }
        if (needDeleteList.size() > 0) {
            getRecordLogDao().deleteByKeyInTx(needDeleteList);
        }
    }

    /**
     * Same split for issues; upserts are committed before the deletions run.
     */
    public void saveOrDeleteIssues(List<KeyProIssue> issues) {
        if (issues == null || issues.isEmpty()) {
            return;
        }
        List<KeyProIssue> needSaveList = new ArrayList<>();
        List<String> needDeleteList = new ArrayList<>();
        for (KeyProIssue issue : issues) {
            if (issue.getDelete_at() <= 0) {
                needSaveList.add(issue);
            } else {
                needDeleteList.add(issue.getUuid());
            }
        }
        if (needSaveList.size() > 0) {
            getIssueDao().insertOrReplaceInTx(needSaveList);
        }
        if (needDeleteList.size() > 0) {
            getIssueDao().deleteByKeyInTx(needDeleteList);
        }
    }

    /**
     * Same split for issue logs; a log with delete_at > 0 is removed by its uuid even if it still
     * carries a pending upload_flag.
     */
    public void saveOrDeleteIssueLogs(List<KeyProIssueLog> issueLogs) {
        if (issueLogs == null || issueLogs.isEmpty()) {
            return;
        }
        List<KeyProIssueLog> needSaveList = new ArrayList<>();
        List<String> needDeleteList = new ArrayList<>();
        for (KeyProIssueLog issueLog : issueLogs) {
            if (issueLog.getDelete_at() <= 0) {
                needSaveList.add(issueLog);
            } else {
                needDeleteList.add(issueLog.getUuid());
            }
        }
        if (needSaveList.size() > 0) {
            getIssueLogDao().insertOrReplaceInTx(needSaveList);
        }
        if (needDeleteList.size() > 0) {
            getIssueLogDao().deleteByKeyInTx(needDeleteList);
        }
    }

    /**
     * Same split for completion records, keyed by uuid.
     */
    public void saveOrDeleteCompleteRecords(List<KeyProCompleteRecord> completeRecords) {
        if (completeRecords == null || completeRecords.isEmpty()) {
            return;
        }
        List<KeyProCompleteRecord> needSaveList = new ArrayList<>();
        List<String> needDeleteList = new ArrayList<>();
        for (KeyProCompleteRecord completeRecord : completeRecords) {
            if (completeRecord.getDelete_at() <= 0) {
                needSaveList.add(completeRecord);
            } else {
                needDeleteList.add(completeRecord.getUuid());
            }
        }
        if (needSaveList.size() > 0) {
            getCompleteRecordDao().insertOrReplaceInTx(needSaveList);
        }
        if (needDeleteList.size() > 0) {
            getCompleteRecordDao().deleteByKeyInTx(needDeleteList);
        }
    }

    /**
     * Same split for completion record logs.
     */
    public void saveOrDeleteCompleteRecordLogs(List<KeyProCompleteRecordLog> completeRecordLogs) {
        if (completeRecordLogs == null || completeRecordLogs.isEmpty()) {
            return;
        }
        List<KeyProCompleteRecordLog> needSaveList = new ArrayList<>();
        List<String> needDeleteList = new ArrayList<>();
        for (KeyProCompleteRecordLog completeRecordLog : completeRecordLogs) {
            if (completeRecordLog.getDelete_at() <= 0) {
                needSaveList.add(completeRecordLog);
            } else {
                needDeleteList.add(completeRecordLog.getUuid());
            }
        }
        if (needSaveList.size() > 0) {
            getCompleteRecordLogDao().insertOrReplaceInTx(needSaveList);
        }
        if (needDeleteList.size() > 0) {
            getCompleteRecordLogDao().deleteByKeyInTx(needDeleteList);
        }
    }

    /**
     * Same split for check record logs, which have no parent table here.
     */
    public void saveOrDeleteCheckRecordLogs(List<KeyProCheckRecordLog> checkRecordLogs) {
        if (checkRecordLogs == null || checkRecordLogs.isEmpty()) {
            return;
        }
        List<KeyProCheckRecordLog> needSaveList = new ArrayList<>();
        List<String> needDeleteList = new ArrayList<>();
        for (KeyProCheckRecordLog checkRecordLog : checkRecordLogs) {
            if (checkRecordLog.getDelete_at() <= 0) {
                needSaveList.add(checkRecordLog);
            } else {
                needDeleteList.add(checkRecordLog.getUuid());
            }
        }
        if (needSaveList.size() > 0) {
            getCheckRecordLogDao().insertOrReplaceInTx(needSaveList);
        }
        if (needDeleteList.size() > 0) {
            getCheckRecordLogDao().deleteByKeyInTx(needDeleteList);
        }
    }
    // endregion

    /*
     * region 获得需要上传的工作任务相关信息
     */
    public List getWorkTasksToUpload(Long projectId) {
        // Returns the project's work tasks whose upload_flag is 1 or 2, as a raw List of
        // KeyProWorkTask. Callers pass this to toUploadWorkTasks.
        QueryBuilder<KeyProWorkTask> qb = getWorkTaskDao().queryBuilder();
        qb.where(KeyProWorkTaskDao
                .Properties
                .Project_id
                .eq(projectId));
        // greenDAO joins this whereOr to the earlier where with AND, giving project_id = ? AND
        // (upload_flag = 1 OR upload_flag = 2).
        qb.whereOr(
                KeyProWorkTaskDao.Properties.Upload_flag.eq(1),
                KeyProWorkTaskDao.Properties.Upload_flag.eq(2));
        // Oldest parents come first, so the flattened log list built from them keeps the parents
        // in creation order.
        qb.orderAsc(KeyProWorkTaskDao.Properties.Client_create_at);
        return qb.build().list();
    }

    /**
     * Runs one log query per parent. For each parent it keeps logs whose parent_uuid is the
     * parent's uuid and whose upload_flag is exactly 1, oldest first, and maps each log to an
     * UploadWorkTask. The result is a flat list grouped by parent in input order. A null or empty
     * input gives an empty list, and a parent with no flag-1 logs adds nothing.
     */
    public List toUploadWorkTasks(List<KeyProWorkTask> uploadableWorkTasks) {
        List<UploadWorkTask> uploadWorkTasks = new ArrayList<>();
        if (uploadableWorkTasks != null && !uploadableWorkTasks.isEmpty()) {
            for (KeyProWorkTask workTask : uploadableWorkTasks) {
                QueryBuilder<KeyProWorkTaskLog> qb =
                        getWorkTaskLogDao().queryBuilder();
                qb.where(KeyProWorkTaskLogDao
                        .Properties
                        .Parent_uuid
                        .eq(workTask.getUuid()));
                // A second where is ANDed with the parent filter. Logs need flag 1 here, while
                // parents qualify with 1 or 2.
                qb.where(KeyProWorkTaskLogDao
                        .Properties
                        .Upload_flag.eq(1));
                qb.orderAsc(KeyProWorkTaskLogDao.Properties.Client_create_at);
                List<KeyProWorkTaskLog> logs = qb.build().list();
                for (KeyProWorkTaskLog log : logs) {
                    UploadWorkTask uploadWorkTask = new UploadWorkTask();
                    // Every field comes from the log itself, and parent_uuid links it back, so
                    // markWorkTasksUploaded can find the parent later.
                    uploadWorkTask.setUuid(log.getUuid());
                    uploadWorkTask.setParent_uuid(log.getParent_uuid());
                    uploadWorkTask.setProject_id(log.getProject_id());
                    uploadWorkTask.setBig_task_id(log.getBig_task_id());
                    uploadWorkTask.setTask_id(log.getTask_id());
                    uploadWorkTask.setSender_id(log.getSender_id());
                    uploadWorkTask.setDesc(log.getDesc());
                    uploadWorkTask.setStatus(log.getStatus());
                    uploadWorkTask.setAttachment_md5_list(log.getAttachment_md5_list());
                    uploadWorkTask.setPhoto_info(log.getPhoto_info());
                    // Integer division by 1000 truncates: a stored 12345678 becomes 12345.
                    uploadWorkTask.setClient_create_at(log.getClient_create_at() / 1000);
                    uploadWorkTasks.add(uploadWorkTask);
                }
            }
        }

        return uploadWorkTasks;
    }

    /**
     * Collects parent uuids and log uuids into sets, so many logs of one parent give one lookup
     * key. It then loads the matching rows from both tables, sets upload_flag to 0 and sync_flag
     * to true, and writes each table back in its own transaction. A parent is cleared once any of
     * its logs appears in the list.
     */
    public void markWorkTasksUploaded(List<UploadWorkTask> uploadWorkTasks) {
        Set<String> workTaskIds = new HashSet<>();
        Set<String> uuids = new HashSet<>();
        for (UploadWorkTask uploadWorkTask : uploadWorkTasks) {
            workTaskIds.add(uploadWorkTask.getParent_uuid());
            uuids.add(uploadWorkTask.getUuid());
        }

        QueryBuilder<KeyProWorkTask> taskQb = getWorkTaskDao().queryBuilder();
        // Restricts the query to work task rows whose uuid is in the collected parent set.
        taskQb.where(QueryUtils.whereIn(taskQb, KeyProWorkTaskDao.Properties.Uuid, workTaskIds));
        List<KeyProWorkTask> tasks = taskQb.list();
        for (KeyProWorkTask task : tasks) {
            task.setUpload_flag(0);
            task.setSync_flag(true);
        }
        // Parents are written before the logs. Since these are two transactions, a failure in the
        // second leaves the parents marked while their logs stay flagged.
        getWorkTaskDao().updateInTx(tasks);

        QueryBuilder<KeyProWorkTaskLog> taskLogQb = getWorkTaskLogDao().queryBuilder();
        // Log rows are matched by their own uuid, taken from UploadWorkTask.getUuid, which
        // toUploadWorkTasks filled from the log.
        taskLogQb.where(QueryUtils.whereIn(taskLogQb, KeyProWorkTaskLogDao.Properties.Uuid, uuids));
        List<KeyProWorkTaskLog> taskLogs = taskLogQb.list();
        for (KeyProWorkTaskLog taskLog : taskLogs) {
            taskLog.setUpload_flag(0);
            taskLog.setSync_flag(true);
        }
        getWorkTaskLogDao().updateInTx(taskLogs);
    }
    // endregion

    // region 获得需要上传的踏勘记录相关信息
    public List getRecordsToUpload(Long projectId) {
        // Returns the project's survey records with upload_flag 1 or 2. Unlike work tasks, no
        // ordering is applied, so the groups that toUploadRecords emits follow the query's natural
        // row order.
        QueryBuilder<KeyProRecord> qb = getRecordDao().queryBuilder();
        qb.where(KeyProRecordDao
                .Properties
                .Project_id
                .eq(projectId));
        qb.whereOr(
                KeyProRecordDao.Properties.Upload_flag.eq(1),
                KeyProRecordDao.Properties.Upload_flag.eq(2));
        return qb.build().list();
    }

    /**
     * For each record, fetches its logs linked by record_uuid with upload_flag 1, oldest first,
     * making one query per record. Each log becomes an UploadRecord. Null or empty input returns
     * an empty list.
     */
    public List toUploadRecords(List<KeyProRecord> records) {
        List<UploadRecord> uploadRecords = new ArrayList<>();
        if (records != null && !records.isEmpty()) {
            for (KeyProRecord record : records) {
                QueryBuilder<KeyProRecordLog> qb = getRecordLogDao().queryBuilder();
                qb.where(KeyProRecordLogDao
                        .Properties
                        .Record_uuid
                        .eq(record.getUuid()));
                qb.where(KeyProRecordLogDao
                        .Properties
                        .Upload_flag
                        .eq(1));
                qb.orderAsc(KeyProRecordLogDao.Properties.Client_create_at);
                List<KeyProRecordLog> logs = qb.build().list();
                for (KeyProRecordLog log : logs) {
                    UploadRecord uploadRecord = new UploadRecord();
                    uploadRecord.setUuid(log.getUuid());
                    // Fields are mixed by source. Project, typ, area, drawing and position come
                    // from the parent record, and so does check_item_code. Sender, desc, status,
                    // attachments, photo info and time come from the log.
                    uploadRecord.setProject_id(record.getProject_id());
                    uploadRecord.setBig_task_id(log.getBig_task_id());
                    uploadRecord.setTask_id(log.getTask_id());
                    uploadRecord.setRecord_uuid(log.getRecord_uuid());
                    uploadRecord.setSender_id(log.getSender_id());
                    uploadRecord.setDesc(log.getDesc());
                    uploadRecord.setTyp(record.getTyp());
                    uploadRecord.setStatus(log.getStatus());
                    uploadRecord.setArea_id(record.getArea_id());
                    uploadRecord.setDrawing_md5(record.getDrawing_md5());
                    uploadRecord.setPos_x(record.getPos_x());
                    uploadRecord.setPos_y(record.getPos_y());
                    uploadRecord.setCheck_item_code(record.getCheck_item_code());
                    uploadRecord.setAttachment_md5_list(log.getAttachment_md5_list());
                    uploadRecord.setPhoto_info(log.getPhoto_info());
                    // Divided by 1000 with truncation, the same as in the other converters.
                    uploadRecord.setClient_create_at(log.getClient_create_at() / 1000);
                    uploadRecords.add(uploadRecord);
                }
            }
        }

        return uploadRecords;
    }

    /**
     * Marks survey records and their logs as uploaded. The parent is found through the log's
     * record_uuid and the log through its own uuid. Both sets remove duplicates before the IN
     * queries run.
     */
    public void markRecordsUploaded(List<UploadRecord> uploadRecords) {
        Set<String> recordUuids = new HashSet<>();
        Set<String> uuids = new HashSet<>();
        for (UploadRecord uploadRecord : uploadRecords) {
            recordUuids.add(uploadRecord.getRecord_uuid());
            uuids.add(uploadRecord.getUuid());
        }

        QueryBuilder<KeyProRecord> recordQb = getRecordDao().queryBuilder();
        recordQb.where(QueryUtils.whereIn(recordQb, KeyProRecordDao.Properties.Uuid, recordUuids));
        List<KeyProRecord> records = recordQb.list();
        for (KeyProRecord record : records) {
            record.setUpload_flag(0);
            record.setSync_flag(true);
        }
        // Record parents are committed first and logs second, each in a separate transaction.
        getRecordDao().updateInTx(records);

        QueryBuilder<KeyProRecordLog> recordLogQb = getRecordLogDao().queryBuilder();
        recordLogQb.where(QueryUtils.whereIn(recordLogQb, KeyProRecordLogDao.Properties.Uuid, uuids));
        List<KeyProRecordLog> recordLogs = recordLogQb.list();
        for (KeyProRecordLog recordLog : recordLogs) {
            recordLog.setUpload_flag(0);
            recordLog.setSync_flag(true);
        }
        getRecordLogDao().updateInTx(recordLogs);
    }
    // endregion

    // region 获得需要上传的问题相关信息
    public List getIssuesToUpload(Long projectId) {
        // Returns the project's issues with upload_flag 1 or 2, unordered, for toUploadIssues.
        QueryBuilder<KeyProIssue> qb = getIssueDao().queryBuilder();
        qb.where(KeyProIssueDao
                .Properties
                .Project_id
                .eq(projectId));
        qb.whereOr(
                KeyProIssueDao.Properties.Upload_flag.eq(1),
                KeyProIssueDao.Properties.Upload_flag.eq(2));
        return qb.build().list();
    }

    /**
     * For each issue, fetches its logs linked by issue_uuid with upload_flag 1, oldest first, and
     * builds one UploadIssue per log. Drawing, position, typ, area and project come from the
     * parent issue. Everything else comes from the log, including check_item_code, which
     * toUploadRecords takes from the parent instead.
     */
    public List toUploadIssues(List<KeyProIssue> issues) {
        List<UploadIssue> uploadIssues = new ArrayList<>();
        if (issues != null && !issues.isEmpty()) {
            for (KeyProIssue issue : issues) {
                QueryBuilder<KeyProIssueLog> qb = getIssueLogDao().queryBuilder();
                qb.where(KeyProIssueLogDao.Properties.Issue_uuid.eq(issue.getUuid()));
                qb.where(KeyProIssueLogDao.Properties.Upload_flag.eq(1));
                qb.orderAsc(KeyProIssueLogDao.Properties.Client_create_at);
                List<KeyProIssueLog> logs = qb.build().list();
                for (KeyProIssueLog log : logs) {
                    UploadIssue uploadIssue = new UploadIssue();
                    uploadIssue.setUuid(log.getUuid());
                    uploadIssue.setProject_id(issue.getProject_id());
                    uploadIssue.setBig_task_id(log.getBig_task_id());
                    uploadIssue.setTask_id(log.getTask_id());
                    uploadIssue.setIssue_uuid(log.getIssue_uuid());
                    uploadIssue.setSender_id(log.getSender_id());
                    uploadIssue.setDesc(log.getDesc());
                    uploadIssue.setDrawing_md5(issue.getDrawing_md5());
                    uploadIssue.setPos_x(issue.getPos_x());
                    uploadIssue.setPos_y(issue.getPos_y());
                    uploadIssue.setTyp(issue.getTyp());
                    uploadIssue.setStatus(log.getStatus());
                    uploadIssue.setAttachment_md5_list(log.getAttachment_md5_list());
                    uploadIssue.setPhoto_info(log.getPhoto_info());
                    // end_on is copied unchanged, while client_create_at and plan_end_on below are
                    // divided by 1000.
                    uploadIssue.setEnd_on(log.getEnd_on());
                    uploadIssue.setRepairer_id(log.getRepairer_id());
                    uploadIssue.setCondition(log.getCondition());
                    uploadIssue.setCheck_item_code(log.getCheck_item_code());
                    uploadIssue.setArea_id(issue.getArea_id());
                    uploadIssue.setClient_create_at(log.getClient_create_at() / 1000);
                    // -1 is passed through untouched, so it stays -1 instead of becoming 0 after
                    // the division. Any other value is truncated: 86400000 becomes 86400. equals
                    // on Long compares values, not references.
                    uploadIssue.setPlan_end_on(
                            log.getPlan_end_on().equals(new Long(-1)) ? -1 : log.getPlan_end_on() / 1000);
                    uploadIssues.add(uploadIssue);
                }

            }
        }

        return uploadIssues;
    }

    /**
     * Collects issue uuids and log uuids from the uploaded list, then clears upload_flag and sets
     * sync_flag on the matching issue rows and issue log rows, one transaction per table.
     */
    public void markIssuesUploaded(List<UploadIssue> uploadIssues) {
        Set<String> issueUuids = new HashSet<>();
        Set<String> uuids = new HashSet<>();
        for (UploadIssue uploadIssue : uploadIssues) {
            issueUuids.add(uploadIssue.getIssue_uuid());
            uuids.add(uploadIssue.getUuid());
        }

        QueryBuilder<KeyProIssue> issueQb = getIssueDao().queryBuilder();
        issueQb.where(QueryUtils.whereIn(issueQb, KeyProIssueDao.Properties.Uuid, issueUuids));
        List<KeyProIssue> issues = issueQb.list();
        for (KeyProIssue issue : issues) {
            issue.setUpload_flag(0);
            issue.setSync_flag(true);
        }
        getIssueDao().updateInTx(issues);

        QueryBuilder<KeyProIssueLog> issueLogQb = getIssueLogDao().queryBuilder();
        // Matches issue logs by their own uuid, not by issue_uuid, so only the logs that were
        // actually sent are cleared.
        issueLogQb.where(QueryUtils.whereIn(
                issueLogQb, KeyProIssueLogDao.Properties.Uuid, uuids));
        List<KeyProIssueLog> issueLogs = issueLogQb.list();
        for (KeyProIssueLog issueLog : issueLogs) {
            issueLog.setUpload_flag(0);
            issueLog.setSync_flag(true);
        }
        getIssueLogDao().updateInTx(issueLogs);
    }
    // endregion

    // region 获得需要上传的验收记录相关信息
    public List getCompleteRecordsToUpload(Long projectId) {
        // Returns the project's completion records with upload_flag 1 or 2, unordered.
        QueryBuilder<KeyProCompleteRecord> qb = getCompleteRecordDao().queryBuilder();
        qb.where(KeyProCompleteRecordDao
                .Properties
                .Project_id
                .eq(projectId));
        qb.whereOr(
                KeyProCompleteRecordDao.Properties.Upload_flag.eq(1),
                KeyProCompleteRecordDao.Properties.Upload_flag.eq(2));
        return qb.build().list();
    }

    /**
     * For each completion record, fetches its logs by parent_uuid with upload_flag 1, oldest
     * first. All upload fields come from the log; the parent only supplies its uuid for the
     * lookup. One query runs per parent, and null or empty input returns an empty list.
     */
    public List toUploadCompleteRecords(List<KeyProCompleteRecord> completeRecords) {
        List<UploadCompleteRecord> uploadRecords = new ArrayList<>();
        if (completeRecords != null && !completeRecords.isEmpty()) {
            for (KeyProCompleteRecord completeRecord : completeRecords) {
                QueryBuilder<KeyProCompleteRecordLog> qb = getCompleteRecordLogDao().queryBuilder();
                qb.where(KeyProCompleteRecordLogDao
                        .Properties
                        .Parent_uuid
                        .eq(completeRecord.getUuid()));
                qb.where(KeyProCompleteRecordLogDao
                        .Properties
                        .Upload_flag
                        .eq(1));
                qb.orderAsc(KeyProCompleteRecordLogDao.Properties.Client_create_at);
                List<KeyProCompleteRecordLog> logs = qb.build().list();
                for (KeyProCompleteRecordLog log : logs) {
                    UploadCompleteRecord uploadRecord = new UploadCompleteRecord();
                    uploadRecord.setProject_id(log.getProject_id());
                    uploadRecord.setUuid(log.getUuid());
                    uploadRecord.setParent_uuid(log.getParent_uuid());
                    uploadRecord.setBig_task_id(log.getBig_task_id());
                    uploadRecord.setTask_id(log.getTask_id());
                    uploadRecord.setCheck_item_code(log.getCheck_item_code());
                    uploadRecord.setCategory_key(log.getCategory_key());
                    uploadRecord.setRole_type(log.getRole_type());
                    uploadRecord.setSender_id(log.getSender_id());
                    uploadRecord.setDesc(log.getDesc());
                    uploadRecord.setAttachment_md5_list(log.getAttachment_md5_list());
                    uploadRecord.setPhoto_info(log.getPhoto_info());
                    // Truncating division by 1000, as in the other converters.
                    uploadRecord.setClient_create_at(log.getClient_create_at() / 1000);
                    uploadRecords.add(uploadRecord);
                }
            }
        }

        return uploadRecords;
    }

    /**
     * The parent is found through the log's parent_uuid. Parents and logs are each updated to
     * upload_flag 0 and sync_flag true in their own transaction.
     */
    public void markCompleteRecordsUploaded(List<UploadCompleteRecord> uploadCompleteRecords) {
        Set<String> completeRecordUuids = new HashSet<>();
        Set<String> uuids = new HashSet<>();
        for (UploadCompleteRecord uploadCompleteRecord : uploadCompleteRecords) {
            completeRecordUuids.add(uploadCompleteRecord.getParent_uuid());
            uuids.add(uploadCompleteRecord.getUuid());
        }

        QueryBuilder<KeyProCompleteRecord> recordQb = getCompleteRecordDao().queryBuilder();
        recordQb.where(QueryUtils.whereIn(
                recordQb, KeyProCompleteRecordDao.Properties.Uuid, completeRecordUuids));
        List<KeyProCompleteRecord> records = recordQb.list();
        for (KeyProCompleteRecord record : records) {
            record.setUpload_flag(0);
            record.setSync_flag(true);
        }
        getCompleteRecordDao().updateInTx(records);

        QueryBuilder<KeyProCompleteRecordLog> recordLogQb = getCompleteRecordLogDao().queryBuilder();
        recordLogQb.where(QueryUtils.whereIn(
                recordLogQb, KeyProCompleteRecordLogDao.Properties.Uuid, uuids));
        List<KeyProCompleteRecordLog> recordLogs = recordLogQb.list();
        for (KeyProCompleteRecordLog recordLog : recordLogs) {
            recordLog.setUpload_flag(0);
            recordLog.setSync_flag(true);
        }
        getCompleteRecordLogDao().updateInTx(recordLogs);
    }
    // endregion

    // region 获取需要上传的检查记录相关信息
    public List getCheckRecordLogsToUpload(Long projectId) {
        // Check record logs have no parent table here, so the rows with upload_flag 1 or 2 for the
        // project are themselves the upload set, oldest first.
        QueryBuilder<KeyProCheckRecordLog> qb =
                getCheckRecordLogDao().queryBuilder();
        qb.where(KeyProCheckRecordLogDao
                .Properties
                .Project_id
                .eq(projectId));
        qb.whereOr(
                KeyProCheckRecordLogDao.Properties.Upload_flag.eq(1),
                KeyProCheckRecordLogDao.Properties.Upload_flag.eq(2));
        qb.orderAsc(KeyProCheckRecordLogDao.Properties.Client_create_at);
        return qb.build().list();
    }

    /**
     * Converts one-to-one with no extra queries; the output keeps the input order. Null or empty
     * input returns an empty list.
     */
    public List toUploadCheckRecordLogs(List<KeyProCheckRecordLog> checkRecordLogs) {
        List<UploadCheckRecordLog> uploadCheckRecordLogs = new ArrayList<>();
        if (checkRecordLogs != null && !checkRecordLogs.isEmpty()) {
            for (KeyProCheckRecordLog checkRecordLog : checkRecordLogs) {
                UploadCheckRecordLog uploadRecordLog = new UploadCheckRecordLog();
                uploadRecordLog.setUuid(checkRecordLog.getUuid());
                uploadRecordLog.setProject_id(checkRecordLog.getProject_id());
                uploadRecordLog.setBig_task_id(checkRecordLog.getBig_task_id());
                uploadRecordLog.setTask_id(checkRecordLog.getTask_id());
                uploadRecordLog.setCheck_times(checkRecordLog.getCheck_times());
                uploadRecordLog.setLog_type(checkRecordLog.getLog_type());
                uploadRecordLog.setRole_type(checkRecordLog.getRole_type());
                uploadRecordLog.setSender_id(checkRecordLog.getSender_id());
                uploadRecordLog.setCheck_result(checkRecordLog.getCheck_result());
                // Divided by 1000 with truncation, e.g. 5999 becomes 5.
                uploadRecordLog.setClient_create_at(checkRecordLog.getClient_create_at() / 1000);
                uploadCheckRecordLogs.add(uploadRecordLog);
            }
        }

        return uploadCheckRecordLogs;
    }

    /**
     * Only one table is involved, so only the check record log rows matching the uploaded uuids
     * are cleared, in a single transaction.
     */
    public void markCheckRecordLogsUploaded(List<UploadCheckRecordLog> uploadCheckRecordLogList) {
        Set<String> uuids = new HashSet<>();
        for (UploadCheckRecordLog uploadCheckRecordLog : uploadCheckRecordLogList) {
            uuids.add(uploadCheckRecordLog.getUuid());
        }

        QueryBuilder<KeyProCheckRecordLog> recordLogQb = getCheckRecordLogDao().queryBuilder();
        recordLogQb.where(QueryUtils.whereIn(
                recordLogQb, KeyProCheckRecordLogDao.Properties.Uuid, uuids));
        List<KeyProCheckRecordLog> recordLogs = recordLogQb.list();
        for (KeyProCheckRecordLog recordLog : recordLogs) {
            recordLog.setUpload_flag(0);
            recordLog.setSync_flag(true);
        }
        getCheckRecordLogDao().updateInTx(recordLogs);
    }
    // endregion

    // region 是否有数据需要上传
    /**
     * 是否有待上传的数据
     */
    public boolean hasPendingUpload(Long projectId) {
        //只要有一条待上传的数据，即为true
        return hasPendingUploadAtLeast(projectId, 1);
    }

    @SuppressWarnings("all")
    /**
     * 是否有指定数量的待上传数据
     * @return {@code true},如果找到了至少 {@code count} 条数据；
     */
    public boolean hasPendingUploadAtLeast(Long projectId, int count) {
        // Counts pending rows (upload_flag 1 or 2) table by table in a fixed order: issue logs,
        // record logs, work task logs, completion logs, check logs. It returns true as soon as the
        // running total reaches count, so later tables are not queried. Only log tables are
        // counted, never parents. With count 0 or below, it returns true right after the first
        // query.
        int cnt = 0;
        // Issue and record logs are scoped by the project's big task ids from BigTaskManager, not
        // by project_id as the other three tables are.
        List<Long> bigTaskIds = BigTaskManager.getInstance().getBigTaskIds(projectId);
        QueryBuilder<KeyProIssueLog> issueLogQueryBuilder =
                getIssueLogDao().queryBuilder();
        issueLogQueryBuilder.where(
                KeyProIssueLogDao.Properties.Big_task_id.in(bigTaskIds));
        issueLogQueryBuilder.whereOr(
                KeyProIssueLogDao.Properties.Upload_flag.eq(1),
                KeyProIssueLogDao.Properties.Upload_flag.eq(2));
        // count() returns a long. The compound += narrows it to int implicitly. Example: with
        // count 3, one issue log and two record logs bring the total to 3 at the second check, so
        // the work task logs are never queried.
        cnt += issueLogQueryBuilder.count();
        if (cnt >= count) {
            return true;
        }

        QueryBuilder<KeyProRecordLog> recordLogQueryBuilder =
                getRecordLogDao().queryBuilder();
        recordLogQueryBuilder.where(
                KeyProRecordLogDao.Properties.Big_task_id.in(bigTaskIds));
        recordLogQueryBuilder.whereOr(
                KeyProRecordLogDao.Properties.Upload_flag.eq(1),
                KeyProRecordLogDao.Properties.Upload_flag.eq(2));
        cnt += recordLogQueryBuilder.count();
        if (cnt >= count) {
            return true;
        }

        QueryBuilder<KeyProWorkTaskLog> workTaskLogQueryBuilder =
                getWorkTaskLogDao().queryBuilder();
        workTaskLogQueryBuilder.where(
                KeyProWorkTaskLogDao.Properties.Project_id.eq(projectId));
        workTaskLogQueryBuilder.whereOr(
                KeyProWorkTaskLogDao.Properties.Upload_flag.eq(1),
                KeyProWorkTaskLogDao.Properties.Upload_flag.eq(2));
        cnt += workTaskLogQueryBuilder.count();
        if (cnt >= count) {
            return true;
        }

        QueryBuilder<KeyProCompleteRecordLog> completeRecordLogQueryBuilder =
                getCompleteRecordLogDao().queryBuilder();
        completeRecordLogQueryBuilder.where(
                KeyProCompleteRecordLogDao.Properties.Project_id.eq(projectId));
        completeRecordLogQueryBuilder.whereOr(
                KeyProCompleteRecordLogDao.Properties.Upload_flag.eq(1),
                KeyProCompleteRecordLogDao.Properties.Upload_flag.eq(2));
        cnt += completeRecordLogQueryBuilder.count();
        if (cnt >= count) {
            return true;
        }

        QueryBuilder<KeyProCheckRecordLog> checkRecordLogQueryBuilder =
                getCheckRecordLogDao().queryBuilder();
        checkRecordLogQueryBuilder.where(
                KeyProCheckRecordLogDao.Properties.Project_id.eq(projectId));
        checkRecordLogQueryBuilder.whereOr(
                KeyProCheckRecordLogDao.Properties.Upload_flag.eq(1),
                KeyProCheckRecordLogDao.Properties.Upload_flag.eq(2));
        cnt += checkRecordLogQueryBuilder.count();
        if (cnt >= count) {
            return true;
        }

        // Reached only when the total across all five log tables stays below count.
        return false;
    }
    // endregion
}
