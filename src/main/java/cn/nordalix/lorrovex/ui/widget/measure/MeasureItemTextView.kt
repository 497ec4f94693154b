/*
 * A vertical row that shows one measured item's nickname above its value, inflated from a layout
 * only when built with an item. The value can be changed later through setRangeValue, which shows
 * a dash for a null or empty value.
 */
package cn.nordalix.lorrovex.ui.widget.measure

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.domain.bo.MeasureItemInfo

class MeasureItemTextView : LinearLayout {
    private var rangeNameView: TextView? = null
    private var rangeValueView: TextView? = null

    var measureItemInfo: MeasureItemInfo? = null

    /**
     * Built with only a context, nothing is inflated, so both text views stay null and
     * setRangeValue has no effect.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, measureItemInfo: MeasureItemInfo) : this(context) {
        this.measureItemInfo = measureItemInfo
        initViews()
    }

    private fun initViews() {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.node_layout_measure_text_item, null).let {
            it as LinearLayout
        }.also {
            addView(it)
            rangeNameView = it.findViewById(R.id.tv_range_name)
            rangeValueView = it.findViewById(R.id.tv_range_value)
            rangeNameView?.text = measureItemInfo?.nickname ?: ""
            setRangeValue(measureItemInfo?.value)
        }
    }

    fun setRangeValue(value: String?) {
        rangeValueView?.text = if (value.isNullOrEmpty()) "-" else value
    }
}
