/*
 * A single-choice button that wraps one MaterialButton from its inflated layout. Text, enabled
 * state, stroke color, click listener and tag all go to that inner button, not to the wrapper.
 */
package com.teldaro.internal.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import com.google.android.material.button.MaterialButton
import com.teldaro.R
import com.teldaro.internal.network.Repository

internal class MultiChoiceButtonView  (context: Context) : BaseSurveyView(context) {
    var text: String? = null
        set(value) {
            field = value
            findViewById<MaterialButton>(R.id.teldaro_multichoice_button).text = value
            refreshLayout()
        }

    var buttonEnabled: Boolean
        get() {
            return findViewById<MaterialButton>(R.id.teldaro_multichoice_button).isEnabled
        }
        set(value) {
            findViewById<MaterialButton>(R.id.teldaro_multichoice_button).isEnabled = value
        }

    override val rootLayoutToInflate: Int
        get() = R.layout.teldaro_view_multichoice_button

    var themeColor: String = defaultThemeColor
        set(value) {
            field = value
            // Color.parseColor throws on a string it cannot parse. The error is recorded, and the
            // field keeps the bad value while the stroke keeps its previous color.
            try {
                findViewById<MaterialButton>(R.id.teldaro_multichoice_button).strokeColor =
                    ColorStateList.valueOf(Color.parseColor(value))
            } catch (ex: Exception) {
                Repository().recordException(ex)
            }
            refreshLayout()
        }

    override fun setOnClickListener(l: OnClickListener?) {
        findViewById<MaterialButton>(R.id.teldaro_multichoice_button).setOnClickListener(l)
    }

    /**
     * The tag is set on the inner button, so a click listener that receives that button as its
     * view can read the tag back. This override never sets the wrapper's own tag.
     */
    override fun setTag(tag: Any?) {
        findViewById<MaterialButton>(R.id.teldaro_multichoice_button).tag = tag
    }
}
