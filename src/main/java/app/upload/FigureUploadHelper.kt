/*
 * Gathers the attachment md5s of figure records into one set without duplicates. It then records
 * them in a single upload-log call through FileUploadService, tagged with the task id. It can also
 * count a task's records. Both services are fetched through ARouter once, when the object is first
 * initialised.
 */
package app.upload

import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.building.biz.service.figureprogress.FigureRecordService
import com.alibaba.android.arouter.launcher.ARouter

object FigureUploadHelper {

    private val figureRecordService: FigureRecordService =
        ARouter.getInstance().navigation(FigureRecordService::class.java)

    private val fileUploadService: FileUploadService =
        ARouter.getInstance().navigation(FileUploadService::class.java)

    fun uploadFigureRecords(uploadRecordList: List<FigureRecord>, taskId: Long) {
        // The set removes md5s shared between records. For example, records holding [a, b] and [b,
        // c] give three entries.
        val uploadMd5List = HashSet<String>()
        for (record in uploadRecordList) {
            if (!record.attachment_md5s.isEmpty()) {
                uploadMd5List.addAll(record.attachment_md5s)
            }
        }
        // When no record has attachments, no log is saved.
        if (uploadMd5List.size > 0) {
            val bo = FileUploadLogBO("gongcheng")
            // The task id is stored as decimal text in target1.
            bo.setTarget1(taskId.toString())
            fileUploadService.saveUploadLogs(ArrayList(uploadMd5List), bo)
        }
    }

    fun countRecords(taskId: Long): Int {
        return figureRecordService.listRecords(taskId).size
    }

}
