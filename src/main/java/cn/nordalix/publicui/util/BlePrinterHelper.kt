/*
 * Sets up the shared FastBle manager, sends raw print bytes to the first connected BLE device, and
 * keeps a comma-separated MAC history in per-user preferences. printData finds its write target
 * through a chain of lookups: the first connected device, then the service UUIDs parsed from its
 * scan record, then the GATT services on its connection, keeping only writable characteristics of
 * advertised services. initBle configures the BleManager.getInstance() singleton that the BLE
 * methods here share. The history methods only read and rewrite one preference string and do not
 * touch BLE.
 */
package cn.nordalix.publicui.util

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import android.text.TextUtils
import app.base2.BaseApplication
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.util.common.ListUtil
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException

object BlePrinterHelper {

    /**
     * Configures the shared BleManager instance. The argument to e is true only for debuggable
     * builds.
     */
    fun initBle(application: Application) {
        val fastBleInstance = BleManager.getInstance()
        fastBleInstance.init(application)
        // Each write is split into 20-byte packets, and connecting and other operations time out
        // after 5000 ms.
        fastBleInstance
                .enableLog(BaseApplication.isDebuggable(application.applicationContext))
                .setSplitWriteNum(20)
                .setConnectOverTime(5000L)
                .setOperateTimeout(5000)
    }

    /**
     * Returns the first entry of getAllConnectedDevice() when it is non-empty, otherwise null. Any other connected
     * devices are ignored.
     */
    fun getConnectedDevice(): BleDevice? {
        return if (BleManager.getInstance().allConnectedDevice?.isNotEmpty() == true) {
            BleManager.getInstance().allConnectedDevice[0]
        } else {
            null
        }
    }

    /**
     * True only when a device is connected and its Bluetooth name starts with PDD-; a null name
     * counts as false.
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

    fun printData(printData: ByteArray) {
        val connectedDevice = this.getConnectedDevice() ?: return
        // Only services that the device listed in its advertisement scan record are searched for a
        // write target.
        val uuids = ScanRecordUtil
                .parse(connectedDevice.scanRecord)
                .serviceUuids
                ?.map { it.toString() }
        if (!ListUtil.isEmpty(uuids)) {
            val gatt = BleManager.getInstance().getBluetoothGatt(connectedDevice)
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
                // The last pair found wins: if services S1 and S2 each offer one writable
                // characteristic, the one in S2 is used.
                val selectElement = writeElements.getOrNull(writeElements.size - 1) ?: return
                // The true argument asks FastBle to split printData into packets of the size set
                // in initBle.
                BleManager.getInstance().write(
                        connectedDevice,
                        selectElement.first,
                        selectElement.second,
                        printData,
                        true,
                        object : BleWriteCallback() {
                            // Write results are not handled.
                            override fun onWriteFailure(exception: BleException?) {
                            }

                            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                            }
                        }
                )
            }
        }
    }

    private fun supportsWrite(characteristic: BluetoothGattCharacteristic): Boolean {
        // Checks only the PROPERTY_WRITE bit, so characteristics that allow just
        // write-without-response are not chosen.
        return characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE !=
                0
    }

    fun getMacHistory(): List<String> {
        // An empty stored string yields an empty list, and entries keep the order they were added
        // in.
        val macHistory = TextUtils.split(
                PreferenceStore.getInstance().getUserString("ble_device_macs_history", ""), ","
        )
        return macHistory.asList()
    }

    fun addMacToHistory(mac: String) {
        val macList = getMacHistory().toMutableList()

        // Appends only unseen MACs and writes back only on change; for example, history A,B plus C
        // stores A,B,C, while adding B again stores nothing.
        if (!macList.contains(mac)) {
            macList.add(mac)
            PreferenceStore.getInstance()
                    .putUserString(
                            "ble_device_macs_history",
                            TextUtils.join(",", macList)
                    )
        }
    }

    fun removeMacFromHistory(mac: String) {
        val macList = getMacHistory().toMutableList()

        // Removes the first match, which is the only one when entries came through
        // addMacToHistory.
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
