/*
 * Shows the detail screen for one assessment task. The task id arrives in the launch intent. A
 * TaskDetailViewModel supplies the task and its counts as LiveData. initView sets up click
 * handlers and observers once, during onCreate. After that, every onResume and every
 * swipe-to-refresh asks the view model to reload the task from the network with that id. The count
 * labels show a "*" placeholder until their LiveData emits a non-null value, and any refreshDone
 * emission stops the swipe spinner.
 */
package cn.nordalix.assessment.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.assessment.R
import cn.nordalix.assessment.biz.vm.TaskDetailViewModel
import app.base2.DefaultValues
import assessment.binding.TaskDetailActivityBinding
import app.assessment.util.AssessmentPermissionHelper
import app.name.UserSession

class TaskDetailActivity : TitleActivity() {

    /**
     * Holds DefaultValues.LONG_INVALID_NUMBER until initView reads the intent extra; since
     * onCreate runs before onResume, the first network reload already sees the real id.
     */
    private var taskId = DefaultValues.LONG_INVALID_NUMBER
    private var viewBinding: TaskDetailActivityBinding? = null
    /**
     * Created lazily, so the ViewModelProviders lookup runs on first use; the provider keeps the
     * same view model across configuration changes of this activity.
     */
    private val viewModel by lazy { obtainViewModel() }

    companion object Launcher {
        private const val TASK_ID = "TASK_ID"
        /**
         * Launch through this method, because initView reads the id only from the TASK_ID extra; a
         * missing extra leaves the invalid default in place.
         */
        fun start(context: Context, taskId: Long) {
            val intent = Intent(context, TaskDetailActivity::class.java)
            intent.putExtra(TASK_ID, taskId)
            context.startActivity(intent)
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = TaskDetailActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding?.root)
        initView()
    }

    private fun initView() {
        taskId = intent.getLongExtra(TASK_ID, DefaultValues.LONG_INVALID_NUMBER)

        // A tap on the title triggers its long-click action
        findTitleTextView()?.setOnClickListener {
            findTitleTextView()?.performLongClick()
        }
        viewBinding?.cvSeeIssueList?.setOnClickListener {
            IssueListActivity.start(this, taskId)
        }
        viewBinding?.cvSeePhotoLibrary?.setOnClickListener {
            PhotoClassifyActivity.start(this, taskId)
        }
        viewBinding?.swipeRefreshLayout?.setOnRefreshListener {
            viewModel.updateTaskFromNetwork(this, taskId)
        }

        viewBinding?.run {
            // Runs on every task emission, so the title and the photo-library card follow the
            // latest task; the card is visible only when AssessmentPermissionHelper.isChecker
            // accepts the session user for that task.
            viewModel.task.observe(this@TaskDetailActivity) {
                setTitleText(it.name)
                val currentUserId = UserSession.getInstance().userId
                cvSeePhotoLibrary.visibility = if (AssessmentPermissionHelper.isChecker(
                        currentUserId, it
                    )
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // Placeholders shown before the first count arrives; null emissions from the count
            // LiveData leave whatever text is already there.
            tvTotalPhotoCount.text = getString(R.string.assessment_total_photo_count, "*")
            tvSyncedPhotoCount.text = getString(R.string.assessment_synced_photo_count, "*")
            viewModel.unsyncedPhotoCount.observe(this@TaskDetailActivity) {
                it?.let { tvTotalPhotoCount.text = getString(R.string.assessment_total_photo_count, "$it") }
            }
            viewModel.unclassifiedPhotoCount.observe(this@TaskDetailActivity) {
                it?.let { tvSyncedPhotoCount.text = getString(R.string.assessment_synced_photo_count, "$it") }
            }

            tvAlreadyRepairIssueCount.text =
                getString(R.string.assessment_already_repair_issue_count, "*")
            tvNeedRepairIssueCount.text =
                getString(R.string.assessment_need_repair_issue_count, "*")
            viewModel.repairedCount.observe(this@TaskDetailActivity) {
                it?.let { tvAlreadyRepairIssueCount.text = getString(R.string.assessment_already_repair_issue_count, "$it") }
            }
            viewModel.waitRepairCount.observe(this@TaskDetailActivity) {
                it?.let { tvNeedRepairIssueCount.text = getString(R.string.assessment_need_repair_issue_count, "$it") }
            }

            // The emitted value is ignored; any emission hides the spinner, whether the refresh
            // was started by a swipe or by onResume.
            viewModel.refreshDone.observe(this@TaskDetailActivity) {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateTaskFromNetwork(this, taskId)
    }

    private fun obtainViewModel(): TaskDetailViewModel {
        return ViewModelProviders.of(this).get(TaskDetailViewModel::class.java)
    }
}
