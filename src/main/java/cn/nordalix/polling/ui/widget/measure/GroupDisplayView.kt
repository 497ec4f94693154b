/*
 * Builds the rows of one measurement group: for each point rule of the zone, it inflates a row
 * with the point name, an optional design-value field, and either a yes/no radio group (rule_type
 * 3) or a five-column grid of measured values backed by a MeasureValueAdapter. Every edit writes
 * into the shared GroupDisplayVO. notifyValueChanged then reruns
 * PollingZoneResultMapper.applyResults on the whole group, refreshes every adapter of this group
 * and posts an InputValueChangeEvent on RxBus. The group-level add button calls back into the
 * parent TextureDisplayView, which rebuilds all groups, while the footer buttons of each grid
 * change the adapter data and the VO list together.
 */
package cn.nordalix.polling.ui.widget.measure

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointRule
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.event.EditTextClickEvent
import cn.nordalix.polling.entity.event.InputValueChangeEvent
import cn.nordalix.polling.entity.vo.GroupDisplayVO
import cn.nordalix.polling.entity.vo.PointDisplayVO
import cn.nordalix.polling.entity.vo.PointValueVO
import cn.nordalix.polling.ui.adapter.MeasureValueAdapter
import polling.display.PollingPointHelper
import polling.display.PollingZoneResultMapper

/**
 * 测区分组下的测点视图
 */
