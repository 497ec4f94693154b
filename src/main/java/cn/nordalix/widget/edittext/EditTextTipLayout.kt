/*
 * Wraps a title, a clearable edit field and two tip lines in an inflated layout, with the title
 * and hint read from XML attributes. Text edits are forwarded to editTextChangeListener, while
 * focus changes drive the tips: gaining focus shows the input tip, and losing it shows an error
 * tip computed from the current text. Both tips come from tipChangeListener, and with no listener
 * or an empty string the tip stays hidden.
 */
package cn.nordalix.widget.edittext

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.widget.R

class EditTextTipLayout : LinearLayout {

    private lateinit var titleView: TextView
    private lateinit var editText: ClearableEditText
    private lateinit var errorTipView: TextView
    private lateinit var inputTipView: TextView
    private lateinit var editTextContainer: LinearLayout

    var editTextChangeListener: EditTextChangeListener? = null
    var tipChangeListener: TipChangeListener? = null

    interface EditTextChangeListener {
        fun onAfterTextChanged(editable: Editable?)
    }

    interface TipChangeListener {
        fun getErrorTip(input: String): String

        fun getInputTip(): String
    }

    val edittext: ClearableEditText
        get() = editText

    /**
     * Yields an empty string when the field has no text, so getErrorTip never receives null.
     */
    val edittextInput: String
        get() = if (editText.text != null) editText.text!!.toString() else ""

    /**
     * The layout is inflated into this view first, since the lookups, attributes and listeners
     * below all need its children.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_edittext_tip_layout, this)
        titleView = findViewById(R.id.title)!!
        editText = findViewById(R.id.edittext)!!
        errorTipView = findViewById(R.id.tv_error_tip)!!
        inputTipView = findViewById(R.id.tv_input_tip)!!
        editTextContainer = findViewById(R.id.ll_edittext)!!
        applyAttributes(context, attrs)
        bindListeners()
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.EditTextTipLayout, 0, 0)
        // Missing attributes fall back to empty text, and the TypedArray is recycled once both
        // values are read.
        titleView.text = a.getString(R.styleable.EditTextTipLayout_edittext_title) ?: ""
        editText.hint = a.getString(R.styleable.EditTextTipLayout_edittext_hint) ?: ""
        a.recycle()
    }

    private fun bindListeners() {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The listener is read on each edit, so it may be set or replaced after construction.
            override fun afterTextChanged(editable: Editable?) {
                editTextChangeListener?.onAfterTextChanged(editable)
            }
        })

        editText.setOnFocusChangeListener { view, hasFocused -> onEditTextFocusChanged(this, view, hasFocused) }
    }

    fun setWeights(titleWeight: Float, editTextWeight: Float) {
        val titleParams = titleView.layoutParams as? LinearLayout.LayoutParams
        titleParams?.weight = titleWeight
        // Assigning layoutParams back makes the view request a new layout, which changing the
        // weight alone would not do.
        titleView.layoutParams = titleParams

        val containerParams = editTextContainer.layoutParams as? LinearLayout.LayoutParams
        containerParams?.weight = editTextWeight
        editTextContainer.layoutParams = containerParams
    }

    fun setHint(text: String?) {
        editText.hint = text ?: ""
    }

    fun setText(text: String?) {
        // TextView treats null as empty text.
        editText.setText(text)
    }

    fun setTitle(text: CharSequence?) {
        titleView.text = text ?: ""
    }

    companion object {

        /**
         * Example: if getErrorTip returns an empty string for valid input, both tips are hidden on
         * blur. A non-empty result stays in the error line until focus returns, which hides it
         * again.
         */
        private fun onEditTextFocusChanged(layout: EditTextTipLayout, view: View, gainFocus: Boolean) {
            if (gainFocus) {
                layout.errorTipView.visibility = View.GONE
                val inputTip = layout.tipChangeListener?.getInputTip() ?: ""
                if (TextUtils.isEmpty(inputTip)) {
                    layout.inputTipView.visibility = View.GONE
                } else {
                    layout.inputTipView.visibility = View.VISIBLE
                    layout.inputTipView.text = inputTip
                }
            } else {
                layout.inputTipView.visibility = View.GONE
                val errorTip = layout.tipChangeListener?.getErrorTip(layout.edittextInput) ?: ""
                if (TextUtils.isEmpty(errorTip)) {
                    layout.errorTipView.visibility = View.GONE
                } else {
                    layout.errorTipView.visibility = View.VISIBLE
                    layout.errorTipView.text = errorTip
                }
            }
        }
    }
}
