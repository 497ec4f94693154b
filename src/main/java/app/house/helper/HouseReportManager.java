/*
 * Keeps house reports, their change logs and their meter records in the local user database, and
 * prepares them for sync with the server. Most update methods stamp a calibrated time on the
 * report, then either recompute its status or just save it. They then build a typed log with
 * upload_flag 1 and pass it to saveLogAndMarkReport, which flags the report and asks the task
 * service to refresh the task. On upload, buildUploadInfos turns pending logs and meter records
 * into UploadRepossessionInfo objects, uploadSignFiles registers their file hashes, and
 * deleteUploadedReports clears what was sent. Server data comes in through syncReportsAndRecords
 * and downloadSignFiles. Status comes from the project's RECEIVE_CONDITION setting when one
 * exists, otherwise from default rules.
 */
package app.house.helper;

import android.text.TextUtils;

import app.base2.BaseApplication;
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO;
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.HouseReportDao;
import cn.nordalix.brirevio.db.dataobject.HouseReportLogDao;
import cn.nordalix.brirevio.db.dataobject.HouseReportMeterRecordDao;
import cn.nordalix.brirevio.db.dataobject.TeamSettingDao;
import cn.nordalix.brirevio.db.dataobject.common.TeamSetting;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.ProjectSettingV2;
import cn.nordalix.brirevio.db.dataobject.house.HouseReport;
import cn.nordalix.brirevio.db.dataobject.house.HouseReportLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseReportMeterRecord;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.brirevio.entity.biz.HouseReceiveCondition;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.setting.ProjectSettingService;
import cn.nordalix.brirevio.service.file.FileDownloadService;
import cn.nordalix.brirevio.service.file.FileUploadService;
import cn.nordalix.house.biz.service.task.TaskService;
import cn.nordalix.house.domain.condition.ReportFilterCondition;
import cn.nordalix.house.domain.upload.UploadMeterRecord;
import cn.nordalix.house.domain.upload.UploadRepossessionInfo;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.StringUtils;

import com.google.gson.Gson;

import app.db.UserDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.alibaba.android.arouter.launcher.ARouter;
import logging.Logger;

import org.greenrobot.greendao.query.QueryBuilder;

public class HouseReportManager {
    /**
     * Single shared instance, created by the first getInstance call and reused after that.
     */
    private static HouseReportManager instance;

    /**
     * The services are looked up through ARouter once, when the singleton is built.
     * downloadSignFiles uses fileDownloadService, createReport uses areaBaseService, and
     * saveLogAndMarkReport uses taskService.
     */
    private FileDownloadService fileDownloadService = ARouter.getInstance().navigation(FileDownloadService.class);
    private AreaBaseService areaBaseService = ARouter.getInstance().navigation(AreaBaseService.class);
    private TaskService taskService = ARouter.getInstance().navigation(TaskService.class);

    /**
     * Private, so the class is only reached through getInstance.
     */
    private HouseReportManager() {
    }

    public static HouseReportManager getInstance() {
        if (instance == null) {
            instance = new HouseReportManager();
        }
        return instance;
    }

    /**
     * The two where calls are combined with AND, so only rows of this team whose key is
     * refused_accept_build_cause come back.
     */
    public List<TeamSetting> getRefusedAcceptBuildCauses(long teamId) {
        //拒绝接收原因
        return getTeamSettingDao().queryBuilder()
                .where(TeamSettingDao.Properties.Team_id.eq(teamId))
                .where(TeamSettingDao.Properties.Key.eq("refused_accept_build_cause"))
                .list();
    }

    /**
     * greenDAO joins the whereOr with the other conditions by AND. The result is task AND (flag 1
     * OR flag 2) AND, when given, area. A null areaId returns pending logs for every area of the
     * task.
     */
    public List<HouseReportLog> getUploadableLogs(Long taskId, Long areaId) {
        QueryBuilder<HouseReportLog> builder = getHouseReportLogDao().queryBuilder();
        builder.where(HouseReportLogDao.Properties.Task_id.eq(taskId));
        builder.whereOr(
                HouseReportLogDao.Properties.Upload_flag.eq(1),
                HouseReportLogDao.Properties.Upload_flag.eq(2));
        if (areaId != null) {
            builder.where(HouseReportLogDao.Properties.Area_id.eq(areaId));
        }
        return builder.build().list();
    }

    /**
     * The filter is the same as for logs. Sorting by area and then by client write time matters:
     * buildUploadInfos groups consecutive records that share an area, so records of one area must
     * sit next to each other.
     */
    public List<HouseReportMeterRecord> getUploadableMeterRecords(Long taskId, Long areaId) {
        QueryBuilder<HouseReportMeterRecord> builder = getHouseReportMeterRecordDao().queryBuilder();
        builder.where(HouseReportMeterRecordDao.Properties.Task_id.eq(taskId));
        if (areaId != null) {
            builder.where(HouseReportMeterRecordDao.Properties.Area_id.eq(areaId));
        }
        builder.whereOr(
                HouseReportMeterRecordDao.Properties.Upload_flag.eq(1),
                HouseReportMeterRecordDao.Properties.Upload_flag.eq(2));
        builder.orderAsc(HouseReportMeterRecordDao.Properties.Area_id, HouseReportMeterRecordDao.Properties.Client_write_at);
        return builder.build().list();
    }

