/*
 * Looks up project settings, stores them, and hands setting file URLs to the download service.
 * findProjectSetting tries a task-scoped id first and falls back to the project-scoped id.
 * saveSettingsMap writes nothing itself. It passes the URL map, a fixed media directory and a
 * matching log descriptor to the FileDownloadService that ARouter resolves.
 */
package cn.nordalix.brirevio.service.base.setting

import android.content.Context

import app.base2.BaseApplication

import app.db.UserDatabase

import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.ProjectSettingV2Dao
import cn.nordalix.brirevio.db.dataobject.common.ProjectSettingV2
import cn.nordalix.brirevio.service.file.FileDownloadService

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/common/service/project/setting")
class ProjectSettingServiceImpl : ProjectSettingService {

    private val projectSettingV2Dao: ProjectSettingV2Dao
        get() = UserDatabase.getInstance().daoSession.projectSettingV2Dao

    override fun init(context: Context) {}

    override fun findProjectSetting(key: String, projectId: Long, taskId: Long?): ProjectSettingV2? {
        // A task-level setting takes precedence over the project-level one
        if (null != taskId) {
            val id = ProjectSettingV2.buildTaskId(key, taskId)
            // A found task row is loaded twice. A missing task row falls through to the project
            // id, so it behaves the same as a null taskId.
            if (projectSettingV2Dao.load(id) != null) {
                return projectSettingV2Dao.load(id)
            }
        }
        // Null when the project-level row is also absent.
        val id = ProjectSettingV2.buildProjectId(key, projectId)
        return projectSettingV2Dao.load(id)
    }


    override fun saveSettingsMap(urlMap: Map<String, String>) {
        if (urlMap.isEmpty()) return
        // The keys become the URL list, and the whole map is passed along with it.
        val urlList = ArrayList(urlMap.keys)
        val appContext = BaseApplication.getAppContext()
        // These directory arguments match the ones given to FileDownloadLogBO below, so the log
        // describes the same directory.
        val downloadDir = FileDirUtil.getMediaDir(appContext, "yanfang", 6, 1)
        val downloadLogBO = FileDownloadLogBO(downloadDir, "yanfang", 6, 1)
        val service = ARouter.getInstance().navigation<FileDownloadService>(FileDownloadService::class.java)
        service.saveLogsWithUrls(urlList, downloadLogBO, urlMap)
    }

    /**
     * Rows whose keys match stored ones replace them, all in one transaction.
     */
    override fun saveProjectSettings(list: MutableList<ProjectSettingV2>) {
        projectSettingV2Dao.insertOrReplaceInTx(list)
    }
}
