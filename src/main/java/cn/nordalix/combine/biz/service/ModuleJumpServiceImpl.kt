/*
 * Records each navigation to a module as a timestamped row and reads those rows back by time
 * range. Every call reaches the jump table afresh through the user database's session.
 */
package cn.nordalix.combine.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.CombineModuleJumpDao
import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleJump
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/combine/service/module/jump")
class ModuleJumpServiceImpl : ModuleJumpService {

    private fun getJumpDao(): CombineModuleJumpDao {
        return UserDatabase.getInstance().daoSession.combineModuleJumpDao
    }

    override fun jumpToModule(appModule: CombineModule, event: String) {
        val moduleJump = CombineModuleJump()
        moduleJump.event = event
        moduleJump.to_app_id = appModule.app_id
        moduleJump.to_app_name = appModule.app_name
        // Wall-clock milliseconds; queryJumpModules filters on this same value, so callers must
        // pass millisecond bounds.
        moduleJump.create_at = System.currentTimeMillis()
        getJumpDao().insert(moduleJump)
    }

    override fun getLastJumpModuleId(): Long? {
        val queryBuilder = getJumpDao().queryBuilder()
        queryBuilder.orderAsc(CombineModuleJumpDao.Properties.Create_at)
        val moduleJumpList = queryBuilder.list()
        return if (moduleJumpList.isNotEmpty()) {
            moduleJumpList.first().create_at
        } else null
    }

    override fun queryJumpModules(startTime: Long, endTime: Long): MutableList<CombineModuleJump> {
        val queryBuilder = getJumpDao().queryBuilder()
        // BETWEEN includes both ends, so bounds 1000 and 2000 also return rows stamped exactly
        // 1000 or 2000. No ordering is applied to the result.
        queryBuilder.where(CombineModuleJumpDao.Properties.Create_at.between(startTime, endTime))
        return queryBuilder.list()
    }

    override fun init(context: Context) {

    }

}
