/*
 * Stores signature rows in the user database and passes signature file checksums to upload and
 * download log services found through ARouter. The file resource service is resolved once at
 * construction, while the upload and download services are looked up on each call. The two query
 * methods share addConditions, which filters by task when one is given and sorts by client
 * creation time; querySignatures also requires upload_flag = 1. init must run before
 * deleteTaskSignatures, because that method reads mContext to build the media directory.
 */
package cn.nordalix.polling.biz.service.signature

import android.content.Context
import android.text.TextUtils

import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.PollingSignatureDao
import cn.nordalix.brirevio.db.dataobject.polling.PollingSignature
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.polling.entity.condition.PollingSignatureCondition
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil

import app.base2.DefaultValues
import app.db.UserDatabase
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

import org.greenrobot.greendao.query.QueryBuilder

/**
 * @Path: cn.nordalix.polling.biz.service.signature.PollingSignatureServiceImpl
 **/
@Route(path = "/polling/service/signature")
class PollingSignatureServiceImpl: PollingSignatureService {
    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException, which
     * deleteTaskSignatures would hit.
     */
    private lateinit var mContext: Context
    private val fileResourceService: FileResourceService

    /**
     * The getter fetches the DAO from the current UserDatabase instance on every access instead of
     * caching it, so each call uses that instance's session at that moment.
     */
    private val signatureDao: PollingSignatureDao
        get() = UserDatabase.getInstance().daoSession.pollingSignatureDao

    init {
        fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService
    }

    override fun init(context: Context) {
        this.mContext = context
    }

    override fun saveSignature(signature: PollingSignature) {
        // Insert-or-replace in a transaction, so a row with the same key is overwritten.
        signatureDao.insertOrReplaceInTx(signature)
    }

    /**
     * Replaces the whole table with the entries whose delete_at is zero or negative. For example,
     * inputs with delete_at 0, 5 and -1 leave two rows. An empty or null list returns early and
     * leaves the table untouched.
     */
    override fun deleteSignatures(inputList: MutableList<PollingSignature>) {
        if (ListUtil.isEmpty(inputList)) {
            return
        }
        // Clearing first means rows absent from inputList are removed too, not only the ones
        // marked deleted.
        signatureDao.deleteAll()
        val saveList = mutableListOf<PollingSignature>()
        inputList.forEach {
            if(it.delete_at <= 0) {
                saveList.add(it)
            }
        }
        if (saveList.size > 0) {
            signatureDao.insertOrReplaceInTx(saveList)
        }
        // Clears the DAO's identity scope so later loads build fresh entities from the database
        // instead of returning cached ones.
        signatureDao.detachAll()
    }

    override fun querySignatures(condition: PollingSignatureCondition): MutableList<PollingSignature> {
        val builder = signatureDao.queryBuilder()
        addConditions(builder, condition)
        // findSignatures runs the same query without this upload-flag filter.
        builder.where(PollingSignatureDao.Properties.Upload_flag.eq(1))
        val list = builder.list()
        return list
    }

    override fun findSignatures(condition: PollingSignatureCondition): List<PollingSignature> {
        val builder = signatureDao.queryBuilder()
        addConditions(builder, condition)
        val list = builder.list()
        return list
    }

    private fun addConditions(builder: QueryBuilder<PollingSignature>, condition: PollingSignatureCondition) {
        // A null taskId or the invalidLong sentinel means no task filter, so every signature
        // matches.
        if (condition.taskId != null && condition.taskId != DefaultValues.invalidLong) {
            builder.where(PollingSignatureDao.Properties.Task_id.eq(condition.taskId))
        }
        builder.orderAsc(PollingSignatureDao.Properties.Client_create_at)
    }

    /**
     * Records one upload log per distinct md5, with the task id in target1. Two signatures sharing
     * an md5 give one entry. An empty list returns before the upload service is looked up.
     */
    override fun saveTaskSignatures(taskId: Long, signatureList: MutableList<PollingSignature>) {
        val fileUploadLogBO = FileUploadLogBO("xunjian")
        fileUploadLogBO.target1 = taskId.toString()

        val fileMd5Set = hashSetOf<String>()
        signatureList.forEach {
            fileMd5Set.add(it.md5)
        }
        if (fileMd5Set.isEmpty()) {
            return
        }
        val fileMd5List = fileMd5Set.toList()
        val fileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java) as FileUploadService
        fileUploadService.saveUploadLogs(fileMd5List, fileUploadLogBO)
    }

    /**
     * Collects the md5 of each live signature (delete_at <= 0 and a non-empty md5) whose file is
     * not on disk, then saves download log entries for those checksums under the task.
     */
    override fun deleteTaskSignatures(taskId: Long, signatureList: List<PollingSignature>) {
        if (ListUtil.isEmpty(signatureList)) {
            return
        }
        val fileMd5Set = hashSetOf<String>()
        signatureList.forEach {
            if (it.delete_at <= 0 && !TextUtils.isEmpty(it.md5)) {
                // The md5 is used as the lookup key. A missing resource, or one whose path does
                // not exist, counts as a missing file.
                val fileResource = fileResourceService.getFileResourceByPath(it.md5)
                val path = fileResource?.path
                // 本地文件不存在时才需要下载
                if (path == null || !FileUtil.isExistingFile(path)) {
                    fileMd5Set.add(it.md5)
                }
            }
        }

        // Uses mContext, so init must have been called.
        val mediaDir = FileDirUtil.getMediaDir(mContext, "xunjian", 1, 2)
        val fileDownloadLogBO = FileDownloadLogBO(mediaDir, "xunjian",
            1, 2)
        fileDownloadLogBO.extension = 2
        fileDownloadLogBO.target1 = taskId.toString()
        val fileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java) as FileDownloadService
        // Called even when the set is empty, for example when every file already exists locally.
        fileDownloadService.saveLogsWithoutUrls(fileMd5Set.toMutableList(), fileDownloadLogBO)
    }

}
