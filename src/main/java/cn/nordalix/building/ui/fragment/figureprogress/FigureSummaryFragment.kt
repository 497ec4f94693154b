/*
 * Shows a project's progress summary as a table with a fixed footer, or shows a no-network or
 * no-permission layout in its place. The hosting activity drives it by calling showData,
 * showNoNetwork and showNoPermission. The table adapter is created on the first non-null data and
 * only gets new table data after that. Tapping a cell opens either a household fragment or a
 * latest-record dialog, depending on whether the record has households. The retry button and the
 * "more data" icon only call back into ProgressSummaryActivity.
 */
package cn.nordalix.building.ui.fragment.figureprogress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import app.base2.DefaultValues

import building.figure.ProgressTableAdapter

import cn.nordalix.building.R
import cn.nordalix.building.domain.biz.progresssummary.ProgressFormData
import cn.nordalix.building.domain.biz.progresssummary.ProgressRecord
import cn.nordalix.building.ui.activity.figureprogress.ProgressSummaryActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.fragment.BaseFragment

import com.inqbarna.tablefixheaders.TableFixFooters

import util.DensityUtils

class FigureSummaryFragment : BaseFragment() {
    companion object Factory {
        private val TAG = FigureSummaryFragment::class.java.simpleName

        /**
         * The project id is stored under "PROJECT_ID", which is the same key readArguments reads
         * back.
         */
        fun newInstance(projectId: Long): FigureSummaryFragment {
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            val fragment = FigureSummaryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The view is kept across onCreateView calls, so arguments are read and views are bound only
     * once, and the bound fields stay valid when the view is reused.
     */
    private var rootView: View? = null
    private var table: TableFixFooters? = null
    private var noNetworkLayout: LinearLayout? = null
    private var noPermissionLayout: LinearLayout? = null
    private var rootLayout: RelativeLayout? = null
    private var retryButton: Button? = null
    private var moreDataView: ImageView? = null

    private var projectId: Long = 0

    private var tableAdapter: ProgressTableAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.building_fragment_figure_progress_summary, container, false)
            readArguments()
            bindViews()
        }
        return rootView
    }

    private fun readArguments() {
        // The fallback applies only when arguments is null; a bundle that lacks the key yields
        // Bundle.getLong's default of 0.
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
    }

    private fun bindViews() {
        // Each cast is to a non-null type, so an id missing from the layout throws here instead of
        // leaving the field null.
        table = rootView?.findViewById<View>(R.id.table) as TableFixFooters
        noNetworkLayout = rootView?.findViewById<View>(R.id.ll_no_network) as LinearLayout
        noPermissionLayout = rootView?.findViewById<View>(R.id.ll_no_permission) as LinearLayout
        rootLayout = rootView?.findViewById<View>(R.id.rl_root) as RelativeLayout
        retryButton = rootView?.findViewById<View>(R.id.btn_retry) as Button
        // Taps are ignored unless the host is ProgressSummaryActivity.
        retryButton?.setOnClickListener {
            val activity = activity
            if (activity is ProgressSummaryActivity) {
                activity.reloadSelectedItem()
            }
        }
    }

    /**
     * The icon is built and added to rootLayout only once, 30 dp high, aligned to the table's
     * bottom and the parent's right edge; later calls only make it visible again.
     */
    private fun addMoreDataIcon() {
        if (moreDataView == null) {
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2px(context, 30f))
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.table)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            moreDataView = ImageView(context)
            moreDataView?.setImageResource(R.drawable.ic_table_more_data)
            moreDataView?.layoutParams = params
            moreDataView?.setOnClickListener {
                val activity = activity
                if (activity is ProgressSummaryActivity) {
                    activity.showStageSpinner()
                }
            }
            rootLayout?.addView(moreDataView)
        }
        moreDataView?.visibility = View.VISIBLE
    }

    /**
     * Both error layouts are hidden first. A null datas value hides the table and the icon and
     * shows a toast instead.
     */
    fun showData(datas: Array<Array<ProgressFormData?>>?, showType: ProgressSummaryActivity.ShowType) {
        noNetworkLayout?.visibility = View.GONE
        noPermissionLayout?.visibility = View.GONE

        if (datas != null) {
            table?.visibility = View.VISIBLE
            // Only the first call creates the adapter and registers the click listener; later
            // calls reuse them and swap in the new table, so the listener is never attached twice.
            if (tableAdapter == null) {
                tableAdapter = ProgressTableAdapter(requireContext(), datas)
                // The last column is shown only in AREA mode.
                tableAdapter?.setShowLastColumn(showType == ProgressSummaryActivity.ShowType.AREA)
                table?.setAdapter(tableAdapter)
                table?.setOnTableClickListener(object : TableFixFooters.OnTableClickListener {
                    override fun onHeaderClick(x: Int, y: Int) {
                    }

                    override fun onCellClick(x: Int, y: Int) {
                        showRecordDialog(x, y)
                    }
                })
            } else {
                tableAdapter?.setShowLastColumn(showType == ProgressSummaryActivity.ShowType.AREA)
                tableAdapter?.setTable(datas)
            }
            // The scroll is posted with a 100 ms delay instead of running at once.
            table?.postDelayed({
                table?.scrollToTop()
            }, 100)

            // Other modes leave the icon's current visibility unchanged; setMoreDataVisibility can
            // change it separately.
            if (showType == ProgressSummaryActivity.ShowType.AREA) {
                addMoreDataIcon()
            }
        } else {
            table?.visibility = View.GONE
            moreDataView?.visibility = View.GONE
            ToastUtils.showToast(context, requireContext().resources.getString(R.string.no_data))
        }
    }

    fun showNoNetwork() {
        table?.visibility = View.GONE
        moreDataView?.visibility = View.GONE
        noPermissionLayout?.visibility = View.GONE
        noNetworkLayout?.visibility = View.VISIBLE
    }

    fun showNoPermission() {
        table?.visibility = View.GONE
        moreDataView?.visibility = View.GONE
        noNetworkLayout?.visibility = View.GONE
        noPermissionLayout?.visibility = View.VISIBLE
    }

    /**
     * This has no effect before the first showData creates the adapter; the value is later passed
     * to the household fragment.
     */
    fun setAreaMode(isAreaMode: Boolean) {
        tableAdapter?.setShowDate(isAreaMode)
    }

    fun setMoreDataVisibility(visibility: Int) {
        moreDataView?.visibility = visibility
    }

    /**
     * Tapping cell (0,0) reads table[1][1]. If the row, cell or record is missing, the method
     * returns without showing a dialog.
     */
    private fun showRecordDialog(x: Int, y: Int) {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Clicked positions are shifted by one against the data table
        val record = tableAdapter?.getTable()?.get(x + 1)?.get(y + 1)?.record ?: return
        // A null household list counts as empty, so it leads to the latest-record dialog.
        if (record.house_hold_list?.size ?: 0 > 0) {
            val houseHoldFragment = FigureHouseHoldFragment.Launcher.newInstance(projectId, record, tableAdapter?.isShowDate() ?: false)
            houseHoldFragment.show(childFragmentManager, FigureHouseHoldFragment.Launcher.fragmentTag)
        } else {
            val latestRecordDialog = FigureLatestRecordDialogFragment.Companion.newInstance(projectId, record)
            latestRecordDialog.setListener(PhotoCallbackAdapter(latestRecordDialog, record))
            latestRecordDialog.show(childFragmentManager, FigureLatestRecordDialogFragment.TAG)
        }
    }

    /**
     * Opens the record's attachment addresses in the photo gallery, starting at the tapped index;
     * the photoList argument is not used.
     */
    private class PhotoCallbackAdapter(private val fragment: FigureLatestRecordDialogFragment, private val record: ProgressRecord) : FigureLatestRecordDialogFragment.AttachmentListener {
        override fun onImagesSelected(index: Int, photoList: List<String>) {
            TakePhotoUtils.openPhotoGallery(fragment.activity, true, index, ArrayList(record.attachment_addr_list))
        }
    }
}
