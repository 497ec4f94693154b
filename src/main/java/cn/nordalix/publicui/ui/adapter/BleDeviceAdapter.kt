/*
 * Lists scanned Bluetooth devices in the item_search_bluetooth_device_list layout, copying the
 * given list into a mutable one and showing each device under the name given by getDisplayName.
 */
package cn.nordalix.publicui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import cn.nordalix.publicui.R
import cn.nordalix.publicui.util.getDisplayName
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.clj.fastble.data.BleDevice

class BleDeviceAdapter(data: List<BleDevice>) : BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.item_search_bluetooth_device_list, data.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: BleDevice) {
        bindDeviceItem(holder, item)
    }

    protected fun bindDeviceItem(helper: BaseViewHolder, item: BleDevice) {
        helper.setText(R.id.tv_name, item.getDisplayName())
    }
}
