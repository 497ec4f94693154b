/*
 * A vertical row holding one button whose text and color are set from outside. Each click is first
 * reported to the GrowingIO click tracker and then forwarded to the replaceable listener.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding2.ButtonViewBinding
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

class BasicButtonRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var listener: OnClickListener? = null
    private var _binding: ButtonViewBinding

    init {
        _binding = ButtonViewBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        _binding.btn.setOnClickListener { v -> onButtonClick(v) }
    }

    private fun onButtonClick(v: View) {
        // The tracker call runs before the listener, so clicks are recorded even when listener is
        // null.
        ViewClickInjector.viewOnClick(null, v)
        listener?.onClick(v)
    }

    fun setButtonTextColor(textColor: Int?) {
        // A null color leaves the current text color unchanged.
        textColor?.let {
            _binding.btn.setTextColor(textColor)
        }
    }

    fun setButtonTitle(title: CharSequence?) {
        _binding.btn.text = title
    }

}
