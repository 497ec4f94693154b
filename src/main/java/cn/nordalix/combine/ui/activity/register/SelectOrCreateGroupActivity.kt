/*
 * Offers two choices, joining an existing group or creating a new one, on a screen with no back
 * button. Each choice is recorded as a statistics event, and then the matching child activity
 * starts for result. When a child returns with request code 21 or 22 and a result code of
 * RESULT_OK, 14 or 15, that result code is passed up and this screen closes. Any other result
 * leaves the user here.
 */
package cn.nordalix.combine.ui.activity.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.combine.R
import combine.binding.SelectOrCreateGroupBinding
import com.alibaba.android.arouter.facade.annotation.Route
import java.util.HashMap

@Route(path = "/combine/activity/select_or_create_group")
class SelectOrCreateGroupActivity : TitleActivity() {

    companion object SelectOrCreateGroupCompanion {
    }

    private var binding: SelectOrCreateGroupBinding? = null

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initData() {

    }

    private fun initViews() {
        setTitleText(resources.getString(R.string.combine_register_finish))
        hideBackButton()

        binding?.selectGroupCard?.setOnClickListener { onJoinExistingClick(it) }
        binding?.createGroupCard?.setOnClickListener { onCreateNewClick(it) }
    }

    private fun onJoinExistingClick(view: View) {
        trackTeamWay("加入现有团队")
        SelectGroupActivity.start(this)
    }

    private fun onCreateNewClick(view: View) {
        trackTeamWay("创建团队")
        CreateGroupActivity.start(this)
    }

    /**
     * Sends a create_or_join_team event with a single team_way property that holds the label of
     * the chosen option.
     */
    private fun trackTeamWay(way: String) {
        val properties = HashMap<String, String>()
        properties["team_way"] = way
        StatisticsTracker.trackEvent("create_or_join_team", properties)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For example, requestCode 22 with RESULT_CANCELED matches none of the result codes, so
        // the user stays here to choose again.
        if ((requestCode == 21 || requestCode == 22)
                && (resultCode == Activity.RESULT_OK
                        || resultCode == 14
                        || resultCode == 15)) {
            setResult(resultCode)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectOrCreateGroupBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        initData()
        initViews()
    }

}
