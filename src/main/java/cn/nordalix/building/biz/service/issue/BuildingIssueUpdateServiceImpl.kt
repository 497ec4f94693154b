/*
 * Backs a routed issue service that reads building issue logs and issues from the user database
 * and decides when to stop the current automatic sync plan. The two DAO properties look up the
 * session from the UserDatabase singleton on each access instead of holding one. updateIssues
 * takes the pending sync logs from the routed sync service and counts the distinct issues among
 * them. It compares that count with a target that depends on whether the app runs inside the
 * combined app.
 */
package cn.nordalix.building.biz.service.issue

import android.content.Context
import app.base2.BaseApplication
import cn.nordalix.brirevio.db.dataobject.BuildingIssueDao
import cn.nordalix.brirevio.db.dataobject.BuildingIssueLogDao
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.bizsync.util.SyncConnection
import app.db.QueryUtils
import app.db.UserDatabase
import app.helper.TaskTypeHelper
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import app.setting.SettingManager
import synctarget.SyncTargetHelper

/**
 * 问题查询相关接口
 */
@Route(path = "/building/service/issue/update")
class BuildingIssueUpdateServiceImpl : BuildingIssueUpdateService {

    /**
     * Resolved once through ARouter when the service is constructed, then reused by every
     * updateIssues call.
     */
    private val syncService: BuildingIssueSyncService = ARouter.getInstance().navigation(BuildingIssueSyncService::class.java)

    /**
     * The getter re-reads the singleton's session each time, so queries always hit whichever user
     * database is current.
     */
    private val buildingIssueDao: BuildingIssueDao
        get() = UserDatabase.getInstance().daoSession.buildingIssueDao
    private val buildingIssueLogDao: BuildingIssueLogDao
        get() = UserDatabase.getInstance().daoSession.buildingIssueLogDao

    override fun init(context: Context) { }

    /**
     * Returns log rows, not issues: every BuildingIssueLog whose issue_uuid equals the given uuid.
     */
    override fun getIssueByUuid(issueUuid: String): MutableList<BuildingIssueLog> {
        val qb = buildingIssueLogDao.queryBuilder()
        qb.where(BuildingIssueLogDao.Properties.Issue_uuid.eq(issueUuid))
        return qb.build().list()
    }

    override fun updateIssues() {
        val isSole = CombineAppHelper.isInCombineApp(BaseApplication.getAppContext())
        val issueList: List<BuildingIssueLog> = syncService.getPendingSyncs()
        // Logs are grouped by issue, so several logs for one issue count once; e.g. five logs
        // spread over two issues give currCount 2.
        val groupByIssue: Map<String, List<BuildingIssueLog>> = issueList.groupBy { it.issue_uuid }
        val currCount: Int = groupByIssue.keys.size//当前issue列表的总数
        // Inside the combined app the target is the auto-sync issue number set for the user's
        // current module; otherwise SyncTargetHelper supplies it.
        val targetCount = if (isSole) SettingManager.getInstance().getAutoSyncIssueNum(
                SettingManager.getInstance().userCurrModuleAppName
        ) else SyncTargetHelper.getTargetCount()
        Logger.debug("control:target_$targetCount current_$currCount")

        // Reaching the target exactly also triggers cancellation; below the target nothing
        // happens.
        if (currCount >= targetCount) {
            val taskType = TaskTypeHelper.getModeIndex()
            SyncConnection.runInSyncService(BaseApplication.getAppContext()

            ) { binder -> binder.cancelPlan(taskType) }
        }


    }

    override fun updateIssueList(uuids: MutableList<String>): MutableList<BuildingIssue> {
        val buildingIssues: MutableList<BuildingIssue> = mutableListOf()
        // The uuids are split into batches, and each batch is queried with an IN clause; matches
        // are appended in batch order.
        val batchList: List<List<String>> = QueryUtils.partitionList(uuids)
        batchList.forEach {
            val issueQb = buildingIssueDao.queryBuilder()
            issueQb.where(BuildingIssueDao.Properties.Uuid.`in`(it))
            buildingIssues.addAll(issueQb.list())
        }
        return buildingIssues
    }
}
