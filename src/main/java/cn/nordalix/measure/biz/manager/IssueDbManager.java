/*
 * Moves measure issues and their log rows between the local greenDAO tables and the upload step.
 * getPendingUploadIssues selects a task's issues by upload flag and drops those in conflicted
 * zones. convertToUploadLogs turns each issue's flagged logs into UploadIssueLog objects with
 * times in seconds, and markIssuesUploaded clears the flags once those objects are sent.
 * saveIssues and saveIssueLogs write incoming server records and apply server deletions, and
 * refreshIssuesForDroppedLogs passes issues whose logs were dropped to IssueUpdateManager. DAOs
 * are fetched from the UserDatabase session on each call, and the only field is the lazily created
 * singleton.
 */
package cn.nordalix.measure.biz.manager;

import app.db.QueryUtils;
import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.MeasureIssueDao;
import cn.nordalix.brirevio.db.dataobject.MeasureIssueLogDao;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssueLog;
import cn.nordalix.brirevio.entity.response.ReportDroppedResponse;
import cn.nordalix.measure.domain.upload.UploadIssueLog;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 问题管理类
 */
public class IssueDbManager {

    /**
     * Set on the first getInstance call; the manager keeps no other state, so all issue data lives
     * in the database.
     */
    private static IssueDbManager instance;

    private IssueDbManager() {
    }

    public static IssueDbManager getInstance() {
        // The first call creates the instance and later calls return that same object.
        if (instance == null) {
            instance = new IssueDbManager();
        }
        return instance;
    }

    /**
     * 问题所属区域是否因数据冲突而被排除
     *
     * @param issue
     */
    private boolean isZoneExcluded(MeasureIssue issue) {
        MeasureZoneManager.getInstance().getZoneByUuid(issue.getZone_uuid());
        // An issue counts as excluded when MeasureZoneManager reports a conflict result for the
        // issue's zone uuid.
        return MeasureZoneManager.getInstance().hasConflictResult(issue.getZone_uuid());
    }

    /**
     * 删除所属区域被标记为排除的问题
     *
     * @param issueList
     */
    private void removeExcludedIssues(List<MeasureIssue> issueList) {
        // Uses the iterator's own remove so the list can shrink while it is walked; removing
        // through the list inside a for-each would throw ConcurrentModificationException.
        Iterator<MeasureIssue> iter = issueList.iterator();
        while (iter.hasNext()) {
            MeasureIssue issue = iter.next();
            if (isZoneExcluded(issue)) {
                iter.remove();
            }
        }
    }

    /**
     * Fetches the DAO from the current user database session on every call instead of holding it
     * in a field.
     */
    public MeasureIssueDao getMeasureIssueDao2() {
        return UserDatabase.getInstance().getDaoSession().getMeasureIssueDao();
    }

    public MeasureIssueLogDao getMeasureIssueLogDao2() {
        return UserDatabase.getInstance().getDaoSession().getMeasureIssueLogDao();
    }

    /**
     * 对于被丢弃的流水记录，把对应问题的数据重置
     *
     * @param droppedInfo 被丢弃的流水记录信息
     */
    public void refreshIssuesForDroppedLogs(List<ReportDroppedResponse.DroppedInfo> droppedInfo) {
        // Null or empty input does nothing, so no query runs.
        if (ListUtil.isEmpty(droppedInfo)) {
            return;
        }
        List<String> droppedLogUuids = new ArrayList<>();
        for (ReportDroppedResponse.DroppedInfo info : droppedInfo) {
            droppedLogUuids.add(info.getUuid());
        }
        // 查询对应的issue
        QueryBuilder<MeasureIssue> qb = getMeasureIssueDao2().queryBuilder();
        // Several dropped logs can belong to one issue, so distinct keeps each issue once and
        // deleteIssue runs once per issue.
        qb.distinct();
        qb.join(MeasureIssueLog.class, MeasureIssueLogDao.Properties.Issue_uuid).where(MeasureIssueLogDao.Properties.Uuid.in(droppedLogUuids));
        List<MeasureIssue> droppedIssueList = qb.list();

        // Each matching issue's uuid is handed to IssueUpdateManager.deleteIssue, which does the
        // per-issue reset.
        for (MeasureIssue issue : droppedIssueList) {
            // 问题流水数据上报丢弃，需要对问题数据进行回退操作
            IssueUpdateManager.getInstance().deleteIssue(issue.getUuid());
        }
    }

