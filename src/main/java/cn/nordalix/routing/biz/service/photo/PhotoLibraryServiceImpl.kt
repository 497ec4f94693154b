/*
 * Keeps a table of photo rows per group, keyed by group id and file md5, stored in greenDAO.
 * updateItemPath inserts each row with sync_flag false. deleteItems later sets matching rows to
 * true instead of removing them, and the query and count methods split rows on that flag. Rows are
 * removed from the table only in saveItemsForTask.
 */
package cn.nordalix.routing.biz.service.photo

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.RoutingPhotoLibraryItemDao
import cn.nordalix.brirevio.db.dataobject.routing.RoutingPhotoLibraryItem
import cn.nordalix.brirevio.helper.ServerTimeHelper
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/routing/service/photo_library")
class PhotoLibraryServiceImpl : PhotoLibraryService {
    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * This is a getter, not a cached field, so every access resolves the DAO from whatever session
     * UserDatabase currently returns.
     */
    private val itemDao: RoutingPhotoLibraryItemDao
        get() = UserDatabase.getInstance().getDaoSession().routingPhotoLibraryItemDao

    /**
     * This deletes rather than saves. The two where clauses are ANDed: when groups is given, only
     * rows of this group whose md5 is listed are removed; when it is null, every row of the group
     * is removed.
     */
    override fun saveItemsForTask(groupId: Long, groups: List<String>?) {
        val deleteQuery = itemDao.queryBuilder().let {
            it.where(RoutingPhotoLibraryItemDao.Properties.Task_id.eq(groupId))
            if (groups != null) {
                it.where(RoutingPhotoLibraryItemDao.Properties.Md5.`in`(groups))
            }
            it.buildDelete()
        }
        // Runs as one delete statement, and entities already loaded stay in the session cache.
        deleteQuery.executeDeleteWithoutDetachingEntities()
    }

    /**
     * The flag test is the inverse of the argument: synced true selects rows whose sync_flag is
     * false. So findItemsByTaskId returns unflagged rows and findItemsByIssueId returns flagged
     * ones.
     */
    private fun queryItems(groupId: Long, synced: Boolean): MutableList<RoutingPhotoLibraryItem> {
        val itemQueryBuilder = itemDao.queryBuilder()
            .where(RoutingPhotoLibraryItemDao.Properties.Task_id.eq(groupId))
            .where(RoutingPhotoLibraryItemDao.Properties.Sync_flag.eq(!synced))
        return itemQueryBuilder.list()
    }

    override fun findItemsByTaskId(groupId: Long): MutableList<RoutingPhotoLibraryItem> {
        return queryItems(groupId, true)
    }

    override fun findItemsByIssueId(groupId: Long): MutableList<RoutingPhotoLibraryItem> {
        return queryItems(groupId, false)
    }

    override fun updateItemPath(groupId: Long, md5: String) {
        val item = RoutingPhotoLibraryItem()
        item.task_id = groupId
        item.md5 = md5
        item.sync_flag = false
        item.create_at = ServerTimeHelper.getCalibratedTimeMillis()
        // create_at comes from the calibrated server clock, and findItemById sorts on it to pick
        // the newest row.
        itemDao.insertOrReplace(item)
    }

    /**
     * Among this group's unflagged rows, picks the one with the greatest create_at, or returns
     * null when there are none.
     */
    override fun findItemById(groupId: Long): RoutingPhotoLibraryItem? {
        val itemQueryBuilder = itemDao.queryBuilder()
            .where(RoutingPhotoLibraryItemDao.Properties.Task_id.eq(groupId))
            .where(RoutingPhotoLibraryItemDao.Properties.Sync_flag.eq(false))
        return itemQueryBuilder
            .orderDesc(RoutingPhotoLibraryItemDao.Properties.Create_at)
            .list()
            .firstOrNull()
    }

    /**
     * Counts only rows that deleteItems has flagged, while countItemsByTaskId below counts every
     * row of the group regardless of flag.
     */
    override fun countItemsByGroupId(groupId: Long): Long {
        val itemQueryBuilder = itemDao.queryBuilder()
            .where(RoutingPhotoLibraryItemDao.Properties.Task_id.eq(groupId))
            .where(RoutingPhotoLibraryItemDao.Properties.Sync_flag.eq(true))
        return itemQueryBuilder.count()
    }

    override fun countItemsByTaskId(groupId: Long): Long {
        val itemQueryBuilder = itemDao.queryBuilder()
            .where(RoutingPhotoLibraryItemDao.Properties.Task_id.eq(groupId))
        return itemQueryBuilder.count()
    }

    /**
     * Marks rather than deletes: rows with any of the given md5s, in any group, get sync_flag true
     * and are written back in one transaction.
     */
    override fun deleteItems(md5s: List<String>) {
        val itemQueryBuilder = itemDao.queryBuilder()
            .where(RoutingPhotoLibraryItemDao.Properties.Md5.`in`(md5s))
        val items = itemQueryBuilder.list()
        for (item in items) {
            item.sync_flag = true
        }
        itemDao.insertOrReplaceInTx(items)
    }
}
