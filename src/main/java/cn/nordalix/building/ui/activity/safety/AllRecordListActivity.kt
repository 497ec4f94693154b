/*
 * Lists all safety records for a group, team, project and inspection object, and can swap in the
 * check-record list for one record. Launcher.start packs the four ids into a Bundle. onCreate
 * inflates the binding, copies the ids into fields, then adds the all-records fragment. That
 * fragment reads those fields when it is first built, so readIntentExtras has to run first. Hosted
 * fragments call showCheckRecordList to navigate and showInspectionObject to fill the inspection
 * object header, whose detail button opens a rendered page in InspectionObjectWebActivity.
 */
package cn.nordalix.building.ui.activity.safety

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.base3.TitleActivity
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.RecordTemplateRenderer
import cn.nordalix.building.ui.fragment.safety.SafetyAllRecordListFragment
import cn.nordalix.building.ui.fragment.safety.SafetyCheckRecordListFragment
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import app.binding.SafetyAllRecordListBinding

class AllRecordListActivity : TitleActivity() {
    /**
     * Each id starts as DefaultValues.LONG_INVALID_NUMBER and stays so if the intent lacks that
     * extra.
     */
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var teamId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var inspectionObjectId: Long = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Lazy, so it captures the id fields at first access; touching it before readIntentExtras
     * would build it with the invalid defaults.
     */
    private val allRecordListFragment: SafetyAllRecordListFragment by lazy {
        SafetyAllRecordListFragment.newInstance(groupId, teamId, projectId, inspectionObjectId)
    }

    private var binding: SafetyAllRecordListBinding? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first here, then each attached fragment gets the result; the safe call skips
        // null entries.
        for (fragment in supportFragmentManager.fragments) {
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SafetyAllRecordListBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        readIntentExtras()
        initViews()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes through onBackPressed, which pops the check-record list when one is on
        // the back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun isPageStatsDisabled(): Boolean = true

    private fun addAllRecordFragment() {
        supportFragmentManager.beginTransaction()
                .add(R.id.frameContent, allRecordListFragment, SafetyAllRecordListFragment.getTag())
                .commit()
    }

    private fun readIntentExtras() {
        groupId = intent.getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER)
        teamId = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        inspectionObjectId = intent.getLongExtra("INSPECTION_OBJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    private fun initViews() {
        setTitleText("")
        // Only adds the list when the container is empty, so a fragment restored after recreation
        // is not added a second time.
        if (supportFragmentManager.findFragmentById(R.id.frameContent) == null) addAllRecordFragment()
    }

    fun showCheckRecordList(checkRecordId: Long) {
        // replace with addToBackStack lets back return to the all-records list; the ids come from
        // the fields, and checkRecordId selects the record.
        supportFragmentManager.beginTransaction()
                .replace(R.id.frameContent,
                        SafetyCheckRecordListFragment.newInstance(groupId, teamId, projectId, checkRecordId, null, inspectionObjectId, true))
                .addToBackStack(null)
                .commit()
    }

    fun showInspectionObject(inspectionObjectName: String, fieldDataList: List<*>) {
        binding?.tvInspectionObjectName?.setText(inspectionObjectName)
        // Each call replaces the click listener, so the detail button always uses the latest name
        // and field data.
        binding?.imageInspectionObjectDetail?.setOnClickListener { view: View ->
            onInspectionObjectClick(fieldDataList, inspectionObjectName, view)
        }
    }

    private fun onInspectionObjectClick(fieldDataList: List<*>, inspectionObjectName: String, view: View?) {
        // Reports the click to the GrowingIO autotrack SDK before handling it.
        ViewClickInjector.viewOnClick(null, view)
        val renderObjectDetail = RecordTemplateRenderer.renderObjectDetail(this, fieldDataList)
        // When the renderer returns null, nothing opens.
        if (renderObjectDetail != null) {
            InspectionObjectWebActivity.start(
                this@AllRecordListActivity,
                inspectionObjectName,
                renderObjectDetail
            )
        }
    }

    companion object Launcher {
        fun start(context: Context, groupId: Long, teamId: Long, projectId: Long, inspectionObjectId: Long) {
            val intent = Intent(context, AllRecordListActivity::class.java)
            // Keys match those read back in readIntentExtras.
            val bundle = Bundle()
            bundle.putLong("GROUP_ID", groupId)
            bundle.putLong("TEAM_ID", teamId)
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putLong("INSPECTION_OBJECT_ID", inspectionObjectId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
