/*
 * Turns a capture result into PhotoInfo records by copying each photo, or each video and its
 * cover, into a new file under a directory the caller supplies. Photos can be watermarked along
 * the way. processCameraResult handles one result and then passes it to TakePhotoUtils for album
 * saving. buildPhotoInfoList splits a result's photoInfoList into one sub-result per item. A
 * second pair of methods hands a media list to the gallery screen through PreferenceStore:
 * openMediaGallery writes it before navigating, and loadInfoListFromCache reads it and then blanks
 * the entry, so a save must come before each load.
 */
package cn.nordalix.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.SavePhotoHelper
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.ToastUtils
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import java.util.Collections
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter

object CameraHelper {

    /**
     * Reflective type for List<PhotoInfo>, built once on first use, so Gson can rebuild the
     * generic list in loadInfoListFromCache despite type erasure.
     */
    private val infoListType: Type by lazy { object : TypeToken<List<PhotoInfo>>() {}.type }

    /**
     * Writes to the same preference file and key that loadInfoListFromCache reads and then clears;
     * a null list is passed to GsonUtil as is.
     */
    private fun saveInfoListToCache(infoList: List<PhotoInfo>?) {
        PreferenceStore.getInstance().putCustomString(
            "media_into_cache_sp",
            "into_list",
            GsonUtil.toJson(infoList)
        )
    }

    /**
     * Returns null for non-photo results, and after a toast when the copy throws or reports
     * failure. Otherwise the file lands at targetDir/name, where the directory comes from
     * appendInitialDir with the same generated name, and the result has mediaType 0 and showType
     * 2.
     */
    private fun createPhotoInfo(context: Context, cameraResult: CameraResult, tmpTargetPathDir: String): PhotoInfo? {
        if (!cameraResult.isPhoto) {
            return null
        }
        // A result flagged isPhoto is expected to carry photoPath; a null path throws here.
        val photoPath = cameraResult.photoPath!!
        // The generated string is used both as the file name and as the md5 field; nothing here
        // hashes the file contents.
        val md5FileName = StringUtils.generateUuid()
        val targetDir = FileDirUtil.appendInitialDir(tmpTargetPathDir, md5FileName)
        val targetFile = File(targetDir, md5FileName)
        if (cameraResult.isWaterMark) {
            // 加水印后保存到目标文件
            val bitmap = BitmapFactory.decodeFile(photoPath)
            // The watermark text is built from the user's display name only when the brand setting
            // asks for bottom info; otherwise empty text is passed.
            val newBitmap = ImageUtils.addWatermark(
                bitmap,
                if (EnterpriseBrandHelper.isBottomInfoInPhoto()) ImageUtils.buildWatermarkText(
                    UserSession.getInstance().displayName
                ) else ""
            )
            // The decoded source is recycled right after watermarking and the new bitmap right
            // after saving, so neither stays in memory while a batch goes on to its next item.
            ImageUtils.recycleBitmap(bitmap)
            ImageUtils.saveBitmap(newBitmap, targetFile.absolutePath)
            ImageUtils.recycleBitmap(newBitmap)

            // A Bitmap carries no EXIF data, so tags such as orientation would be lost on
            // re-encoding unless copied from the source.
            SavePhotoHelper.copyExifInfo(photoPath, targetFile.absolutePath)
            if (cameraResult.isDelete) {
                FileUtil.deleteByPath(photoPath)
            }

        } else {
            // copyFile can fail either by throwing or by returning false. Both cases toast and
            // return null before any deletion, so the source survives.
            val isCopied = try {
                FileUtil.copyFile(photoPath, targetFile.absolutePath)
            } catch (e: RuntimeException) {
                ToastUtils.showToast(context, e.message)
                return null
            }
            if (!isCopied) {
                ToastUtils.showToast(context, "复制图片失败")
                return null
            }

            SavePhotoHelper.copyExifInfo(photoPath, targetFile.absolutePath)
            if (cameraResult.isDelete) {
                FileUtil.deleteByPath(photoPath)
            }
        }
        val photoInfo = PhotoInfo()
        photoInfo.mediaType = 0
        photoInfo.md5 = md5FileName
        photoInfo.showType = 2
        photoInfo.path = targetFile.toString()
        return photoInfo
    }

    /**
     * The source video and cover are deleted only after both copies have succeeded.
     */
    private fun createVideoInfo(
        cameraResult: CameraResult,
        tmpTargetPathDir: String,
        isDeleteOldFile: Boolean
    ): PhotoInfo? {
        // Returns null for non-video results or when either copy throws. The video and its cover
        // each get their own generated name and directory, and the result records both paths, the
        // transcript text and mediaType 1.
        if (!cameraResult.isVideo) {
            return null
        }
        val oldVideoPath = cameraResult.videoPath
        val md5VideoFileName = StringUtils.generateUuid()
        val targetVideoDir = FileDirUtil.appendInitialDir(tmpTargetPathDir, md5VideoFileName)
        val targetVideoFile = File(targetVideoDir, md5VideoFileName)
        try {
            FileUtil.copyFile(oldVideoPath, targetVideoFile.absolutePath)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return null
        }

        val oldVideoCoverPath = cameraResult.videoCoverPath
        val md5VideoCoverFileName = StringUtils.generateUuid()
        val targetVideoCoverDir =
            FileDirUtil.appendInitialDir(tmpTargetPathDir, md5VideoCoverFileName)
        val videoCoverFile = File(
            targetVideoCoverDir, md5VideoCoverFileName
        )
        try {
            FileUtil.copyFile(oldVideoCoverPath, videoCoverFile.absolutePath)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return null
        }

        if (isDeleteOldFile) {
            FileUtil.deleteByPath(oldVideoPath)
            FileUtil.deleteByPath(oldVideoCoverPath)
        }

        val photoInfo = PhotoInfo()
        photoInfo.mediaType = 1
        photoInfo.showType = 2
        photoInfo.md5 = md5VideoFileName
        photoInfo.path = targetVideoFile.absolutePath
        photoInfo.thumbnailMd5 = md5VideoCoverFileName
        photoInfo.thumbnailPath = videoCoverFile.absolutePath
        photoInfo.audioToTextStr = cameraResult.auditToText
        return photoInfo
    }

