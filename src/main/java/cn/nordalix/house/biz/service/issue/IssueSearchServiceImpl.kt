/*
 * Keeps a search table, house_issue_search, in step with house issues and answers text searches
 * over issues with raw SQL. Writes go through updateIssues, which resolves area names, check item
 * labels and the repairer and follower names through routed services, then stores one search row
 * per issue, keyed by uuid. searchIssues builds one SELECT per search text, filtered by project
 * and task ids and by one field or by all fields. It joins these with INTERSECT and reads the rows
 * back into HouseIssue objects. An issue's search row must be saved before a name or path search
 * can find it.
 */
package cn.nordalix.house.biz.service.issue

import android.content.Context
import android.database.Cursor
import android.os.OperationCanceledException

import cn.nordalix.brirevio.db.dataobject.HouseIssueDao
import cn.nordalix.brirevio.db.dataobject.HouseIssueSearchDao
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueSearch
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.house.domain.biz.issue.SearchIssueConfig
import cn.nordalix.house.domain.biz.issue.SearchIssueResult

import app.house.helper.CheckItemService2
import app.db.QueryUtils
import app.db.UserDatabase

import logging.Logger

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Registered under this route path, so callers get the instance through ARouter navigation.
 */
@Route(path = "/house/service/issue/search")
class IssueSearchServiceImpl : IssueSearchService {

    /**
     * Does nothing; the dependencies are fetched by the field initializers below.
     */
    override fun init(context: Context) {
    }

    /**
     * Resolved once, when the instance is created; it turns an area id into the full area name
     * stored in area_path.
     */
    private val areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
    /**
     * Resolves repairer and follower ids to users, whose real_name values fill the name columns of
     * the search rows.
     */
    private val userService = ARouter.getInstance().navigation(UserService::class.java)

    /**
     * Single-issue form of updateIssues, so it does the same name lookups and the same
     * insert-or-replace by uuid.
     */
    override fun saveIssue(issue: HouseIssue) {
        updateIssues(listOf(issue))
    }

    /**
     * Joins the ids with commas inside an IN list; for ids [3, 7] it yields " task_id in (3,7) ".
     */
    private fun taskIdClause(taskIds: List<Long>): String {
        return " task_id in (${taskIds.joinToString(",")}) "
    }

    /**
     * Deletes only the search row keyed by this uuid; the house_issue row is not touched here.
     */
    override fun removeIssue(uuid: String) {

        getSearchDao().deleteByKey(uuid)
    }

    /**
     * Counts search rows, not house_issue rows, so the result is the number of indexed issues in
     * the project.
     */
    override fun countIssues(projectId: Long): Long {
        val searchDao = getSearchDao()
        val queryBuilder = searchDao.queryBuilder()
        queryBuilder.where(HouseIssueSearchDao.Properties.Project_id.eq(projectId))

        return queryBuilder.buildCount().count()
    }

    /**
     * Deletes the search rows for all the given uuids in one transaction.
     */
    override fun removeIssues(uuids: List<String>) {
        getSearchDao().deleteByKeyInTx(uuids)
    }

    /**
     * Looks up names one issue at a time, then writes all the rows in one transaction.
     */
    override fun updateIssues(issues: List<HouseIssue>) {
        val startTime = System.currentTimeMillis()
        Logger.log("search_issue:更新搜索缓存_${issues.size}")
        val searchList = mutableListOf<HouseIssueSearch>()
        issues.forEach {
            // The follower id string is parsed into longs by QueryUtils, and the users found
            // supply the follower names.
            val users = userService.getUsersByIds(QueryUtils.parseLongIds(it.repairer_follower_ids))
            val names = users.map { it.real_name }
            val search = HouseIssueSearch().apply {
                uuid = it.uuid
                id = it.id
                project_id = it.project_id
                task_id = it.task_id
                area_id = it.area_id
                area_path = areaBaseService.getAreaFullNameById(it.area_id)
                category_key = it.category_key
                check_item_key = it.check_item_key
                check_item_path = CheckItemService2.getInstance().getItemLabel(it.check_item_key)
                repairer_id = it.repairer_id
                // A repairer with no user gives an empty name instead of null.
                repairer_name = userService.getUser(it.repairer_id)?.real_name ?: ""
                repairer_follower_ids = it.repairer_follower_ids
                // Follower names are joined with commas, so two followers become "A,B", and LIKE
                // '%text%' on this column matches either of them.
                repairer_follower_name = names.joinToString(separator = ",")
            }
            searchList.add(search)
        }
        // A row whose uuid key already exists is replaced, so saving an issue again refreshes its
        // names and adds no duplicate.
        getSearchDao().insertOrReplaceInTx(searchList)
        // Clears the DAO's identity cache, so later reads load the rows fresh from the database.
        getSearchDao().detachAll()
        // Elapsed time in seconds, logged together with the row count.
        val cost = (System.currentTimeMillis() - startTime) / 1000.0f

        Logger.log("search_issue:更新搜索缓存数量${searchList.size}，耗时${cost}s")
    }

