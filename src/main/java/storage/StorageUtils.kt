package storage

import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.io.File

/**
 * Where the app keeps its files, and how much room is left there.
 */
object StorageUtils {

    @JvmStatic
    fun isStorageReady(context: Context?): Boolean =
        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * Root of the shared storage, or of the app's own files when that is not mounted.
     */
    @JvmStatic
    fun getRootDir(context: Context): String =
        if (isStorageReady(context)) Environment.getExternalStorageDirectory().absolutePath
        else context.filesDir.absolutePath

    /**
     * The app's directory for files of type (a sub folder name, or null for the top), created
     * when missing.
     */
    @JvmStatic
    fun getAppDir(context: Context, type: String?): String {
        val dir = (if (isStorageReady(context)) context.getExternalFilesDir(type) else null)
            ?: if (type == null) context.filesDir else File(context.filesDir, type)
        dir.mkdirs()
        return dir.absolutePath
    }

    /**
     * Free megabytes where the app keeps its files.
     */
    @JvmStatic
    fun getAvailableSpace(context: Context): Float {
        val stat = StatFs(getAppDir(context, null))
        return stat.availableBytes / (1024f * 1024f)
    }
}
