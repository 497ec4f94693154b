/*
 * Shows a plan node's details. start opens the screen for a result, passing project, plan and node
 * ids as extras. The layout supplies the content, and the title comes from a string resource.
 * Every result the activity receives is passed to each attached fragment, so fragments in the
 * layout can react to screens that report back to the activity.
 */
package cn.nordalix.plan.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.plan.R
import com.alibaba.android.arouter.facade.annotation.Route
import tracker.PlanPageTracker

@Route(path = "/plan/activity/node/detail")
class NodeDetailActivity : TitleActivity() {

    companion object {

        fun start(activity: Activity, projectId: Long, planId: Long, nodeId: Long) {
            val intent = Intent(activity, NodeDetailActivity::class.java).apply {
                putExtra("PROJECT_ID", projectId)
                putExtra("PLAN_ID", planId)
                putExtra("NODE_ID", nodeId)
            }
            // Request code 3 returns to the caller's onActivityResult; MainActivity forwards it to
            // its own fragments.
            activity.startActivityForResult(intent, 3)
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val fragments = supportFragmentManager.fragments
        // Each fragment gets the same request code, result code and data, and must filter for the
        // codes it expects.
        fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plan_activity_node_detail)

        // The title is set after setContentView, and page entry is tracked the same way as in
        // MainActivity.
        setTitleRes(R.string.plan_node_detail)
        PlanPageTracker.onEnter()
    }
}
