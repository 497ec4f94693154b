/*
 * Keeps the local greenDAO tables of sub-item completion records and their logs. Each record may
 * have many KeyProCompleteRecordLog rows, linked by parent_uuid. saveRecordWithLog writes or
 * updates a record and always appends one log, using SaveDescHelper for the photos. The query
 * methods filter records by task, check item, role type and upload state, while the completion
 * checks count distinct check item codes with a GROUP BY condition. Role types 20 and 30 are
 * treated as one group throughout.
 */
package cn.nordalix.norvodor.biz.manager;

import android.text.TextUtils;

import app.db.UserDatabase;
import app.name.UserSession;
import app.path.NorvoDorPaths;
import cn.nordalix.brirevio.db.dataobject.KeyProCompleteRecordDao;
import cn.nordalix.brirevio.db.dataobject.KeyProCompleteRecordLogDao;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecordLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.norvodor.domain.biz.ShowDescInfo;
import cn.nordalix.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 分项完成情况管理类
 */

public class KeyProCompleteRecordManager {
    private static KeyProCompleteRecordManager instance;

    private KeyProCompleteRecordManager() {
    }

    public static KeyProCompleteRecordManager getInstance() {
        if (instance == null) {
            instance = new KeyProCompleteRecordManager();
        }
        return instance;
    }


    // 将角色类型归并为完成记录所用的角色类型
    private int convertRoleType(Integer roleType) {
        // For example, role type 40 becomes 20, 60 becomes 30, and 10 or any other value becomes
        // 10.
        if (roleType == 30 ||
                roleType == 40) {
            return 20;
        } else if (roleType == 50 ||
                roleType == 60) {
            return 30;
        } else {
            return 10;
        }
    }

    /**
     * Records and their logs are removed for all the given big tasks. Because each bulk delete
     * leaves cached entities attached, detachAll is called afterwards so that later loads do not
     * return deleted rows from the DAO's identity scope.
     */
    public void deleteByBigTaskIds(List<Long> bigTaskIds) {
        QueryBuilder<KeyProCompleteRecord> queryBuilder1 = getRecordDao().queryBuilder();
        queryBuilder1.where(KeyProCompleteRecordDao.Properties.Big_task_id.in(bigTaskIds));
        queryBuilder1.buildDelete().executeDeleteWithoutDetachingEntities();
        getRecordDao().detachAll();

        QueryBuilder<KeyProCompleteRecordLog> queryBuilder2 = getRecordLogDao().queryBuilder();
        queryBuilder2.where(KeyProCompleteRecordLogDao.Properties.Big_task_id.in(bigTaskIds));
        queryBuilder2.buildDelete().executeDeleteWithoutDetachingEntities();
        getRecordLogDao().detachAll();
    }

    public void deleteUnuploadedRecords(KeyProTask task, CheckItem item, int roleType) {
        DataFilterCondition dataFilterCondition = new DataFilterCondition();
        dataFilterCondition.setRoleType(roleType);
        dataFilterCondition.setTaskId(task.getId());
        dataFilterCondition.setCheckItemKey(item.getKey());
        dataFilterCondition.setUnUpload(true);
        // Because unUpload is set, queryRecords restricts the result to rows with upload_flag 1,
        // the records that have not been uploaded yet.
        List<KeyProCompleteRecord> records = queryRecords(dataFilterCondition);
        List<KeyProCompleteRecordLog> logs = new ArrayList<>();
        for (KeyProCompleteRecord record : records) {
            logs.addAll(record.getCompleteRecordList());
        }
        // The logs of each record are gathered first and deleted before their parent records, each
        // batch in its own transaction.
        getRecordLogDao().deleteInTx(logs);
        getRecordDao().deleteInTx(records);
    }

    public KeyProCompleteRecord getRecordByUuid(String uuid) {
        return getRecordDao().load(uuid);
    }

