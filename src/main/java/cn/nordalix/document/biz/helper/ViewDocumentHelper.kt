/*
 * Classifies file extensions and hands documents to other apps. openFileByOtherApp and
 * shareFileToOtherApp both show a loading dialog, run prepareLocalFile on an RxJava IO thread to
 * copy the document into a scratch media folder, and then, on the main thread, check that the copy
 * exists. If it does, they launch a chooser for ACTION_VIEW or share the file through Share2.
 * prepareLocalFile finds the source file through getLocalFilePath or, for dwg models, by searching
 * the unpacked model folder with findDwgFilePath. The extension lists are fixed and matched
 * case-sensitively.
 */
package cn.nordalix.document.biz.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.R
import cn.nordalix.document.biz.service.DocumentResourceLogService
import cn.nordalix.document.entity.extend.getFullFileName
import cn.nordalix.document.entity.extend.getLocalFilePath
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ToastUtils
import gdut.bsx.share2.FileUtil as ShareFileUtil
import gdut.bsx.share2.Share2
import widget.dialog.LoadingDialogManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import com.alibaba.android.arouter.launcher.ARouter

object ViewDocumentHelper {

    /**
     * isBasicImageExtension matches only these three lowercase entries.
     */
    private val basicImageExtensions: List<String> = listOf("jpg", "jpeg", "png")
    private val extendedImageExtensions: List<String> = listOf("webp", "bmp", "gif")

    /**
     * Built once, on first access: the three basic entries followed by the three extended ones.
     */
    private val allImageExtensionsLazy = lazy {
        ArrayList<String>().apply {
            addAll(basicImageExtensions)
            addAll(extendedImageExtensions)
        }
    }

    private val allImageExtensionsValue: List<String>
        get() = allImageExtensionsLazy.value

    /**
     * Returns the same six-entry list on every call.
     */
    fun getAllImageExtensions(): List<String> {
        return allImageExtensionsValue
    }

