/*
 * Handles the camera callbacks for one photo group, whose id arrives in the config bundle under
 * "TASK_ID". A finished shot either goes to TakePhotoUtils.diyPicture for editing or is saved
 * directly. Saving rotates it, optionally watermarks it, stores it by md5 under the media
 * directory and records it through PhotoLibraryService. getTakePhotoPath reads back the newest
 * unflagged row of the group to show its image, and onTakePhotoResult opens PhotoLibraryActivity
 * for the group. Both services are looked up through ARouter when the instance is built.
 */
package cn.nordalix.routing.biz.service.photo

import android.content.Context
import android.graphics.Bitmap
import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.brirevio.service.define.TakePhotoService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.routing.ui.activity.PhotoLibraryActivity
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.widget.TakePhotoUtils
import java.io.File
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 一键重拍 Service
 */
@Route(path = "/routing/service/take_photo_repeat")
class RepeatTakePhotoServiceImpl : TakePhotoService {

    /**
     * saveTakenPhoto reads this for the media directory, so init must run before any photo is
     * saved or the access throws.
     */
    private lateinit var mContext: Context

    private val photoLibraryService: PhotoLibraryService = ARouter.getInstance().navigation(
        PhotoLibraryService::class.java)
    private val fileResourceService: FileResourceService = ARouter.getInstance().navigation(
        FileResourceService::class.java)

    override fun init(context: Context) {
        mContext = context
    }

    override fun onTakePhotoComplete(result: TakePhotoResult) {
        val groupId: Long = result.config.bundle.getLong("TASK_ID")
        val config = result.config
        val isSkipDiyPicture = config.bundle.getBoolean("is_skip_diy_picture")
        // The edit step runs only when the config offers the skip option and the bundle has not
        // asked to skip. In every other case, including when the option is off, the photo is saved
        // here. teamId and projectId are force-unwrapped on the edit path.
        if (config.isSupportSkipDIYOption && !isSkipDiyPicture) {
            TakePhotoUtils.diyPicture(result.activity, config.photoPath, config.userName, config.moduleAppName,
                    result.rotate, config.isWebp, config.isSupportQualityOption,
                    config.isAlreadyAddCustomWatermark, config.customWatermarkJsonString,
                    config.customCancelString, config.isSupportSendPicture, config.teamId!!, config.projectId!!, isSkipDiyPicture, config.showCanContinueTake)
        } else {
            saveTakenPhoto(groupId, result.config, result.rotate)
        }
    }

    /**
     * Follows the newest unflagged library row of the group to its file resource: mediaType 1
     * gives the thumbnail path, any other type gives the file path. Any exception is printed and,
     * like a missing row or resource, ends in null.
     */
    override fun getTakePhotoPath(result: TakePhotoResult): String? {
        val groupId: Long = result.config.bundle.getLong("TASK_ID")
        try {
            val item = photoLibraryService.findItemById(groupId)
            if (item != null) {
                val photos = ARouter.getInstance().navigation(FileResourceService::class.java).getResourcesByPaths(listOf(item.md5))
                if (photos.isNotEmpty()) {
                    val photo = photos[0]
                    return if (photo.mediaType == 1) {
                        photo.thumbnailPath
                    } else {
                        photo.path
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onTakePhotoResult(result: TakePhotoResult) {
        val groupId: Long = result.config.bundle.getLong("TASK_ID")
        // activity is force-unwrapped, so a result without an activity throws here.
        PhotoLibraryActivity.start(result.activity!!, groupId)
    }

    /**
     * 将拍摄的照片加水印存储
     */
    private fun saveTakenPhoto(groupId: Long, config: TakePhotoConfig, rotate: Int) {
        val photoPath = config.photoPath
        val yearRoutingName = config.userName
        val bitmap: Bitmap = ImageUtils.loadRotatedBitmap(photoPath, rotate)
        val watermark = ImageUtils.buildWatermarkText(yearRoutingName)
        val isBottomInfoInPhoto = EnterpriseBrandHelper.isBottomInfoInPhoto()
        // Text goes on the image only when no custom watermark was added and the brand setting
        // puts bottom info in the photo; otherwise an empty string is passed.
        val watermarkForImage: String? = if (config.isAlreadyAddCustomWatermark || isBottomInfoInPhoto.not()) {
            ""
        } else {
            watermark
        }
        val watermarkedBitmap = ImageUtils.addWatermark(bitmap, watermarkForImage)
        // Each bitmap is recycled once it is no longer needed: the source after the watermarked
        // copy exists, and the copy after it has overwritten the file at photoPath.
        ImageUtils.recycleBitmap(bitmap)
        ImageUtils.saveBitmap(watermarkedBitmap, photoPath)
        ImageUtils.recycleBitmap(watermarkedBitmap)
        // The md5 is taken after the overwrite, so it identifies the watermarked file and names
        // both its copy and the library row.
        val md5 = FileUtil.getFileMd5(File(photoPath))
        val path = FileDirUtil.getMediaDir(mContext, "xunjian", 1, 1)
        // The copy goes into the directory that appendInitialDir returns for this md5, in a file
        // named by the md5 itself.
        val op: String = FileDirUtil.appendInitialDir(path, md5) + File.separator + md5
        FileUtil.copyFile(photoPath, File(op).absolutePath)
        val resource = FileResource()
        resource.md5 = md5
        resource.url = ""
        resource.path = op
        // The resource built from the md5 and copy path, with an empty url, is passed to
        // deleteFileResource before the library row is written.
        fileResourceService.deleteFileResource(resource)
        // md5 is force-unwrapped, so a null hash throws before any row is inserted.
        photoLibraryService.updateItemPath(groupId, md5!!)
    }

}
