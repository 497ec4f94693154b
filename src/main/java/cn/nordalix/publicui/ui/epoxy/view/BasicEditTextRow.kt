/*
 * A vertical row shows a title above an editable description. Typed text goes out through
 * onDescriptionChanged, and setDescription pushes text in from outside. The binding is inflated
 * into this layout at construction, and the watcher is attached once in init.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding2.EditTextViewBinding
import cn.nordalix.publicui.R
import cn.nordalix.widget.epoxy.CallbackTextWatcher
import cn.nordalix.widget.epoxy.setTextIfChanged

class BasicEditTextRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: EditTextViewBinding? = EditTextViewBinding.inflate(LayoutInflater.from(context), this)

    private val textWatcher: CallbackTextWatcher

    var onDescriptionChanged: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        // Only the left padding is replaced, by the horizontal margin dimension; the other three
        // sides keep their current values.
        setPadding(
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                paddingTop,
                paddingRight,
                paddingBottom
        )
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        // The lambda reads onDescriptionChanged at each change, not at creation, so a callback
        // assigned later still fires; while it is null, edits are dropped.
        textWatcher = CallbackTextWatcher(binding?.etDesc) { onDescriptionChanged?.invoke(it) }
        binding?.etDesc?.addTextChangedListener(textWatcher)

    }

    fun setTitle(str: CharSequence?) {
        binding?.tvTitle?.text = str
    }

    fun setDescription(str: CharSequence?) {
        binding?.etDesc?.setTextIfChanged(str)
    }
}
