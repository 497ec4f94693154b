/*
 * Flattens the tab bar: zero elevation and no outline, so no shadow.
 */
package tabs

import com.google.android.material.tabs.TabLayout

/**
 * 去掉 TabLayout 的阴影
 */
fun TabLayout.removeTabShadow() {
    elevation = 0f
    outlineProvider = null
}
