/*
 * Shows a strip with the number of issues and logs counted by AddIssueSyncManager for a team and
 * project, with an optional user and task. The layout is inflated into this view when it is built.
 * showReportDataCount hides the strip when the count is zero, and otherwise shows it with the
 * count put into a string resource.
 */
package cn.nordalix.collaboration.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.manager.AddIssueSyncManager

class UploadTipView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_data_upload_failure, this)
    }

    fun showReportDataCount(teamId: Long, projectId: Long, userId: Long?, taskId: Long?) {
        val reportDataCount = AddIssueSyncManager.countIssueAndLogs(teamId,
                projectId, userId, taskId)
        if (reportDataCount == 0) {
            findViewById<LinearLayout>(R.id.ll_report_data)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_report_data)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_report_data)?.text = resources.getString(R.string.collaboration_issue_report_data,
                    reportDataCount.toString())
        }
    }

}
