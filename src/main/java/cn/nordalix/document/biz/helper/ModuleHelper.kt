/*
 * Sets up the document HTTP service and startup work when the module is entered, and on exit stops
 * two sync jobs and hands the project id back as the activity result.
 */
package cn.nordalix.document.biz.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.name.CombineNameHelper
import app.name.UserSession
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.document.biz.sync.api.DocumentHttpService
import startup.AppInitializer

/**
 * description: 模块入口辅助类
 */

object ModuleHelper {

    fun init(context: Context) {

        // 初始化 文档 服务
        val companyName = CombineNameHelper.getEnterpriseName()
        val userToken = UserSession.getInstance().token
        DocumentHttpService.init(companyName, userToken)

        // Given the application context rather than the passed context itself.
        AppInitializer.preInit(context.applicationContext)
    }

    /**
     * 模块出口
     */
    fun moduleOut(activity: Activity, projectId: Long?) {
        // Connect to the sync service and stop syncs 4 and 5
        SyncConnection.runInSyncService(activity) { it: SyncConnection ->
            it.stopSync(4)
            it.stopSync(5)
        }
        // Only sets the result; the activity is not finished here, and projectId may be null.
        val intent = Intent()
        intent.putExtra("PROJECT_ID", projectId)
        activity.setResult(Activity.RESULT_OK, intent)
    }

}
