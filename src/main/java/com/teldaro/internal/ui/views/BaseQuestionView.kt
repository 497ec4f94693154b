/*
 * Base for question views. It holds the answer listener, the seenAt value sent with each answer,
 * the theme color and the question details.
 */
package com.teldaro.internal.ui.views

import android.content.Context
import com.teldaro.internal.network.responses.Details

internal abstract class BaseQuestionView(context: Context) : BaseSurveyView(context) {
    var questionCallback: ItemSelectionListener? = null
    var seenAt = 0L
    open var themeColor: String = defaultThemeColor
    abstract var questionDetails: Details?
}
