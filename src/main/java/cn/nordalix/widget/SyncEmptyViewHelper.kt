package cn.nordalix.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The empty view of the lists that fill by syncing: a hint text and, when an icon is given, a
 * tappable icon (for example a help icon that shows the sync hint again).
 */
object SyncEmptyViewHelper {

    @JvmOverloads
    fun createEmptyView(
        inflater: LayoutInflater,
        context: Context?,
        @StringRes textRes: Int,
        @DrawableRes iconRes: Int = 0,
        onIconClick: (() -> Unit)? = null
    ): View {
        val view = inflater.inflate(R.layout.base_layout_empty_view_sync_task, null, false)
        view.findViewById<TextView>(R.id.tv_sync_base_hint)?.text = (context ?: inflater.context).getString(textRes)
        val icon = view.findViewById<ImageView>(R.id.iv_filter_task)
        if (iconRes != 0 && icon != null) {
            icon.setImageResource(iconRes)
            icon.visibility = View.VISIBLE
            icon.setOnClickListener { onIconClick?.invoke() }
        } else {
            icon?.visibility = View.GONE
        }
        return view
    }
}
