/*
 * Binds one row per building: its name, a role-dependent progress line built the same way as the
 * floor rows, and an optional expandable nested list of floors. init derives publicOnly and
 * showPublicDetail once from the task's area types and module permission. Those flags go to every
 * nested BuildingFloorStateAdapter, so floor rows use the same layout as their building. A click
 * on a floor row is forwarded to the listener set with setListener, together with the building's
 * area id and the floor state.
 */
package house.adapter

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.house.helper.TaskRolePermission
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.house.R
import cn.nordalix.house.domain.area.BuildingState
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class BuildingStateAdapter(private val task: HouseTask, private val receiveMode: Boolean, data: List<BuildingState>) :
    BaseQuickAdapter<BuildingState, BaseViewHolder>(R.layout.house_item_building_state, data.toMutableList()) {

    private var listener: BuildingClickListener? = null

    /**
     * These are reference sets for an exact set comparison of task.areaTypeList in init.
     */
    private val areaTypesWithOne = arrayListOf(1, 6)
    private val areaTypesWithSix = arrayListOf(6)

    private var publicOnly: Boolean
    private var showPublicDetail: Boolean

    /**
     * Worked cases with the module disabled: areaTypeList [6, 1] or [6, 6] gives publicOnly true.
     * [1] gives false, because [1] does not contain 6, and [1, 2] gives false, because neither
     * reference list contains 2.
     */
    init {
        val mpHelper = ModulePermissionHelper
        // 区域类型恰好为 {1, 6} 或 {6} 时只显示公共区统计
        publicOnly = if (!mpHelper.isModuleEnabled(task.category_cls.toInt())) {
            (areaTypesWithOne.containsAll(task.areaTypeList) && task.areaTypeList.containsAll(areaTypesWithOne))
                    || (areaTypesWithSix.containsAll(task.areaTypeList) && task.areaTypeList.containsAll(areaTypesWithSix))
        } else {
            false
        }
        // This is true only when the module is disabled and areaTypeList contains 1 or 6. In the
        // text, the publicOnly branch is tested before this flag.
        showPublicDetail = !(mpHelper.isModuleEnabled(task.category_cls.toInt())
                || (!task.areaTypeList.contains(1)
                && !task.areaTypeList.contains(6)))
    }

    override fun convert(holder: BaseViewHolder, item: BuildingState) {
        convertBuildingState(holder, item)
    }

    protected fun convertBuildingState(helper: BaseViewHolder, item: BuildingState) {
        var text = ""

        val receiveNum: Int
        val totalApartmentNum: Int
        val publicReceiveNum: Int
        val publicTotalApartmentNum: Int

        val receiveLabel: String
        val apartmentLabel: String = context.getString(R.string.building_apartment)
        val publicLabel: String = context.getString(R.string.public_place)

        helper.setText(R.id.tv_name, item.area.name)

        val tvReceive = helper.getView<TextView>(R.id.tv_receive)
        totalApartmentNum = item.totalApartmentNum
        publicTotalApartmentNum = item.publicTotalApartmentNum
        if (TaskRolePermission.getInstance().isTaskAdmin(UserSession.getInstance().getUserId(), task.task_id)) {
            if (receiveMode) {
                receiveLabel = context.getString(R.string.building_already_receive)
                receiveNum = item.receiveNum
                publicReceiveNum = item.publicReceiveNum
            } else {
                receiveLabel = context.getString(R.string.building_category_must_check_3)
                receiveNum = item.checkNum
                publicReceiveNum = item.publicCheckNum
            }
            tvReceive.visibility = View.VISIBLE
        } else if (TaskRolePermission.getInstance().isRepairerRole(UserSession.getInstance().getUserId(), task.task_id)) {
            receiveLabel = context.getString(R.string.house_already_repair)
            receiveNum = item.repairNum
            publicReceiveNum = item.publicRepairNum
            tvReceive.visibility = View.VISIBLE
        } else {
            tvReceive.visibility = View.GONE
            receiveLabel = ""
            receiveNum = 0
            publicReceiveNum = 0
        }
        text = if (publicOnly) {
            "$receiveLabel<font color='#33B2D5'> $publicReceiveNum</font>" +
                    "/$publicTotalApartmentNum $publicLabel"
        } else if (showPublicDetail && item.publicActualTotalApartmentNum > 0) {
            "$receiveLabel<font color='#33B2D5'> $receiveNum</font>" +
                    "/$totalApartmentNum $apartmentLabel, <font color='#33B2D5'>$publicReceiveNum</font>" +
                    "/$publicTotalApartmentNum $publicLabel"
        } else {
            "$receiveLabel<font color='#33B2D5'> $receiveNum</font>/$totalApartmentNum $apartmentLabel"
        }
        helper.setText(R.id.tv_receive, Html.fromHtml(text))

        val rvFloor = helper.getView<RecyclerView>(R.id.rv_floor)
        val ivExpand = helper.getView<ImageView>(R.id.iv_expand)

        // Expansion is enabled only when nav_style equals 2. A null nav_style counts as false.
        val expand = task.nav_style?.let { 2 == it } ?: false
        // Holders are recycled, so the toggle is attached again on every bind.
        // ClickFilter.isFastClick drops rapid repeat taps, and each tap flips the visibility of
        // rvFloor and swaps the arrow icon to match.
        ivExpand.setOnClickListener(View.OnClickListener { v ->
            if (ClickFilter.isFastClick()) return@OnClickListener
            if (rvFloor.visibility == View.VISIBLE) {
                rvFloor.visibility = View.GONE
                ivExpand.setImageResource(R.drawable.ic_black_expand_down)
            } else {
                rvFloor.visibility = View.VISIBLE
                ivExpand.setImageResource(R.drawable.ic_black_expand_up)
            }
        })
        ivExpand.visibility = if (expand) View.VISIBLE else View.GONE
        if (expand && !ListUtil.isEmpty(item.floorList)) {
            // A fresh floor adapter is made on each bind of an expandable building with floors.
            // The `!!` is covered by the emptiness check just above.
            val floorAdapter = BuildingFloorStateAdapter(task, publicOnly, showPublicDetail, receiveMode, item.floorList!!)
            rvFloor.adapter = floorAdapter
            // The floor is looked up through the nested adapter and null-checked. The event
            // carries the outer building's area id, not an id from the floor row.
            floorAdapter.setOnItemClickListener { adapter, view, position ->
                val floorItem = floorAdapter.getItem(position)
                if (floorItem != null) listener?.onBuildingClick(item.area.id, floorItem)
            }
            rvFloor.layoutManager = LinearLayoutManager(context)
        } else {
            // The adapter is dropped and the list collapsed, so a recycled view never shows the
            // floors of a building bound to it earlier.
            rvFloor.adapter = null
            rvFloor.visibility = View.GONE
            ivExpand.setImageResource(R.drawable.ic_black_expand_down)
        }
    }

    /**
     * Passing null stops floor clicks from being forwarded.
     */
    fun setListener(listener: BuildingClickListener?) {
        this.listener = listener
    }
}
