/*
 * Runs a survey as a series of pages inside one container. showSurvey stores the questions, which
 * adds one page dot per question, and the end card, then shows the requested index: a QuestionView
 * for an index inside the list, a FinishSurveyView after it when an end card exists, and otherwise
 * a null onIndexChanged report to surveyCallback. This view is the questionCallback of every
 * question page; each answer asks surveyCallback.findPosition for the next index, and the current
 * page fades out before the next one is built. Page dots and pages read themeColor when they are
 * created.
 */
package com.teldaro.internal.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.teldaro.R
import com.teldaro.core.analytics.AnalyticsEvent
import com.teldaro.internal.network.Repository
import com.teldaro.internal.network.responses.EndCard
import com.teldaro.internal.network.responses.Question

import java.lang.ref.WeakReference

import timing.EventTimer

internal class SurveyView : BaseSurveyView, ItemSelectionListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun getRootLayoutToInflate(): Int = R.layout.teldaro_view_survey

    /**
     * questions is assigned first so its setter builds the dots before questionIndex highlights
     * one; on the first call currentView is null, so the page is created without a fade.
     */
    fun showSurvey(index: Int, questions: List<Question>, endCard: EndCard?) {
        this.questions = questions
        this.endCard = endCard

        showQuestion(index, currentView, questions, endCard)
    }

    var surveyCallback: AdapterCallback? = null

    /**
     * Each assignment appends dots for the new list to the page control container.
     */
    private var questions: List<Question> = emptyList()
        set(value) {
            field = value

            addPageDots(value)
            refreshLayout()
        }

    /**
     * -1 lies outside questions.indices, so createPage falls through to the finish page, or to a
     * null report when there is no end card.
     */
    private val NO_INDEX = -1
    private var endCard: EndCard? = null

    /**
     * With 3 questions and index 1, every dot turns grey and then dot 1 takes the theme color; an
     * index such as NO_INDEX or 3 leaves the dots as they were.
     */
    private var questionIndex = 0
        set(value) {
            field = value

            if (value in questions.indices) {
                pageDots.map { it.imageTintList = ColorStateList.valueOf(defaultPageIconColor) }

                try {
                    pageDots[value].imageTintList = ColorStateList.valueOf(Color.parseColor(themeColor))
                } catch (e: Exception) {
                    Repository().recordError(e)
                }
            }
        }

    var themeColor: String = defaultThemeColor

    private var currentView: View? = null
    /**
     * Set while a page fades out, so onItemSelected ignores answers until the next page is built.
     */
    private var isTransitioning = false
    private var pageDots: MutableList<ImageView> = mutableListOf()

    private fun addPageDots(questions: List<Question>) {
        val pages = questions.size

        // The loop runs from 1, so the first dot gets the theme color and the rest get grey; an
        // empty list adds no dots.
        for (i in 1..pages) {
            val pageDot = ImageView(context).apply {
                setImageDrawable(this@SurveyView.context.getDrawable(R.drawable.teldaro_page_dot_icon))
                if (i == 1) {
                    try {
                        imageTintList = ColorStateList.valueOf(Color.parseColor(themeColor))
                    } catch (e: Exception) {
                        Repository().recordError(e)
                    }
                } else {
                    imageTintList = ColorStateList.valueOf(defaultPageIconColor)
                }
            }

            pageDots.add(pageDot)
            findViewById<LinearLayout>(R.id.teldaro_page_control_container).addView(pageDot)
        }
    }

    override fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Close button listener
        findViewById<MaterialButton>(R.id.teldaro_close_button)
            .setOnClickListener {
                // The close button disables itself after one tap and reports the current
                // question's name, but only when the page on screen is a QuestionView.
                it.isEnabled = false

                (currentView as? QuestionView)?.let {
                    surveyCallback?.onIndexChanged(questionId = it.question?.name)
                }
            }

    }

    /**
     * Returns null after reporting a null id when the index is past the questions and there is no
     * end card; otherwise it adds the page and makes it currentView.
     */
    private fun createPage(index: Int, questions: List<Question>, endCard: EndCard?): View? {
        val view: View? = when (index) {
            in questions.indices -> {
                // Question page
                QuestionView(context).apply {
                    questionCallback = this@SurveyView
                    themeColor = this@SurveyView.themeColor
                    question = questions[index]
                }
            }

            else -> if (endCard != null) {
                // Finish page
                FinishSurveyView(context).apply {
                    themeColor = this@SurveyView.themeColor
                    this.endCard = endCard
                }
            } else {
                null
            }
        }

        if (view == null) {
            surveyCallback?.onIndexChanged(questionId = null)
            return null
        }

        // Earlier pages are not removed here; transitionToPage only sets them to GONE.
        findViewById<FrameLayout>(R.id.teldaro_view_container).addView(view)
        currentView = view

        if (view is FinishSurveyView) {
            // Make controls not visible
            findViewById<LinearLayout>(R.id.teldaro_page_control_container).visibility = INVISIBLE
            findViewById<MaterialButton>(R.id.teldaro_close_button).visibility = INVISIBLE

            // The delayed task holds the callback only weakly; if it has been collected by then,
            // no report is made, but the timer is still stopped.
            val callbackRef = WeakReference(surveyCallback)
            EventTimer.start(AnalyticsEvent.FINISH_SURVEY_TO_SURVEY_CLOSED)

            // Close dialog after 1s
            Handler().postDelayed({
                callbackRef.get()?.onIndexChanged(questionId = null)
                EventTimer.stop(AnalyticsEvent.FINISH_SURVEY_TO_SURVEY_CLOSED)
            }, 1_000L)

        } else if (view is QuestionView) {
            view.question?.let { question ->
                surveyCallback?.setSelectedIndex(question.name)
            }
        }

        return view
    }

    private val defaultPageIconColor by lazy {
        ContextCompat.getColor(context, R.color.teldaro_grey)
    }

    private fun showQuestion(index: Int, view: View?, questions: List<Question>, endCard: EndCard?) {
        // The index is stored before the page is built, so the highlighted dot matches the page
        // that follows.
        questionIndex = index

        if (view == null) {
            createPage(index, questions, endCard)
        } else {
            transitionToPage(index, view, questions, endCard)
        }
    }

    override fun onItemSelected(response: Any, seenAt: Long) {
        if (isTransitioning) return
        // A null callback or a null result becomes NO_INDEX, which leads to the finish page or a
        // null report.
        val nextQuestionIndex = surveyCallback?.findPosition(questionIndex, response, seenAt)
        showQuestion(nextQuestionIndex ?: NO_INDEX, currentView, questions, endCard)
    }

    private fun transitionToPage(index: Int, view: View, questions: List<Question>, endCard: EndCard?) {
        if (view is QuestionView) {
            // Detaching the outgoing page's callback stops it from reporting again during the
            // fade.
            view.questionCallback = null
        }
        isTransitioning = true

        // After the 200 ms fade-out, this hides the old page, clears the transition flag, builds
        // the next page, and then fades the whole SurveyView in from 0 over 200 ms after a further
        // 200 ms delay.
        val endAction = Runnable {
            view.visibility = GONE
            isTransitioning = false

            createPage(index, questions, endCard)

            this.alpha = 0f
            this.visibility = VISIBLE
            this.animate()
                .alpha(1f)
                .setDuration(200)
                .setStartDelay(200)
                .start()
        }

        view.animate()
            .alpha(0f)
            .setDuration(200)
            .withEndAction(endAction)
            .start()
    }
}
