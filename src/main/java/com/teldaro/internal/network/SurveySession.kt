/*
 * Tracks one survey's display and answers and reports them through a SurveyResponseListener.
 * Display events become SurveyHistory records built by create. Seen is sent once, seen again on
 * each position change, and closed on submit unless markCompleted ran first. Answers accumulate in
 * a list that submit sends once, and only if it is non-empty. Every reporting method does nothing
 * when the survey lacks an id or a response group uid.
 */
package com.teldaro.internal.network

import com.teldaro.internal.network.requests.SurveyAnswer
import com.teldaro.internal.network.requests.SurveyAnswerData
import com.teldaro.internal.network.requests.SurveyDisplayState
import com.teldaro.internal.network.requests.SurveyHistory
import com.teldaro.internal.network.responses.Question
import com.teldaro.internal.network.responses.QuestionType
import com.teldaro.internal.network.responses.Survey
import time.Clock

internal class SurveySession(
    private val survey: Survey,
    private val surveySubmitterCallback: SurveyResponseListener,
    private var seenSent: Boolean,
    private var completed: Boolean,
    private var submitted: Boolean,
    position: Int,
    responses: List<SurveyAnswerData>
) {
    /**
     * Changes only through updatePosition.
     */
    var position = position
        private set

    /**
     * Replaced by a longer list on each added answer.
     */
    var answers = responses
        private set

    val isSeenSent
        get() = this.seenSent

    val isSubmitted
        get() = this.submitted

    /**
     * Returns null for positions outside the question list, so addAnswer ignores them.
     */
    private fun questionAt(pos: Int) = if (this.survey.questions.size > pos && pos >= 0)
        this.survey.questions[pos]
    else
        null

    /**
     * Reports the current position as closed.
     */
    private fun sendClosed() {
        val id = this.survey.surveyId ?: return
        val responseGroupUid = this.survey.responseGroupUid ?: return

        if (this.completed) {
            return
        }

        this.surveySubmitterCallback.onHistorySent(create(id, this.position, responseGroupUid, SurveyDisplayState.closed))
    }

    fun addAnswer(position: Int, response: Any, questionDisplayedAt: Long) {
        val question = questionAt(position) ?: return

        // texturlprompt questions never record an answer.
        if (question.type == QuestionType.texturlprompt) {
            return
        }

        // An empty string on an open question is stored as null, which also leaves answeredAt
        // null.
        val value = if (response == "" && question.type === QuestionType.open) {
            null
        } else {
            response
        }

        val answeredAt = if (value != null) {
            Clock.now()
        } else {
            null
        }

        // Answering the same question twice appends a second entry and keeps the earlier one.
        this.answers = this.answers + SurveyAnswerData(
            questionDisplayedAt,
            answeredAt,
            question.name,
            value
        )
    }

    fun sendSeen(displayedAt: Long? = null) {
        val id = this.survey.surveyId ?: return
        val responseGroupUid = this.survey.responseGroupUid ?: return

        if (this.seenSent) {
            return
        }

        // Set before the callback, so later calls return early.
        this.seenSent = true

        this.surveySubmitterCallback.onHistorySent(create(id, null, responseGroupUid, SurveyDisplayState.seen, displayedAt))
    }

    fun markCompleted() {
        this.completed = true
    }

    fun updatePosition(newPosition: Int) {
        val id = this.survey.surveyId ?: return
        val responseGroupUid = this.survey.responseGroupUid ?: return

        if (this.position == newPosition) {
            return
        }

        // The history carries the new position, reported as seen, before the field is updated.
        this.surveySubmitterCallback.onHistorySent(create(id, newPosition, responseGroupUid, SurveyDisplayState.seen))

        this.position = newPosition
    }

    fun submit() {
        // Runs before the answer and submitted checks, so each submit on an uncompleted survey
        // reports closed again.
        sendClosed()

        val id = this.survey.surveyId ?: return
        val responseGroupUid = this.survey.responseGroupUid ?: return

        if (this.answers.isEmpty()) {
            return
        }

        if (this.submitted) {
            return
        }

        this.surveySubmitterCallback.onAnswerSubmitted(id, SurveyAnswer(this.answers, responseGroupUid = responseGroupUid))

        // Set only after a send, so an empty submit can be followed by a real one.
        this.submitted = true
    }

    companion object {
        /**
         * The flag argument is true only for a seen event without a position, as sendSeen sends;
         * updatePosition passes a position and gets false.
         */
        fun create(surveyId: Int, position: Int?, responseGroupUid: String, surveyHistoryAction: SurveyDisplayState, displayedAt: Long? = null): SurveyHistory {
            // Without a display time, SurveyHistory's own default is used
            return if (displayedAt == null) {
                SurveyHistory(
                    NetworkConfig.appId ?: "",
                    surveyId,
                    position,
                    NetworkConfig.idString,
                    position == null && surveyHistoryAction == SurveyDisplayState.seen,
                    surveyHistoryAction,
                    responseGroupUid
                )
            } else {
                SurveyHistory(
                    NetworkConfig.appId ?: "",
                    surveyId,
                    position,
                    NetworkConfig.idString,
                    position == null && surveyHistoryAction == SurveyDisplayState.seen,
                    surveyHistoryAction,
                    responseGroupUid,
                    displayedAt
                )
            }
        }
    }
}
