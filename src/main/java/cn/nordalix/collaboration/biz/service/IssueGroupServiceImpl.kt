/*
 * Reads and writes issue groups in the user database, scoped by project and job class. Single
 * lookups and the existence check load by primary key. Lists filter on both scope ids.
 * saveIssueGroups replaces the whole stored set for a project and job class pair: it deletes the
 * old rows, clears the DAO's entity cache and then inserts the new list.
 */
package cn.nordalix.collaboration.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.CollaborationIssueGroupDao
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.collaboration.entity.condition.IssueGroupFilterCondition
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/collaboration/service/issue_group")
class IssueGroupServiceImpl : IssueGroupService {

    /**
     * The getter runs on every access, so the DAO always comes from the current UserDatabase
     * instance.
     */
    private val issueGroupDao: CollaborationIssueGroupDao
        get() = UserDatabase.getInstance().daoSession.collaborationIssueGroupDao

    override fun init(context: Context?) {
    }

    override fun getIssueGroup(issueGroupId: Long): CollaborationIssueGroup? {
        return issueGroupDao.load(issueGroupId)
    }

    override fun getIssueGroupList(projectId: Long, jobClsId: Long, condition: IssueGroupFilterCondition?): List<CollaborationIssueGroup> {
        val queryBuilder = issueGroupDao.queryBuilder()

        queryBuilder.where(CollaborationIssueGroupDao.Properties.Project_id.eq(projectId))
        queryBuilder.where(CollaborationIssueGroupDao.Properties.Job_cls_id.eq(jobClsId))

        // Order 2 sorts oldest first; any other order sorts newest first
        condition?.let {
            when (it.order) {
                1 -> queryBuilder.orderDesc(CollaborationIssueGroupDao.Properties.Create_at)
                2 -> queryBuilder.orderAsc(CollaborationIssueGroupDao.Properties.Create_at)
                else -> queryBuilder.orderDesc(CollaborationIssueGroupDao.Properties.Create_at)
            }
        }

        return queryBuilder.list()
    }

    override fun updateIssueGroup(issueGroup: CollaborationIssueGroup?) {
        // A null group is ignored; a group whose key already exists overwrites the stored row.
        issueGroup?.let {
            issueGroupDao.insertOrReplace(issueGroup)
        }
    }

    override fun hasIssueGroup(issueGroupId: Long): Boolean {
        // Loads the whole entity just to test whether its key is present.
        return issueGroupDao.load(issueGroupId) != null
    }

    override fun saveIssueGroups(projectId: Long, jobClsId: Long, issueGroupList: List<CollaborationIssueGroup>?) {
        // A null list leaves the stored groups untouched, whereas an empty list deletes them all.
        issueGroupList ?: return

        issueGroupDao.queryBuilder()
                .where(CollaborationIssueGroupDao.Properties.Project_id.eq(projectId))
                .where(CollaborationIssueGroupDao.Properties.Job_cls_id.eq(jobClsId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
        // The bulk delete bypasses the entity cache, so detachAll drops cached objects that would
        // otherwise still be returned by load for deleted keys.
        issueGroupDao.detachAll()

        // The insert runs in one transaction, separate from the delete above.
        if (issueGroupList.isNotEmpty()) {
            issueGroupDao.insertOrReplaceInTx(issueGroupList)
        }
    }
}
