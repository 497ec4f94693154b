/*
 * Builds the SyncPlan objects that the sync modules run. Most create methods start a plan with a
 * fixed numeric plan id and the current user id from UserSession, name it through getPlanName, and
 * fill it with SyncRow entries. Each row carries a key, an ordered list of service route paths, a
 * weight, a module name, resource targets and a Bundle of parameters. A weight is usually the sum
 * of the priority aliases of the services the row lists. In multi-task plans, only the first row
 * adds the shared "/bizsync/sync/common" service. The object keeps no mutable state of its own, so
 * every call builds its lists and bundles from its arguments plus session values read at that
 * moment.
 */
package cn.nordalix.bizsync.util

import android.os.Bundle
import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.entity.SyncRow
import cn.nordalix.bizsync.entity.SyncScheduledConfig

import app.name.UserSession
import constant.SyncConstant
import app.setting.SettingManager

object SyncPlanFactory {

    // 各同步服务的权重
    private val PROJECT_SYNC_PRIORITY = SyncConstant.PROJECT_SYNC_PRIORITY
    /**
     * Row weights below are mostly sums of these aliases, one term per listed service. The
     * exceptions are noted at the rows concerned, so a new service added to a row usually needs
     * its matching term added to that row's weight.
     */
    private val COMMON_PRIORITY = SyncConstant.COMMON_PRIORITY
    private val DATA_MIGRATION_PRIORITY = SyncConstant.DATA_MIGRATION_PRIORITY
    private val COMMON_RESOURCE_DOWNLOAD_PRIORITY = SyncConstant.COMMON_RESOURCE_DOWNLOAD_PRIORITY
    private val COMMON_RESOURCE_UPLOAD_PRIORITY = SyncConstant.COMMON_RESOURCE_UPLOAD_PRIORITY
    private val TODO_COMMON_SYNC_PRIORITY = SyncConstant.TODO_COMMON_SYNC_PRIORITY
    private val BUILDING_COMMON_PRIORITY = SyncConstant.BUILDING_COMMON_PRIORITY
    private val COMMON_ISSUE_PRIORITY = SyncConstant.COMMON_ISSUE_PRIORITY
    private val TODO_SYNC_PRIORITY = SyncConstant.TODO_SYNC_PRIORITY
    private val COMMON_TASK_END_PRIORITY = SyncConstant.COMMON_TASK_END_PRIORITY
    private val SAFETY_COMMON_PRIORITY = SyncConstant.SAFETY_COMMON_PRIORITY
    private val SAFETY_TASK_END_PRIORITY = SyncConstant.SAFETY_TASK_END_PRIORITY
    private val HOUSE_COMMON_PRIORITY = SyncConstant.HOUSE_COMMON_PRIORITY
    private val HOUSE_TASK_PRIORITY = SyncConstant.HOUSE_TASK_PRIORITY
    private val HOUSE_TASK_END_PRIORITY = SyncConstant.HOUSE_TASK_END_PRIORITY
    private val POLLING_SYNC_PRIORITY = SyncConstant.POLLING_SYNC_PRIORITY
    private val POLLING_SIGNATURE_SYNC_PRIORITY = SyncConstant.POLLING_SIGNATURE_SYNC_PRIORITY
    private val DOCUMENT_COMMON_SYNC_PRIORITY = SyncConstant.DOCUMENT_COMMON_SYNC_PRIORITY
    private val DOCUMENT_COMMON_RESOURCE_DOWNLOAD_PRIORITY = SyncConstant.DOCUMENT_COMMON_RESOURCE_DOWNLOAD_PRIORITY
    private val SCHEDULE_SYNC_PRIORITY = SyncConstant.SCHEDULE_SYNC_PRIORITY
    private val ACCEPTANCE_HOUSE_PRIORITY = SyncConstant.ACCEPTANCE_HOUSE_PRIORITY
    private val ACCEPTANCE_TASK_PRIORITY = SyncConstant.ACCEPTANCE_TASK_PRIORITY
    private val ACCEPTANCE_UPLOAD_PRIORITY = SyncConstant.ACCEPTANCE_UPLOAD_PRIORITY
    private val COLLABORATION_UPDATE_PRIORITY = SyncConstant.COLLABORATION_UPDATE_PRIORITY
    private val COLLABORATION_COMMON_SYNC_PRIORITY = SyncConstant.COLLABORATION_COMMON_SYNC_PRIORITY

    /**
     * Maps a numeric plan id to the display name stored on the plan. Any id without a branch here
     * gets the fallback name, so a new plan id should get a branch of its own.
     */
    private fun getPlanName(planId: Int): String {
        return when (planId) {
            0 -> "验房同步计划"
            1 -> "工程同步计划"
            2 -> "巡检同步计划"
            3 -> "待办同步计划"
            4 -> "文档同步计划"
            5 -> "文档检查更新计划"
            6 -> "进度同步计划"
            9 -> "安全检查基础数据同步计划"
            10 -> "安全检查上传记录同步计划"
            11 -> "形象进度基础数据同步计划"
            12 -> "形象进度上传记录同步计划"
            15 -> "业主验房任务同步计划"
            16 -> "业主验房问题同步计划"
            17 -> "业主验房上传同步计划"
            18 -> "业主验房下载图片同步计划"
            22 -> "图片资源同步计划"
            23 -> "数据迁移同步计划"
            24 -> "工程单任务简单同步计划"
            26 -> "协同基础数据同步计划"
            27 -> "协同上传同步计划"
            else -> "未命名计划"
        }
    }

