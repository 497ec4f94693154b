package actionbar

import android.content.Context
import android.util.TypedValue

object ActionbarUtils {
    /**
     * Height in pixels of the theme's action bar, 0 when the theme defines none.
     */
    @JvmStatic
    fun getActionbarSize(context: Context): Int {
        val tv = TypedValue()
        if (!context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return 0
        }
        return TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
    }
}
