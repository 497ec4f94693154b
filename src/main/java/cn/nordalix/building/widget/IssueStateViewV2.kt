/*
 * Compound LinearLayout that inflates an icon and a message label, then maps numeric issue status
 * codes to a background drawable and a string resource. The constructor shows status 10 at once.
 * Callers then switch the state with setIssueState, or replace only the label with setText.
 */
package cn.nordalix.building.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.nordalix.building.R

class IssueStateViewV2(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val stateIcon: ImageView
    private val stateMessage: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_issue_state_view_v2, this)
        stateIcon = findViewById(R.id.iv_issue_state_color)
        stateMessage = findViewById(R.id.tv_issue_state_message)
        // Starts in the status 10 look so the view is never blank before a caller sets a state;
        // both findViewById calls must run first, because setIssueState writes to both views.
        setIssueState(10)
    }

    // Issue status codes: 10 record, 20 wait appoint, 30 wait repair, 50 wait audit, 60 pass audit, 70 cancelled
    fun setIssueState(issueState: Int) {
        // Codes outside the six listed, such as 40 or 0, match no branch, so the icon and text
        // keep whatever the previous call set.
        when (issueState) {
            10 -> {
                stateIcon.background = resources.getDrawable(R.drawable.bg_issue_status_record)
                stateMessage.text = resources.getString(R.string.record)
            }
            20 -> {
                stateIcon.background = resources.getDrawable(R.drawable.bg_issue_status_wait_appoint)
                stateMessage.text = resources.getString(R.string.wait_appoint)
            }
            30 -> {
                stateIcon.background = resources.getDrawable(R.drawable.bg_issue_status_wait_repair)
                stateMessage.text = resources.getString(R.string.wait_repair)
            }
            50 -> {
                stateIcon.background = resources.getDrawable(R.drawable.bg_issue_status_wait_audit)
                stateMessage.text = resources.getString(R.string.wait_audit)
            }
            60 -> {
                stateIcon.background = resources.getDrawable(R.drawable.bg_issue_status_pass_audit)
                stateMessage.text = resources.getString(R.string.pass_audit)
            }
            70 -> {
                stateIcon.background = resources.getDrawable(R.drawable.bg_issue_status_cancel)
                stateMessage.text = resources.getString(R.string.had_cancel)
            }
        }
    }

    /**
     * Replaces only the label; the icon keeps the background from the last setIssueState call, and
     * a later setIssueState overwrites this text.
     */
    fun setText(state: String) {
        stateMessage.text = state
    }
}
