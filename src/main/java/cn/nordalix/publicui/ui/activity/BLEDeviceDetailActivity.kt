/*
 * Shows actions for one Bluetooth device passed in as a parcelable extra and returns the user's
 * choice to the caller. start launches it for a result with request code 121. The disconnect and
 * remove actions both finish with the same device plus a flag naming the choice. Test printing
 * sends a CPCL test page through BlePrinterHelper and leaves the screen open.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.base3.TitleActivity
import app.binding2.BleDeviceDetailBinding
import com.clj.fastble.BleManager
import cn.nordalix.publicui.R
import cn.nordalix.publicui.util.BlePrinterHelper
import cn.nordalix.publicui.util.getDisplayName
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import com.clj.fastble.data.BleDevice
import app.print.PrintTemplateBuilder

class BLEDeviceDetailActivity : TitleActivity() {

    companion object {
        fun start(activity: Activity, bleDevice: BleDevice) {
            val intent = Intent(activity, BLEDeviceDetailActivity::class.java)
            intent.putExtra("ble_device", bleDevice)
            activity.startActivityForResult(intent, 121)
        }
    }

    private var binding: BleDeviceDetailBinding? = null

    /**
     * Null when the extra is missing or is not a BleDevice; the title and the returned extra then
     * carry null.
     */
    private val bleDevice by lazy {
        intent.getParcelableExtra<Parcelable>("ble_device") as? BleDevice
    }

    override fun isPageStatsDisabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BleDeviceDetailBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        setTitleText(bleDevice?.getDisplayName())

        setupViews()
    }

    private fun setupViews() {
        // When BleManager holds no GATT for this device, the device is not connected, so the
        // disconnect row is hidden.
        val gatt = BleManager.getInstance().getBluetoothGatt(bleDevice)
        if (gatt == null) {
            binding?.llDisconnectBleDevice?.visibility = View.GONE
        }
        binding?.tvDisconnectBleDevice?.setOnClickListener {
            finishWithResult(isDisconnect = true)
        }
        binding?.tvRemoveBleDeviceFromHistory?.setOnClickListener {
            finishWithResult(isRemove = true)
        }

        // Test printing is only offered for devices whose name starts with "PDD-"
        val isPddDevice = bleDevice?.name?.startsWith("PDD-") == true
        binding?.tvPrintTestLabel?.visibility = if (isPddDevice) View.VISIBLE else View.GONE
        binding?.tvPrintTestLabel?.setOnClickListener {
            // Taps that ClickFilter reports as too fast are ignored, so rapid repeats do not send
            // the test print again.
            if (!ClickFilter.isFastClick()) {
                val data = PrintTemplateBuilder.CpclPrintTest()
                BlePrinterHelper.printData(data)
                ToastUtils.showToast(this, resources.getString(R.string.print_prepare))
            }
        }
    }

    /**
     * Both flags default to false, and each call site sets exactly one. The device extra is always
     * included so the caller knows which device the action applies to.
     */
    private fun finishWithResult(isDisconnect: Boolean = false, isRemove: Boolean = false) {
        val intent = Intent().apply {
            putExtra("ble_device", bleDevice)
            if (isDisconnect) {
                putExtra("is_disconnect_ble_device", true)
            }
            if (isRemove) {
                putExtra("is_remove_ble_device", true)
            }
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
