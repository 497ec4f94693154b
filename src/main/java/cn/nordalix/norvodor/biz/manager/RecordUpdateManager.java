/*
 * Saves, reads and deletes inspection records and their log entries in the user database.
 * saveRecord gets a record from buildRecord, either new from the task or loaded by uuid, fills in
 * the category and check-item path strings that queryRecords matches with like, stores it with
 * insertOrReplace, and then appends a log entry that carries the description and photos and links
 * back through record_uuid. getRecordDescList reads those logs back as display entries. Both
 * delete methods remove log rows and record rows, then pass the collected photo md5 values to the
 * FileDeleteService obtained through ARouter.
 */
package cn.nordalix.norvodor.biz.manager;

import android.text.TextUtils;

import app.db.QueryUtils;
import app.db.UserDatabase;
import app.name.UserSession;
import app.path.NorvoDorPaths;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.db.dataobject.KeyProRecordDao;
import cn.nordalix.brirevio.db.dataobject.KeyProRecordLogDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecordLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.file.FileDeleteService;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.norvodor.domain.biz.SaveIssueInfo;
import cn.nordalix.norvodor.domain.biz.ShowDescInfo;
import cn.nordalix.util.common.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class RecordUpdateManager {
    private static RecordUpdateManager instance;

    private RecordUpdateManager() {
    }

    public static RecordUpdateManager getInstance() {
        if (instance == null) {
            instance = new RecordUpdateManager();
        }
        return instance;
    }

    /**
     * The record counts as new when its uuid is empty, which follows the uuid in saveIssueInfo.
     * serializePhotos returns two strings: index 0 is the md5 list and index 1 is the photo info.
     */
    public void saveRecord(SaveIssueInfo saveIssueInfo, SaveDescInfo saveDescInfo) {
        KeyProRecord record = buildRecord(saveIssueInfo);

        String[] strPhotoArray = SaveDescHelper.getInstance().serializePhotos(saveDescInfo);
        String photoMd5List = strPhotoArray[0];
        String photoInfoList = strPhotoArray[1];

        String recordUuid;
        // Only a new record gets the description and photos written onto itself. Edits keep the
        // record's original ones and record the new ones only in the log entry below.
        if (TextUtils.isEmpty(record.getUuid())) {
            //创建record
            recordUuid = StringUtils.generateUuid();
            record.setUuid(recordUuid);
            record.setUpload_flag(1);
            record.setSync_flag(false);
            record.setClient_create_at(ServerTimeHelper.getCalibratedTimeMillis());
            record.setAttachment_md5_list(photoMd5List);
            record.setPhoto_info(photoInfoList);
            record.setDesc(saveDescInfo.getDesc());
            TaskStatusManager.getInstance().refreshTaskStatus(record.getTask_id(), record.getSender_id());
        } else {//清除缓存
            // Clears the session's entity cache before loading the stored row. The load is used
            // only to obtain the uuid that links the new log entry.
            UserDatabase.getInstance().getDaoSession().clear();
            recordUuid = getRecordDao().load(record.getUuid()).getUuid();

            // A flag of 1 stays 1 and any other value becomes 2, so a record at 0 is set to 2
            // while one still at 1 keeps it.
            if (record.getUpload_flag() != 1){
                record.setUpload_flag(2);
            }
        }

        // These path strings are what queryRecords matches with "%/key/%" when filtering by a
        // category or check-item node.
        String checkItemPAth = CheckItemManager2.getInstance().getCheckItemPath(record.getCheck_item_code());
        record.setCheck_item_path_and_code(checkItemPAth);
        String categoryPath = CategoryManager.getInstance().getCategoryPath(record.getCategory_key());
        record.setCategory_path_and_key(categoryPath);
        record.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        // Every save resets delete_at to 0 and refreshes update_at.
        record.setDelete_at(0L);
        // insertOrReplace keys on the uuid, so one call handles both a new row and an edited one.
        getRecordDao().insertOrReplace(record);

        // Every save appends a new log entry with its own uuid and status -1. Its sender is the
        // current user, which can differ from the record's sender on edits.
        KeyProRecordLog recordLog = new KeyProRecordLog();
        recordLog.setUuid(StringUtils.generateUuid());
        recordLog.setBig_task_id(record.getBig_task_id());
        recordLog.setTask_id(record.getTask_id());
        recordLog.setTyp(record.getTyp());
        recordLog.setStatus(-1);
        recordLog.setSender_id(UserSession.getInstance().getUserId());
        recordLog.setDesc(saveDescInfo.getDesc());
        recordLog.setAttachment_md5_list(photoMd5List);
        recordLog.setClient_create_at(ServerTimeHelper.getCalibratedTimeMillis());
        recordLog.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        recordLog.setUpload_flag(1);
        recordLog.setPhoto_info(photoInfoList);
        recordLog.setRecord_uuid(recordUuid);
        getRecordLogDao().insert(recordLog);
    }

    /**
     * Without a uuid, a new record is filled from the task with the current user as sender.
     * Otherwise the stored record is loaded. Optional fields are overwritten only when present,
     * while close_at and close_user are cleared in both cases.
     */
    private KeyProRecord buildRecord(SaveIssueInfo loadedIssueInfo) {
        KeyProRecord record = new KeyProRecord();
        if (TextUtils.isEmpty(loadedIssueInfo.getUuid())) {
            KeyProTask task = loadedIssueInfo.getTask();
            record.setBig_task_id(task.getBig_task_id());
            record.setTask_id(task.getId());
            record.setProject_id(task.getProject_id());
            record.setTyp(loadedIssueInfo.getTyp());

            record.setCategory_key(task.getCategory_key());
            record.setSender_id(UserSession.getInstance().getUserId());

        } else {
            record = getInstance().getRecord(loadedIssueInfo.getUuid());
        }

        if (loadedIssueInfo.getPosX() != null) {
            record.setPos_x(loadedIssueInfo.getPosX());
        }

        if (loadedIssueInfo.getPosY() != null) {
            record.setPos_y(loadedIssueInfo.getPosY());
        }

        // The area id, area path and drawing md5 are always set together from the same area, so
        // they stay consistent.
        if (loadedIssueInfo.getAreaId() != null) {
            Area area = AreaManager.getInstance().getArea(loadedIssueInfo.getAreaId());
            record.setArea_id(loadedIssueInfo.getAreaId());
            record.setArea_path_and_id(area.getPath());
            record.setDrawing_md5(AreaManager.getInstance().getDrawingMd5(loadedIssueInfo.getAreaId()));
        }

        if (!TextUtils.isEmpty(loadedIssueInfo.getCheckItemKey())) {
            record.setCheck_item_code(loadedIssueInfo.getCheckItemKey());
        }
        record.setClose_at(null);
        record.setClose_user(null);
        return record;
    }

    public KeyProRecordLogDao getRecordLogDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProRecordLogDao();
    }

    public boolean isNotSynced(KeyProRecord record) {
        return !record.getSync_flag();
    }

    /**
     * Combines every set condition with AND. A project id or task id equal to NO_ID counts as
     * unset, as does an empty check-item key.
     */
    public List queryRecords(DataFilterCondition filter) {
        QueryBuilder queryBuilder = getRecordDao().queryBuilder();
        if (filter.getProjectId() != null && !filter.getProjectId().equals(NorvoDorPaths.NO_ID)) {
            queryBuilder.where(KeyProRecordDao.Properties.Project_id.in(filter.getProjectId()));
        }

        if (filter.getTaskId() != null && !filter.getTaskId().equals(NorvoDorPaths.NO_ID)) {
            queryBuilder.where(KeyProRecordDao.Properties.Task_id.eq(filter.getTaskId()));
        }

        if (!TextUtils.isEmpty(filter.getCheckItemKey())) {
            queryBuilder.where(KeyProRecordDao.Properties.Check_item_code.eq(filter.getCheckItemKey()));
        }

        // A node of type 1 filters on the category path and type 2 on the check-item path; any
        // other type adds no condition.
        if (filter.getCategoryCheckItemNode() != null) {
            if (filter.getCategoryCheckItemNode().getType().equals(1)) {
                queryBuilder.where(KeyProRecordDao.Properties.Category_path_and_key.like("%/" + filter.getCategoryCheckItemNode().getKey() + "/%"));
            } else if (filter.getCategoryCheckItemNode().getType().equals(2)) {
                queryBuilder.where(KeyProRecordDao.Properties.Check_item_path_and_code.like("%/" + filter.getCategoryCheckItemNode().getKey() + "/%"));
            }
        }

        if (filter.getTyp() != null) {
            queryBuilder.where(KeyProRecordDao.Properties.Typ.eq(filter.getTyp()));
        }

        if (filter.getAreaIdInPath() != null) {
            queryBuilder.where(KeyProRecordDao.Properties.Area_path_and_id.like(QueryUtils.wrapLike(filter.getAreaIdInPath().toString(), "/")));
        }

        // Sorting newest-first comes before offset and limit, so each page is a slice of that
        // ordering.
        queryBuilder.orderDesc(KeyProRecordDao.Properties.Client_create_at);

        if (filter.getOffset() != null) {
            queryBuilder.offset(filter.getOffset());
        }

        if (filter.getLimit() != null) {
            queryBuilder.limit(filter.getLimit());
        }

        return queryBuilder.build().list();
    }

    /**
     * Turns the logs of one record into display entries, skipping logs that have neither photos
     * nor a description. The logs are not ordered by the query.
     */
    public List getRecordDescList(String uuid) {
        QueryBuilder<KeyProRecordLog> queryBuilder = getInstance().getRecordLogDao().queryBuilder();
        queryBuilder.where(KeyProRecordLogDao.Properties.Record_uuid.eq(uuid));
        Query<KeyProRecordLog> query = queryBuilder.build();
        List<KeyProRecordLog> logList = query.list();

        List<KeyProRecordLog> validLogList = new ArrayList<>();

        for (int i = 0; i < logList.size(); i++) {
            KeyProRecordLog log = logList.get(i);
            if (!TextUtils.isEmpty(log.getAttachment_md5_list()) || !TextUtils.isEmpty(log.getDesc())) {
                validLogList.add(log);
            }
        }

        List<ShowDescInfo> descInfoList = new ArrayList<>();
        for (KeyProRecordLog log : validLogList) {
            ShowDescInfo info = new ShowDescInfo();
            info.setDesc(log.getDesc());
            info.setSender_id(log.getSender_id());
            info.setUpdate_at(log.getUpdate_at());
            // Photo details are resolved from the log's md5 list, not from its photo_info JSON.
            info.setPhotoInfoList(AttachmentPhotoManager.getInstance().getPhotoInfoList(log.getAttachment_md5_list()));
            descInfoList.add(info);
        }

        return descInfoList;
    }

    public KeyProRecordDao getRecordDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProRecordDao();
    }

    public KeyProRecord getRecord(String recordUuid) {
        return getRecordDao().load(recordUuid);
    }

    /**
     * Bulk-deletes the records of the given big tasks, then their logs, then the photo files those
     * logs reference.
     */
    public void deleteByBigTaskIds(List bigTaskIds) {
        QueryBuilder<KeyProRecord> queryBuilder = getRecordDao().queryBuilder();
        queryBuilder.where(KeyProRecordDao.Properties.Big_task_id.in(bigTaskIds));
        DeleteQuery<KeyProRecord> deleteQuery = queryBuilder.buildDelete();
        // The bulk delete bypasses greenDAO's entity cache, so detachAll is needed to stop later
        // loads returning the deleted records.
        deleteQuery.executeDeleteWithoutDetachingEntities();
        getRecordDao().detachAll();

        List<String> md5List = new ArrayList<>();

        QueryBuilder<KeyProRecordLog> queryBuilder2 = getRecordLogDao().queryBuilder();
        queryBuilder2.where(KeyProRecordLogDao.Properties.Big_task_id.in(bigTaskIds));
        List<KeyProRecordLog> records = queryBuilder2.list();

        for (KeyProRecordLog log : records) {
            if (!TextUtils.isEmpty(log.getAttachment_md5_list())) {
                // The md5 list is comma-separated, so "a1,b2" contributes "a1" and "b2".
                List<String> tempList = Arrays.asList(log.getAttachment_md5_list().split(","));
                md5List.addAll(tempList);
            }
        }
        // deleteInTx removes all matching logs in one transaction.
        getRecordLogDao().deleteInTx(records);

        FileDeleteService fileDeleteService = (FileDeleteService) ARouter.getInstance().navigation(FileDeleteService.class);
        fileDeleteService.deleteFileResources(md5List);
    }

    /**
     * Deletes the record's logs, then the photo files they reference, then the record row itself.
     */
    public void deleteRecord(String recordUuid) {
        KeyProRecord record = getRecordDao().load(recordUuid);
        List<String> md5List = new ArrayList<>();

        List<KeyProRecordLog> logs = record.getRecordLogs();
        if (logs != null && !logs.isEmpty()) {
            for (int i = 0; i < logs.size(); i++) {
                KeyProRecordLog log = logs.get(i);
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type that erasure would lose, so Gson
                // builds PhotoInfo objects and not maps.
                Type type = new TypeToken<List<PhotoInfo>>() {
                }.getType();
                List<PhotoInfo> photoInfoList = gson.fromJson(log.getPhoto_info(), type);
                for (PhotoInfo photoInfo : photoInfoList) {
                    // Only photos with a non-empty path contribute their md5 for file deletion.
                    if (!TextUtils.isEmpty(photoInfo.getPath())) {
                        md5List.add(photoInfo.getMd5());
                    }
                }
            }

            getRecordLogDao().deleteInTx(logs);
        }

        FileDeleteService fileDeleteService = (FileDeleteService) ARouter.getInstance().navigation(FileDeleteService.class);
        fileDeleteService.deleteFileResources(md5List);

        getRecordDao().delete(record);
    }
}
