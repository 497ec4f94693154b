/*
 * Hosts an AddTaskFragment for entering a task's basic information, built from the project id,
 * task type and optional task uuid read from the launching Intent. onCreate loads those values
 * before setupFragment first touches the lazy fragment, and the back press may ask for
 * confirmation based on the fragment's state. The activity finishes without setting a result.
 */
package cn.nordalix.prirerio.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.base2.DefaultValues
import app.base3.TitleActivity
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.ui.fragment.AddTaskFragment
import com.growingio.android.sdk.autotrack.inject.DialogInjector

class AddTaskActivity : TitleActivity() {

    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var taskType: Int = 0
    private var taskUuid: String? = null

    /**
     * Reuses a restored fragment with the same tag, else builds one from the fields; setupFragment
     * is its first access, which comes after loadIntentData.
     */
    private val addTaskFragment: AddTaskFragment by lazy {
        (supportFragmentManager.findFragmentByTag(AddTaskFragment.tag()) as? AddTaskFragment)
                ?: AddTaskFragment.create(projectId, taskType, taskUuid)
    }

    override fun isPageStatsDisabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.owner_activity_add_task)
        loadIntentData()
        setupFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Confirmation is asked only when the basic information is editable and the fragment
        // reports isLoading; in any other state the activity simply finishes.
        if (addTaskFragment.isBasicInfoEditable && addTaskFragment.isLoading) {
            AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).apply {
                setTitle(R.string.hint)
                setMessage(getString(R.string.owner_add_task_clear_tip))
                setPositiveButton(R.string.ok) { dialog, which ->
                    DialogInjector.dialogOnClick(null, dialog, which)
                    addTaskFragment.recordCancelEvent()
                    dialog.dismiss()
                    // No setResult is called here or in the other branch, so the caller receives
                    // the default cancelled result.
                    finish()
                }
                setNegativeButton(R.string.cancel) { dialog, which ->
                    DialogInjector.dialogOnClick(null, dialog, which)
                    dialog.dismiss()
                }
            }.show()
        } else {
            finish()
        }
    }

    private fun loadIntentData() {
        // launch always puts PROJECT_ID and TASK_TYPE, so these defaults apply only when the
        // activity is started some other way.
        projectId = intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
                ?: DefaultValues.LONG_INVALID_NUMBER
        taskType = intent?.getIntExtra("TASK_TYPE", 0) ?: 0
        taskUuid = intent?.getStringExtra("TASK_UUID")
    }

    private fun setupFragment() {
        // task type 2: copy of an existing task
        if (taskType == 2) {
            setTitleRes(R.string.owner_task_basic_information_copy)
        } else {
            setTitleRes(R.string.owner_task_basic_information)
        }
        // A fragment restored after recreation is found by tag in the lazy block and is already
        // added, so the transaction runs only on a fresh start.
        if (!addTaskFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.frame_add_task, addTaskFragment, AddTaskFragment.tag())
                    .commit()
        }
    }

    companion object {
        fun launch(activity: Activity, projectId: Long, taskType: Int, taskUuid: String? = null) {
            val intent = Intent(activity, AddTaskActivity::class.java).apply {
                putExtra("PROJECT_ID", projectId)
                putExtra("TASK_TYPE", taskType)
                // A null or empty uuid is left out, so the activity then reads taskUuid as null.
                if (!TextUtils.isEmpty(taskUuid)) {
                    putExtra("TASK_UUID", taskUuid)
                }
            }
            // The request code is always 1002.
            activity.startActivityForResult(intent, 1002)
        }
    }
}
