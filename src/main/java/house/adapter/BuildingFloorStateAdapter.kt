/*
 * Binds one row per floor, showing the area name and an HTML progress line in tv_receive whose
 * counters depend on the current user's role on the task. convert passes straight to
 * convertFloorState. The flags publicOnly, showPublicDetail and receiveMode come in through the
 * constructor and choose the counters and the text layout. The role checks call TaskRolePermission
 * and UserSession again on every bind, so each row reflects the role at the moment it is drawn.
 */
package house.adapter

import android.text.Html
import android.view.View
import android.widget.TextView
import app.house.helper.TaskRolePermission
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.house.R
import cn.nordalix.house.domain.area.BuildingState
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * For a task admin, receiveMode picks received counts over check counts. The incoming list is
 * copied into a mutable list for the base adapter.
 */
class BuildingFloorStateAdapter(private val task: HouseTask,
                                private val publicOnly: Boolean,
                                private val showPublicDetail: Boolean,
                                // 已接收 / 待接收 模式 否则为 累计必须验收
                                private val receiveMode: Boolean,
                                data: List<BuildingState>) : BaseQuickAdapter<BuildingState, BaseViewHolder>(R.layout.house_item_building_floor_state, data.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: BuildingState) {
        convertFloorState(helper, item)
    }

    protected fun convertFloorState(helper: BaseViewHolder, item: BuildingState) {
        var text = ""

        // These start at 0 so that a user with neither role still has values for the text built
        // below.
        var receiveNum = 0
        val totalApartmentNum: Int
        var publicReceiveNum = 0
        val publicTotalApartmentNum: Int

        val receiveLabel: String
        val apartmentLabel: String = context.getString(R.string.building_apartment)
        val publicLabel: String = context.getString(R.string.public_place)

        helper.setText(R.id.tv_name, item.area.name)

        val tvReceive = helper.getView<TextView>(R.id.tv_receive)
        totalApartmentNum = item.totalApartmentNum
        publicTotalApartmentNum = item.publicTotalApartmentNum
        // The admin check runs before the repairer check, so a user who holds both roles sees the
        // admin counters.
        if (TaskRolePermission.getInstance().isTaskAdmin(UserSession.getInstance().getUserId(), task.task_id)) {
            if (receiveMode) {
                receiveNum = item.receiveNum
                receiveLabel = context.getString(R.string.building_already_receive)
                publicReceiveNum = item.publicReceiveNum
            } else {
                receiveNum = item.checkNum
                receiveLabel = context.getString(R.string.building_category_must_check_3)
                publicReceiveNum = item.publicCheckNum
            }
            tvReceive.visibility = View.VISIBLE
        } else if (TaskRolePermission.getInstance().isRepairerRole(UserSession.getInstance().getUserId(), task.task_id)) {
            receiveNum = item.repairNum
            receiveLabel = context.getString(R.string.house_already_repair)
            publicReceiveNum = item.publicRepairNum
            tvReceive.visibility = View.VISIBLE
        } else {
            tvReceive.visibility = View.GONE
            receiveLabel = ""
        }

        // There are three layouts. For example, with publicOnly set, publicReceiveNum 3 and
        // publicTotalApartmentNum 10, the line reads "label 3/10 public". The two-part layout
        // needs publicActualTotalApartmentNum > 0, yet it prints publicTotalApartmentNum.
        text = if (publicOnly) {
            "$receiveLabel<font color='#33B2D5'> $publicReceiveNum</font>/$publicTotalApartmentNum $publicLabel"
        } else if (showPublicDetail && item.publicActualTotalApartmentNum > 0) {
            "$receiveLabel<font color='#33B2D5'> $receiveNum</font>/$totalApartmentNum $apartmentLabel, <font color='#33B2D5'>$publicReceiveNum</font>/$publicTotalApartmentNum $publicLabel"
        } else {
            "$receiveLabel<font color='#33B2D5'> $receiveNum</font>/$totalApartmentNum $apartmentLabel"
        }
        // Html.fromHtml turns the font tags into coloured spans, so the counts show in the
        // highlight colour.
        helper.setText(R.id.tv_receive, Html.fromHtml(text))
    }
}
