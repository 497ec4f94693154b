/*
 * Shows a permission-config row whose trailing arrow points up when showPermissionConfig is true
 * and down otherwise. The view never flips that flag itself. A tap only reports the opposite value
 * to onSwitchChangeListener, so the owner must store the new value and call updateArrowIcon again.
 * Both the arrow and the tap handler are attached only inside updateArrowIcon, so before its first
 * call the row has no icon and ignores taps.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.nordalix.collaboration.R
import cn.nordalix.util.common.DrawableTintUtil
import collaboration.binding.AddGroupPermissionSwitchBinding

/**
 * 生成圈子开关部件
 */

class AddGroupPermissionSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: AddGroupPermissionSwitchBinding?

    var showPermissionConfig = false

    var onSwitchChangeListener: OnSwitchChangeListener? = null

    init {
        binding = AddGroupPermissionSwitchBinding.inflate(LayoutInflater.from(context), this)
    }

    fun updateArrowIcon() {
        var drawable: Drawable? = null
        if (showPermissionConfig) {
            val resPic = R.drawable.ic_black_expand_up
            drawable = DrawableTintUtil.tintByColorRes(context, resPic, R.color.collaboration_clickable_text_color) // 上箭头图标
        } else {
            val resPic = R.drawable.ic_black_expand_down
            drawable = DrawableTintUtil.tintByColorRes(context, resPic, R.color.collaboration_clickable_text_color) // 下箭头图标
        }
        binding?.tvPermissionConfig?.setCompoundDrawablesWithIntrinsicBounds(null, null,
                drawable, null)

        binding?.tvPermissionConfig?.setOnClickListener {
            // The flag is read when the tap happens, not when the listener is attached, so the
            // reported value always reflects the current showPermissionConfig.
            onSwitchChangeListener?.onSwitchChanged(!showPermissionConfig)
        }
    }

    interface OnSwitchChangeListener {
        fun onSwitchChanged(showConfig: Boolean)
    }
}
