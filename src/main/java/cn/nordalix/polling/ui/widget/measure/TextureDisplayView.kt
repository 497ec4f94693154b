/*
 * Builds the view for one texture of a zone: an optional texture title, then one GroupDisplayView
 * per GroupDisplayVO in list order, each given its index and a reference back to this view. Adding
 * a group appends a GroupDisplayVO created by PollingZoneResultMapper.createGroup and reruns
 * initView, which throws away and re-inflates every group view. Entered values therefore persist
 * only through the VO objects.
 */
package cn.nordalix.polling.ui.widget.measure

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.vo.TextureDisplayVO
import polling.display.PollingZoneResultMapper

/**
 * 测区某一纹理下的分组视图
 */
@SuppressLint("ViewConstructor")
class TextureDisplayView(
    context: Context,
    private val zoneRule: PollingZoneRule,
    private val zoneIndex: Int,
    private val textureDisplayVO: TextureDisplayVO,
    private val editable: Boolean,
    private val operationZoneListener: ZoneDisplayView.OperationZoneListener
) : LinearLayout(context) {
    private var groupViews = ArrayList<GroupDisplayView>()
    /**
     * Read by each GroupDisplayView to hide its header when the zone allows a single group.
     */
    val isSingleGroup: Boolean
        get() = zoneRule.group_count_max == 1

    init {
        initView()
    }

    private fun initView() {
        // Clearing first keeps a rebuild from stacking a second copy of the layout and stale group
        // views.
        removeAllViews()
        groupViews.clear()
        orientation = VERTICAL
        val rootView = LayoutInflater.from(context).inflate(R.layout.polling_layout_measure_texture, this) as LinearLayout
        val textureView = rootView.findViewById<TextView>(R.id.tv_texture_name)
        // The title is hidden for rule_type 5 or when the texture is empty.
        if (zoneRule.rule_type == 5 || TextUtils.isEmpty(textureDisplayVO.texture)) {
            textureView.visibility = View.GONE
        } else {
            textureView.visibility = View.VISIBLE
            textureView.text = textureDisplayVO.texture
        }
        val llContent = rootView.findViewById<LinearLayout>(R.id.ll_texture_content)
        textureDisplayVO.groupDisplayVOList
                .mapIndexed { groupIndex, displayVO -> GroupDisplayView(context, zoneRule, zoneIndex, groupIndex, displayVO, editable, this, operationZoneListener) }
                .forEach {
                    groupViews.add(it)
                    llContent.addView(it)
                }
    }

    fun addGroup() {
        // The new group's index equals the current count; with 2 groups the new one gets index 2.
        val groupIndex = textureDisplayVO.groupDisplayVOList.size
        textureDisplayVO.groupDisplayVOList.add(PollingZoneResultMapper.createGroup(zoneRule, textureDisplayVO.texture, groupIndex, null))
        initView()
    }

    fun canAddGroupAt(groupIndex: Int): Boolean {
        // For example, with group_count_max 3, group 0 can add while there are 1 or 2 groups, but
        // not at 3; any other group index gets false.
        return editable && groupIndex == 0 && textureDisplayVO.groupDisplayVOList.size < zoneRule.group_count_max
    }
}
