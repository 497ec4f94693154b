/*
 * Header strip for an issue detail screen. It inflates its layout once from whichever constructor
 * runs and caches the background, icon, status and time views. updateStatus maps an integer status
 * code to an icon and a background, then asks CollaborationIssueHelper for the status text. The
 * cached views are nullable because findViewById returns null when an id is absent from the
 * layout, so an update skips a missing view instead of failing.
 */
package cn.nordalix.collaboration.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper

class IssueDetailTopView : LinearLayout {

    /**
     * Public and mutable, so callers may read or replace these after initViews has filled them.
     */
    var layoutBg: LinearLayout? = null
    var ivStatus: ImageView? = null
    var tvStatus: TextView? = null
    var tvTime: TextView? = null

    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * Runs from all three constructors, so inflation and lookups happen exactly once per instance.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_base_issue_detail_top, this)
        layoutBg = findViewById(R.id.layout_issue_status)
        ivStatus = findViewById(R.id.iv_status)
        tvStatus = findViewById(R.id.tv_status)
        tvTime = findViewById(R.id.tv_time)
    }

    /**
     * A null status, or any code without a branch (for example 0), leaves the icon and background
     * from the previous call untouched. Codes 30 and 40 share one icon and differ only in
     * background.
     */
    fun updateStatus(time: Long, status: Int?, isCreator: Boolean) {
        when {
            status == null -> {
            }
            status == 5 -> {
                ivStatus?.setImageResource(R.mipmap.ic_issue_status_record)
                layoutBg?.setBackgroundResource(R.drawable.base_bg_issue_status_record)
            }
            status == 10 -> {
                ivStatus?.setImageResource(R.mipmap.ic_issue_status_not_start)
                layoutBg?.setBackgroundResource(R.drawable.base_bg_issue_status_not_start)
            }
            status == 20 -> {
                ivStatus?.setImageResource(R.mipmap.ic_issue_status_doing)
                layoutBg?.setBackgroundResource(R.drawable.base_bg_issue_status_wait_repair)
            }
            status == 30 -> {
                ivStatus?.setImageResource(R.mipmap.ic_issue_status_wait_audit_or_auditing)
                layoutBg?.setBackgroundResource(R.drawable.base_bg_issue_status_wait_audit)
            }
            status == 40 -> {
                ivStatus?.setImageResource(R.mipmap.ic_issue_status_wait_audit_or_auditing)
                layoutBg?.setBackgroundResource(R.drawable.base_bg_issue_status_auditing)
            }
            status == 50 -> {
                ivStatus?.setImageResource(R.mipmap.ic_issue_status_done)
                layoutBg?.setBackgroundResource(R.drawable.base_bg_issue_status_pass_audit)
            }
            status == 51 -> {
                ivStatus?.setImageResource(R.mipmap.ic_issue_status_spot_check_pass)
                layoutBg?.setBackgroundResource(R.drawable.base_bg_issue_status_spot_check_pass)
            }
            status == -1 -> {
                ivStatus?.setImageResource(R.mipmap.ic_issue_status_closed)
                layoutBg?.setBackgroundResource(R.drawable.base_bg_issue_status_closed)
            }
        }
        // Runs for every status, null included, so the text always reflects the latest arguments
        // even when the visuals are unchanged.
        tvStatus?.text = CollaborationIssueHelper.getIssueStatusText(context, time, status, isCreator)
    }
}
