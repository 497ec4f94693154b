package cn.nordalix.building.ui.activity.figureprogress;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.combine.SignedIn;
import server.StandInServer;

/** Visual progress: the project's records come from the server into the list; a record opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class VisualProgressTest {

    @Test
    public void theProjectsRecordsAreListedAndOneOpensItsDetail() {
        StandInServer s = Buildings.server();
        s.store().add("figure_project_settings", Map.of("project_id", Buildings.PROJECT, "root_category_id", 1));
        s.store().add("figure_records", Map.ofEntries(Map.entry("uuid", "fr-1"), Map.entry("project_id", Buildings.PROJECT),
                Map.entry("area_id", 3), Map.entry("area_path_name", "Block 2-Floor 1"), Map.entry("check_item_key", "st1"),
                Map.entry("check_item_name", "Slab poured"), Map.entry("desc", "Third floor slab done"), Map.entry("check_status", 1),
                Map.entry("check_at", 1700000000), Map.entry("attachment_md5s", List.of()), Map.entry("checker_name", "ann"),
                Map.entry("update_at", 1700000000), Map.entry("delete_at", 0)));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/figure/activity/main")).setup().get();
        // the screen takes the project the grid hands over half a second after it opens
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        SignedIn.tapRow(home, R.id.rv_record_list, "Third floor slab done");
        Intent detail = SignedIn.started(home);
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecordDetailActivity shown = Robolectric.buildActivity(RecordDetailActivity.class, detail).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(shown.getWindow().getDecorView()).contains("Slab poured"));
    }
}
