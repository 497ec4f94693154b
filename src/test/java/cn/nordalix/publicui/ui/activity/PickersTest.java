package cn.nordalix.publicui.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser;
import cn.nordalix.brirevio.db.dataobject.common.ProjectUser;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo;
import cn.nordalix.brirevio.entity.biz.TodoTaskGroupInfo;
import cn.nordalix.brirevio.entity.biz.TodoTaskInGroupInfo;
import cn.nordalix.brirevio.service.base.PartnerProjectService;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.biz.helper.HouseRouteHelper;
import cn.nordalix.publicui.R;
import cn.nordalix.util.common.ClickFilter;
import com.alibaba.android.arouter.launcher.ARouter;
import server.StandInServer;

/** The common pickers other modules open by route, over what a sync left in the database. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * A plain Activity taken through its full lifecycle, used only as the caller; routes started
     * from it are read back with SignedIn.started.
     */
    private static Activity module() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theAreaPickerWalksDownTheTasksAreasAndGivesTheApartment() {
        // Seeds the household sync data; the taps below rely on it holding Block 2, then Floor 1,
        // then rooms 101 and 102.
        Household.synced();
        Activity module = module();
        HouseRouteHelper.INSTANCE.openAreaSelector(module, Household.TASK, null);
        Intent open = SignedIn.started(module);
        assertEquals(SelectAreaActivity.class.getName(), open.getComponent().getClassName());
        SelectAreaActivity picker = Robolectric.buildActivity(SelectAreaActivity.class, open).setup().get();
        SignedIn.tapRow(picker, R.id.rv_area, "Block 2");
        SignedIn.tapRow(picker, R.id.rv_area, "Floor 1");
        // Checks that the picker has drilled down to room level before the last tap, so the test
        // does not stop one level too early.
        assertTrue(SignedIn.texts(picker.findViewById(R.id.rv_area)).contains("102"));
        SignedIn.tapRow(picker, R.id.rv_area, "101");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Picking room 101 ends the picker, and the seeded data is expected to give that room the
        // id 4.
        assertEquals(4L, shadowOf(picker).getResultIntent().getLongExtra("AREA_ID", 0));
    }

    @Test
    public void theMultiAreaPickerListsTheProjectsAreasAndGivesTheCheckedOnes() {
        StandInServer s = app.name.Session.start("ann");
        SignedIn.server = s;
        // Each row is {id, father_id, path, name}. Block A (21) is a root with father 0 and path
        // "/", and Level 1 to 3 (22 to 24) hang under it with path "/21/". All four rows carry
        // project_id 71.
        for (Object[] a : new Object[][] {{21, 0, "/", "Block A"}, {22, 21, "/21/", "Level 1"}, {23, 21, "/21/", "Level 2"}, {24, 21, "/21/", "Level 3"}}) {
            s.store().add("areas", Map.of("id", a[0], "project_id", 71, "father_id", a[1], "path", a[2], "name", a[3], "type", 1,
                    "update_at", 1, "delete_at", 0));
        }
        Activity module = module();
        // ClickFilter keeps lastClickTime in a static field, which outlives each test's
        // activities; zeroing it here stops a value left by an earlier test from carrying into the
        // route call.
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", 0L);
        // a collaboration issue that already names two areas
        cn.nordalix.collaboration.biz.helper.SelectHelper.INSTANCE.startSelectArea(module, true, 3, 5, 71, true, List.of(22L, 23L), null, null);
        Intent open = SignedIn.started(module);
        assertEquals(SelectMultiAreaActivity.class.getName(), open.getComponent().getClassName());
        // The 22 and 23 passed to startSelectArea above are the areas already named, so the picker
        // starts with both of them checked.
        SelectMultiAreaActivity picker = Robolectric.buildActivity(SelectMultiAreaActivity.class, open).setup().get();
        SignedIn.tapRow(picker, R.id.rv_area, "Block A");
        // Level 1 and Level 2 come checked; Level 1 is unchecked and Level 3 checked
        ViewGroup areas = picker.findViewById(R.id.rv_area);
        // Level 1 (22) starts checked, so this click unchecks it.
        check(areas, "Level 1");
        // Level 3 (24) starts unchecked, so this click checks it. The set goes from {22, 23} to
        // {23, 24}.
        check(areas, "Level 3");
        shadowOf(picker).clickMenuItem(R.id.action_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        long[] ids = shadowOf(picker).getResultIntent().getLongArrayExtra("AREA_IDS");
        // The order of the returned ids is not part of what is checked, so they are sorted before
        // being compared with {23, 24}.
        java.util.Arrays.sort(ids);
        assertArrayEquals(new long[] {23, 24}, ids);
    }

    @Test
    public void theCategoryPickerOpensTheTasksCategoriesAndGivesTheCheckItem() {
        // Buildings.synced returns the DaoSession that the seeded building data was written to.
        DaoSession db = cn.nordalix.building.Buildings.synced();
        // the ids the category sync stores with each category
        long id = 1;
        // Gives b1 id 1 and b1c id 2, and puts both under root category 1. The tree below is built
        // from these ids, which the stored rows lack otherwise.
        for (String key : List.of("b1", "b1c")) {
            Category category = db.getCategoryDao().load(key);
            category.setId(id++);
            category.setRoot_category_id(1L);
            db.getCategoryDao().update(category);
        }
        // Puts both check items under the same root 1, so the picker lists them under the
        // categories above.
        for (String key : List.of("ci1", "ci2")) {
            CheckItem item = db.getCheckItemDao().load(key);
            item.setRoot_category_id(1L);
            db.getCheckItemDao().update(item);
        }
        Activity module = module();
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", 0L);
        // Passes the seeded building task loaded by Buildings.TASK; the picker opens that task's
        // categories.
        cn.nordalix.building.biz.helper.BuildingRouter.INSTANCE.startSelectSingleCategory(module, 71, UserDatabase.getInstance()
                .getDaoSession().getBuildingTaskDao().load(cn.nordalix.building.Buildings.TASK), null, null);
        Intent open = SignedIn.started(module);
        assertEquals(SelectSingleCategoryActivity.class.getName(), open.getComponent().getClassName());
        SelectSingleCategoryActivity picker = Robolectric.buildActivity(SelectSingleCategoryActivity.class, open).setup().get();
        // The category tree is the first child of frameContent rather than a list with its own id,
        // so the local tapRow helper is used instead of SignedIn.tapRow.
        ViewGroup tree = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.frameContent)).getChildAt(0);
        tapRow(tree, "Concrete");
        tapRow(tree, "Cracks");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Tapping Cracks ends the picker, handing back check item ci2 and its category b1c.
        assertEquals("ci2", shadowOf(picker).getResultIntent().getStringExtra("CHECK_ITEM_KEY"));
        assertEquals("b1c", shadowOf(picker).getResultIntent().getStringExtra("CATEGORY_KEY"));
    }

    @Test
    public void theMultiCategoryPickerReopenedGivesBackTheTopCategoryPickedBefore() {
        DaoSession db = cn.nordalix.building.Buildings.synced();
        // the ids the category sync stores with each root category
        Category structure = db.getCategoryDao().load("b1");
        // Root category b1 gets id 1 and root id 1; the row for b2 (Finishes) is written with id
        // 3.
        structure.setId(1L);
        structure.setRoot_category_id(1L);
        db.getCategoryDao().update(structure);
        db.getCategoryDao().insertOrReplace(new Category(3L, "b2", 5, 3, 21, null, "/", "Finishes", "", "2", 1, 0, null, null, 1L, 0L));
        // a filter reopening the picker over two root categories, with "Finishes" picked last time
        SelectMultiCategoryActivity picker = Robolectric.buildActivity(SelectMultiCategoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectMultiCategoryActivity.class)
                .putExtra("IS_SELECT_LEAF_ONLY", true).putExtra("IS_CAN_RESET", true).putExtra("TITLE", "Check item")
                .putStringArrayListExtra("CATEGORY_KEY_ARRAY_LIST", new ArrayList<>(List.of("b1", "b2")))
                .putStringArrayListExtra("HISTORY_CATEGORY_KEY_ARRAY_LIST", new ArrayList<>(List.of("b2")))).setup().get();
        // Waits until Finishes is listed, which shows that the picker has loaded both root
        // categories from CATEGORY_KEY_ARRAY_LIST.
        SignedIn.waitFor(() -> SignedIn.texts(picker.findViewById(R.id.rv_category)).contains("Finishes"));
        // Runs any main-thread work still pending after the list appeared, so the confirm below
        // sees the state restored from HISTORY_CATEGORY_KEY_ARRAY_LIST.
        SignedIn.idle();
        SignedIn.click(picker.findViewById(R.id.btn_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Nothing is tapped before confirming, so the result equals the history list passed in:
        // only b2.
        assertEquals(List.of("b2"), shadowOf(picker).getResultIntent().getStringArrayListExtra("CATEGORY_KEY_ARRAY_LIST"));
    }

    @Test
    public void theTaskGroupPickerOpensThePickedTaskOfAGroup() {
        SignedIn.server = app.name.Session.start("ann");
        // Both tasks come from task(), which sets project 71; that is where the PROJECT_ID checked
        // below comes from.
        TodoTaskInGroupInfo north = task(51, "Patrol North"), south = task(52, "Patrol South");
        TodoTaskGroupInfo group = new TodoTaskGroupInfo();
        group.setTask_group_name("Week 12");
        group.setTask_info(List.of(north, south));
        // what the to-do list hands over when a notice belongs to several tasks
        SelectTaskGroupActivity picker = Robolectric.buildActivity(SelectTaskGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectTaskGroupActivity.class)
                .putExtra("SERVICE_PATH", "/combine/service/todo/select_task_group")
                .putParcelableArrayListExtra("task_group_array_list", new ArrayList<>(List.of(group)))).setup().get();
        // Tapping the second task of group Week 12 starts the patrol module's main screen.
        SignedIn.tapRow(picker, R.id.rv_task_group_list, "Patrol South");
        Intent opened = SignedIn.started(picker);
        assertEquals(cn.nordalix.polling.ui.activity.MainActivity.class.getName(), opened.getComponent().getClassName());
        // TASK_ID is the tapped task's id (52, for Patrol South), not the first task's.
        assertEquals(52L, opened.getLongExtra("TASK_ID", 0));
        assertEquals(71L, opened.getLongExtra("PROJECT_ID", 0));
    }

    @Test
    public void thePersonPickerListsTheProjectsUsersAndGivesThePickedOne() {
        SignedIn.server = app.name.Session.start("ann");
        // the project's users as the area and user sync stores them
        DaoSession db = UserDatabase.getInstance().getDaoSession();
        // Three users are stored, but project 71 lists only 31 and 32 as members, so Dee Other
        // (33) must stay out of the picker.
        db.getUserDao().insertOrReplace(user(31, "Bob Stone"));
        db.getUserDao().insertOrReplace(user(32, "Cai Lin"));
        db.getUserDao().insertOrReplace(user(33, "Dee Other"));
        ProjectUser members = new ProjectUser();
        members.setProject_id(71L);
        members.setUser_ids("31,32");
        db.getProjectUserDao().insertOrReplace(members);

        // how the patrol module asks for a signer of task 8 in project 71
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectPersonActivity.class)
                .putExtra("IS_MULTIPLE", false).putExtra("NAME", "Signer").putExtra("PATH", "/polling/service/select_signer")
                .putExtra("LIST", new ArrayList<>(List.of(new SelectPersonTagInfo("", new ArrayList<>(List.of("71", "8"))))))).setup().get();
        // Waits for the user list to load, which happens after setup.
        SignedIn.waitFor(() -> SignedIn.texts(picker.getWindow().getDecorView()).contains("Cai Lin"));
        assertFalse(SignedIn.texts(picker.getWindow().getDecorView()).contains("Dee Other"));
        // Picking Cai Lin in single-pick mode (IS_MULTIPLE false) ends the picker, returning that
        // user's id, 32.
        SignedIn.tapText(picker, "Cai Lin");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(32L, shadowOf(picker).getResultIntent().getLongExtra("USER_ID", 0));
    }

    @Test
    public void thePosterCheckerPickerWhoseListIsRefusedPutsAwayItsLoading() throws Exception {
        StandInServer s = app.name.Session.start("ann");
        SignedIn.server = s;
        // the owner module's lists set up its server calls as they open; the checker list is then turned down
        cn.nordalix.prirerio.biz.helper.ModuleHelper.INSTANCE.syncPrireRioData();
        String checkers = "POST /app_owner_inspection/v1/gapi/task_checker/list/";
        cn.nordalix.lorrovex.NodeTasks.refuseOnce(s, checkers, 1000);

        // how the owner poster filter asks for other checkers
        Robolectric.buildActivity(SelectPersonActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectPersonActivity.class)
                .putExtra("USER_IDS", "").putExtra("IS_MULTIPLE", true).putExtra("NAME", "Checker").putExtra("NEED_NETWORK", true)
                .putExtra("PATH", "/owner_house/service/select_poster_user")
                .putExtra("LIST", new ArrayList<>(List.of(new SelectPersonTagInfo("", new ArrayList<>()))))).setup().get();
        // Waits until the picker has actually sent the refused request, since NEED_NETWORK makes
        // it ask the server.
        SignedIn.waitFor(() -> s.calls().contains(checkers));
        SignedIn.idle();
        // The picker's last dialog is a ProgressDialog, and after the refusal it is no longer
        // showing, so the loading state does not stay up.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theResponsibleUnitPickerFilteredByNameListsEachMatchOnce() {
        SignedIn.server = app.name.Session.start("ann");
        // the project's units as the partner sync stores them
        ARouter.getInstance().navigation(PartnerProjectService.class).setPartnerProjectUsers(71L, List.of(
                new PartnerProjectUser(71, 41, "Alpha Co", List.of()), new PartnerProjectUser(71, 42, "Beta Co", List.of())));
        Activity module = module();
        // how a building issue asks for its responsible unit
        cn.nordalix.building.biz.helper.BuildingRouter.INSTANCE.startSelectResponsibleUnit(module, 71, "Responsible unit", "0");
        Intent open = SignedIn.started(module);
        assertEquals(SelectResponsibleUnitActivity.class.getName(), open.getComponent().getClassName());
        SelectResponsibleUnitActivity picker = Robolectric.buildActivity(SelectResponsibleUnitActivity.class, open).setup().get();
        SignedIn.idle();
        ViewGroup units = picker.findViewById(R.id.rv_unit);
        // The listed texts are passed as the failure message, so a failed check shows what was
        // actually on screen.
        assertTrue(SignedIn.texts(units), SignedIn.texts(units).contains("Alpha Co\nBeta Co"));
        ((TextView) picker.findViewById(R.id.et_filter)).setText("Beta");
        // the filter takes what was typed in the last 600 ms
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Lets the filtered list settle after the delayed filter has run.
        SignedIn.idle();
        String listed = SignedIn.texts(units);
        assertFalse(listed, listed.contains("Alpha Co"));
        // "Beta Co" shows once
        assertEquals(listed, 2, listed.split("Beta Co", -1).length);
    }

    /**
     * Clicks the checkbox of the first row whose text contains the given string. Matching is by
     * substring, and the method returns without clicking if no visible row matches after the wait.
     */
    private static void check(ViewGroup list, String text) {
        SignedIn.waitFor(() -> SignedIn.texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.texts(list.getChildAt(i)).contains(text)) {
                SignedIn.click(list.getChildAt(i).findViewById(R.id.cb_select));
                SignedIn.idle();
                return;
            }
        }
    }

    /**
     * Clicks the first row whose text contains the given string, then idles so the tap's effects,
     * such as a deeper level or a finished result, take place before the caller checks them.
     */
    private static void tapRow(ViewGroup list, String text) {
        SignedIn.waitFor(() -> SignedIn.texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.texts(list.getChildAt(i)).contains(text)) {
                SignedIn.click(list.getChildAt(i));
                SignedIn.idle();
                return;
            }
        }
    }

    /**
     * Sets both the user name and the real name to the same text, so the picker shows that name
     * whichever field it displays.
     */
    private static User user(long id, String name) {
        User user = new User();
        user.setId(id);
        user.setUser_name(name);
        user.setReal_name(name);
        return user;
    }

    /**
     * Every task built here belongs to project 71.
     */
    private static TodoTaskInGroupInfo task(long id, String name) {
        TodoTaskInGroupInfo task = new TodoTaskInGroupInfo();
        task.setTask_id(id);
        task.setTask_name(name);
        task.setProject_id(71);
        return task;
    }
}
