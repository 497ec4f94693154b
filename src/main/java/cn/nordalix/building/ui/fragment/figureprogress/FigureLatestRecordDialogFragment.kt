/*
 * Shows a dialog with a floor-level progress record: status text and color, description, check
 * time and a preview of the first attachment image. newInstance puts the project id and record
 * into the arguments, and onCreateDialog reads them back to fill the inflated layout. Image taps
 * go to an AttachmentListener set through setListener. The more-record link opens
 * MoreRecordActivity for the record's check item, building and floor, then closes the dialog.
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
import cn.nordalix.building.domain.biz.progresssummary.ProgressRecord
import cn.nordalix.building.ui.activity.figureprogress.MoreRecordActivity
import cn.nordalix.util.common.TimeUtils

class FigureLatestRecordDialogFragment : DialogFragment() {

    /**
     * Both are assigned at the start of onCreateDialog and must not be read before it runs.
     */
    private lateinit var mView: View
    private lateinit var mContext: Context

    private var record: ProgressRecord? = null
    private var projectId: Long = 0L
    /**
     * Image taps are ignored while this is null.
     */
    private var listener: AttachmentListener? = null


    companion object {
        val TAG: String = FigureLatestRecordDialogFragment::class.java.simpleName

        /**
         * The bundle keys here must match the ones read in onCreateDialog.
         */
        fun newInstance(projectId: Long, record: ProgressRecord) = FigureLatestRecordDialogFragment().apply {
            val bundle = Bundle().apply {
                putSerializable("RECORD", record)
                putLong("PROJECT_ID", projectId)
            }
            this.arguments = bundle
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        mView = inflater.inflate(R.layout.building_dialog_figure_progress_latest_record, null)
        mContext = mView.context
        // A missing or mistyped record becomes null, so the filling block below is skipped.
        record = arguments?.getSerializable("RECORD") as? ProgressRecord
        // getLong gives 0 for an absent key; the invalid default is used only when arguments is
        // null.
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER

        record?.let { rec ->
            mView.findViewById<TextView>(R.id.tv_title)?.setOnClickListener { dismiss() }

            mView.findViewById<TextView>(R.id.tv_status)?.let {
                // The status comes from floor_check_status; values outside 1 to 3 leave the
                // layout's text and color unchanged.
                when (rec.floor_check_status) {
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
            mView.findViewById<TextView>(R.id.tv_desc)?.text = rec.desc ?: ""

            /**
             * check_at is treated as seconds and converted to milliseconds before formatting, e.g.
             * 60 becomes 60000.
             */
            mView.findViewById<TextView>(R.id.tv_time)?.text = TimeUtils.formatDateWithPattern(TimeUtils.secondsToMillis(rec.check_at),
                    resources.getString(R.string.building_figure_progress_data_format))

            /**
             * The preview shows only the first address, while a tap passes the full list starting
             * at position 0.
             */
            mView.findViewById<ImageView>(R.id.image_pic)?.let { img ->
                if (!rec.attachment_addr_list.isNullOrEmpty()) {
                    img.visibility = View.VISIBLE
                    ImageLoader.loadUrl(mContext, rec.attachment_addr_list[0], img)
                } else {
                    img.visibility = View.GONE
                }
                img.setOnClickListener {
                    listener?.onImagesSelected(0, rec.attachment_addr_list)
                }
            }
            /**
             * No household id is passed here, and no listener call is made before dismissing.
             */
            mView.findViewById<TextView>(R.id.tv_more_record)?.setOnClickListener { v ->
                MoreRecordActivity.start(mContext, projectId, rec.check_item_key, rec.building_id, rec.floor_id)
                dismiss()
            }
        }
        val builder = AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setView(mView)
        return builder.create()
    }

    fun setListener(attachmentListener: AttachmentListener?) {
        this.listener = attachmentListener

    }

    /**
     * Clears the window background so only the layout's own drawing is visible; it does nothing
     * while no dialog exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Implemented by the host to show the attachment images starting at the given position.
     */
    interface AttachmentListener {
        fun onImagesSelected(position: Int, list: List<String>)
    }
}
