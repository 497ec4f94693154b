/*
 * Produces an ordered list of suggestion strings for a check point. Stored EntityAppend values are
 * loaded and split on semicolons. When a key is given, they are merged by score with the current
 * user's newest rectification suggestions for that key from the local database. UserSession and
 * UserDatabase are read at call time.
 */
package cn.nordalix.lorrovex.biz.helper

import android.text.TextUtils
import app.db.UserDatabase
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.NodeIssueDao
import cn.nordalix.brirevio.db.dataobject.NodeIssueDetailDao
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail
import cn.nordalix.brirevio.service.base.EntityAppendService
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Comparator
import java.util.HashMap
import kotlin.Pair

/**
 * 检查点建议
 */
object NodeSuggestionProvider {

    private val entityAppendService = ARouter.getInstance().navigation(EntityAppendService::class.java) as EntityAppendService

    /**
     * 从 EntityAppend 中加载所有的相关备注
     */
    private fun loadAppendValues(checkPointId: Long?,
                                 entityAppendName: String?,
                                 entityAppendField: String?,
                                 entityAppendKey: String?): List<String> {
        // Any null or empty argument yields an empty list without querying. Each stored value may
        // hold several entries joined by ';', and flatMap flattens them in order.
        return if (checkPointId != null &&
                !TextUtils.isEmpty(entityAppendName) &&
                !TextUtils.isEmpty(entityAppendField) &&
                !TextUtils.isEmpty(entityAppendKey)) {
            entityAppendService.queryEntityAppends(checkPointId,
                    1,
                    entityAppendName!!,
                    entityAppendField!!,
                    entityAppendKey!!).flatMap {
                TextUtils.split(it.value, ";").toList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * 获取建议列表
     * @param entityAppendKey 不为空时按该检查项的历史整改建议排序
     * @return 建议列表
     */
    fun getSuggestions(checkPointId: Long?, entityAppendName: String?, entityAppendField: String?, entityAppendKey: String?): List<String> {
        val appendList = loadAppendValues(checkPointId, entityAppendName, entityAppendField, entityAppendKey)
        // Without a key, the raw list is returned unranked and may keep duplicates; ranking
        // collapses duplicates because scores live in a map.
        return if (!TextUtils.isEmpty(entityAppendKey)) {
            rankSuggestions(entityAppendKey, appendList)
        } else {
            appendList
        }
    }

    // 当前用户最近填写的整改建议加权排前，最新一条最优先
    private fun rankSuggestions(suggestionName : String?, appendList : List<String>): List<String> {
        val scoreMap = HashMap<String, Int>()
        // Stored values score 999 plus their distance from the end; for [a, b, c] that gives
        // a=1002, b=1001, c=1000. A repeated value keeps the score of its last position.
        appendList.forEachIndexed { index, value ->
            scoreMap[value] = 999 + (appendList.size - index)
        }
        if (!TextUtils.isEmpty(suggestionName)) {
            val list = nodeIssueDetailDao3
                    .queryBuilder()
                    .run {
                        val userId = UserSession.getInstance().userId
                        // Joins each detail to its NodeIssue by Id to filter on the issue's check
                        // item key and the current user. It then keeps non-empty suggestions,
                        // newest first, at most 20.
                        join(NodeIssueDetailDao.Properties.Id, NodeIssue::class.java, NodeIssueDao.Properties.Id)
                                .where(NodeIssueDao.Properties.Check_item_key.eq(suggestionName), NodeIssueDao.Properties.User_id.eq(userId))
                        where(NodeIssueDetailDao.Properties.Rectification_suggestions.isNotNull, NodeIssueDetailDao.Properties.Rectification_suggestions.notEq(""))
                        orderDesc(NodeIssueDetailDao.Properties.Create_at)
                        limit(20)
                        build().list()
                    }
            list.forEachIndexed { index: Int, detail: NodeIssueDetail ->
                detail.rectification_suggestions?.let { rs ->
                    if (!TextUtils.isEmpty(rs)) {
                        // The newest record (index 0) is set to 10000. Other records add 100 to an
                        // existing score, or otherwise score list.size minus index. Example:
                        // stored [a, b, c] and history [b, x, a] give b=10000, x=2 and a=1102, so
                        // the result is b, a, c, x.
                        var score = list.size - index
                        scoreMap[rs]
                                ?.let {tempScore->
                                    scoreMap[rs] = if (index == 0) 10000 else tempScore + 100
                                } ?: let{
                            scoreMap[rs] = if (index == 0) 10000 else score
                        }
                    }
                }
            }
        }

        // 对 Map进行排序，value从大到小
        return scoreMap.toList()
                .sortedWith(PairSecondDescComparator())
                .map { it.first }
    }

    /**
     * Read from the current UserDatabase session on every access.
     */
    private val nodeIssueDetailDao3: NodeIssueDetailDao
        get() = UserDatabase.getInstance().daoSession.nodeIssueDetailDao

    /**
     * Sorts highest score first; HashMap iteration order is unspecified, so equal scores come out
     * in no fixed order.
     */
    private class PairSecondDescComparator : Comparator<Pair<String, Int>> {
        override fun compare(o1: Pair<String, Int>, o2: Pair<String, Int>): Int {
            return compareValues(o2.second, o1.second)
        }
    }
}
