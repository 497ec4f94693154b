/*
 * Adds categories, areas, an inspection lot, a membership and task 702 to the key procedures data,
 * all tied to big task 601 and role group 801. home() opens the module home and blocks until the
 * sync has stored what the request check flow needs. The first test drives the scope screen
 * through the category picker and the root area picker, ticks a floor and confirms it. The second
 * test deletes every local task and checks that the rebuilt relations leave category c1 empty.
 * answer() carries each picker's result back to the scope screen.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.RealTabHost;
import cn.nordalix.norvodor.biz.manager.CategoryManager;
import cn.nordalix.norvodor.biz.manager.KeyProCategoryTaskRelationManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import server.StandInServer;

/**
 * Request an inspection: from the home card the worker picks the category and the root area, ticks
 * an area of the list and confirms the finished check items; the task goes to "asked to check"
 * and the server gets the finished work task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class RequestCheckTest {

    /**
     * The home's project with category "Walls" under root "Main works", building 91 with floor 92,
     * and task 702 of Walls on floor 92 (inspection lot 501), not started.
     */
    static StandInServer server() {
        StandInServer s = KeyProcedureHomeTest.server();
        Object team = SignedIn.group.get("id");
        // Walls (key c1) hangs under root rk through father_key and path "/rk/"; the root has an
        // empty father_key and path "/".
        s.store().add("categories", Map.of("id", 1, "key", "rk", "name", "Main works", "father_key", "", "path", "/", "team_id", team,
                "cls", 1, "node_status", 1, "update_at", 1, "delete_at", 0));
        s.store().add("categories", Map.of("id", 2, "key", "c1", "name", "Walls", "father_key", "rk", "path", "/rk/", "team_id", team,
                "cls", 1, "node_status", 1, "update_at", 1, "delete_at", 0));
        // Floor 92 points at building 91 both through father_id and through path "/91/".
        s.store().add("areas", Map.of("id", 91, "project_id", ModuleEntry.PROJECT, "father_id", 0, "name", "Building 1", "path", "/",
                "type", 1, "update_at", 1, "delete_at", 0));
        s.store().add("areas", Map.of("id", 92, "project_id", ModuleEntry.PROJECT, "father_id", 91, "name", "Floor 1", "path", "/91/",
                "type", 2, "update_at", 1, "delete_at", 0));
        // Lot 501 covers only area 92, so task 702 belongs to Floor 1.
        s.store().add("keypro_inspection_lots", Map.of("id", 501, "project_id", ModuleEntry.PROJECT, "name", "Lot 1",
                "area_ids", ",92,", "area_path_and_ids", "/91/92/", "update_at", 1, "delete_at", 0));
        s.store().add("keypro_user_in_role_groups", Map.of("id", 803, "big_task_id", 601, "project_id", ModuleEntry.PROJECT,
                "group_id", 801, "user_id", SignedIn.user.get("id"), "role_type", 10, "update_at", 1, "delete_at", 0));
        // record() is used here because Map.of takes at most ten key-value pairs and this row has
        // sixteen.
        s.store().add("keypro_tasks", record("id", 702, "big_task_id", 601, "project_id", ModuleEntry.PROJECT, "category_key", "c1",
                "category_path_and_key", "/rk/c1/", "inspection_lot_id", 501, "worker_group_id", 801, "work_status", 1, "check_status", 1,
                "check_reject_count", 0, "spot_check_status", 0, "spot_check_count", 0, "spot_check_reject_count", 0, "update_at", System.currentTimeMillis() / 1000, "delete_at", 0));
        return s;
    }

    /** Opens the module home and waits until its sync has stored the task's category relations. */
    static MainTabActivity home() {
        MainTabActivity home = ModuleEntry.open(SignedIn.home(), "/key_procedure/activity/main", "gxgl", MainTabActivity.class);
        // The scope screen needs the category and its task relation stored locally, so all three
        // conditions must hold before the card is clicked.
        SignedIn.waitFor(() -> CategoryManager.getInstance().getCategoryByKey("c1") != null
                && KeyProCategoryTaskRelationManager.getInstance().hasTasksInCategory(ModuleEntry.PROJECT, "c1")
                && home.findViewById(R.id.cv_do_request_check).isShown());
        return home;
    }

    @Test
    public void theWorkerAsksForTheCheckOfAFloor() {
        // The server data must exist before home() opens the module, because opening the module
        // starts the sync.
        StandInServer s = server();
        MainTabActivity home = home();
        SignedIn.click(home.findViewById(R.id.cv_do_request_check));
        RequestCheckScopeActivity scope = Robolectric.buildActivity(RequestCheckScopeActivity.class, SignedIn.started(home)).setup().get();
        // Lets the scope screen's start-up work run, so the category picker it starts can be read
        // next.
        SignedIn.idle();
        // the category picker opens first; asking before a category is chosen is refused
        Intent pickCategory = SignedIn.started(scope);
        SignedIn.click(scope.findViewById(R.id.btn_do_request_check));
        assertEquals(scope.getString(R.string.norvodor_please_select_category), ShadowToast.getTextOfLatestToast());

        SelectCategoryActivity categories = Robolectric.buildActivity(SelectCategoryActivity.class, pickCategory).setup().get();
        SignedIn.tapText(categories, "Main works");
        SignedIn.tapText(categories, "Walls");
        // answer() returns the root-area picker that the scope screen starts once a category
        // arrives.
        Intent area = answer(scope, pickCategory, categories);
        SelectRootAreaActivity areas = Robolectric.buildActivity(SelectRootAreaActivity.class, area).setup().get();
        SignedIn.tapText(areas, "Building 1");
        answer(scope, area, areas);

        SignedIn.tapText(scope, "Floor 1");
        SignedIn.click(scope.findViewById(R.id.btn_do_request_check));
        Intent confirm = SignedIn.started(scope);
        DoRequestCheckActivity check = Robolectric.buildActivity(DoRequestCheckActivity.class, confirm).setup().get();
        SignedIn.click(check.findViewById(R.id.btn_do_request_check));
        SignedIn.waitFor(check::isFinishing);
        // The status is compared as a string, so the check holds whether the stored value is a
        // number or text.
        SignedIn.waitFor(() -> s.store().list("keypro_work_tasks").stream().anyMatch(w -> "3".equals(String.valueOf(w.get("status")))));
    }

    @Test
    public void aCategoryWhoseLastTaskIsRemovedHasNoTasksLeft() {
        server();
        home();
        // a later sync gets every task of the project back deleted and rebuilds the relations
        List<KeyProTask> tasks = KeyProTaskManager.getInstance().getTaskDao().loadAll();
        for (KeyProTask task : tasks) {
            task.setDelete_at(1L);
        }
        KeyProTaskManager.getInstance().saveOrDeleteTasks(tasks);
        // The rebuild comes after the save, so it reads the tasks already marked deleted.
        KeyProCategoryTaskRelationManager.getInstance().refreshCategoryTaskRelations(ModuleEntry.PROJECT);
        assertFalse(KeyProCategoryTaskRelationManager.getInstance().hasTasksInCategory(ModuleEntry.PROJECT, "c1"));
    }

    // Pairs alternate key then value; for example, record("id", 702, "delete_at", 0) gives
    // {id=702, delete_at=0} in that order. An odd count throws ArrayIndexOutOfBoundsException, a
    // non-String key throws ClassCastException, and a repeated key keeps its last value.
    static Map<String, Object> record(Object... keysAndValues) {
        Map<String, Object> record = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    /** Hands the picker's result back to the screen that asked for it; gives what that screen started next. */
    static Intent answer(Activity asker, Intent asked, Activity picker) {
        // The picker must be finishing before its result code and intent are read.
        SignedIn.waitFor(picker::isFinishing);
        // Clearing first makes the intent peeked below the one started in reply to the result.
        SignedIn.forgetStarted(asker);
        shadowOf(asker).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        SignedIn.idle();
        // Peeking does not remove the intent and gives null if nothing was started.
        return shadowOf(asker).peekNextStartedActivity();
    }
}
