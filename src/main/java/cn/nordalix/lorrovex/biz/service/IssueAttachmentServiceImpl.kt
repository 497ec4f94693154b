/*
 * Stores, reads and bulk-deletes issue attachments through the greenDAO DAO of the current
 * UserDatabase session. saveAttachments splits a batch by delete_at: flagged rows are removed by
 * id and the others are inserted or replaced. deleteAttachments drops every attachment of the
 * given issues. getAttachmentsByIssueId detaches cached entities first, so it returns rows loaded
 * from the database.
 */
package cn.nordalix.lorrovex.biz.service

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.NodeIssueAttachmentDao
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueAttachment
import cn.nordalix.util.common.ListUtil

import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/service/issue_attachment")
class IssueAttachmentServiceImpl : IssueAttachmentService {
    override fun saveAttachments(attachmentList: MutableList<NodeIssueAttachment>) {
        if (ListUtil.isEmpty(attachmentList)) {
            return
        }
        nodeIssueAttachmentDao.detachAll()
        val deleteIds = mutableListOf<Long>()
        val saveList = mutableListOf<NodeIssueAttachment>()
        for (item in attachmentList) {
            if (item.delete_at > 0) {
                deleteIds.add(item.id)
            } else {
                saveList.add(item)
            }
        }
        // Here saves run before deletions, the reverse of the checker and house-name services. An
        // id that appears both flagged and unflagged in one batch therefore ends up deleted.
        if (saveList.isNotEmpty()) {
            nodeIssueAttachmentDao.insertOrReplaceInTx(saveList)
        }
        if (deleteIds.size > 0) {
            nodeIssueAttachmentDao.deleteByKeyInTx(deleteIds)
        }
    }

    override fun getAttachmentsByIssueId(issueId: Long): MutableList<NodeIssueAttachment>? {
        nodeIssueAttachmentDao.detachAll()
        val queryBuilder = nodeIssueAttachmentDao.queryBuilder()
        queryBuilder.where(NodeIssueAttachmentDao.Properties.Issue_id.eq(issueId))
        return queryBuilder.build().list()
    }

    override fun deleteAttachments(issueIdList: MutableList<Long>) {
        val deleteQueryBuilder = nodeIssueAttachmentDao.queryBuilder()
        deleteQueryBuilder.where(NodeIssueAttachmentDao.Properties.Issue_id.`in`(issueIdList))
        // Deletes directly in SQL, leaving any cached attachment entities attached in the session.
        deleteQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
    }

    override fun init(context: Context) {
    }

    private val nodeIssueAttachmentDao: NodeIssueAttachmentDao
        get() = UserDatabase.getInstance().getDaoSession().nodeIssueAttachmentDao
}
