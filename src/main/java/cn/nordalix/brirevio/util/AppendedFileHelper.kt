/*
 * Classifies files by extension, resolves picked URIs to filesystem paths, and opens or shares
 * documents and photos after copying them into a cache directory. The extension lists drive the
 * boolean checks and the numeric type code. supportedMimeTypes feeds the picker, and
 * extensionForMimeType maps those types back to extensions to name copies streamed from the
 * downloads provider. openDocument, shareDocument and sharePhotos signal busy with callback(true,
 * preparing text), copy on the IO scheduler through a SingleOnSubscribe, and pass the result to
 * consumers that end with callback(false, 0). Each copy first clears that directory, so a new open
 * or share discards the previous copies.
 */
package cn.nordalix.brirevio.util

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.R
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.util.common.FileChooser
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils

import io.reactivex.Single

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object AppendedFileHelper {
    /**
     * Core image extensions. isImageExtension matches only these, while isAllImageExtension and
     * getFileTypeCode also accept the extra three.
     */
    private val imageExtensions: List<String> = (listOf("jpg", "jpeg", "png"))
    private val extraImageExtensions = (listOf("webp", "bmp", "gif"))
    /**
     * Built once on first use: imageExtensions followed by extraImageExtensions, six entries in
     * all.
     */
    private val allImageExtension: List<String> by lazy {
        val all = mutableListOf<String>()
        all.addAll(imageExtensions)
        all.addAll(extraImageExtensions)
        all
    }
    /**
     * Lower-case only. Every check uses an exact contains, so "PDF" is not treated as a document
     * extension.
     */
    private val documentExtensions: List<String> =
        listOf("doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "pdf", "epub")


    fun isDocumentExtension(extension: String): Boolean {
        return documentExtensions.contains(extension)
    }

    fun isImageExtension(extension: String): Boolean {
        return imageExtensions.contains(extension)
    }

    fun isAllImageExtension(extension: String): Boolean {
        return allImageExtension.contains(extension)
    }

    /**
     * A new list is built on every read. openFilePicker sends these as EXTRA_MIME_TYPES, and
     * extensionForMimeType matches the same strings.
     */
    private val supportedMimeTypes: List<String>
        get() {
            val list: MutableList<String> = ArrayList()
            list.add("application/msword")
            list.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
            list.add("application/vnd.ms-excel application/x-excel")
            list.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
            list.add("application/pdf")
            list.add("application/vnd.ms-powerpoint")
            list.add("application/vnd.openxmlformats-officedocument.presentationml.presentation")
            list.add("image/*")
            list.add("video/*")
            list.add("application/zip")
            list.add("application/rar")
            list.add("application/octet-stream")
            return list
        }

    /**
     * Path lookup for KITKAT and below. It reads the DATA column of the first row and returns null
     * when the query gives no cursor or no rows.
     */
    private fun getDataColumnPath(activity: Activity, uri: Uri): String? {
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        val cursor = activity.contentResolver.query(uri, projection, null, null, null)
        var data: String? = null
        if (cursor != null && cursor.moveToFirst()) {
            val index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            data = cursor.getString(index)
            cursor.close()
        }
        return data
    }

    /**
     * Returns the text after the last dot, so "a/b.tar.gz" gives "gz", and a name with no dot
     * gives an empty string. A dot in a directory name also counts: "dir.v2/file" gives "v2/file".
     */
    fun getFileExtension(filePath: String): String {
        val index = filePath.lastIndexOf(".")
        return if (index == -1) "" else filePath.substring(index + 1)
    }

    fun openFilePicker(activity: Activity?, requestCode: Int) {
        val mimeTypes = supportedMimeTypes
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = if (mimeTypes.size == 1) mimeTypes[0] else "*/*"
            if (mimeTypes.isNotEmpty()) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            }
            activity?.startActivityForResult(intent, requestCode)
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            var extraMimeTypeStr = ""
            for (extraMimeType in mimeTypes) {
                extraMimeTypeStr += "$extraMimeType|"
            }
            // Drops the "|" left after the last type. This needs a non-empty type list, because
            // substring(0, -1) on an empty string throws.
            extraMimeTypeStr = extraMimeTypeStr.substring(0, extraMimeTypeStr.length - 1)
            intent.type = extraMimeTypeStr
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Fixed mapping: doc/docx 4, xls/xlsx 2, pdf 3, ppt/pptx 5, the six image extensions 0, mp4 1,
     * dwg 9, zip 6, rar 8, anything else 7. For example, "report.PDF" yields the extension "PDF",
     * which matches nothing, so the code is 7.
     */
    fun getFileTypeCode(filePath: String): Int {
        val extension = getFileExtension(filePath)
        // extension can be doc or docx
        return (if (extension == "doc" || extension == "docx") {
            4
        }
        // extension can be xls or xlsx
        else if (extension == "xls" || extension == "xlsx") {
            2
        }
        // extension can be pdf
        else if (extension == "pdf") {
            3
        }
        // extension can be ppt or pptx
        else if (extension == "ppt" || extension == "pptx") {
            5
        }
        // extension can be jpg, jpeg, png, webp, bmp, or gif
        else if (allImageExtension.contains(extension)) {
            0
        }
        // extension can be mp4
        else if (extension == "mp4") {
            1
        }
        //dwg
        else if (extension == "dwg") {
            9
        }
        //zip
        else if (extension == "zip") {
            6
        }
        //rar
        else if (extension == "rar") {
            8
        } else 7)
    }

    /**
     * Empties the external cache directory, which also holds the msf: copies made by
     * getPathFromUri. It does nothing when the context or externalCacheDir is null.
     */
    fun clearExternalCache(context: Context?) {
        if (null != context && null != context.externalCacheDir
            && null != context.externalCacheDir!!.absolutePath
        ) {
            FileUtil.clearDirectory(File(context.externalCacheDir!!.absolutePath))
        }
    }

    /**
     * For file: URIs it returns the URI path. Otherwise it returns DISPLAY_NAME from the first
     * row. It falls back to an empty string, never null, when the cursor is missing or empty, the
     * column is absent, or the query throws. The cursor is closed in finally.
     */
    private fun getDisplayName(activity: Activity, uri: Uri): String? {
        var fileName = ""
        if (uri.toString().startsWith("file:")) {
            fileName = uri.path.toString()
        } else {
            val cursor = activity.contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // 取得文件名。
                    val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (idx != -1) {
                        fileName = cursor.getString(idx)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        return fileName
    }

    /**
     * A null activity or uri gives null, and a file: URI returns its own path. Above KITKAT,
     * document URIs are handled by provider authority (external storage, downloads, media) and
     * other content: URIs read the DATA column. Anything unmatched ends in null.
     */
    fun getPathFromUri(activity: Activity?, uri: Uri?): String? {
        if (activity != null && uri != null) {
            if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
        } else {
            return null
        }
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (DocumentsContract.isDocumentUri(activity, uri)) { // ExternalStorageProvider
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // Ids look like "primary:Download/a.pdf". split[0] is the volume and split[1]
                    // the relative path, giving "<external storage>/Download/a.pdf". Non-primary
                    // volumes fall through to null.
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        return (Environment.getExternalStorageDirectory().toString() + "/"
                                + split[1])
                    }
                } else if (isDownloadsDocument(uri)) {
                    val id = DocumentsContract.getDocumentId(uri)
                    // A "raw:" id already carries an absolute path after the prefix.
                    if (id.startsWith("raw:")) {
                        val file = FileChooser.createFileObject(id.replace("raw:", ""), false)
                        return file.path
                    }
                    // 传过来的 Uri 可能是 "msf:110807"，那么此时 id 就是 "msf:110807"。
                    // 但是没有权限直接获取到其路径，可以通过 ContentResolver 访问到原始的文件数据流，将其写入到应用的缓存目录，并获取新的路径
                    if (id.startsWith("msf:")) {
                        // getType must return a type here, because !! throws otherwise. The copy
                        // is named from DISPLAY_NAME reduced to its last path segment. A missing
                        // name, "." or ".." becomes "temp.<extension>". The content is then copied
                        // into external cache in 8 KB chunks, and an IOException returns null.
                        val mimeType = activity.contentResolver.getType(uri)!!
                        val fileExtension = extensionForMimeType(mimeType)
                        val displayName = getDisplayName(activity, uri)?.let { File(it).name }
                        val fileName =
                            if (displayName == null || displayName == "." || displayName == "..") "temp.$fileExtension" else displayName
                        val tempDir = activity.externalCacheDir?.absolutePath ?: "temp_file"
                        FileUtil.createDirIfNeeded(tempDir)
                        val file = File(tempDir, fileName)
                        try {
                            activity.contentResolver.openInputStream(uri).use { inputStream ->
                                FileOutputStream(file).use { fos ->
                                    val buffer = ByteArray(8192)
                                    var read = 0
                                    while (true) {
                                        if (inputStream != null) {
                                            read = inputStream.read(buffer)
                                            if (read == -1) break
                                        }
                                        fos.write(buffer, 0, read)
                                    }
                                    fos.flush()
                                }
                            }
                            return file.path
                        } catch (e: IOException) {
                            e.printStackTrace()
                            return null
                        }
                    }
                    // Any other downloads id is treated as a numeric row id under
                    // public_downloads. A non-numeric id makes toLong throw NumberFormatException.
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id.toLong()
                    )
                    return queryDataPath(activity, contentUri, null, null)
                } else if (isMediaDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // Ids look like "image:42". The prefix selects the image, video or audio
                    // table, and the number is matched against _id.
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    var contentUri: Uri? = null
                    if ("image" == type) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    return queryDataPath(activity, contentUri, selection, selectionArgs)
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                return queryDataPath(activity, uri, null, null)
            }
            null
        } else {
            getDataColumnPath(activity, uri)
        }
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * Returns DATA from the first matching row, or null when there is no cursor or no row. The uri
     * must be non-null, and use closes the cursor.
     */
    private fun queryDataPath(
        context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?
    ): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                return it.getString(columnIndex)
            }
        }
        return null
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * Matches only the exact strings listed in supportedMimeTypes. A concrete type such as
     * "image/png" matches none of them and maps to an empty extension.
     */
    private fun extensionForMimeType(mimeType: String): String {
        return when (mimeType) {
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> "pptx"
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> "docx"
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> "xlsx"
            "application/msword" -> "doc"
            "application/vnd.ms-powerpoint" -> "ppt"
            "application/vnd.ms-excel application/x-excel" -> "xls"
            "application/rar" -> "rar"
            "application/zip" -> "zip"
            "application/pdf" -> "pdf"
            "image/*" -> "jpg"
            "video/*" -> "mp4"
            "application/octet-stream" -> "dwg"
            else -> ""
        }
    }

    /**
     * Empties the shared media directory, copies path into it under the last segment of name, and
     * returns the new path. Because of the clearing, a cache path returned earlier may no longer
     * exist.
     */
    internal fun copyFileToCache(context: Context, path: String, name: String): String {
        val dirPath =
            FileDirUtil.getMediaDir(context, "common", 5, 99)
        //清空以前分享的文件
        FileUtil.clearDirectory(File(dirPath))

        val cachePath = dirPath + File(name).name
        FileUtil.copyFile(path, cachePath) //复制文件
        return cachePath
    }

    /**
     * Clears the same directory, then copies each photo under the tail of its path and returns the
     * paths in input order. If the whole cache path contains no dot, it appends ".mp4" when
     * mediaType is 1 and ".jpg" otherwise, so "/dcim/IMG_1" with type 0 gets ".jpg". Two photos
     * with the same file name share one cache path: the later copy replaces the earlier one, and
     * the path appears twice in the list.
     */
    internal fun copyPhotosToCache(context: Context, list: List<PhotoInfo>): List<String> {
        val dirPath =
            FileDirUtil.getMediaDir(context, "common", 5, 99)
        //清空以前分享的文件
        FileUtil.clearDirectory(File(dirPath))
        val cachePathList: MutableList<String> = ArrayList()
        for (photoInfo in list) {
            val oldPath = photoInfo.path!!
            var cachePath = dirPath + pathTailFromSlash(oldPath)
            if (cachePath.indexOf(".") == -1)
            //如果没有后缀，则加后缀
                cachePath = if (photoInfo.mediaType == 1) "$cachePath.mp4" else "$cachePath.jpg"
            //复制文件
            FileUtil.copyFile(oldPath, cachePath)
            cachePathList.add(cachePath)
        }
        return cachePathList
    }

    /**
     * Keeps the leading slash, so "/a/b.jpg" gives "/b.jpg". A path with no slash gives an empty
     * string.
     */
    private fun pathTailFromSlash(path: String): String {
        val index = path.lastIndexOf("/")
        return if (index == -1) "" else path.substring(index)
    }

    /**
     * Returns silently when there is no info or path. Before any copying, it builds a VIEW intent
     * for the original file and checks that some activity can handle it. If none can, it shows a
     * toast and stops. Only then does it signal busy and copy to cache, and OpenFileConsumer later
     * points the intent at the copy.
     */
    fun openDocument(
        context: Context,
        documentFileInfo: DocumentFileInfo?,
        callback: (Boolean, Int) -> Unit
    ) {
        if (null == documentFileInfo || null == documentFileInfo.path) {
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val uri = gdut.bsx.share2.FileUtil.getFileUri(context, null, File(documentFileInfo.path))
        if (uri != null) {
            intent.setDataAndType(uri, FileUtil.getMimeType(getFileExtension(documentFileInfo.path)))
        }

        if (context.packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            ToastUtils.showToast(context, R.string.doc_can_not_find_app_to_view_this_file)
            return
        }
        callback.invoke(true, R.string.doc_preparing_file)
        Single.create(CacheCopyOnSubscribe(context, documentFileInfo))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                OpenFileConsumer(context, intent, documentFileInfo, callback),
                OpenFileErrorConsumer(callback)
            )
    }

    /**
     * Only a null info returns early. A null path or file_name makes ShareDocumentOnSubscribe
     * throw, which Single.create routes to ShareDocumentErrorConsumer.
     */
    fun shareDocument(
        activity: Activity,
        documentFileInfo: DocumentFileInfo?,
        callback: (Boolean, Int) -> Unit
    ) {
        if (documentFileInfo == null) {
            return
        }

        val path = documentFileInfo.path
        callback.invoke(true, R.string.doc_preparing_file)
        Single.create(ShareDocumentOnSubscribe(activity, documentFileInfo))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                ShareDocumentConsumer(activity, path, callback),
                ShareDocumentErrorConsumer(callback)
            )
    }

    /**
     * One entry is collected per photo, nulls included, so the empty check follows the photo
     * count. Each photo path must be non-null when copied.
     */
    fun sharePhotos(
        activity: Activity,
        list: List<PhotoInfo>?,
        callback: (Boolean, Int) -> Unit
    ) {
        if (list == null) {
            return
        }
        val oldPathList: MutableList<String?> = ArrayList()
        for (photoInfo in list) {
            oldPathList.add(photoInfo.path)
        }
        if (ListUtil.isEmpty(oldPathList)) {
            return
        }
        callback.invoke(true, R.string.doc_preparing_file)
        Single.create(SharePhotosOnSubscribe(activity, list))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SharePathsConsumer(activity, callback), SharePathsErrorConsumer(callback))
    }

    // 拼接缓存文件路径
    fun buildCachePath(dirPath: String, md5: String, fileName: String): String {
        // Only dirPath itself is created here. The result is dirPath, then the first character of
        // md5, a separator and fileName: ("/c/", "a1b2", "x.pdf") gives "/c/a/x.pdf". An empty md5
        // throws on md5[0].
        FileUtil.createDirIfNeeded(dirPath)
        return dirPath + md5[0] + File.separator + fileName
    }
}
