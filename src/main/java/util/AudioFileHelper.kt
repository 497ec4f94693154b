package util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

/**
 * Facts about audio files on the device.
 */
object AudioFileHelper {

    /**
     * Length of the audio file in milliseconds; 0 when the file can't be read.
     */
    @JvmStatic
    fun getDuration(context: Context, path: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, Uri.parse(path))
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }
}
