/*
 * Turns stored issues, records, complete records, work tasks and check record logs into one
 * display type, ShowData, tagged with a data type string. queryShowDataList queries each requested
 * type through its own manager with a cloned filter. It converts the results, merges them newest
 * first by update time and keeps at most 20. The first-item and count helpers run that query per
 * check item. refreshShowData reloads a single ShowData by its uuid and data type and converts it
 * again. Each converter resolves the task through KeyProTaskManager and the photos through
 * AttachmentPhotoManager.
 */
package cn.nordalix.norvodor.biz.manager;

import android.util.ArrayMap;

import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckRecordLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecordLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssue;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTask;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTaskLog;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.norvodor.domain.biz.ShowData;
import cn.nordalix.util.common.ListUtil;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowDataManager {

    /**
     * Shared instance, created on first getInstance call without any locking.
     */
    private static ShowDataManager instance;

    private ShowDataManager() {
    }

    public static ShowDataManager getInstance() {
        if (instance == null) {
            instance = new ShowDataManager();
        }
        return instance;
    }

    /**
     * Wraps one work task in a list to reuse the list converter. It returns null for a null task,
     * and also when the task has no logs, because the converter drops such tasks.
     */
    private ShowData workTaskToShowData(KeyProWorkTask workTask) {
        if (workTask == null) {
            return null;
        }
        List<KeyProWorkTask> workTaskList = new ArrayList<>();
        workTaskList.add(workTask);
        List showDataList = workTasksToShowData(workTaskList);
        return showDataList.isEmpty() ? null : (ShowData) showDataList.get(0);
    }

    /**
     * Every record produces exactly one entry, so get(0) always finds the converted record for a
     * non-null input.
     */
    private ShowData recordToShowData(KeyProRecord record) {
        if (record == null) {
            return null;
        }
        List<KeyProRecord> recordList = new ArrayList<>();
        recordList.add(record);
        return (ShowData) recordsToShowData(recordList).get(0);
    }

    /**
     * The output can be shorter than the input, because work tasks without logs are skipped.
     */
    public List workTasksToShowData(List<KeyProWorkTask> workTaskList) {
        List<ShowData> showDataList = new ArrayList<>();
        if (workTaskList != null && !workTaskList.isEmpty()) {
            for (KeyProWorkTask workTask : workTaskList) {
                ShowData showData = new ShowData();
                showData.setId(workTask.getId());
                showData.setUuid(workTask.getUuid());
                showData.setDataType("WORK_TASK");
                showData.setTask(KeyProTaskManager.getInstance().getTask(workTask.getTask_id()));
                showData.setUpdateAt(workTask.getUpdate_at());
                showData.setSenderId(workTask.getSender_id());
                showData.setUploadFlag(workTask.getUpload_flag());
                List<KeyProWorkTaskLog> logList = workTask.getWorkTaskLogs();
                // Skipped before being added, so a work task with no logs never appears in any
                // result list.
                if (ListUtil.isEmpty(logList)) {
                    continue;
                }
                // Only the first log supplies the photos and description.
                KeyProWorkTaskLog log = logList.get(0);
                showData.setPhotoInfoList(AttachmentPhotoManager.getInstance().getPhotoInfoList(log.getAttachment_md5_list()));
                showData.setDesc(log.getDesc());
                showDataList.add(showData);
            }
        }
        return showDataList;
    }

    /**
     * One entry per record, in input order; a null or empty input gives an empty list.
     */
    public List recordsToShowData(List<KeyProRecord> recordList) {
        List<ShowData> showDataList = new ArrayList<>();
        if (recordList != null && !recordList.isEmpty()) {
            for (KeyProRecord record : recordList) {
                ShowData showData = new ShowData();
                showData.setId(record.getId());
                showData.setUuid(record.getUuid());
                showData.setDataType("RECORD");
                showData.setTyp(record.getTyp());
                showData.setAreaId(record.getArea_id());
                showData.setTask(KeyProTaskManager.getInstance().getTask(record.getTask_id()));
                showData.setCheckItemKey(record.getCheck_item_code());
                showData.setUpdateAt(record.getUpdate_at());
                showData.setSenderId(record.getSender_id());
                showData.setUploadFlag(record.getUpload_flag());
                showData.setPhotoInfoList(AttachmentPhotoManager.getInstance().getPhotoInfoList(record.getAttachment_md5_list()));
                showData.setDesc(record.getDesc());
                showDataList.add(showData);
            }
        }
        return showDataList;
    }

    /**
     * The only converter that copies a status and a repair time, taken from the issue's planned
     * end.
     */
    public List issuesToShowData(List<KeyProIssue> issueList) {
        List<ShowData> showDataList = new ArrayList<>();
        if (issueList != null && !issueList.isEmpty()) {
            for (KeyProIssue issue : issueList) {
                ShowData showData = new ShowData();
                showData.setId(issue.getId());
                showData.setUuid(issue.getUuid());
                showData.setDataType("ISSUE");
                showData.setStatus(issue.getStatus());
                showData.setTyp(issue.getTyp());
                showData.setAreaId(issue.getArea_id());
                showData.setTask(KeyProTaskManager.getInstance().getTask(issue.getTask_id()));
                showData.setCheckItemKey(issue.getCheck_item_code());
                showData.setUpdateAt(issue.getUpdate_at());
                showData.setSenderId(issue.getSender_id());
                showData.setUploadFlag(issue.getUpload_flag());
                showData.setRepairTime(issue.getPlan_end_on());
                showData.setPhotoInfoList(AttachmentPhotoManager.getInstance().getPhotoInfoList(issue.getAttachment_md5_list()));
                showData.setDesc(issue.getDesc());
                showDataList.add(showData);
            }
        }
        return showDataList;
    }

    /**
     * Builds one page of mixed data for the requested types, sorted newest first and capped at 20
     * entries.
     */
    public List queryShowDataList(DataFilterCondition filterCondition, ArrayMap<String, Integer> offsetMap) {
        List<ShowData> showDataList = new ArrayList<>();
        // An empty type list or the value ALL selects all five types.
        boolean queryAllDataType = filterCondition.getDataTypeList().isEmpty()
                || filterCondition.getDataTypeList().contains("ALL");

        if (queryAllDataType || filterCondition.getDataTypeList().contains("ISSUE")) {
            // Each type works on its own clone, so the per-type offset and limit never leak into
            // the caller's condition or into the other types.
            DataFilterCondition filterConditionForIssue = filterCondition.clone();
            // With an offset map, each type is paged separately from its own offset, 20 at a time.
            // Example: offsets ISSUE 20 and RECORD 0 fetch up to 20 of each before merging.
            if (offsetMap != null) {
                filterConditionForIssue.setOffset(offsetMap.get("ISSUE"));
                filterConditionForIssue.setLimit(20);
                Logger.log("total data offset = " + filterConditionForIssue.getOffset() + " limit = " + filterConditionForIssue.getLimit());
            }
            List<KeyProIssue> issueList = IssueUpdateManager.getInstance().queryIssues(filterConditionForIssue);
            showDataList.addAll(issuesToShowData(issueList));
        }

        if (queryAllDataType || filterCondition.getDataTypeList().contains("RECORD")) {
            DataFilterCondition filterConditionForRecord = filterCondition.clone();
            if (offsetMap != null) {
                filterConditionForRecord.setOffset(offsetMap.get("RECORD"));
                filterConditionForRecord.setLimit(20);
            }
            List<KeyProRecord> recordList = RecordUpdateManager.getInstance().queryRecords(filterConditionForRecord);
            showDataList.addAll(recordsToShowData(recordList));
        }

        if (queryAllDataType || filterCondition.getDataTypeList().contains("COMPLETE_RECORD")) {
            DataFilterCondition filterConditionForRecord = filterCondition.clone();
            if (offsetMap != null) {
                filterConditionForRecord.setOffset(offsetMap.get("COMPLETE_RECORD"));
                filterConditionForRecord.setLimit(20);
            }
            List<KeyProCompleteRecord> recordList = KeyProCompleteRecordManager.getInstance().queryRecords(filterConditionForRecord);
            showDataList.addAll(completeRecordsToShowData(recordList));
        }

        if (queryAllDataType || filterCondition.getDataTypeList().contains("WORK_TASK")) {
            DataFilterCondition filterConditionForRecord = filterCondition.clone();
            if (offsetMap != null) {
                filterConditionForRecord.setOffset(offsetMap.get("WORK_TASK"));
                filterConditionForRecord.setLimit(20);
            }
            List<KeyProWorkTask> workTaskList = KeyProWorkTaskManager.getInstance().queryWorkTasks(filterConditionForRecord);
            showDataList.addAll(workTasksToShowData(workTaskList));
        }

        if (queryAllDataType || filterCondition.getDataTypeList().contains("CHECK_RECORD")) {
            DataFilterCondition filterConditionForRecordLog = filterCondition.clone();
            if (offsetMap != null) {
                filterConditionForRecordLog.setOffset(offsetMap.get("CHECK_RECORD"));
                filterConditionForRecordLog.setLimit(20);
            }
            List<KeyProCheckRecordLog> recordLogList = KeyProCheckRecordLogManager.getInstance().queryRecordLogs(filterConditionForRecordLog);
            showDataList.addAll(checkRecordLogsToShowData(recordLogList));
        }


        // Newest first by update time, merged across all types.
        Collections.sort(showDataList, new Comparator() {
            /**
             * 按修改时间降序比较
             */
            private int compareByUpdateAt(ShowData d1, ShowData d2) {

                // The first comparison unboxes the values, while the equality check compares
                // longValue() explicitly rather than the boxed objects.
                if (d1.getUpdateAt() > d2.getUpdateAt()) {
                    return -1;
                } else if (d1.getUpdateAt().longValue() == d2.getUpdateAt().longValue()) {
                    return 0;
                } else {
                    return 1;
                }
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByUpdateAt((ShowData) o1, (ShowData) o2);
            }
        });

        // The cap applies after the merge. Example: five types returning 20 each give 100 entries,
        // and only the 20 newest remain, as a view of the sorted list.
        if (showDataList.size() > 20) {
            showDataList = showDataList.subList(0, 20);
        }

        return showDataList;
    }

    /**
     * Returns the most recent entry for one task and check item, or null when nothing matches.
     */
    public ShowData getFirstShowDataByTask(Long taskSeverId, String checkItemCode) {

        DataFilterCondition filterCondition = new DataFilterCondition();
        filterCondition.setTaskId(taskSeverId);
        filterCondition.setCheckItemKey(checkItemCode);
        // Uses only issues, records and complete records, so work tasks and check record logs
        // never count here.
        List<String> dataTypeList = getDataTypes();
        filterCondition.setDataTypeList(dataTypeList);
        List<ShowData> showDataList = queryShowDataList(filterCondition, null);
        if (showDataList.isEmpty()) {
            return null;
        }
        return showDataList.get(0);

    }

    /**
     * Every check item gets a key, with a null value when it has no data.
     */
    public Map getFirstShowDataMap(Long taskSeverId, List<CheckItem> checkItemList) {
        Map<String, ShowData> showDataMap = new HashMap<>();
        for (CheckItem checkItem : checkItemList) {
            ShowData showData = getFirstShowDataByTask(taskSeverId, checkItem.getKey());
            showDataMap.put(checkItem.getKey(), showData);
        }
        return showDataMap;
    }

    /**
     * The count goes through the capped query, so it never exceeds 20.
     */
    public int countShowDataByTask(Long taskSeverId, String checkItemCode) {
        DataFilterCondition filterCondition = new DataFilterCondition();
        filterCondition.setTaskId(taskSeverId);
        filterCondition.setCheckItemKey(checkItemCode);
        List<String> dataTypeList = getDataTypes();
        filterCondition.setDataTypeList(dataTypeList);
        List<ShowData> showDataList = queryShowDataList(filterCondition, null);
        return showDataList.size();

    }

    /**
     * Maps each check item key to its count; a duplicate key keeps the last count.
     */
    public Map countShowDataMap(Long taskSeverId, List<CheckItem> checkItemList) {
        Map<String, Integer> showDataCountMap = new HashMap<>();
        for (CheckItem checkItem : checkItemList) {
            int showDataCount = countShowDataByTask(taskSeverId, checkItem.getKey());
            showDataCountMap.put(checkItem.getKey(), showDataCount);
        }
        return showDataCountMap;
    }

    /**
     * Returns a new mutable list on each call, in the order issues, records, complete records.
     */
    public List getDataTypes() {
        List<String> dataTypes = new ArrayList<>();
        dataTypes.add("ISSUE");
        dataTypes.add("RECORD");
        dataTypes.add("COMPLETE_RECORD");
        return dataTypes;
    }

    /**
     * Every log produces exactly one entry, so get(0) is reached only for a non-null log.
     */
    private ShowData checkLogToShowData(KeyProCheckRecordLog log) {
        if (log == null) {
            return null;
        }
        List<KeyProCheckRecordLog> recordList = new ArrayList<>();
        recordList.add(log);
        return (ShowData) checkRecordLogsToShowData(recordList).get(0);
    }

    /**
     * The description is a check result text built from the log type and check result; no photos
     * are attached.
     */
    public List checkRecordLogsToShowData(List<KeyProCheckRecordLog> logs) {
        List<ShowData> showDataList = new ArrayList<>();
        if (logs != null && !logs.isEmpty()) {
            for (KeyProCheckRecordLog log : logs) {
                ShowData showData = new ShowData();
                showData.setId(log.getId());
                showData.setUuid(log.getUuid());
                showData.setDataType("CHECK_RECORD");
                showData.setTask(KeyProTaskManager.getInstance().getTask(log.getTask_id()));
                showData.setUpdateAt(log.getUpdate_at());
                showData.setDesc(KeyProCheckRecordLogManager.getInstance().getCheckResultText(log.getLog_type(), log.getCheck_result()));
                showData.setSenderId(log.getSender_id());
                showData.setUploadFlag(log.getUpload_flag());
                showDataList.add(showData);
            }
        }
        return showDataList;
    }

    /**
     * Returns null for a null record, and also when the record has no complete record logs, since
     * those are dropped.
     */
    public ShowData completeRecordToShowData(KeyProCompleteRecord completeRecord) {
        if (completeRecord == null) {
            return null;
        }
        List<KeyProCompleteRecord> recordList = new ArrayList<>();
        recordList.add(completeRecord);
        List showDataList = completeRecordsToShowData(recordList);
        return showDataList.isEmpty() ? null : (ShowData) showDataList.get(0);
    }

    /**
     * Records without logs are skipped, so the output can be shorter than the input.
     */
    public List completeRecordsToShowData(List<KeyProCompleteRecord> completeRecords) {
        List<ShowData> showDataList = new ArrayList<>();
        if (completeRecords != null && !completeRecords.isEmpty()) {
            for (KeyProCompleteRecord completeRecord : completeRecords) {
                ShowData showData = new ShowData();
                showData.setId(completeRecord.getId());
                showData.setUuid(completeRecord.getUuid());
                showData.setDataType("COMPLETE_RECORD");
                showData.setRoleType(completeRecord.getRole_type());
                showData.setTask(KeyProTaskManager.getInstance().getTask(completeRecord.getTask_id()));
                showData.setCheckItemKey(completeRecord.getCheck_item_code());
                showData.setUpdateAt(completeRecord.getUpdate_at());
                showData.setSenderId(completeRecord.getSender_id());
                showData.setUploadFlag(completeRecord.getUpload_flag());
                List<KeyProCompleteRecordLog> completeRecordLogs = completeRecord.getCompleteRecordList();
                // Only the first log supplies the photos and description.
                if (completeRecordLogs != null && !completeRecordLogs.isEmpty()) {
                    KeyProCompleteRecordLog log = completeRecordLogs.get(0);
                    showData.setPhotoInfoList(AttachmentPhotoManager.getInstance().getPhotoInfoList(log.getAttachment_md5_list()));
                    showData.setDesc(log.getDesc());
                    showDataList.add(showData);
                }
            }
        }
        return showDataList;
    }

    /**
     * Reloads the entity by uuid through the manager for its data type and converts it again. A
     * null data type throws NullPointerException at the switch, because Java switches on strings
     * cannot take null.
     */
    public ShowData refreshShowData(ShowData oldShowData) {
        switch (oldShowData.getDataType()) {
            case "ISSUE":
                KeyProIssue issue = IssueUpdateManager.getInstance().getIssue(oldShowData.getUuid());
                // Returns null when no issue with this uuid exists, as every converter does for a
                // null input.
                return issueToShowData(issue);
            case "RECORD":
                KeyProRecord record = RecordUpdateManager.getInstance().getRecord(oldShowData.getUuid());
                return recordToShowData(record);
            case "COMPLETE_RECORD":
                KeyProCompleteRecord completeRecord = KeyProCompleteRecordManager.getInstance().getRecordByUuid(oldShowData.getUuid());
                return completeRecordToShowData(completeRecord);
            case "CHECK_RECORD":
                KeyProCheckRecordLog log = KeyProCheckRecordLogManager.getInstance().loadRecordLog(oldShowData.getUuid());
                return checkLogToShowData(log);
            case "WORK_TASK":
                KeyProWorkTask workTask = KeyProWorkTaskManager.getInstance().getWorkTaskByUuid(oldShowData.getUuid());
                return workTaskToShowData(workTask);
        }
        // An unrecognised data type returns the given object unchanged.
        return oldShowData;
    }

    /**
     * Every issue produces exactly one entry, so get(0) always finds the converted issue for a
     * non-null input.
     */
    private ShowData issueToShowData(KeyProIssue issue) {
        if (issue == null) {
            return null;
        }
        List<KeyProIssue> issueList = new ArrayList<>();
        issueList.add(issue);
        return (ShowData) issuesToShowData(issueList).get(0);
    }

}
