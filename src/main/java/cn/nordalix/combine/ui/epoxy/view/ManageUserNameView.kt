/*
 * A padded row that shows a name title and can be made clickable, with an edit label and an arrow.
 * Setting listener or clickable changes nothing on screen by itself; callers must call
 * refreshClickState afterwards to apply them.
 */
package cn.nordalix.combine.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.combine.R
import combine.binding.ManageUserNameBinding

/**
 * 个人设置主页面，用户名字
 */
class ManageUserNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ManageUserNameBinding = ManageUserNameBinding.inflate(LayoutInflater.from(context), this)

    var listener: View.OnClickListener? = null
    /**
     * Nullable; refreshClickState treats null the same as false.
     */
    var clickable: Boolean? = true

    init {
        orientation = LinearLayout.VERTICAL

        setPadding(
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop,
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingBottom
        )

        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        initViews()
    }

    private fun initViews() {
    }

    /**
     * Turns clicking on only when clickable is exactly true and a listener is set. For example,
     * clickable true with a null listener clears the click handler and hides the edit label and
     * the arrow.
     */
    fun refreshClickState() {
        if (clickable == true && listener != null) {
            setOnClickListener(listener)
            binding.editTextView.visibility = VISIBLE
            binding.arrowImage.visibility = VISIBLE
        } else {
            setOnClickListener(null)
            binding.editTextView.visibility = GONE
            binding.arrowImage.visibility = GONE
        }
    }

    /**
     * Passing null leaves the title text empty.
     */
    fun setNameTitle(nameTitle: CharSequence?) {
        binding.nameTitleText.text = nameTitle
    }
}
