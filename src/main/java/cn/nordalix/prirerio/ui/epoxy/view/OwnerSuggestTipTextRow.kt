/*
 * Inflates the owner_view_suggest_tip layout into a vertical LinearLayout and sets left and right
 * padding from the activity margin, keeping the top and bottom padding. The row has no state or
 * methods beyond construction.
 */
package cn.nordalix.prirerio.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.prirerio.R

class OwnerSuggestTipTextRow
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.owner_view_suggest_tip, this)

        this.orientation = LinearLayout.VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        setPadding(padding, paddingTop, padding, paddingBottom)
    }
}
