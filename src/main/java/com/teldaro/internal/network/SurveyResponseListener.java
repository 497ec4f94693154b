/*
 * Callback pair for survey traffic: one receives an answer with its int id, the other a survey
 * history.
 */
package com.teldaro.internal.network;

import com.teldaro.internal.network.requests.SurveyAnswer;
import com.teldaro.internal.network.requests.SurveyHistory;

public interface SurveyResponseListener {
    void onAnswerSubmitted(int id, SurveyAnswer answer);

    void onHistorySent(SurveyHistory surveyHistory);
}