    /**
     * Returns a raw list of the team's TeamSetting rows whose key is
     * satisfaction_rating_dimensions.
     */
    public List getSatisfactionRatingDimensions(long teamId) {
        //客户满意度评价维度
        return getTeamSettingDao().queryBuilder()
                .where(TeamSettingDao.Properties.Team_id.eq(teamId))
                .where(TeamSettingDao.Properties.Key.eq("satisfaction_rating_dimensions"))
                .list();
    }

    /**
     * insertOrReplace overwrites a row with the same key. Meter records are keyed by uuid
     * elsewhere in this class (load and deleteByKeyInTx).
     */
    public void saveMeterRecord(HouseReportMeterRecord record) {
        getHouseReportMeterRecordDao().insertOrReplace(record);
    }

    /**
     * The report's accompany-sign time is stamped and its status recomputed and saved before the
     * type 2 log is written. This order lets saveLogAndMarkReport load the stored report when it
     * marks it. The log copies the accompany hash list and the time.
     */
    public void updateAccompanySign(HouseReport report) {
        report.setAccompany_sign_client_update_at(ServerTimeHelper.getCalibratedTimeMillis());
        updateReportStatus(report);
        HouseReportLog reportLog = HouseReportManager.getInstance().createReportLog(report, 2);
        reportLog.setAccompany_sign_md5_list(report.getAccompany_sign_md5_list());
        reportLog.setAccompany_sign_client_update_at(report.getAccompany_sign_client_update_at());
        HouseReportManager.getInstance().saveLogAndMarkReport(reportLog);
    }

    /**
     * Stores the new check status and its time, recomputes status (check status 2 can complete the
     * report), then writes a type 7 log with repossession_status and status_client_update_at.
     */
    public void updateRepossessionCheckStatus(HouseReport report,int check_status) {
        report.setRepossession_check_status(check_status);
        report.setRepossession_check_status_client_update_at(ServerTimeHelper.getCalibratedTimeMillis());
        updateReportStatus(report);
        HouseReportLog reportLog = createReportLog(report, 7);
        reportLog.setRepossession_status(report.getRepossession_check_status());
        reportLog.setStatus_client_update_at(report.getRepossession_check_status_client_update_at());
        saveLogAndMarkReport(reportLog);
    }

    /**
     * Builds the common part of a log: a fresh uuid as key, repossession_id set to the report id,
     * project, task and area copied, and upload_flag 1 so getUploadableLogs picks it up. Callers
     * fill in the fields of their report type.
     */
    private HouseReportLog createReportLog(HouseReport report, int report_type) {
        HouseReportLog reportLog = new HouseReportLog();
        reportLog.setUuid(StringUtils.generateUuid());
        reportLog.setRepossession_id(report.getId());
        reportLog.setReport_type(report_type);
        reportLog.setUpload_flag(1);
        reportLog.setProject_id(report.getProject_id());
        reportLog.setTask_id(report.getTask_id());
        reportLog.setArea_id(report.getArea_id());
        reportLog.setArea_path_and_id(report.getArea_path_and_id());
        return reportLog;
    }
    /**
     * Saves without recomputing status; neither status calculation reads the repair fields. The
     * type 4 log carries the repair hash list, the repair time and the repair status.
     */
    public void updateRepair(HouseReport report) {
        report.setRepair_client_update_at(ServerTimeHelper.getCalibratedTimeMillis());
        saveReport(report);
        HouseReportLog reportLog = HouseReportManager.getInstance().createReportLog(report, 4);
        reportLog.setRepair_sign_md5_list(report.getRepair_sign_md5_list());
        reportLog.setRepair_client_update_at(report.getRepair_client_update_at());
        reportLog.setRepair_status(report.getRepair_status());
        HouseReportManager.getInstance().saveLogAndMarkReport(reportLog);
    }

    /**
     * Keyed by report id, so this both inserts new reports and overwrites existing ones.
     */
    public void saveReport(HouseReport report) {
        getHouseReportDao().insertOrReplace(report);
    }

    /**
     * Stores the log, then loads the report named by repossession_id, so that report must already
     * be in the database. Upload flag 1 is kept as it is; any other value becomes 2. For example,
     * a report left at 0 after an upload becomes 2, while a locally created report at 1 stays 1.
     * Last, the task service is told to update the log's task, passed as a one-element list with
     * true.
     */
    public void saveLogAndMarkReport(HouseReportLog log) {
        getHouseReportLogDao().insertOrReplace(log);
        HouseReport houseReport = HouseReportManager.getInstance().loadReport(log.getRepossession_id());
        if (houseReport.getUpload_flag() != 1) {
            houseReport.setUpload_flag(2);
            saveReport(houseReport);
        }
        List<Long> task_ids = new ArrayList<>();
        task_ids.add(log.getTask_id());
        taskService.updateTaskStatus(task_ids, true);
    }

