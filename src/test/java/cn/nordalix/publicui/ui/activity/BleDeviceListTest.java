package cn.nordalix.publicui.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.UUID;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.combine.ui.fragment.MySettingFragment;
import cn.nordalix.publicui.R;

/**
 * The me tab's equipment row opens the Bluetooth device list: it shows that Bluetooth is on, lists
 * what a scan finds, connects the tapped device (it moves to the devices connected before, marked
 * connected) and opens its detail, whose disconnect comes back to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceListTest {

    private ActivityController<BleDeviceListActivity> controller;

    /** The screen's scan runs until the screen stops it and would refuse the next test's scan. */
    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void scannedDevicesAreListedAndTheConnectedOneOpensItsDetail() {
        SignedIn.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // two devices nearby, which answer a scan when it starts
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        shadowOf(printer).setName("PDD-Printer");
        BluetoothDevice meter = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        shadowOf(meter).setName("Meter");
        // the meter offers a service once connected
        shadowOf(meter).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(
                new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY)));
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(printer, null, -50, 0));
        scanner.addScanResult(new ScanResult(meter, null, -60, 0));
        MainActivity main = SignedIn.home();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(MySettingFragment.Companion.getTag());
        SignedIn.idle();
        ListView equipment = main.findViewById(cn.nordalix.combine.R.id.lv_equipment_management);
        SignedIn.forgetStarted(main);
        equipment.performItemClick(equipment.getChildAt(0), 0, 0);
        Intent open = SignedIn.started(main);
        assertEquals(BleDeviceListActivity.class.getName(), open.getComponent().getClassName());
        controller = Robolectric.buildActivity(BleDeviceListActivity.class, open).setup();
        BleDeviceListActivity list = controller.get();
        assertEquals(list.getString(R.string.system_bluetooth_status), ((TextView) list.findViewById(R.id.tv_bluetooth_status)).getText().toString());
        assertFalse(list.findViewById(R.id.tv_request_open_bluetooth).isShown());
        RecyclerView others = list.findViewById(R.id.rv_search_device_list);
        SignedIn.waitFor(() -> SignedIn.texts(others).contains("PDD-Printer") && SignedIn.texts(others).contains("Meter"));

        // a tap connects the meter: it moves to the devices connected before, marked connected
        SignedIn.tapRow(list, R.id.rv_search_device_list, "Meter");
        BluetoothGatt gatt = shadowOf(meter).getBluetoothGatts().get(0);
        shadowOf(gatt).notifyConnection(meter.getAddress());
        RecyclerView history = list.findViewById(R.id.rv_history_device_list);
        SignedIn.waitFor(() -> history.getChildCount() == 1 && history.getChildAt(0).findViewById(R.id.tv_ble_device_connected).isShown());
        assertEquals("PDD-Printer\n", SignedIn.texts(others));

        // its detail offers to disconnect it; that comes back to the list, whose row offers connect again
        SignedIn.tapRow(list, R.id.rv_history_device_list, "Meter");
        Intent detail = SignedIn.started(list);
        BLEDeviceDetailActivity screen = Robolectric.buildActivity(BLEDeviceDetailActivity.class, detail).setup().get();
        assertTrue(screen.findViewById(R.id.ll_disconnect_ble_device).isShown());
        SignedIn.click(screen.findViewById(R.id.tv_disconnect_ble_device));
        shadowOf(list).receiveResult(detail, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        SignedIn.waitFor(() -> history.getChildAt(0).findViewById(R.id.tv_connect_ble_device).isShown());
    }
}
