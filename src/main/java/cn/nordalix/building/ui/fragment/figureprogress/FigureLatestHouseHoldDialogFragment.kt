/*
 * Shows a dialog with one household's latest check: status text and color, description, check time
 * and a preview of the first attachment image. newInstance stores the project id, record and
 * household in the arguments, and onCreateDialog reads them back and fills the inflated layout.
 * The host passes in a HouseHoldListener through setListener to receive image taps and a dismiss
 * notice. The more-record link opens MoreRecordActivity using keys from the record plus the
 * household id, then closes the dialog.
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
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.base2.DefaultValues
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.building.R
import cn.nordalix.building.domain.biz.progresssummary.ProgressHouseHold
import cn.nordalix.building.domain.biz.progresssummary.ProgressRecord
import cn.nordalix.building.ui.activity.figureprogress.MoreRecordActivity
import cn.nordalix.util.common.TimeUtils

class FigureLatestHouseHoldDialogFragment : DialogFragment() {

    /**
     * Both are assigned at the start of onCreateDialog and must not be read before it runs.
     */
    private lateinit var mView: View
    private lateinit var mContext: Context

    private var houseHold: ProgressHouseHold? = null
    private var record: ProgressRecord? = null
    private var projectId: Long = 0L
    /**
     * Callbacks are skipped while this is null.
     */
    private var listener: HouseHoldListener? = null


    companion object {
        val TAG: String = FigureLatestHouseHoldDialogFragment::class.java.simpleName

        /**
         * The keys written here must match the ones read in onCreateDialog, and both objects go
         * into the bundle as Serializable.
         */
        fun newInstance(projectId: Long, record: ProgressRecord, houseHold: ProgressHouseHold) = FigureLatestHouseHoldDialogFragment().apply {
            val bundle = Bundle().apply {
                putSerializable("RECORD", record)
                putSerializable("HOUSE_HOLD", houseHold)
                putLong("PROJECT_ID", projectId)
            }
            this.arguments = bundle
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        mView = inflater.inflate(R.layout.building_dialog_figure_progress_latest_record, null)
        mContext = mView.context
        // as? gives null for a missing key or a wrong type; with a null household the whole
        // filling block is skipped and the layout stays as inflated.
        houseHold = arguments?.getSerializable("HOUSE_HOLD") as? ProgressHouseHold
        record = arguments?.getSerializable("RECORD") as? ProgressRecord

        // getLong returns 0 for an absent key, so the invalid default applies only when there are
        // no arguments at all.
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER

        houseHold?.let { hold ->
            mView.findViewById<TextView>(R.id.tv_title)?.setOnClickListener { dismiss() }

            mView.findViewById<TextView>(R.id.tv_status)?.let {
                // Values other than 1, 2 and 3 match no branch, leaving the layout's own text and
                // color.
                when (hold.check_status) {
                    1 -> {
                        // 进行中
                        it.text = mContext.resources.getString(R.string.building_figure_status_doing)
                        it.setTextColor(ContextCompat.getColor(mContext, R.color.building_figure_progress_status_doing))
                    }
                    2 -> {
                        // 延期中
                        it.text = mContext.resources.getString(R.string.building_figure_status_delay)
                        it.setTextColor(ContextCompat.getColor(mContext, R.color.building_figure_progress_status_delay))
                    }
                    3 -> {
                        // 已完成
                        it.text = mContext.resources.getString(R.string.building_figure_status_finish)
                        it.setTextColor(ContextCompat.getColor(mContext, R.color.building_figure_progress_status_finish))
                    }
                }
            }
            mView.findViewById<TextView>(R.id.tv_desc)?.text = hold.desc ?: ""

            // check_at goes through secondsToMillis, so it is read as seconds, e.g. 90 becomes
            // 90000 ms before formatting with the pattern resource.
            mView.findViewById<TextView>(R.id.tv_time)?.text = TimeUtils.formatDateWithPattern(TimeUtils.secondsToMillis(hold.check_at),
                    resources.getString(R.string.building_figure_progress_data_format))

            // Only the first address is previewed, but a tap hands the whole list to the listener
            // with position 0.
            mView.findViewById<ImageView>(R.id.image_pic)?.let { img ->
                if (!hold.attachment_addr_list.isNullOrEmpty()) {
                    img.visibility = View.VISIBLE
                    ImageLoader.loadUrl(mContext, hold.attachment_addr_list[0], img)
                } else {
                    img.visibility = View.GONE
                }
                img.setOnClickListener {
                    listener?.onImagesSelected(0, hold.attachment_addr_list)
                }
            }
            // With a null record the activity is not started, yet the listener is still told and
            // the dialog still closes.
            mView.findViewById<TextView>(R.id.tv_more_record)?.setOnClickListener { v ->
                record?.let {
                    MoreRecordActivity.start(mContext, projectId, it.check_item_key, it.building_id, it.floor_id, hold.household_id)
                }
                listener?.onDismiss()
                dismiss()
            }
        }
        // The layout was inflated with a null root, so the AlertDialog supplies its parent.
        val builder = AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setView(mView)
        return builder.create()
    }

    fun setListener(houseHoldListener: HouseHoldListener?) {
        this.listener = houseHoldListener

    }

    /**
     * Makes the window background transparent so only the layout's own drawing shows; if no dialog
     * exists yet the call does nothing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Implemented by the host to open the image list and to react when the dialog closes through
     * the more-record link.
     */
    interface HouseHoldListener {
        fun onImagesSelected(position: Int, list: List<String>)
        fun onDismiss()
    }
}
