/*
 * Shows an issue state as a colored icon plus a label, inflated from a layout into this
 * LinearLayout. setIssueState maps six integer codes to a background drawable and a string, and
 * the view starts at code 10. setText replaces only the label, so the icon from the last matched
 * code stays.
 */
package cn.nordalix.combine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.nordalix.combine.R

class TodoIssueStateView(context: Context, attrSet: AttributeSet?) : LinearLayout(context, attrSet) {

    private lateinit var statusIcon: ImageView
    private lateinit var statusText: TextView

    init {
        // The inflate must run before the lookups below, since both views come from this layout
        // attached to this view.
        LayoutInflater.from(context).inflate(R.layout.layout_issue_state_view_v2, this)
        statusIcon = findViewById(R.id.iv_issue_state_color)
        statusText = findViewById(R.id.tv_issue_state_message)
        setIssueState(10)
    }

    fun setIssueState(issueState: Int) {
        // Codes outside 10, 20, 30, 50, 60 and 70, for example 40 or 0, match no branch and leave
        // the icon and label as they were.
        when (issueState) {
            10 -> {
                statusIcon.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_record))
                statusText.text = resources.getString(R.string.record)
            }
            20 -> {
                statusIcon.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_wait_appoint))
                statusText.text = resources.getString(R.string.wait_appoint)
            }
            30 -> {
                statusIcon.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_wait_repair))
                statusText.text = resources.getString(R.string.wait_repair)
            }
            50 -> {
                statusIcon.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_wait_audit))
                statusText.text = resources.getString(R.string.wait_audit)
            }
            60 -> {
                statusIcon.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_pass_audit))
                statusText.text = resources.getString(R.string.pass_audit)
            }
            70 -> {
                statusIcon.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_cancel))
                statusText.text = resources.getString(R.string.had_cancel)
            }
        }
    }

    fun setText(state: String) {
        statusText.text = state
    }

}
