/*
 * Stores and reads per-category check results of a polling task in the local database, and turns
 * them into upload objects. Each row's id is built from the task id and the category key, so
 * getResult, saveStatus and replaceResults all reach the same row for a given pair. Range queries
 * match category_path_and_key against a LIKE pattern that QueryUtils.wrapLike builds from the
 * category key and "/". saveStatus sets upload_flag to true, toUploadBOs converts rows for
 * sending, and clearUploadFlags sets the flag back to false for the ids that were sent.
 */
package cn.nordalix.polling.biz.service.check

import android.content.Context
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.CategoryDao
import cn.nordalix.brirevio.db.dataobject.PollingCategoryCheckResultDao
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryCheckResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.polling.entity.bo.upload.UploadCategoryCheckResultBO
import cn.nordalix.util.common.ListUtil
import app.db.QueryUtils
import app.db.UserDatabase
import app.name.UserSession
import polling.filter.PollingRoleChecker
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Registered as an ARouter route under this path.
 */
@Route(path = "/polling/service/category/check/result")
class CategoryCheckResultServiceImpl : CategoryCheckResultService {

    private var context: Context? = null

    /**
     * Fetched from the UserDatabase singleton on every access rather than cached, so each call
     * uses whatever session the singleton holds at that moment.
     */
    private val resultDao: PollingCategoryCheckResultDao
        get() = UserDatabase.getInstance().daoSession.pollingCategoryCheckResultDao

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Each where call adds another condition joined with AND: the same task, a path matching the
     * key pattern, upload_flag true and a status other than -1.
     */
    override fun findUploadedResults(taskId: Long, categoryKey: String): List<PollingCategoryCheckResult> {
        val whereCondition = resultDao.queryBuilder()
        whereCondition.where(PollingCategoryCheckResultDao.Properties.Task_id.eq(taskId))
        whereCondition.where(PollingCategoryCheckResultDao.Properties.Category_path_and_key.like(QueryUtils.wrapLike(categoryKey, "/")))
        whereCondition.where(PollingCategoryCheckResultDao.Properties.Upload_flag.eq(true))
        whereCondition.where(PollingCategoryCheckResultDao.Properties.Status.notEq(-1))
        return whereCondition.list()
    }

    /**
     * Replaces every stored result of the task whose path matches categoryKey with inputList, and
     * each of the two steps runs in its own transaction.
     */
    override fun replaceResults(taskId: Long, categoryKey: String, inputList: List<PollingCategoryCheckResult>) {
        //清空列表
        val deleteCondition = resultDao.queryBuilder()
        deleteCondition.where(PollingCategoryCheckResultDao.Properties.Task_id.eq(taskId))
        deleteCondition.where(PollingCategoryCheckResultDao.Properties.Category_path_and_key.like(QueryUtils.wrapLike(categoryKey, "/")))
        // This deletes the rows through the DAO, so already-loaded entities are dropped from its
        // session too. Deleting first means results missing from inputList don't survive, and an empty
        // inputList leaves the category with no results.
        resultDao.deleteInTx(deleteCondition.list())
        if (ListUtil.isEmpty(inputList)) {
            return
        }

        for (result in inputList) {
            // The id is rebuilt from task_id and category_key so it matches the key getResult
            // uses. The flag is reset so findUploadedResults skips these rows until saveStatus
            // marks them again.
            result.id = PollingCategoryCheckResult.buildId(result.task_id, result.category_key)
            result.upload_flag = false
        }
        resultDao.insertOrReplaceInTx(inputList)
    }

    /**
     * Loads by primary key and returns null when no row has the id built from taskId and
     * categoryKey.
     */
    override fun getResult(taskId: Long, categoryKey: String): PollingCategoryCheckResult? {
        val id = PollingCategoryCheckResult.buildId(taskId, categoryKey)
        return resultDao.load(id)
    }

    /**
     * The !! throws if a stored row has a null status.
     */
    override fun getStatus5(taskId: Long, categoryKey: String): Int {
        val checkResult = getResult(taskId, categoryKey)
        // -1 when no result is stored for the category
        return if (checkResult != null) checkResult.status!! else -1
    }

    /**
     * Creates the row on the first save through buildCheckResult and otherwise updates the loaded
     * row. task.id must be non-null, or the !! throws.
     */
    override fun saveStatus(task: PollingTask, category: Category, status: Int) {
        val taskId = task.id!!
        val categoryKey = category.key
        var categoryCheckResult: PollingCategoryCheckResult? = getResult(taskId, categoryKey)
        if (categoryCheckResult == null) {
            categoryCheckResult = buildCheckResult(task, category)
        }
        categoryCheckResult.status = status
        // Every status change clears the pass description and the attachment list, so earlier pass
        // details never carry over to a new status.
        categoryCheckResult.pass_desc = ""
        categoryCheckResult.pass_attachment_md5_list = ""

        // update_at is refreshed on every save, while client_create_at is set only when
        // buildCheckResult creates the row.
        categoryCheckResult.update_at = ServerTimeHelper.getCalibratedTimeMillis()
        categoryCheckResult.last_update_user_id = UserSession.getInstance().userId
        // Marks the row so findUploadedResults picks it up. clearUploadFlags resets the flag after
        // upload.
        categoryCheckResult.upload_flag = true
        resultDao.insertOrReplace(categoryCheckResult)
    }

