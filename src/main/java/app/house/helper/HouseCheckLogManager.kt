/*
 * Keeps the local store of house check logs, keyed by task id and area id, in step with logs
 * exchanged with the server, and hands their signature files to the file services. Downloaded logs
 * go through saveLogs, which deletes rows marked deleted and updates or inserts the rest with an
 * upload flag. findLogsToUpload reads back rows with Upload_flag 1, and updateStatus and
 * updateLogsStatus change status in place. Lookups call detachAll first, so queries build fresh
 * entities instead of returning cached ones.
 */
package app.house.helper

import app.base2.BaseApplication
import app.base2.DefaultValues
import app.db.UserDatabase
import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.HouseCheckLogDao
import cn.nordalix.brirevio.db.dataobject.house.HouseCheckLog
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.brirevio.service.file.FileUploadService

object HouseCheckLogManager {
    /**
     * Resolved once through ARouter when the object is first used. uploadFiles instead resolves
     * its service on every call.
     */
    private val fileDownloadService: FileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java)

    /**
     * A getter, so each use reads the DAO from the current UserDatabase instance rather than one
     * captured at start.
     */
    private val houseCheckLogDao: HouseCheckLogDao
        get() = UserDatabase.getInstance().daoSession.houseCheckLogDao

    /**
     * unique() gives null when no row matches and throws if more than one row shares the task and
     * area.
     */
    fun findLog(taskId: Long, areaId: Long): HouseCheckLog? {
        houseCheckLogDao.detachAll()
        val qb = houseCheckLogDao.queryBuilder()
                .where(HouseCheckLogDao.Properties.Task_id.eq(taskId),
                        HouseCheckLogDao.Properties.Area_id.eq(areaId)
                )

        return qb.build().unique()
    }

    fun findLogsToUpload(taskId: Long, areaId: Long): List<HouseCheckLog> {

        val qb = houseCheckLogDao
                .queryBuilder()
                .where(HouseCheckLogDao.Properties.Task_id.eq(taskId))
                .where(HouseCheckLogDao.Properties.Upload_flag.eq(1))
        // The area filter is skipped when areaId equals DefaultValues.LONG_INVALID_NUMBER. In that
        // case the call returns the upload-pending logs for every area of the task.
        val invalidLong = DefaultValues.LONG_INVALID_NUMBER
        if (invalidLong == null || invalidLong != areaId) {
            qb.where(HouseCheckLogDao.Properties.Area_id.eq(areaId))
        }

        val logList = qb.build().list()
        return logList
    }

    /**
     * 保存下载下来的巡检记录若记录状态为已删除时则直接删除记录
     * @param uploadInfoList
     */
    fun saveLogs(uploadInfoList: List<HouseCheckLog>?, userId: Long) {
        val logs = mutableListOf<HouseCheckLog>()
        val deleteLogs = mutableListOf<HouseCheckLog>()
        // Null or empty input still calls deleteLogs, but with an empty list, so nothing is
        // written.
        if (uploadInfoList != null && uploadInfoList.isNotEmpty()) {
            for (log in uploadInfoList) {
                // A positive delete_at sends the log to local removal instead of saving.
                if (log.delete_at > 0) {
                    deleteLogs.add(log)
                } else {
                    logs.add(log)
                }
            }
        }
        deleteLogs(deleteLogs)
        val count = logs.size
        for (i in 0 until count) {
            //状态为 1 或由自己提交的记录上传标记设为 0，其余设为 2
            logs[i].upload_flag = if (logs[i].status == 1 || logs[i].sender_id == userId) {
                0
            } else {
                2
            }
            // An existing row for the same task and area is updated field by field. Only when none
            // exists is the whole log inserted, so local fields that updateLog does not copy keep
            // their values.
            if (!updateLog(logs[i].task_id.toLong(), logs[i].area_id.toLong(), logs[i])) {
                this.houseCheckLogDao.insertOrReplace(logs[i])
            }
        }

    }

    /**
     * 保存修改过的记录
     * @param log
     */
    fun saveLog(log: HouseCheckLog) {
        // Inserts or overwrites by key, without the field-by-field merge that saveLogs applies.
        houseCheckLogDao.insertOrReplace(log)
    }

    /**
     * 将记录状态批量更新为 2
     * @param newCheckLogList
     */
    fun updateLogsStatus(newCheckLogList: List<HouseCheckLog>) {
        val count = newCheckLogList.size
        for (i in 0 until count) {
            updateStatus(newCheckLogList[i].task_id.toLong(),
                    newCheckLogList[i].area_id.toLong(), 2)
        }
    }

    /**
     * Returns false without writing anything when no log exists for the task and area.
     */
    fun updateStatus(taskId: Long, areaId: Long, status: Int): Boolean {
        houseCheckLogDao.detachAll()
        val log = findLog(taskId, areaId)
        if (log != null) {
            log.status = status
            houseCheckLogDao.update(log)
            return true
        } else {
            return false
        }
    }

    private fun deleteLogs(logs: List<HouseCheckLog>) {
        val deleteLogCount = logs.size
        for (i in 0 until deleteLogCount) {
            val dqb = houseCheckLogDao.queryBuilder()
                    .where(HouseCheckLogDao.Properties.Task_id.eq(logs[i].task_id),
                            HouseCheckLogDao.Properties.Area_id.eq(logs[i].area_id))

            // Removes matching rows without detaching cached entities. findLog clears the cache
            // before it queries, so it does not return a deleted row.
            dqb.buildDelete().executeDeleteWithoutDetachingEntities()

        }
    }

    /**
     * Copies only the listed fields onto the stored row, so the stored row's id and any unlisted
     * field keep their local values. Returns false when no row matches.
     */
    private fun updateLog(taskId: Long, areaId: Long, log: HouseCheckLog): Boolean {
        houseCheckLogDao.detachAll()
        val localLog = findLog(taskId, areaId)
        return if (localLog != null) {
            localLog.status = log.status
            localLog.sign_md5 = log.sign_md5
            localLog.sender_id = log.sender_id
            localLog.sender_name = log.sender_name
            localLog.category_cls = log.category_cls
            localLog.area_path = log.area_path
            localLog.desc = log.desc
            localLog.client_create_at = log.client_create_at
            localLog.update_at = log.update_at
            localLog.upload_flag = log.upload_flag
            houseCheckLogDao.update(localLog)
            true
        } else {
            false
        }

    }

    fun downloadFiles(areaId: Long?, logs: List<HouseCheckLog>?) {
        if (logs != null) {
            // A set, so logs sharing a signature md5 produce a single entry. Logs with a positive
            // delete_at are skipped.
            val md5s = HashSet<String>()
            for (uploadInfo in logs) {
                if (uploadInfo.delete_at > 0) {
                    continue
                }
                md5s.add(uploadInfo.sign_md5)
            }
            val folder = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "yanfang",
                    1, 2)
            val log = FileDownloadLogBO(folder, "yanfang", 1,
                    2)
            // areaId must be non-null whenever logs is non-null, or this line throws.
            log.target1 = areaId!!.toString()
            log.extension = 2

            fileDownloadService.saveLogsWithoutUrls(ArrayList(md5s), log)
        }
    }

    /**
     * 上传未上传的文件
     *
     * @param areaId
     */
    fun uploadFiles(areaId: Long?, uploadInfoList: List<HouseCheckLog>) {
        // Unlike downloadFiles, this does not skip logs with a positive delete_at.
        val md5s = HashSet<String>()
        for (uploadInfo in uploadInfoList) {
            md5s.add(uploadInfo.sign_md5)
        }
        // An empty list records nothing. A null areaId becomes the text "null" in target1.
        if (md5s.size > 0) {
            val log = FileUploadLogBO("yanfang")
            log.target1 = areaId.toString()
            val fileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java)
            fileUploadService.saveUploadLogs(ArrayList(md5s), log)
        }
    }
}
