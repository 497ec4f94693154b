/*
 * Shows the help and feedback layout under its title resource and has no logic of its own. The
 * companion's start opens it with a plain startActivity, so no result is returned to the caller.
 */
package cn.nordalix.combine.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.combine.R

class HelpAndFeedbackActivity : TitleActivity() {

    companion object HelpAndFeedbackLauncher {
        fun start(context: Context) {
            val intent = Intent(context, HelpAndFeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.combine_activity_help_and_feedback)
        setTitleRes(R.string.combine_help_and_feedback)
    }

}
