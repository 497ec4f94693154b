/*
 * Copies local or remote photos and videos into the device gallery. The public save methods pick a
 * target file name in the app's media directory, then saveMediaToAlbum chooses the route by
 * platform. From Android 10 on it inserts a MediaStore row and streams the file into it. Below
 * that it copies the file to the target path and asks the media scanner to index it. Results are
 * reported as a Boolean success flag.
 */
package cn.nordalix.brirevio.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.util.common.FileUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream

object MediaSaveHelper {
    private fun scanMediaFile(context: Context, path: String) {
        if (path.isNotEmpty()) {
            MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
        }
    }

    private fun getSaveDir(context: Context): String =
        FileDirUtil.getMediaDir(context, "common", 1, 100)

    /**
     * Names come from the current time in milliseconds, appended directly to dir, so dir must
     * already end with a separator. For example, dir "/x/" gives "/x/zj_<millis>.jpg".
     */
    private fun newPhotoPath(dir: String): String = dir + "zj_" + System.currentTimeMillis() + ".jpg"
    private fun newVideoPath(dir: String): String = dir + "zj_" + System.currentTimeMillis() + ".mp4"

    // mediaType: 0 = image, 1 = video
    private fun buildMediaValues(context: Context, mediaType: Int): ContentValues {
        val values = ContentValues()
        // Any other mediaType leaves the display name and MIME type unset.
        when (mediaType) {
            0 -> {
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*")
            }
            1 -> {
                values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.mp4")
                values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/*")
            }
        }
        // Files land under DCIM/<package name>. IS_PENDING 1 keeps the entry hidden until the copy
        // finishes and insertMediaToGallery clears it.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.packageName)
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
        return values
    }

    private fun insertMediaToGallery(context: Context, path: String, mediaType: Int): Boolean {
        // Any mediaType other than 0 is treated as video here; external storage is used when
        // mounted, internal storage otherwise.
        val photoUri = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            if (mediaType == 0)
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            if (mediaType == 0)
                MediaStore.Images.Media.INTERNAL_CONTENT_URI
            else MediaStore.Video.Media.INTERNAL_CONTENT_URI
        }
        val values = buildMediaValues(context, mediaType)
        // A null row from the resolver means nothing was created, so there is nothing to clean up.
        val uri = context.contentResolver.insert(photoUri, values) ?: return false

        var stream: OutputStream? = null
        try {
            stream = context.contentResolver.openOutputStream(uri)
            FileUtil.copyStream(FileInputStream(path), stream)
            // Clearing first makes the update touch only IS_PENDING, which publishes the finished
            // entry.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            context.contentResolver.update(uri, values, null, null)
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            // Removes the half-written row, so a failed copy leaves no pending or partial entry in
            // the gallery.
            context.contentResolver.delete(uri, null, null)
            e.printStackTrace()
            return false
        } finally {
            if (stream != null) {
                try {
                    stream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return true
    }

    fun saveMediaToAlbum(context: Context, photoPath: String, albumPath: String, mediaType: Int): Boolean {
        // On Android 10 and later albumPath is ignored, and the MediaStore decides where the file
        // goes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return insertMediaToGallery(context, photoPath, mediaType)
        } else if (FileUtil.copyFile(photoPath, albumPath)) {
            scanMediaFile(context, albumPath)
            return true
        }
        return false
    }

    fun savePhotosToAlbum(context: Context?, photoPaths: List<String>): Boolean {
        context ?: return false
        val saveDir = getSaveDir(context)
        var isSuccess = true
        // Keeps going after a failure. The result is true only if every photo saved, and it is
        // also true for an empty list.
        for (photoPath in photoPaths) {
            if (!saveMediaToAlbum(context, photoPath, newPhotoPath(saveDir), 0)) {
                isSuccess = false
            }
        }
        return isSuccess
    }

    fun savePhoto(context: Context, photoPath: String, needFetch: Boolean): Boolean {
        if (TextUtils.isEmpty(photoPath)) {
            return false
        }
        val albumPath = newPhotoPath(getSaveDir(context))
        if (needFetch) {
            try {
                // A null result fails the !! check and, like any exception from the fetch or the
                // save, is caught and reported as false.
                val diskPath = ResourceDownloader.fetchDiskPath(albumPath, photoPath)!!
                return saveMediaToAlbum(context, diskPath, albumPath, 0)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        } else {
            return saveMediaToAlbum(context, photoPath, albumPath, 0)
        }
    }

    fun saveVideo(context: Context, videoPath: String): Boolean {
        if (TextUtils.isEmpty(videoPath)) {
            return false
        }
        val albumPath = newVideoPath(getSaveDir(context))
        return saveMediaToAlbum(context, videoPath, albumPath, 1)
    }
}
