package cn.nordalix.measure.ui.activity.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.UUID;

import javax.imageio.ImageIO;

import app.db.UserDatabase;
import app.measure.binding.MeasureActivityBaseBinding;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.measure.Measuring;
import cn.nordalix.measure.R;
import cn.nordalix.measure.widget.InputControlEditText;
import cn.nordalix.publicui.ui.activity.SelectAreaActivity;
import cn.nordalix.publicui.vm.BleDeviceViewModel;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import server.StandInServer;

/**
 * The task list opens the task, the user picks floor 3, taps the region's pin on the plan, types
 * a value into the zone's measure field on the screen keyboard and closes it with OK, which saves:
 * the zone's result is stored with that value. A value out of the point's range is cleared first. The screen is tall enough to show the plan and the
 * zone list below it. A value can also come from a connected BLE measuring device. The floor's
 * drawing and the zone come with the module's sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MeasureAreaTest {

    /** The md5 of floor 3's drawing (the app takes no shorter one). */
    private static final String PLAN_MD5 = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";

    private ActivityController<AreaCheckActivity> controller;
    private BleDevice meter;

    /** The screen's bus subscriptions and the device's link would reach into the next test. */
    @After
    public void closeScreenAndDevice() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (meter != null) {
            BleManager.getInstance().disconnect(meter);
            SignedIn.idle();
        }
    }

    @Test
    public void aValueTypedForTheZoneIsStoredAsItsResult() throws Exception {
        AreaCheckActivity screen = zoneOnPlan();
        MeasureActivityBaseBinding binding = binding(screen);

        // 9 is outside the point's range -5~5: leaving the field clears it and nothing is saved
        type(screen, binding, '9');
        SignedIn.idle();
        assertEquals("", Measuring.firstField(binding.measureZoneList).getText().toString());
        assertTrue(UserDatabase.getInstance().getDaoSession().getMeasureZoneResultDao().loadAll().isEmpty());
        type(screen, binding, '3');
        SignedIn.waitFor(() -> !UserDatabase.getInstance().getDaoSession().getMeasureZoneResultDao().loadAll().isEmpty());

        MeasureZoneResult result = UserDatabase.getInstance().getDaoSession().getMeasureZoneResultDao().loadAll().get(0);
        assertEquals("z1", result.getZone_uuid());
        assertEquals("3", result.getData().get(0).getData().get(0).getData());
        assertEquals(1, result.getData().get(0).getData().get(0).getOk_total());
    }

    /**
     * A measuring device connected over BLE (through the app's device view model), advertising
     * its service: once the zone's field has focus, the reading it notifies ("-2mm") lands in the
     * field, and OK stores it as the zone's result.
     */
    @Test
    public void aReadingFromTheConnectedDeviceIsStoredAsTheZonesResult() throws Exception {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic reading = new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        reading.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(reading);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("Meter");
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(reading);
        });
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleDeviceViewModel devices = new BleDeviceViewModel();
        devices.init(RuntimeEnvironment.getApplication());
        // its advertisement lists the 16-bit service ffe0
        meter = new BleDevice(device, -50, new byte[]{3, 3, (byte) 0xe0, (byte) 0xff});
        devices.connect(meter);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(gatt).notifyConnection(device.getAddress());
        SignedIn.idle();
        AreaCheckActivity screen = zoneOnPlan();
        MeasureActivityBaseBinding binding = binding(screen);
        KeyboardView.OnKeyboardActionListener keys = keys(screen, binding);
        // the screen switched the reading's notification on; the device sends one
        SignedIn.waitFor(() -> Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes()));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, reading, "-2mm\r\n".getBytes());
        SignedIn.waitFor(() -> "-2".equals(Measuring.firstField(binding.measureZoneList).getText().toString()));
        keys.onKey(Keyboard.KEYCODE_CANCEL, new int[]{Keyboard.KEYCODE_CANCEL});
        SignedIn.waitFor(() -> !UserDatabase.getInstance().getDaoSession().getMeasureZoneResultDao().loadAll().isEmpty());
        MeasureZoneResult result = UserDatabase.getInstance().getDaoSession().getMeasureZoneResultDao().loadAll().get(0);
        assertEquals("-2", result.getData().get(0).getData().get(0).getData());
    }

    /**
     * Opens the task from the task list on floor 3 and taps the region's pin: the plan lists the
     * region's zone.
     */
    private AreaCheckActivity zoneOnPlan() throws Exception {
        StandInServer s = Measuring.server();
        Measuring.zone(s);
        Measuring.rule(s);
        // floor 3's drawing, an uploaded file on the server; the sync downloads it
        ByteArrayOutputStream plan = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", plan);
        s.store().add("app_files", Measuring.record("md5", PLAN_MD5, "url", s.putFile(PLAN_MD5, plan.toByteArray())));
        s.store().last("areas", "id", 91).put("drawing_md5", PLAN_MD5);
        MainTabActivity home = Measuring.syncedHome(s);

        // as the task list's row opens the task
        SignedIn.tapRow(home, R.id.rv_task_list, "Slab flatness");
        controller = Robolectric.buildActivity(AreaCheckActivity.class, SignedIn.started(home)).setup().visible();
        AreaCheckActivity screen = controller.get();
        // the area title opens the area picker on the task's areas (the measure area service); floor 3 comes back
        SignedIn.tapText(screen, screen.getString(R.string.measure_all_area));
        Intent open = SignedIn.started(screen);
        SelectAreaActivity picker = Robolectric.buildActivity(SelectAreaActivity.class, open).setup().get();
        SignedIn.tapRow(picker, R.id.rv_area, "Floor 3");
        shadowOf(screen).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        SignedIn.idle();

        // the plan loads its image as it is drawn, then its region pins
        MeasureActivityBaseBinding binding = binding(screen);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        SignedIn.waitFor(() -> {
            binding.planView.draw(canvas);
            return binding.planView.isReady() && binding.planView.getAreaRegionList() != null
                    && !binding.planView.getAreaRegionList().isEmpty();
        });
        // a tap on the region's pin (polygon 600,600 of a 1200-wide plan: the image's centre);
        // the plan centres on it and lists the region's zones
        ReflectionHelpers.callInstanceMethod(binding.planView, "onSourceClick", ReflectionHelpers.ClassParameter.from(PointF.class, new PointF(100, 100)));
        SignedIn.waitFor(() -> {
            binding.planView.draw(canvas);
            return binding.measureZoneList.getChildCount() > 0;
        });
        SignedIn.idle();
        return screen;
    }

    private static MeasureActivityBaseBinding binding(AreaCheckActivity screen) {
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(0);
        return ReflectionHelpers.getField(fragment, "binding");
    }

    /** The digit on the zone's screen keyboard, then OK closes it. */
    private static void type(AreaCheckActivity screen, MeasureActivityBaseBinding binding, char digit) {
        KeyboardView.OnKeyboardActionListener keys = keys(screen, binding);
        keys.onKey(digit, new int[]{digit});
        keys.onKey(Keyboard.KEYCODE_CANCEL, new int[]{Keyboard.KEYCODE_CANCEL});
    }

    /** The zone's field takes focus and the screen keyboard. */
    private static KeyboardView.OnKeyboardActionListener keys(AreaCheckActivity screen, MeasureActivityBaseBinding binding) {
        InputControlEditText field = Measuring.firstField(binding.measureZoneList);
        field.requestFocus();
        // Robolectric's activity keeps its own record of the focused view
        shadowOf(screen).setCurrentFocus(field);
        SignedIn.click(field);
        return ReflectionHelpers.callInstanceMethod(binding.keyboardView, "getOnKeyboardActionListener");
    }
}
