/*
 * Shows an issue's state as a single text label with a state-specific background. The init block
 * inflates the layout, binds the one TextView and applies state 10, so a fresh view never shows an
 * empty label. setIssueState then swaps background and text together for a given code.
 */
package cn.nordalix.polling.ui.widget.issue

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.polling.R

class IssueStateView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Bound in init right after inflation, which lets it be a non-null val without lateinit.
     */
    private val stateMessageView: TextView

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_issue_state_view_v3, this)
        stateMessageView = findViewById(R.id.tv_issue_state_message)
        setIssueState(10)
    }

    /**
     * Each known code sets a background drawable and a string in one step. For example, 60 uses
     * bg_issue_status_pass_audit_1 with pass_audit. There is no else branch, so a code such as 40
     * or 0 leaves the earlier background and text in place.
     */
    fun setIssueState(state: Int) {
        when (state) {
            10 -> {
                stateMessageView.setBackgroundDrawable(
                    resources.getDrawable(R.drawable.bg_issue_status_record_1)
                )
                stateMessageView.text = resources.getString(R.string.record)
            }
            20 -> {
                stateMessageView.setBackgroundDrawable(
                    resources.getDrawable(R.drawable.bg_issue_status_wait_appoint_1)
                )
                stateMessageView.text = resources.getString(R.string.wait_appoint)
            }
            30 -> {
                stateMessageView.setBackgroundDrawable(
                    resources.getDrawable(R.drawable.bg_issue_status_wait_repair_1)
                )
                stateMessageView.text = resources.getString(R.string.wait_repair)
            }
            50 -> {
                stateMessageView.setBackgroundDrawable(
                    resources.getDrawable(R.drawable.bg_issue_status_wait_audit_1)
                )
                stateMessageView.text = resources.getString(R.string.wait_audit)
            }
            60 -> {
                stateMessageView.setBackgroundDrawable(
                    resources.getDrawable(R.drawable.bg_issue_status_pass_audit_1)
                )
                stateMessageView.text = resources.getString(R.string.pass_audit)
            }
            70 -> {
                stateMessageView.setBackgroundDrawable(
                    resources.getDrawable(R.drawable.bg_issue_status_cancel_1)
                )
                stateMessageView.text = resources.getString(R.string.had_cancel)
            }
        }
    }

}
