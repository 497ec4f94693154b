/*
 * Turns BLE notifications from the connected device into numeric input, published on
 * inputLiveData. beginAcceptDeviceNotify matches the GATT services against the service UUIDs in
 * the device's scan record. It then subscribes to notifications on each characteristic of the
 * matched services, spaced 200 ms apart. Each payload is decoded, repeats within one second are
 * dropped, and the number extracted from it is posted. stopDeviceNotify repeats the same matching
 * to stop notifications on each characteristic. lastNotifyTime and lastData are shared by all
 * characteristic callbacks.
 */
package cn.nordalix.measure.biz.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.publicui.util.ScanRecordUtil
import cn.nordalix.publicui.util.BlePrinterHelper
import cn.nordalix.util.common.ListUtil
import com.clj.fastble.exception.BleException
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import logging.Logger
import app.measure2.NumberExtractor

class BluetoothInputViewModel : ViewModel() {
    /**
     * Filled with postValue, so BLE callbacks on any thread can update it; only non-empty
     * extracted numbers are posted.
     */
    val inputLiveData = MutableLiveData<String>()
    /**
     * Shared across characteristics, so an identical payload that arrives from another
     * characteristic within one second is also dropped.
     */
    private var lastNotifyTime: Long = 0
    private var lastData: String = ""

    fun beginAcceptDeviceNotify() {
        // 开启设备各特征值的通知监听
        val deviceSnapshot = BlePrinterHelper.getConnectedDevice()
        if (null != deviceSnapshot) {
            // A null or empty UUID list from the scan record skips everything; only GATT services
            // whose UUID string appears in the list are used.
            val serviceList =
                ScanRecordUtil.parse(deviceSnapshot.scanRecord).serviceUuids?.map { it.toString() }
            if (!ListUtil.isEmpty(serviceList)) {
                val gatt = BleManager.getInstance().getBluetoothGatt(deviceSnapshot)
                val uuidCharacteristicList = arrayListOf<Pair<String, String>>()
                gatt?.services?.forEach { service ->
                    if (serviceList!!.contains(service.uuid.toString())) {
                        service.characteristics.forEach { characteristic ->
                            uuidCharacteristicList.add(Pair(service.uuid.toString(),
                                characteristic.uuid.toString()))
                        }
                    }
                }
                // Also reached when the GATT is null or has no matching services.
                if (uuidCharacteristicList.isEmpty()) {
                    return
                }
                // withIndex lets the first pair pass at once and delays each later one by 200 ms.
                // Because concatMap runs them in order, three characteristics register at about 0,
                // 200 and 400 ms.
                Observable.fromIterable(uuidCharacteristicList.withIndex())
                        .subscribeOn(Schedulers.io())
                        .concatMap {
                            if (it.index == 0) {
                                Observable.just(it.value)
                            } else {
                                Observable.just(it.value).delay(200, TimeUnit.MILLISECONDS)
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            val serviceUuid = it.first
                            val characteristicUuid = it.second
                            BleManager.getInstance().notify(deviceSnapshot, serviceUuid,
                                    characteristicUuid, object : BleNotifyCallback() {
                                override fun onCharacteristicChanged(data: ByteArray) {
                                    // Decoded with the platform default charset, which is UTF-8 on
                                    // Android.
                                    val temp = String(data)
                                    val notifyTime = System.currentTimeMillis()
                                    Logger.debug("onCharacteristicChanged = $temp")

                                    // Example: "12.5" at t=1000 is accepted, and "12.5" again at
                                    // t=1500 is dropped without updating lastNotifyTime. "12.5" at
                                    // t=2100 is accepted, because 2100-1000 is at least 1000. A
                                    // different value at t=1500 would be accepted.
                                    if (notifyTime - lastNotifyTime < 1000) {
                                        if (temp == lastData) {
                                            return
                                        }
                                    }
                                    lastNotifyTime = notifyTime
                                    lastData = temp

                                    //解析数据
                                    val realInputData = NumberExtractor.extractNumber(lastData)
                                    if (!TextUtils.isEmpty(realInputData)) {
                                        inputLiveData.postValue(realInputData)
                                        Logger.debug("realInputData = $realInputData")
                                    }
                                }

                                override fun onNotifyFailure(exception: BleException) {
                                    Logger.error("$characteristicUuid onNotifyFailure = $exception")
                                }

                                override fun onNotifySuccess() {
                                    Logger.debug("$characteristicUuid onNotifySuccess")
                                }
                            }
                            )
                        }
                        .subscribe({
                        }, {
                            it.printStackTrace()
                        })
            }
        }
    }

    fun stopDeviceNotify() {
        // Rebuilds the service and characteristic set from the current device, so it stops the
        // same characteristics as beginAcceptDeviceNotify only if the device and its services have
        // not changed.
        val deviceSnapshot = BlePrinterHelper.getConnectedDevice()
        if (null != deviceSnapshot) {
            val serviceList =
                ScanRecordUtil.parse(deviceSnapshot.scanRecord).serviceUuids?.map { it.toString() }
            if (!ListUtil.isEmpty(serviceList)) {
                val gatt = BleManager.getInstance().getBluetoothGatt(deviceSnapshot)
                gatt?.services?.forEach { service ->
                    if (serviceList!!.contains(service.uuid.toString())) {
                        service.characteristics.forEach { characteristic ->
                            BleManager.getInstance().stopNotify(deviceSnapshot, service.uuid.toString(), characteristic.uuid.toString())
                        }
                    }
                }
            }
        }
    }

    companion object
}
