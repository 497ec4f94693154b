/*
 * Hosts the safety inspection-object list with a search box and a barcode scanner, and shows a
 * banner with a record count for the current task period. The task view model is taken from the
 * host activity, so its startTime, endTime and task lookup are shared with that activity. Search
 * text goes on each change to the child SafetyInspectionObjectFragment, which initViews attaches.
 * A scan result is parsed into an object id and a class id. The object id is checked against the
 * current task's inspection objects, and on a match the record list for that object opens.
 */
package cn.nordalix.building.ui.fragment.safety

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.upload.SafetyUploadHelper
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.UrlIdParser
import cn.nordalix.building.biz.vm.SafetyTaskSyncViewModel
import cn.nordalix.building.ui.activity.safety.InspectionObjectRecordListActivity
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import com.facebook.stetho.common.LogUtil
import app.base2.DefaultValues
import com.google.zxing.integration.android.IntentIntegrator

class SafetyCheckListFragment : BaseFragment() {

    private var rootView: View? = null

    /**
     * Resolving this lazily needs an attached activity; first access before attachment fails on
     * the non-null assertion.
     */
    private val taskViewModel: SafetyTaskSyncViewModel by lazy {
        val viewModelProvider = ViewModelProviders.of(this.activity!!)
        viewModelProvider.get(SafetyTaskSyncViewModel::class.java)
    }

    private val inspectionObjectFragment: SafetyInspectionObjectFragment by lazy { SafetyInspectionObjectFragment.newInstance() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.building_fragment_safety_check_list, container, false)
            initArguments()
            initViews()
        }
        return rootView
    }

    private fun initArguments() {
    }

    private fun updateReportData() {
        // With no valid endTime, the banner is left as it is.
        if (taskViewModel.endTime == DefaultValues.LONG_INVALID_NUMBER) return

        val unuploadedRecordCount = SafetyUploadHelper.countUploadedRecords(taskViewModel.endTime)
        // A count of 0 hides the banner; any other count, say 3, shows it with "3" formatted into
        // building_safety_report_data.
        if (unuploadedRecordCount == 0L) {
            rootView?.let {
                it.findViewById<LinearLayout>(R.id.ll_report_data)?.visibility = View.GONE
            }
        } else {
            rootView?.let {
                it.findViewById<LinearLayout>(R.id.ll_report_data)?.visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.tv_report_data)?.also { textView ->
                    val result = requireContext().getString(R.string.building_safety_report_data, unuploadedRecordCount.toString())
                    textView.text = result
                }
            }
        }
    }

    private fun initViews() {
        rootView?.findViewById<LinearLayout>(R.id.ll_scan)?.setOnClickListener { onScanClick() }

        // Committed synchronously, so the child is in place before the search listener starts
        // forwarding text to it.
        childFragmentManager.beginTransaction().replace(R.id.frame_layout_container, inspectionObjectFragment,
                SafetyInspectionObjectFragment.logTag).commitNowAllowingStateLoss()

        rootView?.findViewById<EditText>(R.id.et_search)?.addTextChangedListener(object : TextWatcher {
            // Forwards the whole current text on every change, not just the edited range.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                inspectionObjectFragment.onSearch(text)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun onScanClick() {
        // The scanner is started from the host activity rather than from this fragment.
        IntentIntegrator(this.activity)
                .initiateScan()
    }

    /**
     * Public entry point for recomputing the report banner from the current view model state.
     */
    fun refreshReportData() {
        updateReportData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        // parseActivityResult gives null for a request that is not a scan, and contents is null
        // when the scan returns nothing; in both cases nothing below runs.
        val barcodeScanResult = scanResult?.contents

        barcodeScanResult?.also {
            LogUtil.d("扫描内容:$it")

            try {
                val objectAndClassIds: Pair<Long, Long>? = UrlIdParser
                        .parseObjectAndClassIds(it)

                if (objectAndClassIds != null) {
                    // The id list is split on commas and compared as text: with
                    // inspection_object_ids "12,34", object id 34 matches, while a missing task or
                    // id list gives an empty list and fails the check.
                    val task = taskViewModel.findTask(taskViewModel.endTime)
                    // The scanned object must belong to the current task
                    if (task?.inspection_object_ids?.split(",").orEmpty()
                                    .contains(objectAndClassIds.first.toString()) != true) {
                        ToastUtils.showToast(context, requireContext().getString(R.string.building_safety_scan_error))
                        return
                    }
                    // Only the object id (first) of the parsed pair is passed on, together with the
                    // view model's time range and the task's link id.
                    InspectionObjectRecordListActivity.start(
                            this.context!!,
                            taskViewModel.startTime,
                            taskViewModel.endTime,
                            objectAndClassIds.first,
                            taskViewModel.findTask(taskViewModel.endTime)?.link_id
                    )
                } else {
                    ToastUtils.showToast(context, requireContext().getString(R.string.building_safety_scan_error))
                }
            } catch (e: Exception) {
                // Any exception from parsing or from starting the activity ends in the same error
                // toast as a failed match.
                ToastUtils.showToast(context, requireContext().getString(R.string.building_safety_scan_error))
                e.printStackTrace()
            }
        }
    }

    companion object {

        fun newInstance(): SafetyCheckListFragment {
            return SafetyCheckListFragment()
        }
    }
}