    // 待办
    fun createTodoPlan(): SyncPlan {
        // Plan 3 has three rows, each listing a single service. The first two rows use their
        // service route as the row key.
        val plan = SyncPlan(3, UserSession.getInstance().getUserId())
        plan.name = getPlanName(3)
        val rows = ArrayList<SyncRow>()
        val projectRow = SyncRow("/bizsync/sync/project")
        projectRow.serviceNames = arrayListOf("/bizsync/sync/project")
        projectRow.weight = PROJECT_SYNC_PRIORITY
        rows.add(projectRow)
        val todoRow = SyncRow("/building/sync/todo")
        todoRow.serviceNames = arrayListOf("/building/sync/todo")
        todoRow.weight = TODO_SYNC_PRIORITY
        rows.add(todoRow)
        val commonRow = SyncRow("common")
        commonRow.serviceNames = arrayListOf("/bizsync/sync/todo")
        commonRow.weight = TODO_COMMON_SYNC_PRIORITY
        commonRow.rowBundle = Bundle()
        rows.add(commonRow)
        plan.rows = rows
        return plan
    }

    /**
     * Builds one row per house task, keyed by task id. Every row carries the ids of all tasks and
     * the set of all root category ids, so each row's services can see the whole batch. An empty
     * list gives a plan with no rows, and so no common sync either.
     */
    fun createHousePlan(tasks: List<HouseTask>, extraBundle: Bundle): SyncPlan {
        // 验房
        //   |- 每个任务一行，首行附带通用信息
        val plan = SyncPlan(0, UserSession.getInstance().getUserId())
        plan.name = getPlanName(0)
        val rows = ArrayList<SyncRow>()
        // Follows the order of the input list. The same array is put into every row's bundle
        // below.
        val taskIds = tasks.map { it.task_id }.toLongArray()
        // A HashSet, so several tasks that share a root category add that id only once.
        val categoryIds = HashSet<Long>()
        tasks.map {
            // A null or non-numeric key parses to 0, and 0 is skipped. For example, keys "12",
            // "12", null and "abc" leave the set as {12}.
            val categoryId = it.root_category_key?.toLongOrNull() ?: 0L
            if (categoryId != 0L) {
                categoryIds.add(categoryId)
            }
        }
        // The index decides the first row, which is the only row that carries the common services.
        tasks.forEachIndexed { index, task ->
            val serviceNameList = ArrayList<String>()
            var rowWeight = 0
            if (index == 0) {
                // 通用信息只在首个任务同步
                serviceNameList.add("/bizsync/sync/common")
                serviceNameList.add("/house/sync/house/common")
                // The first row also takes HOUSE_TASK_PRIORITY once per task in the batch. With 3
                // tasks it weighs COMMON + HOUSE_COMMON + 3 × HOUSE_TASK, plus the per-row terms
                // added on the next lines. The other rows weigh only those per-row terms.
                rowWeight = COMMON_PRIORITY + HOUSE_COMMON_PRIORITY + HOUSE_TASK_PRIORITY * tasks.size
            }
            serviceNameList.add("/bizsync/sync/resource/upload")
            serviceNameList.add("/bizsync/sync/resource/download")
            serviceNameList.add("/house/sync/task/end")
            // Uses += so the first row keeps the common terms set above. Every other row starts
            // from 0.
            rowWeight += COMMON_RESOURCE_UPLOAD_PRIORITY + COMMON_RESOURCE_DOWNLOAD_PRIORITY + HOUSE_TASK_END_PRIORITY

            val row = SyncRow(task.task_id.toString())
            row.serviceNames = serviceNameList
            row.weight = rowWeight
            // Bundle's copy constructor gives each row its own mapping, so the puts below never
            // write into the caller's extraBundle.
            val infoBundle = Bundle(extraBundle)
            infoBundle.putInt("CATEGORY_CLS", task.category_cls)
            // Holds all task ids, not just this row's task. This row's own id is the row key and
            // resourceTarget1.
            infoBundle.putLongArray("TASK_ID_ARRAY", taskIds)
            infoBundle.putLongArray("CATEGORY_IDS", categoryIds.toLongArray())
            infoBundle.putString("HOST", UserSession.getInstance().getServerHost())
            row.rowBundle = infoBundle
            row.resourceTarget1 = task.task_id.toString()
            row.moduleName = "yanfang"
            rows.add(row)
        }
        plan.rows = rows
        return plan
    }

