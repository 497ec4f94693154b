/*
 * Keeps one task config row in the local database and uses its edit deadline to decide whether a
 * task can still be edited. saveTaskConfig clears the table before inserting, so the first row
 * that findTaskConfig reads is the current config.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.OwnerTaskConfigDao
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskConfig
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/app_config")
class AppConfigServiceImpl : AppConfigService{

    private fun getTaskConfigDao(): OwnerTaskConfigDao {
        return UserDatabase.getInstance().daoSession.getOwnerTaskConfigDao()
    }

    override fun init(context: Context) {
    }

    override fun checkTaskConfigEnabled(taskInfo: OwnerTask): Boolean {
        findTaskConfig()?.apply {
            // The task's age is compared in milliseconds. For example, a task created at 1000 with
            // a deadline of 500 has age 600 at time 1600, which reaches the limit, so editing is
            // off. With no config row, the method returns true.
            if (System.currentTimeMillis() - taskInfo.create_at >= this.edit_deadline) {
                return false
            }
        }
        return true
    }

    fun findTaskConfig(): OwnerTaskConfig? {
        val list = getTaskConfigDao().loadAll()
        list?.apply {
            return getOrNull(0)
        }
        return null
    }

    override fun saveTaskConfig(taskConfig: OwnerTaskConfig) {
        getTaskConfigDao().deleteAll()
        getTaskConfigDao().insertOrReplaceInTx(taskConfig)
    }

}
