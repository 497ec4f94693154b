package cn.nordalix.publicui.util

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import android.text.TextUtils
import app.base2.BaseApplication
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.util.common.CollectionUtils
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException

object BlePrinterHelper {

    /**
     * Configures the shared fd.a_2.m() instance. The argument to e is true only for debuggable
     * builds.
     */
    fun initBle(application: Application) {
        val fastBleInstance = fd.a_2.m()
        fastBleInstance.u(application)
        fastBleInstance
                .e(BaseApplication.isDebuggable(application.applicationContext))
                .E(20)
                .C(5000L)
                .D(5000)
    }

    /**
     * Returns the first entry of f() when it is non-empty, otherwise null. Any other connected
     * devices are ignored.
     */
    fun getConnectedDevice(): BleDevice? {
        return if (fd.a_2.m().f()?.isNotEmpty() == true) {
            fd.a_2.m().f()[0]
        } else {
            null
        }
    }

    /**
     * Matches the "PDD-" prefix case-sensitively. A connected device with no name counts as false.
     */
    fun isPddPrinterConnected(): Boolean {
        val connectedDevice = getConnectedDevice()
        return if (connectedDevice != null) {
            val name = connectedDevice.device?.name
            name?.startsWith("PDD-") ?: false
        } else {
            false
        }
    }

    /**
     * Returns silently when no device is connected, no UUIDs were parsed, the gatt is null or has
     * no services, or no writable characteristic is found. Write results are not reported to the
     * caller.
     */
    fun printData(printData: ByteArray) {
        val connectedDevice = this.getConnectedDevice() ?: return
        // Only services whose UUID string also appears in the parsed service UUIDs are searched.
        // UUIDs are compared as toString text.
        val uuids = ScanRecordUtil
                .parse(connectedDevice.h())
                .serviceUuids
                ?.map { it.toString() }
        if (!CollectionUtils.isEmpty(uuids)) {
            val gatt = fd.a_2.m().i(connectedDevice)
            if (gatt != null && gatt.services?.isNotEmpty() == true) {
                val writeElements = mutableListOf<Pair<String, String>>()
                for (service in gatt.services) {
                    if (uuids!!.contains(service.uuid.toString())) {
                        service.characteristics.forEach { characteristic ->
                            if (supportsWrite(characteristic)) {
                                writeElements.add(
                                        Pair(
                                                service.uuid.toString(),
                                                characteristic.uuid.toString()
                                        )
                                )
                            }
                        }
                    }
                }
                if (writeElements.isEmpty()) {
                    return
                }
                // The last writable characteristic found wins, in service then characteristic
                // order. getOrNull cannot return null after the isEmpty check.
                val selectElement = writeElements.getOrNull(writeElements.size - 1) ?: return
                fd.a_2.m().H(
                        connectedDevice,
                        selectElement.first,
                        selectElement.second,
                        printData,
                        true,
                        object : hd.k_2() {
                            // Write results are not handled.
                            override fun e(exception: BleException?) {
                            }

                            override fun f(current: Int, total: Int, justWrite: ByteArray?) {
                            }
                        }
                )
            }
        }
    }

    /**
     * Only PROPERTY_WRITE counts, so a characteristic offering only write-without-response is
     * skipped.
     */
    private fun supportsWrite(characteristic: BluetoothGattCharacteristic): Boolean {
        return characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE !=
                0
    }

    /**
     * Stored as one comma-joined user preference. An unset value gives "", which TextUtils.split
     * turns into an empty list.
     */
    fun getMacHistory(): List<String> {
        val macHistory = TextUtils.split(
                PreferenceStore.getInstance().getUserString("ble_device_macs_history", ""), ","
        )
        return macHistory.asList()
    }

    /**
     * Appends only when absent, so the history keeps no duplicates and keeps insertion order.
     */
    fun addMacToHistory(mac: String) {
        val macList = getMacHistory().toMutableList()

        if (!macList.contains(mac)) {
            macList.add(mac)
            PreferenceStore.getInstance()
                    .putUserString(
                            "ble_device_macs_history",
                            TextUtils.join(",", macList)
                    )
        }
    }

    /**
     * Writes back only when mac was present. remove drops the first occurrence.
     */
    fun removeMacFromHistory(mac: String) {
        val macList = getMacHistory().toMutableList()

        if (macList.contains(mac)) {
            macList.remove(mac)
            PreferenceStore.getInstance()
                    .putUserString(
                            "ble_device_macs_history",
                            TextUtils.join(",", macList)
                    )
        }
    }

}
