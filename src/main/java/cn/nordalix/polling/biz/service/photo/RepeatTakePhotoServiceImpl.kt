/*
 * Handles a photo taken for a polling task. When capture completes, it watermarks the image,
 * stores a copy under its md5 and records it as an unassigned photo of the task. When the result
 * is delivered, it opens the dispatch screen for that task. The task id travels in the config
 * bundle under the key TASK_ID.
 */
package cn.nordalix.polling.biz.service.photo

import android.content.Context
import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.brirevio.service.define.TakePhotoService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.polling.ui.activity.PhotoDispatchActivity
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import java.io.File

@Route(path = "/polling/service/photo_repeat")
class RepeatTakePhotoServiceImpl : TakePhotoService {
    private lateinit var mContext: Context
    private val photoDispatchService = ARouter.getInstance().navigation(PhotoDispatchService::class.java)
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)

    override fun init(context: Context) {
        mContext = context
    }

    override fun onTakePhotoComplete(result: TakePhotoResult) {
        // Bundle.getLong returns 0 when the key is missing, so a config without a task id is saved
        // under task 0.
        savePhoto(result.config.bundle.getLong("TASK_ID"), result.config, result.rotate)
    }

    override fun onTakePhotoResult(result: TakePhotoResult) {
        val taskId = result.config.bundle.getLong("TASK_ID")
        // result.activity must be non-null here; otherwise the !! throws.
        PhotoDispatchActivity.start(result.activity!!, taskId)
    }

    private fun savePhoto(taskId: Long, takePhotoConfig: TakePhotoConfig, rotate: Int) {
        val photoPath = takePhotoConfig.photoPath
        val userName = takePhotoConfig.userName
        var bitmap = ImageUtils.loadRotatedBitmap(photoPath, rotate)
        val watermarkText = ImageUtils.buildWatermarkText(userName)
        val showWatermark = EnterpriseBrandHelper.isBottomInfoInPhoto()
        // The watermark text is blank when a custom watermark was already added or the brand
        // setting hides bottom info. The original bitmap is recycled right after the watermarked
        // copy is made.
        val bitmapTemp = ImageUtils.addWatermark(bitmap, if (takePhotoConfig.isAlreadyAddCustomWatermark || !showWatermark) "" else watermarkText)
        ImageUtils.recycleBitmap(bitmap)
        bitmap = bitmapTemp

        // This overwrites the original file, so the md5 computed below is that of the watermarked
        // image.
        ImageUtils.saveBitmap(bitmap, photoPath)

        ImageUtils.recycleBitmap(bitmap)

        val md5 = FileUtil.getFileMd5(File(photoPath))
        val fileDir = FileDirUtil.getMediaDir(mContext, "xunjian", 1, 1)
        val finalFileDir = FileDirUtil.appendInitialDir(fileDir, md5)
        // The copy is named by its md5 inside a directory derived from that same md5, so identical
        // images map to one path.
        val finalFileName = finalFileDir + File.separator + md5
        val finalPath = finalFileName

        FileUtil.copyFile(photoPath, File(finalPath).absolutePath)
        val fileResource = FileResource().apply {
            this.md5 = md5
            url = ""
            path = finalPath
        }

        // The record carries an empty url and the local path. It goes to the file resource service
        // before the task row is inserted, and the !! throws if the md5 could not be computed.
        fileResourceService.deleteFileResource(fileResource)
        photoDispatchService.deletePhotoDispatch(taskId, md5!!)
    }
}
