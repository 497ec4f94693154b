/*
 * Lets the user pick auditors for a list of audit settings, shown in SelectMultiAuditorFragment,
 * and returns the edited list to the caller. Launcher.start packs the group id, class id, project
 * id and parcelable settings into an intent and starts the activity for result with request code
 * 13. onCreate reads these back before initContent first touches the lazy fragment. Confirm
 * returns RESULT_OK with the fragment's selection under the same "audit_setting_list" key, but
 * only once the fragment reports that all auditors are selected. refreshMenu invalidates the menu
 * so that onPrepareOptionsMenu recolors the confirm title to match.
 */
package cn.nordalix.collaboration.ui.activity

import cn.nordalix.collaboration.entity.bo.AuditSettingItem
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import app.base3.TitleActivity
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.fragment.SelectMultiAuditorFragment
import app.base2.DefaultValues

class SelectMultiAuditorActivity : TitleActivity() {

    private var issueGrpId = DefaultValues.LONG_INVALID_NUMBER
    private var jobClsId = DefaultValues.LONG_INVALID_NUMBER
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    private var auditSettings: ArrayList<AuditSettingItem> = ArrayList()
    /**
     * Lazy, so it is built in initContent after readIntentExtras has filled in the ids and
     * settings it is given.
     */
    private val fragment by lazy {
        SelectMultiAuditorFragment.newInstance(issueGrpId, jobClsId, projectId, auditSettings)
    }

    /**
     * Callers receive the result in onActivityResult under request code 13.
     */
    companion object Launcher {
        fun start(
            activity: Activity, issueGrpId: Long, jobClsId: Long, projectId: Long,
            auditSettingList: ArrayList<Parcelable>
        ) {
            val intent = Intent(activity, SelectMultiAuditorActivity::class.java)
            intent.putExtra("issue_grp_id", issueGrpId)
            intent.putExtra("job_cls_id", jobClsId)
            intent.putExtra("PROJECT_ID", projectId)
            val bundle = Bundle()
            // The list travels in a bundle merged into the extras under the key that
            // readIntentExtras reads.
            bundle.putParcelableArrayList("audit_setting_list", auditSettingList)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, 13)
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collaboration_activity_multi_auditor)
        readIntentExtras()
        initContent()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.collaboration_menu_multi_auditor_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    private fun readIntentExtras() {
        intent?.let {
            issueGrpId = it.getLongExtra("issue_grp_id", DefaultValues.LONG_INVALID_NUMBER)
            jobClsId = it.getLongExtra("job_cls_id", DefaultValues.LONG_INVALID_NUMBER)
            projectId = it.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
            // A missing list becomes an empty one, so the fragment never gets null.
            auditSettings = it.getParcelableArrayListExtra("audit_setting_list") ?: ArrayList()
        }
    }

    private fun initContent() {
        setTitleRes(R.string.collaboration_select_multi_auditor_title)
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameContent, fragment, SelectMultiAuditorFragment.getFragmentTag())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_confirm -> {
                // If not every auditor is chosen, the tap is still consumed (true) but the screen
                // stays open and sets no result.
                if (fragment.isAllAuditorsSelected()) {
                    val intent = Intent()
                    intent.putParcelableArrayListExtra("audit_setting_list", fragment.getSelectedAuditors())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                return true
            }
        }
        // Other items are reported as not handled here.
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            val menuItem = it.findItem(R.id.action_confirm)
            menuItem?.let { item ->
                val color = if (fragment.isAllAuditorsSelected()) {
                    R.color.base_toolbar
                } else {
                    R.color.base_text_grey_3
                }
                val title = SpannableString(item.title)
                title.setSpan(ForegroundColorSpan(resources.getColor(color)), 0, title.length, 0)
                item.title = title
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, so the confirm color
     * follows the fragment's current selection.
     */
    fun refreshMenu() {
        invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every attached fragment gets the result as well.
        for (childFragment in supportFragmentManager.fragments) {
            childFragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
