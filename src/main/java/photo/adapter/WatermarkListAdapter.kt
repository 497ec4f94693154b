/*
 * Binds watermark entries to rows that show a formatted name, an edit arrow and an availability
 * switch. When the user toggles a switch, the new flag is written into the shared item and saved
 * through PhotoWatermarkHelper, and the full list is passed to the optional listener. A guard
 * stops the last available entry from being turned off: it shows a toast and flips the switch
 * back. Only touch-driven changes are acted on, so setting the checked state in code during
 * binding is ignored.
 */
package photo.adapter

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo
import cn.nordalix.photo.R
import cn.nordalix.photo.helper.PhotoWatermarkHelper
import cn.nordalix.util.common.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import com.chad.library.adapter.base.BaseQuickAdapter

class WatermarkListAdapter(data: MutableList<WatermarkInfo>,
                           private val listener: WatermarkListAdapter.OnSelectionChangedListener? = null)
    : BaseQuickAdapter<WatermarkInfo, BaseViewHolder>(R.layout.photo_item_watermark_info, data) {


    /**
     * Returns false only when exactly one item is available and the switch is being turned off.
     * For example, with one available item and useSwitch false, it shows a toast and returns
     * false. With two available items, or when turning a switch on, it returns true.
     */
    private fun canDeselect(useSwitch: Boolean): Boolean {
        // 检查能否取消: 至少要保留一个可用的水印
        val availableCount = data.filter { it.isAvailable }.size
        var result = true
        if (availableCount == 1 && !useSwitch) {
            result = false
            ToastUtils.showToast(context, context.resources.getString(R.string.photo_at_least_select_one_item))
        }
        return result
    }

    private fun saveWatermarkInfo(watermarkInfo: WatermarkInfo) {
        PhotoWatermarkHelper.addWatermark(watermarkInfo)
    }

    override fun convert(helper: BaseViewHolder, item: WatermarkInfo) {
        convertItem(helper,item)
    }

    protected fun convertItem(helper: BaseViewHolder, watermarkInfo: WatermarkInfo) {
        val tv_name = helper.getView<TextView>(R.id.tv_name)
        tv_name.text = tv_name.context.getString(R.string.photo_watermark_format, watermarkInfo.name, watermarkInfo.content)
        // The arrow is hidden for entries that cannot be edited.
        helper.setGone(R.id.iv_arrow, !watermarkInfo.canEdit)

        val switch_available = helper.getView<SwitchCompat>(R.id.switch_available)
        // A recycled holder may still carry the previous item's listener at this point, and the
        // isPressed check below keeps it from writing to that item.
        switch_available.isChecked = watermarkInfo.isAvailable
        switch_available.setOnCheckedChangeListener { button, isChecked ->
            ViewClickInjector.compoundButtonOnChecked(null, button, isChecked)

            if (!switch_available.isPressed) {
                // 如果是 setChecked 造成的 OnCheckedChanged 回调，直接返回
                return@setOnCheckedChangeListener
            }

            if (canDeselect(isChecked)) {
                watermarkInfo.isAvailable = isChecked
                saveWatermarkInfo(watermarkInfo)
                // The listener receives the adapter's whole list, not just the changed item.
                listener?.onSelectionChanged(data)
            } else {
                // Puts the switch back to its previous state so it still matches the unchanged
                // item.
                switch_available.isChecked = !isChecked
            }
        }
    }

    interface OnSelectionChangedListener {
        fun onSelectionChanged(watermarkInfoList: List<WatermarkInfo>)
    }
}
