/*
 * Runs a full-screen bottom popup where the user picks a repairer, followers and a repair date for
 * a batch of issues, then hands the choices to a RepairSelectListener. Clicking a row opens a
 * picker through HouseRouteHelper, and the picked values come back through updateRepairer,
 * updateFollowers and updateRepairTime. The date picker calls updateRepairTime itself through
 * DateSelectListener. Those update methods change labels only while popupWindow exists, so show
 * must run first, though they store the ids either way. Confirm passes the stored values on and
 * dismisses the popup, and every dismissal resets them.
 */
package cn.nordalix.house.biz.helper

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.house.R
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.TimeUtils

class BatchRepairPopup {

    interface RepairSelectListener {
        fun onRepairConfirmed(issueUuidList: List<String>, repairerId: Long, followerIds: List<Long>, repairTime: Long)
    }

    private var popupWindow: PopupWindow? = null

    /**
     * Stays DefaultValues.invalidLong until updateRepairer runs, and that value is what confirm
     * passes if no repairer was picked.
     */
    private var repairerId: Long = DefaultValues.invalidLong
    private var followerIds: List<Long> = ArrayList()
    /**
     * Zero means no date is chosen; otherwise it holds the end-of-day value derived in
     * updateRepairTime.
     */
    private var repairTime: Long = 0
    private var listener: RepairSelectListener? = null

    /**
     * The label lookup goes through popupWindow, so without a shown popup only the id is stored.
     */
    fun updateRepairer(user: User) {
        val tvRepair = popupWindow?.contentView?.findViewById<TextView>(R.id.tv_repair_result)
        tvRepair?.text = user.real_name
        this.repairerId = user.id
    }

    fun updateFollowers(userList: List<User>) {
        val tvFollower = popupWindow?.contentView?.findViewById<TextView>(R.id.tv_repair_followers_result)
        // Users named A and B give the label "A,B" and ids in the same order; an empty list clears
        // both.
        tvFollower?.text = TextUtils.join(",", userList.map { it.real_name })
        this.followerIds = userList.map { it.id }
    }

    fun updateRepairTime(time: Long) {
        val tvRepairTime = popupWindow?.contentView?.findViewById<TextView>(R.id.tv_repair_time_result)
        // A zero timestamp clears the label and the stored time, keeping 0 as the "unset" value.
        if (time == 0L) {
            tvRepairTime?.text = ""
            repairTime = 0
        } else {
            tvRepairTime?.text = TimeUtils.formatDate(time)
            // The label shows the picked date, but the stored value is whatever
            // TimeUtils.endOfDayMillis returns for it, not the raw timestamp.
            repairTime = TimeUtils.endOfDayMillis(time)
        }
    }

    fun setListener(listener: RepairSelectListener?) {
        this.listener = listener
    }

    fun show(
        activity: AppCompatActivity, parent: View?,
        title: String,
        categoryId: Long,
        taskId: Long?,
        issueUuidList: List<String>
    ) {
        // With no anchor view nothing is built, and any earlier popupWindow is left in place.
        if (parent == null) {
            return
        }
        val contentView = LayoutInflater.from(activity).inflate(R.layout.house_layout_pop_batch_appoint_item, null)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

        val viewClose = contentView.findViewById<View>(R.id.view_close)
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
        val layoutRepair = contentView.findViewById<LinearLayout>(R.id.layout_repair)
        val layoutRepairFollowers = contentView.findViewById<LinearLayout>(R.id.layout_repairer_followers)
        val layoutRepairTime = contentView.findViewById<LinearLayout>(R.id.layout_repair_time)
        tvTitle.text = title

        val btnCancel = contentView.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm = contentView.findViewById<TextView>(R.id.btn_confirm)

        // All three close paths only dismiss, which still runs onDismissReset.
        viewClose.setOnClickListener { onCloseClick(it) }
        ivClose.setOnClickListener { onIconCloseClick(it) }
        btnCancel.setOnClickListener { onCancelClick(it) }
        layoutRepair.setOnClickListener { showRepairerPicker(activity, categoryId, taskId, this, it) }
        layoutRepairFollowers.setOnClickListener { showFollowerPicker(activity, categoryId, taskId, it) }
        layoutRepairTime.setOnClickListener { showRepairTimePicker(activity, it) }
        btnConfirm.setOnClickListener { onConfirmClick(issueUuidList, it) }
        // Resetting on dismiss makes the next show start with no repairer, followers or date.
        popupWindow?.setOnDismissListener { onDismissReset() }

        popupWindow?.isTouchable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setBackgroundDrawable(BitmapDrawable(activity.resources, null as Bitmap?))
        popupWindow?.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    private fun onCloseClick(view: View) {
        popupWindow?.dismiss()
    }

    private fun onIconCloseClick(view: View) {
        popupWindow?.dismiss()
    }

    private fun onCancelClick(view: View) {
        popupWindow?.dismiss()
    }

    private fun onConfirmClick(issueUuidList: List<String>, view: View) {
        // The listener must be called before dismiss, because dismiss triggers onDismissReset and
        // would wipe these fields.
        this.listener?.onRepairConfirmed(issueUuidList, repairerId, followerIds, repairTime)
        popupWindow?.dismiss()
    }

    private fun onDismissReset() {
        repairerId = DefaultValues.invalidLong
        followerIds = ArrayList()
        repairTime = 0
    }

    private fun showRepairTimePicker(activity: AppCompatActivity, viewx: View) {
        val supportFragmentManager = activity.supportFragmentManager
        // Starts the picker at 0L; the chosen date returns through DateSelectListener into
        // updateRepairTime.
        HouseRouteHelper.showDatePicker(supportFragmentManager, 0L, DateSelectListener(this))
    }

    /**
     * issueId receives the categoryId given to show. Current follower ids go out comma-joined,
     * e.g. [3, 7] becomes "3,7", with true for the flag where the repairer picker passes false.
     */
    private fun showFollowerPicker(activity: AppCompatActivity, issueId: Long, taskId: Long?, view: View) {
        val title = activity.resources.getString(R.string.building_select_repairer_followers)
        val selectedIds = TextUtils.join(",", this.followerIds)
        HouseRouteHelper.openRepairerByClassify(activity, issueId, taskId, true, title, selectedIds)
    }


    /**
     * Forwards only the selected timestamp to the popup; dismissing the date picker changes
     * nothing.
     */
    private class DateSelectListener(private val popup: BatchRepairPopup) : SelectDateBottomDialogFragment.SelectCallback {
        override fun onTimeSelected(timestamp: Long) {
            popup.updateRepairTime(timestamp)
        }

        override fun onDismiss() {}
    }

    companion object {
        private fun showRepairerPicker(activity: AppCompatActivity, categoryId: Long, taskId: Long?, popup: BatchRepairPopup, view: View) {
            val title = activity.resources.getString(R.string.building_select_repairer)
            // The current repairerId is passed as a string, so with no pick it is
            // DefaultValues.invalidLong as text.
            HouseRouteHelper.openRepairerByClassify(activity, categoryId, taskId, false, title, popup.repairerId.toString())
        }
    }
}
