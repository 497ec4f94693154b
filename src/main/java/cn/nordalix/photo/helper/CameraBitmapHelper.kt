package cn.nordalix.photo.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ThumbnailUtils
import cn.nordalix.util.common.ImageUtils
import java.io.ByteArrayOutputStream

/**
 * Small bitmap helpers for the camera screen (thumbnails of the last photo, front-camera
 * mirroring, video cover).
 */
object CameraBitmapHelper {
    private const val THUMBNAIL_SIZE = 100

    /** Sampled decode of a file; null when the path is empty or unreadable. */
    @JvmStatic
    fun decodeBitmap(path: String?, width: Int, height: Int): Bitmap? {
        if (path.isNullOrEmpty()) {
            return null
        }
        return try {
            ImageUtils.decodeSampledBitmap(path, width, height)
        } catch (e: Exception) {
            null
        }
    }

    /** Centre-cropped square thumbnail (100 px); null in gives null out. */
    @JvmStatic
    fun toThumbnail(bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null
        return ThumbnailUtils.extractThumbnail(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE)
    }

    /**
     * Mirrors encoded image bytes left to right (front camera) and re-encodes them as JPEG.
     * Bytes that cannot be decoded are returned unchanged.
     */
    @JvmStatic
    fun flipBitmapByteData(data: ByteArray): ByteArray {
        val source = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return data
        val matrix = Matrix().apply { postScale(-1f, 1f) }
        val flipped = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        val stream = ByteArrayOutputStream()
        flipped.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        if (flipped != source) {
            flipped.recycle()
        }
        source.recycle()
        return stream.toByteArray()
    }

    /** Writes the bitmap to path (JPEG); a null bitmap writes nothing. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, path: String) {
        bitmap ?: return
        ImageUtils.saveBitmap(bitmap, path)
    }
}
