/*
 * A form row that shows a location result, with an optional required-field star, a divider, a
 * tap-to-edit arrow and a locate button. Callers set the public properties first, and nothing
 * changes on screen until they call updateResultView, updateClickListeners or updateLocateText.
 * Each of those methods reads the current property values and rewrites the inflated binding's
 * views. The binding is created once in init and is shared by all of them.
 */
package cn.nordalix.prirerio.ui.epoxy.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.BasicLocationItemBinding
import cn.nordalix.prirerio.R
import cn.nordalix.publicui.R.dimen

class BasicLocationItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: BasicLocationItemBinding? = null

    var resultText: String? = null
    var noResultHintText: String? = null
    var resultTextColor: Int? = null

    var clickable: Boolean? = true
    var listener: OnClickListener? = null
    var locateListener: OnClickListener? = null
    var locate: Boolean? = false
    var lastItem = false

    init {
        binding = BasicLocationItemBinding.inflate(LayoutInflater.from(context), this)

        orientation = VERTICAL
        // Only the left padding is replaced with the horizontal margin; the top, right and bottom
        // keep the values the view already had.
        setPadding(resources.getDimensionPixelSize(dimen.activity_horizontal_margin)
                , paddingTop, paddingRight, paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    fun setIconVisible(visible: Boolean) {
        binding?.starsImage?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateResultView() {
        // The last item in a list hides its dotted divider line; every other item shows it.
        binding?.dottedLine?.root?.visibility = when (lastItem) {
            true -> View.GONE
            else -> View.VISIBLE
        }
        // TextUtils.isEmpty treats both null and "" as having no result, so either one falls
        // through to the hint branch.
        if (!TextUtils.isEmpty(resultText)) {
            binding?.resultText?.text = resultText
            binding?.resultText?.setTextColor(ContextCompat.getColor(context,
                    R.color.issue_field_result_input_done))

            // resultTextColor holds a color resource id, not a color value, because it is resolved
            // through ContextCompat.getColor. When it is null, the default "done" color is used.
            resultTextColor?.let {
                binding?.resultText?.setTextColor(ContextCompat.getColor(context, it))
            } ?: kotlin.run {
                binding?.resultText?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_input_done))
            }
        } else {
            //没有结果，有需要显示的Hint
            noResultHintText?.let {
                binding?.resultText?.text = noResultHintText
            } ?: kotlin.run {
                // A null clickable is treated like false here, so it shows the no_select text
                // rather than the please_input prompt.
                if (clickable == true) {
                    binding?.resultText?.text = resources.getString(R.string.please_input)
                } else {
                    binding?.resultText?.text = resources.getString(R.string.no_select)
                }
            }
            // Every empty-result case uses the "need input" color, whether the text is a custom
            // hint or a default prompt.
            binding?.resultText?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_need_input))
        }
    }

    fun updateClickListeners() {
        // When clickable is false or null, listeners are removed and the arrow is hidden.
        if (clickable == true) {
            //可以编辑项的时候，处理监听
            listener?.let {
                binding?.resultText?.setOnClickListener(listener)
                //增加编辑时的箭头
                binding?.arrowImage?.visibility = View.VISIBLE
            } ?: kotlin.run {
                //取消点击事件
                binding?.resultText?.setOnClickListener(null)
                //隐藏箭头
                binding?.arrowImage?.visibility = View.GONE
            }

            // The locate button is wired only while the row is clickable; otherwise it gets no
            // handler from the else branch below.
            locateListener?.let {
                binding?.locateLayout?.setOnClickListener(locateListener)
            } ?: kotlin.run {
                //取消点击事件
                binding?.locateLayout?.setOnClickListener(null)
            }
        } else {
            binding?.resultText?.setOnClickListener(null)
            binding?.arrowImage?.visibility = View.GONE
            binding?.locateLayout?.setOnClickListener(null)
        }
    }

    fun updateLocateText() {
        // A null locate counts as not locating, so it shows the blue locate label.
        if (locate == true) {
            binding?.locateText?.text = resources.getString(R.string.locating)
            binding?.locateText?.setTextColor(resources.getColor(R.color.base_text_grey_2))
        } else {
            binding?.locateText?.text = resources.getString(R.string.locate)
            binding?.locateText?.setTextColor(resources.getColor(R.color.base_blue_1))
        }
    }

    fun setNameTitle(strTxt: CharSequence?) {
        binding?.nameTitleText?.text = strTxt
    }
}
