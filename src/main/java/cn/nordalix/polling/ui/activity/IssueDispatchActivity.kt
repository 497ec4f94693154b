/*
 * Runs a three-step flow for dispatching selected photos. start() passes a task id and a list of
 * photo md5s, with request code 106. onCreate titles the screen with the photo count, loads the
 * task and the md5s into an IssueDispatchViewModel scoped to this activity, and shows step one.
 * The ViewModel outlives fragment swaps and configuration changes. Steps two and three are pushed
 * onto the back stack by the public show methods, so back returns to the previous step.
 */
package cn.nordalix.polling.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.vm.IssueDispatchViewModel
import cn.nordalix.polling.ui.fragment.issuedispatch.StepOneCategoryFragment
import cn.nordalix.polling.ui.fragment.issuedispatch.StepThreeDescFragment
import cn.nordalix.polling.ui.fragment.issuedispatch.StepTwoConditionFragment
import app.base2.DefaultValues

class IssueDispatchActivity : TitleActivity() {

    companion object {
        fun start(activity: Activity, taskId: Long, md5s: ArrayList<String>) {
            val intent = Intent(activity, IssueDispatchActivity::class.java)
            intent.putExtra("TASK_ID", taskId)
            intent.putStringArrayListExtra("LIST", md5s)
            activity.startActivityForResult(intent, 106)
        }
    }

    /**
     * DefaultValues.LONG_INVALID_NUMBER stands in when TASK_ID is missing.
     */
    private val taskId by lazy { intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER) }
    private val selectedPhotoMd5s: List<String> by lazy {
        // A missing list becomes an empty one, so the title then shows a count of 0.
        intent.getStringArrayListExtra("LIST") ?: arrayListOf<String>()
    }
    private lateinit var viewModel: IssueDispatchViewModel

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.polling_activity_issue_dispatch)
        setTitleText(getString(R.string.polling_photo_dispatch2, selectedPhotoMd5s.size))
        initViewModel()
        // After recreation the fragment manager restores the current step and its back stack, so
        // step one is only added on a fresh start.
        if (savedInstanceState == null) {
            initFirstStep()
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(IssueDispatchViewModel::class.java)
        viewModel.loadTask(taskId)
        viewModel.addPhotoMd5s(selectedPhotoMd5s)
    }

    private fun initFirstStep() {
        showStepOne()
    }


    /**
     * Step one is not added to the back stack, so it is the root step and back from it leaves the
     * activity.
     */
    private fun showStepOne() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, StepOneCategoryFragment.newInstance(taskId))
            .commit()
    }

    fun showStepThree() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, StepThreeDescFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    fun showStepTwo() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, StepTwoConditionFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }
}
