/*
 * Lets the user switch automatic issue input on or off and choose which editable fields it fills
 * for one project, whose id comes in the intent. The view model holds the data:
 * loadEditableFieldSettings fills fieldSettingLiveData, which refills the adapter, and
 * autoIssueLiveData shows or hides a loading dialog. Ticks in the list and the top switch are
 * written straight back through setFieldSelected and setAutoIssueOpen, and the reset menu item
 * asks the view model to reset the project's settings.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.DefaultValues
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting
import cn.nordalix.house.R
import cn.nordalix.house.biz.viewmodel.HouseIssueSettingViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import house.adapter.IssueFieldAutoInputAdapter
import house.binding.ActivityIssueFieldAutoInputBinding
import widget.dialog.LoadingDialogManager

class IssueFieldAutoInputActivity : TitleActivity() {
    private lateinit var viewBinding: ActivityIssueFieldAutoInputBinding

    private var adapter: IssueFieldAutoInputAdapter? = null

    /**
     * Read once on first use; a missing extra gives DefaultValues.LONG_INVALID_NUMBER, which is
     * then passed on to the view model as is.
     */
    private val projectId: Long by lazy {
        intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * Scoped to this activity through ViewModelProviders, so both LiveData observers and every
     * setter share one instance.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(HouseIssueSettingViewModel::class.java)
    }

    companion object {
        fun start(activity: Activity, projectId: Long) {
            val intent = Intent(activity, IssueFieldAutoInputActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            // Always uses request code 23.
            activity.startActivityForResult(intent, 23)
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityIssueFieldAutoInputBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // initView runs first so the adapter exists when the field list arrives; submitFieldList
        // uses a safe call and would drop the list otherwise.
        initView()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.house_menu_issue_setting_reset, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_reset) {
            resetSetting()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeViewModel() {

        viewModel.autoIssueLiveData.observe(this) { isEnable ->
            handleScanEnabled(isEnable)
        }

        viewModel.fieldSettingLiveData.observe(this) { list ->
            submitFieldList(list)
        }

        // Loading starts only after both observers are attached.
        viewModel.loadEditableFieldSettings(this, projectId)
    }

    private fun handleScanEnabled(enable: Boolean) {
        // true shows the shared loading dialog and false dismisses it.
        if (enable) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun submitFieldList(list: List<HouseIssueFieldSetting>) {
        // Copies the list into a mutable one before handing it to the adapter.
        adapter?.setNewData(list.toMutableList())
    }

    private fun initView() {
        setTitleRes(R.string.house_issue_setting_auto_field)
        adapter = IssueFieldAutoInputAdapter(ArrayList()).apply {
            setCheckedListener(object : IssueFieldAutoInputAdapter.OnFieldCheckedListener {
                override fun onChecked(item: HouseIssueFieldSetting, isChecked: Boolean) {
                    onSettingChanged(item, isChecked)
                }
            })
        }
        viewBinding.rvList.setAdapter(adapter)
        viewBinding.rvList.setLayoutManager(LinearLayoutManager(this))
        // The listener is set before setChecked, so a stored true switches the view from unchecked
        // and fires onAutoInputSwitched, which shows the list and writes true back. A stored false
        // fires nothing and leaves the list's layout visibility.
        viewBinding.switchOpen.setOnCheckedChangeListener { button, isChecked -> onAutoInputSwitched(button, isChecked) }
        viewBinding.switchOpen.setChecked(viewModel.isAutoIssueOpen())
    }

    private fun onAutoInputSwitched(button: CompoundButton, isChecked: Boolean) {
        // The field list is visible only while automatic input is on.
        viewBinding.rvList.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
        viewModel.setAutoIssueOpen(isChecked)
    }

    private fun resetSetting() {
        // Repeated quick taps are ignored.
        if (ClickFilter.isFastClick()) return

        viewModel.resetFieldSettings(this, projectId)
        logResetEvent()
        // The toast follows the reset call directly; nothing here checks its outcome.
        ToastUtils.showToast(this, R.string.save_success)
    }

    private fun onSettingChanged(item: HouseIssueFieldSetting, isChecked: Boolean) {
        saveSetting(item, isChecked)
    }

    private fun saveSetting(item: HouseIssueFieldSetting, isChecked: Boolean) {
        // Each tick is saved as it happens, with no separate save step.
        viewModel.setFieldSelected(item, isChecked)
    }

    private fun logResetEvent() {
        StatisticsTracker.trackEvent("reset_auto_issue_field_setting")
    }
}
