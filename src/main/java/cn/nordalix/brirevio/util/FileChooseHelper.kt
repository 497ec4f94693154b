package cn.nordalix.brirevio.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileProviderHelper
import cn.nordalix.brirevio.R
import java.io.File

/**
 * Choosing files through the system document picker, and reading the picker's answer back as
 * files on disk.
 */
object FileChooseHelper {

    /**
     * Opens the document picker for files of the given MIME types (any file when the list is
     * empty); the picked documents come back to the activity under requestCode.
     */
    @JvmStatic
    fun openDocumentPicker(activity: Activity?, requestCode: Int, mimeTypes: List<String>, multiple: Boolean) {
        activity ?: return
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            if (mimeTypes.isNotEmpty()) {
                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            }
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        }
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * The files of a picker's result, one per picked document, in the order picked; an entry is
     * null when its document has no readable path. Null when the result names no document.
     */
    @JvmStatic
    fun getFilesFromIntent(context: Context?, data: Intent?): Array<File?>? {
        val activity = context as? Activity ?: return null
        data ?: return null
        val uris = ArrayList<Uri>()
        val clipData = data.clipData
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                clipData.getItemAt(i).uri?.let { uris.add(it) }
            }
        } else {
            data.data?.let { uris.add(it) }
        }
        if (uris.isEmpty()) {
            return null
        }
        return uris.map { uri -> AppendedFileHelper.getPathFromUri(activity, uri)?.let { File(it) } }.toTypedArray()
    }

    /**
     * Offers the photos' local files to other apps through the system share sheet. progress is
     * called with (true, message) while the files are gathered and with (false, 0) once the sheet
     * is shown or nothing can be shared. Entries that are not PhotoInfo or have no file are left out.
     */
    @JvmStatic
    fun shareFileListToOtherApp(activity: Activity, photoList: List<*>?, progress: (Boolean, Int) -> Unit) {
        progress(true, R.string.loading)
        val authority = FileProviderHelper.getFileProviderAuthority(activity)
        val uris = ArrayList<Uri>()
        photoList?.filterIsInstance<PhotoInfo>()?.forEach { photo ->
            val file = photo.path?.let { File(it) }
            if (file != null && file.exists()) {
                uris.add(FileProvider.getUriForFile(activity, authority, file))
            }
        }
        if (uris.isEmpty()) {
            progress(false, 0)
            return
        }
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = "*/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
        progress(false, 0)
    }
}
