/*
 * Turns files picked from the system album into either an editor launch or a list of PhotoInfo
 * entries. onSelectedSystemPhoto is the entry point: it validates the pick, and in crop mode it
 * copies images into the temp dir and sends videos through trimLongVideos. trimLongVideos cuts
 * videos over 30 seconds via FfmpegHelper and then hands every video to compressVideos.
 * compressVideos reports the final files through the callback, closes the loading dialog that
 * trimLongVideos opened and deletes intermediate trimmed files. buildPhotoInfos and
 * extractVideoFrame wrap paths as display entries, with a saved frame as each video's thumbnail.
 */
package cn.nordalix.photo.helper

import cn.nordalix.brirevio.util.AppendedFileHelper

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.photo.R
import cn.nordalix.photo.ui.activity.AlbumPreviewActivity
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TakePhotoUtils
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import java.io.File

/**
 * 系统相册辅助类
 */
object SystemAlbumHelper {

    /**
     * 视频裁剪：将时长超过 30 秒的视频剪辑为 30 秒，再对全部视频进行压缩
     */
    private fun trimLongVideos(activity: Activity, videoFileList: List<String>,
                               openSelectedPhotos: (List<String>) -> Unit) {
        // Each pair holds the command built by FfmpegHelper and the output path it writes; long
        // videos go here, the rest to okVideoList.
        val videoFileTrimPairList = ArrayList<Pair<String, String>>()
        val okVideoList = ArrayList<String>()
        for (videoPath in videoFileList) {
            val duration = getVideoDuration(videoPath)
            // Duration is in milliseconds, so a 45000 ms video is trimmed and a 30000 ms one is
            // not. Unreadable videos report 0 and skip trimming.
            if (duration > 30000L) {
                val trimmedVideoFilePath = "video_trim_${FileUtil.getFileName(videoPath)}"
                val trimmedVideoDir = FileDirUtil.getTmpDir(activity)
                val trimmedDestinationFile = File(trimmedVideoDir, trimmedVideoFilePath)
                // An output left from an earlier run under the same name is deleted before the new
                // one is written.
                if (trimmedDestinationFile.exists()) {
                    FileUtil.deleteByPath(trimmedDestinationFile.path)
                }
                FileUtil.mkParentDirs(trimmedDestinationFile.path)
                val trimCommand = FfmpegHelper.buildTrimArgs(videoPath,
                        trimmedDestinationFile.path, 0L, 30L)
                videoFileTrimPairList.add(Pair(trimCommand, trimmedDestinationFile.path))
            } else {
                okVideoList.add(videoPath)
            }
        }

        if (ListUtil.isEmpty(videoFileTrimPairList)) {
            if (ListUtil.isEmpty(okVideoList)) {
                // With no videos at all, the callback gets an empty list right away and no loading
                // dialog is shown.
                openSelectedPhotos(emptyList())
            } else {
                LoadingDialogManager.getInstance().showLoading(activity)
                compressVideos(activity, okVideoList, null, openSelectedPhotos)
            }
        } else {
            // 说明被选中的长视频有 1 个或多个
            LoadingDialogManager.getInstance().showLoading(activity)
            FfmpegHelper.trimVideo(activity, videoFileTrimPairList, object : FfmpegHelper.TrimListener {
                override fun onTrimStart() {
                }

                override fun onTrimmed(videoFiles: List<String>) {
                    // Trimmed outputs join the short originals so every selected video is
                    // compressed. The trimmed files are also passed as temporaries for
                    // compressVideos to delete.
                    okVideoList.addAll(videoFiles)
                    compressVideos(activity, okVideoList, videoFiles, openSelectedPhotos)
                }
            })
        }
    }

