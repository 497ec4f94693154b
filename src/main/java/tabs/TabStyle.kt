package tabs

import androidx.core.content.ContextCompat
import cn.nordalix.building.R
import com.google.android.material.tabs.TabLayout

/**
 * Tabs of a module screen: grey titles, the selected one and its indicator in the theme colour.
 */
fun TabLayout.initTabStyle() {
    val selectedColor = ContextCompat.getColor(context, R.color.theme_primary)
    setTabTextColors(ContextCompat.getColor(context, R.color.second_text_color), selectedColor)
    setSelectedTabIndicatorColor(selectedColor)
}
