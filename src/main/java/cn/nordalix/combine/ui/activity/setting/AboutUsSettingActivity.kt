/*
 * Shows a fixed layout under a fixed title and has no behaviour of its own. The companion's start
 * uses a plain startActivity, so the caller gets no result back.
 */
package cn.nordalix.combine.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.combine.R

class AboutUsSettingActivity : TitleActivity() {

    companion object AboutUsLauncher {
        fun start(context: Context) {
            val intent = Intent(context, AboutUsSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.combine_activity_about_us_setting)
        setTitleRes(R.string.menu_about_zhijiancloud)
    }
}
