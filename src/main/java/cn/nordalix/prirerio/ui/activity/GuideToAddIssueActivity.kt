/*
 * Covers the screen with a dimmed overlay that leaves a clear window over a region given by the
 * caller, points a tooltip at that window, and closes on a tap. start passes two Points as extras,
 * readPoints restores them in onCreate, and drawGuide builds the overlay from them. If either
 * point is missing, drawGuide finishes at once. The overlay is a vertical stack in contentLayout:
 * a dimmed band down to the top point, a row as tall as the gap between the points, and a dimmed
 * band filling the rest.
 */
package cn.nordalix.prirerio.ui.activity

import analytics.AnalyticsHelper
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.base3.BaseActivity
import app.ui.binding.GuideToAddIssueBinding
import cn.nordalix.prirerio.R
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import it.sephiroth.android.library.tooltip.Tooltip
import tooltip.TooltipHelper
import util.DensityUtils

class GuideToAddIssueActivity : BaseActivity() {

    private val binding by lazy { GuideToAddIssueBinding.inflate(layoutInflater) }

    /**
     * Width of the clear window: screen width minus 106dp on each side. For example, a 1080px
     * screen at density 3 gives 1080 − 318 × 2 = 444px.
     */
    private val otherCheckItemWidth by lazy {
        DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 106f) * 2
    }

    /**
     * Set by readPoints. It stays null when the extra is absent, which makes drawGuide finish.
     */
    private var topPoint: Point? = null

    private var bottomPoint: Point? = null

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        readPoints()
        drawGuide()
    }

    private fun readPoints() {
        topPoint = intent?.getParcelableExtra("top_point")
        bottomPoint = intent?.getParcelableExtra("bottom_point")
    }

    private fun drawGuide() {
        AnalyticsHelper.trackPage(this)
        // The overlay's child views set no click listeners, so a tap anywhere on the overlay
        // reaches this listener and closes the guide.
        binding.contentLayout.setOnClickListener {
            onCloseClicked(it)
        }

        // The local copies are non-null. A missing point finishes the activity before anything is
        // drawn.
        val topPoint = topPoint ?: run {
            finish()
            return
        }

        val bottomPoint = bottomPoint ?: run {
            finish()
            return
        }

        val topHeight = topPoint.y
        // Example: a top y of 400 and a bottom y of 560 give a 400px dimmed top band and a 160px
        // middle row.
        val buttonHeight = bottomPoint.y - topPoint.y

        // Add top view
        binding.contentLayout.removeAllViews()

        val topTransparentView = View(this)
        topTransparentView.apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight)
            setBackgroundColor(resources.getColor(R.color.black_4f))
        }
        binding.contentLayout.addView(topTransparentView)

        // Add center horizontal layout
        val centerHorizontalLayout = LinearLayout(this)
        centerHorizontalLayout.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            buttonHeight
        )
        centerHorizontalLayout.orientation = LinearLayout.HORIZONTAL
        centerHorizontalLayout.setBackgroundColor(
            centerHorizontalLayout.resources.getColor(android.R.color.transparent)
        )
        // Add center horizontal left transparent view
        val leftTransparentView = View(this)
        // With weight 1 and zero width, the dimmed left view takes all the width the fixed-width
        // center leaves. Nothing follows the center, so the clear window sits against the row's
        // right edge.
        leftTransparentView.apply {
            layoutParams = LinearLayout.LayoutParams(0, buttonHeight).apply {
                weight = 1f
            }
            setBackgroundColor(resources.getColor(R.color.black_4f))
        }

        // Add center horizontal center transparent view
        val centerVerticalLayout = LinearLayout(this)
        centerVerticalLayout.apply {
            layoutParams = LinearLayout.LayoutParams(otherCheckItemWidth, buttonHeight)
            setBackgroundColor(resources.getColor(android.R.color.transparent))
            orientation = LinearLayout.VERTICAL
        }

        // Add child transparent view inside the center vertical layout
        val childTransparentView = View(this)
        childTransparentView.apply {
            // A 60dp transparent strip at the top of the clear window is the view the tooltip is
            // anchored to.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this@GuideToAddIssueActivity, 60f))
            setBackgroundColor(resources.getColor(android.R.color.transparent))
        }
        centerVerticalLayout.addView(childTransparentView)

        centerHorizontalLayout.addView(leftTransparentView)
        centerHorizontalLayout.addView(centerVerticalLayout)
        binding.contentLayout.addView(centerHorizontalLayout)

        // Add bottom view
        val bottomTransparentView = LinearLayout(this)
        bottomTransparentView.apply {
            // Zero height with weight 1 lets the bottom band fill whatever height remains below
            // the middle row.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
                weight = 1f
            }
            setBackgroundColor(resources.getColor(R.color.black_4f))
        }
        binding.contentLayout.addView(bottomTransparentView)

        // Posting defers the tooltip until the views just added have been laid out, so the anchor
        // has a real size and position.
        binding.contentLayout.post {
            showTooltip(childTransparentView)
        }
    }

    private fun onCloseClicked(view: View) {
        ViewClickInjector.viewOnClick(null, view)
        finish()
    }

    private fun showTooltip(childTransparentView: View) {
        TooltipHelper.showTooltip(
            1021,
            childTransparentView,
            R.string.owner_add_issue_tip,
            Tooltip.Gravity.BOTTOM,
            true
        )
    }

    companion object {
        /**
         * Both points go in as Parcelable extras under the keys that readPoints reads.
         */
        fun start(context: Context, topPoint: Point, bottomPoint: Point) {
            val intent = Intent(context, GuideToAddIssueActivity::class.java)
            intent.putExtra("top_point", topPoint)
            intent.putExtra("bottom_point", bottomPoint)
            context.startActivity(intent)
        }
    }

}