    /**
     * Applies server data. Entries with deleted > 0 are removed by key: reports by id, meter
     * records by uuid. All other entries are upserted. Null lists are treated as empty. Each DAO
     * call runs in its own transaction and is skipped when its list is empty. For example, reports
     * with deleted 0 and 3 lead to one upsert and one delete by the second report's id.
     */
    public void syncReportsAndRecords(List<HouseReport> reportList, List<HouseReportMeterRecord> recordList) {
        if (reportList == null) {
            reportList = new ArrayList<>();
        }
        List<HouseReport> reports = new ArrayList<>();
        //已删除报告的id
        List<Long> removedIds = new ArrayList<>();
        if (!reportList.isEmpty()) {
            for (HouseReport houseReport : reportList) {
                boolean isRemove = houseReport.getDeleted() > 0;
                if (isRemove) {
                    removedIds.add(houseReport.getId());
                } else {
                    reports.add(houseReport);
                }
            }
        }
        if (recordList == null) {
            recordList = new ArrayList<>();
        }

        List<HouseReportMeterRecord> meterRecords = new ArrayList<>();
        //已删除记录的uuid
        List<String> meterRemovedIds = new ArrayList<>();
        if (!recordList.isEmpty()) {
            for (HouseReportMeterRecord meterRecord : recordList) {
                boolean isRemove = meterRecord.getDeleted() > 0;
                if (isRemove) {
                    meterRemovedIds.add(meterRecord.getUuid());
                } else {
                    meterRecords.add(meterRecord);
                }
            }
        }
        // Upserts run before deletes in each table.
        if (reports.size() > 0) {
            getHouseReportDao().insertOrReplaceInTx(reports);
        }
        if (removedIds.size() > 0) {
            getHouseReportDao().deleteByKeyInTx(removedIds);
        }
        if (meterRecords.size() > 0) {
            getHouseReportMeterRecordDao().insertOrReplaceInTx(meterRecords);
        }
        if (meterRemovedIds.size() > 0) {
            getHouseReportMeterRecordDao().deleteByKeyInTx(meterRemovedIds);
        }
    }

    /**
     * The key time is stamped and status recomputed, since has_take_key is one of the status
     * inputs. The type 1 log copies has_take_key, trust_key_count and the key time.
     */
    public void updateTakeKeyStatus(HouseReport report) {
        report.setKey_client_update_at(ServerTimeHelper.getCalibratedTimeMillis());
        updateReportStatus(report);
        HouseReportLog reportLog = createReportLog(report, 1);
        reportLog.setHas_take_key(report.getHas_take_key());
        reportLog.setTrust_key_count(report.getTrust_key_count());
        reportLog.setKey_client_update_at(report.getKey_client_update_at());
        saveLogAndMarkReport(reportLog);
    }

    /**
     * The sign time is stamped before status is recomputed, since sign_status 1 can complete the
     * report. The type 3 log copies the comment, the hash list, the status and the time.
     */
    public void updateSignStatus(HouseReport report) {
        report.setSign_client_update_at(ServerTimeHelper.getCalibratedTimeMillis());
        updateReportStatus(report);
        HouseReportLog reportLog = HouseReportManager.getInstance().createReportLog(report, 3);
        reportLog.setSign_comment(report.getSign_comment());
        reportLog.setSign_md5_list(report.getSign_md5_list());
        reportLog.setSign_status(report.getSign_status());
        reportLog.setSign_client_update_at(report.getSign_client_update_at());
        HouseReportManager.getInstance().saveLogAndMarkReport(reportLog);
    }

    /**
     * Saves the report as given. No timestamp is stamped and status is not recomputed. The type 5
     * log carries the remark and the expect date.
     */
    public void updateRemark(HouseReport report) {
        saveReport(report);
        HouseReportLog reportLog = createReportLog(report, 5);
        reportLog.setRemark(report.getRemark());
        reportLog.setExpect_date(report.getExpect_date());
        saveLogAndMarkReport(reportLog);
    }

    /**
     * Does nothing when either argument is null. An empty list or an empty description is still
     * saved and logged as type 8.
     */
    public void updateSatisfactionRating(HouseReport report, List rating, String ratingDesc) {
        if (rating == null || ratingDesc == null) {
            return;
        }
        report.setSatisfaction_rating(rating);
        report.setSatisfaction_rating_desc(ratingDesc);
        saveReport(report);
        HouseReportLog reportLog = createReportLog(report, 8);
        reportLog.setSatisfaction_rating(rating);
        reportLog.setSatisfaction_rating_desc(ratingDesc);
        saveLogAndMarkReport(reportLog);
    }


