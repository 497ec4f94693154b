/*
 * Supports a web page's photo capture and upload flow: it turns captured photos into TakePhotoTask
 * objects, creating a small thumbnail next to each, and serialises task, cancel and query results
 * into JsCallNativeResponse JSON strings for the JS bridge. Serialisation uses Gson with full
 * generic Types that are built once on first use. Photos and thumbnails share one directory tree
 * under photoSaveDir, and clearPhotoCache wipes and recreates that tree.
 */
package cn.nordalix.publicui.util

import app.base2.BaseApplication
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.entity.js.JsCallNativeResponse
import cn.nordalix.bizbase.entity.js.biz.PhotoUploadInfo
import cn.nordalix.bizbase.entity.js.biz.PhotoUploadState
import cn.nordalix.bizbase.entity.js.biz.QueryResultList
import cn.nordalix.bizbase.entity.js.biz.TakePhotoTask
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.SavePhotoHelper
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type

/**
 * 拍照上传组件工具类
 */

object JsUploadPhotoHelper {
    /**
     * A TypeToken subclass keeps the generic arguments that erasure would drop, so Gson serialises
     * the nested data with its real type; lazy builds each Type once on first use.
     */
    private val takePhotoResponseTypeValue: Type by lazy {
        object : TypeToken<JsCallNativeResponse<TakePhotoTask>>() {}.type
    }

    private val queryUploadInfoResponseTypeValue: Type by lazy {
        object : TypeToken<JsCallNativeResponse<QueryResultList<PhotoUploadInfo>>>() {}.type
    }

    private val queryPhotoStateResponseTypeValue: Type by lazy {
        object : TypeToken<JsCallNativeResponse<QueryResultList<PhotoUploadState>>>() {}.type
    }

    //region 照片保存相关
    //照片默认保存文件夹
    val photoSaveDir: String
        get() = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "common", 1, 103)

    //照片的缩略图默认保存文件夹
    private val thumbDir: String
        get() {
            // Plain concatenation, so thumbDir is a subfolder only if photoSaveDir ends with a
            // separator; for example "/a/media/" gives "/a/media/thumb/".
            val path = photoSaveDir + "thumb" + File.separator
            return path
        }

    /**
     * Decodes a downsampled copy of the image, asking for 100 by 100, and saves it under thumbDir
     * with the original file name. On any exception it returns the original path, so callers
     * always get a usable image path.
     */
    private fun createThumbnail(path: String): String {
        var thumbnailPath: String
        try {
            val bitmap = ImageUtils.decodeSampledBitmap(path, 100, 100)
            val name = FileUtil.getFileName(path)
            val thumbPath = thumbDir + name
            ImageUtils.saveBitmap(bitmap, thumbPath)
            thumbnailPath = thumbPath
        } catch (e: Exception) {
            e.printStackTrace()
            thumbnailPath = path
        }
        return thumbnailPath
    }
    //endregion

    fun buildTakePhotoSucceedResponse(succeedTask: TakePhotoTask): String {
        val response = JsCallNativeResponse<TakePhotoTask>().apply {
            data = succeedTask
        }
        return GsonUtil.getGson().toJson(response, getTakePhotoResponseType())
    }

    /**
     * A cancel is reported as an otherwise empty task with isCancel set, in the same response
     * shape as a success.
     */
    fun buildTakePhotoCancelResponse(): String {
        val response = JsCallNativeResponse<TakePhotoTask>().apply {
            data = TakePhotoTask().apply {
                isCancel = true
            }
        }
        return GsonUtil.getGson().toJson(response, getTakePhotoResponseType())
    }

    fun buildQueryUploadInfoResponse(uploadPhotoInfos: List<PhotoUploadInfo>): String {
        val response = JsCallNativeResponse<QueryResultList<PhotoUploadInfo>>().apply {
            data = QueryResultList(uploadPhotoInfos)
        }
        return GsonUtil.getGson().toJson(response, getQueryUploadInfoResponseType())
    }

    fun buildQueryPhotoStateResponse(uploadStates: List<PhotoUploadState>): String {
        val response = JsCallNativeResponse<QueryResultList<PhotoUploadState>>().apply {
            data = QueryResultList(uploadStates)
        }
        return GsonUtil.getGson().toJson(response, getQueryPhotoStateResponseType())
    }

    private fun getTakePhotoResponseType(): Type {
        return takePhotoResponseTypeValue
    }

    private fun getQueryUploadInfoResponseType(): Type {
        return queryUploadInfoResponseTypeValue
    }

    private fun getQueryPhotoStateResponseType(): Type {
        return queryPhotoStateResponseTypeValue
    }

    /**
     * The md5 field is filled with the file name, and both URLs go through toLocalHostUrl so the
     * web page can load local files. The thumbnail is written to disk synchronously on the calling
     * thread. A null path throws here.
     */
    fun toTakePhotoTask(photoInfo: PhotoInfo): TakePhotoTask {
        return TakePhotoTask().also {
            it.isCancel = false
            it.md5 = FileUtil.getFileName(photoInfo.path)
            it.localUrl = BaseJsBridgeWebViewFragment.toLocalHostUrl(photoInfo.path!!)
            it.thumb = BaseJsBridgeWebViewFragment.toLocalHostUrl(createThumbnail(photoInfo.path!!))
            // Stays null when no capture time can be read; otherwise the millisecond value is
            // converted to seconds.
            it.takePhotoTime = SavePhotoHelper.getPhotoTakenTime(photoInfo.path)?.let {
                TimeUtils.millisToSeconds(it.toLong())
            }
        }
    }

    /**
     * Deletes the whole photo directory, thumbnails included, because thumbDir lies inside it.
     */
    fun clearPhotoCache() {
        val file = File(photoSaveDir)
        if (file.exists()) {
            FileUtil.deleteRecursive(file)
        }
        //重新创建文件夹
        FileUtil.mkParentDirs(photoSaveDir)
        // The thumbnail folder is set up as well, so createThumbnail can save into it right after
        // a clear.
        FileUtil.mkParentDirs(thumbDir)
    }

}
