package cn.nordalix.measure.ui.activity.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.db.UserDatabase;
import app.measure.binding.MeasureActivityBaseBinding;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.measure.Measuring;
import cn.nordalix.measure.R;
import cn.nordalix.measure.widget.InputControlEditText;
import cn.nordalix.publicui.ui.activity.SelectAreaActivity;
import server.StandInServer;

/**
 * The task list opens the task, the user picks floor 3, taps the region's pin on the plan, types
 * a value into the zone's measure field on the screen keyboard and closes it with OK, which saves:
 * the zone's result is stored with that value. A value out of the point's range is cleared first. The screen is tall enough to show the plan and the
 * zone list below it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MeasureAreaTest {

    @Test
    public void aValueTypedForTheZoneIsStoredAsItsResult() throws Exception {
        StandInServer s = Measuring.server();
        Measuring.zone(s);
        Measuring.rule(s);
        MainTabActivity home = Measuring.syncedHome(s);
        // the floor's plan, as the app keeps a downloaded drawing
        File plan = File.createTempFile("plan", ".png");
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", plan);
        UserDatabase.getInstance().getDaoSession().getFileResourceDao().insertOrReplace(new FileResource("plan-md5", "", plan.getPath(), ""));
        Area floor = UserDatabase.getInstance().getDaoSession().getAreaDao().load(91L);
        floor.setDrawing_md5("plan-md5");
        UserDatabase.getInstance().getDaoSession().getAreaDao().update(floor);

        // as the task list's row opens the task
        SignedIn.tapRow(home, R.id.rv_task_list, "Slab flatness");
        AreaCheckActivity screen = Robolectric.buildActivity(AreaCheckActivity.class, SignedIn.started(home)).setup().visible().get();
        // the area title opens the area picker on the task's areas (the measure area service); floor 3 comes back
        SignedIn.tapText(screen, screen.getString(R.string.measure_all_area));
        Intent open = SignedIn.started(screen);
        SelectAreaActivity picker = Robolectric.buildActivity(SelectAreaActivity.class, open).setup().get();
        SignedIn.tapRow(picker, R.id.rv_area, "Floor 3");
        shadowOf(screen).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        SignedIn.idle();

        // the plan loads its image as it is drawn, then its region pins
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(0);
        MeasureActivityBaseBinding binding = ReflectionHelpers.getField(fragment, "binding");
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

        // 9 is outside the point's range -5~5: leaving the field clears it and nothing is saved
        type(screen, binding, '9');
        SignedIn.idle();
        assertEquals("", firstField(binding.measureZoneList).getText().toString());
        assertTrue(UserDatabase.getInstance().getDaoSession().getMeasureZoneResultDao().loadAll().isEmpty());
        type(screen, binding, '3');
        SignedIn.waitFor(() -> !UserDatabase.getInstance().getDaoSession().getMeasureZoneResultDao().loadAll().isEmpty());

        MeasureZoneResult result = UserDatabase.getInstance().getDaoSession().getMeasureZoneResultDao().loadAll().get(0);
        assertEquals("z1", result.getZone_uuid());
        assertEquals("3", result.getData().get(0).getData().get(0).getData());
        assertEquals(1, result.getData().get(0).getData().get(0).getOk_total());
    }

    /** The zone's field takes focus and the screen keyboard; the digit, then OK closes it. */
    private static void type(AreaCheckActivity screen, MeasureActivityBaseBinding binding, char digit) {
        InputControlEditText field = firstField(binding.measureZoneList);
        field.requestFocus();
        // Robolectric's activity keeps its own record of the focused view
        shadowOf(screen).setCurrentFocus(field);
        SignedIn.click(field);
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(binding.keyboardView, "getOnKeyboardActionListener");
        keys.onKey(digit, new int[]{digit});
        keys.onKey(Keyboard.KEYCODE_CANCEL, new int[]{Keyboard.KEYCODE_CANCEL});
    }

    private static InputControlEditText firstField(View v) {
        if (v instanceof InputControlEditText) {
            return (InputControlEditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            InputControlEditText found = firstField(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