    /**
     * Any read or parse exception yields an empty list. The finally block blanks the entry on
     * success and on failure, so each stored list is handed out once.
     */
    fun loadInfoListFromCache(): List<PhotoInfo> {
        val list: List<PhotoInfo>
        try {
            val json = PreferenceStore.getInstance().getCustomString(
                "media_into_cache_sp",
                "into_list"
            )
            list = GsonUtil.getGson()
                .fromJson<List<PhotoInfo>>(json, infoListType)
        } catch (e: Exception) {
            e.printStackTrace()
            return Collections.emptyList()
        } finally {
            PreferenceStore.getInstance()
                .putCustomString("media_into_cache_sp", "into_list", "")
        }
        return list
    }

    /**
     * A null intent or a missing "camera_result" extra gives null.
     */
    fun getCameraResult(intent: Intent?): CameraResult? {
        return intent?.getParcelableExtra("camera_result")
    }

    /**
     * 处理拍摄结果，返回PhotoInfo对象列表
     * @param context 上下文
     * @param cameraResult 拍摄结果
     * @param tmpTargetPathDir 拍摄完成后文件存放的文件夹名称
     */
    fun buildPhotoInfoList(
        context: Context,
        cameraResult: CameraResult,
        tmpTargetPathDir: String
    ): List<PhotoInfo> {
        // Each entry becomes a fresh CameraResult that inherits the parent's delete and watermark
        // flags. Type 0 goes to createPhotoInfo, type 1 to createVideoInfo, other types are
        // skipped and failed items are dropped. For example, entries of types 0, 1 and 2 yield at
        // most two infos.
        val infoList: MutableList<PhotoInfo> = ArrayList()
        var subCameraResult: CameraResult?
        cameraResult.photoInfoList?.forEach {
            if (it.mediaType == 0) {
                subCameraResult = CameraResult()
                subCameraResult!!.isPhoto = true
                subCameraResult!!.photoPath = it.path
                subCameraResult!!.isDelete = cameraResult.isDelete
                subCameraResult!!.isWaterMark = cameraResult.isWaterMark
                val info = createPhotoInfo(context, subCameraResult!!, tmpTargetPathDir)
                if (info != null) {
                    infoList.add(info)
                }
            }
            if (it.mediaType == 1) {
                subCameraResult = CameraResult()
                subCameraResult!!.isVideo = true
                subCameraResult!!.videoPath = it.path
                subCameraResult!!.videoCoverPath = it.thumbnailPath
                subCameraResult!!.isDelete = cameraResult.isDelete
                subCameraResult!!.isWaterMark = cameraResult.isWaterMark
                // Every video in the batch gets the parent's single transcript text.
                subCameraResult!!.auditToText = cameraResult.auditToText
                // Here deletion of the source video and cover follows the parent's isDelete flag,
                // whereas processCameraResult always deletes them.
                val info = createVideoInfo(
                    subCameraResult!!, tmpTargetPathDir, subCameraResult!!.isDelete
                )
                if (info != null) {
                    infoList.add(info)
                }
            }
        }
        return infoList
    }

    /**
     * 处理拍摄结果，返回PhotoInfo对象
     * @param context 上下文
     * @param cameraResult 拍摄结果
     * @param tmpTargetPathDir 拍摄完成后文件存放的文件夹名称
     */
    fun processCameraResult(
        context: Context,
        cameraResult: CameraResult,
        tmpTargetPathDir: String
    ): PhotoInfo? {
        // A photo takes precedence when both flags are set. Neither flag gives null, which is
        // still passed to both album helpers.
        val photoInfo: PhotoInfo?
        if (cameraResult.isPhoto) {
            photoInfo = createPhotoInfo(context, cameraResult, tmpTargetPathDir)
        } else if (cameraResult.isVideo) {
            // A single video result always deletes its source video and cover after copying,
            // whatever its isDelete flag says.
            val isDeleteOldFile = true
            photoInfo = createVideoInfo(cameraResult, tmpTargetPathDir, isDeleteOldFile)
        } else {
            photoInfo = null
        }
        // 保存到系统相册
        TakePhotoUtils.savePhoto2Album(context, photoInfo, cameraResult.isAutoSave2Album)
        // 保存到App相册
        TakePhotoUtils.savePhoto2AppAlbum(
            context, photoInfo, cameraResult.isAutoSave2AppAlbum
        )
        return photoInfo
    }

    /**
     * 打开媒体画廊页面
     */
    fun openMediaGallery(
        activity: Activity,
        position: Int,
        mediaInfoList: ArrayList<PhotoInfo>,
        isCanDelete: Boolean = false
    ) {
        // Only the position and the delete flag travel in the bundle; the list goes through
        // preferences for loadInfoListFromCache. The gallery is started for a result with request
        // code 126.
        val bundle = Bundle()
        bundle.putInt("POSITION", position)
        saveInfoListToCache(mediaInfoList)
        bundle.putBoolean("is_can_delete", isCanDelete)
        ARouter.getInstance()
            .build("/photo/activity/media_gallery")
            .with(bundle)
            .navigation(activity, 126)
    }
}
