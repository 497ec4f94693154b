/*
 * A labelled number-entry row for one measure item. The constructor that takes a MeasureItemInfo
 * builds the row. After that, every edit is written straight into measureItemInfo.value, non-empty
 * text is drawn in fake bold, and the listener hears only when the text differs from lastValue.
 * Taps on the field are published on RxBus as an EditTextClickEvent. The one-argument constructor
 * skips initView and leaves the layout empty.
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
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.domain.bo.MeasureItemInfo
import cn.nordalix.lorrovex.domain.event.EditTextClickEvent
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

class MeasureItemNumDisplayView : LinearLayout {

    var measureItemInfo: MeasureItemInfo? = null
    private var enabled: Boolean = false
    private var listener: OnValueChangeListener? = null
    /**
     * The baseline text for change detection. It is updated on each reported change and reset to
     * the shown text whenever the field gains focus.
     */
    private var lastValue: String? = ""

    constructor(context: Context) : super(context) {}

    constructor(context: Context, measureItemInfo: MeasureItemInfo,
                enabled: Boolean, listener: OnValueChangeListener?) : this(context) {
        this.measureItemInfo = measureItemInfo
        this.enabled = enabled
        this.listener = listener
        initView()
    }

    private fun initView() {
        orientation = LinearLayout.VERTICAL
        val mInflater = LayoutInflater.from(context)
        val v = mInflater.inflate(R.layout.node_layout_measure_item_num, null)
        addView(v)
        val tvName = v.findViewById<View>(R.id.tv_name) as TextView
        tvName.text = measureItemInfo?.nickname ?: ""

        val etValue = v.findViewById<View>(R.id.et_value) as InputControlEditText
        // The value is set before the TextWatcher is attached, so loading the initial value cannot
        // call the listener.
        etValue.setMeasureValue(measureItemInfo?.value ?: "")
        etValue.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            RxBus.getInstance().post(EditTextClickEvent(it))
        }
        etValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val newValue = editable?.toString() ?: ""
                measureItemInfo?.value = newValue
                setBoldText(etValue, !TextUtils.isEmpty(newValue))
                // Example: with lastValue "12", typing a 3 notifies for "123", and deleting it
                // notifies again for "12".
                if (newValue != lastValue) {
                    lastValue = newValue
                    listener?.onValueChanged(measureItemInfo)
                }
            }
        })
        // On gaining focus, lastValue is resynced to the shown text and the cursor moves after the
        // last character. For example, with "12" it lands after the 2.
        etValue.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                lastValue = etValue.text.toString()
                if (lastValue!!.isNotEmpty())
                    etValue.setSelection(lastValue!!.length)
            }
        }
        // A disabled row is also not focusable, so neither typing nor the focus handler runs for
        // it.
        etValue.isEnabled = enabled
        etValue.isFocusable = enabled
        etValue.isFocusableInTouchMode = enabled

        // Makes the initial value the baseline for the first comparison, and sets the bold state
        // by whether that value is empty.
        lastValue = measureItemInfo?.value ?: ""
        setBoldText(etValue, !TextUtils.isEmpty(measureItemInfo?.value))
    }

    private fun setBoldText(editText: EditText, bold: Boolean) {
        editText.paint.isFakeBoldText = bold
    }

    interface OnValueChangeListener {
        fun onValueChanged(measureItemInfo: MeasureItemInfo?)
    }

}
