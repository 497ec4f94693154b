/*
 * Launches the app's photo screens (camera, gallery, app album, crop, DIY editor) through ARouter
 * paths, passing Bundle extras and fixed request codes, and launches system intents for picking
 * and capturing images. The openCamera overloads all lead to openCameraWithOptions, which fills a
 * TakePhotoConfig with defaults and passes it to the config-based openCamera, which navigates. A
 * second path copies finished media: copyPhotoToDir moves a file into an md5-keyed location, and
 * savePhoto2Album and savePhoto2AppAlbum run the private copy methods on an IO thread through an
 * RxJava Single and handle the result on the main thread. Temporary capture paths use fixed file
 * names in the app temp directory, so each new capture reuses the same temp file.
 */
package cn.nordalix.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.FileProviderHelper
import cn.nordalix.brirevio.db.dataobject.common.AppAlbumInfo
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5
import cn.nordalix.brirevio.service.common.AppAlbumService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.util.MediaSaveHelper
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.photo.PhotoAdapter

import app.base2.DefaultValues
import app.name.UserSession
import storage.StorageUtils
import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

object TakePhotoUtils {

    /**
     * Moves sourcePath into targetDir and appends the result to photoAdapter if one is given;
     * returns null after a toast when the copy throws a RuntimeException or reports failure, and
     * in that case the source file is not deleted.
     */
    @JvmStatic
    fun copyPhotoToDir(context: Context?, sourcePath: String?, targetDir: String?, photoAdapter: PhotoAdapter?): PhotoInfo? {
        // An empty md5 falls back to a random UUID, so the destination name is never empty;
        // identical content yields the same md5 and therefore the same destination file.
        var md5 = FileUtil.getFileMd5(File(sourcePath))
        if (TextUtils.isEmpty(md5)) {
            md5 = StringUtils.generateUuid()
        }
        // The md5 is used both as the key passed to appendInitialDir and as the file name itself.
        val dest = File(FileDirUtil.appendInitialDir(targetDir, md5), md5)
        val copied = try {
            FileUtil.copyFile(sourcePath, dest.absolutePath)
        } catch (e: RuntimeException) {
            ToastUtils.showToast(context, e.message)
            return null
        }
        if (!copied) {
            ToastUtils.showToast(context, "复制图片失败")
            return null
        }
        // Deletion runs only after a successful copy, which makes the whole operation a move.
        FileUtil.deleteByPath(sourcePath)
        val info = PhotoInfo()
        // The md5 is recomputed from the copy rather than reused, so when the UUID fallback was
        // taken, the stored value is the copy's hash and not the UUID.
        info.md5 = FileUtil.getFileMd5(dest)
        info.showType = 2
        info.path = dest.toString()
        photoAdapter?.addPhoto(info)
        return info
    }

    /**
     * Activity overload; Kotlin picks it when the argument's static type is Activity. The key
     * names must match what the gallery screen reads.
     */
    @JvmStatic
    fun openPhotoGallery(activity: Activity?, needNetwork: Boolean, currentPosition: Int, photoPaths: ArrayList<String>) {
        val bundle = Bundle().apply {
            putBoolean("NEED_NETWORK", needNetwork)
            putInt("POSITION", currentPosition)
            putStringArrayList("PATH", photoPaths)
        }
        ARouter.getInstance().build("/photo/activity/photo_gallery").with(bundle).navigation(activity)
    }

    /**
     * Same extras as the Activity overload; only the navigation receiver differs.
     */
    @JvmStatic
    fun openPhotoGallery(context: Context?, needNetwork: Boolean, currentPosition: Int, photoPaths: ArrayList<String>) {
        val bundle = Bundle().apply {
            putBoolean("NEED_NETWORK", needNetwork)
            putInt("POSITION", currentPosition)
            putStringArrayList("PATH", photoPaths)
        }
        ARouter.getInstance().build("/photo/activity/photo_gallery").with(bundle).navigation(context)
    }

