/*
 * Inflates the suggestion tip layout into a vertical row whose left and right padding is the
 * activity's horizontal margin, keeping the existing top and bottom padding.
 */
package cn.nordalix.lorrovex.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.lorrovex.R

class OwnerSuggestTipTextRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    init {
        // inflate view layout
        View.inflate(context, R.layout.node_view_suggest_tip, this)

        // setup padding
        orientation = LinearLayout.VERTICAL
        // Uses the same side padding as OwnerPhoneEditTextRow, so the tip lines up with that row.
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        setPadding(horizontalMargin, paddingTop,
                horizontalMargin, paddingBottom)

    }
}