    /**
     * Registers pending downloads of file hashes. Hashes from the three sign lists of every
     * non-deleted report are collected into one set, which removes duplicates, and filed under the
     * media dir built with 1,2. Drawing hashes of non-deleted meter records go into a second set
     * under 1,3. Both use the task id as target1 and extension 2, so taskId must be non-null. A
     * null list skips only its own half, but a list whose entries are all deleted still registers
     * an empty set.
     */
    public void downloadSignFiles(Long taskId, List<HouseReport> houseReports, List<HouseReportMeterRecord> houseReportMeterRecords) {
        if (houseReports != null) {
            Set<String> set = new HashSet<>();
            for (HouseReport houseReport : houseReports) {
                boolean isRemove = houseReport.getDeleted() > 0;
                if (isRemove) {
                    continue;
                }
                // split(",") turns "a,b" into [a, b]. An empty field yields one empty string,
                // which also lands in the set.
                String[] signMd5s = houseReport.getSign_md5_list().split(",");
                set.addAll(Arrays.asList(signMd5s));
                String[] sign_md5_list = houseReport.getAccompany_sign_md5_list().split(",");
                set.addAll(Arrays.asList(sign_md5_list));
                String[] repair_sign_md5_list = houseReport.getRepair_sign_md5_list().split(",");
                set.addAll(Arrays.asList(repair_sign_md5_list));
            }
            String dirs = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "yanfang", 1, 2);
            FileDownloadLogBO fileDownloadLogBO = new FileDownloadLogBO(dirs, "yanfang", 1, 2);
            fileDownloadLogBO.setTarget1(taskId.toString());
            fileDownloadLogBO.setExtension(2);
            List<String> list = new ArrayList<>(set);
            fileDownloadService.saveLogsWithoutUrls(list, fileDownloadLogBO);
        }
        if (houseReportMeterRecords != null) {
            Set<String> set = new HashSet<>();
            for (HouseReportMeterRecord houseReportMeterRecord : houseReportMeterRecords) {
                boolean isRemove = houseReportMeterRecord.getDeleted() > 0;
                if (isRemove) {
                    continue;
                }
                String[] drawingMd5s = houseReportMeterRecord.getDrawing_md5_list().split(",");
                set.addAll(Arrays.asList(drawingMd5s));
            }
            String dir = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "yanfang", 1, 3);
            FileDownloadLogBO fileDownloadLogBO = new FileDownloadLogBO(dir, "yanfang", 1, 3);
            fileDownloadLogBO.setTarget1(taskId.toString());
            fileDownloadLogBO.setExtension(2);
            List<String> list = new ArrayList<>(set);
            fileDownloadService.saveLogsWithoutUrls(list, fileDownloadLogBO);
        }
    }

    /**
     * The upload counterpart of downloadSignFiles. It collects accompany, sign and repair hashes
     * plus every meter record's drawing hashes from the built upload infos. Null or empty lists
     * are skipped by TextUtils.isEmpty. The set removes duplicates across all infos.
     */
    public void uploadSignFiles(Long taskId, List<UploadRepossessionInfo> reposessionInfos) {
        Set<String> set = new HashSet<>();
        for (UploadRepossessionInfo reposessionInfo : reposessionInfos) {
            String accompanySignMd5List = reposessionInfo.getAccompany_sign_md5_list();
            if (!TextUtils.isEmpty(accompanySignMd5List)) {
                String[] accompanySignMd5s = accompanySignMd5List.split(",");
                set.addAll(Arrays.asList(accompanySignMd5s));
            }
            String signMd5List = reposessionInfo.getSign_md5_list();
            if (!TextUtils.isEmpty(signMd5List)) {
                String[] signMd5s = signMd5List.split(",");
                set.addAll(Arrays.asList(signMd5s));
            }
            String repairSignMd5List = reposessionInfo.getRepair_sign_md5_list();
            if (!TextUtils.isEmpty(repairSignMd5List)) {
                String[] repairSignMd5s = repairSignMd5List.split(",");
                set.addAll(Arrays.asList(repairSignMd5s));
            }
            List<UploadMeterRecord> uploadMeterRecords = reposessionInfo.getMeter_record();
            if (uploadMeterRecords != null) {
                for (UploadMeterRecord uploadMeterRecord : uploadMeterRecords) {
                    String drawingMd5List = uploadMeterRecord.getDrawing_md5_list();
                    if (!TextUtils.isEmpty(drawingMd5List)) {
                        String[] drawingMd5s = drawingMd5List.split(",");
                        set.addAll(Arrays.asList(drawingMd5s));
                    }
                }
            }
        }
        // Upload logs are only saved when at least one hash was found. String.valueOf turns a null
        // taskId into the text null rather than throwing.
        if (set.size() > 0) {
            FileUploadLogBO fileUploadLogBO = new FileUploadLogBO("yanfang");
            fileUploadLogBO.setTarget1(String.valueOf(taskId));
            FileUploadService fileUploadService = ARouter.getInstance().navigation(FileUploadService.class);
            List<String> list = new ArrayList<>(set);
            fileUploadService.saveUploadLogs(list, fileUploadLogBO);
        }
    }

    /**
     * Creates and stores an empty report for a task and area. The id is the device clock in
     * milliseconds, while updated uses the calibrated server time.
     */
    public HouseReport createReport(HouseTask task, Area area) {
        HouseReport report = new HouseReport();
        report.setId(System.currentTimeMillis());
        report.setProject_id(task.getProject_id());
        report.setTask_id(task.getTask_id());
        report.setArea_id(area.getId());
        report.setArea_path_and_id(areaBaseService.getAreaPathPrefix(area));

        // Every tracked field starts unset. deleteEmptyReport treats such a report as empty, and
        // has_take_key false keeps the status calculations from seeing the key as taken.
        report.setHouse_owner_name(null);
        report.setHouse_owner_phone(null);
        report.setStatus(null);
        report.setHas_take_key(false);
        report.setTrust_key_count(null);
        report.setKey_client_update_at(null);
        report.setSign_status(null);
        report.setSign_md5_list(null);
        report.setSign_client_update_at(null);
        report.setAccompany_sign_md5_list(null);
        report.setAccompany_sign_client_update_at(null);
        report.setRepair_status(null);
        report.setRepair_sign_md5_list(null);
        report.setRepair_client_update_at(null);
        report.setRemark(null);

        report.setUpdated(ServerTimeHelper.getCalibratedTimeMillis());
        report.setDeleted(0L);
        // Flag 1 marks the report as locally new; saveLogAndMarkReport keeps a flag 1 unchanged.
        report.setUpload_flag(1);
        getInstance().saveReport(report);
        return report;
    }

    /**
     * Runs after a successful upload, with the infos from buildUploadInfos. Every listed report id
     * is deleted from the report table. Type 6 entries are meter groups whose uuid is generated,
     * so their records are found through the meter records' own uuids, and their flags are reset
     * rather than deleted. Every other entry's uuid is a log key and that log is deleted.
     */
    public void deleteUploadedReports(List<UploadRepossessionInfo> reposessionInfos) {
        Set<Long> repossessionIds = new HashSet<>();
        List<String> uuids = new ArrayList<>();
        List<String> meterUuids = new ArrayList<>();
        for (UploadRepossessionInfo info : reposessionInfos) {
            repossessionIds.add(info.getRepossessionId());
            // Integer.equals, so a null report type throws here.
            if (info.getReport_type().equals(6)) {
                List<UploadMeterRecord> uploadMeterRecords = info.getMeter_record();
                if (uploadMeterRecords != null) {
                    for (UploadMeterRecord record : uploadMeterRecords) {
                        meterUuids.add(record.getUuid());
                    }
                }
            } else {
                uuids.add(info.getUuid());
            }
        }
        // Logs are removed first, then meter flags are reset, then reports are deleted, each in
        // its own transaction.
        getHouseReportLogDao().deleteByKeyInTx(uuids);
        resetMeterRecordFlags(meterUuids);
        getHouseReportDao().deleteByKeyInTx(repossessionIds);
    }
    /**
     * Deletes the report for this task and area only when nothing has been recorded on it. Any
     * meter record for the task and area, a non-zero key, sign, accompany or repair time, a
     * remark, a non-zero expect date or check status 2 returns early and keeps the report. Null
     * and 0 both count as unset. Only check status 2 keeps a report, and sign_status itself is not
     * checked, only the sign time. When areaId is null, the meter record check covers the whole
     * task.
     */
    public void deleteEmptyReport(Long taskId, Long areaId) {
        HouseReport houseReport = findReport(taskId, areaId);
        if (houseReport == null) {
            return;
        }
        QueryBuilder<HouseReportMeterRecord> builder = getHouseReportMeterRecordDao().queryBuilder();
        builder.where(HouseReportMeterRecordDao.Properties.Task_id.eq(taskId));
        if (areaId != null) {
            builder.where(HouseReportMeterRecordDao.Properties.Area_id.eq(areaId));
        }
        List<HouseReportMeterRecord> meterRecordList = builder.build().list();
        if (!meterRecordList.isEmpty()) {
            return;
        }
        if (houseReport.getKey_client_update_at() != null && houseReport.getKey_client_update_at() != 0L) {
            return;
        }
        if (!TextUtils.isEmpty(houseReport.getRemark())) {
            return;
        }
        if (houseReport.getExpect_date() != null && houseReport.getExpect_date() != 0L) {
            return;
        }
        // 复查已完成则保留
        if (houseReport.getRepossession_check_status() != null && houseReport.getRepossession_check_status() == 2) {
            return;
        }
        if (houseReport.getSign_client_update_at() != null && houseReport.getSign_client_update_at() != 0L) {
            return;
        }
        if (houseReport.getAccompany_sign_client_update_at() != null && houseReport.getAccompany_sign_client_update_at() != 0L) {
            return;
        }
        if (houseReport.getRepair_client_update_at() != null && houseReport.getRepair_client_update_at() != 0L) {
            return;
        }
        Logger.log("删除空验房报告:taskId:" + taskId + ",areaId:" + areaId);
        getHouseReportDao().deleteInTx(houseReport);
    }
    /**
     * Uses the project's receive condition when one is configured, otherwise the default rules,
     * and then saves the report with the new status. Status 2 is what isCompleted treats as
     * complete.
     */
    private void updateReportStatus(HouseReport report) {
        HouseReceiveCondition redeemCondition = getReceiveCondition(report);
        int status;
        if (redeemCondition != null) {
            status = getConditionReportStatus(redeemCondition, report);
        } else {
            status = getDefaultReportStatus(report);
        }
        report.setStatus(status);
        saveReport(report);
    }

    /**
     * Returns 2 when the check status is 2 or the sign status is 1, otherwise 0. This path never
     * yields 1.
     */
    private int getDefaultReportStatus(HouseReport report) {
        //无接收条件时：复查完成或业主已签字即为完成
        if (report.getRepossession_check_status() != null && report.getRepossession_check_status().equals(2)) {
            return 2;
        }

        if (report.getSign_status() != null && report.getSign_status().equals(1)) {
            return 2;
        }
        return 0;
    }

    /**
     * Condition 20 requires every item marked 10 to hold, and items with other marks are ignored,
     * so a condition with no item marked 10 is complete. Condition 10 needs just one marked item
     * to hold, checked in order with the first match winning, and with no marked item it stays
     * incomplete. Any other condition value is never complete.
     */
    private int getConditionReportStatus(HouseReceiveCondition redeemCondition, HouseReport report) {
        boolean isCompleted = false;
        if (redeemCondition.getCondition() == 20) {
            //所有必选条件都满足才算完成
            isCompleted = true;
            if (redeemCondition.getRepossession_confirm() == 10
                    && (report.getRepossession_check_status() == null ||  !report.getRepossession_check_status().equals(2))) {
                isCompleted = false;
            }
            if (redeemCondition.getOwner_sign() == 10
                    && (report.getSign_status() == null || !report.getSign_status().equals(1))) {
                isCompleted = false;
            }
            if (redeemCondition.getAccompany_sign() == 10
                    && TextUtils.isEmpty(report.getAccompany_sign_md5_list())) {
                isCompleted = false;
            }
            if (redeemCondition.getReceived_key() == 10
                    && !report.getHas_take_key()) {
                isCompleted = false;
            }
        } else if (redeemCondition.getCondition() == 10) {
            //任一必选条件满足即算完成
            isCompleted = false;
            if (redeemCondition.getRepossession_confirm() == 10
                    && (report.getRepossession_check_status() != null && report.getRepossession_check_status().equals(2))) {
                isCompleted = true;
            } else if (redeemCondition.getOwner_sign() == 10
                    && (report.getSign_status() != null && report.getSign_status().equals(1))) {
                isCompleted = true;
            } else if (redeemCondition.getAccompany_sign() == 10
                    && !TextUtils.isEmpty(report.getAccompany_sign_md5_list())) {
                isCompleted = true;
            } else if (redeemCondition.getReceived_key() == 10
                    && report.getHas_take_key()) {
                isCompleted = true;
            }
        }
        // Incomplete reports get 1 when any of the four items holds, marked or not, else 0. For
        // example, under condition 20 with owner_sign and received_key both 10, a signed report
        // without the key is incomplete but returns 1 because sign_status is 1.
        if (isCompleted) {
            return 2;
        }
        if (ObjectUtil.isEqual(report.getRepossession_check_status(), 2)
                || ObjectUtil.isEqual(report.getSign_status(), 1)
                || !TextUtils.isEmpty(report.getAccompany_sign_md5_list())
                || report.getHas_take_key()) {
            return 1;
        }
        return 0;
    }


    /**
     * Returns the meter records of one report in ascending item id order.
     */
    public List<HouseReportMeterRecord> getMeterRecordsByRepossession(Long repossessionId) {
        return getHouseReportMeterRecordDao().queryBuilder()
                .where(HouseReportMeterRecordDao.Properties.Repossession_id.eq(repossessionId))
                .orderAsc(HouseReportMeterRecordDao.Properties.Item_id)
                .build().list();
    }

    /**
     * detachAll empties the DAO's identity scope, so load reads the stored row instead of a cached
     * entity that may be out of date. Returns an empty string when the uuid has no record.
     */
    public String getMeterRecordContent(String uuid) {
        getHouseReportMeterRecordDao().detachAll();
        HouseReportMeterRecord record = getHouseReportMeterRecordDao().load(uuid);
        if (record != null) {
            return record.getContent();
        }
        return "";
    }

    /**
     * Flag 0 drops the records from getUploadableMeterRecords, and sync_flag is set to true. Only
     * records that were found are updated; unknown uuids are ignored.
     */
    private void resetMeterRecordFlags(List<String> uuids) {
        List<HouseReportMeterRecord> records = getHouseReportMeterRecordDao().queryBuilder()
                .where(HouseReportMeterRecordDao.Properties.Uuid.in(uuids))
                .list();
        for (HouseReportMeterRecord record : records) {
            record.setUpload_flag(0);
            record.setSync_flag(true);
        }
        getHouseReportMeterRecordDao().updateInTx(records);
    }

    /**
     * Looks up the RECEIVE_CONDITION setting for the report's project and task and parses its JSON
     * value with Gson. Returns null when no setting exists, which sends updateReportStatus to the
     * default rules. The service is looked up on every call.
     */
    public HouseReceiveCondition getReceiveCondition(HouseReport report) {
        ProjectSettingService projectSettingService = ARouter.getInstance().navigation(ProjectSettingService.class);
        ProjectSettingV2 projectSetting = projectSettingService.findProjectSetting("RECEIVE_CONDITION",
                report.getProject_id(), report.getTask_id());
        if (projectSetting != null) {
            Gson gson = new Gson();
            HouseReceiveCondition receiveCondition = gson.fromJson(projectSetting.getValue(), HouseReceiveCondition.class);
            return receiveCondition;
        }
        return null;
    }

    /**
     * Each DAO getter asks the current UserDatabase session on every call instead of keeping a
     * reference.
     */
    public HouseReportDao getHouseReportDao() {
        return UserDatabase.getInstance().getDaoSession().getHouseReportDao();
    }

    public HouseReportLogDao getHouseReportLogDao() {
        return UserDatabase.getInstance().getDaoSession().getHouseReportLogDao();
    }

    public HouseReportMeterRecordDao getHouseReportMeterRecordDao() {
        return UserDatabase.getInstance().getDaoSession().getHouseReportMeterRecordDao();
    }

    /**
     * detachAll makes the query return fresh entities. If several reports share the task and area,
     * only the first row of the list is returned.
     */
    public HouseReport findReport(Long taskId, Long areaId) {
        getHouseReportDao().detachAll();
        QueryBuilder<HouseReport> builder = getHouseReportDao().queryBuilder();
        builder.where(HouseReportDao.Properties.Task_id.eq(taskId));
        builder.where(HouseReportDao.Properties.Area_id.eq(areaId));
        List<HouseReport> results = builder.build().list();
        if (results != null && !results.isEmpty()) {
            return results.get(0);
        }
        return null;
    }
    /**
     * Primary-key load; unlike findReport it may return an entity already held in the identity
     * scope.
     */
    public HouseReport loadReport(Long id) {
        return getHouseReportDao().load(id);
    }

    public TeamSettingDao getTeamSettingDao() {
        return UserDatabase.getInstance().getDaoSession().getTeamSettingDao();
    }

    /**
     * A null report counts as not completed, because isCompleted returns false for null.
     */
    public boolean isNotCompleted(HouseReport houseReport) {
        return !isCompleted(houseReport);
    }
    /**
     * True when at least one type 7 log of this report still has upload_flag 1; limit(1) keeps the
     * count cheap.
     */
    public boolean hasUploadedCheckStatusLog(HouseReport report) {
        QueryBuilder<HouseReportLog> qb = getHouseReportLogDao().queryBuilder();
        qb.where(HouseReportLogDao.Properties.Repossession_id.eq(report.getId()));
        qb.where(HouseReportLogDao.Properties.Report_type.eq(7));
        qb.where(HouseReportLogDao.Properties.Upload_flag.eq(1));
        qb.limit(1);
        if (qb.count() > 0) {
            return true;
        }
        return false;
    }
    /**
     * Returns true when the report has no sign hash list. Otherwise it returns true only when a
     * log of this report with exactly the same sign hash list still has upload_flag 1.
     */
    public boolean isSignMd5Uploaded(HouseReport report) {
        if (TextUtils.isEmpty(report.getSign_md5_list())) {
            return true;
        }
        return !getHouseReportLogDao().queryBuilder()
                .where(HouseReportLogDao.Properties.Repossession_id.eq(report.getId()))
                .where(HouseReportLogDao.Properties.Sign_md5_list.eq(report.getSign_md5_list()))
                .where(HouseReportLogDao.Properties.Upload_flag.eq(1))
                .list().isEmpty();
    }

    /**
     * Status 2 is the completed value set by both status calculations; a null report returns
     * false.
     */
    public boolean isCompleted(HouseReport houseReport) {
        if (houseReport == null) {
            return false;
        }
        return ObjectUtil.isEqual(houseReport.getStatus(), 2);
    }

    /**
     * True only for sign_status 2; a null report or a null status gives false.
     */
    public boolean isSignRefused(HouseReport houseReport) {
        if (houseReport == null) {
            return false;
        }
        return houseReport.getSign_status() != null && houseReport.getSign_status().equals(2);
    }

    /**
     * Both filters are optional, and with neither set every report is returned. The LIKE pattern
     * matches an area id between slashes anywhere in the stored path. For example, id 12 matches
     * /3/12/ but not /3/125/.
     */
    public List<HouseReport> queryReports(ReportFilterCondition condition) {
        QueryBuilder<HouseReport> builder = HouseReportManager.getInstance().getHouseReportDao().queryBuilder();
        if (condition.getTaskId() != null) {
            builder.where(HouseReportDao.Properties.Task_id.eq(condition.getTaskId()));
        }
        if (condition.getAreaIdInPath() != null) {
            builder.where(HouseReportDao.Properties.Area_path_and_id.like("%/" + condition.getAreaIdInPath() + "/%"));
        }
        return builder.build().list();
    }

    /**
     * Builds the upload payload. Each pending log becomes one entry that carries its own uuid, so
     * deleteUploadedReports can delete it later. Millisecond times are divided by 1000 to send
     * seconds, and null or empty fields are left unset. Pending meter records then follow as type
     * 6 entries, one per consecutive run of the same area.
     */
    public List<UploadRepossessionInfo> buildUploadInfos(HouseTask task, Long areaId) {
        Long taskId = task.getTask_id();
        List<UploadRepossessionInfo> uploadInfoList = new ArrayList<>();
        List<HouseReportLog> reportLogList = HouseReportManager.getInstance().getUploadableLogs(taskId, areaId);
        for (HouseReportLog log : reportLogList) {
            UploadRepossessionInfo uploadInfo = new UploadRepossessionInfo();
            uploadInfo.setUuid(log.getUuid());
            uploadInfo.setRepossessionId(log.getRepossession_id());
            uploadInfo.setProject_id(log.getProject_id());
            uploadInfo.setTask_id(log.getTask_id());
            uploadInfo.setArea_id(log.getArea_id());
            uploadInfo.setArea_path_and_id(log.getArea_path_and_id());
            uploadInfo.setReport_type(log.getReport_type());
            uploadInfo.setHas_take_key(log.getHas_take_key());
            if (log.getTrust_key_count() != null) {
                uploadInfo.setTrust_key_count(log.getTrust_key_count());
            }
            if (log.getKey_client_update_at() != null) {
                // For example, 12345 ms becomes 12 seconds. Integer division drops the remainder.
                uploadInfo.setKey_client_update_at(log.getKey_client_update_at() / 1000L);
            }
            if (!TextUtils.isEmpty(log.getAccompany_sign_md5_list())) {
                uploadInfo.setAccompany_sign_md5_list(log.getAccompany_sign_md5_list());
            }
            if (log.getAccompany_sign_client_update_at() != null) {
                uploadInfo.setAccompany_sign_client_update_at(log.getAccompany_sign_client_update_at() / 1000L);
            }
            if (log.getSign_status() != null) {
                uploadInfo.setSign_status(log.getSign_status());
            }
            if (!TextUtils.isEmpty(log.getSign_comment())) {
                uploadInfo.setSign_comment(log.getSign_comment());
            }
            if (!TextUtils.isEmpty(log.getSign_md5_list())) {
                uploadInfo.setSign_md5_list(log.getSign_md5_list());
            }
            if (log.getSign_client_update_at() != null) {
                uploadInfo.setSign_client_update_at(log.getSign_client_update_at() / 1000L);
            }
            if (log.getRepair_status() != null) {
                uploadInfo.setRepair_status(log.getRepair_status());
            }
            if (!TextUtils.isEmpty(log.getRepair_sign_md5_list())) {
                uploadInfo.setRepair_sign_md5_list(log.getRepair_sign_md5_list());
            }
            if (log.getRepair_client_update_at() != null) {
                uploadInfo.setRepair_client_update_at(log.getRepair_client_update_at() / 1000L);
            }
            if (!TextUtils.isEmpty(log.getRemark())) {
                uploadInfo.setRemark(log.getRemark());
            }
            if (log.getExpect_date() != null) {
                uploadInfo.setExpect_date(log.getExpect_date() / 1000L);
            }
            if (log.getRepossession_status() != null) {
                uploadInfo.setRepossession_status(log.getRepossession_status());
            }
            if (log.getStatus_client_update_at() != null) {
                uploadInfo.setStatus_client_update_at(log.getStatus_client_update_at() / 1000);
            }

            // Category comes from the task, not the log. The satisfaction fields are copied even
            // when null.
            uploadInfo.setCategory_cls(task.getCategory_cls());
            uploadInfo.setSatisfaction_rating(log.getSatisfaction_rating());
            uploadInfo.setSatisfaction_rating_desc(log.getSatisfaction_rating_desc());

            uploadInfoList.add(uploadInfo);
        }

        List<HouseReportMeterRecord> meterRecordList = HouseReportManager.getInstance().getUploadableMeterRecords(taskId, areaId);
        // The inner loop adds each following record of the same area and increments i, so the
        // outer loop then resumes after the run. With areas [5, 5, 7], i=0 groups records 0 and 1
        // and leaves i at 1, the break comes at j=2, the outer i++ gives 2, and record 2 forms its
        // own group.
        for (int i = 0; i < meterRecordList.size(); i++) {
            List<HouseReportMeterRecord> groups = new ArrayList<>();
            HouseReportMeterRecord houseReportMeterRecord = meterRecordList.get(i);
            groups.add(houseReportMeterRecord);
            for (int j = i + 1; j < meterRecordList.size(); j++) {
                HouseReportMeterRecord record = meterRecordList.get(j);
                if (record.getArea_id() == houseReportMeterRecord.getArea_id()) {
                    groups.add(record);
                } else {
                    break;
                }
                i++;
            }
            // The group is assigned to the report of its first record, and that report must be
            // stored, since its id, project and path are read.
            HouseReport report = HouseReportManager.getInstance().loadReport(houseReportMeterRecord.getRepossession_id());
            UploadRepossessionInfo info = new UploadRepossessionInfo();
            // A fresh uuid is generated because a group has no log row of its own.
            // deleteUploadedReports therefore handles type 6 entries through the record uuids.
            info.setUuid(StringUtils.generateUuid());
            info.setRepossessionId(report.getId());
            info.setProject_id(report.getProject_id());
            info.setTask_id(houseReportMeterRecord.getTask_id());
            info.setArea_id(houseReportMeterRecord.getArea_id());
            info.setArea_path_and_id(report.getArea_path_and_id());
            info.setReport_type(6);
            List<UploadMeterRecord> uploadMeterRecordList = new ArrayList<>();
            for (HouseReportMeterRecord meterRecord : groups) {
                UploadMeterRecord meter_record = new UploadMeterRecord();
                // Flag 1 becomes is_new 1 and flag 2 becomes is_new 0. The query only returns
                // these two flags.
                if (meterRecord.getUpload_flag() == 1) {
                    meter_record.setIs_new(1);
                } else if (meterRecord.getUpload_flag() == 2) {
                    meter_record.setIs_new(0);
                }
                meter_record.setUuid(meterRecord.getUuid());
                meter_record.setItem_id(meterRecord.getItem_id());
                meter_record.setContent(meterRecord.getContent());
                meter_record.setDrawing_md5_list(meterRecord.getDrawing_md5_list());
                // Client write time is sent in seconds, like the log timestamps above.
                meter_record.setClient_write_at(meterRecord.getClient_write_at() / 1000L);
                uploadMeterRecordList.add(meter_record);
            }
            info.setMeter_record(uploadMeterRecordList);
            uploadInfoList.add(info);
        }
        return uploadInfoList;
    }


}