    /**
     * tempVideoFileList lists intermediate files to remove once compression ends; null means there
     * are none. The loading dialog must already be showing, since this method only dismisses it.
     */
    private fun compressVideos(activity: Activity, videoFileList: List<String>, tempVideoFileList: List<String>?,
                               openSelectedPhotos: (List<String>) -> Unit) {
        val videoFileTrimPairList = ArrayList<Pair<String, String>>()
        videoFileList.forEach {
            // Outputs are named video_compress_ plus the source file name, so a trimmed input ends
            // up as video_compress_video_trim_<name> in the temp dir.
            val trimmedVideoFilePath = "video_compress_${FileUtil.getFileName(it)}"
            val trimmedVideoDir = FileDirUtil.getTmpDir(activity)
            val trimmedDestinationFile = File(trimmedVideoDir, trimmedVideoFilePath)
            if (trimmedDestinationFile.exists()) {
                FileUtil.deleteByPath(trimmedDestinationFile.path)
            }
            FileUtil.mkParentDirs(trimmedDestinationFile.path)
            val adjustCommand = FfmpegHelper.buildTranscodeArgs(it,
                    trimmedDestinationFile.path)
            videoFileTrimPairList.add(Pair(adjustCommand, trimmedDestinationFile.path))
        }

        // An empty input list reports an empty result without running FfmpegHelper.
        if (ListUtil.isEmpty(videoFileTrimPairList)) {
            openSelectedPhotos(emptyList())
        } else {
            FfmpegHelper.trimVideo(activity, videoFileTrimPairList, object : FfmpegHelper.TrimListener {
                override fun onTrimStart() {
                }

                override fun onTrimmed(videoFiles: List<String>) {
                    // 裁剪完成关闭等待弹窗
                    LoadingDialogManager.getInstance().dismiss()
                    // Deletion waits until compression has finished, because the trimmed files
                    // were its inputs.
                    if (tempVideoFileList != null) {
                        tempVideoFileList.forEach {
                            FileUtil.deleteByPath(it)
                        }
                    }
                    openSelectedPhotos(videoFiles)
                }
            })
        }
    }

