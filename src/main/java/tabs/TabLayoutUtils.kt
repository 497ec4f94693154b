package tabs

import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout

/**
 * Helpers for TabLayout.
 */
object TabLayoutUtils {

    /**
     * Draws the given drawable between the tabs, inset by dividerPadding pixels at top and bottom.
     */
    fun setDivider(tabLayout: TabLayout, dividerPadding: Int, dividerRes: Int) {
        val strip = tabLayout.getChildAt(0) as? LinearLayout ?: return
        strip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        strip.dividerDrawable = ContextCompat.getDrawable(tabLayout.context, dividerRes)
        strip.dividerPadding = dividerPadding
    }
}