    // region 打开相机
    @JvmStatic
    fun openCamera(
            activity: Activity,
            projectName: String,
            projectId: Long,
            moduleAppName: String,
            isShowAlbum: Boolean,
            isSave2Album: Boolean,
            isSave2AppAlbum: Boolean,
            teamId: Long?,
            cameraFeature: Int,
            photoPath: String?,
            servicePath: String?,
            userName: String?,
            requestCode: String?,
            isCanContinueTake: Boolean?,
            canContinueTakeTipString: String?,
            onlyShowAppAlbum: Boolean?,
            maxPhotoNum: Int?) {
        // Fixed-arity overload, so Java callers get the defaults of openCameraWithOptions for the
        // trailing options.
        openCameraWithOptions(activity, projectName, projectId, moduleAppName, isShowAlbum, isSave2Album, isSave2AppAlbum,
                teamId, cameraFeature, photoPath, servicePath, userName, requestCode, isCanContinueTake,
                canContinueTakeTipString, onlyShowAppAlbum, maxPhotoNum)
    }

    @JvmStatic
    fun openCamera(
            activity: Activity,
            projectName: String,
            projectId: Long,
            moduleAppName: String,
            isShowAlbum: Boolean,
            isSave2Album: Boolean,
            isSave2AppAlbum: Boolean,
            teamId: Long?,
            cameraFeature: Int,
            photoPath: String?,
            servicePath: String?,
            userName: String?,
            requestCode: String?,
            isCanContinueTake: Boolean?,
            canContinueTakeTipString: String?,
            onlyShowAppAlbum: Boolean?,
            maxPhotoNum: Int?,
            isSupportSendPicture: Boolean?,
            customCancelString: String?,
            isSupportSkipDIYOption: Boolean?,
            isSupportAudioToText: Boolean?,
            isShowVideoAlbum: Boolean?) {
        // Leaves isSupportSkipTakeOption, isShowCanContinueTake and queryArgs at their defaults.
        openCameraWithOptions(activity, projectName, projectId, moduleAppName, isShowAlbum, isSave2Album, isSave2AppAlbum,
                teamId, cameraFeature, photoPath, servicePath, userName, requestCode, isCanContinueTake,
                canContinueTakeTipString, onlyShowAppAlbum, maxPhotoNum, isSupportSendPicture, customCancelString,
                isSupportSkipDIYOption, isSupportAudioToText, isShowVideoAlbum)
    }

