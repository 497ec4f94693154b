/*
 * Builds raw SQLite queries that find building issues by free text, and keeps a denormalized
 * search table in step with the issue data. A search reads the building_issue table, limited to
 * one project and a set of task ids. Each text term becomes a condition on uuid sub-selects over
 * building_issue_search or building_issue_log, and the per-term queries are intersected.
 * saveIssues fills the search table by turning ids into area, check item and user names through
 * the area and user services and the check item cache, so that LIKE matches work on plain text.
 * Search rows are deleted and replaced by their uuid key.
 */
package cn.nordalix.building.biz.service.issue

import android.content.Context
import android.database.Cursor
import android.os.OperationCanceledException

import app.building.helper.CheckItemCache
import app.db.QueryUtils
import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.BuildingIssueDao
import cn.nordalix.brirevio.db.dataobject.BuildingIssueSearchDao
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueSearch
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.building.domain.biz.issue.SearchIssueConfig
import cn.nordalix.building.domain.biz.issue.SearchIssueResult

import com.alibaba.android.arouter.facade.annotation.Route

import logging.Logger

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Registered under this path so callers can obtain the service through ARouter.
 */
@Route(path = "/building/service/issue/search")
class BuildingIssueSearchServiceImpl : BuildingIssueSearchService {

    /**
     * Both services are fetched from ARouter when the instance is built, and only saveIssues uses
     * them, to turn ids into names.
     */
    private val areaBaseService: AreaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)

    /**
     * No setup is done here; the database is obtained from UserDatabase on each call.
     */
    override fun init(context: Context) {}

    /**
     * 创建任务id条件
     */
    private fun buildTaskIdCondition(taskIds: List<Long>): String {
        // Joins the ids with commas into an SQL IN list, e.g. [3, 7] gives ' task_id in (3,7) '.
        // The ids are Longs, so they go in unquoted.
        return StringBuilder()
                .append(" task_id in (")
                .append(taskIds.joinToString(","))
                .append(") ")
                .toString()
    }

    /**
     * 创建区域条件
     */
    private fun buildAreaPathCondition(projectId: Long, taskIds: List<Long>, text: String): String {
        // Matches issues whose denormalized area_path contains the text anywhere. The sub-select
        // repeats the project and task filters, so only search rows of the same project and tasks
        // are returned.
        return StringBuilder()
                .append(" uuid in (")
                .append("select uuid from building_issue_search where area_path like '%$text%'")
                .append(" and project_id = $projectId")
                .append(" and ${buildTaskIdCondition(taskIds)})")
                .toString()
    }

    /**
     * 创建检查项条件
     */
    private fun buildCheckItemPathCondition(projectId: Long, taskIds: List<Long>, text: String): String {
        // Same shape as the area condition, but matched against the resolved check item path text.
        return StringBuilder()
                .append(" uuid in (")
                .append("select uuid from building_issue_search where check_item_path like '%$text%'")
                .append(" and project_id = $projectId")
                .append(" and ${buildTaskIdCondition(taskIds)})")
                .toString()
    }

    /**
     * 创建质量问题日志描述条件
     */
    private fun buildLogDescriptionCondition(projectId: Long, taskIds: List<Long>, text: String): String {
        // Unlike the other conditions this reads building_issue_log, whose issue_uuid links a log
        // entry back to its issue. An issue matches if any of its log descriptions contains the
        // text.
        return StringBuilder()
                .append(" uuid in (")
                .append("select issue_uuid from building_issue_log where project_id = $projectId")
                .append(" and desc like '%$text%' and ${buildTaskIdCondition(taskIds)})")
                .toString()
    }

    /**
     * 创建问题id条件
     */
    private fun buildIdCondition(text: String): String {
        // Compares the issue id column with the raw text as a quoted literal. No project or task
        // filter is added here because the outer query in buildSearchSql already applies them.
        return StringBuilder().append(" id = '").append(text).append("' ").toString()
    }

    /**
     * 创建复合条件
     */
    private fun buildSearchCondition(projectId: Long, taskIds: List<Long>, text: String): String {
        // Used when no specific target is chosen: an issue matches if the text hits its id, area
        // path, check item path, any log description, or the repairer or follower names. The whole
        // OR chain is wrapped in parentheses so it binds as one term after the outer 'and'.
        var idCondition = " ${buildIdCondition(text)} "
        var areaCondition = " ${buildAreaPathCondition(projectId, taskIds, text)} "
        var checkItemCondition = " ${buildCheckItemPathCondition(projectId, taskIds, text)} "
        var logCondition = " ${buildLogDescriptionCondition(projectId, taskIds, text)} "
        var repairerCondition = " ${buildRepairerNameCondition(projectId, taskIds, text)} "
        return StringBuilder()
                .append("(").append(idCondition)
                .append(" or ").append(areaCondition)
                .append(" or ").append(checkItemCondition)
                .append(" or ").append(logCondition)
                .append(" or ").append(repairerCondition)
                .append(")")
                .toString()
    }

    /**
     * 创建查询sql
     */
    private fun buildSearchSql(projectId: Long, taskIds: List<Long>, text: String, target: Int): String {
        // Each call yields one complete SELECT for one search term. The project and task filter is
        // always present, and target picks the condition that follows it: 1 area, 2 check item, 3
        // repairer, 4 log, and any other value the combined OR condition. For projectId 5, taskIds
        // [1, 2], target 1 and text 'A' the result reads roughly: select * from building_issue
        // where project_id = 5 and task_id in (1,2) and uuid in (select uuid from
        // building_issue_search where area_path like '%A%' and project_id = 5 and task_id in
        // (1,2)).
        var sql = StringBuilder()
                .append(" select * from building_issue where project_id = ").append(projectId)
                .append(" and ${buildTaskIdCondition(taskIds)} and ")
                .apply {
                    when (target) {
                        1 -> {
                            append(buildAreaPathCondition(projectId, taskIds, text))
                        }
                        2 -> {
                            append(buildCheckItemPathCondition(projectId, taskIds, text))
                        }
                        3 -> {
                            append(buildRepairerNameCondition(projectId, taskIds, text))
                        }
                        4 -> {
                            append(buildLogDescriptionCondition(projectId, taskIds, text))
                        }
                        else -> {
                            append(buildSearchCondition(projectId, taskIds, text))
                        }
                    }
                }.toString()
        return sql
    }

    /**
     * 创建整改人名称条件（包括后续人员）
     */
    private fun buildRepairerNameCondition(projectId: Long, taskIds: List<Long>, text: String): String {
        // Builds two sub-selects, one for the main repairer's name and one for the comma-joined
        // follower names. It ORs them inside parentheses so a match on either person counts.
        var repairer = StringBuilder()
                .append(" uuid in (")
                .append("select uuid from building_issue_search where repairer_name like '%$text%'")
                .append(" and project_id = $projectId")
                .append(" and ${buildTaskIdCondition(taskIds)})")
                .toString()
        var repairerFollower = StringBuilder()
                .append(" uuid in (")
                .append("select uuid from building_issue_search where repairer_follower_name like '%$text%'")
                .append(" and project_id = $projectId")
                .append(" and ${buildTaskIdCondition(taskIds)})")
                .toString()
        return StringBuilder()
                .append(" (")
                .append(repairer).append(" or ").append(repairerFollower).append(") ")
                .toString()
    }

    /**
     * Fetched from the shared session on each call rather than kept in a field.
     */
    private fun getSearchDao(): BuildingIssueSearchDao {
        return UserDatabase.getInstance().daoSession.buildingIssueSearchDao
    }

    /**
     * Runs one query for all search terms. Each term becomes a full SELECT, and the SELECTs are
     * combined with INTERSECT, so an issue is returned only when it matches every term. For
     * example, with texts ['A', 'B'] an issue must match 'A' in some searched field and also 'B'
     * in some searched field.
     */
    override fun searchIssues(config: SearchIssueConfig): SearchIssueResult? {
        // apply is inline, so the return statements inside this block leave searchIssues itself.
        config.apply {
            var projectId = this.projectId
            var taskIds = this.taskIds
            val target = this.target

            val currentTime = System.currentTimeMillis()

            val subSqlList = texts.map { it ->
                // 转义单引号，避免搜索文本破坏拼接的SQL
                buildSearchSql(projectId, taskIds, it.replace("'", "''"), target)
            }
            // The intersected queries are wrapped in an outer select so the row cap of 1000
            // applies to the combined result.
            val sql = " select * from (" + subSqlList.joinToString(" InterSect ") + ") limit 1000"

            val issueSet = mutableSetOf<BuildingIssue>()
            // The cancellation signal from the config lets a caller abort a long search. A
            // cancellation raised while rows are being read is caught below.
            val cursor = UserDatabase.getInstance().writableDatabase.rawQuery(sql, null, cancellationSignal)
            cursor?.apply {
                try {
                    if (moveToFirst()) {
                        do {
                            val issue = readIssueFromCursor(cursor)
                            issueSet.add(issue)
                        } while (moveToNext())
                    }
                } catch (e: OperationCanceledException) {
                    // A cancelled search returns null instead of a partial list, and the finally
                    // block still closes the cursor before the return completes.
                    Logger.log("search_issue:中止搜索$texts")
                    return null
                } finally {
                    close()
                }
            }

            val searchResult = SearchIssueResult(issues = issueSet.toList()).apply {
                // Computed as elapsed milliseconds divided by 1000, so the value is in seconds:
                // 250 ms gives 0.25. The log line below prints it with an 's' suffix.
                costMillisecond = (System.currentTimeMillis() - currentTime) / 1000.0F
                total = issues.size
                // Qualified with config because inside this apply block a bare texts resolves to
                // the result's own property.
                texts = config.texts.toList()
            }
            Logger.log("search_issue:$texts 总数${searchResult.total} 耗时${searchResult.costMillisecond}s")
            return searchResult
        }
        return null
    }

    /**
     * Reads columns by name rather than position. This works because every sub-query selects *
     * from building_issue, so the columns carry the BuildingIssueDao names. sync_flag is stored as
     * an integer and becomes true for any value above zero.
     */
    private fun readIssueFromCursor(cursor: Cursor): BuildingIssue {
        return  BuildingIssue().apply {
            id =  cursor.getLong(cursor.getColumnIndex(BuildingIssueDao.Properties.Id.columnName))
            uuid = cursor.getString(cursor.getColumnIndex(BuildingIssueDao.Properties.Uuid.columnName))
            project_id = cursor.getLong(cursor.getColumnIndex(BuildingIssueDao.Properties.Project_id.columnName))
            task_id = cursor.getLong(cursor.getColumnIndex(BuildingIssueDao.Properties.Task_id.columnName))
            sender_id = cursor.getLong(cursor.getColumnIndex(BuildingIssueDao.Properties.Sender_id.columnName))
            plan_end_on = cursor.getLong(cursor.getColumnIndex(BuildingIssueDao.Properties.Plan_end_on.columnName))
            end_on = cursor.getLong(cursor.getColumnIndex(BuildingIssueDao.Properties.End_on.columnName))
            area_id = cursor.getLong(cursor.getColumnIndex(BuildingIssueDao.Properties.Area_id.columnName))
            area_path_and_id = cursor.getString(cursor.getColumnIndex(BuildingIssueDao.Properties.Area_path_and_id.columnName))
            category_cls = cursor.getInt(cursor.getColumnIndex(BuildingIssueDao.Properties.Category_cls.columnName))
            category_key = cursor.getString(cursor.getColumnIndex(BuildingIssueDao.Properties.Category_key.columnName))
            category_path_and_key = cursor.getString(cursor.getColumnIndex(BuildingIssueDao.Properties.Category_path_and_key.columnName))
            check_item_key = cursor.getString(cursor.getColumnIndex(BuildingIssueDao.Properties.Check_item_key.columnName))
            check_item_path_and_key = cursor.getString(cursor.getColumnIndex(BuildingIssueDao.Properties.Check_item_path_and_key.columnName))
            status = cursor.getInt(cursor.getColumnIndex(BuildingIssueDao.Properties.Status.columnName))
            content = cursor.getString(cursor.getColumnIndex(BuildingIssueDao.Properties.Content.columnName))
            attachment_md5_list = cursor.getString(cursor.getColumnIndex(BuildingIssueDao.Properties.Attachment_md5_list.columnName))
            repairer_id = cursor.getLong(cursor.getColumnIndex(BuildingIssueDao.Properties.Repairer_id.columnName))
            repairer_follower_ids = cursor.getString(cursor.getColumnIndex(BuildingIssueDao.Properties.Repairer_follower_ids.columnName))
            update_at = cursor.getLong(cursor.getColumnIndex(BuildingIssueDao.Properties.Update_at.columnName))
            upload_flag = cursor.getInt(cursor.getColumnIndex(BuildingIssueDao.Properties.Upload_flag.columnName))
            sync_flag = cursor.getInt(cursor.getColumnIndex(BuildingIssueDao.Properties.Sync_flag.columnName)) > 0
        }
    }

    /**
     * Routes the single issue through saveIssues so it gets the same name resolution and
     * transactional upsert.
     */
    override fun saveIssue(issue: BuildingIssue) {
        saveIssues(listOf(issue))
    }

    override fun deleteIssues(uuids: List<String>) {
        // This removes rows of the search table only, by uuid key, in one transaction.
        getSearchDao().deleteByKeyInTx(uuids)
    }

    override fun countIssues(projectId: Long): Long {
        // Counts rows of the search table, not of building_issue, so the number reflects how many
        // issues of the project have search rows.
        val qb = getSearchDao().queryBuilder()
        qb.where(BuildingIssueSearchDao.Properties.Project_id.eq(projectId))
        return qb.buildCount().count()
    }

    /**
     * Upserts one search row per issue. It resolves the area full name, the
     * check item path, the repairer name and the comma-joined follower names, so that searches can
     * use LIKE on plain text columns.
     */
    override fun saveIssues(issues: List<BuildingIssue>) {
        val currentTime = System.currentTimeMillis()
        Logger.log("search_issue:更新搜索缓存_${issues.size}")
        var issueSearches = issues.map {
            // The stored follower id string is turned into ids by QueryUtils.parseLongIds, and all
            // followers are fetched in one call. Their names become the comma-joined text that
            // buildRepairerNameCondition matches with LIKE, e.g. 'Li,Wang'.
            var followers = userService.getUsersByIds(QueryUtils.parseLongIds(it.repairer_follower_ids))
            var followerNames = followers.map { it.real_name }

            BuildingIssueSearch().apply {
                uuid = it.uuid
                id = it.id
                project_id = it.project_id
                task_id = it.task_id
                area_id = it.area_id
                area_path = areaBaseService.getAreaFullNameById(it.area_id)
                category_key = it.category_key
                check_item_key = it.check_item_key
                check_item_path = CheckItemCache.getInstance().getCheckItemPath(it.check_item_key)
                repairer_id = it.repairer_id
                // A missing user yields an empty name rather than null, so the column gets text
                // that LIKE can scan.
                repairer_name = userService.getUser(it.repairer_id)?.real_name?:""
                repairer_follower_ids = it.repairer_follower_ids
                repairer_follower_name = followerNames.joinToString(",")
            }
        }
        // insertOrReplace overwrites an existing row with the same key, so saving an issue again
        // refreshes its names instead of adding a second row.
        getSearchDao().insertOrReplaceInTx(issueSearches)
        // 清除会话中缓存的实体
        getSearchDao().detachAll()
        Logger.log("search_issue:更新搜索缓存数量${issueSearches.size}，耗时${(System.currentTimeMillis() - currentTime) / 1000.0F}s")
    }

    /**
     * Single-row counterpart of deleteIssues, keyed by uuid.
     */
    override fun deleteIssueByUuid(uuid: String) {
        getSearchDao().deleteByKey(uuid)
    }

}
