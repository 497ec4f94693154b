/*
 * Stores and reads job class info rows in the user database through its DAO, and is registered as
 * a routed service; saveJobClsInfo writes the row that getJobClsInfo later finds by id.
 */
package cn.nordalix.collaboration.biz.service

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.CollaborationJobClsInfoDao
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo

import app.db.UserDatabase

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/collaboration/service/job_cls_info")
class JobClsInfoServiceImpl : JobClsInfoService {

    override fun init(context: Context?) {

    }

    /**
     * Resolved again from the database singleton on every access rather than held in a field.
     */
    private val jobClsInfoDao: CollaborationJobClsInfoDao
        get() = UserDatabase.getInstance().getDaoSession().collaborationJobClsInfoDao

    override fun saveJobClsInfo(jobClsInfo: CollaborationJobClsInfo) {
        jobClsInfoDao.insertOrReplaceInTx(jobClsInfo)
    }

    override fun getJobClsInfo(id: Long): CollaborationJobClsInfo? {
        val query = jobClsInfoDao.queryBuilder().apply {
            where(CollaborationJobClsInfoDao.Properties.Id.eq(id))
        }
        return query.list().getOrNull(0)
    }
}
