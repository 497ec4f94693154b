/*
 * Handles issue follow-up work: it reads one issue's log rows, loads issues by uuid in batches,
 * and starts a sync once enough unsynced issues pile up. Collaborating services are resolved
 * through ARouter when an instance is built. The two DAOs are fetched again from the user database
 * session on every access. The sync trigger compares the number of distinct issue uuids among
 * unsynced records with a threshold stored per module.
 */
package cn.nordalix.house.biz.service.issue

import android.content.Context
import app.base2.BaseApplication
import cn.nordalix.brirevio.db.dataobject.HouseIssueDao
import cn.nordalix.brirevio.db.dataobject.HouseIssueLogDao
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.house.biz.service.task.TaskService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils
import app.db.UserDatabase
import app.setting.SettingManager

@Route(path = "/house/service/issue/update")
class IssueUpdateServiceImpl : IssueUpdateService {

    private val issueSyncService: IssueSyncService =
        ARouter.getInstance().navigation(IssueSyncService::class.java) as IssueSyncService
    private val issueSearchService: IssueSearchService =
        ARouter.getInstance().navigation(IssueSearchService::class.java) as IssueSearchService
    private val fileResourceService: FileResourceService =
        ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService
    private val taskService: TaskService =
        ARouter.getInstance().navigation(TaskService::class.java) as TaskService
    private val areaBaseService: AreaBaseService =
        ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService

    /**
     * This is a getter, not a cached field, so every use goes through whatever
     * UserDatabase.getInstance() returns at that moment.
     */
    private val houseIssueDao: HouseIssueDao
        get() = UserDatabase.getInstance().daoSession.houseIssueDao

    private val houseIssueLogDao: HouseIssueLogDao
        get() = UserDatabase.getInstance().daoSession.houseIssueLogDao

    override fun init(context: Context) {}

    override fun getUpdatedIssues(issueUuid: String): MutableList<HouseIssueLog> {
        // Clearing the DAO's identity scope first makes the query build fresh entities from the
        // stored rows instead of handing back objects cached earlier.
        houseIssueLogDao.detachAll()
        val qb = houseIssueLogDao.queryBuilder()
        qb.where(HouseIssueLogDao.Properties.Issue_uuid.eq(issueUuid))
        return qb.build().list()
    }

    /**
     * The records are grouped by issue_uuid, so the count is distinct issues, not records. For
     * example, five records for uuids A, A, B, C, C give a count of 3, which starts a sync when
     * the module setting is 3.
     */
    override fun runAutoSyncAfterUpdateIssue() {
        val houseIssues = issueSyncService.unsyncedIssues
        // 把问题备注按issue_uuid分组
        val groupIssues = houseIssues.groupBy { it.issue_uuid }

        val count = groupIssues.keys.size
        val autoSyncCount = SettingManager.getInstance().getAutoSyncIssueNum(SettingManager.getInstance().userCurrModuleAppName)
        // Because the test is >=, a setting of 0 or below starts a sync on every call, even when
        // nothing is unsynced.
        if (count >= autoSyncCount) {
            // 自动同步
            SyncConnection.runInSyncService(BaseApplication.getAppContext()) { it.cancelPlan(0) }
        }
    }

    /**
     * This method only reads. It loads the issues whose uuid is in the list and changes nothing.
     */
    override fun applyUpdates(issueUuids: MutableList<String>): List<HouseIssue> {
        val houseIssues = mutableListOf<HouseIssue>()
        // The uuids are split into sub-lists and each one runs its own IN query. Results are
        // appended in sub-list order. Unlike getUpdatedIssues, nothing is detached first.
        val partitionList = QueryUtils.partitionList(issueUuids)
        partitionList.forEach {
            val qb = houseIssueDao.queryBuilder()
            qb.where(HouseIssueDao.Properties.Uuid.`in`(it))
            houseIssues.addAll(qb.list())
        }
        return houseIssues
    }

}