    // 文档格式(扩展名)列表
    private val documentExtensions: List<String> = listOf("doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "pdf", "epub")

    /**
     * 文件扩展名是否为dwg
     */
    fun isDwgExtension(extension: String): Boolean {
        // Exact match, so "DWG" gives false.
        return extension == "dwg"
    }

    private fun prepareLocalFile(context: Context, docFile: DocumentFile): String {
        // 设置目标文件路径
        var filepath = FileDirUtil.getMediaDir(context, "document", 5, 99)
        // Clearing the scratch folder first means only the copy made by this call remains; earlier
        // prepared files are deleted.
        FileUtil.deleteRecursive(File(filepath))
        filepath += docFile.getFullFileName()

        // Only classifies 10 and 5, and classify 15 with a dwg suffix, get a copy. In every other
        // case nothing is written, so the returned path does not exist and the callers show
        // doc_file_not_exist.
        if (docFile.file_classify == 10 || docFile.file_classify == 5) {
            // 文件分类为10或5时，查找本地的文件并复制到目标路径
            val localFilePath = docFile.getLocalFilePath()
            FileUtil.copyFile(localFilePath, filepath)
        } else if (docFile.file_classify == 15) {
            // 文件分类为模型且为dwg文件时，查找本地的dwg文件并复制到目标路径
            val fileSuffix = docFile.file_suffix
            if (isDwgExtension(fileSuffix)) {
                val localFilePath = findDwgFilePath(docFile)
                FileUtil.copyFile(localFilePath, filepath)
            }
        }
        return filepath
    }

    private fun findDwgFilePath(docFile: DocumentFile): String {

        // 查找资源日志
        val resourceLogService = ARouter.getInstance().navigation(DocumentResourceLogService::class.java)
        // Walks versionDir/<any folder but jssdk>/resource/dwg/ and returns the first file whose
        // name ends in .dwg in any letter case. When there are several, the listing order decides
        // which one is returned.
        val zipResourceLog = resourceLogService.getResourceLogByUuid(docFile.file_uuid)

        if (zipResourceLog != null) {
            // 获取解压后文件夹路径
            val versionDirPath = DocumentPathHelper.getVersionDirPath(zipResourceLog)
            val versionDir = File(versionDirPath)
            if (versionDir.exists()) {
                // 遍历文件夹下所有文件夹
                versionDir.listFiles().forEach { directory ->
                    if (directory.isDirectory && directory.name != "jssdk") {
                        directory.listFiles().forEach { moduleDirs ->
                            if (moduleDirs.isDirectory && moduleDirs.name == "resource") {
                                moduleDirs.listFiles().forEach { subDirs ->
                                    if (subDirs.isDirectory && subDirs.name == "dwg") {
                                        // 查找文件夹下以.dwg结尾的文件
                                        subDirs.listFiles().forEach { file ->
                                            if (file.isFile && file.name.lowercase().endsWith(".dwg")) {
                                                return file.absolutePath
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when there is no log, no version folder or no matching file.
        return ""
    }

    /**
     * 校验场景为《预览文件》---使用第三方应用
     */
    fun openFileByOtherApp(context: Context, docFile: DocumentFile) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        // 检测是否存在可打开该文件的应用
        ShareFileUtil.getFileUri(context, null, File(docFile.getLocalFilePath()))?.apply {
            // This first URI points at the stored file and serves only the queryIntentActivities
            // check below. The intent data is set again to the prepared copy's URI before launch.
            intent.setDataAndType(this, FileUtil.getMimeType(docFile.file_suffix))
        }
        val resolveInfoList = context.packageManager.queryIntentActivities(intent, 0)


        // 没有可打开该文件的应用时提示
        if (resolveInfoList.isEmpty()) {
            // Returns before the loading dialog is shown, so no dismiss is needed on this path.
            ToastUtils.showToast(context, R.string.doc_can_not_find_app_to_view_this_file)
            return
        }
        LoadingDialogManager.getInstance().showLoadingResource(
                context,
                R.string.doc_preparing_file,
                false
        )
        // The copy runs on the IO thread and the result is handled on the main thread. Both
        // callbacks end with the dismiss() call that matches the showLoadingResource() call above,
        // on success and on error.
        Single.create<String> { emitter -> emitter.onSuccess(prepareLocalFile(context, docFile)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            val file = File(result)
                            if (!file.exists()) {
                                ToastUtils.showToast(context, R.string.doc_file_not_exist)
                            } else {
                                ShareFileUtil.getFileUri(context, null, file)?.apply {
                                    intent.setDataAndType(this, FileUtil.getMimeType(docFile.file_suffix))
                                }
                                try {
                                    // The chooser wraps the same intent, so the read grant and the
                                    // MIME type taken from file_suffix carry over. A failed launch
                                    // is caught and reported with a toast.
                                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.please_select)))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ToastUtils.showToast(context, R.string.doc_file_open_by_other_app_fail)
                                }
                            }
                            LoadingDialogManager.getInstance().dismiss()
                        },
                        { t ->
                            t.printStackTrace()
                            LoadingDialogManager.getInstance().dismiss()
                        }
                )
    }

    /**
     * 分享文件---使用第三方应用
     */
    fun shareFileToOtherApp(activity: Activity, docFile: DocumentFile) {
        // Unlike openFileByOtherApp, sharing does not check for a receiving app before preparing
        // the file.
        LoadingDialogManager.getInstance().showLoadingResource(
                activity,
                R.string.doc_preparing_file,
                false
        )

        Single.create<String> { emitter -> emitter.onSuccess(prepareLocalFile(activity, docFile)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result: String ->
                            val file = File(result)
                            if (!file.exists()) {
                                ToastUtils.showToast(activity, R.string.doc_file_not_exist)
                            } else {
                                val type = if (isImageExtension(docFile.file_suffix)) "image/*" else "*/*"
                                Share2.Builder(activity)
                                        .setContentType(type)
                                        .setShareFileUri(ShareFileUtil.getFileUri(activity, type, file))
                                        .setTitle(activity.getString(R.string.doc_share_title))
                                        .build()
                                        .shareBySystem()
                            }
                            LoadingDialogManager.getInstance().dismiss()
                        },
                        { t: Throwable ->
                            t.printStackTrace()
                            LoadingDialogManager.getInstance().dismiss()
                        }
                )
    }

    /**
     * 分享模型预览链接
     * @param activity
     * @param previewUrl 预览url
     */
    fun sharePreviewUrl(activity: Activity, previewUrl: String) {
        // Shares the URL only as plain text; no file is prepared and no loading dialog is shown.
        Share2.Builder(activity)
            .setContentType("text/plain")
            .setTextContent(previewUrl)
            .setTitle(activity.getString(R.string.doc_share_model_preview_url))
            .build()
            .shareBySystem()
    }


    /**
     * 校验文件尾缀是否为文档格式
     * @param extension 文件尾缀
     * @return true：为文档格式，false：非文档格式
     */
    fun isDocumentExtension(extension: String): Boolean {
        // Exact match against nine extensions, so "pdf" gives true and "PDF" gives false.
        return documentExtensions.contains(extension)
    }

    fun isBasicImageExtension(extension: String): Boolean {
        return basicImageExtensions.contains(extension)
    }

    /**
     * Checks all six image extensions, unlike isBasicImageExtension.
     */
    fun isImageExtension(extension: String): Boolean {
        return allImageExtensionsValue.contains(extension)
    }
}
