/*
 * Shows tooltips through the Tooltip library and records in PreferenceStore, under a key built
 * from the tooltip id, whether a show-once tooltip has been dismissed. showTooltip checks that
 * record before building, anchors to a point when one is given and to the view otherwise, and
 * attaches a callback that writes the record when the tooltip is hidden. isTooltipShown and
 * resetTooltipStatus let callers read or clear the record.
 */
package tooltip

import android.graphics.Point
import android.view.View

import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.widget.R

import it.sephiroth.android.library.tooltip.Tooltip

import util.DensityUtils

object TooltipHelper {
    private fun saveTooltipStatus(id: Int) {
        PreferenceStore.getInstance().putUserBoolean("tooltip_status_$id", true)
    }

    fun isTooltipShown(id: Int): Boolean {
        return PreferenceStore.getInstance().getUserBoolean("tooltip_status_$id", false)
    }

    fun resetTooltipStatus(id: Int) {
        PreferenceStore.getInstance().putUserBoolean("tooltip_status_$id", false)
    }

    private class TooltipDismissListener(
        private val saveOnDismiss: Boolean, private val tooltipId: Int) : Tooltip.Callback {
        override fun onTooltipFailed(tooltip: Tooltip.TooltipView) {}
        override fun onTooltipShown(tooltip: Tooltip.TooltipView) {}
        override fun onTooltipClose(tooltip: Tooltip.TooltipView, fromUser: Boolean, containsTouch: Boolean) {}
        override fun onTooltipHidden(tooltip: Tooltip.TooltipView) {
            // Only show-once tooltips are recorded, so the others appear again on every call.
            if (saveOnDismiss) {
                TooltipHelper.saveTooltipStatus(tooltipId)
            }
        }
    }

    fun showTooltipSimple(
        id: Int, view: View?, textResId: Int, gravity: Tooltip.Gravity,
        showOnce: Boolean, halfScreenWidth: Boolean, point: Point?, styleId: Int
    ) {
        // Passes every option explicitly except size, which keeps its null default.
        showTooltip(id, view, textResId, gravity, showOnce, halfScreenWidth, point, styleId)

    }

    fun showTooltip(
        id: Int, view: View?, textResId: Int, gravity: Tooltip.Gravity = Tooltip.Gravity.BOTTOM,
        showOnce: Boolean = true, halfScreenWidth: Boolean = false, point: Point? = null, styleId: Int = R.style.ToolTipLayoutCustomStyle,
        size: Int? = null
    ) {
        val builder: Tooltip.Builder
        // A null view aborts even when a point is given, because the view supplies the context and
        // resources.
        if (view == null) {
            return
        }
        // a tooltip shown only once is skipped after it has been dismissed
        if (showOnce && isTooltipShown(id)) {
            return
        }
        builder = if (point != null) {
            Tooltip.Builder(id)
                .anchor(point, gravity)
        } else {
            Tooltip.Builder(id)
                .anchor(view, gravity)
        }
        if (size != null) {
            builder.textSize(size)
        }
        builder
            .closePolicy(
                Tooltip.ClosePolicy()
                    .insidePolicy(true, false)
                    .outsidePolicy(true, false), 0
            )
            .fitToScreen(true)
            .withStyleId(styleId)
            .withCallback(TooltipDismissListener(showOnce, id))
        // A zero resource id shows empty text instead of resolving a resource.
        if (textResId != 0) {
            builder.text(view.resources, textResId)
        } else {
            builder.text("")
        }
        if (halfScreenWidth) {
            // Caps the width at half the screen width, e.g. 540 for a screen width of 1080.
            builder.maxWidth(DensityUtils.getScreenWidth(view.context) / 2)
        }
        Tooltip.make(view.context, builder.build()).show()
    }
}
