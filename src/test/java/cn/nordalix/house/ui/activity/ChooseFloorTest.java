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


import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.common.CategoryExtra;
import cn.nordalix.brirevio.db.dataobject.house.HouseCategoryNecessaryLog;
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
        return openFloor();
    }

    /** Block 2's floor screen, opened from the building list over what the database holds. */
    private static SelectFloorActivity openFloor() {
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
    public void anApartmentWithOneOfItsTwoRequiredItemsCheckedTwiceIsListedAsPartlyChecked() {
        DaoSession db = Household.synced();
        // a handover task whose category requires the check items c1 and c2
        Household.handover(db);
        for (int i = 1; i <= 2; i++) {
            CategoryExtra required = new CategoryExtra();
            required.setId(31L + i);
            required.setKey("c" + i);
            required.setRoot_category_key("h1");
            required.setNecessary_item(10);
            required.setItem_type(2);
            required.setOrder(String.valueOf(i));
            required.setDelete_at(0L);
            db.getCategoryExtraDao().insertOrReplace(required);
        }
        // apartment 101 has c1 checked under two categories, c2 not at all
        for (String category : new String[] {"h1", "h2"}) {
            HouseCategoryNecessaryLog log = new HouseCategoryNecessaryLog();
            log.setPkey("901-4-" + category + "-c1");
            log.setTask_id(Household.TASK);
            log.setProject_id(Household.PROJECT);
            log.setArea_id(4L);
            log.setArea_path_and_id("/2/3/4/");
            log.setCheck_item_key("c1");
            log.setCategory_key(category);
            log.setStatus(1);
            log.setDelete_at(0L);
            db.getHouseCategoryNecessaryLogDao().insertOrReplace(log);
        }
        SelectFloorActivity floor = openFloor();
        SignedIn.tapText(floor, floor.getString(R.string.building_category_must_check_2));
        String shown = SignedIn.texts(floor.getWindow().getDecorView());
        assertTrue(shown, shown.contains("101") && !shown.contains("102"));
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
