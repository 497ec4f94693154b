package sync

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.brirevio.db.dataobject.plan.PlanNodeRecord
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.service.file.FileUploadService
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Keeps the photos of plan node records: their md5 and local path, and the upload logs that
 * NodeRecordUploadViewModel reads back by module "plan" and project id.
 */
object PhotoInfoManager {

    private val fileResourceService: FileResourceService
        get() = ARouter.getInstance().navigation(FileResourceService::class.java)

    private val fileUploadService: FileUploadService
        get() = ARouter.getInstance().navigation(FileUploadService::class.java)

    /**
     * Stores md5 and path of each photo, so a record that lists the md5 can find its file.
     */
    fun cache(photoInfoList: List<PhotoInfo>) {
        fileResourceService.saveFileResources(photoInfoList)
    }

    /**
     * Saves one upload log per distinct attachment md5 of the records, under the project id.
     */
    fun uploadNodeRecords(records: List<PlanNodeRecord>, projectId: Long) {
        val md5s = HashSet<String>()
        for (record in records) {
            record.attachment_md5s?.let { md5s.addAll(it) }
        }
        if (md5s.isNotEmpty()) {
            val bo = FileUploadLogBO("plan")
            bo.setTarget1(projectId.toString())
            fileUploadService.saveUploadLogs(ArrayList(md5s), bo)
        }
    }
}
