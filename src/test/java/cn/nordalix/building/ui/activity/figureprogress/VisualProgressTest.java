package cn.nordalix.building.ui.activity.figureprogress;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.name.Session;
import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.combine.SignedIn;
import server.StandInServer;

/**
 * Visual progress: the figure sync brings the project setting (the add-record button shows for a
 * checker) and the project's records into the list; a record opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualProgressTest {

    @Test
    public void theProjectsRecordsAreListedAndOneOpensItsDetail() {
        StandInServer s = Buildings.server();
        long ann = Session.userId();
        s.store().add("figure_project_settings", Map.ofEntries(Map.entry("project_id", Buildings.PROJECT), Map.entry("root_category_id", 1),
                Map.entry("checker", List.of(ann)), Map.entry("viewer", List.of(ann)), Map.entry("all_user_ids", List.of(ann)),
                Map.entry("summary_viewer", List.of()), Map.entry("recipients", List.of()), Map.entry("ban_area_ids", List.of()),
                Map.entry("update_at", 1700000000)));
        s.store().add("figure_area_settings", Map.of("root_category_id", 1, "check_item_key", "st1", "area_type", List.of(3)));
        s.store().add("figure_records", Map.ofEntries(Map.entry("uuid", "fr-1"), Map.entry("project_id", Buildings.PROJECT),
                Map.entry("area_id", 3), Map.entry("area_path_name", "Block 2-Floor 1"), Map.entry("check_item_key", "st1"),
                Map.entry("check_item_name", "Slab poured"), Map.entry("desc", "Third floor slab done"), Map.entry("check_status", 1),
                Map.entry("check_at", 1700000000), Map.entry("attachment_md5s", List.of()), Map.entry("checker_name", "ann"),
                Map.entry("update_at", 1700000000), Map.entry("delete_at", 0)));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/figure/activity/main")).setup().get();
        // the screen takes the project the grid hands over half a second after it opens
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // the figure sync brings the project setting: ann is a checker
        SignedIn.waitFor(() -> home.findViewById(R.id.btn_add_record).getVisibility() == View.VISIBLE);
        SignedIn.tapRow(home, R.id.rv_record_list, "Third floor slab done");
        Intent detail = SignedIn.started(home);
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecordDetailActivity shown = Robolectric.buildActivity(RecordDetailActivity.class, detail).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(shown.getWindow().getDecorView()).contains("Slab poured"));
    }
}
