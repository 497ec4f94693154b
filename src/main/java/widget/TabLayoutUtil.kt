package widget

import com.google.android.material.tabs.TabLayout

/**
 * Tab setup shared by screens with a fixed row of tabs.
 */
object TabLayoutUtil {

    /**
     * Spreads the tabs over the full width of the layout.
     */
    @JvmStatic
    fun configure(tabLayout: TabLayout) {
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
    }
}
