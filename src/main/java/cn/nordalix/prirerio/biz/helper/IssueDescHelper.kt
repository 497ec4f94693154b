/*
 * Produces suggested issue descriptions from check items' common_issues text and orders them by
 * score. For a given check item, the current user's most recent saved descriptions either add new
 * entries or raise the scores of existing ones. sortDescsByFrequency keys its scores by text, so
 * duplicate texts collapse into one entry. It then sorts the entries in descending order with
 * DescFrequencyComparator.
 */
package cn.nordalix.prirerio.biz.helper

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.OwnerIssueDao
import cn.nordalix.brirevio.db.dataobject.OwnerIssueDetailDao
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.util.common.StringUtils
import app.db.UserDatabase
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Comparator
import java.util.HashMap
import kotlin.text.Regex

object IssueDescHelper {

    private val checkItemService: CheckItemService = ARouter.getInstance().navigation(CheckItemService::class.java)

    private fun ownerIssueDetailDao(): OwnerIssueDetailDao {
        return UserDatabase.getInstance().daoSession.ownerIssueDetailDao
    }

    /**
     * Gathers the texts of every check item in the category. It passes a null key, so no user
     * history is mixed in.
     */
    fun getCommonIssueDescs(category: Category): List<String> {
        var descs = mutableListOf<String>()
        val checkItemList = checkItemService.queryCheckItemsByCategoryKey(category.key)

        if (checkItemList?.isNotEmpty() == true) {
            checkItemList.forEach { issueItem ->
                if (StringUtils.isBlank(issueItem.common_issues)) return@forEach
                // Full-width semicolons are normalized first, so both separators split. Empty
                // segments, such as the one after a trailing ";", are kept as empty strings.
                val descList = issueItem.common_issues.replace(Regex("；"), ";").split(Regex(";")).toTypedArray()
                descs.addAll(listOf(*descList))
            }
        }

        descs = sortDescsByFrequency(null, descs)

        return descs
    }

    fun getCheckItemDescs(checkItem: CheckItem): List<String> {
        var descs = mutableListOf<String>()

        if (!StringUtils.isBlank(checkItem.common_issues)) {
            val descList = checkItem.common_issues.replace(Regex("；"), ";").split(Regex(";")).toTypedArray()
            descs.addAll(listOf(*descList))
        }

        descs = sortDescsByFrequency(checkItem.key, descs)
        return descs
    }
    
    /**
     * The input list is cleared, refilled in score order and returned, so the caller's list is the
     * result.
     */
    private fun sortDescsByFrequency(checkItemKey: String?, descs: MutableList<String>): MutableList<String> {
        val descFrequencyMap = HashMap<String, Int>()

        for (index in descs.indices) {
            // Base scores fall with position and are all at least 1000: three texts score 1002,
            // 1001 and 1000. A repeated text keeps the score of its last occurrence.
            descFrequencyMap[descs[index]] = descs.size - index + 999
        }

        if (!TextUtils.isEmpty(checkItemKey)) {
            val userId = UserSession.getInstance().userId
            val detailQueryBuilder = ownerIssueDetailDao().queryBuilder()
            // Joins each detail to its issue by id and keeps only issues for this check item that
            // belong to the current user. Only the newest 20 non-empty descriptions are read.
            detailQueryBuilder.join(OwnerIssueDetailDao.Properties.Id, OwnerIssue::class.java, OwnerIssueDao.Properties.Id)
                .where(OwnerIssueDao.Properties.Check_item_key.eq(checkItemKey), OwnerIssueDao.Properties.User_id.eq(userId))
            detailQueryBuilder.where(OwnerIssueDetailDao.Properties.Desc.notEq(""), OwnerIssueDetailDao.Properties.Desc.isNotNull())
            detailQueryBuilder.orderDesc(OwnerIssueDetailDao.Properties.Create_at)
            detailQueryBuilder.limit(20)
            val itemList = detailQueryBuilder.build().list()

            for (index in itemList.indices) {
                val desc = itemList[index].desc
                // The newest description scores 10000, and each later one scores size minus its
                // index. With 20 rows, index 1 scores 19 and index 19 scores 1.
                val score = if (index != 0) itemList.size - index else 10000 //  10000, size - 1, size - 2 ...
                if (descFrequencyMap.containsKey(desc)) {
                    val frequency = descFrequencyMap[desc]!!
                    // A text already present is raised by 100, or set to 10000 if it is the
                    // newest. A common text at 1001 that is found at index 3 becomes 1101.
                    descFrequencyMap[desc!!] = if (index == 0) 10000 else frequency + 100 //  同一条描述，累加分数
                } else {
                    descFrequencyMap[desc!!] = score  //  不同描述，赋新的分数
                }
            }
        }

        val descFrequencyList =  mutableListOf<Pair<String, Int>>()
        descFrequencyMap.entries.forEach {
            descFrequencyList.add(Pair(it.key, it.value))
        }
        
        // Entries with equal scores keep HashMap iteration order, because the stable sort sees
        // them in that order.
        descFrequencyList.sortWith(DescFrequencyComparator())    //  现在为倒序排列
        descs.clear()
        descFrequencyList.forEach {
            descs.add(it.first)
        }

        return descs
    }

    /**
     * Reverses the argument order of compareValues, so higher scores sort first.
     */
    class DescFrequencyComparator : Comparator<Pair<String, Int>> {
        override fun compare(s1: Pair<String, Int>, s2: Pair<String, Int>): Int {
            return compareValues(s2.second, s1.second)
        }
    }
}
