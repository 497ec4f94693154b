/*
 * Shows a multi-select question as one checkbox row per option plus a submit button. Setting
 * questionDetails builds the rows, tags each with its option id and wires the button. A tap
 * disables every row and the button, then collects a map from option id to checked state and
 * passes it with seenAt to questionCallback. Set themeColor before questionDetails, because each
 * row copies the color current when it is created, and later theme changes recolor only the
 * button.
 */
package com.teldaro.internal.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.teldaro.R
import com.teldaro.internal.network.Repository
import com.teldaro.internal.network.responses.Details

internal class MultiSelectQuestionView (context: Context) : BaseQuestionView(context) {

    override val rootLayoutToInflate: Int
        get() = R.layout.teldaro_view_multiselect

    override var questionDetails: Details? = null
        set(value) {
            field = value
            val button = findViewById<MaterialButton>(R.id.teldaro_multiselect_question_button)
            // Falls back to "Next" when details, properties or buttonText is null.
            button.text = questionDetails?.properties?.buttonText ?: "Next"
            // With empty or null options no rows are added, and the button gets no click listener.
            questionDetails?.options?.forEach { option ->
                val checkBox = MultiSelectCheckboxView(context)
                checkBox.themeColor = themeColor
                checkBox.text = option.label
                checkBox.tag = option.id
                val checkboxContainer = findViewById<LinearLayout>(R.id.teldaro_multiselect_checkboxes_container)
                checkboxContainer.addView(checkBox)
                // The container is read when the button is tapped, not when the listener is set,
                // so every row added by this loop is included in the answer.
                button.setOnClickListener {
                    findViewById<LinearLayout>(R.id.teldaro_multiselect_checkboxes_container).children.toList().forEach {
                        if (it is MultiSelectCheckboxView) {
                            it.checkboxEnabled = false
                        }
                    }
                    button.isEnabled = false
                    // Gather tag and checked to a map
                    val answerMap = mutableMapOf<Int, Boolean>()
                    findViewById<LinearLayout>(R.id.teldaro_multiselect_checkboxes_container).run {
                        (0..childCount).forEach {endIndex ->
                            val childView = getChildAt(endIndex)
                            if (childView is MultiSelectCheckboxView) {
                                (childView.tag as? Int)?.let {
                                    answerMap[it] = childView.isChecked()
                                }
                            }
                        }
                    }
                    questionCallback?.onItemSelected(answerMap, seenAt)
                }
            }
            refreshLayout()
        }

    override var themeColor: String = defaultThemeColor
        set(value) {
            field = value
            try {
                findViewById<MaterialButton>(R.id.teldaro_multiselect_question_button).backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(value))
            } catch (ex: Exception) {
                Repository().recordException(ex)
            }
            refreshLayout()
        }
}
