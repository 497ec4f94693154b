package cn.nordalix.house.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;

/**
 * House module home: opened by its route, the task list pulled from the server; a task opens its buildings; a task past its
 * planned end is listed under the out-of-date toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseHomeTest {

    @Test
    public void theMembersTaskIsListedAndOpensItsBuildings() {
        // the task pulled before, and renamed on the server since
        Household.synced();
        SignedIn.server.store().find("house_tasks", "task_id", Household.TASK).get(0).put("name", "Handover batch 1A");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Household.routed("/house/activity/main")).setup().get();
        // the home lists the task anew once its pull and its update check (which marks the task)
        // have come back, in either order; a tap while the list changes is dropped, so the row is
        // touched once it shows both
        SignedIn.waitFor(() -> home.findViewById(R.id.rv_task) != null && SignedIn.texts(home.findViewById(R.id.rv_task)).contains("Handover batch 1A")
                && ((ViewGroup) home.findViewById(R.id.rv_task)).getChildAt(0).findViewById(R.id.iv_hint).isShown());
        // the row, touched where it shows
        SignedIn.forgetStarted(home);
        SignedIn.tapOnScreen(((ViewGroup) home.findViewById(R.id.rv_task)).getChildAt(0));
        Intent buildings = SignedIn.started(home);
        assertEquals(SelectBuildingActivity.class.getName(), buildings.getComponent().getClassName());
    }

    @Test
    public void openingTheModuleSyncsTheTasksIssuesIntoTheDatabase() {
        Household.server().store().add("house_issues", Map.ofEntries(Map.entry("uuid", "iss-1"), Map.entry("task_id", Household.TASK),
                Map.entry("project_id", Household.PROJECT), Map.entry("content", "Loose socket"), Map.entry("status", 30),
                Map.entry("area_id", 4), Map.entry("area_path_and_id", "/2/3/4/"), Map.entry("type", 1),
                Map.entry("client_create_at", 1700000000), Map.entry("update_at", 1700000000), Map.entry("delete_at", 0)));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Household.routed("/house/activity/main")).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(home.findViewById(R.id.rv_task)).contains("Handover batch 1"));
        // the toolbar's sync button syncs every listed task
        ((android.view.View) home.findViewById(R.id.iv_sync_all).getParent()).performClick();
        SignedIn.waitFor(() -> UserDatabase.getInstance().getDaoSession().getHouseIssueDao().load("iss-1") != null);
        HouseIssue issue = UserDatabase.getInstance().getDaoSession().getHouseIssueDao().load("iss-1");
        assertEquals("Loose socket", issue.getContent());
        assertEquals(Integer.valueOf(30), issue.getStatus());
    }

    @Test
    public void theOutOfDateToggleShowsItsWordAtOpenAndFoldsTheList() {
        Household.synced();
        // the task ended on the server (seconds) in 2023
        SignedIn.server.store().last("house_tasks", "task_id", Household.TASK).put("plan_end_on", 1700000000);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Household.routed("/house/activity/main")).setup().get();
        TextView toggle = home.findViewById(R.id.tv_out_of_date_state);
        View tasks = home.findViewById(R.id.rv_out_of_date_task);
        // open at the start, with its word and arrow
        SignedIn.waitFor(() -> toggle.isShown() && SignedIn.texts(tasks).contains("Handover batch 1"));
        assertEquals(home.getString(R.string.house_out_of_date_task_close), toggle.getText().toString());
        assertNotNull(toggle.getCompoundDrawables()[2]);
        SignedIn.tapOnScreen(toggle);
        assertEquals(home.getString(R.string.house_out_of_date_task_expand), toggle.getText().toString());
        assertFalse(tasks.isShown());
    }
}
