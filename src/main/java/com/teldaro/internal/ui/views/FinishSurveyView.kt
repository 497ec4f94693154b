/*
 * Shows the survey's closing card. Assigning endCard puts its headline in the title and shows the
 * subtitle only when a subheader exists; otherwise the subtitle is cleared and hidden. Assigning
 * themeColor parses the string as a color and tints the icon, records a parse failure through
 * Repository, and refreshes the layout either way.
 */
package com.teldaro.internal.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.teldaro.R
import com.teldaro.internal.network.Repository
import com.teldaro.internal.network.responses.EndCard

internal class FinishSurveyView(context: Context) : BaseSurveyView(context) {

    override fun getRootLayoutToInflate(): Int = R.layout.teldaro_view_finish_survey

    override fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        super.initViews(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * A null card clears the title text and takes the same branch as a missing subheader, hiding
     * the subtitle.
     */
    var endCard: EndCard? = null
        set(value) {
            field = value

            findViewById<TextView>(R.id.teldaro_finish_survey_title).text = value?.headline
            value?.subheader?.let {
                findViewById<TextView>(R.id.teldaro_finish_survey_subtitle).run {
                    text = it
                    visibility = VISIBLE
                }
            } ?: run {
                findViewById<TextView>(R.id.teldaro_finish_survey_subtitle).run {
                    text = null
                    visibility = GONE
                }
            }
        }

    /**
     * The initializer stores the value without running the setter, so the icon is tinted only once
     * themeColor is assigned.
     */
    var themeColor: String = defaultThemeColor
        set(value) {
            field = value

            // Color.parseColor throws IllegalArgumentException on a string it can't parse, which
            // leaves the icon's tint unchanged.
            try {
                findViewById<ImageView>(R.id.teldaro_finish_survey_icon)
                    .imageTintList = ColorStateList.valueOf(Color.parseColor(value))
            } catch (e: Exception) {
                Repository().recordError(e)
            }

            refreshLayout()
        }

}