    /**
     * Plan 1 has one row per building task, keyed by task id, and every row lists the same five
     * per-task services. An empty list gives no rows.
     */
    fun createBuildingTaskPlan(tasks: List<BuildingTask>, extraBundle: Bundle): SyncPlan {
        // 工程
        //   |- 工程common
        //   |- 工程A
        //   ·· 工程B
        //   ·· 工程C
        val plan = SyncPlan(1, UserSession.getInstance().getUserId())
        plan.name = getPlanName(1)
        val rows = ArrayList<SyncRow>()
        // Index-driven loop, so the first row can be recognised by i == 0.
        var i = 0
        val length = tasks.size
        while (i < length) {
            val each = tasks[i]

            val serviceNameList = ArrayList<String>()
            var rowWeight = 0
            // Only the first row prepends the common service and adds COMMON_PRIORITY. With two
            // tasks, row 0 weighs COMMON plus the five per-task terms, and row 1 weighs the five
            // terms only.
            if (i == 0) {
                // 通用信息只在首个任务同步
                serviceNameList.add("/bizsync/sync/common")
                rowWeight += COMMON_PRIORITY
            }
            // 工程A
            serviceNameList.add("/building/sync/building/common")
            serviceNameList.add("/building/sync/issue")
            serviceNameList.add("/bizsync/sync/resource/upload")
            serviceNameList.add("/bizsync/sync/resource/download")
            serviceNameList.add("/building/sync/task/end")
            // Exactly one priority term for each of the five services listed just above.
            rowWeight += BUILDING_COMMON_PRIORITY + COMMON_ISSUE_PRIORITY +
                    COMMON_RESOURCE_UPLOAD_PRIORITY + COMMON_RESOURCE_DOWNLOAD_PRIORITY + COMMON_TASK_END_PRIORITY

            val row = SyncRow(each.task_id.toString())
            row.serviceNames = serviceNameList
            row.weight = rowWeight
            // A per-row copy, so CATEGORY_CLS and HOST are added without changing extraBundle.
            val infoBundle = Bundle(extraBundle)
            infoBundle.putInt("CATEGORY_CLS", each.category_cls)
            infoBundle.putString("HOST", UserSession.getInstance().getServerHost())
            row.rowBundle = infoBundle
            row.resourceTarget1 = each.task_id.toString()
            row.moduleName = "gongcheng"
            rows.add(row)
            i++
        }
        plan.rows = rows
        return plan
    }

    /**
     * Single-task variant of the building plan under plan id 24. It has one row with the common,
     * building-common and download services, and no issue, upload or task-end services. The weight
     * sums exactly those three priorities.
     */
    fun createBuildingCommonPlan(taskId: Long, categoryCls: Int, extraBundle: Bundle): SyncPlan {
        val plan = SyncPlan(24, UserSession.getInstance().getUserId())
        plan.name = getPlanName(24)
        val rows = ArrayList<SyncRow>()

        val serviceNameList = ArrayList<String>()
        serviceNameList.add("/bizsync/sync/common")
        serviceNameList.add("/building/sync/building/common")
        serviceNameList.add("/bizsync/sync/resource/download")
        // One term per listed service, so the row weighs COMMON + BUILDING_COMMON +
        // RESOURCE_DOWNLOAD.
        val rowWeight = COMMON_PRIORITY + BUILDING_COMMON_PRIORITY + COMMON_RESOURCE_DOWNLOAD_PRIORITY
        val row = SyncRow(taskId.toString())
        row.serviceNames = serviceNameList
        row.weight = rowWeight
        val infoBundle = Bundle(extraBundle)
        infoBundle.putInt("CATEGORY_CLS", categoryCls)
        infoBundle.putString("HOST", UserSession.getInstance().getServerHost())
        row.rowBundle = infoBundle
        row.resourceTarget1 = taskId.toString()
        row.moduleName = "gongcheng"
        rows.add(row)

        plan.rows = rows
        return plan
    }

    /**
     * Plan 4 has two rows keyed by their own service routes: the document API request first, then
     * the document resource download. Each row gets a separate Bundle holding only PROJECT_ID.
     */
    fun createDocumentPlan(projectId: Long): SyncPlan {
        val plan = SyncPlan(4, UserSession.getInstance().getUserId())
        plan.name = getPlanName(4)
        val rows = ArrayList<SyncRow>()
        // 文档同步网络请求
        val row = SyncRow("/document/sync/api")
        // The run block only scopes the temporary list and bundle. The row itself is declared
        // outside so it can be added after the block.
        run {
            val serviceNameList = ArrayList<String>()
            serviceNameList.add("/document/sync/api")
            row.serviceNames = serviceNameList
            row.weight = DOCUMENT_COMMON_SYNC_PRIORITY
            val paramBundle = Bundle()
            paramBundle.putLong("PROJECT_ID", projectId)
            row.rowBundle = paramBundle
        }
        rows.add(row)

        // 文档资源同步
        val rowDocument = SyncRow("/document/sync/resource/download")
        // Same shape as the API row above, but weighted with the document download priority.
        run {
            val serviceNameList = ArrayList<String>()
            serviceNameList.add("/document/sync/resource/download")
            rowDocument.serviceNames = serviceNameList
            rowDocument.weight = DOCUMENT_COMMON_RESOURCE_DOWNLOAD_PRIORITY
            val paramBundle = Bundle()
            paramBundle.putLong("PROJECT_ID", projectId)
            rowDocument.rowBundle = paramBundle
        }
        rows.add(rowDocument)
        plan.rows = rows
        return plan
    }