    /**
     * 将问题记录转成问题流水记录，用来上报。
     *
     * @param dbIssueList
     */
    public List<UploadIssueLog> convertToUploadLogs(List<MeasureIssue> dbIssueList) {
        List<UploadIssueLog> issueLogList = new ArrayList<>();

        // Null or empty input returns an empty list, never null, so callers can iterate the result
        // directly.
        if (dbIssueList == null || dbIssueList.isEmpty()) {
            return issueLogList;
        }

        QueryBuilder<MeasureIssueLog> qb;
        for (MeasureIssue dbIssue : dbIssueList) {
            // A new builder per issue, because greenDAO adds each where condition to the builder;
            // reusing one would also AND in the previous issue's uuid condition.
            qb = getMeasureIssueLogDao2().queryBuilder();
            qb.where(MeasureIssueLogDao.Properties.Issue_uuid.eq(dbIssue.getUuid()));
            // Only logs with upload_flag 1 are sent; markIssuesUploaded sets the flag to 0
            // afterwards, so the same logs are not converted again.
            qb.where(MeasureIssueLogDao.Properties.Upload_flag.eq(1));
            // Ascending creation time keeps each issue's logs in the order they were made, and the
            // output is grouped by issue in input order.
            qb.orderAsc(MeasureIssueLogDao.Properties.Client_create_at);
            List<MeasureIssueLog> dbIssueLogList = qb.build().list();
            for (MeasureIssueLog dbIssueLog : dbIssueLogList) {
                UploadIssueLog uploadIssueLog = new UploadIssueLog();
                uploadIssueLog.setUuid(dbIssueLog.getUuid());
                uploadIssueLog.setList_id(dbIssueLog.getTask_id());
                // Zone, category, drawing and area come from the parent issue; the other fields
                // come from the log row.
                uploadIssueLog.setZone_uuid(dbIssue.getZone_uuid());
                uploadIssueLog.setIssue_uuid(dbIssueLog.getIssue_uuid());
                uploadIssueLog.setSender_id(dbIssueLog.getSender_id());
                uploadIssueLog.setDesc(dbIssueLog.getDesc());
                uploadIssueLog.setTyp(dbIssueLog.getType());
                uploadIssueLog.setStatus(dbIssueLog.getStatus());
                uploadIssueLog.setAttachment_md5_list(dbIssueLog.getAttachment_md5_list());
                // Positive times are stored in milliseconds and sent in seconds by integer
                // division, e.g. 90,999 ms becomes 90 s; zero or negative values pass through
                // unchanged.
                if (dbIssueLog.getPlan_end_on() > 0) {
                    uploadIssueLog.setPlan_end_on(dbIssueLog.getPlan_end_on() / 1000);
                } else {
                    uploadIssueLog.setPlan_end_on(dbIssueLog.getPlan_end_on());
                }
                // Same millisecond-to-second rule as the plan end time.
                if (dbIssueLog.getEnd_on() > 0) {
                    uploadIssueLog.setEnd_on(dbIssueLog.getEnd_on() / 1000);
                } else {
                    uploadIssueLog.setEnd_on(dbIssueLog.getEnd_on());
                }
                uploadIssueLog.setRepairer_id(dbIssueLog.getRepairer_id());
                uploadIssueLog.setCondition(dbIssueLog.getCondition());
                uploadIssueLog.setCategory_key(dbIssue.getCategory_key());
                uploadIssueLog.setDrawing_md5(dbIssue.getDrawing_md5());
                uploadIssueLog.setPos_x(dbIssueLog.getPos_x());
                uploadIssueLog.setPos_y(dbIssueLog.getPos_y());
                uploadIssueLog.setArea_id(dbIssue.getArea_id());

                // 创建时间需要转换为秒数
                uploadIssueLog.setClient_create_at(dbIssueLog.getClient_create_at() / 1000);
                uploadIssueLog.setClose_status(dbIssueLog.getClose_status());
                uploadIssueLog.setClose_user(dbIssueLog.getClose_user());
                uploadIssueLog.setCheck_status(dbIssueLog.getCheck_status());
                uploadIssueLog.setPhoto_info(dbIssueLog.getPhoto_info());
                issueLogList.add(uploadIssueLog);
            }
        }
        return issueLogList;
    }

