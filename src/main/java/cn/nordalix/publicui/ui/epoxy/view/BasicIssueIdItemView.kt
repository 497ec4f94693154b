/*
 * A row that shows a text value next to a copy button. Tapping tvCopy copies the current tvName
 * text to the clipboard and shows a success toast. The text is read at tap time, so a later
 * setName call changes what gets copied.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding2.BasicIssueIdItemBinding
import cn.nordalix.bizbase.util.ClipboardUtils
import cn.nordalix.publicui.R
import cn.nordalix.util.common.ToastUtils

/**
 * 复制内容展示
 */
class BasicIssueIdItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // region Properties and Initialization
    private var binding = BasicIssueIdItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        // Replaces only the left padding with the horizontal margin and keeps the other three
        // sides.
        setPadding(
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop,
                paddingRight, paddingBottom
        )
        // Set once in init, so the handler lasts for the life of the view.
        binding.tvCopy.setOnClickListener { onCopyClick(context, this@BasicIssueIdItemView, it) }
    }
    // endregion

    // region Copy Handling
    private fun onCopyClick(context: Context, view: BasicIssueIdItemView, v: View) {
        // A null text falls back to "", so the copy still runs and an empty string is placed on
        // the clipboard.
        val charText: CharSequence = view.binding.tvName.text ?: ""
        ClipboardUtils.copyToClipboard(context, charText.toString())
        ToastUtils.showToast(context, view.resources.getString(R.string.copy_succeed))
    }
    // endregion

    // region UI Updates
    fun setName(name: CharSequence?) {
        binding.tvName.text = name
    }
    // endregion
}
