/*
 * Presents a five-point scale question whose buttons come from the inflated layout. A tap disables
 * all five buttons and reports the tapped button's text as an integer, together with seenAt, to
 * questionCallback. Assigning questionDetails fills the left and right end labels, and assigning
 * themeColor sets every button's stroke color.
 */
package com.teldaro.internal.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.teldaro.R
import com.teldaro.internal.network.Repository
import com.teldaro.internal.network.responses.Details

internal class LikertSurveyView(context: Context) : BaseQuestionView(context) {
    override fun getRootLayoutToInflate(): Int = R.layout.teldaro_view_likert

    /**
     * Runs from the base constructor just after inflation, so the five buttons already exist when
     * the listeners are attached.
     */
    override fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {

        // Setup button listeners
        likertButtons.map { button ->
            button.setOnClickListener {
                // Disabling comes before the report, so a second tap can't send a second answer.
                disableOptions()

                // The button text, for example "3", becomes 3; text that isn't a whole number
                // makes toInt throw NumberFormatException.
                if (it is MaterialButton) {
                    questionCallback?.onItemSelected(it.text.toString().toInt(), seenAt)
                }
            }
        }
    }

    override var questionDetails: Details? = null
        set(value) {
            field = value

            findViewById<TextView>(R.id.teldaro_likert_start).text = value?.labels?.left
            findViewById<TextView>(R.id.teldaro_likert_end).text = value?.labels?.right

            refreshLayout()
        }

    /**
     * The getter runs findViewById again on every access and returns the buttons in scale order, 1
     * through 5.
     */
    private val likertButtons: List<MaterialButton>
        get() = listOf(
            findViewById(R.id.teldaro_likert_1),
            findViewById(R.id.teldaro_likert_2),
            findViewById(R.id.teldaro_likert_3),
            findViewById(R.id.teldaro_likert_4),
            findViewById(R.id.teldaro_likert_5)
        )

    override var themeColor: String = defaultThemeColor
        set(value) {
            field = value

            // Parsing happens inside the loop, so a bad string throws on the first button and no
            // stroke is changed.
            try {
                likertButtons.map {
                    it.strokeColor = ColorStateList.valueOf(Color.parseColor(value))
                }

            } catch (e: Exception) {
                Repository().recordError(e)
            }

            refreshLayout()
        }

    fun disableOptions() {
        likertButtons.map { it.isEnabled = false }
    }

}
