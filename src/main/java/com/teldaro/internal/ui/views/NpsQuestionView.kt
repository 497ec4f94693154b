/*
 * Shows a 0 to 10 score scale as eleven buttons with left and right end labels. initViews gives
 * every button a click handler that first disables the whole scale, so only one score is sent. The
 * handler then parses the tapped button's label as the score and passes it with seenAt to
 * questionCallback. questionDetails only fills the end labels, and themeColor only sets the button
 * strokes.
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

internal class NpsQuestionView: BaseQuestionView {
    constructor(context: Context) : super(context)

    override val rootLayoutToInflate: Int
        get() = R.layout.teldaro_view_nps

    override var questionDetails: Details? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.teldaro_nps_start).text = questionDetails?.labels?.left
            findViewById<TextView>(R.id.teldaro_nps_end).text = questionDetails?.labels?.right
            refreshLayout()
        }

    override var themeColor: String = defaultThemeColor
        set(value) {
            field = value
            try {
                // The color is parsed inside the loop, so a bad string throws on the first button,
                // leaves every stroke unchanged, and the error is recorded.
                getButtons().forEach {
                    it.strokeColor = ColorStateList.valueOf(Color.parseColor(value))
                }
            } catch (ex: Exception) { Repository().recordException(ex) }
            refreshLayout()
        }

    private fun disableButtons() {
        getButtons().forEach {
            it.isEnabled = false
        }
    }

    /**
     * Looks up all eleven buttons on every call instead of keeping references.
     */
    private fun getButtons(): List<MaterialButton> {
        return listOf(
            findViewById<MaterialButton>(R.id.teldaro_nps_0),
            findViewById<MaterialButton>(R.id.teldaro_nps_1),
            findViewById<MaterialButton>(R.id.teldaro_nps_2),
            findViewById<MaterialButton>(R.id.teldaro_nps_3),
            findViewById<MaterialButton>(R.id.teldaro_nps_4),
            findViewById<MaterialButton>(R.id.teldaro_nps_5),
            findViewById<MaterialButton>(R.id.teldaro_nps_6),
            findViewById<MaterialButton>(R.id.teldaro_nps_7),
            findViewById<MaterialButton>(R.id.teldaro_nps_8),
            findViewById<MaterialButton>(R.id.teldaro_nps_9),
            findViewById<MaterialButton>(R.id.teldaro_nps_10)
        )
    }

    override fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        getButtons().forEach {
            it.setOnClickListener { view ->
                disableButtons()
                if(view is MaterialButton) {
                    // The score is the button's label, so tapping the button labelled 7 sends 7. A
                    // label that is not a number would make toInt throw.
                    questionCallback?.onItemSelected(view.text.toString().toInt(), seenAt)
                }
            }
        }
    }

}
