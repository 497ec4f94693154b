/*
 * Produces ranked issue description suggestions from check item common issue text and, for a
 * single check item, from the current user's recent issue descriptions. Both public methods split
 * common_issues on ASCII or full-width semicolons into a plain list. buildSortedDescriptions gives
 * each description a weight, merges in history when a check item key is given, and returns the
 * descriptions sorted by descending weight.
 */
package cn.nordalix.lorrovex.biz.helper

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.NodeIssueDao
import cn.nordalix.brirevio.db.dataobject.NodeIssueDetailDao
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.util.common.StringUtils
import app.db.UserDatabase
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter

import java.util.HashMap

object CommonIssueHelper {
    private val checkItemService: CheckItemService =
        ARouter.getInstance().navigation(CheckItemService::class.java)

    /**
     * 历史问题列表构造:
     * 获取问题检查项的常见问题/最近20次使用的问题的并集；重复使用的问题权重增加，
     * 最近一次使用的问题排在最前，按权重降序排序
     */
    private fun buildSortedDescriptions(
        checkItemKey: String?,
        commonIssuePlainList: MutableList<String>
    ): List<String> {
        val weightMap = HashMap<String, Int>()
        for ((k, v) in commonIssuePlainList.withIndex()) {
            // Common issues get 999 + size - index, so with ["a","b"] a gets 1001 and b gets 1000.
            // A duplicate keeps the weight of its last occurrence.
            weightMap[v] = 999 + commonIssuePlainList.size - k
        }

        if (!TextUtils.isEmpty(checkItemKey)) {
            val userId = UserSession.getInstance().userId
            // The query joins details to their issue by id, keeps rows for this check item and
            // user with a non-empty description, and takes the 20 newest.
            val queryDetailBuilder = nodeIssueDetailDao.queryBuilder().apply {
                join(NodeIssueDetailDao.Properties.Id, NodeIssue::class.java, NodeIssueDao.Properties.Id)
                    .where(
                        NodeIssueDao.Properties.Check_item_key.eq(checkItemKey),
                        NodeIssueDao.Properties.User_id.eq(userId)
                    )
                where(NodeIssueDetailDao.Properties.Desc.notEq(""), NodeIssueDetailDao.Properties.Desc.isNotNull)
                orderDesc(NodeIssueDetailDao.Properties.Create_at)
                limit(20)
            }
            val issueDetailList = queryDetailBuilder.build().list()
            // History rows arrive newest first. The newest gets 10000, a new description gets size
            // - index (below any common issue weight), and a known one gains 100. For example,
            // with the map above and history ["b","c","a"], b becomes 10000, c becomes 2 and a
            // becomes 1101, giving the order b, a, c.
            for ((index, detail) in issueDetailList.withIndex()) {
                if (!weightMap.containsKey(detail.desc)) weightMap[detail.desc] =
                    if (index == 0) 10000 else issueDetailList.size - index
                else weightMap[detail.desc] = if (index == 0) 10000 else weightMap.getValue(detail.desc) + 100
            }
        }

        // Ties come out in HashMap iteration order: the sort is stable, but the map's order is
        // unspecified.
        return weightMap.entries
            .map { Pair(it.key, it.value) }
            .sortedByDescending { it.second }
            .map { it.first }
    }

    private val nodeIssueDetailDao: NodeIssueDetailDao
        get() {
            return UserDatabase.getInstance().daoSession.nodeIssueDetailDao
        }

    fun getCommonIssueDescriptions(category: Category): List<String> {
        val commonIssuePlainList = mutableListOf<String>()
        // Every check item in the category contributes its split common issues. Items with blank
        // text are skipped.
        val checkItems = checkItemService.queryCheckItemsByCategoryKey(category.key)
        if (!checkItems.isNullOrEmpty()) {
            for (checkItem in checkItems) {
                if (StringUtils.isBlank(checkItem.common_issues)) continue
                val commonIssue = checkItem.common_issues
                    .replace(Regex("；"),";")
                    .split(Regex(";"))
                commonIssuePlainList.addAll(commonIssue)
            }
        }

        // A null key skips the history query, so category suggestions come from common issues
        // alone.
        return buildSortedDescriptions(null, commonIssuePlainList)
    }

    fun getCheckItemDescriptions(checkItem: CheckItem): List<String> {
        val commonIssuePlainList = mutableListOf<String>()
        if (!StringUtils.isBlank(checkItem.common_issues)) {
            val commonIssue = checkItem.common_issues
                .replace(Regex("；"),";")
                .split(Regex(";"))
            commonIssuePlainList.addAll(commonIssue)
        }

        // Passing the check item's key adds the user's history for that item on top of its common
        // issues.
        return buildSortedDescriptions(checkItem.key, commonIssuePlainList)
    }

}
