/*
 * Shows the system Bluetooth state, known devices and scan results, and forwards taps to
 * BleDeviceViewModel. onCreate initialises the view model, sets up both lists and the LiveData
 * observers, and registers a receiver for Bluetooth state changes. It then loads cached devices
 * and starts a scan once permissions are granted. The view model publishes lists, connection
 * progress and results, which the observers feed into the adapters, loading dialog and toasts. The
 * detail screen answers with flags that become disconnect or save calls, and onDestroy stops the
 * scan and unregisters the receiver.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import app.binding2.BleDeviceListBinding
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.BleDeviceAdapter
import cn.nordalix.publicui.ui.adapter.BleDeviceHistoryAdapter
import cn.nordalix.publicui.vm.BleDeviceViewModel
import cn.nordalix.util.common.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import widget.dialog.LoadingDialogManager

/**
 * Bluetooth devices: the system Bluetooth state, the devices connected before (history, with the one
 * in use marked) and the other devices a scan finds. A history row opens BLEDeviceDetailActivity.
 */
@Route(path = "/publicui/activity/ble_device_list")
class BleDeviceListActivity : TitleActivity() {

    private lateinit var binding: BleDeviceListBinding

    /**
     * Created on first use in onCreate, after super.onCreate, so the activity is ready as its
     * ViewModelStore owner.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(BleDeviceViewModel::class.java) }

    /**
     * Both adapters start empty and are filled only by the LiveData observers.
     */
    private val historyAdapter = BleDeviceHistoryAdapter(mutableListOf())

    private val searchAdapter = BleDeviceAdapter(listOf())

    /**
     * Bluetooth switched on starts the scan; switched off stops it and empties both lists.
     */
    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the final on and off states act; turning-on, turning-off and the ERROR default
            // fall through and do nothing.
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                BluetoothAdapter.STATE_ON -> {
                    showBluetoothState()
                    startScan()
                }
                BluetoothAdapter.STATE_OFF -> {
                    showBluetoothState()
                    viewModel.stopScan()
                    // Clearing the lists when Bluetooth goes off keeps rows from offering devices
                    // that cannot be reached.
                    viewModel.clearLists()
                }
            }
        }
    }

    override fun isPageStatsDisabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BleDeviceListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitleRes(R.string.menu_equipment_bluetooth)

        // The view model is initialised before any other call, and the observers are attached
        // before the cached devices load and the scan starts.
        viewModel.init(application)
        setupViews()
        observe()
        // Registered as not exported; ACTION_STATE_CHANGED is a system broadcast and still
        // arrives.
        ContextCompat.registerReceiver(this, stateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED)
        showBluetoothState()
        viewModel.loadCachedDevice()
        startScan()
    }

    private fun setupViews() {
        binding.tvRequestOpenBluetooth.setOnClickListener {
            // The result of this request is not read in onActivityResult; when Bluetooth turns on,
            // stateReceiver updates the label and starts the scan.
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_OPEN_BLUETOOTH)
        }

        binding.rvHistoryDeviceList.layoutManager = LinearLayoutManager(this)
        binding.rvHistoryDeviceList.isNestedScrollingEnabled = false
        binding.rvHistoryDeviceList.adapter = historyAdapter
        // A history row opens the detail screen for its device, while its connect button connects
        // directly.
        historyAdapter.setOnItemClickListener { _, _, position ->
            BLEDeviceDetailActivity.start(this, historyAdapter.getItem(position))
        }
        historyAdapter.addChildClickViewIds(R.id.tv_connect_ble_device)
        historyAdapter.setOnItemChildClickListener { _, _, position ->
            viewModel.connect(historyAdapter.getItem(position))
        }

        binding.rvSearchDeviceList.layoutManager = LinearLayoutManager(this)
        binding.rvSearchDeviceList.isNestedScrollingEnabled = false
        binding.rvSearchDeviceList.adapter = searchAdapter
        searchAdapter.setOnItemClickListener { _, _, position ->
            viewModel.connect(searchAdapter.getItem(position))
        }
    }

    private fun observe() {
        viewModel.connectedDevices.observe(this) { list ->
            historyAdapter.setSelectedDevice(viewModel.connectedDevice)
            historyAdapter.setList(list)
        }
        viewModel.otherDevices.observe(this) { list ->
            searchAdapter.setList(list)
        }
        viewModel.connecting.observe(this) { connecting ->
            if (connecting) {
                LoadingDialogManager.getInstance().showLoading(this)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
        viewModel.connectResult.observe(this) { succeed ->
            ToastUtils.showToast(this, if (succeed) R.string.ble_device_connect_succeed else R.string.ble_device_connect_failed)
        }
        viewModel.bluetoothDisabled.observe(this) {
            ToastUtils.showToast(this, R.string.please_open_bluetooth)
        }
    }

    private fun showBluetoothState() {
        // Reads the adapter state at call time, so the label is correct both at start and on each
        // broadcast.
        if (BleManager.getInstance().isBlueEnable) {
            binding.tvBluetoothStatus.setText(R.string.system_bluetooth_status)
            binding.tvRequestOpenBluetooth.visibility = View.GONE
        } else {
            binding.tvBluetoothStatus.setText(R.string.please_open_bluetooth)
            binding.tvRequestOpenBluetooth.visibility = View.VISIBLE
        }
    }

    /**
     * Scanning needs the Bluetooth permissions; the view model scans only while Bluetooth is on.
     */
    private fun startScan() {
        // The scan starts only from the granted callback; a denial runs the empty lambda and
        // nothing happens.
        PermissionHelper.applyBluetoothPermissions(this, { viewModel.startScan() }, {})
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The detail screen hands back the device and what the user chose for it.
        if (requestCode == 121 && resultCode == Activity.RESULT_OK && data != null) {
            // Without a BleDevice under ble_device the result is ignored; both flags may be set,
            // and disconnect then runs before saveDevice.
            val device = data.getParcelableExtra<Parcelable>("ble_device") as? BleDevice ?: return
            if (data.getBooleanExtra("is_disconnect_ble_device", false)) {
                viewModel.disconnect(device)
            }
            if (data.getBooleanExtra("is_remove_ble_device", false)) {
                viewModel.saveDevice(device)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scan runs until stopped (no timeout).
        viewModel.stopScan()
        unregisterReceiver(stateReceiver)
    }

    companion object {
        private const val REQUEST_OPEN_BLUETOOTH = 122
    }
}
