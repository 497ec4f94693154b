/*
 * Shows a countdown tip when timeLeft is positive and hides its row otherwise. timeLeft is treated
 * as seconds, and whole days are prefixed to the formatted remainder.
 */
package cn.nordalix.collaboration.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.collaboration.R
import cn.nordalix.util.common.TimeUtils

class AuditTimeTipView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_audit_time_left, this)
    }

    fun setAuditTimeLeft(timeLeft: Long) {
        if (timeLeft > 0) {
            findViewById<LinearLayout>(R.id.ll_audit_time)?.visibility = View.VISIBLE
            // Only strictly more than one day splits off days: 90000 gives "1天" plus
            // formatDuration(3600), while exactly 86400 falls to the else branch whole.
            val timeShow = if (timeLeft > 24 * 3600) {
                "${timeLeft / (24 * 3600)}天" +
                        TimeUtils.formatDuration(timeLeft % (24 * 3600))
            } else {
                TimeUtils.formatDuration(timeLeft)
            }
            findViewById<TextView>(R.id.tv_time_left)?.text = resources
                    .getString(R.string.collaboration_audit_time_left_tip, timeShow)
        } else {
            findViewById<LinearLayout>(R.id.ll_audit_time)?.visibility = View.GONE
        }
    }

}
