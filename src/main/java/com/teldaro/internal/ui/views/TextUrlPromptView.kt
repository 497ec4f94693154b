/*
 * Displays a text body and a button that opens a link. Setting questionDetails fills the body and
 * the button label, which defaults to "Go". Setting themeColor tints the button. If the color
 * string can't be parsed, the error is recorded and the tint is left as it was. A click disables
 * the button, launches an ACTION_VIEW intent for buttonUrl when it is present, then reports the
 * selection through questionCallback.
 */
package com.teldaro.internal.ui.views

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.button.MaterialButton
import com.teldaro.R
import com.teldaro.internal.network.Repository
import com.teldaro.internal.network.responses.Details

internal class TextUrlPromptView(context: Context) : BaseQuestionView(context) {
    override var questionDetails: Details? = null
        set(details) {
            field = details

            findViewById<TextView>(R.id.teldaro_text_url_prompt_button).apply {
                text = details?.properties?.buttonText ?: "Go"
            }

            findViewById<TextView>(R.id.teldaro_text_url_prompt_text_view).apply {
                text = details?.properties?.body
            }
        }

    /**
     * Stores the color string behind the overridden themeColor property.
     */
    private var themeColor2: String = defaultThemeColor

    override var themeColor: String
        get() = themeColor2
        set(value) {
            themeColor2 = value

            // Color.parseColor throws for strings it can't read, such as "#12", so the catch keeps
            // a bad theme value from failing the setter.
            try {
                findViewById<MaterialButton>(R.id.teldaro_text_url_prompt_button).apply {
                    backgroundTintList = ColorStateList.valueOf(Color.parseColor(value))
                }
            } catch (ex: Exception) {
                Repository().recordException(ex)
            }

            refreshLayout()
        }

    override val rootLayoutToInflate: Int
        @LayoutRes
        get() {
            return R.layout.teldaro_view_text_url_prompt
        }

    override fun initViews(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // Details may still be null at this point, so the body can be empty until the
        // questionDetails setter fills it.
        findViewById<TextView>(R.id.teldaro_text_url_prompt_text_view).apply {
            text = questionDetails?.properties?.body
        }

        findViewById<MaterialButton>(R.id.teldaro_text_url_prompt_button).setOnClickListener {
            // Disabling first ignores repeat taps; nothing shown here enables the button again.
            it.isEnabled = false
            openUrl()
        }
    }

    private fun openUrl() {
        // When no URL is given, no activity is started, but the callback below still fires.
        questionDetails?.properties?.buttonUrl?.let {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(it)
            context.startActivity(intent)
        }

        // Reports an empty value, since this prompt has no answer to choose, along with the time
        // the view was first shown.
        questionCallback?.onItemSelected("", seenAt)
    }
}
