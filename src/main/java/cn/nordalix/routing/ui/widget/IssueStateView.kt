/*
 * Shows an issue's state as a colored icon plus a text label inside this LinearLayout.
 * Construction inflates the layout, finds the two child views and applies the record state, so the
 * view always starts with an icon and a label. After that, setIssueState swaps both the icon
 * background and the label for a known IssueState value, while setText replaces only the label and
 * leaves the icon as it was.
 */
package cn.nordalix.routing.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.routing.R
import issue.IssueState

class IssueStateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Both views are assigned in init before the first setIssueState call, so neither method can
     * reach them uninitialized.
     */
    private lateinit var statusIcon: ImageView
    private lateinit var statusMessage: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_issue_state_view_v2, this, true)
        statusIcon = findViewById(R.id.iv_issue_state_color)
        statusMessage = findViewById(R.id.tv_issue_state_message)
        // Default state, so a freshly inflated view never shows an empty icon or label.
        setIssueState(IssueState.record)
    }

    /**
     * Each known IssueState constant maps to one background drawable and one string; any other
     * value matches no branch and leaves the previous icon and text in place.
     */
    fun setIssueState(state:Int) {
        if (state == IssueState.record) {
            statusIcon.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_record))
            statusMessage.text = resources.getString(R.string.record)
        } else if (state == IssueState.waitAppoint) {
            statusIcon.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_wait_appoint))
            statusMessage.text = resources.getString(R.string.wait_appoint)
        } else if (state == IssueState.waitRepair) {
            statusIcon.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_wait_repair))
            statusMessage.text = resources.getString(R.string.wait_repair)
        } else if (state == IssueState.waitAudit) {
            statusIcon.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_wait_audit))
            statusMessage.text = resources.getString(R.string.wait_audit)
        } else if (state == IssueState.passAudit) {
            statusIcon.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_pass_audit))
            statusMessage.text = resources.getString(R.string.pass_audit)
        } else if (state == IssueState.cancel) {
            statusIcon.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_cancel))
            statusMessage.text = resources.getString(R.string.had_cancel)
        }
    }

    /**
     * Only the label changes, so the icon can disagree with the text afterward.
     */
    fun setText(state:String){
        statusMessage.text = state
    }
}
