/*
 * Lists previously seen Bluetooth devices by display name and marks one selected device. That
 * device gets the theme colour and a "connected" label, and every other row shows a connect label
 * instead.
 */
package cn.nordalix.publicui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import cn.nordalix.publicui.R
import cn.nordalix.publicui.util.getDisplayName
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.clj.fastble.data.BleDevice

class BleDeviceHistoryAdapter(data: MutableList<BleDevice>)
    : BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.item_history_bluetooth_device_list, data) {

    /**
     * Compared with each row's device using ==, so the match goes by the BleDevice's equality, not
     * by position.
     */
    private var selectedDevice: BleDevice? = null

    override fun convert(helper: BaseViewHolder, item: BleDevice) {
        helper.setText(R.id.tv_name, item.getDisplayName())
        // Exactly one of the two labels is visible in each row: the connected label on a match,
        // the connect label otherwise.
        if (item == selectedDevice) {
            helper.setTextColor(R.id.tv_name, context.resources.getColor(R.color.theme_v3_primary))
            helper.setGone(R.id.tv_ble_device_connected, false)
            helper.setGone(R.id.tv_connect_ble_device, true)
        } else {
            helper.setTextColor(R.id.tv_name, context.resources.getColor(R.color.primary_text_color))
            helper.setGone(R.id.tv_ble_device_connected, true)
            helper.setGone(R.id.tv_connect_ble_device, false)
        }

    }

    /**
     * Does not notify the adapter, so the caller must refresh the list before the new selection
     * shows.
     */
    fun setSelectedDevice(selectedDevice: BleDevice?) {
        this.selectedDevice = selectedDevice
    }

}