@SuppressLint("ViewConstructor")
class GroupDisplayView(
    context: Context,
    private val zoneRule: PollingZoneRule,
    private val zoneIndex: Int,
    private val groupIndex: Int,
    private val groupDisplayVO: GroupDisplayVO,
    private val editable: Boolean,
    private val textureDisplayView: TextureDisplayView,
    private val operationZoneListener: ZoneDisplayView.OperationZoneListener
) : LinearLayout(context) {
    /**
     * Text the focused design field held when it gained focus; on focus loss it is compared with
     * the new text, so results are recomputed only on a real change. One field serves every design
     * field of the group, since only one can hold focus at a time.
     */
    private var lastInputValue: String = ""
    /**
     * Adapters of every grid point in this group, in point order; refreshAdapters walks all of
     * them, so an edit in one point also updates the background levels of the other points.
     */
    private val valueAdapters = ArrayList<MeasureValueAdapter>()

    init {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        val rootView = LayoutInflater.from(context).inflate(R.layout.polling_layout_measure_group, this) as LinearLayout
        // When the zone allows only one group, the whole header is hidden; otherwise the label
        // counts from 1, so groupIndex 0 is shown as group 1.
        if (!textureDisplayView.isSingleGroup) {
            rootView.findViewById<TextView>(R.id.tv_group_name).text = resources.getString(R.string.polling_measure_group_index, groupIndex + 1)
            val tvAddGroup = rootView.findViewById<TextView>(R.id.tv_add_group)
            updateAddGroupButton(tvAddGroup)
        } else {
            rootView.findViewById<LinearLayout>(R.id.ll_group_head).visibility = View.GONE
        }
        val llContent = rootView.findViewById<LinearLayout>(R.id.ll_texture_content)
        for ((index, pollingZonePointRule) in zoneRule.points.withIndex()) {
            val pointView = LayoutInflater.from(context).inflate(R.layout.polling_layout_measure_point, null) as LinearLayout
            llContent.addView(pointView)
            pointView.findViewById<TextView>(R.id.tv_point_name).text = pollingZonePointRule.name
            val etValue = pointView.findViewById<EditText>(R.id.et_value)
            // The design field appears only when the point rule requires it. A stored design value
            // is shown through toFloat().toString(), so a stored 12 appears as 12.0.
            if (pollingZonePointRule.design_value_reqd) {
                val pointKey = pollingZonePointRule.key
                val designValue = groupDisplayVO.getSpecifyPointDesign(pointKey)
                if (designValue != null) {
                    val designFloatValue = designValue.toFloat()
                    etValue.setText(designFloatValue.toString())
                }
                etValue.visibility = View.VISIBLE
                // On focus loss the text is saved: empty text sets the design value to null, and
                // any other text is stored via toFloat. On focus gain the current text is
                // remembered for that comparison.
                etValue.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus: Boolean ->
                    if (!hasFocus) {
                        val updateValue = etValue.text.toString()
                        if (TextUtils.isEmpty(updateValue)) {
                            groupDisplayVO.setSpecifyPointDesign(pollingZonePointRule.key, null)
                        } else {
                            groupDisplayVO.setSpecifyPointDesign(pollingZonePointRule.key, updateValue.toFloat())
                        }
                        // Same steps as notifyValueChanged, but run only when the text differs
                        // from what it was at focus gain, so tabbing through a field without
                        // editing triggers nothing.
                        if (updateValue != lastInputValue) {
                            PollingZoneResultMapper.applyResults(zoneRule, groupDisplayVO)
                            refreshAdapters()
                            RxBus.getInstance().post(InputValueChangeEvent(zoneRule.category_key, zoneIndex, updateValue))
                        }
                    } else {
                        lastInputValue = etValue.text.toString()
                        val selection = lastInputValue.length
                        // The cursor moves to the end of existing text; for empty text
                        // setSelection is skipped.
                        if (selection > 0) {
                            etValue.setSelection(selection)
                        }
                    }
                }
                // The clicked EditText itself is posted as an EditTextClickEvent for subscribers
                // elsewhere.
                etValue.setOnClickListener {
                    RxBus.getInstance().post(EditTextClickEvent(it))
                }
                // In read-only mode the field can neither be enabled nor focused, so the focus
                // listener above never fires.
                etValue.isEnabled = editable
                etValue.isFocusable = editable
                etValue.isFocusableInTouchMode = editable
            } else {
                etValue.visibility = View.GONE
            }
            val pointKey = pollingZonePointRule.key
            val pointDisplayVO = groupDisplayVO.getSpecifyPointDisplayVO(pointKey)
            // rule_type 3 shows a yes/no choice instead of a value grid. The choice is read from
            // and written to the group's single choose-item value, not a per-point value.
            if (zoneRule.rule_type == 3) {
                val radioBtn = LayoutInflater.from(context).inflate(R.layout.polling_layout_measure_radio_btn, llContent) as LinearLayout
                val rgMain = radioBtn.findViewById<RadioGroup>(R.id.rg_main)
                val value = groupDisplayVO.getChooseItemValueVO().value
                if (!TextUtils.isEmpty(value)) {
                    // A value of "1" checks yes, any other non-empty value checks no, and an empty
                    // value leaves both unchecked.
                    if (value == "1") {
                        rgMain.check(R.id.rb_yes)
                    } else {
                        rgMain.check(R.id.rb_no)
                    }
                }
                for (i in 0 until rgMain.childCount) {
                    rgMain.getChildAt(i).isEnabled = editable
                }
                if (editable) {
                    // The listener is set after the saved value is restored with check(), so
                    // restoring does not count as a change; it is attached only when editable.
                    rgMain.setOnCheckedChangeListener { group, _ ->
                        // 选中"是"记为 "1"，否则记为 "0"
                        val returnValue = if (group.checkedRadioButtonId == R.id.rb_yes) "1" else "0"
                        groupDisplayVO.getChooseItemValueVO().value = returnValue
                        // The zone listener is told to refresh before results are recomputed and
                        // the event is posted.
                        operationZoneListener.onRefresh()
                        notifyValueChanged(returnValue)
                    }
                }
            } else {
                // The adapter gets its own copy of the list, so adding or removing values must
                // touch both pointDisplayVO.pointValues and the adapter, as setupOperationButtons
                // does.
                val pointValues = ArrayList<PointValueVO>()
                pointValues.addAll(pointDisplayVO.pointValues)
                val adapter = MeasureValueAdapter(context, zoneRule, pollingZonePointRule, pointValues, editable)
                adapter.setOnValueChangedListener(object : MeasureValueAdapter.OnValueChangedListener {
                    override fun onValueChanged(input: String) {
                        notifyValueChanged(input)
                    }
                })
                // The adapter of the zone's last point always gets setEditable(true), whatever the
                // editable flag.
                if (index == zoneRule.points.size - 1) {
                    adapter.setEditable(true)
                }
                valueAdapters.add(adapter)
                // The grid is not focusable, so focus goes to the inputs inside it. With five
                // columns, seven values fill rows of 5 and 2.
                val recyclerView = RecyclerView(context)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.isFocusable = false
                recyclerView.isFocusableInTouchMode = false
                recyclerView.layoutManager = GridLayoutManager(context, 5)
                recyclerView.adapter = adapter
                llContent.addView(recyclerView)
                adapter.animationEnable = true
                setupOperationButtons(pollingZonePointRule, pointDisplayVO, adapter)
            }
        }
    }

    /**
     * Shared path for radio and grid edits: results are recomputed for the whole group from its
     * VO, all adapters refresh, and an event tagged with the zone's category_key and zoneIndex
     * carries the new text.
     */
    private fun notifyValueChanged(value: String) {
        PollingZoneResultMapper.applyResults(zoneRule, groupDisplayVO)
        refreshAdapters()
        RxBus.getInstance().post(InputValueChangeEvent(zoneRule.category_key, zoneIndex, value))
    }

    /**
     * Add is shown while the count is below count_max, and delete while it is above count_min. For
     * example, with min 3 and max 5: at 3 values only add shows, at 4 both show, and at 5 only
     * delete shows.
     */
    private fun updateAddDeleteButtons(pollingZonePointRule: PollingZonePointRule, adapter: MeasureValueAdapter) {
        val footer = adapter.footerLayout
        val tvAddPoint = footer?.findViewById<TextView>(R.id.tv_add_point)
        if (adapter.data.size < pollingZonePointRule.count_max) {
            tvAddPoint?.visibility = View.VISIBLE
        } else {
            tvAddPoint?.visibility = View.GONE
        }
        val tvDeletePoint = footer?.findViewById<TextView>(R.id.tv_delete_point)
        if (adapter.data.size > pollingZonePointRule.count_min) {
            tvDeletePoint?.visibility = View.VISIBLE
        } else {
            tvDeletePoint?.visibility = View.GONE
        }
    }

    /**
     * Per canAddGroupAt, only the first group of an editable texture below its group limit offers
     * add. A click rebuilds the whole texture view, replacing this view.
     */
    private fun updateAddGroupButton(tvAddGroup: TextView) {
        if (textureDisplayView.canAddGroupAt(groupIndex)) {
            tvAddGroup.visibility = View.VISIBLE
            tvAddGroup.setOnClickListener { textureDisplayView.addGroup() }
        } else {
            tvAddGroup.visibility = View.GONE
        }
    }

    private fun refreshAdapters() {
        for (adapter in valueAdapters) {
            adapter.refreshBackgroundLevels()
        }
    }

    /**
     * In read-only mode no footer is added, so no grid can gain or lose values.
     */
    private fun setupOperationButtons(zonePointRule: PollingZonePointRule, pointDisplayVO: PointDisplayVO, adapter: MeasureValueAdapter) {
        var operView: View? = null
        val width = FrameLayout.LayoutParams.MATCH_PARENT
        val height = FrameLayout.LayoutParams.MATCH_PARENT
        val footerView = FrameLayout(context)
        footerView.layoutParams = FrameLayout.LayoutParams(width, height)
        if (editable) {
            operView = LayoutInflater.from(context).inflate(R.layout.polling_layout_measure_point_oper, footerView)
            adapter.addFooterView(footerView)
            if (operView != null) {
                val tvAddPoint = operView.findViewById<TextView>(R.id.tv_add_point)
                tvAddPoint.setOnClickListener {
                    // A new empty value tagged with this group's index is appended to both the VO
                    // list and the adapter, keeping their sizes equal for updateAddDeleteButtons.
                    val newPointValueVO = PollingPointHelper.createPointValue("", groupIndex)
                    pointDisplayVO.pointValues.add(newPointValueVO)
                    adapter.addData(newPointValueVO)
                    updateAddDeleteButtons(zonePointRule, adapter)
                }
                val tvDeletePoint = operView.findViewById<TextView>(R.id.tv_delete_point)
                tvDeletePoint.setOnClickListener {
                    // Delete always removes the last value. If that value had text, the removed
                    // text is posted in an InputValueChangeEvent first.
                    val deletePosition = adapter.data.size - 1
                    val deletePointValue = adapter.data[deletePosition].value
                    if (!TextUtils.isEmpty(deletePointValue)) {
                        RxBus.getInstance().post(InputValueChangeEvent(zoneRule.category_key, zoneIndex, deletePointValue))
                    }
                    pointDisplayVO.pointValues.removeAt(deletePosition)
                    adapter.removeAt(deletePosition)
                    updateAddDeleteButtons(zonePointRule, adapter)
                }
            }
            // Sets the initial button visibility from the starting value count.
            updateAddDeleteButtons(zonePointRule, adapter)
        }
    }
}