    /**
     * Builds one SELECT over house_issue for a single text. Target 1 matches the area path, 2 the
     * check item path, 3 the repairer or follower name and 4 the log text. Any other value matches
     * all of these plus an exact id.
     */
    private fun buildSearchSql(projectId: Long, taskIds: List<Long>, text: String, target: Int): String {
        with(StringBuilder()) {
            append(" select * from house_issue where project_id = $projectId")
            // The trailing "and" is completed by whichever condition the when below appends.
            append(" and ${taskIdClause(taskIds)} and ")
            when (target) {
                1 -> {
                    append(areaPathCondition(projectId, taskIds, text))
                }

                2 -> {
                    append(checkItemPathCondition(projectId, taskIds, text))
                }

                3 -> {
                    append(repairerCondition(projectId, taskIds, text))
                }

                4 -> {
                    append(logDescCondition(projectId, taskIds, text))
                }

                else -> {
                    // This condition comes back in parentheses, so its ORs stay inside the project
                    // and task filter.
                    append(buildAllFieldsCondition(projectId, taskIds, text))
                }
            }

            return toString()
        }
    }

    /**
     * 按单个或者多个条件搜索
     */
    override fun searchIssues(config: SearchIssueConfig): SearchIssueResult? {
        val projectId = config.projectId
        val taskIds = config.taskIds
        val target = config.target
        val startTime = System.currentTimeMillis()
        val sqlList = mutableListOf<String>()
        // Each text gets its own statement, so the texts ["a", "b"] give two SELECTs.
        for (t in config.texts) {
            // single quotes are doubled so the text stays inside its SQL literal
            val sql = buildSearchSql(projectId, taskIds, t.replace("'", "''"), target)
            sqlList.add(sql)
        }
        // INTERSECT keeps only the rows returned by every statement, so each text must match. All
        // the statements select the same columns from house_issue, so their rows line up.
        val join = " InterSect "
        // The intersection is wrapped in a subquery, so the limit of 1000 rows applies to the
        // combined result.
        val sql = " select * from (${sqlList.joinToString(join)}) limit 1000"
        // The linked set keeps the cursor's order and drops records that compare equal.
        val set = linkedSetOf<HouseIssue>()
        // The cancellation signal lets a caller stop a running query; cancellation shows up as
        // OperationCanceledException.
        val cursor = UserDatabase.getInstance().writableDatabase.rawQuery(sql, null, config.cancellationSignal)
        // use closes the cursor on every exit, including the early return on cancellation.
        cursor?.use {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        val record = cursorToIssue(cursor)
                        set.add(record)
                    } while (cursor.moveToNext())
                }
            } catch (e: OperationCanceledException) {
                Logger.log("search_issue:中止搜索${config.texts}")
                // A cancelled search returns null instead of a partial result.
                return null
            }
        }
        // The result carries the issues, their count, the distinct texts and the elapsed time in
        // seconds, stored in costMillisecond.
        return SearchIssueResult(set.toList()).apply {
            this.costMillisecond = (System.currentTimeMillis() - startTime) / 1000.0f
            this.total = issues.size
            this.texts = config.texts.distinct()
        }.apply {
            Logger.log("search_issue:${config.texts} 总数$total 耗时${this.costMillisecond}s")
        }
    }

    /**
     * Maps one row to a HouseIssue, finding each column by its DAO column name, so the column
     * order of the SELECT does not matter.
     */
    private fun cursorToIssue(cursor: Cursor): HouseIssue {
        return HouseIssue().apply {
            id =
                cursor.getLong(cursor.getColumnIndex(HouseIssueDao.Properties.Id.columnName))
            uuid =
                cursor.getString(cursor.getColumnIndex(HouseIssueDao.Properties.Uuid.columnName))
            project_id =
                cursor.getLong(cursor.getColumnIndex(HouseIssueDao.Properties.Project_id.columnName))
            task_id =
                cursor.getLong(cursor.getColumnIndex(HouseIssueDao.Properties.Task_id.columnName))
            sender_id =
                cursor.getLong(cursor.getColumnIndex(HouseIssueDao.Properties.Sender_id.columnName))
            plan_end_on =
                cursor.getLong(cursor.getColumnIndex(HouseIssueDao.Properties.Plan_end_on.columnName))
            end_on =
                cursor.getLong(cursor.getColumnIndex(HouseIssueDao.Properties.End_on.columnName))
            area_id =
                cursor.getLong(cursor.getColumnIndex(HouseIssueDao.Properties.Area_id.columnName))
            area_path_and_id =
                cursor.getString(cursor.getColumnIndex(HouseIssueDao.Properties.Area_path_and_id.columnName))
            category_cls =
                cursor.getInt(cursor.getColumnIndex(HouseIssueDao.Properties.Category_cls.columnName))
            category_key =
                cursor.getString(cursor.getColumnIndex(HouseIssueDao.Properties.Category_key.columnName))
            category_path_and_key =
                cursor.getString(cursor.getColumnIndex(HouseIssueDao.Properties.Category_path_and_key.columnName))
            check_item_key =
                cursor.getString(cursor.getColumnIndex(HouseIssueDao.Properties.Check_item_key.columnName))
            check_item_path_and_key =
                cursor.getString(cursor.getColumnIndex(HouseIssueDao.Properties.Check_item_path_and_key.columnName))
            status =
                cursor.getInt(cursor.getColumnIndex(HouseIssueDao.Properties.Status.columnName))
            content =
                cursor.getString(cursor.getColumnIndex(HouseIssueDao.Properties.Content.columnName))
            attachment_md5_list =
                cursor.getString(cursor.getColumnIndex(HouseIssueDao.Properties.Attachment_md5_list.columnName))
            repairer_id =
                cursor.getLong(cursor.getColumnIndex(HouseIssueDao.Properties.Repairer_id.columnName))
            repairer_follower_ids =
                cursor.getString(cursor.getColumnIndex(HouseIssueDao.Properties.Repairer_follower_ids.columnName))
            update_at =
                cursor.getLong(cursor.getColumnIndex(HouseIssueDao.Properties.Update_at.columnName))
            upload_flag =
                cursor.getInt(cursor.getColumnIndex(HouseIssueDao.Properties.Upload_flag.columnName))
            // sync_flag is stored as an integer; any value above zero reads as true.
            sync_flag =
                cursor.getInt(cursor.getColumnIndex(HouseIssueDao.Properties.Sync_flag.columnName)) > 0
        }
    }

    /**
     * A match in any one field is enough for a row to satisfy this text.
     */
    private fun buildAllFieldsCondition(projectId: Long, taskIds: List<Long>, text: String): String {
        with(StringBuilder()) {
            append(" ${idCondition(text)} ")
            append(" or ${areaPathCondition(projectId, taskIds, text)} ")
            append(" or ${checkItemPathCondition(projectId, taskIds, text)} ")
            append(" or ${logDescCondition(projectId, taskIds, text)} ")
            append(" or ${repairerCondition(projectId, taskIds, text)} ")
            return "(${toString()})"
        }
    }

    /**
     * Compares id with the text as a quoted literal, so only an exact match succeeds.
     */
    private fun idCondition(text: String): String {
        return " id = '$text' "
    }

    /**
     * Matches the text anywhere in the stored area path, so "B2" finds every path that contains
     * B2. The subquery repeats the project and task filters.
     */
    private fun areaPathCondition(projectId: Long, taskIds: List<Long>, text: String): String {
        return " uuid in (select uuid from house_issue_search where area_path like '%$text%' and project_id = $projectId and ${taskIdClause(taskIds)})"
    }

    private fun checkItemPathCondition(projectId: Long, taskIds: List<Long>, text: String): String {
        return " uuid in (select uuid from house_issue_search where check_item_path like '%$text%' and project_id = $projectId and ${taskIdClause(taskIds)})"
    }

    /**
     * The text matches if it occurs in the repairer name or in the joined follower names.
     */
    private fun repairerCondition(projectId: Long, taskIds: List<Long>, text: String): String {
        val repairerNameSql = " uuid in (select uuid from house_issue_search where repairer_name like '%$text%' and project_id = $projectId and ${taskIdClause(taskIds)})"
        val repairerFollowerNameSql = " uuid in (select uuid from house_issue_search where repairer_follower_name like '%$text%' and project_id = $projectId and ${taskIdClause(taskIds)})"
        return " ($repairerNameSql or $repairerFollowerNameSql) "
    }

    /**
     * Searches the log text in house_issue_log and returns issue_uuid, so an issue matches when
     * any of its logs contains the text.
     */
    private fun logDescCondition(projectId: Long, taskIds: List<Long>, text: String): String {
        return " uuid in (select issue_uuid from house_issue_log where project_id = $projectId and desc like '%$text%' and ${taskIdClause(taskIds)})"
    }

    /**
     * Taken from the shared UserDatabase session on every call instead of being kept in a field.
     */
    private fun getSearchDao(): HouseIssueSearchDao {
        return UserDatabase.getInstance().getDaoSession().getHouseIssueSearchDao()
    }
}
