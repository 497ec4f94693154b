/*
 * Gets module data through services that ARouter supplies: the source id of the user's current
 * combined module, and the job class info that the issue helpers read. Each call fetches the
 * service again, and the object keeps no state.
 */
package cn.nordalix.collaboration.biz.helper

import app.base2.DefaultValues
import app.setting.SettingManager
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.collaboration.biz.service.JobClsInfoService
import com.alibaba.android.arouter.launcher.ARouter

object CollaborationModuleHelper {
    /**
     * 获取当前模块的 source id
     */
    fun getCurrentSourceId(): Long {
        val moduleService = ARouter.getInstance().navigation(ModuleService::class.java)
        // The result stays DefaultValues.LONG_INVALID_NUMBER when no combined module matches the
        // current module app id.
        var sourceId: Long = DefaultValues.LONG_INVALID_NUMBER
        val moduleId = SettingManager.getInstance().getUserCurrModuleAppId()
        val combineModule = moduleService.getCombineModuleById(moduleId.toLong())
        if (combineModule != null) {
            sourceId = combineModule.source_id.toLong()
        }
        return sourceId
    }

    fun getJobClsInfo(jobClsId: Long): CollaborationJobClsInfo? {
        val jobClsInfoService = ARouter.getInstance().navigation(JobClsInfoService::class.java)
        return jobClsInfoService.getJobClsInfo(jobClsId)
    }
}
