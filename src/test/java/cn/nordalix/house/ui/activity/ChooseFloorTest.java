package cn.nordalix.house.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;

/** Choose building → floor: the task's building is listed and opens its floors with their apartments. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFloorTest {

    @Test
    public void theBuildingOpensItsFloorWithItsApartments() {
        Household.synced();
        Intent open = Household.opened(SelectBuildingActivity.class);
        SelectBuildingActivity buildings = Robolectric.buildActivity(SelectBuildingActivity.class, open).setup().get();
        SignedIn.tapRow(buildings, R.id.rv_list, "Block 2");
        Intent floors = SignedIn.started(buildings);
        assertEquals(SelectFloorActivity.class.getName(), floors.getComponent().getClassName());
        SelectFloorActivity floor = Robolectric.buildActivity(SelectFloorActivity.class, floors).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(floor.getWindow().getDecorView()).contains("102"));
        String shown = SignedIn.texts(floor.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Floor 1") && shown.contains("101"));
    }
}
