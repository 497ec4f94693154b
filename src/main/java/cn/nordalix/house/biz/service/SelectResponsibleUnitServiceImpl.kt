/*
 * Serves a project's responsible units through an ARouter service, reading the project from the
 * PROJECT_ID long in the given Bundle, so callers must put it there. The full list comes from
 * partner projects and the recent picks from saved history. Both lists drop entries with an empty
 * partner_name and keep only the first entry for each partner_id. saveResponsibleUnits writes the
 * history that getSelectedUnits later reads.
 */
package cn.nordalix.house.biz.service

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser
import cn.nordalix.brirevio.service.base.PartnerProjectService
import cn.nordalix.brirevio.service.define.SelectResponsibleUnitService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/house/service/select/responsible_unit")
class SelectResponsibleUnitServiceImpl : SelectResponsibleUnitService {

    private var appContext: Context? = null
    /**
     * Both services are looked up once, when this object is constructed, not on each call.
     */
    private val partnerProjectService: PartnerProjectService = ARouter.getInstance().navigation(PartnerProjectService::class.java)
    private val houseResponsibleHistoryService: HouseResponsibleHistoryService = ARouter.getInstance().navigation(HouseResponsibleHistoryService::class.java)

    override fun init(context: Context) {
        this.appContext = context
    }

    /**
     * Bundle.getLong yields 0 when PROJECT_ID is absent, so a missing id queries project 0.
     */
    override fun getResponsibleUnits(queryArgs: Bundle): List<PartnerProjectUser> {
        val projectId = queryArgs.getLong("PROJECT_ID")
        val partnerProjectList = partnerProjectService.getPartnerProjects(projectId).filter {
            !TextUtils.isEmpty(it.partner_name)
        }.distinctBy {
            it.partner_id
        }
        return partnerProjectList
    }

    override fun getSelectedUnits(queryArgs: Bundle): List<PartnerProjectUser> {
        val projectId = queryArgs.getLong("PROJECT_ID")
        val historyList = houseResponsibleHistoryService.getHistoryList(projectId).filter {
            !TextUtils.isEmpty(it.partner_name)
        }.distinctBy {
            it.partner_id
        }

        // Each history row is copied into a fresh PartnerProjectUser carrying only project id,
        // partner id, partner name and user ids. With eight distinct partners the list is cut to
        // the first five; with three, all three are kept.
        val selectedUnits = mutableListOf<PartnerProjectUser>()
        historyList.map {
            selectedUnits.add(PartnerProjectUser().apply {
                this.project_id = it.project_id
                this.partner_id = it.partner_id
                this.partner_name = it.partner_name
                this.user_ids = it.user_ids
            })
        }
        // at most five units are returned
        return selectedUnits.subList(0, 5.coerceAtMost(selectedUnits.size))
    }

    override fun saveResponsibleUnits(queryArgs: Bundle, modulePid: Long, partnerName: String, userIds: List<Long>) {
        val projectId = queryArgs.getLong("PROJECT_ID")
        houseResponsibleHistoryService.saveResponsibleHistory(projectId, modulePid, partnerName, userIds)
    }

    override fun showResponsibleUnitSelector(context: Context, queryArgs: Bundle, successCallback: () -> Unit, errorCallback: (Throwable?) -> Unit) {
    }
}
