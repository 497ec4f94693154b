/*
 * Displays one survey question: assigning question sets the label and optional caption, then
 * builds a type-specific content view, passes it this view's current theme color, details and
 * callback, stamps its seen time, adds it to the content container and refreshes layout. Because
 * themeColor and questionCallback are copied into the content view only inside that setter, they
 * must be assigned before question; later changes don't reach a content view that already exists.
 */
package com.teldaro.internal.ui.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.teldaro.R
import com.teldaro.internal.network.responses.Question
import com.teldaro.internal.network.responses.QuestionType
import retry.TimeUnits

internal class QuestionView(context: Context) :
    BaseSurveyView(context) {

    /**
     * Forwarded to the content view so its selections reach the caller.
     */
    var questionCallback: ItemSelectionListener? = null

    var themeColor: String = defaultThemeColor

    override val rootLayoutToInflate: Int
        @LayoutRes
        get() {
            return R.layout.teldaro_view_question
        }

    var question: Question? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.teldaro_question_label).text =
                value?.props?.message
            findViewById<TextView>(R.id.teldaro_question_caption_text).apply {
                // A null caption both clears the text and uses GONE, so no stale caption or empty
                // gap remains.
                val captionText = value?.props?.properties?.captionText
                if (captionText != null) {
                    this.text = captionText
                    visibility = View.VISIBLE
                } else {
                    text = null
                    visibility = View.GONE
                }
            }

            val questionContentContainer = findViewById<FrameLayout>(
                R.id.teldaro_question_content_container
            )
            val questionView =
                createQuestionView(value?.type ?: QuestionType.other)?.apply {
                    themeColor = this@QuestionView.themeColor
                    questionDetails = value?.props
                    questionCallback = this@QuestionView.questionCallback
                    // Records when the content view was created; it is passed back later with the
                    // selection.
                    seenAt = TimeUnits.now()
                }
            // Unsupported question types have no content view
            if (questionView != null) {
                questionContentContainer.addView(questionView)
            }

            refreshLayout()
        }

    /**
     * Maps each question type to a fresh content view, or to null for other.
     */
    private fun createQuestionView(type: QuestionType): BaseQuestionView? {
        return when (type) {
            QuestionType.nps -> NpsQuestionView(context)

            QuestionType.likert -> LikertSurveyView(context)

            QuestionType.multiplechoice -> MultipleChoiceSurveyView(context)

            QuestionType.multipleselect -> MultiSelectQuestionView(context)

            QuestionType.open -> OpenQuestionView(context)

            QuestionType.texturlprompt -> TextUrlPromptView(context)

            QuestionType.other -> null
        }
    }
}
