package cn.nordalix.house.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
        ((EditText) search.findViewById(R.id.et_text)).setText("102");
        // the search reads what was typed every 600 ms
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SignedIn.waitFor(() -> !SignedIn.texts(search.findViewById(R.id.rv_list)).contains("101"));
        assertTrue(SignedIn.texts(search.findViewById(R.id.rv_list)).contains("102"));
        // the name sits in the apartment's cell, which opens it
        SignedIn.click((View) SignedIn.find(search.findViewById(R.id.rv_list), "102").getParent());
        opensApartment(SignedIn.started(search), 5);
    }
}
