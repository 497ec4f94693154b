/*
 * Keeps the zone rules of one root category key in the local database. Saving replaces that key's
 * rules: all of its rows are deleted, then the non-deleted input rules are stamped with the key
 * and upserted. Lookup by category key returns the first match.
 */
package cn.nordalix.polling.biz.service.zone

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.PollingZoneRuleDao
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule

@Route(path = "/polling/service/zone/zoneRule")
class PollingZoneRuleServiceImpl : PollingZoneRuleService {

    private lateinit var context: Context

    private val zoneRuleDao: PollingZoneRuleDao
        get() = UserDatabase.getInstance().daoSession.pollingZoneRuleDao

    /**
     * A bulk SQL delete. Rule entities already cached in the session are not detached, so they can
     * still be returned from the cache.
     */
    private fun deleteByRootCategoryKey(rootCategoryKey: String) {
        val where = zoneRuleDao.queryBuilder()
        where.where(PollingZoneRuleDao.Properties.Root_category_key.eq(rootCategoryKey))
        where.buildDelete().executeDeleteWithoutDetachingEntities()
    }

    override fun saveZoneRules(rootCategoryKey: String, inputList: MutableList<PollingZoneRule>) {
        // The delete runs before the empty check, so an empty input clears every rule for the key.
        // The delete and the insert are separate transactions.
        this.deleteByRootCategoryKey(rootCategoryKey)

        if (inputList.isEmpty()) {
            return
        }
        val judge = mutableListOf<PollingZoneRule>()
        for (rule in inputList) {
            // Rules with a positive delete_at are dropped.
            if (rule.getDelete_at() <= 0) {
                judge.add(rule)
            }
        }

        for (rule in judge) {
            rule.setRoot_category_key(rootCategoryKey)
        }
        zoneRuleDao.insertOrReplaceInTx(judge)
    }

    override fun getZoneRule(categoryKey: String): PollingZoneRule? {
        val qb = zoneRuleDao.queryBuilder()
        qb.where(PollingZoneRuleDao.Properties.Category_key.eq(categoryKey))
        val results = qb.list()
        return if (results.isEmpty()) null else results[0]
    }

    override fun init(context: Context) {
        this.context = context
    }
}
