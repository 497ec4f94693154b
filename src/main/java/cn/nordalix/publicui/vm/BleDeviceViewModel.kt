/*
 * Tracks nearby BLE devices during a scan and manages one active connection through BleManager.
 * init must run before startScan so that the no-timeout scan rule is in place. Scan callbacks then
 * sort each device into one of two LiveData lists. connect, disconnect, saveDevice and
 * loadCachedDevice move devices between those lists, and BlePrinterHelper's MAC history decides
 * which list a device belongs to. The lists are changed in place and then reposted, so observers
 * get the same list instance with new contents.
 */
package cn.nordalix.publicui.vm

import android.app.Application
import android.bluetooth.BluetoothGatt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.publicui.util.BlePrinterHelper
import cn.nordalix.publicui.util.addIfAbsent
import cn.nordalix.publicui.util.removeDevice
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.scan.BleScanRuleConfig

/**
 * Splits scanned devices into two lists. Devices whose MAC is in BlePrinterHelper.getMacHistory() go to
 * connectedDevices, and all others go to otherDevices. connectedDevice holds the single device
 * currently in use.
 */
class BleDeviceViewModel : ViewModel() {
    // Each starts with its list, so devices found before a post arrives go into the one list
    val connectedDevices = MutableLiveData<MutableList<BleDevice>>(mutableListOf())
    val otherDevices = MutableLiveData<MutableList<BleDevice>>(mutableListOf())
    /**
     * connecting goes true when a connection starts and false on either outcome; connectResult
     * carries that outcome. Neither is set when Bluetooth is off.
     */
    val connecting = MutableLiveData<Boolean>()
    val connectResult = MutableLiveData<Boolean>()
    val scanning = MutableLiveData<Boolean>()
    val bluetoothDisabled = MutableLiveData<Boolean>()
    /**
     * 已连接设备
     */
    var connectedDevice: BleDevice? = null

    fun init(application: Application) {
        BlePrinterHelper.initBle(application)
        val scanRule = BleScanRuleConfig.Builder()
                .setScanTimeOut(0)  // 不自动停止
                .build()
        BleManager.getInstance().initScanRule(scanRule)
    }

    /**
     * Does nothing when Bluetooth is off or a scan is already running, so a second call never
     * starts a second scan.
     */
    fun startScan() {
        if (!BleManager.getInstance().isBlueEnable) {
            // 当蓝牙未开启时不进行扫描
            return
        }
        if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
            return
        }
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                scanning.postValue(success)
            }

            override fun onScanning(bleDevice: BleDevice) {
                // A MAC found in history is added through addIfAbsent to the list connectedDevices
                // currently holds, and that same list is then reposted.
                if (BlePrinterHelper.getMacHistory().contains(bleDevice.mac)) {
                    val connectedList = getConnectedListOrEmpty()
                    bleDevice.addIfAbsent(connectedList)
                    connectedDevices.postValue(connectedList)
                } else {
                    val otherList = getOtherListOrEmpty()
                    bleDevice.addIfAbsent(otherList)
                    otherDevices.postValue(otherList)
                }
            }

            // Left empty: with no scan timeout, devices reach the lists only through onScanning.
            override fun onScanFinished(scanResultList: MutableList<BleDevice>) {

            }
        })
    }

    fun stopScan() {
        if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan()
        }
    }

    /**
     * postValue takes effect later on the main thread, so a read of value before then still sees
     * the old list. A scan hit that arrives right after this call is one such read.
     */
    fun clearLists() {
        connectedDevices.postValue(mutableListOf())
        otherDevices.postValue(mutableListOf())
    }

    fun connect(waitConnectDevice: BleDevice) {
        if (!BleManager.getInstance().isBlueEnable) {
            // 当蓝牙未开启时不进行连接
            bluetoothDisabled.postValue(true)
            return
        }
        BleManager.getInstance().connect(waitConnectDevice, object : BleGattCallback() {
            override fun onStartConnect() {
                connecting.postValue(true)
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException?) {
                connecting.postValue(false)
                connectResult.postValue(false)
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                // The previous device is disconnected first so only one connection is kept. That
                // disconnect is active, so its onDisConnected callback does not reach disconnect
                // below.
                connectedDevice?.let { BleManager.getInstance().disconnect(it) }
                connectedDevice = bleDevice
                val connectedList: MutableList<BleDevice>
                // A known MAC leaves the lists as they are. A new MAC is recorded in history and
                // moved from otherDevices to connectedDevices, the same split used while scanning.
                if (BlePrinterHelper.getMacHistory().contains(bleDevice.mac)) {
                    connectedList = getConnectedListOrEmpty()
                } else {
                    BlePrinterHelper.addMacToHistory(bleDevice.mac)
                    val otherList = getOtherListOrEmpty()
                    otherList.remove(bleDevice)
                    connectedList = getConnectedListOrEmpty()
                    bleDevice.addIfAbsent(connectedList)
                    otherDevices.postValue(otherList)
                }
                connectedDevices.postValue(connectedList)
                connecting.postValue(false)
                connectResult.postValue(true)
            }

            override fun onDisConnected(isActiveDisconnected: Boolean, device: BleDevice, gatt: BluetoothGatt, status: Int) {
                // Only drops that the library reports as not started by the app are handled here;
                // they clear connectedDevice when its MAC matches.
                if (!isActiveDisconnected) {
                    disconnect(device)
                }
            }
        })
    }

    /**
     * The device stays in connectedDevices. The list is reposted unchanged so observers refresh.
     */
    fun disconnect(bleDevice: BleDevice) {
        BleManager.getInstance().disconnect(bleDevice)
        if (connectedDevice?.mac == bleDevice.mac) {
            connectedDevice = null
        }
        val connectedList = getConnectedListOrEmpty()
        connectedDevices.postValue(connectedList)
    }

    /**
     * When nothing is cached, connectedDevice becomes null and no list is posted.
     */
    fun loadCachedDevice() {
        connectedDevice = BlePrinterHelper.getConnectedDevice()
        connectedDevice?.let {
            val connectedList = getConnectedListOrEmpty()
            it.addIfAbsent(connectedList)
            connectedDevices.postValue(connectedList)
        }
    }

    /**
     * Returns the live list, so callers change what observers hold. The fallback list is kept only
     * once it has been posted.
     */
    private fun getConnectedListOrEmpty(): MutableList<BleDevice> {
        return connectedDevices.value ?: mutableListOf()
    }

    private fun getOtherListOrEmpty(): MutableList<BleDevice> {
        return otherDevices.value ?: mutableListOf()
    }

    // 从历史记录中移除设备, 并将其移到其他设备列表
    fun saveDevice(bleDevice: BleDevice) {
        // Neither disconnects the device nor clears connectedDevice; only the history and the two
        // lists change.
        BlePrinterHelper.removeMacFromHistory(bleDevice.mac)
        val connectedList = getConnectedListOrEmpty()
        bleDevice.removeDevice(connectedList)
        connectedDevices.postValue(connectedList)
        val otherList = getOtherListOrEmpty()
        bleDevice.addIfAbsent(otherList)
        otherDevices.postValue(otherList)
    }
}