    /**
     * Plan 5 adds three rows in this order: update mark, document API request, file update check.
     * Each row has its own PROJECT_ID bundle.
     */
    fun createDocumentCheckPlan(projectId: Long): SyncPlan {
        // 文档检查更新
        //   |- 更新标记
        //   |- 文档同步网络请求
        //   |- 文件更新检查

        val plan = SyncPlan(5, UserSession.getInstance().getUserId())
        plan.name = getPlanName(5)
        val rows = ArrayList<SyncRow>()
        run {
            // 更新标记
            val serviceNameList = ArrayList<String>()
            serviceNameList.add("/document/sync/check/update/mark")
            val row = SyncRow("/document/sync/check/update/mark")
            row.serviceNames = serviceNameList
            // Weight 0, so this row adds nothing to the plan's summed weight.
            row.weight = 0
            val paramBundle = Bundle()
            paramBundle.putLong("PROJECT_ID", projectId)
            row.rowBundle = paramBundle
            rows.add(row)
        }
        // 检查更新
        run {
            val serviceNameList = ArrayList<String>()
            serviceNameList.add("/document/sync/api")
            val row = SyncRow("/document/sync/api")
            row.serviceNames = serviceNameList
            // The only row in this plan with a non-zero weight.
            row.weight = DOCUMENT_COMMON_SYNC_PRIORITY
            val paramBundle = Bundle()
            paramBundle.putLong("PROJECT_ID", projectId)
            row.rowBundle = paramBundle
            rows.add(row)
        }
        // 文件更新检查
        run {
            val serviceNameList = ArrayList<String>()
            serviceNameList.add("/document/sync/check/update/file")
            val row = SyncRow("/document/sync/check/update/file")
            row.serviceNames = serviceNameList
            // Also weighted 0, like the mark row.
            row.weight = 0
            val paramBundle = Bundle()
            paramBundle.putLong("PROJECT_ID", projectId)
            row.rowBundle = paramBundle
            rows.add(row)
        }
        plan.rows = rows
        return plan
    }

    /**
     * Builds one row per polling key, keyed by that key, plus an optional extra row for the
     * signature. Every row gets the caller's rowBundle as is, without the Bundle(...) copy used by
     * other builders. The task id goes in resourceTarget1 on every row, and the key goes in
     * resourceTarget2 on key rows only.
     */
    fun createPollingPlan(taskId: Long, signatureKey: String, keys: List<String>, rowBundle: Bundle): SyncPlan {
        // 巡检
        //   |- 轮次A
        //   ·· 轮次B
        //   ·· 轮次C
        val plan = SyncPlan(2, UserSession.getInstance().getUserId())
        plan.name = getPlanName(2)
        var rowWeight: Int
        // Flag that lets only the first key row carry the common service.
        var keyIsFirst = true
        val rows = ArrayList<SyncRow>()
        for (eachKey in keys) {
            // 轮次A

            val serviceNameList = ArrayList<String>()

            if (keyIsFirst) {
                // 首个轮次附带通用信息同步，但不计入权重
                serviceNameList.add("/bizsync/sync/common")
                keyIsFirst = false
            }

            serviceNameList.add("/polling/sync")
            serviceNameList.add("/bizsync/sync/resource/upload")
            serviceNameList.add("/bizsync/sync/resource/download")
            // Assigned, not added to, so the unweighted common service on the first row leaves
            // that row's weight the same as the others'.
            rowWeight = POLLING_SYNC_PRIORITY + COMMON_RESOURCE_UPLOAD_PRIORITY + COMMON_RESOURCE_DOWNLOAD_PRIORITY

            val row = SyncRow(eachKey)
            row.serviceNames = serviceNameList
            row.weight = rowWeight
            row.rowBundle = rowBundle
            row.resourceTarget1 = taskId.toString()
            row.resourceTarget2 = eachKey
            row.moduleName = "xunjian"
            rows.add(row)
        }
        // The signature row is added only for a non-empty signatureKey. Otherwise the plan holds
        // the key rows alone.
        if (!TextUtils.isEmpty(signatureKey)) {
            val serviceNameList = ArrayList<String>()
            rowWeight = 0

            // With no key rows, nothing has carried the common service yet, so the signature row
            // takes it and, unlike a first key row, also adds its weight. For example, empty keys
            // and a signatureKey give one row weighing COMMON + SIGNATURE + UPLOAD + DOWNLOAD.
            if (rows.isEmpty()) {
                serviceNameList.add("/bizsync/sync/common")
                rowWeight += COMMON_PRIORITY
            }

            serviceNameList.add("/polling/sync/signature")
            serviceNameList.add("/bizsync/sync/resource/upload")
            serviceNameList.add("/bizsync/sync/resource/download")
            rowWeight += POLLING_SIGNATURE_SYNC_PRIORITY + COMMON_RESOURCE_UPLOAD_PRIORITY + COMMON_RESOURCE_DOWNLOAD_PRIORITY

            // The row is keyed by the signature key itself and has no resourceTarget2.
            val row = SyncRow(signatureKey)
            row.serviceNames = serviceNameList
            row.weight = rowWeight
            row.rowBundle = rowBundle
            row.resourceTarget1 = taskId.toString()
            row.moduleName = "xunjian"
            rows.add(row)
        }
        plan.rows = rows
        return plan
    }

