/*
 * A centered vertical block that shows the launcher icon with rounded corners and a version label.
 * Both are filled once, in init.
 */
package cn.nordalix.combine.ui.epoxy.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import cn.nordalix.combine.R
import cn.nordalix.util.common.AppInfo
import combine.binding.AppInfoBinding
import util.DensityUtils

/**
 * 应用基本信息
 */
class AppInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: AppInfoBinding = AppInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        updateVersionInfo()
    }

    private fun updateVersionInfo() {
        val icon = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
        val drawable = RoundedBitmapDrawableFactory.create(resources, icon)
        // Corner radius is 15 dp, which DensityUtils.dp2px converts to pixels for the current
        // screen.
        drawable.setCornerRadius(DensityUtils.dp2px(context, 15f).toFloat())
        binding.ivAppIcon.setImageDrawable(drawable)
        val version = AppInfo.getVersionName(context)
        // The label is the version_code string, one space, then the name that
        // AppInfo.getVersionName returns for this context.
        binding.tvAppVersion.text = context.getString(R.string.version_code) + " " + version
    }
}