    /**
     * Every nullable Boolean option is resolved with the elvis operator below, so passing null
     * behaves exactly like passing false.
     */
    @JvmStatic
    fun openCameraWithOptions(
            activity: Activity,
            projectName: String,
            projectId: Long,
            moduleAppName: String,
            isShowAlbum: Boolean = true,
            isSave2Album: Boolean = false,
            isSave2AppAlbum: Boolean = false,
            teamId: Long? = null,
            cameraFeature: Int = 3,
            photoPath: String? = null,
            servicePath: String? = null,
            userName: String? = null,
            requestCode: String? = null,
            isCanContinueTake: Boolean? = false,
            canContinueTakeTipString: String? = "",
            onlyShowAppAlbum: Boolean? = false,
            maxPhotoNum: Int? = null,
            isSupportSendPicture: Boolean? = null,
            customCancelString: String? = null,
            isSupportSkipDIYOption: Boolean? = null,
            isSupportAudioToText: Boolean? = null,
            isShowVideoAlbum: Boolean? = null,
            isSupportSkipTakeOption: Boolean? = null,
            isShowCanContinueTake: Boolean? = null,
            queryArgs: Bundle? = null) {

        // A null or empty photoPath falls back to the shared temp image path, which is itself
        // empty when storage is not ready or the directory cannot be made.
        val takePhotoConfig: TakePhotoConfig = if (!TextUtils.isEmpty(photoPath)) {
            TakePhotoConfig(photoPath!!)
        } else {
            TakePhotoConfig(getTempImagePath(activity))
        }
        takePhotoConfig.apply {
            this.showAlbum = isShowAlbum
            this.onlyShowAppAlbum = onlyShowAppAlbum ?: false
            this.isAutoSave2Album = isSave2Album
            this.isAutoSave2AppAlbum = isSave2AppAlbum
            this.projectName = projectName
            this.projectId = projectId
            this.moduleAppName = moduleAppName
            // A null teamId is stored as DefaultValues.LONG_INVALID_NUMBER, never as null.
            this.teamId = teamId ?: DefaultValues.LONG_INVALID_NUMBER
            this.cameraFeature = cameraFeature
            this.canContinueTake = isCanContinueTake ?: false
            this.canContinueTakeTipString = canContinueTakeTipString ?: ""
            // With no maxPhotoNum given, the camera allows 5 photos.
            this.maxPhotoNum = maxPhotoNum ?: 5
            // The video path is always the fixed temp video file, or an empty string when storage
            // is unavailable.
            this.videoPath = getTempVideoPath(activity)
            this.isSupportSendPicture = isSupportSendPicture ?: false
            // With no custom text, the cancel label is the app's R.string.cancel resource, or an
            // empty string if resources are null.
            this.customCancelString = customCancelString ?: (activity.resources?.getString(R.string.cancel) ?: "")
            this.isSupportSkipDIYOption = isSupportSkipDIYOption ?: false
            this.isSupportAudioToText = isSupportAudioToText ?: false
            this.showVideoAlbum = isShowVideoAlbum ?: false
            this.isSupportSkipTakeOption = isSupportSkipTakeOption ?: false
            this.showCanContinueTake = isShowCanContinueTake ?: false
            // servicePath and userName are only assigned when given, so the config keeps its own
            // values otherwise.
            if (servicePath != null) {
                this.servicePath = servicePath
            }
            if (userName != null) {
                this.userName = userName
            }
        }

        // Delegates to the config-based overload, which performs the navigation.
        openCamera(activity, takePhotoConfig, requestCode, queryArgs)
    }

    /**
     * The String requestCode travels as the VIEW_ID extra; the Android request code delivered to
     * onActivityResult is always 102. A null config still navigates, with a null parcelable.
     */
    fun openCamera(
            activity: Activity?,
            takePhotoConfig: TakePhotoConfig?,
            requestCode: String? = null,
            bundle: Bundle? = null) {
        // the current user's display name always replaces the configured one
        if (takePhotoConfig != null) {
            takePhotoConfig.userName = UserSession.getInstance().displayName
        }
        // QUERY_ARGS is nested as a Bundle, so the camera screen must read it with getBundle.
        val extras = Bundle().apply {
            putParcelable("TAKE_PHOTO_CONFIG", takePhotoConfig)
            if (requestCode != null) {
                putString("VIEW_ID", requestCode)
            }
            if (bundle != null) {
                putBundle("QUERY_ARGS", bundle)
            }
        }
        ARouter.getInstance().build("/photo/activity/camera").with(extras).navigation(activity, 102)
    }
    // endregion 打开相机

    // region相册
    fun openAppAlbum(activity: Activity, max: Int? = null, teamId: Long? = null, projectId: Long? = null, isCrop: Boolean? = null, takePhotoConfig: TakePhotoConfig? = null) {
        // Optional arguments are only put when non-null, so the album screen's own defaults apply
        // to missing keys. ONLY_SHOW_APP_ALBUM is always false and camera_feature is always 3.
        val bundle = Bundle().apply {
            if (max != null) {
                putInt("MAX", max)
            }
            putBoolean("ONLY_SHOW_APP_ALBUM", false)
            putInt("camera_feature", 3)

            if (teamId != null) {
                putLong("TEAM_ID", teamId)
            }
            if (projectId != null) {
                putLong("PROJECT_ID", projectId)
            }
            if (isCrop != null) {
                putBoolean("is_crop", isCrop)
            }
            if (takePhotoConfig != null) {
                putParcelable("TAKE_PHOTO_CONFIG", takePhotoConfig)
            }
        }
        // Results come back under request code 103.
        ARouter.getInstance().build("/photo/activity/album_by_app_2").with(bundle).navigation(activity, 103)
    }