    /**
     * Reads METADATA_KEY_DURATION in milliseconds. An empty or missing path, a non-numeric value
     * or any error gives 0, and the retriever is released in finally even when reading fails.
     */
    private fun getVideoDuration(videoPath: String?): Long {
        var duration = 0L
        if (TextUtils.isEmpty(videoPath) || !File(videoPath).exists()) {
            return duration
        }
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(videoPath)
            val durationStr = mmr.extractMetadata(MediaMetadataRetriever
                    .METADATA_KEY_DURATION)
            duration = durationStr?.toLongOrNull() ?: 0
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            try {
                mmr.release()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return duration
    }

    /**
     * Saves the frame from MediaMetadataRetriever.frameAtTime as a file in the temp dir, named
     * after the video without its extension, and returns its path. An empty path, a missing file
     * or any error returns an empty string.
     */
    private fun extractVideoFrame(activity: Activity, filePath: String?): String {
        var thumbPath = ""
        if (TextUtils.isEmpty(filePath) || !File(filePath).exists()) {
            return thumbPath
        }
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(filePath)
            val thumbName = FileUtil.getFileNameWithoutExtension(filePath)
            val thumbDir = FileDirUtil.getTmpDir(activity)
            val thumbFile = File(thumbDir, thumbName)
            thumbPath = thumbFile.path
            val videoFrame = mmr.frameAtTime
            ImageUtils.saveBitmap(videoFrame, thumbPath)
        } catch (e: Throwable) {
            e.printStackTrace()
            thumbPath = ""
        } finally {
            try {
                mmr.release()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return thumbPath
    }

    private fun openSelectedPhotos(activity: Activity, photoPathPairList: ArrayList<String>?,
                                   takePhotoConfig: TakePhotoConfig?) {
        // A single path opens the single-photo editor, two or more open AlbumPreviewActivity, and
        // null opens nothing. Absent config values fall back to false or
        // DefaultValues.LONG_INVALID_NUMBER.
        if (photoPathPairList != null) {
            if (photoPathPairList.size == 1) {
                TakePhotoUtils.diyPicture(activity, photoPathPairList[0],
                        takePhotoConfig?.userName,
                        takePhotoConfig?.moduleAppName,
                        -ImageUtils.DEFAULT_ROTATION,
                        takePhotoConfig?.isWebp ?: false,
                        takePhotoConfig?.isSupportQualityOption ?: false, true,
                        null, activity.resources.getString(R.string.cancel),
                        takePhotoConfig?.isSupportSendPicture ?: false,
                        takePhotoConfig?.teamId ?: DefaultValues.LONG_INVALID_NUMBER,
                        takePhotoConfig?.projectId ?: DefaultValues.LONG_INVALID_NUMBER,
                        isShowContinuePicture = takePhotoConfig?.showCanContinueTake ?: false)
            } else {
                AlbumPreviewActivity.start(activity, photoPathPairList, takePhotoConfig)
            }
        }
    }

    /**
     * A null activity gives an empty list. Images come first, each with showType 2; videos follow
     * with mediaType 1, showType 2 and a thumbnail from extractVideoFrame, which may be empty. The
     * result is a new list holding the same PhotoInfo objects.
     */
    private fun buildPhotoInfos(activity: Activity?, path: ArrayList<String>?,
                                videoFileList: ArrayList<String>?): ArrayList<PhotoInfo> {
        if (activity == null) {
            return arrayListOf()
        }
        val photos = ArrayList<PhotoInfo>()
        path?.let {
            path.forEach {
                val photoInfo = PhotoInfo()
                photoInfo.path = it
                photoInfo.showType = 2
                photos.add(photoInfo)
            }
        }
        if (!ListUtil.isEmpty(videoFileList)) {
            videoFileList?.forEach {
                val photoInfo = PhotoInfo()
                photoInfo.path = it
                photoInfo.mediaType = 1
                photoInfo.showType = 2
                photoInfo.thumbnailPath = extractVideoFrame(activity, it)
                photos.add(photoInfo)
            }
        }
        return arrayListOf<PhotoInfo>().apply { addAll(photos) }
    }

    /**
     * Returns null when activity, data or config is null, when no files can be read from the
     * intent, or when the pick exceeds maxPhotoNum; otherwise it returns a list that may be empty.
     * A crop value of null behaves like false.
     */
    fun onSelectedSystemPhoto(activity: Activity?, data: Intent?, takePhotoConfig: TakePhotoConfig?,
                              crop: Boolean?): ArrayList<PhotoInfo>? {
        if (activity == null || data == null || takePhotoConfig == null) {
            return null
        }

        val files: Array<File?>? = FileChooseHelper.getFilesFromIntent(activity, data)
        if (files == null) {
            return null
        } else if (files.size > takePhotoConfig.maxPhotoNum) {
            ToastUtils.showToast(activity, String.format(activity.resources.getString(R.string.photo_ablum_max_select), takePhotoConfig.maxPhotoNum.toString()))
            return null
        }

        val photos = ArrayList<PhotoInfo>()
        if (crop == true) {
            val pathList = ArrayList<String>()
            val videoFileList = ArrayList<String>()
            files.forEachIndexed { index, file ->
                val path = file?.absolutePath
                if (path != null) {
                    if (!TextUtils.isEmpty(path) && file!!.exists()) {
                        // The index keeps names distinct when several files are copied within the
                        // same millisecond, giving <millis>_0.jpg, <millis>_1.jpg and so on.
                        val name = System.currentTimeMillis().toString() + "_" + index + ".jpg"
                        // Type code 0 is copied into the temp dir and later opened as a photo,
                        // code 1 is kept in place as a video, and any other code is dropped.
                        val type = AppendedFileHelper.getFileTypeCode(path)
                        val tmpDirPath = FileDirUtil.getTmpDir(activity)
                        // When FileUtil.mkParentDirs returns false, the file is skipped.
                        if (FileUtil.mkParentDirs(tmpDirPath)) {
                            when (type) {
                                0 -> {
                                    val tmpFile = File(tmpDirPath, name)
                                    FileUtil.copyFile(path, tmpFile.path)
                                    pathList.add(tmpFile.path)
                                }
                                1 -> {
                                    videoFileList.add(path)
                                }
                            }
                        }
                    }
                }
            }
            val compressedVideoList = ArrayList<String>()
            if (!ListUtil.isEmpty(videoFileList)) {
                // The callback runs when video processing reports back. If photos were also
                // picked, only the photos are opened; otherwise the processed videos are appended
                // to photos, the same list object this method returns.
                trimLongVideos(activity, videoFileList) { videoFiles ->
                    compressedVideoList.addAll(videoFiles)
                    if (!ListUtil.isEmpty(pathList)) {
                        openSelectedPhotos(activity, pathList, takePhotoConfig)
                    } else {
                        photos.addAll(buildPhotoInfos(activity, null, compressedVideoList))
                    }
                }
            } else if (!ListUtil.isEmpty(pathList)) {
                // Without videos, photos go straight to the editor or preview, and the returned
                // list stays empty.
                openSelectedPhotos(activity, pathList, takePhotoConfig)
            }
        } else {
            // Without crop, every non-empty path is wrapped as it is, with no type check, copy or
            // existence test, so any videos here get no mediaType or thumbnail.
            val paths = ArrayList<String>()
            files.forEach { file ->
                if (!TextUtils.isEmpty(file?.path)) {
                    paths.add(file?.path!!)
                }
            }
            photos.addAll(buildPhotoInfos(activity, paths, null))
        }
        return photos
    }

}
