/*
 * Shows the check records of one inspection object within a safety task. start packs the project,
 * task and inspection object ids, plus an optional link id, into a bundle. onCreate reads them in
 * initData and passes the project and task ids to the view model. initViews then puts a
 * SafetyCheckRecordListFragment into frameContent and fills the header with the object's name, a
 * details button and the task's check frequency. Tapping the details button renders the object's
 * field data with RecordTemplateRenderer and opens InspectionObjectWebActivity with the result.
 * setTimeText lets other code set the planned check time text.
 */
package cn.nordalix.building.ui.activity.safety

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.RecordTemplateRenderer
import cn.nordalix.building.biz.service.safety.SafetyClassificationService
import cn.nordalix.building.biz.vm.SafetyTaskSyncViewModel
import cn.nordalix.building.ui.fragment.safety.SafetyCheckRecordListFragment
import app.base2.DefaultValues
import app.binding.RecordListBinding
import com.alibaba.android.arouter.launcher.ARouter

class InspectionObjectRecordListActivity : TitleActivity() {

    private var binding: RecordListBinding? = null
    /**
     * Each id starts at DefaultValues.LONG_INVALID_NUMBER and is overwritten from the intent in
     * initData, which runs before initViews uses them.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var taskId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var linkId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var inspectionObjectId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Looked up through ARouter when the activity object is constructed, before onCreate runs.
     */
    private val classificationService: SafetyClassificationService = ARouter.getInstance()
            .navigation(SafetyClassificationService::class.java)
    private val viewModel: SafetyTaskSyncViewModel by lazy {
        ViewModelProviders.of(this@InspectionObjectRecordListActivity)
                .get(SafetyTaskSyncViewModel::class.java)
    }

    override fun isPageStatsDisabled() = true

    companion object {
        /**
         * A null linkId leaves the LINK_ID key out, so initData then reads
         * DefaultValues.LONG_INVALID_NUMBER for it.
         */
        fun start(context: Context, projectId: Long, taskId: Long, inspectionObjectId: Long, linkId: Long?) {
            val intent = Intent(context, InspectionObjectRecordListActivity::class.java)
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putLong("TASK_ID", taskId)
            bundle.putLong("INSPECTION_OBJECT_ID", inspectionObjectId)
            if (linkId != null) {
                bundle.putLong("LINK_ID", linkId)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecordListBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        this.initData()
        this.initViews()
    }

    /**
     * Every attached fragment gets the result, not only the record list; null entries in the list
     * are skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun initData() {
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        taskId = intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
        linkId = intent.getLongExtra("LINK_ID", DefaultValues.LONG_INVALID_NUMBER)
        inspectionObjectId = intent.getLongExtra("INSPECTION_OBJECT_ID", DefaultValues.LONG_INVALID_NUMBER)

        // Only the project and task ids reach the view model here; linkId goes to the record list
        // fragment instead.
        viewModel.setTimeRange(projectId, taskId)
    }

    private fun initViews() {
        val task = viewModel.findTask(taskId)
        setTitleText(task?.name)

        // Because replace runs on every onCreate, a re-created activity swaps a fresh fragment in
        // for the restored one. Group id and team id are read from the view model after
        // setTimeRange has run, and the team id is for the view model's startTime.
        supportFragmentManager
                .beginTransaction()
                .replace(
                        R.id.frameContent,
                        SafetyCheckRecordListFragment.newInstance(
                                viewModel.getGroupId(),
                                viewModel.getTeamIdOfProject(viewModel.startTime),
                                projectId,
                                taskId,
                                linkId,
                                inspectionObjectId
                        )
                )
                .commit()

        val inspectionObject = classificationService.getInspectionObject(inspectionObjectId)
        // A missing object yields an empty name, which is both shown here and used as the web page
        // title.
        val inspectionName = inspectionObject?.name ?: ""

        binding?.tvInspectionObjectName?.text = inspectionName
        binding?.imageInspectionObjectDetail?.setOnClickListener {
            this.onInspectionNameClick(this, inspectionObject, inspectionName, it)
        }

        // The task is looked up again instead of reusing the one used for the title. Any code
        // outside 2 to 7, including a missing task, leaves the text empty.
        binding?.tvCheckFrequency?.let { textView ->
            val task = viewModel.findTask(taskId)
            // Frequency codes: 2 daily, 3 weekly, 4 monthly, 5 quarterly, 6 semi-annually, 7 annually
            textView.text = when (task?.frequency) {
                2 -> {
                    resources.getString(R.string.building_safety_frequency_daily)
                }
                3 -> {
                    resources.getString(R.string.building_safety_frequency_weekly)
                }
                4 -> {
                    resources.getString(R.string.building_safety_frequency_monthly)
                }
                5 -> {
                    resources.getString(R.string.building_safety_frequency_quarterly)
                }
                6 -> {
                    resources.getString(R.string.building_safety_frequency_semi_annually)
                }
                7 -> {
                    resources.getString(R.string.building_safety_frequency_annually)
                }
                else -> {
                    ""
                }
            }
        }
    }

    private fun onInspectionNameClick(
            activity: InspectionObjectRecordListActivity,
            inspectionObject: SafetyInspectionObject?,
            inspectionName: String,
            @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // A null object passes null field data on; when the renderer returns null, nothing is
        // opened.
        val inspectionObjectPageData = RecordTemplateRenderer.renderObjectDetail(
                activity,
                inspectionObject?.fieldData
        )

        if (inspectionObjectPageData != null) {
            InspectionObjectWebActivity.start(activity, inspectionName, inspectionObjectPageData)
        }
    }

    /**
     * If the task's frequency is 1, the text is left unchanged. Otherwise timeStr replaces it,
     * including when the task is not found.
     */
    fun setTimeText(timeStr: String) {
        val task = viewModel.findTask(taskId)
        if (task?.frequency == 1) {
            return
        }
        binding?.tvPlanCheckTime?.text = timeStr
    }
}