    /**
     * Returns plan 7 with no name and no rows, and only the task id in remark. Kotlin resolves a
     * call with a non-null Long argument to this overload rather than the Long? one further down.
     */
    fun createTaskStatusPlan(taskId: Long): SyncPlan {
        val plan = SyncPlan(7, UserSession.getInstance().getUserId())
        plan.remark = taskId.toString()
        return plan
    }

    // 安全检查
    fun createSafetyBasicPlan(taskId: Long, teamId: Long?, categoryCls: Int, extraBundle: Bundle): SyncPlan {
        // Plan 9 always has a row keyed by task id, and adds a second row only for a non-null,
        // non-zero team id.
        val plan = SyncPlan(9, UserSession.getInstance().getUserId())
        plan.name = getPlanName(9)
        val rows = ArrayList<SyncRow>()

        // 自己
        run {
            val serviceNameList = ArrayList<String>()
            serviceNameList.add("/safety/sync/common")
            serviceNameList.add("/bizsync/sync/resource/upload")
            serviceNameList.add("/safety/sync/task/end")

            // Sums the three services this row lists: safety common, upload and task end. The row
            // has no HOST in its bundle.
            val rowWeight = SAFETY_COMMON_PRIORITY + COMMON_RESOURCE_UPLOAD_PRIORITY + SAFETY_TASK_END_PRIORITY + 0

            val row = SyncRow(taskId.toString())
            row.serviceNames = serviceNameList
            row.weight = rowWeight
            val infoBundle = Bundle(extraBundle)
            infoBundle.putInt("CATEGORY_CLS", categoryCls)
            row.rowBundle = infoBundle
            row.resourceTarget1 = taskId.toString()
            row.moduleName = "gongcheng"
            rows.add(row)
        }
        // 团队通用信息
        if (teamId != null && teamId != 0L) {
            val serviceNameList = ArrayList<String>()

            serviceNameList.add("/bizsync/sync/common")

            // This row lists only the common service, but its weight also includes
            // BUILDING_COMMON_PRIORITY.
            val rowWeight = COMMON_PRIORITY + BUILDING_COMMON_PRIORITY

            // Uses the same key as the first row, but resourceTarget1 is the team id here, not the
            // task id.
            val row = SyncRow(taskId.toString())
            row.serviceNames = serviceNameList
            row.weight = rowWeight
            val infoBundle = Bundle(extraBundle)
            infoBundle.putInt("CATEGORY_CLS", categoryCls)
            row.rowBundle = infoBundle
            row.resourceTarget1 = teamId.toString()
            row.moduleName = "gongcheng"
            rows.add(row)
        }

        plan.rows = rows
        return plan
    }

    /**
     * Plan 10 has one row that uploads the safety record and then its resources. No weight is
     * assigned here, and the bundle adds nothing to the copy of extraBundle.
     */
    fun createSafetyRecordPlan(task: SafetyTask, extraBundle: Bundle): SyncPlan {
        // 安全检查记录
        //    |- 上传检查记录
        //    |- 上传图片

        val plan = SyncPlan(10, UserSession.getInstance().getUserId())
        plan.name = getPlanName(10)
        val rows = ArrayList<SyncRow>()
        val serviceNameList = ArrayList<String>()
        serviceNameList.add("/safety/sync/record/upload")
        serviceNameList.add("/bizsync/sync/resource/upload")

        val row = SyncRow(task.task_id.toString())
        row.serviceNames = serviceNameList
        row.rowBundle = Bundle(extraBundle)
        row.resourceTarget1 = task.task_id.toString()
        row.moduleName = "gongcheng"
        rows.add(row)

        plan.rows = rows
        return plan
    }

    /**
     * Plan 25 has one row listing the issue and upload services for a single building task. The
     * weight sums those two priorities.
     */
    fun createBuildingIssuePlan(taskId: Long, categoryCls: Int, extraBundle: Bundle): SyncPlan {
        val plan = SyncPlan(25, UserSession.getInstance().getUserId())
        plan.name = getPlanName(25)
        val rows = ArrayList<SyncRow>()
        val serviceNameList = ArrayList<String>()
        serviceNameList.add("/building/sync/issue")
        serviceNameList.add("/bizsync/sync/resource/upload")
        val rowWeight = COMMON_ISSUE_PRIORITY + COMMON_RESOURCE_UPLOAD_PRIORITY
        val row = SyncRow(taskId.toString())
        row.serviceNames = serviceNameList
        row.weight = rowWeight
        val infoBundle = Bundle(extraBundle)
        infoBundle.putInt("CATEGORY_CLS", categoryCls)
        infoBundle.putString("HOST", UserSession.getInstance().getServerHost())
        // Flag set only by this builder; the full building task plan does not set it.
        infoBundle.putBoolean("add_issue_on_time", true)
        row.rowBundle = infoBundle
        row.resourceTarget1 = taskId.toString()
        row.moduleName = "gongcheng"
        rows.add(row)
        plan.rows = rows
        return plan
    }

    // 形象进度基础数据
    fun createFigureCommonPlan(taskId: Long, extraBundle: Bundle): SyncPlan {
        val plan = SyncPlan(11, UserSession.getInstance().getUserId())
        plan.name = getPlanName(11)
        val rows = ArrayList<SyncRow>()
        val serviceNameList = ArrayList<String>()
        serviceNameList.add("/figure/sync/common")

        val row = SyncRow(taskId.toString())
        row.serviceNames = serviceNameList
        row.rowBundle = Bundle(extraBundle)
        row.resourceTarget1 = taskId.toString()
        row.moduleName = "gongcheng"
        rows.add(row)
        plan.rows = rows
        return plan
    }