    /**
     * With onlyEnable false this matches the same rows that replaceResults deletes. With true it
     * also requires the linked Category to have Node_status 1.
     */
    override fun findResults(taskId: Long, categoryKey: String, onlyEnable: Boolean): List<PollingCategoryCheckResult> {
        val whereCondition = resultDao.queryBuilder()
        whereCondition.where(PollingCategoryCheckResultDao.Properties.Task_id.eq(taskId))
        whereCondition.where(PollingCategoryCheckResultDao.Properties.Category_path_and_key.like(QueryUtils.wrapLike(categoryKey, "/")))
        if (onlyEnable) {
            // Joins Category_key to Category.Key, so when onlyEnable is true a result with no
            // matching Category row is dropped.
            whereCondition.join(PollingCategoryCheckResultDao.Properties.Category_key, Category::class.java,
                    CategoryDao.Properties.Key).where(CategoryDao.Properties.Node_status.eq(1))
        }
        return whereCondition.list()
    }

    /**
     * Builds one upload object per row, in input order, and always sends audio_md5_list empty.
     */
    override fun toUploadBOs(results: List<PollingCategoryCheckResult>): List<UploadCategoryCheckResultBO> {
        val resultList = ArrayList<UploadCategoryCheckResultBO>()
        for (checkResult in results) {
            // Millisecond timestamps become whole seconds through integer division; for example,
            // 5_999 ms gives 5.
            val updateAt = checkResult.update_at / 1000
            val clientCreateAt = checkResult.client_create_at / 1000
            val checkResultBO = UploadCategoryCheckResultBO()
            checkResultBO.id = checkResult.id
            checkResultBO.checker_id = checkResult.last_update_user_id
            checkResultBO.category_key = checkResult.category_key
            checkResultBO.status = checkResult.status!!
            checkResultBO.update_at = updateAt
            checkResultBO.client_create_at = clientCreateAt
            checkResultBO.attachment_md5_list = checkResult.pass_attachment_md5_list
            checkResultBO.audio_md5_list = ""
            checkResultBO.desc = checkResult.pass_desc
            resultList.add(checkResultBO)
        }
        return resultList
    }

    /**
     * The set merges duplicate ids. The matching rows are loaded and upload_flag false is written
     * back in one transaction, and ids with no row are skipped.
     */
    override fun clearUploadFlags(uploadList: List<UploadCategoryCheckResultBO>) {
        val idSet = uploadList.map { it.id }.toSet()
        val checkResultList = resultDao.queryBuilder()
                .where(PollingCategoryCheckResultDao.Properties.Id.`in`(idSet))
                .build().list()
        for (checkResult in checkResultList) {
            checkResult.upload_flag = false
        }
        resultDao.updateInTx(checkResultList)
    }

    /**
     * Deletes the whole matched scope, without the Category join, in one transaction.
     */
    override fun deleteResults(taskId: Long, categoryKey: String) {
        val checkResultList = findResults(taskId, categoryKey, false)
        resultDao.deleteInTx(checkResultList)
    }

    /**
     * Called only when no row exists yet. category_path_and_key is the field the LIKE queries
     * match, and saveStatus fills in status and the update fields.
     */
    private fun buildCheckResult(task: PollingTask, category: Category): PollingCategoryCheckResult {
        val categoryCheckResult = PollingCategoryCheckResult()
        categoryCheckResult.id = PollingCategoryCheckResult.buildId(task.id, category.key)
        categoryCheckResult.task_id = task.id
        categoryCheckResult.category_key = category.key
        categoryCheckResult.category_path_and_key = category.buildCategoryPathAndKey()
        categoryCheckResult.project_id = task.project_id
        categoryCheckResult.client_create_at = ServerTimeHelper.getCalibratedTimeMillis()
        return categoryCheckResult
    }

    /**
     * Because && binds tighter than ||, role three alone allows checking. Role one also needs
     * topCategory.checker to be non-empty and to contain userId as text; for example, userId 42
     * needs a checker containing "42".
     */
    override fun canCheck(task: PollingTask, topCategory: PollingTaskTopCategory, userId: Long, roleList: List<Int>): Boolean {
        // A task in state 2 can never be checked, whatever the roles.
        if (task.state != null && task.state == 2) {
            return false
        }
        // a missing checker type counts as type 1
        val checkerType = if (task.checker_typ != null) task.checker_typ!! else 1
        return when (checkerType) {
            1 ->
                PollingRoleChecker.hasRoleThree(roleList) || PollingRoleChecker.hasRoleOne(roleList) &&
                        !TextUtils.isEmpty(topCategory.checker) &&
                        topCategory.checker!!.contains(userId.toString())

            // Type 2 ignores topCategory.checker, so either role is enough. Any other type returns
            // false.
            2 ->
                PollingRoleChecker.hasRoleThree(roleList) || PollingRoleChecker.hasRoleOne(roleList)
            else -> false
        }
    }
}
