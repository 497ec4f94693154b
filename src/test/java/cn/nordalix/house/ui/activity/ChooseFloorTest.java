package cn.nordalix.house.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.bo.TaskInfoBO;

/**
 * Choose building → floor: the task's building is listed and opens its floors with their
 * apartments; an apartment, tapped there or found by the floor search, opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseFloorTest {

    private static SelectFloorActivity floor() {
        Household.synced();
        Intent open = Household.opened(SelectBuildingActivity.class);
        SelectBuildingActivity buildings = Robolectric.buildActivity(SelectBuildingActivity.class, open).setup().get();
        SignedIn.tapRow(buildings, R.id.rv_list, "Block 2");
        Intent floors = SignedIn.started(buildings);
        assertEquals(SelectFloorActivity.class.getName(), floors.getComponent().getClassName());
        SelectFloorActivity floor = Robolectric.buildActivity(SelectFloorActivity.class, floors).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(floor.getWindow().getDecorView()).contains("102"));
        return floor;
    }

    private static void opensApartment(Intent opened, long area) {
        assertEquals(ApartmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(area, ((TaskInfoBO) opened.getSerializableExtra("TASK_INFO")).getAreaId());
    }

    @Test
    public void theBuildingOpensItsFloorWithItsApartments() {
        SelectFloorActivity floor = floor();
        String shown = SignedIn.texts(floor.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Floor 1") && shown.contains("101"));
        SignedIn.tapText(floor, "101");
        opensApartment(SignedIn.started(floor), 4);
    }

    @Test
    public void theFloorSearchListsTheApartmentsNamedAndOpensOne() {
        SelectFloorActivity floor = floor();
        SignedIn.click(floor.findViewById(R.id.iv_search));
        Intent opened = SignedIn.started(floor);
        assertEquals(SearchFloorActivity.class.getName(), opened.getComponent().getClassName());
        SearchFloorActivity search = Robolectric.buildActivity(SearchFloorActivity.class, opened).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(search.findViewById(R.id.rv_list)).contains("101"));
        // a name no apartment holds lists none; the name typed then lists its apartment only
        ((EditText) search.findViewById(R.id.et_text)).setText("19");
        SignedIn.waitFor(() -> read(search).isEmpty());
        ((EditText) search.findViewById(R.id.et_text)).setText("102");
        SignedIn.waitFor(() -> read(search).contains("102"));
        assertTrue(!read(search).contains("101"));
        // the name sits in the apartment's cell, which opens it
        SignedIn.forgetStarted(search);
        SignedIn.tapOnScreen(SignedIn.find(search.findViewById(R.id.rv_list), "102"));
        opensApartment(SignedIn.started(search), 5);
    }

    /**
     * What the search lists, once it has read the field: it reads it every 600 ms on the wall clock
     * (throttleLast), while the test's looper time runs ahead, so looper time is given until it has.
     */
    private static String read(SearchFloorActivity search) {
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        SignedIn.idle();
        return SignedIn.texts(search.findViewById(R.id.rv_list));
    }
}
