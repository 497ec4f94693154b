/*
 * Gathers safety-record attachment md5s from comma-separated strings into one set without
 * duplicates, and saves them as upload logs tagged with the task id. It also counts a task's
 * uploaded records. A record counts as uploaded if its own upload_flag is 1 or any of its check
 * items has upload_flag 1. Services are fetched through ARouter when the object is first
 * initialised.
 */
package app.upload

import android.text.TextUtils
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.building.biz.service.safety.SafetyRecordService
import com.alibaba.android.arouter.launcher.ARouter

object SafetyUploadHelper {

    private val safetyRecordService: SafetyRecordService =
        ARouter.getInstance().navigation(SafetyRecordService::class.java)

    private val fileUploadService: FileUploadService =
        ARouter.getInstance().navigation(FileUploadService::class.java)

    fun uploadSafetyRecords(uploadRecordList: List<SafetyCheckRecord>, taskId: Long?) {
        // 查询所有待上传图片
        val uploadMd5List = HashSet<String>()
        for (record in uploadRecordList) {
            if (!TextUtils.isEmpty(record.attachment_md5s)) {
                // For example, "a,b" on one record and "b,c" on another give three md5s in the
                // set.
                uploadMd5List.addAll(record.attachment_md5s.split(","))
            }
        }
        if (uploadMd5List.size > 0) {
            val bo = FileUploadLogBO("gongcheng")
            // A null taskId becomes the text null through Kotlin's toString.
            bo.setTarget1(taskId.toString())
            fileUploadService.saveUploadLogs(ArrayList(uploadMd5List), bo)
        }
    }

    fun countUploadedRecords(taskId: Long): Long {
        val safetyRecordList = safetyRecordService.listByTaskId(taskId)
        if (safetyRecordList.isEmpty()) {
            return 0
        }
        var uploadedSafetyCount: Long = 0
        for (safetyRecord in safetyRecordList) {
            // Check items are queried only for records not already flagged. For example, flags 1,
            // 0 and 0, where the second record has one flagged item, give a count of 2.
            var isUploaded = safetyRecord.upload_flag == 1
            if (!isUploaded) {
                val checkItemList = safetyRecordService.listCheckItems(safetyRecord.uuid)
                isUploaded = checkItemList.any { it.upload_flag == 1 }
            }
            if (isUploaded) {
                uploadedSafetyCount++
            }
        }

        return uploadedSafetyCount
    }

    fun isRecordUploaded(recordUuid: String): Boolean {
        // A missing record does not return false here; its check items are still examined.
        val safetyRecord = safetyRecordService.getCheckRecordByUuid(recordUuid)
        if (safetyRecord != null && safetyRecord.upload_flag == 1) {
            return true
        }
        val checkItemList = safetyRecordService.listCheckItems(recordUuid)
        return checkItemList.any { it.upload_flag == 1 }
    }
}
