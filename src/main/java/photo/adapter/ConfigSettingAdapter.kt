package photo.adapter

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import cn.nordalix.photo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import entity.ConfigSetting

/**
 * Camera option list (skip DIY, audio to text ...) shown in the config popup. Each row is a
 * switch; a user toggle updates the item and is reported through [ConfigItemListener.onItemChecked].
 * The three bulk callbacks are raised by the popup's photo-size buttons (3:4, 9:16, 1:1).
 */
class ConfigSettingAdapter(configList: List<*>, private val listener: ConfigItemListener?) :
    BaseQuickAdapter<ConfigSetting, BaseViewHolder>(
        R.layout.photo_item_watermark_info,
        configList.filterIsInstance<ConfigSetting>().toMutableList()
    ) {

    override fun convert(holder: BaseViewHolder, item: ConfigSetting) {
        holder.setText(R.id.tv_name, item.name)
        holder.getView<View>(R.id.iv_arrow).visibility = View.GONE
        val switch = holder.getView<SwitchCompat>(R.id.switch_available)
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = item.isSwitch
        switch.setOnCheckedChangeListener { _, isChecked ->
            item.isSwitch = isChecked
            listener?.onItemChecked(item)
        }
    }

    interface ConfigItemListener {
        fun onItemChecked(item: ConfigSetting)

        /** 3:4 photo size picked */
        fun onInvert()

        /** 9:16 photo size picked */
        fun onSelectAll()

        /** 1:1 photo size picked */
        fun onClearAll()
    }
}
