/*
 * Screen for adding a record to a plan node. start opens it for a result, passing project, node
 * and record-type extras. setResultAndFinish hands the new record's uuid back to the caller and
 * closes the screen.
 */
package cn.nordalix.plan.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import cn.nordalix.plan.R

class AddNodeRecordActivity : TitleActivity() {
    companion object {
        fun start(activity: Activity, projectId: Long, nodeId: Long, addRecordType: Int) {
            Intent(activity, AddNodeRecordActivity::class.java).run {
                putExtra("PROJECT_ID", projectId)
                putExtra("NODE_ID", nodeId)
                putExtra("ADD_RECORD_TYPE", addRecordType)
                // The launching activity receives request code 106 in its own onActivityResult,
                // even when a fragment made the call.
                activity.startActivityForResult(this, 106)
            }
        }
    }

    /**
     * The caller reads the uuid under RECORD_UUID with result code 10, not RESULT_OK.
     */
    fun setResultAndFinish(recordUuid: String) {
        Intent().let {
            it.putExtra("RECORD_UUID", recordUuid)
            setResult(10, it)
            finish()
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plan_activity_add_node_record)
    }
}
