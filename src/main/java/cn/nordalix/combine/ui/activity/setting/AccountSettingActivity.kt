/*
 * Shows the account settings layout under its title resource and adds no behaviour of its own. The
 * companion's start launches it with a plain startActivity, so the caller receives no result.
 */
package cn.nordalix.combine.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.combine.R

class AccountSettingActivity : TitleActivity() {

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    companion object AccountSettingLauncher {
        fun start(context: Context) {
            val intent = Intent(context, AccountSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.combine_activity_account_setting)
        setTitleRes(R.string.combine_account_setting)
    }
}
