/*
 * Shows a measurement screen for one task passed in the intent, with one tab per measure classify
 * and a single shared MeasureFragment below them. onCreate inflates the binding, then loadData
 * checks the task, observes the view model's classify list and wires the views. Each emitted list
 * rebuilds the tabs and points the fragment at the chosen classify. Both bottom buttons go through
 * saveAndRun, which uploads the measure items first and runs its follow-up only after a successful
 * upload. Back presses and activity results are passed on to the attached fragments.
 */
package cn.nordalix.prirerio.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureClassify
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.ReportNavigator
import cn.nordalix.prirerio.biz.viewmodel.SpaceMeasureViewModel
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.ui.fragment.MeasureFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import app.ui.binding.SpaceMeasureBinding
import callback.DialogCallback
import app.exception.BizExceptions

/**
 *测量界面
 */
class SpaceMeasureActivity : TitleActivity() {
    /**
     * Null when the extra is missing or is not a TaskInfoBo, which loadData treats as a load
     * error.
     */
    private val taskInfoBo: TaskInfoBo? by lazy {
        intent.getSerializableExtra("TASK_INFO") as? TaskInfoBo
    }

    private val viewModel: SpaceMeasureViewModel by lazy {
        ViewModelProviders.of(this).get(SpaceMeasureViewModel::class.java)
    }

    /**
     * One instance for the activity's life: every tab selection reuses it and only swaps its root
     * classify.
     */
    private val measureFragment by lazy { MeasureFragment.newInstance(taskInfoBo) }

    private fun loadData() {
        // Runs before the view model or views are touched, so later handlers can assume a task
        // with a uuid; an empty uuid counts as missing too.
        if (taskInfoBo == null || TextUtils.isEmpty(taskInfoBo?.taskUuid)) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }

        viewModel.classifyList.observe(this, Observer { onClassifiesChanged(it) })

        initView()
    }

    private fun onClassifiesChanged(classifies: List<OwnerMeasureClassify>?) {
        // A null emission leaves the current tabs as they are.
        if (classifies == null) return
        setupClassifyTabs(classifies)
    }

    private fun setupClassifyTabs(classifies: List<OwnerMeasureClassify>) {
        // Clearing listeners and tabs makes each emission replace the tab row instead of appending
        // to it, and drops the listener bound to the previous list.
        viewBinding.tabLayout.clearOnTabSelectedListeners()
        viewBinding.tabLayout.removeAllTabs()
        classifies.forEach {
            viewBinding.tabLayout.addTab(
                    viewBinding.tabLayout.newTab()
                            .setText(it.nickname)
                            .setTag(MeasureFragment.getTag())
            )
        }
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                // Selections that arrive before the fragment transaction has attached the fragment
                // are ignored.
                if (!measureFragment.isAdded) return
                // Tabs were added in list order, so the tab position indexes the same list;
                // getOrNull skips a position the list lacks.
                val classify = classifies.getOrNull(tab.position) ?: return
                measureFragment.setRootClassify(classify)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
        // TabLayout selects the first tab added to an empty layout before this listener exists, so
        // the first classify is pushed here by hand; an empty list sets none.
        classifies.getOrNull(0)?.let {
            measureFragment.setRootClassify(it)
        }
    }

    private fun initView() {
        setTitleRes(R.string.owner_space_measure)

        // replace rather than add, so after recreation the fragment restored under this tag is
        // swapped for this activity's lazily created instance.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_measure, measureFragment, MeasureFragment.getTag())
                .commit()

        viewBinding.tvRoomManage.setOnClickListener { onRoomManageClick(it) }
        viewBinding.btnSave.setOnClickListener { onRefreshClick(it) }
        viewBinding.btnSavePreview.setOnClickListener { onSyncClick(it) }
    }

    private fun onRoomManageClick(view: View) {
        // The !! holds because loadData finishes the activity before this listener is set when the
        // task is null.
        RoomManageActivity.start(this, taskInfoBo!!)
    }

    private fun onRefreshClick(view: View) {
        if (ClickFilter.isFastClick()) return

        saveAndRun {
            measureFragment.onDismiss2()
        }
    }

    private fun onSyncClick(view: View) {
        if (ClickFilter.isFastClick()) return
        saveAndRun {
            measureFragment.onDismiss2()
            ReportNavigator.openMeasureReport(this, taskInfoBo?.projectId!!, taskInfoBo?.taskUuid)
        }
    }

    /**
     * Each call starts a new upload with a fresh listener. On error, the dialog's positive button
     * calls saveAndRun again with the same action, so retries repeat until one succeeds and action
     * runs once, on that success; the negative button only closes the dialog, and action never
     * runs.
     */
    fun saveAndRun(action: () -> Unit) {
        viewModel.uploadMeasureItemList(this, taskInfoBo, object : SpaceMeasureViewModel.UploadListener {
            override fun onSuccess() {
                ToastUtils.showToast(
                    this@SpaceMeasureActivity,
                    resources.getString(R.string.save_success)
                )
                action()
            }

            override fun onError(exception: BizException) {
                BizExceptions.showExceptionDialog(
                    this@SpaceMeasureActivity,
                    exception,
                    true,
                    true,
                    object : DialogCallback {
                        override fun onPositiveClick(dialog: DialogInterface) {
                            saveAndRun(action)
                        }

                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }
                    })
            }
        })
    }

    fun setProgressVisibility(visibility: Int) {
        viewBinding.llBottom.visibility = visibility
    }

    override fun isPageStatsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewBinding must be set before loadData, since initView and the tab setup read it.
        setContentView(SpaceMeasureBinding.inflate(layoutInflater).also { viewBinding = it }.root)
        loadData()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Routing the home button through onBackPressed lets fragments consume it the same way as
        // the back key.
        if (v.id == android.R.id.home) {
            onBackPressed()
        }
    }

    /**
     * Every attached fragment receives every result, so each must filter by requestCode itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 手动分发result到fragment
        this.supportFragmentManager.fragments.forEach { fragment ->
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        for (fragment in supportFragmentManager.fragments) {
            // The first fragment that is a BackPressedListener and returns true consumes the
            // press; otherwise the activity handles it.
            if (fragment is BaseFragment.BackPressedListener && fragment.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    companion object Launcher {
        fun start(activity: Activity, taskInfoBo: TaskInfoBo) {
            val intent = Intent(activity, SpaceMeasureActivity::class.java)
            intent.putExtra("TASK_INFO", taskInfoBo)
            // The caller's onActivityResult sees request code 1005 when this screen closes.
            activity.startActivityForResult(intent, 1005)
        }
    }

    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: SpaceMeasureBinding
}
