package cn.nordalix.bizsync.biz

import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.bizsync.entity.SyncRow
import cn.nordalix.bizsync.util.SyncDebugLog
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask
import constant.SyncConstant

/**
 * 扩展工程待办的动态同步
 */
@Route(path = "/bizsync/sync/todo")
class SyncTodoDynamicService : SyncBizService {
    private lateinit var process: SyncProcess
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun startSync(config: SyncServiceArgs) {
        process = Process(this.context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() {
        process.cancel()
    }

    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)

        override fun execute(task: SyncTask) {
            initialize(task)
            markRunning()
            // The team id is needed because the category row is keyed by it.
            val teamId: Long? = teamService.currentTeam?.id
            if (teamId == null) {
                val x = BizException("E203", Exception("Find group failed"))
                handleError(currentRow, x)
                return

            }

            /*
             * get project ids involved in syncing
             */
            val row = currentRow
            val rowBundle = row.rowBundle
            val projectIds = QueryUtils.parseLongIds(rowBundle.getString("gongcheng_PROJECT_ID"))
            // If the category list is missing, an empty list is used, which gives a category row
            // with no ids.
            val typeIds = rowBundle.getIntegerArrayList("gongcheng_CATEGORY_CLS") ?: listOf<Int>()

            /*
             * add normal rows
             */
            val addedRows = ArrayList<SyncRow>()

            // LinkedHashSet drops duplicates but keeps the first order seen. For example, ids 5,
            // 3, 5 give rows "5" and "3".
            val idSet: MutableSet<Long> = LinkedHashSet()
            idSet.addAll(projectIds!!)

            val tSet: MutableSet<Int> = LinkedHashSet()
            tSet.addAll(typeIds)

            // Each project gets a common-module row that runs the area_and_user service and
            // carries its id as PROJECT_ID.
            for (projectId in idSet) {
                val addRow = SyncRow(projectId.toString())
                val addRowBundle = Bundle()
                addRowBundle.putLong("PROJECT_ID", projectId)
                addRow.rowBundle = addRowBundle
                addRow.serviceNames = mutableListOf("/bizsync/sync/common/area_and_user")
                addRow.moduleName = "common"
                addRow.weight = SyncConstant.COMMON_PROJECT_SYNC_PRIORITY
                addedRows.add(addRow)
            }

            // There is a single team row. The deduplicated types are copied into an ArrayList
            // because putIntegerArrayList takes an ArrayList.
            val bRow = SyncRow(teamId.toString())
            val addRowBundle = Bundle()
            val a = ArrayList<Int>()
            a.addAll(tSet)
            addRowBundle.putIntegerArrayList("CATEGORY_CLSES", a)
            bRow.rowBundle = addRowBundle
            bRow.serviceNames = mutableListOf("/bizsync/sync/category_cls")
            bRow.weight = SyncConstant.CATEGORY_SYNC_PRIORITY
            addedRows.add(bRow)

            for (projectId in idSet) {
                val addRow = SyncRow(projectId.toString())
                val addRowBundle = Bundle()
                addRowBundle.putLong("PROJECT_ID", projectId!!)
                addRow.rowBundle = addRowBundle
                addRow.serviceNames = mutableListOf("/building/sync/todo/relevant")
                addRow.moduleName = "gongcheng"
                addRow.weight = SyncConstant.TODO_RELEVANT_SYNC_PRIORITY
                addedRows.add(addRow)
            }

            run {
                val addRow = SyncRow("common")
                addRow.moduleName = "common"
                // This common-module row runs only the download service, and both resource targets
                // are null.
                addRow.serviceNames = listOf("/bizsync/sync/resource/download")
                addRow.weight = SyncConstant.COMMON_RESOURCE_DOWNLOAD_PRIORITY
                addRow.resourceTarget1 = null
                addRow.resourceTarget2 = null
                addedRows.add(addRow)
            }

            run {
                val addRow = SyncRow("gongcheng")
                addRow.moduleName = "gongcheng"
                val serviceNames = ArrayList<String>()
                serviceNames.add("/bizsync/sync/resource/download")
                serviceNames.add("/bizsync/sync/resource/upload")
                addRow.serviceNames = serviceNames
                // This row runs download and then upload, and its weight is the sum of the two
                // resource priorities.
                addRow.weight = SyncConstant.COMMON_RESOURCE_UPLOAD_PRIORITY + SyncConstant.COMMON_RESOURCE_DOWNLOAD_PRIORITY
                addRow.resourceTarget1 = null
                addRow.resourceTarget2 = null
                addedRows.add(addRow)
            }

            // The new rows are appended after the existing plan rows, in the order they were
            // built.
            plan.rows.addAll(addedRows)
            SyncDebugLog.logPlan(plan)

            advance { }
        }
    }

}
