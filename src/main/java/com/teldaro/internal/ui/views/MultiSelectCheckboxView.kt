/*
 * A checkbox row for multi-select answers that wraps one CheckBox from its inflated layout. Text,
 * enabled state, checked state and tint are read from or written to that inner CheckBox.
 */
package com.teldaro.internal.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.CheckBox
import com.teldaro.R
import com.teldaro.internal.network.Repository

internal class MultiSelectCheckboxView (context: Context) : BaseSurveyView(context) {
    var text: String? = null
        set(value) {
            field = value
            findViewById<CheckBox>(R.id.teldaro_multiselect_checkbox).text = value
            refreshLayout()
        }

    var checkboxEnabled: Boolean
        get() {
            return findViewById<CheckBox>(R.id.teldaro_multiselect_checkbox).isEnabled
        }
        set(value) {
            findViewById<CheckBox>(R.id.teldaro_multiselect_checkbox).isEnabled = value
        }

    override val rootLayoutToInflate: Int
        get() = R.layout.teldaro_multiselect_checkbox

    var themeColor: String = defaultThemeColor
        set(value) {
            field = value
            try {
                val checkBox = findViewById<CheckBox>(R.id.teldaro_multiselect_checkbox)
                checkBox.buttonTintList =
                    ColorStateList.valueOf(Color.parseColor(value))
                (checkBox.background as? GradientDrawable)?.run {
                    setStroke(2,Color.parseColor(value))
                }
            } catch (ex: Exception) {
                Repository().recordException(ex)
            }
            refreshLayout()
        }

    /**
     * Reads the inner CheckBox directly, so the result reflects the latest tap without a stored
     * copy.
     */
    fun isChecked(): Boolean {
        return findViewById<CheckBox>(R.id.teldaro_multiselect_checkbox).isChecked
    }

}
