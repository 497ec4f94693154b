/*
 * Draws a full-screen guide overlay that dims the screen except for a horizontal band between the
 * y values of two points passed to start. Inside that band, a fixed-width transparent column on
 * the right stays visible, and a tooltip is anchored under a 60dp strip at its top. If either
 * point is missing, the activity finishes at once. A tap on the content layout closes it.
 */
package cn.nordalix.lorrovex.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import analytics.AnalyticsHelper
import app.base3.BaseActivity
import cn.nordalix.lorrovex.R
import lorrovex.binding.GuideToAddIssueBinding
import it.sephiroth.android.library.tooltip.Tooltip
import tooltip.TooltipHelper
import util.DensityUtils

class GuideToAddIssueActivity : BaseActivity() {
    private var topPoint: Point? = null
    private var bottomPoint: Point? = null

    /**
     * Screen width minus twice 106dp. For example, on a 1080 px screen where dp2px(106) gives 318
     * px, the width is 1080 - 636 = 444 px.
     */
    private val otherCheckItemWidth: Int by lazy {
        DensityUtils.getScreenWidth(this) - 2 * DensityUtils.dp2px(this, 106f)
    }

    private val viewBinding: GuideToAddIssueBinding by lazy {
        GuideToAddIssueBinding.inflate(layoutInflater)
    }

    private fun readIntentExtras() {
        topPoint = intent?.getParcelableExtra("top_point")
        bottomPoint = intent?.getParcelableExtra("bottom_point")
    }

    private fun setupGuideOverlay() {
        AnalyticsHelper.trackPage(this)
        viewBinding.contentLayout.setOnClickListener { onCloseClick(it) }
        // trackPage and the close listener have already run by this point. Only the overlay
        // building is skipped.
        if (topPoint == null || bottomPoint == null) {
            finish()
            return
        }
        val topEnd = topPoint?.y ?: 0
        val bottomStart = bottomPoint?.y ?: 0
        
        // The band height is the bottom y minus the top y; for example, tops at 400 and 700 give a
        // 300 px band.
        val highLightHeight = bottomStart - topEnd 

        // Views from the binding's layout are cleared, so the strips built below are the only
        // children.
        viewBinding.contentLayout.removeAllViews()
        // top
        val topView = View(this).apply {
            // The dimmed top strip is exactly topEnd tall, so the band starts at the top point's
            // y.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topEnd)
            setBackgroundColor(resources.getColor(R.color.black_4f))
        }
        viewBinding.contentLayout.addView(topView)

        // middle
        val middleLl = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, highLightHeight)
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(resources.getColor(android.R.color.transparent))
        }

        // middle-left
        val leftView = View(this).apply {
            // Zero width with weight 1 makes the left dim fill whatever rightLl leaves over; on
            // the 1080 px example that is 636 px.
            layoutParams = LinearLayout.LayoutParams(0, highLightHeight).apply {
                weight = 1f
            }
            setBackgroundColor(resources.getColor(R.color.black_4f))
        }

        // middle-right
        val rightLl = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(otherCheckItemWidth, highLightHeight)
            setBackgroundColor(resources.getColor(android.R.color.transparent))
            orientation = LinearLayout.VERTICAL
        }

        // middle-right-top
        val rightTopView = View(this).apply {
            // This transparent 60dp strip exists only as the tooltip's anchor. The rest of rightLl
            // is also transparent, so the whole column stays visible.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this@GuideToAddIssueActivity, 60F))
            setBackgroundColor(resources.getColor(android.R.color.transparent))
        }

        rightLl.addView(rightTopView)

        middleLl.addView(leftView)
        middleLl.addView(rightLl)
        viewBinding.contentLayout.addView(middleLl)

        // bottom
        val bottomView = LinearLayout(this).apply {
            // Zero height with weight 1 lets the bottom dim take all remaining height below the
            // band.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0).apply {
                weight = 1f
            }
            setBackgroundColor(resources.getColor(R.color.black_4f))
        }
        viewBinding.contentLayout.addView(bottomView)
        // Posting waits for a layout pass, so rightTopView has its position and size when the
        // tooltip anchors to it.
        viewBinding.contentLayout.post {
            showTooltip(rightTopView)
        }
    }

    // event
    private fun onCloseClick(view: View) {
        finish()
    }

    // tooltip
    private fun showTooltip(childTransparentView: View) {
        // Gravity BOTTOM places the tip below the anchor strip.
        TooltipHelper.showTooltip(1021, childTransparentView,
            R.string.node_add_issue_tip, Tooltip.Gravity.BOTTOM,
            true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        readIntentExtras()
        setupGuideOverlay()
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    companion object {
        /**
         * A plain startActivity is used, so this guide returns no result to the caller.
         */
        fun start(context: Context, topPoint: Point, bottomPoint: Point) {
            val intent = Intent(context, GuideToAddIssueActivity::class.java)
            intent.putExtra("top_point", topPoint)
            intent.putExtra("bottom_point", bottomPoint)
            context.startActivity(intent)
        }
    }
}