    /**
     * Every branch reports under request code 112. With multiple selection, the picked URIs arrive
     * in the result's ClipData as well as, or instead of, its data URI, so the handler must read
     * both. title is only used by the chooser in the last branch.
     */
    fun pickImages(activity: Activity, title: String?) {
        // From API 33 the system photo picker is used, capped at 10 images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val intent = Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 10)
            }
            activity.startActivityForResult(intent, 112)
        } else {
            // This check is case-sensitive and matches anywhere in the manufacturer string; these
            // devices get a plain GET_CONTENT request for any image type, without a chooser.
            if (Build.MANUFACTURER.contains("Xiaomi")) {
                val action = Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }
                activity.startActivityForResult(action, 112)
            } else {
                val action = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }
                activity.startActivityForResult(Intent.createChooser(action, title), 112)
            }
        }
    }
    // endregion 相册

    // region 进入裁剪图片界面
    /**
     * 进入裁剪图片界面
     */
    fun cropImage(activity: Activity?, takePhotoConfig: TakePhotoConfig) {
        // Only the path and the two format flags of the config are forwarded; the result arrives
        // under request code 109.
        val bundle = Bundle().apply {
            putString("PATH", takePhotoConfig.photoPath)
            putBoolean("IS_WEBP", takePhotoConfig.isWebp)
            putBoolean("IS_SUPPORT_QUALITY_OPTION", takePhotoConfig.isSupportQualityOption)
        }
        ARouter.getInstance().build("/photo/activity/crop_image").with(bundle).navigation(activity, 109)
    }
    // endregion 进入裁剪图片界面

    // region 打开 DIY照片
    fun diyPicture(activity: Activity?, path: String?, name: String?, moduleAppName: String?, rotate: Int, isWebp: Boolean, isSupportQualityOption: Boolean,
                   isAlreadyAddCustomWatermark: Boolean, customWatermarkJsonString: String?, customCancelString: String?, isSupportSendPicture: Boolean,
                   teamId: Long, projectId: Long, isSkipDIYPicture: Boolean = false, isShowContinuePicture: Boolean = false) {
        // Null strings are stored as null extras; the editor returns its result under request code
        // 101.
        val bundle = Bundle().apply {
            putString("PATH", path)
            putString("NAME", name)
            putString("MODULE_APP_NAME", moduleAppName)
            putInt("ROTATE", rotate)
            putBoolean("IS_WEBP", isWebp)
            putBoolean("IS_SUPPORT_QUALITY_OPTION", isSupportQualityOption)
            putBoolean("IS_ALREADY_ADD_CUSTOM_WATERMARK", isAlreadyAddCustomWatermark)
            putString("CUSTOM_WATERMARK_JSON_STRING", customWatermarkJsonString)
            putString("CUSTOM_CANCEL_STRING", customCancelString)
            putBoolean("IS_SUPPORT_SEND_PICTURE", isSupportSendPicture)
            putLong("TEAM_ID", teamId)
            putLong("PROJECT_ID", projectId)
            putBoolean("is_skip_diy_picture", isSkipDIYPicture)
            putBoolean("is_show_continue_picture", isShowContinuePicture)
        }
        ARouter.getInstance().build("/photo/activity/diy_picture").with(bundle).navigation(activity, 101)
    }
    // endregion 打开 DIY照片

    fun takePhoto(context: Context, fragment: Fragment, tempImageFilePath: String?) {
        val cameraIntent = Intent().apply {
            action = MediaStore.ACTION_IMAGE_CAPTURE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri = FileProvider.getUriForFile(context, FileProviderHelper.getFileProviderAuthority(context), File(tempImageFilePath))
                putExtra(MediaStore.EXTRA_OUTPUT, uri)
            } else {
                putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(tempImageFilePath)))
            }
        }
        fragment.startActivityForResult(cameraIntent, 111)
    }

    // region 复制到总相册
    fun getTempImagePath(context: Context?): String {
        // Uses the app temp directory, so every call returns the same temp_img.jpg path.
        return createTempImagePath(context, FileDirUtil.getTmpDir(context))
    }

    /**
     * Returns tempImagePath/temp_img.jpg when storage is ready and mkParentDirs succeeds;
     * otherwise it shows a toast and returns an empty string, which callers pass on as the photo
     * path.
     */
    @JvmStatic
    fun createTempImagePath(context: Context?, tempImagePath: String?): String {
        var tempImageFilePath = ""
        var haveImagePath = false
        if (StorageUtils.isStorageReady(context) && FileUtil.mkParentDirs(tempImagePath)) {
            haveImagePath = true
        }
        if (haveImagePath) {
            tempImageFilePath = File(tempImagePath, "temp_img.jpg").path
        } else {
            ToastUtils.showToast(context, "创建拍照临时目录失败")
        }
        return tempImageFilePath
    }

    /**
     * Returns false for a null context, otherwise whatever MediaSaveHelper reports. A null
     * info.path throws here; under Single.create that throwable goes to the error callback.
     */
    private fun copyToCommonAlbum(context: Context?, info: PhotoInfo): Boolean {
        if (context == null) {
            return false
        }
        val dirPath = FileDirUtil.getMediaDir(context, "common", 1, 100)

        // mediaType 1 is treated as video and gets an .mp4 name; every other type is saved as
        // .jpg.
        val isVideo = info.mediaType == 1

        // Names are built from the current millisecond, so two saves in the same millisecond would
        // share a name.
        val downloadFile = File(dirPath, "zj_" + System.currentTimeMillis() + (if (isVideo) ".mp4" else ".jpg"))
        val result = MediaSaveHelper.saveMediaToAlbum(context, info.path!!, downloadFile.absolutePath, info.mediaType)

        return result
    }

    /**
     * Copies the media and, for videos, its thumbnail into the app_album directory, then registers
     * the copy through AppAlbumService and FileResourceService. Returns false with a toast on a
     * failed copy; a thumbnail failure returns false even though the media file was already
     * copied.
     */
    private fun copyToAppAlbum(context: Context?, info: PhotoInfo): Boolean {
        val dirPath = FileDirUtil.getMediaDir(context, "app_album", 1, 100)

        val isVideo = info.mediaType == 1

        val mediaFile = File(dirPath, "zj_" + System.currentTimeMillis() + (if (isVideo) ".mp4" else ".jpg"))
        var thumbFile: File? = null
        // Stays empty when no thumbnail is copied, and thumbnailPath then becomes an empty string
        // too.
        var thumbMd5: String? = ""

        val success: Boolean = try {
            FileUtil.copyFile(info.path, mediaFile.absolutePath)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            false
        }

        if (!success) {
            ToastUtils.showToast(context, "复制图片失败")
            return false
        }

        // 复制视频缩略图
        if (isVideo && !TextUtils.isEmpty(info.thumbnailPath) && File(info.thumbnailPath).exists()) {
            // The separate zj_thumb_ prefix keeps the thumbnail name distinct from the media file
            // created in the same millisecond.
            thumbFile = File(dirPath, "zj_thumb_" + System.currentTimeMillis() + ".jpg")
            val success2: Boolean = try {
                FileUtil.copyFile(info.thumbnailPath, thumbFile.absolutePath)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                false
            }

            if (!success2) {
                ToastUtils.showToast(context, "复制图片失败")
                return false
            } else {
                // The thumbnail key is a random UUID, not a hash of the thumbnail file.
                thumbMd5 = StringUtils.generateUuid()
            }
        }

        val newInfo = PhotoInfo().apply {
            // The new record gets a random UUID as its md5 rather than a file hash, so saving the
            // same photo twice creates two separate entries.
            md5 = StringUtils.generateUuid()
            mediaType = info.mediaType
            path = mediaFile.absolutePath
            showType = info.showType
            thumbnailMd5 = thumbMd5
            thumbnailPath = thumbFile?.absolutePath ?: ""
        }

        // MediaMd5 links the album entry to the file record via the same md5 and thumbnail key.
        val mediaMd5 = MediaMd5().apply {
            md5 = newInfo.md5
            type = newInfo.mediaType
            thumbnail = newInfo.thumbnailMd5
        }
        val appAlbumId = StringUtils.generateUuid()
        val appAlbumInfo = AppAlbumInfo().apply {
            uuid = appAlbumId
            this.mediaMd5 = mediaMd5
            update_at = System.currentTimeMillis()
        }

        // The album entry is saved before the file resource record; both services are looked up
        // through ARouter on each call.
        val appAlbumService = ARouter.getInstance().navigation(AppAlbumService::class.java)
        appAlbumService.saveAppAlbum(appAlbumInfo)

        val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
        fileResourceService.saveFileResources(listOf(newInfo))

        return true
    }

    // 获取临时视频完整路径
    private fun getTempVideoPath(context: Context): String {
        // Same rules as createTempImagePath, but failure is silent: it just returns an empty
        // string without a toast.
        var videoFilePath = ""
        val tempVideoPath = FileDirUtil.getTmpDir(context)
        if (StorageUtils.isStorageReady(context) && FileUtil.mkParentDirs(tempVideoPath)) {
            videoFilePath = File(tempVideoPath, "temp_video.mp4").path
        }
        return videoFilePath
    }

    // region 是否复制到应用相册和系统相册
    fun savePhoto2Album(context: Context?, photoInfo: PhotoInfo?, isSave2Album: Boolean) {
        // Does nothing unless photoInfo is non-null and the flag is set. The copy runs on the IO
        // scheduler; a false result shows a toast on the main thread, and exceptions are only
        // printed.
        if (photoInfo == null || !isSave2Album) {
            return
        }
        val single = Single.create<Boolean> { e -> emitCopyToAlbum(context, photoInfo, e) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        single.subscribe(
                { if (!it) ToastUtils.showToast(context, "复制图片失败") },
                { it.printStackTrace() })
    }

    /**
     * Same threading as savePhoto2Album, but the success value is ignored; any failure toast comes
     * from copyToAppAlbum itself.
     */
    fun savePhoto2AppAlbum(context: Context?, photoInfo: PhotoInfo?, isSave2AppAlbum: Boolean) {
        if (photoInfo == null || !isSave2AppAlbum) {
            return
        }
        val single = Single.create<Boolean> { e -> emitCopyToAppAlbum(context, photoInfo, e) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        single.subscribe(
                { },
                { it.printStackTrace() })
    }

    /**
     * Adapts the synchronous copy to the Single by emitting its Boolean result; a thrown exception
     * reaches the subscriber's error callback instead.
     */
    private fun emitCopyToAlbum(context: Context?, photoInfo: PhotoInfo, emitter: SingleEmitter<Boolean>) {
        val result = copyToCommonAlbum(context, photoInfo)
        emitter.onSuccess(result)
    }

    /**
     * Same adapter for the app-album copy.
     */
    private fun emitCopyToAppAlbum(context: Context?, photoInfo: PhotoInfo, emitter: SingleEmitter<Boolean>) {
        val result = copyToAppAlbum(context, photoInfo)
        emitter.onSuccess(result)
    }
}
