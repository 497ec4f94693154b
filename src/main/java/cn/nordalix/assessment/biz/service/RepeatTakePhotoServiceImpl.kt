/*
 * Handles camera results for a task as an ARouter TakePhotoService. On completion it either hands
 * off to the custom camera through TakePhotoUtils.diyPicture or saves the photo. Saving watermarks
 * the image in place, takes its md5, copies the file into a media folder keyed by that md5, and
 * stores a FileResource plus a classification row. The task id and category key travel in the
 * config bundle under TASK_ID and CATEGORY_KEY. init must run before savePhoto, which reads
 * mContext.
 */
package cn.nordalix.assessment.biz.service

import android.content.Context
import cn.nordalix.assessment.ui.activity.PhotoLibraryActivity
import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.define.TakePhotoService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.widget.TakePhotoUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import java.io.File

@Route(path = "/assessment/service/take_photo_repeat")
class RepeatTakePhotoServiceImpl : TakePhotoService {
    override fun init(context: Context) {
        this.mContext = context
    }

    /**
     * These three services are resolved once, when the object is constructed.
     */
    private val photoLibraryService: PhotoLibraryService = ARouter.getInstance().navigation(PhotoLibraryService::class.java)
    private val fileResourceService: FileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val categoryService: CategoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private lateinit var mContext: Context

    override fun onTakePhotoComplete(result: TakePhotoResult) {
        val config = result.config
        val taskId = config.bundle.getLong("TASK_ID")
        // A missing key gives an empty string, which is passed to getCategoryByKey unchanged.
        val categoryKey = config.bundle.getString("CATEGORY_KEY", "")
        val category = categoryService.getCategoryByKey(categoryKey)

        val isSkipDiy = config.bundle.getBoolean("is_skip_diy_picture")

        // 如果支持自定义相机并且不跳过自定义相机直接启动自定义相机
        if (config.isSupportSkipDIYOption && !isSkipDiy) {
            // On this path teamId and projectId must be non-null, or the !! throws.
            TakePhotoUtils.diyPicture(
                result.activity,
                config.photoPath,
                config.userName,
                config.moduleAppName,
                result.rotate,
                config.isWebp,
                config.isSupportQualityOption,
                config.isAlreadyAddCustomWatermark,
                config.customWatermarkJsonString,
                config.customCancelString,
                config.isSupportSendPicture,
                config.teamId!!,
                config.projectId!!,
                isSkipDiy,
                config.showCanContinueTake
            )
        } else {
            // config.photoPath must hold the captured image, since savePhoto overwrites that file.
            savePhoto(taskId, category, result.config, result.rotate)
        }
    }

    private fun savePhoto(taskId: Long, category: Category?, config: TakePhotoConfig, rotate: Int) {
        val photoPath = config.photoPath
        val username = config.userName
        val photoBitmap = ImageUtils.loadRotatedBitmap(photoPath, rotate)
        val watermarkText = ImageUtils.buildWatermarkText(username)
        val isBottomInfoInPhoto = EnterpriseBrandHelper.isBottomInfoInPhoto()
        // The watermark text is dropped when a custom watermark is already on the image or the
        // brand does not place bottom info in the photo. Otherwise it carries the user name.
        val alreadyBitmap = ImageUtils.addWatermark(
            photoBitmap,
            if (config.isAlreadyAddCustomWatermark || !isBottomInfoInPhoto)
                ""
            else
                watermarkText
        )
        // The source bitmap is recycled once the watermarked copy exists. The copy is recycled
        // after it has been written back over photoPath.
        ImageUtils.recycleBitmap(photoBitmap)
        ImageUtils.saveBitmap(alreadyBitmap, photoPath)

        ImageUtils.recycleBitmap(alreadyBitmap)
        // 拷贝文件到正确的位置
        val md5 = FileUtil.getFileMd5(File(photoPath))

        // The md5 is taken after saveBitmap, so it identifies the watermarked file and serves as
        // both the subfolder key and the file name.
        val folderPath = FileDirUtil.getMediaDir(
            mContext,
            "zhongliang_xunjian",
            1,
            1
        )
        // The file lands under folderPath, in the subpath appendInitialDir builds from the md5,
        // named by the md5. Identical content therefore always maps to the same path.
        val tempMediaDir = FileDirUtil.appendInitialDir(folderPath, md5)
        val filePath = tempMediaDir + File.separator + md5
        FileUtil.copyFile(photoPath, File(filePath).absolutePath)

        // 保存extra和category信息
        val fileResource = FileResource()
        fileResource.md5 = md5
        // url stays empty because the file exists only locally at this point.
        fileResource.url = ""
        fileResource.path = filePath
        fileResourceService.saveFileResource(fileResource)

        photoLibraryService.savePhotoCategory(taskId, md5, category)
    }

    override fun onTakePhotoResult(result: TakePhotoResult) {
        val taskId = result.config.bundle.getLong("TASK_ID")
        val activity = result.activity
        // activity must be non-null here, or the !! throws.
        PhotoLibraryActivity.start(activity!!, taskId)
    }

    /**
     * Shows the task's latest saved photo by looking up the md5 of the newest sync_flag false row
     * in the file resources. mediaType 1 returns the thumbnail path, and any other type returns
     * the file path. An exception is printed and yields null, as does a missing row or resource.
     */
    override fun getTakePhotoPath(result: TakePhotoResult): String? {
        val taskId = result.config.bundle.getLong("TASK_ID")
        try {
            val lastP = photoLibraryService.getPhotoClassifyInfo(taskId)
            lastP?.let { info ->
                val photoList =
                    ARouter.getInstance().navigation(FileResourceService::class.java)
                        .getResourcesByPaths(listOf(info.md5))
                if (photoList.isNotEmpty()) photoList[0].let { photoInfo ->
                    return if (photoInfo.mediaType == 1) {
                        photoInfo.thumbnailPath
                    } else {
                        photoInfo.path
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
