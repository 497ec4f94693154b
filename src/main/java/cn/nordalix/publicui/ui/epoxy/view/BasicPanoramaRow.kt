/*
 * A vertical row that shows either an input-style prompt with a hint when it has no result, or a
 * link preview for its result text. Callers set the public fields and then call updateResultState,
 * which reads them at that moment, so it must be called again after any change. The bind methods
 * attach click handlers that check clickable and editPanoramaEnable only when a click happens, so
 * those flags can change later without rebinding. Fetching the preview goes through the
 * LinkPreviewLoader singleton, and detaching the row calls cancelTask on that same singleton.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding2.PanoramaBinding
import cn.nordalix.publicui.R
import cn.nordalix.publicui.util.LinkPreviewLoader

class BasicPanoramaRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var listener: OnClickListener? = null
    var editUrlListener: OnClickListener? = null
    var clickUrlListener: OnClickListener? = null
    var resultText: String? = null
    var noResultHintText: String? = null
    var resultTextColor: Int? = null
    private var binding: PanoramaBinding? = null
    var clickable: Boolean? = null
    var editPanoramaEnable: Boolean? = null

    init {
        // Passing this as the parent attaches the inflated children directly to this LinearLayout.
        binding = PanoramaBinding.inflate(LayoutInflater.from(context), this)

        orientation = VERTICAL
        setPadding(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), getPaddingBottom())
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        // Default is clickable with the edit entry hidden, until the caller sets otherwise.
        clickable = true
        editPanoramaEnable = false
    }

    private fun reportResult(resultText: String?) {
        LinkPreviewLoader.getInstance().fetchPreview(resultText, binding?.linkLayout, binding?.linkDescText, binding?.linkTitleText, binding?.previewPanoramaText)
    }

    /**
     * A non-empty resultText hides the input, shows the link area and asks the loader to fill the
     * title, description and preview views; null or "" takes the empty branch.
     */
    fun updateResultState() {
        if (!TextUtils.isEmpty(resultText)) {
            binding?.descInput?.visibility = GONE
            binding?.linkLayout?.visibility = VISIBLE
            reportResult(resultText)
        } else {
            binding?.descInput?.visibility = VISIBLE

            // A custom hint always wins; otherwise clickable true gives please_input, while false
            // or null gives no_select.
            if (noResultHintText != null) {
                binding?.descInput?.hint = noResultHintText
            } else {
                if (clickable == true) {
                    binding?.descInput?.hint = resources.getString(R.string.please_input)
                } else {
                    binding?.descInput?.hint = resources.getString(R.string.no_select)
                }
            }


            // The input text is cleared so that only the hint shows.
            binding?.descInput?.setText("")
            binding?.descInput?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_need_input))

            binding?.linkLayout?.visibility = GONE
        }
        // The edit entry needs both the flag and a non-empty result, so it stays hidden when there
        // is no link to edit.
        if (editPanoramaEnable == true && !TextUtils.isEmpty(resultText)) {
            binding?.editPanoramaText?.visibility = VISIBLE
        } else {
            binding?.editPanoramaText?.visibility = GONE
        }
    }

    fun setIconVisible(visible: Boolean) {
        binding?.starsImage?.setVisibility(if (visible) VISIBLE else GONE)
    }

    fun bindEditUrlClick() {
        binding?.editPanoramaText?.setOnClickListener { view: View? ->
            if (editPanoramaEnable == true) {
                editUrlListener?.onClick(view)
            }
        }
    }

    fun bindClickableClick() {
        binding?.descInput?.setOnClickListener { view: View? ->
            if (clickable == true) {
                listener?.onClick(view)
            }
        }
    }

    fun bindClickUrlClick() {
        binding?.linkLayout?.setOnClickListener { view: View? -> clickUrlListener?.onClick(view) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the shared loader's task once this row leaves the window.
        LinkPreviewLoader.getInstance().cancelTask()
    }

    fun setTitle(title: CharSequence?) {
        binding?.titleText?.text = title
    }
}