    // 形象进度上传记录
    fun createFigureRecordPlan(taskId: Long, extraBundle: Bundle): SyncPlan {
        val plan = SyncPlan(12, UserSession.getInstance().getUserId())
        plan.name = getPlanName(12)
        val rows = ArrayList<SyncRow>()
        val serviceNameList = ArrayList<String>()
        serviceNameList.add("/figure/sync/record/upload")
        serviceNameList.add("/bizsync/sync/resource/upload")

        val row = SyncRow(taskId.toString())
        row.serviceNames = serviceNameList
        row.rowBundle = Bundle(extraBundle)
        row.resourceTarget1 = taskId.toString()
        row.moduleName = "gongcheng"
        rows.add(row)
        plan.rows = rows
        return plan
    }

    // 路由同步
    fun createRoutingPlan(taskId: Long): SyncPlan {
        val plan = SyncPlan(13, UserSession.getInstance().getUserId())
        plan.name = getPlanName(13)
        val rows = ArrayList<SyncRow>()
        val serviceNameList = ArrayList<String>()
        serviceNameList.add("/routing/sync")
        serviceNameList.add("/bizsync/sync/resource/upload")

        val row = SyncRow(taskId.toString())
        row.serviceNames = serviceNameList
        row.resourceTarget1 = taskId.toString()
        row.moduleName = "routing"
        val bundle = Bundle()
        bundle.putLong("TASK_ID", taskId)
        row.rowBundle = bundle
        rows.add(row)
        plan.rows = rows
        return plan
    }

    // 节点验收任务
    fun createAcceptanceTaskPlan(groupId: Long, projectId: Long, taskUuid: String): SyncPlan {
        val plan = SyncPlan(20, UserSession.getInstance().getUserId())
        plan.name = getPlanName(20)
        val rows = ArrayList<SyncRow>()
        val serviceNameArray = ArrayList<String>()
        serviceNameArray.add("/bizsync/sync/resource/upload")
        serviceNameArray.add("/nodes_acceptance/sync/issue")
        serviceNameArray.add("/bizsync/sync/resource/download")
        val row = SyncRow(taskUuid)
        row.serviceNames = serviceNameArray
        row.resourceTarget1 = taskUuid
        row.weight = ACCEPTANCE_TASK_PRIORITY + COMMON_RESOURCE_UPLOAD_PRIORITY + COMMON_RESOURCE_DOWNLOAD_PRIORITY
        row.moduleName = "nodes_acceptance"
        val rowBundle = Bundle()
        rowBundle.putLong("GROUP_ID", groupId)
        rowBundle.putLong("PROJECT_ID", projectId)
        rowBundle.putString("TASK_UUID", taskUuid)
        row.rowBundle = rowBundle
        rows.add(row)
        plan.rows = rows
        return plan
    }

    // 节点验收上传
    fun createAcceptanceUploadPlan(groupId: Long, projectId: Long, taskUuidList: List<String>): SyncPlan {
        val plan = SyncPlan(21, UserSession.getInstance().getUserId())
        plan.name = getPlanName(21)
        val rows = ArrayList<SyncRow>()
        for (uuid in taskUuidList) {
            val serviceNameArray = ArrayList<String>()
            serviceNameArray.add("/bizsync/sync/resource/upload")
            serviceNameArray.add("/nodes_acceptance/sync/upload")
            val row = SyncRow(uuid)
            row.serviceNames = serviceNameArray
            row.weight = COMMON_RESOURCE_UPLOAD_PRIORITY + ACCEPTANCE_UPLOAD_PRIORITY
            val rowBundle = Bundle()
            rowBundle.putLong("GROUP_ID", groupId)
            rowBundle.putLong("PROJECT_ID", projectId)
            rowBundle.putString("TASK_UUID", uuid)
            row.rowBundle = rowBundle
            row.resourceTarget1 = uuid
            row.moduleName = "nodes_acceptance"
            rows.add(row)
        }
        plan.rows = rows
        return plan
    }

    // 节点验收基础数据
    fun createAcceptanceHousePlan(groupId: Long, projectId: Long): SyncPlan {
        val plan = SyncPlan(19, UserSession.getInstance().getUserId())
        plan.name = getPlanName(19)
        val rows = ArrayList<SyncRow>()
        val serviceNameArray = ArrayList<String>()
        serviceNameArray.add("/nodes_acceptance/sync/house/common")
        serviceNameArray.add("/bizsync/sync/resource/download")
        val row = SyncRow(projectId.toString())
        row.serviceNames = serviceNameArray
        row.resourceTarget1 = projectId.toString()
        row.weight = ACCEPTANCE_HOUSE_PRIORITY + COMMON_RESOURCE_DOWNLOAD_PRIORITY
        row.moduleName = "nodes_acceptance"
        val rowBundle = Bundle()
        rowBundle.putLong("GROUP_ID", groupId)
        rowBundle.putLong("PROJECT_ID", projectId)
        row.rowBundle = rowBundle
        rows.add(row)
        plan.rows = rows
        return plan
    }

