/*
 * A labelled free-text entry row for one measure item. The constructor that takes a
 * MeasureItemInfo builds the row. After that, each edit is written into measureItemInfo.value and
 * passed through notifyIfChanged, which calls the listener only on a real text change. The field's
 * background shows state: one drawable while focused, otherwise an empty or not-empty drawable
 * chosen from the text. The one-argument constructor skips initView.
 */
package cn.nordalix.lorrovex.ui.widget.measure

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.domain.bo.MeasureItemInfo

class MeasureItemTextDisplayView : LinearLayout {

    var measureItemInfo: MeasureItemInfo? = null
    private var enabled: Boolean = false
    private var listener: OnValueChangeListener? = null
    /**
     * Seeded with the item's initial value in initView, and moved forward only by notifyIfChanged.
     */
    private var lastValue: String? = ""

    constructor(context: Context) : super(context) {}

    constructor(context: Context, measureItemInfo: MeasureItemInfo, enabled: Boolean,
                listener: OnValueChangeListener?) : this(context) {
        this.measureItemInfo = measureItemInfo
        this.enabled = enabled
        this.listener = listener
        initView()
    }

    // Compares against the last value seen
    private fun notifyIfChanged(newValue: String?) {
        // lastValue follows every edit. Every edit whose text differs from the previous
        // value notifies, including a return to the initial text.
        if (newValue != lastValue) {
            lastValue = newValue
            listener?.onValueChanged(measureItemInfo)
        }
    }

    private fun initView() {
        orientation = LinearLayout.VERTICAL
        val mInflater = LayoutInflater.from(context)
        val v = mInflater.inflate(R.layout.node_layout_measure_item_text, null)
        addView(v)
        val tvName = v.findViewById<View>(R.id.tv_name) as TextView
        tvName.text = measureItemInfo?.nickname ?: ""

        // The baseline is set and shown before the watcher is attached, so the initial fill never
        // notifies.
        lastValue = measureItemInfo?.value ?: ""
        val etValue = v.findViewById<View>(R.id.et_value) as EditText
        etValue.setText(lastValue)
        // The row starts unfocused, so the background depends only on whether the initial text is
        // empty.
        updateBackground(etValue, false)

        etValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val newValue = editable?.toString() ?: ""
                // The item is updated on every edit, even when notifyIfChanged finds the text
                // unchanged.
                measureItemInfo?.value = newValue
                notifyIfChanged(newValue)
            }
        })
        // The background is recomputed only when focus changes. Leaving the field picks the empty
        // or not-empty look from the text at that moment, and typing while focused keeps the
        // focused drawable.
        etValue.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            updateBackground(etValue, hasFocus)
        }
        etValue.isEnabled = enabled
        etValue.isFocusable = enabled
        etValue.isFocusableInTouchMode = enabled
    }

    /**
     * Focus comes first: a focused field shows the focused drawable whether its text is empty or
     * not.
     */
    private fun updateBackground(editText: EditText, hasFocus: Boolean) {
        if (hasFocus) {
            editText.setBackgroundResource(R.drawable.node_bg_measure_value_normal_focused)
        } else {
            if (!TextUtils.isEmpty(editText.text?.toString())) {
                editText.setBackgroundResource(R.drawable.node_bg_measure_value_not_empty)
            } else {
                editText.setBackgroundResource(R.drawable.node_bg_measure_value_empty)
            }
        }
    }

    /**
     * Receives the item after its value has already been updated, not the new text alone.
     */
    interface OnValueChangeListener {
        fun onValueChanged(measureItemInfo: MeasureItemInfo?)
    }

}
