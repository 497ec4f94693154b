/*
 * Produces rectification suggestion strings for an issue. Saved suggestions are read from the
 * entity-append service and split on semicolons. When an entity key is given, they are reordered
 * by weights drawn from the current user's recent issue details for that check item.
 * getSuggestions feeds loadSavedSuggestions into rankSuggestions, which builds a string-to-weight
 * map and sorts it with SuggestionRankComparator. The append service is resolved once through
 * ARouter, while the detail DAO is fetched on every access.
 */
package cn.nordalix.prirerio.biz.helper

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.OwnerIssueDao
import cn.nordalix.brirevio.db.dataobject.OwnerIssueDetailDao
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.brirevio.service.base.EntityAppendService
import app.db.UserDatabase
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter

object IssueSuggestionHelper {

    private val entityAppendService = ARouter.getInstance()
            .navigation(EntityAppendService::class.java) as EntityAppendService

    /**
     * 根据问题描述获取常用整改建议
     */
    fun getSuggestions(issueId: Long?, content: String?, module: String?, entityKey: String?): List<String> {
        val suggestions = loadSavedSuggestions(issueId, content, module, entityKey)

        return if (TextUtils.isEmpty(entityKey)) {
            suggestions
        } else {
            rankSuggestions(entityKey, suggestions)
        }
    }

    /**
     * 加载该问题描述已保存的整改建议
     */
    private fun loadSavedSuggestions(issueId: Long?, content: String?, module: String?, entityKey: String?): List<String> {
        if (issueId == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(module) || TextUtils.isEmpty(entityKey)) {
            return emptyList()
        }
        // Each append's value holds several suggestions joined by semicolons; flatMap keeps their
        // order across appends, so earlier entries later receive higher default weights.
        val entityAppends = entityAppendService.queryEntityAppends(issueId, 1, content!!, module!!, entityKey!!)
        return entityAppends.flatMap {
            TextUtils.split(it.value, ";").toList()
        }
    }

    /**
     * 整改建议排序，根据历史数据的频率排序
     */
    private fun rankSuggestions(entityKey: String?, list: List<String>): List<String> {
        // 1. 用临时map封装数组，并设置默认权值
        val suggestions = HashMap<String, Int>()
        // Defaults start above 999 and fall by one per position, e.g. three suggestions get 1002,
        // 1001 and 1000; a repeated string keeps the weight of its last position.
        list.forEachIndexed { index, item ->
            suggestions[item] = list.size - index + 999
        }

        // 2. 查询最近的20条与本问题类别有关的问题，并在临时map中更新权值
        if (!TextUtils.isEmpty(entityKey)) {
            val currentUserId = UserSession.getInstance().userId

            val builder = ownerIssueDetailDao.queryBuilder()
            // The join limits details to issues with this check item key created by the current
            // user, matched on a shared id.
            builder.join(OwnerIssueDetailDao.Properties.Id, OwnerIssue::class.java, OwnerIssueDao.Properties.Id)
                    .where(OwnerIssueDao.Properties.Check_item_key.eq(entityKey), OwnerIssueDao.Properties.User_id.eq(currentUserId))
            builder.where(OwnerIssueDetailDao.Properties.Rectification_suggestions.isNotNull, OwnerIssueDetailDao.Properties.Rectification_suggestions.notEq(""))
            builder.orderDesc(OwnerIssueDetailDao.Properties.Create_at)
            builder.limit(20)
            val issueDetails = builder.build().list()
            // Each detail's whole suggestion text is one map key and is not split on semicolons.
            // With 5 details, the newest always gets 10000, and a later one already in the map
            // gains 100 (1001 becomes 1101). A new one gets size minus index, e.g. 3 at index 2,
            // which stays below every saved default.
            issueDetails.forEachIndexed { index, ownerIssueDetail ->
                val suggestion = ownerIssueDetail.rectification_suggestions
                if (!TextUtils.isEmpty(suggestion)) {
                    // 0. 默认权值
                    // 1. 最新的问题对应的整改建议权重最高，权值为10000
                    // 2. 重复出现，一次权重+100
                    val value = suggestions[suggestion]?.let {
                        if (index == 0) 10000 else it + 100
                    } ?: (issueDetails.size - index).let {
                        if (index == 0) 10000 else it
                    }
                    suggestions.put(suggestion, value)
                }
            }
        }

        // 3. 根据权值排序，并只取整改建议
        return suggestions.entries.toList().sortedWith(SuggestionRankComparator())
                .map { it.key }
    }

    /**
     * Resolved through UserDatabase on each access instead of being cached when the object is
     * created.
     */
    private val ownerIssueDetailDao: OwnerIssueDetailDao
        get() = UserDatabase.getInstance().daoSession.ownerIssueDetailDao

    /**
     * Orders entries by descending weight; equal weights keep the HashMap's iteration order, which
     * is not defined.
     */
    class SuggestionRankComparator : Comparator<Map.Entry<String, Int>> {
        override fun compare(o1: Map.Entry<String, Int>, o2: Map.Entry<String, Int>): Int {
            return compareValues(o2.value, o1.value)
        }
    }

}
