/*
 * Hosts an AddIssueFragment where one issue is recorded for a task and category, and relays the
 * toolbar and back button to it. start packs the task info, category key and an optional issue
 * condition into the intent. When a request code is given, it opens the screen for a result.
 * onCreate reads those extras into fields before the fragment is first used, and the done menu
 * item asks the fragment to save. Leaving goes through finishWithResult, which sets the result and
 * releases the fragment's recorder. Results returned to this activity are passed on to its
 * fragments.
 */
package cn.nordalix.polling.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.base3.TitleActivity
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.ui.fragment.AddIssueFragment

class IssueAddActivity : TitleActivity() {

    private var taskInfo: TaskInfoBO? = null
    private var categoryKey = ""
    private var issueCondition: Int? = null

    /**
     * Built on first access, which happens in initFragment after readIntentExtras. Read any
     * earlier, it would capture the empty defaults instead of the extras.
     */
    private val addIssueFragment: AddIssueFragment by lazy {
        AddIssueFragment.newInstance(
            taskInfo,
            categoryKey,
            issueCondition
        )
    }

    companion object {
        fun start(
            activity: Activity,
            taskInfo: TaskInfoBO,
            categoryKey: String,
            issueCondition: Int?,
            requestCode: Int?
        ) {
            val intent = Intent(activity, IssueAddActivity::class.java)
            intent.putExtra("TASK_INFO", taskInfo)
            intent.putExtra("CATEGORY_KEY", categoryKey)
            // The condition is stored only when the caller gives one.
            if (issueCondition != null) {
                intent.putExtra("ISSUE_CONDITION", issueCondition)
            }
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    override fun isPageStatsDisabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.polling_activity_issue_add)
        setPageTitle("移动验房-App-记录问题页")
        readIntentExtras()
        initFragment()
    }

    private fun readIntentExtras() {
        taskInfo = intent.getSerializableExtra("TASK_INFO") as? TaskInfoBO
        categoryKey = intent.getStringExtra("CATEGORY_KEY") ?: ""
        // An absent ISSUE_CONDITION comes back as -1, so issueCondition is never null after this
        // read.
        issueCondition = intent.getIntExtra("ISSUE_CONDITION", -1)
    }

    private fun initFragment() {
        setTitleRes(R.string.polling_reduce)
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.frame_add_issue,
                addIssueFragment,
                AddIssueFragment.TAG
            )
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save_action, menu)
        menu.findItem(R.id.action_done).let {
            it.icon?.apply {
                // mutate keeps the tint from changing other users of the same icon drawable.
                val drawable = DrawableCompat.wrap(this.mutate())
                DrawableCompat.setTint(
                    drawable,
                    ContextCompat.getColor(this@IssueAddActivity, R.color.base_toolbar_icon)
                )
                it.icon = drawable
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                addIssueFragment.trySave()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 为当前 Activity 包含的 Fragment 处理 onActivityResult
        for (f in supportFragmentManager.fragments) {
            f.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This is also the exit path for back navigation, which passes result code 9.
     */
    fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        addIssueFragment.releaseRecorder()
        finish()
    }

    override fun onBackPressed() {
        // An unchanged form closes at once. Otherwise the user must confirm, and Cancel keeps the
        // page open.
        if (!addIssueFragment.isModified()) {
            finishWithResult(9)
        } else {
            AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).apply {
                setTitle(R.string.hint)
                setMessage(getString(R.string.polling_error_msg_confirm_leave_issue))
                setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    finishWithResult(9)
                }
                setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
            }.show()
        }
    }

}