    //下载图片
    fun createPrireRioDownloadPlan(taskUuid: String): SyncPlan {
        val plan = SyncPlan(18, UserSession.getInstance().getUserId())
        plan.name = getPlanName(18)
        val rows = ArrayList<SyncRow>()
        val serviceNameArray = ArrayList<String>()
        serviceNameArray.add("/bizsync/sync/resource/download")
        val row = SyncRow(taskUuid)
        row.serviceNames = serviceNameArray
        row.resourceTarget1 = taskUuid
        row.weight = COMMON_RESOURCE_DOWNLOAD_PRIORITY
        row.moduleName = "owner_house"
        rows.add(row)
        plan.rows = rows
        return plan
    }

    //业主验房问题同步
    fun createPrireRioTaskPlan(groupId: Long, projectId: Long, taskUuid: String): SyncPlan {
        val plan = SyncPlan(16, UserSession.getInstance().getUserId())
        plan.name = getPlanName(16)
        val rows = ArrayList<SyncRow>()
        val serviceNameArray = ArrayList<String>()
        serviceNameArray.add("/bizsync/sync/resource/upload")
        serviceNameArray.add("/owner_house/sync/issue")
        serviceNameArray.add("/bizsync/sync/resource/download")
        val row = SyncRow(taskUuid)
        row.serviceNames = serviceNameArray
        row.resourceTarget1 = taskUuid
        row.weight = ACCEPTANCE_TASK_PRIORITY + COMMON_RESOURCE_UPLOAD_PRIORITY + COMMON_RESOURCE_DOWNLOAD_PRIORITY
        row.moduleName = "owner_house"
        val rowBundle = Bundle()
        rowBundle.putLong("GROUP_ID", groupId)
        rowBundle.putLong("PROJECT_ID", projectId)
        rowBundle.putString("TASK_UUID", taskUuid)
        row.rowBundle = rowBundle
        rows.add(row)
        plan.rows = rows
        return plan
    }

    //业主验房上传同步
    fun createPrireRioUploadPlan(groupId: Long, projectId: Long, taskUuidList: List<String>): SyncPlan {
        val plan = SyncPlan(17, UserSession.getInstance().getUserId())
        plan.name = getPlanName(17)
        val rows = ArrayList<SyncRow>()
        for (uuid in taskUuidList) {
            val serviceNameArray = ArrayList<String>()
            serviceNameArray.add("/bizsync/sync/resource/upload")
            serviceNameArray.add("/owner_house/sync/upload")
            val row = SyncRow(uuid)
            row.serviceNames = serviceNameArray
            row.weight = COMMON_RESOURCE_UPLOAD_PRIORITY + ACCEPTANCE_UPLOAD_PRIORITY
            val rowBundle = Bundle()
            rowBundle.putLong("GROUP_ID", groupId)
            rowBundle.putLong("PROJECT_ID", projectId)
            rowBundle.putString("TASK_UUID", uuid)
            row.rowBundle = rowBundle
            row.resourceTarget1 = uuid
            row.moduleName = "owner_house"
            rows.add(row)
        }
        plan.rows = rows
        return plan
    }

    //业主验房任务同步
    fun createPrireRioCommonPlan(groupId: Long, projectId: Long): SyncPlan {
        val plan = SyncPlan(15, UserSession.getInstance().getUserId())
        plan.name = getPlanName(15)
        val rows = ArrayList<SyncRow>()
        val serviceNameArray = ArrayList<String>()
        serviceNameArray.add("/owner_house/sync/house/common")
        serviceNameArray.add("/bizsync/sync/resource/download")
        val row = SyncRow(projectId.toString())
        row.serviceNames = serviceNameArray
        row.resourceTarget1 = projectId.toString()
        row.weight = ACCEPTANCE_HOUSE_PRIORITY + COMMON_RESOURCE_DOWNLOAD_PRIORITY
        row.moduleName = "owner_house"
        val rowBundle = Bundle()
        rowBundle.putLong("GROUP_ID", groupId)
        rowBundle.putLong("PROJECT_ID", projectId)
        row.rowBundle = rowBundle
        rows.add(row)
        plan.rows = rows
        return plan
    }

    // 数据迁移
    fun createMigrationPlan(): SyncPlan {
        val plan = SyncPlan(23, UserSession.getInstance().getUserId())
        plan.name = getPlanName(23)
        val rows = ArrayList<SyncRow>()
        val serviceNameList = ArrayList<String>()
        serviceNameList.add("/bizsync/sync/migration")

        val row = SyncRow("web")
        row.serviceNames = serviceNameList
        row.weight = DATA_MIGRATION_PRIORITY
        rows.add(row)
        plan.rows = rows
        return plan
    }

    // WEB
    fun createWebPlan(jsonData: String, taskStampLocal: Int): SyncPlan {
        val plan = SyncPlan(22, UserSession.getInstance().getUserId())
        plan.name = getPlanName(22)
        val rows = ArrayList<SyncRow>()
        val serviceNameList = ArrayList<String>()
        serviceNameList.add("/bizsync/sync/resource/simple_download")
        val row = SyncRow("web")
        row.serviceNames = serviceNameList
        // The weight is taken directly from taskStampLocal instead of a priority alias.
        row.weight = taskStampLocal
        row.moduleName = "web"
        val bundle = Bundle()
        bundle.putString("json_string", jsonData)
        row.rowBundle = bundle
        rows.add(row)
        plan.rows = rows
        return plan
    }

