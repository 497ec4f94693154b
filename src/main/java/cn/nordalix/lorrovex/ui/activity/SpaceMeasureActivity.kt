/*
 * Runs the space measuring screen for one task passed in the launching intent. onCreate inflates
 * the binding, then initData checks the task, observes the view model's classification list and
 * calls initView, which attaches a single MeasureFragment and wires the buttons. Each
 * classification list becomes a row of tabs, and choosing a tab changes the fragment's root
 * classification instead of swapping fragments. The save and report buttons both go through
 * saveThen, which uploads the measure items and runs a follow-up action only on success. Activity
 * results are passed on to fragments, and fragments get the first chance to handle a back press.
 */
package cn.nordalix.lorrovex.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import app.exception.BizExceptions
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureClassify
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.OwnerInspectionNavigator
import cn.nordalix.lorrovex.biz.viewmodel.SpaceMeasureViewModel
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.ui.fragment.MeasureFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import lorrovex.binding.SpaceMeasureBinding
import callback.DialogCallback

class SpaceMeasureActivity : TitleActivity() {

    private lateinit var viewBinding: SpaceMeasureBinding

    /**
     * Null when the extra is missing or is not a TaskInfoBo; initData closes the screen in that
     * case or when taskUuid is empty.
     */
    private val taskInfoBo: TaskInfoBo? by lazy {
        intent.getSerializableExtra(EXTRA_TASK_INFO) as? TaskInfoBo
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this)[SpaceMeasureViewModel::class.java]
    }

    /**
     * Created once with the task. The same instance is attached in initView and updated by the tab
     * listener.
     */
    private val measureFragment: MeasureFragment by lazy {
        MeasureFragment.newInstance(taskInfoBo)
    }

    companion object {
        private const val EXTRA_TASK_INFO = "TASK_INFO"

        /**
         * Starts this screen with startActivityForResult and request code 1005, so that code
         * reaches the caller's onActivityResult.
         */
        fun start(activity: Activity, taskInfoBo: TaskInfoBo) {
            val intent = Intent(activity, SpaceMeasureActivity::class.java)
            intent.putExtra(EXTRA_TASK_INFO, taskInfoBo)
            activity.startActivityForResult(intent, 1005)
        }
    }

    private fun initData() {

        // Returning here skips observing and initView, so no fragment is attached and no button
        // listeners exist for an unusable task.
        if (taskInfoBo == null || TextUtils.isEmpty(taskInfoBo?.taskUuid)) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }

        // The observer is bound to this activity's lifecycle, and every list it receives rebuilds
        // the tabs from scratch.
        viewModel.getClassifyList().observe(this) {
            handleClassifyList(it)
        }

        initView()

    }

    /**
     * A null list is ignored and leaves the current tabs as they are.
     */
    private fun handleClassifyList(classifyList: List<NodeMeasureClassify>?) {
        if (classifyList != null) {
            setupTabs(classifyList)
        }
    }

    private fun setupTabs(classifyList: List<NodeMeasureClassify>) {
        // Removing the old listener first stops its closure, which holds the previous list, from
        // mapping tab positions into a stale list while tabs are removed and added again.
        viewBinding.tabLayout.clearOnTabSelectedListeners()
        viewBinding.tabLayout.removeAllTabs()

        classifyList.forEach {
            viewBinding.tabLayout.addTab(
                viewBinding.tabLayout.newTab()
                    .setText(it.nickname)
                    .setTag(MeasureFragment.TAG)
            )
        }
        // The listener is attached only after the tabs exist, so the first tab's automatic
        // selection never reaches it; the explicit call further down covers the first tab instead.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val pos = tab.position
                    // A selection made before the fragment is attached is dropped and not replayed
                    // later.
                    if (!measureFragment.isAdded) {
                        return
                    }
                    // getOrNull turns a position outside the list into a no-op.
                    classifyList.getOrNull(pos)?.let {
                        measureFragment.setRootClassify(it)
                    }
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Applies the first classification directly. An empty list leaves the fragment unchanged.
        classifyList.getOrNull(0)?.let {
            measureFragment.setRootClassify(it)
        }
    }


    private fun initView() {
        setTitleRes(R.string.node_space_measure)

        // replace with MeasureFragment.TAG keeps one measure fragment in fl_measure. The commit
        // runs asynchronously.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fl_measure,
                measureFragment, MeasureFragment.TAG
            )
            .commit()

        viewBinding.roomManageText.setOnClickListener {
            onRoomManageClick(it)
        }
        viewBinding.saveButton.setOnClickListener {
            onSaveButtonClick(it)
        }
        viewBinding.savePreviewButton.setOnClickListener {
            onReportButtonClick(it)
        }
    }

    private fun onRoomManageClick(view: View) {
        // The non-null assertion holds because this listener is set only after initData has
        // confirmed the task.
        RoomManageActivity.start(this, taskInfoBo!!)
    }

    private fun onSaveButtonClick(view: View) {
        // Repeated taps that ClickFilter reports as fast are dropped, so a second upload does not
        // start.
        if (ClickFilter.isFastClick()) {
            return
        }

        onTrySave()
    }

    private fun onTrySave() {
        saveThen {
            measureFragment.onDismiss2()
        }
    }

    /**
     * Saves first. The report opens only after the upload completes, using the task's projectId
     * and taskUuid.
     */
    private fun onReportButtonClick(view: View) {
        if (ClickFilter.isFastClick()) {
            return
        }
        saveThen {
            measureFragment.onDismiss2()
            OwnerInspectionNavigator.openMeasureReport(
                this,
                taskInfoBo?.projectId!!,
                taskInfoBo?.taskUuid
            )
        }
    }

    /**
     * Uploads through the view model. On success it shows a toast and then runs action. On failure
     * it shows an exception dialog: the positive button calls saveThen again with the same action,
     * so a retry can fail and prompt again, and the negative button only dismisses, so action
     * never runs.
     */
    public fun saveThen(action: () -> Unit) {
        viewModel.uploadMeasureItemList(this, taskInfoBo, object : SpaceMeasureViewModel.OperationListener {
            override fun onComplete() {
                ToastUtils.showToast(
                    this@SpaceMeasureActivity,
                    resources.getString(R.string.save_success)
                )
                action()
            }

            override fun onError(exception: BizException) {
                BizExceptions.showExceptionDialog(this@SpaceMeasureActivity, exception, true, true,
                    object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            saveThen(action)
                        }
                    }
                )
            }
        })
    }

    public fun setProgressVisibility(visibility: Int) {
        // Affects bottomLayout only, using a View visibility constant such as View.GONE.
        viewBinding.bottomLayout.visibility = visibility
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, goes to each fragment in the manager's list.
        for (fragment in supportFragmentManager.fragments) {
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // A fragment that handles the back press stops the activity from handling it
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment.BackPressedListener) {
                if (fragment.onBackPressed()) {
                    return
                }
            }
        }

        super.onBackPressed()
    }

    override fun onClick(v: View) {
        super.onClick(v)

        // The toolbar home button follows the same fragment-first back handling.
        if (v.id == android.R.id.home) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The binding has to exist before initData, because initView and setupTabs read its views.
        viewBinding = SpaceMeasureBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        initData()
    }
}
