/*
 * Queries and replaces the locally stored set of combined modules. Lookups filter by app_name,
 * app_id, source and source_id through greenDAO query builders. saveModules swaps the whole table
 * inside one session transaction. getModulesByUuids calls getCombineModuleById once per id.
 */
package cn.nordalix.brirevio.service.common

import android.content.Context

import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.CombineModuleDao
import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.util.common.ListUtil

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/module/base")
class ModuleServiceImpl : ModuleService {

    private var context: Context? = null

    private val combineModuleDao: CombineModuleDao
        get() = UserDatabase.getInstance().daoSession.getCombineModuleDao()

    override fun init(context: Context) {
        this.context = context
    }

    override fun getAllModules(): List<CombineModule> {
        return combineModuleDao.loadAll()
    }

    override fun getModulesByIds(appNames: List<String>): List<CombineModule> {
        return combineModuleDao.queryBuilder()
                .where(CombineModuleDao.Properties.App_name.`in`(appNames))
                .list()
    }

    /**
     * Maps each id to its app_name and skips ids with no row. For example, [3, 99] with only 3
     * stored gives one name, and the names keep the input order.
     */
    override fun getModulesByUuids(appIds: List<Long>): List<String> {
        val list = ArrayList<String>()
        appIds.map {
            getCombineModuleById(it)?.let { list.add(it.app_name) }
        }
        return list
    }

    /**
     * True when at least one row has source 2. limit(1) stops after the first match.
     */
    override fun hasModuleData(): Boolean {
        val queryBuilder = combineModuleDao.queryBuilder()
        queryBuilder.where(CombineModuleDao.Properties.Source.eq(2))
        queryBuilder.limit(1)
        return queryBuilder.list().isNotEmpty()
    }

    override fun hasUpdatedModules(): Boolean {
        val queryBuilder = combineModuleDao.queryBuilder()
        // True only when a row with exactly this app_name exists.
        queryBuilder.where(CombineModuleDao.Properties.App_name.eq("categoryrecognition"))
        queryBuilder.limit(1)
        return queryBuilder.list().isNotEmpty()
    }

    override fun saveModules(moduleList: List<CombineModule>) {
        // The table is cleared before the empty check, so an empty list leaves it empty. Both run
        // in one transaction: a sync saves from a background thread, and a screen reading modules
        // meanwhile (the to-do list) must not find the table emptied between them.
        combineModuleDao.session.runInTx {
            combineModuleDao.deleteAll()
            if (ListUtil.isEmpty(moduleList)) return@runInTx
            combineModuleDao.insertOrReplaceInTx(moduleList)
        }
    }

    /**
     * Runs one query per followed id, in the given order, and skips ids without a row. unique()
     * throws if one app_id matches several rows.
     */
    override fun getModulesOfTeam(follows: MutableList<Long>): MutableList<CombineModule> {
        val list = ArrayList<CombineModule>()
        follows.map {
            val view = combineModuleDao.queryBuilder()
                    .where(CombineModuleDao.Properties.App_id.eq(it))
                    .unique()
            view?.let { list.add(it) }
        }
        return list
    }

    /**
     * The two where calls are combined with AND. When several rows match, the first row returned
     * wins, and no ordering is set.
     */
    override fun getCombineModule(source: Int, sourceId: Long): CombineModule? {
        val builder = combineModuleDao.queryBuilder()
        builder.where(CombineModuleDao.Properties.Source.eq(source))
        builder.where(CombineModuleDao.Properties.Source_id.eq(sourceId))
        val list = builder.list()
        if (list.isEmpty()) return null

        return list[0]
    }

    /**
     * An in clause with a single id matches like eq. unique() gives null on no match and throws on
     * several.
     */
    override fun getCombineModuleById(id: Long): CombineModule? {
        return combineModuleDao.queryBuilder()
                .where(CombineModuleDao.Properties.App_id.`in`(id))
                .unique()
    }

    /**
     * Only source 1 rows are searched, so a module with this name under another source gives null.
     */
    override fun getCombineModuleByKey(appName: String): CombineModule? {
        return combineModuleDao.queryBuilder()
                .where(CombineModuleDao.Properties.Source.eq(1))
                .where(CombineModuleDao.Properties.App_name.eq(appName)).list().firstOrNull()
    }

    /**
     * load goes by primary key. An unknown key gives an empty string instead of null.
     */
    override fun getModuleName(id: Long): String {
        val appView = combineModuleDao.load(id)
        return if (appView != null) appView.app_name else ""
    }

    /**
     * Returns the app ids for the given names. Names with no row add nothing, and the order
     * follows the query result, not the input list.
     */
    override fun getCombineModules(appNames: MutableList<String>): MutableList<Long> {
        return combineModuleDao.queryBuilder()
                .where(CombineModuleDao.Properties.App_name.`in`(appNames))
                .list().map {
                    it.app_id
                }.toMutableList()
    }
}
