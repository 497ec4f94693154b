/*
 * Tracks the photos of a polling task by md5 in one table, where the use flag marks whether a
 * photo is attached to an issue. deletePhotoDispatch inserts a fresh unused row, and
 * dispatchPhotos marks rows as used under an issue uuid and category. findPhotosByUuid releases
 * them again, and the query methods list unused photos or group used ones by issue. Every method
 * reaches the table through a DAO fetched anew from the UserDatabase singleton.
 */
package cn.nordalix.polling.biz.service.photo

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.PollingPhotoDispatchDao
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingPhotoDispatch
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.util.common.ListUtil
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/polling/service/photo_dispatch")
class PhotoDispatchServiceImpl : PhotoDispatchService {

    private lateinit var context: Context

    private val pollingPhotoDispatchDao: PollingPhotoDispatchDao
        get() {
            val databaseManager = UserDatabase.getInstance()
            return databaseManager.daoSession.pollingPhotoDispatchDao
        }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Returns only the rows of the task that are not yet attached to an issue.
     */
    override fun getPhotoDispatches(taskId: Long): List<PollingPhotoDispatch> {
        val queryBuilder = pollingPhotoDispatchDao.queryBuilder().apply {
            where(PollingPhotoDispatchDao.Properties.Task_id.eq(taskId))
            where(PollingPhotoDispatchDao.Properties.Use.eq(false))
        }
        return queryBuilder.list()
    }

    override fun savePhotoDispatches(taskId: Long, list: List<String>?) {
        // Deletes the task's rows whose md5 is in the list; a null list drops the md5 filter, so
        // every row of the task is deleted.
        val queryBuilder = pollingPhotoDispatchDao.queryBuilder().apply {
            where(PollingPhotoDispatchDao.Properties.Task_id.eq(taskId))
            list?.let {
                where(PollingPhotoDispatchDao.Properties.Md5.`in`(it))
            }
        }
        // The delete runs directly in SQL without detaching cached entities, so entity objects
        // already loaded stay in memory with their old values.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
    }

    override fun getPhotoDispatchMap(taskId: Long, categoryKey: String?): Map<String, List<PollingPhotoDispatch>> {
        val queryBuilder = pollingPhotoDispatchDao.queryBuilder().apply {
            where(PollingPhotoDispatchDao.Properties.Task_id.eq(taskId))
            where(PollingPhotoDispatchDao.Properties.Use.eq(true))
            categoryKey?.let {
                where(PollingPhotoDispatchDao.Properties.Category_key.eq(it))
            }
        }
        // Groups the used rows by issue uuid, keeping first-seen order; a null category key adds
        // no category filter, so rows of every category are included.
        return queryBuilder.list().groupBy {
            it.issueUuid
        }
    }

    override fun findPhotosByUuid(issueUuid: String): List<String> {
        val queryBuilder = pollingPhotoDispatchDao.queryBuilder().apply {
            where(PollingPhotoDispatchDao.Properties.IssueUuid.eq(issueUuid))
        }
        // Each matching row is released: use goes back to false and its uuid is cleared, and then
        // all of them are written in one transaction.
        queryBuilder.list().apply {
            if (!ListUtil.isEmpty(this)) {
                forEach {
                    it.use = false
                    it.issueUuid = ""
                }
                pollingPhotoDispatchDao.updateInTx(this)
            }
        }.apply {
            // The md5s come from the same list after the update, so callers get the photos just
            // released; no match gives an empty list.
            return map { it.md5 }
        }
    }

    override fun dispatchPhotos(taskId: Long, md5: List<String>, issueUuid: String, category: Category) {
        val queryBuilder = pollingPhotoDispatchDao.queryBuilder().apply {
            where(PollingPhotoDispatchDao.Properties.Task_id.eq(taskId))
            where(PollingPhotoDispatchDao.Properties.Md5.`in`(md5))
        }
        // Only rows already stored for this task and md5 are changed; md5 values with no row are
        // skipped without error.
        queryBuilder.list().apply {
            if (!ListUtil.isEmpty(this)) {
                forEach {
                    it.use = true
                    it.issueUuid = issueUuid
                    it.category_key = category.key
                    it.categorty_path_and_key = category.buildCategoryPathAndKey()
                }
                pollingPhotoDispatchDao.updateInTx(this)
            }
        }
    }

    override fun deletePhotoDispatch(taskId: Long, md5: String) {
        // Adds a new unused row for the photo, stamped with the calibrated server time, so that it
        // shows up in getPhotoDispatches.
        PollingPhotoDispatch().apply {
            this.md5 = md5
            task_id = taskId
            use = false
            create_at = ServerTimeHelper.getCalibratedTimeMillis()
        }.also {
            pollingPhotoDispatchDao.insert(it)
        }
    }
}
