/*
 * Keeps a local table of uploaded files, keyed by md5 and tagged with a module name and two
 * optional targets. Rows are written from caller-supplied md5/path pairs or from md5s that
 * FileResourceService resolves. Reads filter by module plus targets or md5s, and they drop any log
 * whose path is no longer a file on disk. An upload error is recorded by loading the log by md5
 * and storing the throwable's message on it.
 */
package cn.nordalix.brirevio.service.file

import android.content.Context
import android.text.TextUtils

import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.brirevio.db.dataobject.FileUploadLogDao
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil

import java.io.File

import app.db.UserDatabase

import com.alibaba.android.arouter.facade.annotation.Route

import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/common/service/file_upload")
class FileUploadServiceImpl : FileUploadService {
    private lateinit var context: Context
    /**
     * Fetched from UserDatabase on every access instead of being cached in a field.
     */
    private val fileUploadLogDao: FileUploadLogDao
        get() = UserDatabase.getInstance().daoSession.fileUploadLogDao
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val customLogService = ARouter.getInstance().navigation(CustomLogService::class.java)

    override fun getUploadStatus(moduleName: String, target1: String?, target2: String?): List<FileUploadLog>? {

        val queryBuilder = fileUploadLogDao.queryBuilder()
        queryBuilder.where(FileUploadLogDao.Properties.Module_name.eq(moduleName))
        // An empty or null target adds no condition: target1 = "" with target2 = "x" matches every
        // log of the module whose Target2 is "x".
        if (!TextUtils.isEmpty(target1)) {
            queryBuilder.where(FileUploadLogDao.Properties.Target1.eq(target1))
        }
        if (!TextUtils.isEmpty(target2)) {
            queryBuilder.where(FileUploadLogDao.Properties.Target2.eq(target2))
        }
        val logs = queryBuilder.build().list()
        val resultList = arrayListOf<FileUploadLog>()
        // Logs whose file was deleted, or whose path is a directory, are left out of the result
        // but stay in the table.
        for (log in logs) {
            val file = File(log.path)
            if (file.isFile && file.exists()) {
                resultList.add(log)
            }
        }
        return resultList
    }

    override fun getUploadedFiles(moduleName: String, md5List: List<String>): List<FileUploadLog>? {

        val queryBuilder = fileUploadLogDao.queryBuilder()
        queryBuilder.where(FileUploadLogDao.Properties.Module_name.eq(moduleName))
        // An empty md5List adds no filter, so every existing file logged for the module is
        // returned, not none.
        if (!ListUtil.isEmpty(md5List)) {
            queryBuilder.where(FileUploadLogDao.Properties.Md5.`in`(md5List))
        }
        val logs = queryBuilder.build().list()
        val resultList = arrayListOf<FileUploadLog>()
        for (log in logs) {
            val file = File(log.path)
            if (file.isFile && file.exists()) {
                resultList.add(log)
            }
        }
        return resultList
    }

    override fun saveUploadResult(md5AndPathList: List<FileResource>, bo: FileUploadLogBO) {
        if (ListUtil.isEmpty(md5AndPathList)) {
            return
        }
        val logList = arrayListOf<FileUploadLog>()
        for (pair in md5AndPathList) {
            val log = FileUploadLog().apply {
                module_name = bo.moduleLocalName
                // Values are trimmed before storing, and no existence check is made here, unlike
                // saveUploadLogs.
                md5 = pair.md5.trim()
                path = pair.path.trim()
                target1 = bo.target1
                target2 = bo.target2
            }
            logList.add(log)
        }
        if (!ListUtil.isEmpty(logList)) {
            // Because md5 is the key, a later upload with the same md5 overwrites the earlier row,
            // including its module and targets.
            fileUploadLogDao.insertOrReplaceInTx(logList)
        }
    }

    override fun saveUploadLogs(md5List: List<String>, bo: FileUploadLogBO) {
        val fileResources = fileResourceService.getResourcesByMd5s(md5List)
        // Resources whose path is not an existing file are removed from the list in place before
        // any log is built from it.
        val iterator = fileResources.iterator()
        while(iterator.hasNext()) {
            val resource = iterator.next()
            if (!FileUtil.isExistingFile(resource.path)) {
                iterator.remove()
            }
        }
        val logList = fileResources!!.map { fileResource ->
            FileUploadLog().apply {
                module_name = bo.moduleLocalName
                md5 = fileResource.md5
                path = fileResource.path
                target1 = bo.target1
                target2 = bo.target2
            }
        }
        if (!ListUtil.isEmpty(logList)) {
            fileUploadLogDao.insertOrReplaceInTx(logList)
        }
    }
    override fun deleteUploadLog(md5: String) {
        // md5 is the row key, which both this delete and the load in onUploadError rely on.
        fileUploadLogDao.deleteByKey(md5)
    }

    override fun onUploadError(md5: String, throwable: Throwable) {
        val fileUploadLog = fileUploadLogDao.load(md5)
        fileUploadLog.msg = throwable.message
        fileUploadLogDao.update(fileUploadLog)
    }

    override fun init(context: Context) {
        this.context = context
    }
}
