/*
 * Keeps per-task photo classification rows (md5, category, create time, sync_flag) in the user
 * database and serves queries over them as an ARouter service. sync_flag splits the rows into two
 * groups. savePhotoCategory writes false, deletePhotoClassifyInfos flips matching rows to true
 * instead of removing them, and the list and count methods each pick one group. updatePhotoUuids
 * is the only method that actually deletes rows.
 */
package cn.nordalix.assessment.biz.service

import android.content.Context
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.AssessmentPhotoClassifyInfoDao
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentPhotoClassifyInfo
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.helper.ServerTimeHelper
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/assessment/service/photo_library")
class PhotoLibraryServiceImpl : PhotoLibraryService {

    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    private fun getPhotoClassifyInfoDao(): AssessmentPhotoClassifyInfoDao {
        return UserDatabase.getInstance().getDaoSession().getAssessmentPhotoClassifyInfoDao()
    }

    /**
     * The group is chosen by inverting the flag: isLibraryPhoto true returns rows with sync_flag
     * false, and false returns rows with sync_flag true.
     */
    private fun getPhotoClassifyInfoList(taskId: Long, isLibraryPhoto: Boolean): MutableList<AssessmentPhotoClassifyInfo> {
        val queryBuilder = getPhotoClassifyInfoDao().queryBuilder()
        queryBuilder.where(AssessmentPhotoClassifyInfoDao.Properties.Task_id.eq(taskId))
        queryBuilder.where(AssessmentPhotoClassifyInfoDao.Properties.Sync_flag.eq(!isLibraryPhoto))
        return queryBuilder.list()
    }

    /**
     * Counts the same rows that listPhotoClassifyInfos returns, those whose sync_flag is true.
     */
    override fun countUnuploadedPhotos(taskId: Long): Long {
        return getPhotoClassifyInfoDao().queryBuilder()
                .where(AssessmentPhotoClassifyInfoDao.Properties.Task_id.eq(taskId))
                .where(AssessmentPhotoClassifyInfoDao.Properties.Sync_flag.eq(true))
                .count()
    }

    override fun listPhotoClassifyInfos(taskId: Long): MutableList<AssessmentPhotoClassifyInfo> {
        return getPhotoClassifyInfoList(taskId, false)
    }

    /**
     * Hard-deletes rows of the task. With a null list every row of the task goes; otherwise only
     * rows whose md5 is in the list are removed. executeDeleteWithoutDetachingEntities leaves any
     * already loaded entities in the DAO cache.
     */
    override fun updatePhotoUuids(taskId: Long, photoUuids: List<String>?) {
        val delQueryBuilder = getPhotoClassifyInfoDao().queryBuilder()
        delQueryBuilder.where(AssessmentPhotoClassifyInfoDao.Properties.Task_id.eq(taskId))
        photoUuids?.let {
            delQueryBuilder.where(AssessmentPhotoClassifyInfoDao.Properties.Md5.`in`(it))
        }
        delQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
    }

    override fun findPhotoClassifyInfosByTask(taskId: Long): List<AssessmentPhotoClassifyInfo> {
        return getPhotoClassifyInfoList(taskId, true)
    }

    /**
     * Matching rows are kept and only flagged with sync_flag true. They therefore move out of
     * findPhotoClassifyInfosByTask and getPhotoClassifyInfo and into listPhotoClassifyInfos and
     * countUnuploadedPhotos.
     */
    override fun deletePhotoClassifyInfos(md5s: List<String>) {
        val queryBuilder = getPhotoClassifyInfoDao().queryBuilder()
        queryBuilder.where(AssessmentPhotoClassifyInfoDao.Properties.Md5.`in`(md5s))
        val photoClassifyInfos = queryBuilder.list()
        photoClassifyInfos.forEach { photoClassifyInfo ->
            photoClassifyInfo.sync_flag = true
        }
        getPhotoClassifyInfoDao().insertOrReplaceInTx(photoClassifyInfos)
    }

    override fun listPhotoInfosByUuids(md5s: List<String>): List<AssessmentPhotoClassifyInfo> {
        val queryBuilder = getPhotoClassifyInfoDao().queryBuilder()
        queryBuilder.where(AssessmentPhotoClassifyInfoDao.Properties.Md5.`in`(md5s))

        return queryBuilder.list()
    }

    /**
     * A null category leaves the three category fields unset, so listPhotosByPath with an empty
     * key will later find the row. create_at comes from calibrated server time, and
     * getPhotoClassifyInfo orders by it.
     */
    override fun savePhotoCategory(taskId: Long, md5: String, category: Category?) {
        val info = AssessmentPhotoClassifyInfo()
        info.task_id = taskId
        info.md5 = md5
        category?.let {
            info.category_cls = it.cls
            info.category_key = it.key
            info.category_path = it.path
        }
        info.create_at = ServerTimeHelper.getCalibratedTimeMillis()
        info.sync_flag = false
        getPhotoClassifyInfoDao().insertOrReplaceInTx(info)
    }

    override fun countPhotosByTask(taskId: Long): Long {
        return getPhotoClassifyInfoDao().queryBuilder()
                .where(AssessmentPhotoClassifyInfoDao.Properties.Task_id.eq(taskId))
                .count()
    }

    override fun listPhotosByPath(taskId: Long, categoryKey: String): List<AssessmentPhotoClassifyInfo> {
        val queryBuilder = getPhotoClassifyInfoDao().queryBuilder()
        queryBuilder.where(AssessmentPhotoClassifyInfoDao.Properties.Task_id.eq(taskId))
        // An empty key matches only rows whose category_key is null, not rows of every category.
        if (!TextUtils.isEmpty(categoryKey)) {
            queryBuilder.where(AssessmentPhotoClassifyInfoDao.Properties.Category_key.eq(categoryKey))
        } else {
            queryBuilder.where(AssessmentPhotoClassifyInfoDao.Properties.Category_key.isNull())
        }
        return queryBuilder.list()
    }

    /**
     * Returns the newest sync_flag false row of the task by create_at, or null when none exists.
     */
    override fun getPhotoClassifyInfo(taskId: Long): AssessmentPhotoClassifyInfo? {
        val queryBuilder = getPhotoClassifyInfoDao().queryBuilder()
        queryBuilder.where(AssessmentPhotoClassifyInfoDao.Properties.Task_id.eq(taskId))
        queryBuilder.where(AssessmentPhotoClassifyInfoDao.Properties.Sync_flag.eq(false))
        val photoClassifyInfos = queryBuilder.orderDesc(AssessmentPhotoClassifyInfoDao.Properties.Create_at).list()
        return photoClassifyInfos.getOrNull(0)
    }
}
