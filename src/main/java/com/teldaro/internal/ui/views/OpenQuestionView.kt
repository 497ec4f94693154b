/*
 * Shows a free-text question with one input field and a submit button. questionDetails sets the
 * button label and the placeholder hint, and themeColor colors the field outline and the button.
 * initViews wires the button so that a tap disables it, sends the done action to the field, and
 * reports the entered text with seenAt through questionCallback.
 */
package com.teldaro.internal.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.teldaro.R
import com.teldaro.internal.network.Repository
import com.teldaro.internal.network.responses.Details

internal class OpenQuestionView (context: Context) : BaseQuestionView(context) {

    override val rootLayoutToInflate: Int
        get() = R.layout.teldaro_view_open_question

    override var questionDetails: Details? = null
        set(value) {
            field = value
            val button = findViewById<MaterialButton>(R.id.teldaro_open_question_button)
            // Falls back to "Next" when no button text is supplied.
            button.text = questionDetails?.properties?.buttonText ?: "Next"

            val editText = findViewById<TextInputEditText>(R.id.teldaro_open_question_edit_text)
            editText.hint = value?.properties?.openTextPlaceholder
        }

    override var themeColor: String = defaultThemeColor
        set(value) {
            field = value
            // The enabled, hovered and focused states all get the same color. ColorStateList uses
            // the first entry that matches, so the order of these states matters only if their
            // colors differ.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled), //enabled
                intArrayOf(android.R.attr.state_hovered), //hovered
                intArrayOf(android.R.attr.state_focused)) //focused
            try {
                val color = Color.parseColor(value)
                findViewById<TextInputLayout>(R.id.teldaro_open_question_input_layout).boxStrokeColorStateList = ColorStateList(states,
                    intArrayOf(color, color, color)
                )
                val button = findViewById<MaterialButton>(R.id.teldaro_open_question_button)
                button.backgroundTintList = ColorStateList.valueOf(Color.parseColor(value))

            } catch (ex: Exception) { Repository().recordException(ex) }
            refreshLayout()
        }

    private fun submitAnswer() {
        val editText = findViewById<TextInputLayout>(R.id.teldaro_open_question_input_layout)
        // Sends whatever text is in the field, including an empty string when nothing was typed.
        questionCallback?.onItemSelected((editText.editText?.text.toString()), seenAt)
    }

    override fun initViews(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        val editText = findViewById<TextInputEditText>(R.id.teldaro_open_question_edit_text)
        // Uses whatever questionDetails holds when initViews runs. The questionDetails setter sets
        // the hint again when details arrive.
        editText.hint = questionDetails?.properties?.openTextPlaceholder

        findViewById<MaterialButton>(R.id.teldaro_open_question_button).setOnClickListener {
            it.isEnabled = false
            editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
            submitAnswer()
        }
    }

}
