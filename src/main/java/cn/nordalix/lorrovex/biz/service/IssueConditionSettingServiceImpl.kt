/*
 * Keeps the condition settings table: reads the active rows of one project and replaces the whole
 * table with a new list.
 */
package cn.nordalix.lorrovex.biz.service

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.NodeConditionSettingDao
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeConditionSetting

import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/service/issue/condition_setting")
class IssueConditionSettingServiceImpl : IssueConditionSettingService {
    override fun getConditionSettings(projectId: Long): MutableList<NodeConditionSetting> {
        val queryBuilder = nodeConditionSettingDao.queryBuilder()
        queryBuilder.where(NodeConditionSettingDao.Properties.Project_id.eq(projectId))
        // Only rows with Status 1 are returned. Other rows stay stored but are not returned by
        // this query.
        queryBuilder.where(NodeConditionSettingDao.Properties.Status.eq(1))
        return queryBuilder.build().list()
    }

    override fun saveConditionSettings(list: MutableList<NodeConditionSetting>?) {
        // deleteAll clears the rows of every project, not just one. A null or empty list leaves
        // the table empty.
        nodeConditionSettingDao.deleteAll()
        if (list != null && list.isNotEmpty()) {
            nodeConditionSettingDao.insertOrReplaceInTx(list)
        }
    }

    override fun init(context: Context) {
    }

    private val nodeConditionSettingDao
        get() = UserDatabase.getInstance().getDaoSession().nodeConditionSettingDao
}
