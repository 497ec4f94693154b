/*
 * Shows one measurement as a name label above a value label inside a vertical LinearLayout. The
 * child views are built only through the constructor that takes a MeasureItemInfo. The
 * one-argument constructor leaves them null, so setValueText then has nothing to update.
 */
package cn.nordalix.prirerio.ui.widget.measure

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.bo.MeasureItemInfo

class MeasureItemTextView : LinearLayout {
    private var nameTextView: TextView? = null
    private var valueTextView: TextView? = null

    var measureItemInfo: MeasureItemInfo? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, measureItemInfo: MeasureItemInfo) : this(context) {
        this.measureItemInfo = measureItemInfo
        initView()
    }

    private fun initView() {
        orientation = VERTICAL

        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, then added as this view's only child.
        val rootView = inflater.inflate(R.layout.owner_layout_measure_text_item, null) as LinearLayout
        addView(rootView)

        nameTextView = rootView.findViewById<View>(R.id.tv_range_name) as TextView
        valueTextView = rootView.findViewById<View>(R.id.tv_range_value) as TextView

        // A missing info object or nickname shows an empty name.
        nameTextView?.text = measureItemInfo?.nickname ?: ""
        setValueText(measureItemInfo?.value)
    }

    /**
     * Can be called again later to refresh the value; a null or empty string shows "-".
     */
    fun setValueText(value: String?) {
        valueTextView?.text = if (TextUtils.isEmpty(value)) {
            "-"
        } else {
            value
        }
    }
}
