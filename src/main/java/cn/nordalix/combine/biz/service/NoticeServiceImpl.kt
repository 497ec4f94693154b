/*
 * Stores and reads notices in the user database and groups them per app for display.
 * queryNoticeList turns a QueryFilter into where clauses. queryAllNotices takes one row per app id
 * and swaps it for that app's newest notice, then labels it through toNoticeModuleVO and counts
 * its unread rows with countUnreadNotices. A read_status of 1 is treated as unread throughout, and
 * saving sets it to 2; toNoticeModuleVO reads the context field, so init must run before it meets
 * a module ModuleService does not know.
 */
package cn.nordalix.combine.biz.service

import android.content.Context
import app.db.UserDatabase
import app.filter2.QueryFilter
import cn.nordalix.brirevio.db.dataobject.CombineNoticeDao
import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.NoticeClassify
import cn.nordalix.combine.entity.NoticeModuleVO
import cn.nordalix.util.common.ListUtil
import org.greenrobot.greendao.query.WhereCondition
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/combine/service/notice")
class NoticeServiceImpl : NoticeService {
    private lateinit var context: Context

    private val moduleService = ARouter.getInstance().navigation(ModuleService::class.java) as ModuleService


    private fun getNoticeDao(): CombineNoticeDao {
        return UserDatabase.getInstance().daoSession.combineNoticeDao
    }

    /**
     * Falls back to the given notice when the query finds nothing, so the result is never null.
     */
    private fun getLatestNoticeForApp(notice: CombineNotice): CombineNotice {
        val query = getNoticeDao().queryBuilder()
        query.where(CombineNoticeDao.Properties.App_id.eq(notice.app_id))
        query.orderDesc(CombineNoticeDao.Properties.Report_at).limit(1)
        val latestNoticeList = query.list()
        var newNotice: CombineNotice? = null
        if (latestNoticeList.isNotEmpty()) {
            newNotice = latestNoticeList.first()
        }
        return newNotice ?: notice
    }

    override fun queryNoticeList(queryFilter: QueryFilter?): List<CombineNotice> {
        val query = getNoticeDao().queryBuilder()
        // With no filter, every notice is returned, newest report_at first.
        if (queryFilter == null) {
            query.orderDesc(CombineNoticeDao.Properties.Report_at)
            return query.list()
        }
        // When enabled is set, typeIds is ignored and only status-1 rows match. Otherwise a
        // non-empty typeIds lists the allowed read_status values.
        if (queryFilter.enabled) {
            query.where(CombineNoticeDao.Properties.Read_status.eq(1))
        } else {
            if (!ListUtil.isEmpty(queryFilter.typeIds)) {
                query.where(CombineNoticeDao.Properties.Read_status.`in`(queryFilter.typeIds))
            }
        }
        // Each non-empty id list adds an IN clause, and greenDAO joins them with AND: groupIds on
        // notice_type, userIds on app_id, taskIds on team_id, signerIds on project_id, childIds on
        // src_user_id.
        if (!ListUtil.isEmpty(queryFilter.groupIds)) {
            query.where(CombineNoticeDao.Properties.Notice_type.`in`(queryFilter.groupIds))
        }
        if (!ListUtil.isEmpty(queryFilter.userIds)) {
            query.where(CombineNoticeDao.Properties.App_id.`in`(queryFilter.userIds))
        }
        if (!ListUtil.isEmpty(queryFilter.taskIds)) {
            query.where(CombineNoticeDao.Properties.Team_id.`in`(queryFilter.taskIds))
        }
        if (!ListUtil.isEmpty(queryFilter.signerIds)) {
            query.where(CombineNoticeDao.Properties.Project_id.`in`(queryFilter.signerIds))
        }
        if (!ListUtil.isEmpty(queryFilter.childIds)) {
            query.where(CombineNoticeDao.Properties.Src_user_id.`in`(queryFilter.childIds))
        }
        // maxValue sets the row offset and minValue the row count. For example, maxValue 20 with
        // minValue 10 returns rows 21 to 30 of the newest-first order.
        val offset = queryFilter.maxValue
        if (offset != null) {
            query.offset(offset.toInt())
        }
        val limit = queryFilter.minValue
        if (limit != null) {
            query.limit(limit.toInt())
        }
        query.orderDesc(CombineNoticeDao.Properties.Report_at)
        return query.list()
    }

    override fun queryNotice(noticeId: Long): CombineNotice? {
        return getNoticeDao().load(noticeId)
    }

    override fun isNoticeRead(noticeId: Long): Boolean {
        // True for any stored status other than 1; an id with no row gives false.
        return queryNotice(noticeId)?.let { it.read_status != 1 } ?: false
    }

    override fun queryAllNotices(): List<NoticeClassify> {
        val query = getNoticeDao().queryBuilder()
        // One row per app id
        query.where(WhereCondition.StringCondition(" 1 GROUP BY " + CombineNoticeDao.Properties.App_id.columnName))
        val noticeList = query.list()
        val noticeModuleMap = mutableListOf<NoticeClassify>()
        for (notice in noticeList) {
            // Example: app 7 with notices reported at 100 and 300 yields the one at 300, and
            // noticeCount becomes the number of app 7 rows with status 1.
            val newNotice = getLatestNoticeForApp(notice)
            val noticeModule = toNoticeModuleVO(newNotice)
            val appNotice = NoticeClassify(newNotice.app_id, newNotice, noticeModule)
            appNotice.noticeCount = countUnreadNotices(newNotice.app_id)
            noticeModuleMap.add(appNotice)
        }
        return noticeModuleMap.toList()
    }

    fun countUnreadNotices(moduleId: Long): Long {
        val query = getNoticeDao().queryBuilder()
        query.where(CombineNoticeDao.Properties.App_id.eq(moduleId))
        query.where(CombineNoticeDao.Properties.Read_status.eq(1))
        return query.count()
    }

    override fun toNoticeModuleVO(notice: CombineNotice): NoticeModuleVO {
        val noticeModule = NoticeModuleVO(notice.app_id)
        val module = moduleService.getCombineModuleById(notice.app_id)
        // A known module supplies its name and logo URL. An unknown one gets the local
        // system-notify label and icon, which needs the context set by init.
        module?.apply {
            noticeModule.name = name
            noticeModule.iconUrl = logo
        } ?: kotlin.run {
            noticeModule.name = context.getString(R.string.combine_sys_notify)
            noticeModule.iconResId = R.drawable.combine_local_system_module
        }
        return noticeModule
    }

    override fun saveNotice(notice: CombineNotice) {
        saveNotices(listOf(notice))
    }

    override fun saveNotices(noticeList: List<CombineNotice>) {
        for (notice in noticeList) {
            // Mutates the caller's objects to status 2, which countUnreadNotices and the enabled
            // filter exclude. The list is then written through deleteNotices.
            notice.read_status = 2
        }
        deleteNotices(noticeList)
    }

    override fun deleteNotices(noticeList: List<CombineNotice>) {
        if (!ListUtil.isEmpty(noticeList)) {
            // Inserts or replaces all rows in one transaction; an empty list writes nothing.
            getNoticeDao().insertOrReplaceInTx(noticeList)
        }
    }

    override fun init(context: Context) {
        this.context = context
    }

}