    public KeyProCompleteRecordDao getRecordDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProCompleteRecordDao();
    }

    public KeyProCompleteRecordLogDao getRecordLogDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProCompleteRecordLogDao();
    }

    /**
     * 判断所有应该看到的分项是不是都已完成
     */
    public boolean isAllItemsCompleted(Long intentTaskId, Integer roleType) {
        // The keys of the check items that the role can act on become the IN list used for the
        // count below.
        List<CheckItem> checkItems =  CheckItemManager2.getInstance().getCheckItemsWithAction(intentTaskId, roleType);
        List<String> checkItemCodes = new ArrayList<>();
        for (CheckItem item : checkItems) {
            checkItemCodes.add(item.getKey());
        }
        QueryBuilder complete_builder = getRecordDao().queryBuilder();
        complete_builder.where(KeyProCompleteRecordDao.Properties.Task_id.eq(intentTaskId));
        complete_builder.where(KeyProCompleteRecordDao.Properties.Check_item_code.in(checkItemCodes));

        int ROLE_TYPE = convertRoleType(roleType);
        if (((ROLE_TYPE == 20)
                || (ROLE_TYPE == 30))) {
            complete_builder.where(KeyProCompleteRecordDao.Properties.Role_type.in(
                    20, 30));
        } else {
            complete_builder.where(KeyProCompleteRecordDao.Properties.Role_type.eq(ROLE_TYPE));
        }
        // Appending "1 GROUP BY column" to the WHERE clause turns the query into one row per
        // distinct check item code. The list size is therefore the number of items that have at
        // least one record.
        complete_builder.where(new WhereCondition.StringCondition("1 GROUP BY " + KeyProCompleteRecordLogDao.Properties.Check_item_code.columnName));
        int itemCount = complete_builder.list().size();
        // For example, with 3 visible items and records covering 2 distinct codes, this returns
        // false. When codes for all 3 are present, it returns true. With no visible items, it
        // always returns true.
        return itemCount >= checkItems.size();
    }

    /**
     * 判断完成记录的角色类型是否与给定角色类型匹配
     */
    public boolean isRoleTypeMatch(int roleType, KeyProCompleteRecord keyProCompleteRecord) {
        // Roles 20 and 30 match each other, so a record made by either role counts for both. Any
        // other role type must be equal.
        if ((roleType == 20)
                || (roleType == 30)) {
            return (keyProCompleteRecord.getRole_type() ==
                    20
                    || keyProCompleteRecord.getRole_type() ==
                    30);
        } else {
            return roleType == keyProCompleteRecord.getRole_type();
        }
    }

    /**
     * 查询分项完成记录
     */
    public List<KeyProCompleteRecord> queryRecords(DataFilterCondition dataFilterCondition) {
        // Any area filter makes the result empty, because no area condition is applied to these
        // records.
        if (dataFilterCondition.getAreaIdInPath() != null) {
            return new ArrayList<>();
        }

        QueryBuilder builder = getRecordDao().queryBuilder();

        if (dataFilterCondition.getRoleTypeList() != null && !dataFilterCondition.getRoleTypeList().isEmpty()) {
            builder.where(KeyProCompleteRecordDao.Properties.Role_type.in(dataFilterCondition.getRoleTypeList()));
        }
        // NO_ID is treated like null, so it adds no project or task condition.
        if (dataFilterCondition.getProjectId() != null && !dataFilterCondition.getProjectId().equals(NorvoDorPaths.NO_ID)) {
            builder.where(KeyProCompleteRecordDao.Properties.Project_id.eq(dataFilterCondition.getProjectId()));
        }
        if (dataFilterCondition.getTaskId() != null && !dataFilterCondition.getTaskId().equals(NorvoDorPaths.NO_ID)) {
            builder.where(KeyProCompleteRecordDao.Properties.Task_id.eq(dataFilterCondition.getTaskId()));
        }
        if (!TextUtils.isEmpty(dataFilterCondition.getCheckItemKey())) {
            builder.where(KeyProCompleteRecordDao.Properties.Check_item_code.eq(dataFilterCondition.getCheckItemKey()));
        }
        if (dataFilterCondition.getCategoryCheckItemNode() != null) {
            // Node type 1 matches on the category path and type 2 on the check item path. A node
            // key K7, for example, gives the pattern "%/K7/%", which matches records whose stored
            // path contains /K7/ as a segment.
            if (dataFilterCondition.getCategoryCheckItemNode().getType().equals(1)) {
                builder.where(KeyProCompleteRecordDao.Properties.Category_path_and_key.like("%/" + dataFilterCondition.getCategoryCheckItemNode().getKey() + "/%"));
            } else if (dataFilterCondition.getCategoryCheckItemNode().getType().equals(2)) {
                builder.where(KeyProCompleteRecordDao.Properties.Check_item_path_and_code.like("%/" + dataFilterCondition.getCategoryCheckItemNode().getKey() + "/%"));
            }
        }
        if (dataFilterCondition.getUnUpload() != null && dataFilterCondition.getUnUpload()) {
            builder.where(KeyProCompleteRecordDao.Properties.Upload_flag.eq(1));
        }
        // Records are sorted newest first by client creation time, so offset and limit page from
        // the most recent record.
        builder.orderDesc(KeyProCompleteRecordDao.Properties.Client_create_at);
        if (dataFilterCondition.getOffset() != null) {
            builder.offset(dataFilterCondition.getOffset());
        }
        if (dataFilterCondition.getLimit() != null) {
            builder.limit(dataFilterCondition.getLimit());
        }
        return (List<KeyProCompleteRecord>) builder.build().list();
    }

    /**
     * 获取指定任务下未处理的检查项的条数
     */
    public int countIncompleteItems(Long taskId) {
        int incompleteNumber;
        List<CheckItem> allItems = CheckItemManager2.getInstance().getRootCheckItemsOfTask(taskId);
        QueryBuilder builder = getRecordDao().queryBuilder();
        builder.where(KeyProCompleteRecordDao.Properties.Task_id.eq(taskId));
        builder.where(KeyProCompleteRecordDao.Properties.Role_type.eq(10));
        // Only role type 10 records are counted, grouped so that each check item code counts once.
        builder.where(new WhereCondition.StringCondition("1 GROUP BY " + KeyProCompleteRecordLogDao.Properties.Check_item_code.columnName));
        List<KeyProCompleteRecord> records = builder.list();
        incompleteNumber = allItems.size() - records.size();
        // The result is clamped at zero. For example, 5 root items and 7 distinct codes give 0
        // instead of -2.
        return incompleteNumber > 0 ? incompleteNumber : 0;
    }


    /**
     * 查找显示的留言记录
     */
    public List<ShowDescInfo> getDescInfoList(String parentUuid) {
        QueryBuilder<KeyProCompleteRecordLog> logQueryBuilder = getRecordLogDao().queryBuilder();
        logQueryBuilder.where(KeyProCompleteRecordLogDao.Properties.Parent_uuid.eq(parentUuid));
        Query<KeyProCompleteRecordLog> query = logQueryBuilder.build();
        List<KeyProCompleteRecordLog> recordLogList = query.list();

        //去除仅标记已完成的记录
        List<KeyProCompleteRecordLog> filterList = new ArrayList<>();
        // A log is kept when it has either photo MD5s or a description.
        for (int i = 0; i < recordLogList.size(); i++) {
            KeyProCompleteRecordLog log = recordLogList.get(i);
            if (!TextUtils.isEmpty(log.getAttachment_md5_list()) || !TextUtils.isEmpty(log.getDesc()))
                filterList.add(log);
        }

        List<ShowDescInfo> showDescInfoList = new ArrayList<>();
        ShowDescInfo showDescInfo;
        for (KeyProCompleteRecordLog recordLog : filterList) {
            showDescInfo = new ShowDescInfo();
            showDescInfo.setDesc(recordLog.getDesc());
            showDescInfo.setSender_id(recordLog.getSender_id());
            showDescInfo.setUpdate_at(recordLog.getUpdate_at());
            // The photo list is null for a log without attachments, because AttachmentPhotoManager
            // returns null for an empty MD5 string.
            showDescInfo.setPhotoInfoList(AttachmentPhotoManager.getInstance().getPhotoInfoList(recordLog.getAttachment_md5_list()));
            showDescInfoList.add(showDescInfo);
        }
        return showDescInfoList;
    }

    /**
     * 新建或更新
     */
    public void saveRecordWithLog(KeyProCompleteRecord record, SaveDescInfo saveDescInfo) {
        //记录上传的图片
        String[] photos = SaveDescHelper.getInstance().serializePhotos(saveDescInfo);

        String parentRecordUuid;
        String recordUuid = StringUtils.generateUuid();
        String logRecordUuid = StringUtils.generateUuid();
        // An empty uuid marks a new record. Its log then reuses the record's uuid, whereas an
        // existing record gets a log with a fresh uuid, so every save appends exactly one log.
        if (TextUtils.isEmpty(record.getUuid())) {
            record.setUuid(recordUuid);
            parentRecordUuid = recordUuid;
            //新建时日志沿用记录的uuid
            logRecordUuid = recordUuid;
            //默认是未上传标志
            record.setUpload_flag(1);
            record.setSync_flag(false);
            record.setClient_create_at(ServerTimeHelper.getCalibratedTimeMillis());
            //变更任务状态
            TaskStatusManager.getInstance().refreshTaskStatus(record.getTask_id(), record.getSender_id());
        } else {
            // The parent uuid is read back through load, so an existing record must already be
            // stored under its uuid.
            parentRecordUuid = getRecordDao().load(record.getUuid()).getUuid();
            //如果数据已经上传，就置为编辑；否则不变
            if (record.getUpload_flag() != 1)
                record.setUpload_flag(2);
        }
        // The check item and category paths are refreshed on every save, because queryRecords
        // filters on these path columns with LIKE.
        String checkItemPath = CheckItemManager2.getInstance().getCheckItemPath(record.getCheck_item_code());
        record.setCheck_item_path_and_code(checkItemPath);
        String categoryPath = CategoryManager.getInstance().getCategoryPath(record.getCategory_key());
        record.setCategory_path_and_key(categoryPath);
        record.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        record.setDelete_at(0L);
        getRecordDao().insertOrReplace(record);

        KeyProCompleteRecordLog logRecord = new KeyProCompleteRecordLog();
        logRecord.setUuid(logRecordUuid);
        logRecord.setBig_task_id(record.getBig_task_id());
        logRecord.setTask_id(record.getTask_id());
        logRecord.setProject_id(record.getProject_id());
        logRecord.setRole_type(record.getRole_type());
        logRecord.setParent_uuid(parentRecordUuid);
        // The log's sender is the current session user, which can differ from the record's
        // sender_id.
        logRecord.setSender_id(UserSession.getInstance().getUserId());
        logRecord.setDesc(saveDescInfo.getDesc());
        logRecord.setAttachment_md5_list(photos[0]);
        logRecord.setCategory_key(record.getCategory_key());
        logRecord.setCheck_item_code(record.getCheck_item_code());
        logRecord.setClient_create_at(ServerTimeHelper.getCalibratedTimeMillis());
        logRecord.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        logRecord.setUpload_flag(1);
        logRecord.setPhoto_info(photos[1]);//保存photo_info
        getRecordLogDao().insert(logRecord);
    }
}
