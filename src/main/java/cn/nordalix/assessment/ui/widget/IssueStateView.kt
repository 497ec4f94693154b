/*
 * A compact status badge that inflates an image and a text label into this LinearLayout. It maps
 * issue status codes to a background drawable and a label string, starting with code 10. setText
 * replaces only the label and leaves the color alone.
 */
package cn.nordalix.assessment.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.assessment.R

class IssueStateView constructor(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var colorView: ImageView
    private var messageView: TextView

    fun setText(state: String) {
        messageView.text = state
    }

    /**
     * Only 10, 20, 30, 50 and 60 are handled. Any other value, including 40, leaves the current
     * drawable and text unchanged.
     */
    fun setIssueState(state: Int) {
        when (state) {
            10 -> {
                colorView.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_record))
                messageView.text = resources.getString(R.string.record)
            }
            20 -> {
                colorView.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_wait_appoint))
                messageView.text = resources.getString(R.string.wait_appoint)
            }
            30 -> {
                colorView.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_wait_repair))
                messageView.text = resources.getString(R.string.wait_repair)
            }
            50 -> {
                colorView.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_wait_audit))
                messageView.text = resources.getString(R.string.wait_audit)
            }
            60 -> {
                colorView.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_issue_status_pass_audit))
                messageView.text = resources.getString(R.string.pass_audit)
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_issue_state_view_v2, this)
        colorView = findViewById(R.id.iv_issue_state_color)
        messageView = findViewById(R.id.tv_issue_state_message)
        // Must run after both findViewById calls, because setIssueState writes to both views. It
        // gives the badge a default before any caller sets a state.
        setIssueState(10)
    }
}
