/*
 * Shows one measure item as a name label over a text field. Each edit is written back into
 * measureItemInfo.value and reported through notifyValueChanged. The field's background follows
 * focus and content: one drawable while focused and, when unfocused, one for empty text and one
 * for non-empty text. Enabled state, focusability and touch focus all come from the enabled flag.
 */
package cn.nordalix.prirerio.ui.widget.measure

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.bo.MeasureItemInfo

class MeasureItemTextDisplayView : LinearLayout {

    var measureItemInfo: MeasureItemInfo? = null
    private var enabled: Boolean = false
    private var listener: OnValueChangedListener? = null
    private var value: String = ""

    constructor(context: Context) : super(context)

    /**
     * This is the only constructor that fills the view; the one-argument form leaves it empty.
     */
    constructor(context: Context, measureItemInfo: MeasureItemInfo, enabled: Boolean,
                listener: OnValueChangedListener?) : this(context) {
        this.measureItemInfo = measureItemInfo
        this.enabled = enabled
        this.listener = listener
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.owner_layout_measure_item_text, null)
        addView(view)
        view.findViewById<TextView>(R.id.tv_name).text = measureItemInfo?.nickname ?: ""
        // value follows every edit. Every edit that differs from the previous text notifies,
        // including a return to the initial text. Example: initial "a", typing "ab" notifies, and
        // deleting back to "a" notifies too.
        value = measureItemInfo?.value ?: ""
        val etValue = view.findViewById<EditText>(R.id.et_value)
        // The text is set before the watcher is attached, so the starting text neither notifies
        // nor rewrites measureItemInfo.
        etValue.setText(value)
        // The field starts unfocused, so an empty starting value gets the empty background and any
        // other value gets the not-empty one.
        updateBackground(etValue, false)
        etValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val newValue = s?.toString() ?: ""
                measureItemInfo?.value = newValue
                notifyValueChanged(newValue)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The background is chosen again only on focus changes. Typing while focused keeps the
        // focused drawable, and the empty or not-empty choice is made when focus leaves.
        etValue.setOnFocusChangeListener { v, hasFocus -> updateBackground(etValue, hasFocus) }
        // With enabled false the field cannot take focus, so its background stays as it was set at
        // startup.
        etValue.isEnabled = enabled
        etValue.isFocusable = enabled
        etValue.isFocusableInTouchMode = enabled
    }

    private fun updateBackground(et: EditText, hasFocus: Boolean) {
        if (!hasFocus) {
            if (!TextUtils.isEmpty(et.text?.toString())) {
                et.setBackgroundResource(R.drawable.owner_bg_measure_value_not_empty)
            } else {
                et.setBackgroundResource(R.drawable.owner_bg_measure_value_empty)
            }
        } else {
            et.setBackgroundResource(R.drawable.owner_bg_measure_value_normal_focused)
        }
    }

    // Notifies when the text differs from the last value seen
    private fun notifyValueChanged(newValue: String) {
        if (newValue != value) {
            value = newValue
            listener?.onValueChanged(measureItemInfo)
        }
    }

    interface OnValueChangedListener {
        fun onValueChanged(measureItemInfo: MeasureItemInfo?)
    }
}
