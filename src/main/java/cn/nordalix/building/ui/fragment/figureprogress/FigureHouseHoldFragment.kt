/*
 * Shows the households of one ProgressRecord as a list in an AlertDialog, and opens a detail
 * dialog when a checked household is tapped. newInstance packs the project id, record and date
 * flag into arguments. onCreateDialog unpacks them, builds the list through initViews and wraps
 * the view in the dialog. A tap goes through onHouseHoldClick to a
 * FigureLatestHouseHoldDialogFragment, whose listener opens the photo gallery for chosen images
 * and, on its own dismiss, closes this dialog as well.
 */
package cn.nordalix.building.ui.fragment.figureprogress

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.DefaultValues
import cn.nordalix.building.R
import cn.nordalix.building.domain.biz.progresssummary.ProgressHouseHold
import cn.nordalix.building.domain.biz.progresssummary.ProgressRecord
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.TakePhotoUtils
import building.figure.FigureHouseHoldAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class FigureHouseHoldFragment : DialogFragment() {

    private var projectId: Long = 0L
    private var record: ProgressRecord? = null

    /**
     * Held so the detail dialog's onDismiss can close this dialog; it is cleared in onDestroyView,
     * after which that call does nothing.
     */
    private var alertDialog: Dialog? = null
    private lateinit var rootView: View
    private lateinit var mContext: Context
    private  var adapter: FigureHouseHoldAdapter?=null

    /**
     * Read from SHOW_DATE and passed to the adapter; it stays false when no arguments are set.
     */
    private var showDate: Boolean = false

    private fun initViews() {
        rootView.findViewById<TextView>(R.id.tv_title)?.let {
            it.setOnClickListener { dismiss() }
        }
        rootView.findViewById<RecyclerView>(R.id.rv_house_hold)?.let {
            // Uses the record's own list when present, so adapter positions match indexes into
            // record.house_hold_list in onHouseHoldClick; a missing record or list gives an empty
            // list.
            val houseHolds: MutableList<ProgressHouseHold> = if (null == record?.house_hold_list) ArrayList() else  record!!.house_hold_list
            adapter =  FigureHouseHoldAdapter(houseHolds, showDate)
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context)
            adapter?.setOnItemClickListener { adapter, view, position ->
                onHouseHoldClick(adapter, view, position)
            }
        }
    }

    private fun onHouseHoldClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Copied to a local val so the null checks below can smart-cast it, which a mutable
        // property does not allow.
        val record = this@FigureHouseHoldFragment.record
        // getOrNull gives null for a position outside the list instead of throwing.
        val houseHold = if (null != record && null != record.house_hold_list) record.house_hold_list.getOrNull(position) else null
        // Households that were never checked have nothing to show
        if (null != record && null != houseHold && houseHold.check_status != 0) {
            FigureLatestHouseHoldDialogFragment.newInstance(projectId, record, houseHold).let { dialog ->
                dialog.setListener(object : FigureLatestHouseHoldDialogFragment.HouseHoldListener {
                    override fun onImagesSelected(selectedPosition: Int, photoList: List<String>) {
                        // Opens the gallery from the detail dialog's activity at the chosen image,
                        // with a copy of the photo list.
                        TakePhotoUtils.openPhotoGallery(dialog.activity, true, selectedPosition, ArrayList(photoList))
                    }

                    override fun onDismiss() {
                        alertDialog?.dismiss()
                    }
                })
                // Shown through the activity's fragment manager rather than this fragment's child
                // manager.
                dialog.show(activity?.supportFragmentManager!!, FigureLatestHouseHoldDialogFragment.TAG)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        alertDialog = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        rootView = inflater.inflate(R.layout.building_dialog_figure_progress_house_hold, null)
        mContext = rootView.context
        // Arguments must be read before initViews, which builds the adapter from record and
        // showDate; as? turns a missing or wrong-typed RECORD into null.
        showDate = arguments?.getBoolean(SHOW_DATE) ?: false
        record = arguments?.getSerializable(RECORD) as? ProgressRecord
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        initViews()
        // The dialog hosts the rootView built above, and the created instance is also kept in
        // alertDialog.
        val builder = AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setView(rootView)
        alertDialog = builder.create()
        return alertDialog!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Makes the dialog window transparent, so the window adds no background of its own behind
        // the layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object Launcher {
        private val TAG = FigureHouseHoldFragment::class.java.simpleName
        private const val RECORD = "RECORD"
        private const val SHOW_DATE = "SHOW_DATE"

        /**
         * Every value goes into arguments so it is restored with the fragment, which is why the
         * record has to be Serializable.
         */
        fun newInstance(projectId: Long, record: ProgressRecord, showDate: Boolean): FigureHouseHoldFragment {
            return FigureHouseHoldFragment().apply {
                arguments = Bundle().also {
                    it.putSerializable(RECORD, record)
                    it.putLong("PROJECT_ID", projectId)
                    it.putBoolean(SHOW_DATE, showDate)
                }
            }
        }

        /**
         * Exposes the private TAG, the class's simple name, to callers that show or look up this
         * dialog.
         */
        val fragmentTag: String
            get() = TAG
    }
}