    // 巡检计划数据
    fun createTaskInspectionPlan(groupId: Long,
                                 teamId: Long?,
                                 projectId: Long?,
                                 taskUuid: String,
                                 curIssueUuid: String?): SyncPlan {
        // Plan 14 has one row keyed by the task uuid, with the assessment service and then upload.
        // No weight is assigned.
        val plan = SyncPlan(14, UserSession.getInstance().getUserId())
        plan.name = getPlanName(14)
        val rows = ArrayList<SyncRow>()

        run {
            val serviceNameList = ArrayList<String>()
            serviceNameList.add("/assessment/sync")
            serviceNameList.add("/bizsync/sync/resource/upload")

            val row = SyncRow(taskUuid)
            row.serviceNames = serviceNameList
            row.resourceTarget1 = taskUuid
            row.moduleName = "zhongliang_xunjian"

            val bundle = Bundle()
            bundle.putLong("GROUP_ID", groupId)
            // Nullable ids are put only when present, so a null leaves its key out of the bundle
            // instead of writing a default.
            teamId?.let {
                bundle.putLong("TEAM_ID", it)
            }
            projectId?.let {
                bundle.putLong("PROJECT_ID", it)
            }
            bundle.putString("TASK_UUID", taskUuid)
            curIssueUuid?.let {
                bundle.putString("ISSUE_UUID", it)
            }

            row.rowBundle = bundle

            rows.add(row)
        }

        plan.rows = rows

        return plan
    }


    /**
     * Plan 6 has one row keyed by its own service route.
     */
    fun createSchedulePlan(extraBundle: Bundle): SyncPlan {
        // 进度同步
        val plan = SyncPlan(6, UserSession.getInstance().getUserId())
        plan.name = getPlanName(6)
        val rows = ArrayList<SyncRow>()
        val serviceNameList = ArrayList<String>()
        val row = SyncRow("/schedule/sync")
        serviceNameList.add("/schedule/sync")
        row.serviceNames = serviceNameList
        row.weight = SCHEDULE_SYNC_PRIORITY
        // The caller's bundle is assigned directly, not wrapped in Bundle(...) like the other
        // builders that take extraBundle.
        row.rowBundle = extraBundle
        rows.add(row)

        plan.rows = rows
        return plan
    }

    /**
     * Key-procedure sync of one project (plan 7, the key-procedure module's own plan id). The
     * project id is the remark, so the finish time is recorded per project.
     */
    fun createTaskStatusPlan(projectId: Long?): SyncPlan {
        // A null projectId leaves remark null. The plan has no name and no rows.
        val plan = SyncPlan(7, UserSession.getInstance().getUserId())
        plan.remark = projectId?.toString()
        return plan
    }

    /**
     * Returns a fresh config whose only setting here is interval. It is 0 when auto sync over the
     * mobile network is enabled, and 1 otherwise.
     */
    fun createScheduledConfig(): SyncScheduledConfig {
        val scheduledConfig = SyncScheduledConfig()
        if (SettingManager.getInstance().isAutoSyncByMobileNetwork) {
            scheduledConfig.interval = 0
        } else {
            scheduledConfig.interval = 1
        }
        return scheduledConfig
    }

    /**
     * ---------------------------------- 协同  ----------------------------------
     */
    fun createCollaborationPlan(groupId: Long, teamId: Long, projectId: Long, jobCls: Long): SyncPlan {
        // Plan 26 has one row keyed by project id. It lists the update service before the common
        // service, and the weight sums both collaboration priorities.
        val plan = SyncPlan(26, UserSession.getInstance().getUserId())
        plan.name = getPlanName(26)
        val rows = ArrayList<SyncRow>()

        val collaborationUpdateList = ArrayList<String>()
        collaborationUpdateList.add("/collaboration/sync/update")
        collaborationUpdateList.add("/collaboration/sync/common")
        val collaborationUpdateRow = SyncRow(projectId.toString())
        collaborationUpdateRow.serviceNames = collaborationUpdateList
        collaborationUpdateRow.resourceTarget1 = projectId.toString()
        collaborationUpdateRow.weight = COLLABORATION_UPDATE_PRIORITY + COLLABORATION_COMMON_SYNC_PRIORITY
        collaborationUpdateRow.moduleName = "collaboration"
        val collaborationUpdateBundle = Bundle()
        collaborationUpdateBundle.putLong("GROUP_ID", groupId)
        collaborationUpdateBundle.putLong("TEAM_ID", teamId)
        collaborationUpdateBundle.putLong("PROJECT_ID", projectId)
        // Unlike the upper-case id keys above it, this key is lower-case "job_cls_id", so readers
        // must use this exact spelling.
        collaborationUpdateBundle.putLong("job_cls_id", jobCls)
        collaborationUpdateRow.rowBundle = collaborationUpdateBundle
        rows.add(collaborationUpdateRow)
        plan.rows = rows
        return plan
    }
}
