/*
 * Keeps issue attachment rows in step with incoming changes and reads or removes them per issue.
 * saveAttachments splits the batch by delete_at and upserts live rows before deleting marked ones,
 * so an id present in both forms ends up deleted. deleteAttachments bulk-deletes every row of the
 * listed issues.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.OwnerIssueAttachmentDao
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/issue_attachment")
class IssueAttachmentServiceImpl: IssueAttachmentService {

    private val attachmentDao: OwnerIssueAttachmentDao
        get() = UserDatabase.getInstance().daoSession.ownerIssueAttachmentDao

    override fun init(context: Context) {
    }

    override fun saveAttachments(attachmentList: List<OwnerIssueAttachment>) {
        if (ListUtil.isEmpty(attachmentList)) {
            return
        }

        // Dropping cached entities stops the identity scope from serving objects that no longer
        // match the rewritten rows.
        attachmentDao.detachAll()

        val deleteList = ArrayList<Long>()
        val insertOrReplaceList = ArrayList<OwnerIssueAttachment>()
        for (item in attachmentList) {
            val entity = item
            if (entity.delete_at > 0L) {
                deleteList.add(entity.id)
            } else {
                insertOrReplaceList.add(entity)
            }
        }
        if (!insertOrReplaceList.isEmpty()) {
            attachmentDao.insertOrReplaceInTx(insertOrReplaceList)
        }
        if (deleteList.size > 0) {
            attachmentDao.deleteByKeyInTx(deleteList)
        }
    }

    /**
     * detachAll makes the query build new entity objects from the table instead of reusing cached
     * ones.
     */
    override fun getAttachmentsByIssueId(issueId: Long): List<OwnerIssueAttachment>? {
        attachmentDao.detachAll()
        val qb = attachmentDao.queryBuilder()

        qb.where(OwnerIssueAttachmentDao.Properties.Issue_id.eq(issueId))

        return qb.build().list()
    }

    override fun deleteAttachments(issueIdList: List<Long>) {
        val qb = attachmentDao.queryBuilder()

        qb.where(OwnerIssueAttachmentDao.Properties.Issue_id.`in`(issueIdList))

        // Entities cached before this bulk delete stay attached until a read such as
        // getAttachmentsByIssueId clears the cache.
        qb.buildDelete().executeDeleteWithoutDetachingEntities()
    }

}
