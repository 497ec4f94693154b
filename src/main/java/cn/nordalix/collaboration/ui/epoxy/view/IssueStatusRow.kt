/*
 * A horizontal row that shows an issue's status as a container background, an icon and a text
 * line. Callers assign status, persons and timestamp and then call updateStatus. Setting the
 * fields alone changes nothing on screen. The view binding is inflated once in init and reused by
 * every update.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.IssueStatusTextHelper
import cn.nordalix.collaboration.databinding.IssueStatusBinding
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import cn.nordalix.util.common.ListUtil

class IssueStatusRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Only codes with a branch in updateStatus change the background and icon. Null or any other
     * code leaves them as they were, but the text is still refreshed.
     */
    var status: Int? = null
    /**
     * Only emptiness is used: a non-empty list passes true to the text helper, while null or empty
     * passes false.
     */
    var persons: List<PersonSection>? = null
    var timestamp: Long = 0

    private var binding: IssueStatusBinding? = null

    init {
        // Inflating with this row as parent attaches the layout's views directly inside it.
        binding = IssueStatusBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    fun updateStatus() {
        // Background and icon by issue status code
        when (status) {
            5 -> {
                binding?.container?.setBackgroundResource(R.drawable.collaboration_issue_status_ll_bg_record)
                binding?.icon?.setImageResource(R.mipmap.ic_issue_status_record)
            }
            10 -> {
                binding?.container?.setBackgroundResource(R.drawable.collaboration_issue_status_ll_bg_not_start_or_closed)
                binding?.icon?.setImageResource(R.mipmap.ic_issue_status_not_start)
            }
            20 -> {
                binding?.container?.setBackgroundResource(R.drawable.collaboration_issue_status_ll_bg_doing)
                binding?.icon?.setImageResource(R.mipmap.ic_issue_status_doing)
            }
            30 -> {
                binding?.container?.setBackgroundResource(R.drawable.collaboration_issue_status_ll_bg_wait_audit)
                // Codes 30 and 40 share this icon and differ only in the container background.
                binding?.icon?.setImageResource(R.mipmap.ic_issue_status_wait_audit_or_auditing)
            }
            40 -> {
                binding?.container?.setBackgroundResource(R.drawable.collaboration_issue_status_ll_bg_auditing)
                binding?.icon?.setImageResource(R.mipmap.ic_issue_status_wait_audit_or_auditing)
            }
            50 -> {
                binding?.container?.setBackgroundResource(R.drawable.collaboration_issue_status_ll_bg_done)
                binding?.icon?.setImageResource(R.mipmap.ic_issue_status_done)
            }
            51 -> {
                binding?.container?.setBackgroundResource(R.drawable.collaboration_issue_status_ll_bg_spot_check_pass)
                binding?.icon?.setImageResource(R.mipmap.ic_issue_status_spot_check_pass)
            }
            -1 -> {
                // Code -1 reuses the not-started background but shows the closed icon.
                binding?.container?.setBackgroundResource(R.drawable.collaboration_issue_status_ll_bg_not_start_or_closed)
                binding?.icon?.setImageResource(R.mipmap.ic_issue_status_closed)
            }
        }

        // The text depends on all three fields. For example, status 20 with persons null asks the
        // helper for its text with false for persons.
        binding?.text?.text = IssueStatusTextHelper.getStatusText(context, timestamp, status, !ListUtil.isEmpty(persons))
    }

}