    /**
     * 把对应问题和流水的upload_flag置为0，sync_flag置为true
     *
     * @param issueLogList
     */
    public void markIssuesUploaded(List<UploadIssueLog> issueLogList) {
        // Sets remove duplicates: three logs of one issue produce a single issue uuid, so each
        // issue is loaded and updated once.
        Set<String> uploadIssueUuidSet = new HashSet<>();
        Set<String> uploadLogUuidSet = new HashSet<>();
        for (UploadIssueLog issueLog : issueLogList) {
            uploadIssueUuidSet.add(issueLog.getIssue_uuid());
            uploadLogUuidSet.add(issueLog.getUuid());
        }

        // Issues and logs are updated in two separate transactions; if the second one fails, the
        // issues stay marked while their logs keep their upload flags.
        QueryBuilder<MeasureIssue> issueQb = getMeasureIssueDao2().queryBuilder();
        issueQb.where(MeasureIssueDao.Properties.Uuid.in(uploadIssueUuidSet));
        List<MeasureIssue> uploadIssues = issueQb.build().list();
        for (MeasureIssue issue : uploadIssues) {
            issue.setUpload_flag(0);
            issue.setSync_flag(true);
        }
        // updateInTx writes every changed issue in a single transaction.
        getMeasureIssueDao2().updateInTx(uploadIssues);

        QueryBuilder<MeasureIssueLog> logQB = getMeasureIssueLogDao2().queryBuilder();
        // Log rows are matched by their own uuids, so only the logs actually sent are marked, not
        // every log of the issues.
        logQB.where(QueryUtils.whereIn(logQB, MeasureIssueLogDao.Properties.Uuid, uploadLogUuidSet));
        List<MeasureIssueLog> uploadIssueLogs = logQB.list();
        for (MeasureIssueLog issueLog : uploadIssueLogs) {
            issueLog.setUpload_flag(0);
            issueLog.setSync_flag(true);
        }
        getMeasureIssueLogDao2().updateInTx(uploadIssueLogs);
    }

    /**
     * 获取需要上传的问题
     *
     * @param list_id
     */
    public List<MeasureIssue> getPendingUploadIssues(Long list_id) {
        QueryBuilder<MeasureIssue> issuesBuilder = getMeasureIssueDao2().queryBuilder();
        // greenDAO ANDs every where clause and wraps the whereOr arguments in parentheses, so this
        // selects task_id = list_id AND (upload_flag = 1 OR upload_flag = 2) AND conflict_flag =
        // false.
        issuesBuilder
                .where(MeasureIssueDao.Properties.Task_id.eq(list_id))
                .whereOr(MeasureIssueDao.Properties.Upload_flag.eq(1),
                        MeasureIssueDao.Properties.Upload_flag.eq(2))
                // 数据冲突处理被标记为排除的问题记录，不应上传
                .where(MeasureIssueDao.Properties.Conflict_flag.eq(false));
        List<MeasureIssue> issueList = issuesBuilder.build().list();
        // A second, zone-level exclusion runs in memory after the query: an issue whose zone has a
        // conflict result is dropped even when its own conflict_flag is false.
        removeExcludedIssues(issueList);
        return issueList;
    }

    /**
     * 保存问题记录到本地数据库
     *
     * @param issueList
     */
    public void saveIssues(List<MeasureIssue> issueList) {
        if (issueList == null || issueList.isEmpty()) {
            return;
        }
        List<MeasureIssue> savedIssueList = new ArrayList<>();
        List<String> deletedIssueUuidList = new ArrayList<>();
        for (MeasureIssue issue : issueList) {
            // A delete_at of zero or less marks a live record to insert or replace; a positive
            // value marks a server deletion, removed locally by its uuid key.
            if (issue.getDelete_at() <= 0) {
                savedIssueList.add(issue);
            } else {
                deletedIssueUuidList.add(issue.getUuid());
            }
        }
        if (savedIssueList.size() > 0) {
            // insertOrReplace overwrites a row with the same key, so receiving an issue twice
            // leaves one row holding the later values.
            getMeasureIssueDao2().insertOrReplaceInTx(savedIssueList);
        }
        if (deletedIssueUuidList.size() > 0) {
            // Deletes by uuid key; a uuid with no local row deletes nothing.
            getMeasureIssueDao2().deleteByKeyInTx(deletedIssueUuidList);
        }
        // detachAll clears the DAO's identity scope so later queries load rows from the database
        // rather than returning cached entity objects.
        getMeasureIssueDao2().detachAll();
    }

    /**
     * 保存问题流水记录到本地数据库
     *
     * @param logList
     */
    public void saveIssueLogs(List<MeasureIssueLog> logList) {
        if (logList == null || logList.isEmpty()) {
            return;
        }
        List<MeasureIssueLog> savedLogList = new ArrayList<>();
        List<String> deletedLogUuidList = new ArrayList<>();
        for (MeasureIssueLog logItem : logList) {
            // Same split as saveIssues, applied to log rows: zero or negative delete_at is saved,
            // positive is deleted by uuid.
            if (logItem.getDelete_at() <= 0) {
                savedLogList.add(logItem);
            } else {
                deletedLogUuidList.add(logItem.getUuid());
            }
        }
        if (savedLogList.size() > 0) {
            getMeasureIssueLogDao2().insertOrReplaceInTx(savedLogList);
        }
        if (deletedLogUuidList.size() > 0) {
            getMeasureIssueLogDao2().deleteByKeyInTx(deletedLogUuidList);
        }
        // Clears cached log entities for the same reason as in saveIssues.
        getMeasureIssueLogDao2().detachAll();
    }

}
