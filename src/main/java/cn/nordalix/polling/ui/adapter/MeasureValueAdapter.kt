/*
 * Shows one editable text field per measured value of a polling point and keeps each field's text
 * in its PointValueVO. At construction the zone and point rules pick the hint prefix and keyboard
 * type, and a ValueValidator built from the same rules checks input. Focus drives the edit cycle:
 * gaining focus records the current text in mLastValue, losing focus validates it, writes it into
 * the row's VO and notifies the listener only if it changed. Bound holders are kept as weak
 * references so refreshBackgroundLevels can recolour visible rows from their VOs without a full
 * rebind.
 */
package cn.nordalix.polling.ui.adapter

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointRule
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.event.EditTextClickEvent
import cn.nordalix.polling.entity.vo.PointValueVO
import cn.nordalix.util.common.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import validation.ValueValidator
import java.lang.ref.WeakReference

class MeasureValueAdapter(private val mContext: Context, private val mZoneRule: PollingZoneRule, private val mMeasurePointRule: PollingZonePointRule, mPointValues: MutableList<PointValueVO>, private val enabled: Boolean) : BaseQuickAdapter<PointValueVO, BaseViewHolder>(R.layout.polling_item_measure_value, mPointValues) {
    private var mOnValueChangedListener: OnValueChangedListener? = null
    /**
     * Text a field held when it last gained focus. It is shared by all rows, which works because
     * only one field has focus at a time.
     */
    private var mLastValue = ""
    private lateinit var mRuleTypeHint: String
    /**
     * Starts as signed decimal in init and may be narrowed by initRuleTypeHint according to the
     * point's data_type.
     */
    private var mInputType: Int

    /**
     * Every bound holder is appended, so a holder bound twice appears twice and refresh simply
     * repeats the same update. Weak references let recycled holders be collected.
     */
    private val mWeakHolders = ArrayList<WeakReference<BaseViewHolder>>()

    private val mValidator = ValueValidator(mZoneRule, mMeasurePointRule)

    init {
        // This must run before initRuleTypeHint, which may overwrite it. That call also fills the
        // lateinit hint before any bind reads it.
        mInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        initRuleTypeHint()
    }

    override fun convert(helper: BaseViewHolder, pointValueVO: PointValueVO) {
        bindItem(helper, pointValueVO)
    }

    override fun setList(data: Collection<PointValueVO>?) {
        // Holders bound to the previous list are dropped before the new data is bound.
        mWeakHolders.clear()
        super.setList(data)
    }

    protected fun bindItem(helper: BaseViewHolder, vo: PointValueVO) {
        val position = helper.adapterPosition
        mWeakHolders.add(WeakReference(helper))
        val etValue = helper.getView<EditText>(R.id.et_value)
        etValue.apply {
            inputType = mInputType
            // The hint is the rule prefix plus a 1-based row number, so the row at adapter
            // position 2 shows the prefix followed by 3.
            hint = mRuleTypeHint + (position + 1)
            setText(vo.value)
            updateBackgroundLevel(etValue, vo)
            setOnClickListener { v -> onEditTextClick(v) }
            setOnFocusChangeListener { v, hasFocus -> onEditTextFocusChange(etValue, this@MeasureValueAdapter, vo, v, hasFocus) }
        }
        // Read-only mode greys the text and removes focusability, so the focus-driven edit cycle
        // never starts on these rows.
        if (!enabled) {
            helper.getView<EditText>(R.id.et_value).apply {
                setTextColor(mContext.resources.getColor(R.color.theme_secondary_text))
                isEnabled = false
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
    }

    private fun onEditTextClick(view: View) {
        // Other screens learn of the tap only through this RxBus event.
        RxBus.getInstance().post(EditTextClickEvent(view))
    }

    /**
     * Take "12.5" as an example. On focus gain the adapter stores it and puts the cursor at index
     * 4. If the user types "13" and leaves, the VO gets "13" and the listener gets "13". If "13"
     * is out of range, the field is cleared, a toast names allow_range, and the VO keeps its
     * previous value. An empty field passes the check and is stored as "".
     */
    private fun onEditTextFocusChange(valueEditText: EditText, adapter: MeasureValueAdapter, pointValueVO: PointValueVO, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val newValue = valueEditText.text.toString()
            if (newValue.isNotEmpty() && !adapter.mValidator.isInRange(newValue)) { // 数值超范围
                valueEditText.setText("")
                ToastUtils.showToast(mContext, mContext.getString(R.string.polling_out_of_range,
                        adapter.mMeasurePointRule.allow_range))
            } else {
                pointValueVO.value = newValue
                // Leaving a field without changing it causes no callback.
                if (adapter.mLastValue != newValue) {
                    adapter.mOnValueChangedListener?.onValueChanged(newValue)
                }
            }
        } else {
            adapter.mLastValue = valueEditText.text.toString()
            valueEditText.apply {
                if (adapter.mLastValue.isNotEmpty()) {
                    setSelection(adapter.mLastValue.length)
                }
            }
        }
    }

    /**
     * rule_type 1, 2 and 3 select their own prefix strings, and any other value uses the
     * input-value prefix. When data_type is null the method returns before touching the input
     * type.
     */
    private fun initRuleTypeHint() {
        mRuleTypeHint = when {
            mZoneRule.rule_type == 1 -> mContext.getString(R.string.polling_rule_type_score)
            mZoneRule.rule_type == 2 -> mContext.getString(R.string.polling_reduce)
            mZoneRule.rule_type == 3 -> mContext.getString(R.string.polling_rule_type_alternative)
            else -> mContext.getString(R.string.polling_rule_type_input_value)
        }
        when (mMeasurePointRule.data_type ?: return) {
            // data_type 2 limits input to plain digits, 14 allows signed decimals, and any other
            // value keeps the default from init.
            2 -> mInputType = InputType.TYPE_CLASS_NUMBER
            14 -> mInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        }
    }

    private fun updateBackgroundLevel(etValue: EditText, vo: PointValueVO) {
        // resultState '1' sets the background level to 1, '0' sets it to 2, and anything else,
        // including null, sets it to 0.
        when (vo.resultState) {
            '1' -> etValue.background.level = 1
            '0' -> etValue.background.level = 2
            else -> etValue.background.level = 0
        }
    }

    fun setEditable(editable: Boolean) {
        this.mEditable = editable
    }

    fun setOnValueChangedListener(onValueChangedListener: OnValueChangedListener) {
        mOnValueChangedListener = onValueChangedListener
    }

    /**
     * Cleared references are removed while iterating. Each live holder's layout position is
     * shifted past the headers, so with one header, layout position 3 maps to data index 2.
     * Positions outside the data, such as the header row itself, are skipped.
     */
    fun refreshBackgroundLevels() {
        val itr = mWeakHolders.iterator()
        while (itr.hasNext()) {
            val weakRef = itr.next()
            val holder = weakRef.get()
            if (holder == null) {
                itr.remove()
                continue
            }
            val index = holder.layoutPosition - headerLayoutCount
            if (index !in this@MeasureValueAdapter.data.indices) {
                continue
            }
            val pointValueVO = this@MeasureValueAdapter.data[index]
            val etValue = holder.getView<EditText>(R.id.et_value)
            if (etValue != null) {
                updateBackgroundLevel(etValue, pointValueVO)
            }
        }
    }

    private var mEditable = false

    /**
     * Receives the new text after a field loses focus with valid, changed content.
     */
    interface OnValueChangedListener {
        fun onValueChanged(value: String)
    }
}
