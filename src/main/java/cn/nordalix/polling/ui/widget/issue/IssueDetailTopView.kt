/*
 * Builds the header of an issue detail screen, with a status label, an icon, an optional
 * background and an overdue-days line. Each constructor inflates the same layout into this
 * LinearLayout and binds the four child views, so they are ready before any update call.
 * updateStatus and the two setTimeText overloads write only to those bound views. They use safe
 * calls, so a missing child is skipped without error. Callers set the look by passing a status
 * code to updateStatus and an issue or a day count to setTimeText.
 */
package cn.nordalix.polling.ui.widget.issue

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.polling.R
import polling.filter.PollingIssueHelper

class IssueDetailTopView : LinearLayout {
    /**
     * Bound in initViews, and null only if the layout lacks the matching id.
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

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * Inflating with this as the root attaches the layout's views directly to this view, which is
     * why findViewById on this finds them.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_base_issue_detail_top, this)
        layoutBg = findViewById(R.id.layout_issue_status)
        ivStatus = findViewById(R.id.iv_status)
        tvStatus = findViewById(R.id.tv_status)
        tvTime = findViewById(R.id.tv_time)
    }

    /**
     * Maps a status code to text, icon and, if asked, background. For example, 30 sets the
     * wait_repair string, ic_issue_wait_repair and base_bg_issue_status_wait_repair. With
     * needSetLayoutBgColor false, the background keeps whatever it had before.
     */
    fun updateStatus(status: Int, needSetLayoutBgColor: Boolean) {
        when (status) {
            10 -> {
                tvStatus?.run {
                    setText(resources.getString(R.string.record))
                }
                ivStatus?.run {
                    setImageResource(R.mipmap.ic_issue_record)
                }
                if (needSetLayoutBgColor) {
                    layoutBg?.run {
                        setBackgroundResource(R.drawable.base_bg_issue_status_record)
                    }
                }
            }
            20 -> {
                tvStatus?.run {
                    setText(resources.getString(R.string.wait_appoint))
                }
                ivStatus?.run {
                    setImageResource(R.mipmap.ic_issue_wait_appoint)
                }
                if (needSetLayoutBgColor) {
                    layoutBg?.run {
                        setBackgroundResource(R.drawable.base_bg_issue_status_wait_appoint)
                    }
                }
            }
            30 -> {
                tvStatus?.run {
                    setText(resources.getString(R.string.wait_repair))
                }
                ivStatus?.run {
                    setImageResource(R.mipmap.ic_issue_wait_repair)
                }
                if (needSetLayoutBgColor) {
                    layoutBg?.run {
                        setBackgroundResource(R.drawable.base_bg_issue_status_wait_repair)
                    }
                }
            }
            50 -> {
                tvStatus?.run {
                    setText(resources.getString(R.string.wait_audit))
                }
                ivStatus?.run {
                    setImageResource(R.mipmap.ic_issue_wait_audit)
                }
                if (needSetLayoutBgColor) {
                    layoutBg?.run {
                        setBackgroundResource(R.drawable.base_bg_issue_status_wait_audit)
                    }
                }
            }
            60 -> {
                tvStatus?.run {
                    setText(resources.getString(R.string.pass_audit))
                }
                ivStatus?.run {
                    setImageResource(R.mipmap.ic_issue_pass_audit)
                }
                if (needSetLayoutBgColor) {
                    layoutBg?.run {
                        setBackgroundResource(R.drawable.base_bg_issue_status_pass_audit)
                    }
                }
            }
            70 -> {
                tvStatus?.run {
                    setText(resources.getString(R.string.had_cancel))
                }
                ivStatus?.run {
                    setImageResource(R.mipmap.ic_issue_cancel)
                }
                if (needSetLayoutBgColor) {
                    layoutBg?.run {
                        setBackgroundResource(R.drawable.base_bg_issue_status_cancel)
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Derives the overdue days through PollingIssueHelper, then applies the same show-or-hide rule
     * as the Long overload.
     */
    fun setTimeText(issue: PollingIssue) {
        val overdueDays = PollingIssueHelper.getOverdueDays(issue)
        // Only a positive count shows the line. Zero or a negative count hides it with GONE, so it
        // takes no layout space.
        if (overdueDays > 0) {
            tvTime?.run {
                // The text is the exceed string followed by day2 formatted with the count. For
                // example, 3 overdue days fills day2 with "3".
                text = context.getString(R.string.exceed) +
                        context.getString(R.string.day2, overdueDays.toString())
            }
            tvTime?.run {
                visibility = View.VISIBLE
            }
        } else {
            tvTime?.run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Serves callers that already have the overdue count. A count of 0 hides the time line, while
     * 5 shows it with "5" passed to day2.
     */
    fun setTimeText(overdueDays: Long) {
        if (overdueDays > 0) {
            tvTime?.run {
                text = context.getString(R.string.exceed) +
                        context.getString(R.string.day2, overdueDays.toString())
            }
            tvTime?.run {
                visibility = View.VISIBLE
            }
        } else {
            tvTime?.run {
                visibility = View.GONE
            }
        }
    }
}
