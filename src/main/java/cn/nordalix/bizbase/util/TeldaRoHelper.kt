/*
 * Wraps the TeldaRo survey SDK in one object that configures it with an environment id from string
 * resources, forwards user and visitor data only when non-null, presents a survey once a tracked
 * event reports READY, and logs out.
 */
package cn.nordalix.bizbase.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.nordalix.bizbase.R
import com.teldaro.SurveyState
import com.teldaro.TeldaRo

object TeldaRoHelper {
    fun setUserIdentifier(userIdentifier: String?) {
        // A null identifier skips the SDK call entirely.
        userIdentifier?.let {
            TeldaRo.setUserIdentifier(it)
        }
    }

    fun setVisitorAttribute(key: String, value: String?) {
        value?.let {
            TeldaRo.setVisitorAttribute(key, value)
        }
    }

    fun configureTeldaRo(context: Context) {
        TeldaRo.configure(context, context.getString(R.string.teldaro_environment_id))
    }

    // Tracks the event and shows the survey once it is ready
    fun trackEvent(activity: FragmentActivity, eventName: String) {
        TeldaRo.track(eventName) {
            // Only READY triggers an action; every other survey state is deliberately a no-op.
            when (it) {
                SurveyState.LOADING -> {}
                SurveyState.READY -> {
                    TeldaRo.presentSurvey(activity)
                }
                SurveyState.ACTIVE -> {}
                SurveyState.COMPLETED -> {}
                SurveyState.FAILED -> {}
                SurveyState.DISMISSED -> {}
            }
        }
    }

    fun logout() {
        TeldaRo.logout()
    }
}
