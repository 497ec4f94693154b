/*
 * Two display states a survey can be in: seen or closed.
 */
package com.teldaro.internal.network.requests;

public enum SurveyDisplayState {
    seen,
    closed
}
