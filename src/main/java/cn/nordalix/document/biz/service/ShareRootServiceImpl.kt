/*
 * Stores the share roots of each project, keyed by Belong_project_id. saveShareRoots replaces the
 * stored roots for a project. When the new list differs from the stored one, it also hands the old
 * roots to saveFileList and the new roots to deleteFiles, and removes the "D01" HTTP port entry
 * for the project. Both services are resolved lazily from ARouter on first use.
 */
package cn.nordalix.document.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.DocumentShareRootDao
import cn.nordalix.brirevio.db.dataobject.document.DocumentShareRoot
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.util.common.CollectionUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/document/service/share_root")
class ShareRootServiceImpl : ShareRootService {
    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun getShareRoots(projectId: Long): MutableList<DocumentShareRoot> {
        return documentShareRootDao.queryBuilder()
                .where(DocumentShareRootDao.Properties.Belong_project_id.eq(projectId))
                .list()
    }

    override fun saveShareRoots(projectId: Long, rootList: MutableList<DocumentShareRoot>) {
        val oldShareRootList = getShareRoots(projectId)
        // CollectionUtil.containsSameElements decides whether the roots changed. For old [A, B]
        // and new [B, C], the file-service calls and the port removal run.
        if (!CollectionUtil.containsSameElements(oldShareRootList, rootList)) {
            documentFileService.saveFileList(oldShareRootList)
            documentFileService.deleteFiles(rootList)

            httpPortService.deleteHttpPort("D01", projectId.toString())
        }
        // The replacement always happens, even when nothing changed. The old rows are deleted and
        // the new ones inserted in two separate transactions.
        documentShareRootDao.deleteInTx(oldShareRootList)
        documentShareRootDao.insertOrReplaceInTx(rootList)
    }

    private val documentShareRootDao: DocumentShareRootDao
        get() = UserDatabase.getInstance().daoSession.documentShareRootDao

    private val documentFileService: DocumentFileService by lazy {
        ARouter.getInstance().navigation(DocumentFileService::class.java) as DocumentFileService
    }

    private val httpPortService: HttpPortService by lazy {
        ARouter.getInstance().navigation(HttpPortService::class.java) as HttpPortService
    }
}
