/*
 * Shows an issue's state as a label whose background drawable and text are both picked from an
 * integer state code. The view inflates its own layout and shows the code-10 look until a caller
 * sets a state.
 */
package cn.nordalix.house.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.nordalix.house.R

class IssueStateView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var messageView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_issue_state_view_v3, this)
        messageView = this.findViewById(R.id.tv_issue_state_message)
        setIssueState(10)
    }

    /**
     * Codes 10, 20, 30, 50, 60, 70 and 90 each set a matching drawable and string. Any other code,
     * such as 40, leaves the label as it was, and a null context makes the call do nothing.
     */
    fun setIssueState(issueState: Int) {
        val ctx = context ?: return
        when (issueState) {
            10 -> {
                messageView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.bg_issue_status_record_1))
                messageView.setText(resources.getString(R.string.record))
            }
            20 -> {
                messageView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.bg_issue_status_wait_appoint_1))
                messageView.setText(resources.getString(R.string.wait_appoint))
            }
            30 -> {
                messageView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.bg_issue_status_wait_repair_1))
                messageView.setText(resources.getString(R.string.wait_repair))
            }
            50 -> {
                messageView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.bg_issue_status_wait_audit_1))
                messageView.setText(resources.getString(R.string.wait_audit))
            }
            60 -> {
                messageView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.bg_issue_status_pass_audit_1))
                messageView.setText(resources.getString(R.string.pass_audit))
            }
            70 -> {
                messageView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.bg_issue_status_cancel_1))
                messageView.setText(resources.getString(R.string.had_cancel))
            }
            90 -> {
                messageView.setBackground(
                        ContextCompat.getDrawable(
                                ctx,
                                R.drawable.bg_issue_status_repaired_wait_confirm_1
                        )
                )
                messageView.setText(resources.getString(R.string.repaired_wait_confirm))
            }
        }
    }

    /**
     * Replaces only the text and keeps the background from the last setIssueState call, so a later
     * setIssueState overwrites this text.
     */
    fun setText(state: String) {
        messageView.text = state
    }

}
