/*
 * Keeps document marks in the local database with an upload_flag, where queries treat 1 or 2 as
 * awaiting upload. saveMarks stores incoming marks with flag 0. updateMark stamps a local edit and
 * sets flag 2 unless it is already 1. Both finish in deleteMarks, which upserts live marks and
 * removes those with delete_at above zero. All reads build a MarkCondition and pass it to
 * queryMarks, which turns each set field into a query clause.
 */
package cn.nordalix.document.biz.service

import android.content.Context
import app.db.UserDatabase
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.DocumentMarkDao
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.document.entity.condition.MarkCondition
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/document/service/mark")
class MarkServiceImpl : MarkService {

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    private val documentMarkDao: DocumentMarkDao
        get() = UserDatabase.getInstance().daoSession.documentMarkDao

    /**
     * Clearing the flag first keeps these marks out of the pending-upload queries.
     */
    override fun saveMarks(marks: MutableList<DocumentMark>) {
        for (mark in marks) {
            mark.upload_flag = 0
        }
        deleteMarks(marks)
    }

    /**
     * Despite the name, this filters by project id and returns only marks with flag 1 or 2.
     */
    override fun getMarksByFileId(projectId: Long): List<DocumentMark> {
        val markCondition = MarkCondition()
        markCondition.projectId = projectId
        markCondition.isNeedUpload = true
        return queryMarks(markCondition)
    }

    /**
     * Returns marks with visibility 5, or visibility 10 created by the current user, that are not
     * client-deleted.
     */
    override fun getMarksByFileUuid(fileUuid: String): List<DocumentMark> {
        val markCondition = MarkCondition()
        markCondition.fileUuid = fileUuid
        markCondition.personalCreateBy = UserSession.getInstance().userId
        markCondition.isNotIncludeClientDeleted = true
        return queryMarks(markCondition)
    }

    /**
     * With limit 1 the query returns at most one row, which is enough for the yes/no answer.
     */
    override fun hasUnuploadedMarks(projectId: Long): Boolean {
        val markCondition = MarkCondition()
        markCondition.projectId = projectId
        markCondition.isNeedUpload = true
        markCondition.limit = 1
        return queryMarks(markCondition).isNotEmpty()
    }

    override fun getMarkByUuid(uuid: String?): DocumentMark? {
        return documentMarkDao.load(uuid)
    }

    override fun deleteMarkByUuid(uuid: String?) {
        if (uuid != null) {
            documentMarkDao.deleteByKey(uuid)
        }
    }

    /**
     * A flag of 1 is kept and 0 or 2 becomes 2, so the mark shows up as pending either way. A mark
     * with delete_at above zero is removed instead of saved.
     */
    override fun updateMark(mark: DocumentMark) {
        mark.client_update_at = ServerTimeHelper.getCalibratedTimeMillis()
        mark.updated_by = UserSession.getInstance().userId
        if (mark.upload_flag != 1) {
            mark.upload_flag = 2
        }
        deleteMarks(listOf(mark))
    }

    /**
     * Each where or whereOr adds one clause, and all clauses are ANDed. For personalCreateBy 42
     * with isNeedUpload, the result is (visibility 5 OR (visibility 10 AND created_by 42)) AND
     * (flag 1 OR flag 2).
     */
    private fun queryMarks(condition: MarkCondition): List<DocumentMark> {
        val queryBuilder = documentMarkDao.queryBuilder()

        condition.projectId?.let {
            queryBuilder.where(DocumentMarkDao.Properties.Project_id.eq(it))
        }
        condition.fileUuid?.let {
            queryBuilder.where(DocumentMarkDao.Properties.File_uuid.eq(it))
        }
        condition.personalCreateBy?.let {
            queryBuilder.whereOr(
                    DocumentMarkDao.Properties.Visibility.eq(5),
                    queryBuilder.and(
                            DocumentMarkDao.Properties.Visibility.eq(10),
                            DocumentMarkDao.Properties.Created_by.eq(it)))
        }
        if (condition.isNeedUpload) {
            queryBuilder.whereOr(
                    DocumentMarkDao.Properties.Upload_flag.eq(1),
                    DocumentMarkDao.Properties.Upload_flag.eq(2))
        }
        condition.limit?.let {
            queryBuilder.limit(it)
        }

        if (condition.isNotIncludeClientDeleted) {
            queryBuilder.where(DocumentMarkDao.Properties.Client_delete_at.eq(0))
        }

        return queryBuilder.list()
    }

    /**
     * Despite the name, nothing is looked up. It returns clones whose update, create and delete
     * client timestamps have been passed through TimeUtils.millisToSeconds.
     */
    override fun getMarksByUuids(marks: List<DocumentMark>): List<DocumentMark> {
        val modifiedMarkList = mutableListOf<DocumentMark>()
        for (mark in marks) {
            val modifiedMark = mark.clone()
            modifiedMark.client_update_at = TimeUtils.millisToSeconds(modifiedMark.client_update_at.toLong())
            modifiedMark.client_create_at = TimeUtils.millisToSeconds(modifiedMark.client_create_at.toLong())
            modifiedMark.client_delete_at = TimeUtils.millisToSeconds(modifiedMark.client_delete_at.toLong())
            modifiedMarkList.add(modifiedMark)
        }
        return modifiedMarkList
    }

    /**
     * The list is split by delete_at. Marks with delete_at of 0 or less are upserted, and the rest
     * are deleted by uuid, each group in its own transaction.
     */
    override fun deleteMarks(markList: List<DocumentMark>) {
        if (markList.isEmpty()) {
            return
        }

        val updatedMarkList = mutableListOf<DocumentMark>()

        val deleteMarkUuidList = mutableListOf<String>()
        for (documentMark in markList) {
            if (documentMark.delete_at > 0) {
                deleteMarkUuidList.add(documentMark.uuid)
            } else {
                updatedMarkList.add(documentMark)
            }
        }

        if (updatedMarkList.isNotEmpty()) {
            documentMarkDao.insertOrReplaceInTx(updatedMarkList)
        }

        if (deleteMarkUuidList.isNotEmpty()) {
            documentMarkDao.deleteByKeyInTx(deleteMarkUuidList)
        }
    }
}
