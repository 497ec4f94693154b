/*
 * Shows one measure item as a name label over an input field and writes each edit back into
 * measureItemInfo.value. The field is drawn fake bold while it holds text. The listener is told
 * whenever the text differs from the last value seen, and that value is reset to the current text
 * each time the field gains focus. Each tap on the field posts an EditTextClickEvent carrying that
 * field on RxBus.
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
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.bo.MeasureItemInfo
import cn.nordalix.prirerio.domain.event.EditTextClickEvent

class MeasureItemNumDisplayView : LinearLayout {

    var measureItemInfo: MeasureItemInfo? = null
    private var enabled: Boolean = false
    private var listener: OnValueChangedListener? = null
    private var value: String = ""

    constructor(context: Context) : super(context)

    /**
     * This is the only constructor that builds the content; the one-argument form leaves the
     * layout empty.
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
        val view = inflater.inflate(R.layout.owner_layout_measure_item_num, null)
        addView(view)
        view.findViewById<TextView>(R.id.tv_name).text = measureItemInfo?.nickname ?: ""
        val etValue = view.findViewById<InputControlEditText>(R.id.et_value)
        etValue.applyValue(measureItemInfo?.value ?: "")
        etValue.setOnClickListener {
            RxBus.getInstance().post(EditTextClickEvent(etValue))
        }
        // The watcher is registered after applyValue, so whatever applyValue does to the text is
        // not seen by it.
        etValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val newValue = s?.toString() ?: ""
                measureItemInfo?.value = newValue
                setFakeBold(etValue, !TextUtils.isEmpty(newValue))
                // Example: with value "12", typing "123" stores "123" and notifies. An edit that
                // leaves the text equal to value does not notify.
                if (newValue != value) {
                    value = newValue
                    listener?.onValueChanged(measureItemInfo)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        etValue.setOnFocusChangeListener { v, hasFocus -> selectEndIfFocused(etValue, hasFocus) }
        etValue.isEnabled = enabled
        etValue.isFocusable = enabled
        etValue.isFocusableInTouchMode = enabled
        // This seeds the comparison baseline with the starting value, so the first edit is
        // compared against it.
        value = measureItemInfo?.value ?: ""
        setFakeBold(etValue, !TextUtils.isEmpty(measureItemInfo?.value))

    }

    // On focus, remember the current text and move the cursor to its end
    private fun selectEndIfFocused(et: EditText, hasFocus: Boolean) {
        if (hasFocus) {
            // This re-baselines on each focus gain. For example, with text "5" the cursor moves to
            // index 1.
            value = et.text.toString()
            if (value.isNotEmpty()) {
                et.setSelection(value.length)
            }
        }
    }

    private fun setFakeBold(et: InputControlEditText, fakeBold: Boolean) {
        et.paint.isFakeBoldText = fakeBold
    }

    interface OnValueChangedListener {
        fun onValueChanged(measureItemInfo: MeasureItemInfo?)
    }
}
