/*
 * Hosts AddTaskFragment for a project's task, optionally an existing task identified by UUID.
 * launch writes the project id and UUID, readIntentExtras reads them in onCreate, and only then is
 * the lazy fragment built from those fields. Back press finishes at once unless the fragment
 * reports it is submitting, in which case a dialog asks first; no result is ever set.
 */
package cn.nordalix.lorrovex.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.base3.TitleActivity
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.ui.fragment.AddTaskFragment
import app.base2.DefaultValues

class AddTaskActivity : TitleActivity() {
    /**
     * Stays LONG_INVALID_NUMBER when the intent lacks PROJECT_ID.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var taskUuid: String? = null

    private val addTaskFragment: AddTaskFragment by lazy {
        AddTaskFragment.newInstance(projectId, taskUuid)
    }

    private fun readIntentExtras(){
        projectId = intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
                ?: DefaultValues.LONG_INVALID_NUMBER
        taskUuid = intent?.getStringExtra("TASK_UUID")
    }

    private fun showAddTaskFragment() {
        setTitleRes(R.string.node_task_basic_information)
        supportFragmentManager.beginTransaction().replace(R.id.frame_add_task,
            addTaskFragment, AddTaskFragment.getFragmentTag()).commit()
    }

    companion object {
        fun launch(activity: Activity, projectId: Long, taskUuid: String? = null) {
            val intent = Intent(activity, AddTaskActivity::class.java).apply {
                putExtra("PROJECT_ID", projectId)
                // TextUtils.isEmpty treats null and "" alike, so an empty UUID is left out and
                // taskUuid reads back as null.
                if (!TextUtils.isEmpty(taskUuid)) {
                    putExtra("TASK_UUID", taskUuid)
                }
            }
            // The request code is always 1002.
            activity.startActivityForResult(intent, 1002)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The test is inverted compared with AddIssueActivity: when not submitting, the activity
        // closes without any prompt.
        if (!addTaskFragment.isSubmitting()) {
            finish()
        } else {
            // This uses the platform android.app.AlertDialog, not the AppCompat one used in
            // AddIssueActivity.
            val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
            builder.setTitle(R.string.hint)
            builder.setMessage(getString(R.string.node_add_task_clear_tip))
            builder.setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, _: Int ->
                addTaskFragment.observeCancelEvent()
                dialogInterface.dismiss()
                finish()
            }
            builder.setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }
            builder.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.node_activity_add_task)
        readIntentExtras()
        showAddTaskFragment()
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }
}
