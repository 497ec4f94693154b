/*
 * Extension helpers give a BLE device a display label and keep device lists unique by MAC address;
 * addIfAbsent also skips devices whose name is empty.
 */
package cn.nordalix.publicui.util

import android.text.TextUtils
import com.clj.fastble.data.BleDevice

fun BleDevice.getDisplayName(): String {
    when {
        !TextUtils.isEmpty(this.name) -> return this.name

        !TextUtils.isEmpty(this.mac) -> return this.mac

        else -> {
        }
    }
    // Reached only when both name and mac are empty.
    return ""
}

fun BleDevice.removeDevice(list: MutableList<BleDevice>) {
    val bleDevice = list.find { it.mac == this.mac }
    bleDevice?.let { list.remove(it) }
}

fun BleDevice.addIfAbsent(list: MutableList<BleDevice>) {
    if (TextUtils.isEmpty(this.name)) {
        return
    }
    val deviceExists = list.find { it.mac == this.mac }
    if (deviceExists == null) {
        list.add(this)
    }
}
