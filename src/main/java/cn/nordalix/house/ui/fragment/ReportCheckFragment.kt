/*
 * Shows the meter records of a house task's acceptance items for one area, backed by a report that
 * is found or created for that task and area. onCreateView loads the task, area and items from the
 * activity-scoped ApartmentViewModel and wires the buttons. onResume and the dismiss callback then
 * resolve the report and build the MeterRecordAdapter once. Back presses may show a dialog that
 * deletes the empty report and closes the activity.
 */
package cn.nordalix.house.ui.fragment

import house.adapter.MeterRecordAdapter
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseAcceptanceItem
import cn.nordalix.brirevio.db.dataobject.house.HouseReport
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.house.R
import cn.nordalix.house.biz.viewmodel.ApartmentViewModel
import cn.nordalix.house.ui.activity.ApartmentActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.fragment.BaseFragment
import app.db.UserDatabase
import app.house.helper.HouseAcceptanceItemService
import app.house.helper.HouseReportManager

class ReportCheckFragment : BaseFragment(), BaseFragment.DismissListener, BaseFragment.BackPressedListener {

    private lateinit var area: Area
    private lateinit var task: HouseTask
    private lateinit var viewModel: ApartmentViewModel
    private var report: HouseReport? = null
    private var rootView: View? = null
    private var acceptanceItems = emptyList<HouseAcceptanceItem>()
    private var meterAdapter: MeterRecordAdapter? = null

    private fun initData() {
        // The view model is scoped to the host activity, so area and task are the ones the
        // activity holds.
        viewModel = ViewModelProviders.of(hostActivity)[ApartmentViewModel::class.java]
        area = viewModel.area
        task = viewModel.task
        acceptanceItems = HouseAcceptanceItemService.getInstance().listItems(task.project_id, task.task_id)
    }


    private fun initViews() {
        rootView?.run {
            findViewById<RecyclerView>(R.id.rc_meter)?.let {
                it.layoutManager = LinearLayoutManager(hostActivity)
                it.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
            }

            findViewById<Button>(R.id.btn_cancel)?.setOnClickListener {
                // Fast repeated taps are ignored, and before the adapter exists both buttons do
                // nothing.
                if (ClickFilter.isFastClick()) return@setOnClickListener
                meterAdapter?.syncRecords()
            }

            findViewById<Button>(R.id.btn_confirm)?.setOnClickListener {
                if (ClickFilter.isFastClick()) return@setOnClickListener
                meterAdapter?.saveRecords()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The report is resolved again on each resume; onCreateView runs first, so task and area
        // are already set.
        onDismiss2()
    }

    /**
     * Reports false when no adapter was built, for example when the task has no acceptance items.
     */
    fun hasChanges(): Boolean {
        return meterAdapter?.hasUnsavedChanges() ?: false
    }

    /**
     * Also runs as the DismissListener callback, so the report may be looked up again after a
     * dialog closes.
     */
    override fun onDismiss2() {
        report = HouseReportManager.getInstance().findReport(task.task_id, area.id)

        if (report == null) {
            report = HouseReportManager.getInstance().createReport(task, area)
            (activity as? ApartmentActivity)?.refreshReportStatus()
        }

        // The adapter is built only once and only when there are acceptance items. Later calls
        // just refresh report, while the adapter keeps the report it was created with.
        if (meterAdapter == null && !ListUtil.isEmpty(acceptanceItems)) {

            // Discard cached data
            UserDatabase.getInstance().daoSession.houseReportMeterRecordDao.detachAll()

            // Non-null here because a missing report was created just above.
            val report = this.report!!
            // Fetch all records for the report and init meter adapter with it
            val meterRecordsByRepossession = HouseReportManager.getInstance().getMeterRecordsByRepossession(report.id)
            val isNotCompleted = HouseReportManager.getInstance().isNotCompleted(report)
            meterAdapter = MeterRecordAdapter(hostActivity, report, acceptanceItems, meterRecordsByRepossession, isNotCompleted)
            rootView?.findViewById<RecyclerView>(R.id.rc_meter)?.adapter = meterAdapter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return rootView ?: inflater.inflate(R.layout.house_fragment_report_check, container, false).also {
            rootView = it
            initData()
            initViews()
        }
    }

    /**
     * Returns true, consuming the back press, only when the dialog is shown. A missing report or
     * condition, a popup_switch other than 1, a report status of 2 or an adapter that is not dirty
     * lets the default back handling run.
     */
    override fun onBackPressed(): Boolean {
        val taskId = viewModel.task.task_id
        val report = HouseReportManager.getInstance().findReport(taskId, viewModel.area.id)
                ?: return false

        val condition = HouseReportManager.getInstance().getReceiveCondition(report)
                ?: return false
        if (condition.popup_switch != 1) return false
        if (report.status == 2) return false

        if (meterAdapter?.isDirty == true) {
            AlertDialog.Builder(context)
                    .setMessage(condition.popup_content)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        val taskId2 = viewModel.task.task_id
                        // Confirming removes the report through deleteEmptyReport before finishing
                        // the host activity; cancelling only closes the dialog.
                        HouseReportManager.getInstance().deleteEmptyReport(taskId2, viewModel.area.id)
                        dialog.dismiss()
                        activity?.finish()
                    }
                    .show()
            return true
        }
        return false
    }
}
