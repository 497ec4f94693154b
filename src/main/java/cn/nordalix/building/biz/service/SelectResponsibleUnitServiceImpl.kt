/*
 * Supplies responsible partner units for a project: the full choice list from
 * PartnerProjectService, and a short list of recent selections from
 * BuildingResponsibleHistoryService. Both lists drop units with an empty partner name and keep one
 * entry per partner_id. saveResponsibleUnits writes a selection to the history, which
 * getSelectedUnits later reads newest first, so a unit chosen again moves to the front. Every
 * method reads PROJECT_ID from the bundle, and Bundle.getLong gives 0 when the key is absent.
 */
package cn.nordalix.building.biz.service

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.building.BuildingPartnerProjectUserHistory
import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser
import cn.nordalix.brirevio.service.base.PartnerProjectService
import cn.nordalix.brirevio.service.define.SelectResponsibleUnitService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/building/service/select/responsible_unit")
class SelectResponsibleUnitServiceImpl : SelectResponsibleUnitService {

    private var context: Context? = null

    private val partnerProjectService: PartnerProjectService =
            ARouter.getInstance().navigation(PartnerProjectService::class.java)

    private val historyService: BuildingResponsibleHistoryService =
            ARouter.getInstance().navigation(BuildingResponsibleHistoryService::class.java)

    override fun init(context: Context) {
        this.context = context
    }

    override fun getResponsibleUnits(queryArgs: Bundle): List<PartnerProjectUser> {
        val projectId = queryArgs.getLong("PROJECT_ID")

        // distinctBy keeps the first entry for each partner_id in the order PartnerProjectService
        // returns them, so later entries with the same partner are dropped.
        return partnerProjectService.getPartnerProjects(projectId)
                .filterNot { TextUtils.isEmpty(it.partner_name) }
                .distinctBy { it.partner_id }
    }

    /**
     * Example: newest-first history for partners 7, 3, 7, 9, 2, 4, 5 gives 7, 3, 9, 2, 4, because
     * the second 7 is dropped by distinctBy and subList then caps the list at five; with only two
     * distinct partners the list has two.
     */
    override fun getSelectedUnits(queryArgs: Bundle): List<PartnerProjectUser> {
        val projectId = queryArgs.getLong("PROJECT_ID")

        // At most the first five units of the history
        return historyService.getResponsibleHistory(projectId)
                .filterNot { TextUtils.isEmpty(it.partner_name) }
                .distinctBy { it.partner_id }
                .map {
                    // Each history record is copied into a PartnerProjectUser so that both lists
                    // share one type; only project, partner id, partner name and user ids are
                    // carried over.
                    val partnerProjectUser = PartnerProjectUser()
                    partnerProjectUser.project_id = it.project_id
                    partnerProjectUser.partner_id = it.partner_id
                    partnerProjectUser.partner_name = it.partner_name
                    partnerProjectUser.user_ids = it.user_ids
                    partnerProjectUser
                }
                .let { it.subList(0, 5.coerceAtMost(it.size)) }
    }

    override fun showResponsibleUnitSelector(context: Context, queryArgs: Bundle, successCallback: () -> Unit, errorCallback: (Throwable?) -> Unit) {}

    override fun saveResponsibleUnits(queryArgs: Bundle, partnerId: Long, partnerName: String, userIds: List<Long>) {
        val projectId = queryArgs.getLong("PROJECT_ID")

        // The history service stamps the record with the calibrated time, so the next
        // getSelectedUnits for this PROJECT_ID lists this partner first.
        historyService.saveHistory(projectId, partnerId, partnerName, userIds)
    }
}
