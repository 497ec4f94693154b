/*
 * Builds one button per option when questionDetails is assigned and adds it to the buttons
 * container. Each button copies the current themeColor, shows the option's label and carries a
 * one-entry map of the option's id to its value as its tag. Any click disables every button in the
 * container and passes that tag, with seenAt, to questionCallback.
 */
package com.teldaro.internal.ui.views

import android.content.Context
import android.widget.LinearLayout

import androidx.core.view.children

import com.teldaro.R
import com.teldaro.internal.network.responses.Details

internal class MultipleChoiceSurveyView(context: Context) : BaseQuestionView(context) {
    override fun getRootLayoutToInflate(): Int = R.layout.teldaro_view_multichoice

    override var questionDetails: Details? = null
        set(value) {
            field = value

            // A null details object or null options list adds no buttons, but the layout is still
            // refreshed.
            value?.options?.map {
                MultiChoiceButtonView(context).apply {
                    themeColor = this@MultipleChoiceSurveyView.themeColor
                    text = it.label
                    // The tag is what onItemSelected receives as the response, so its shape is the
                    // answer format callers see.
                    tag = mapOf(Pair(it.id, it.value))

                    // Disable options and notify callback on click
                    setOnClickListener { buttonView ->
                        this@MultipleChoiceSurveyView.findViewById<LinearLayout>(R.id.teldaro_multichoice_buttons_container)
                            .children.asIterable().map { btn ->
                                if (btn is MultiChoiceButtonView) {
                                    // Only MultiChoiceButtonView children are disabled; any other
                                    // child of the container is skipped.
                                    btn.buttonEnabled = false
                                }
                            }

                        questionCallback?.onItemSelected(buttonView.tag, seenAt)
                    }

                    this@MultipleChoiceSurveyView.findViewById<LinearLayout>(R.id.teldaro_multichoice_buttons_container).addView(this)
                }
            }

            refreshLayout()
        }

}
