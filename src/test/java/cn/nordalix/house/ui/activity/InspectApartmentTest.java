/*
 * Robolectric tests for the apartment screen and the screens it starts, run over a database seeded
 * by the Household helpers and a fake server reached through SignedIn.server.store(). Every test
 * builds ApartmentActivity from Household.opened and drives it with taps. Where a tap starts
 * another screen, the test reads the started intent and builds that activity from it. Results that
 * arrive asynchronously are awaited with SignedIn.waitFor or SignedIn.idle before any assertion.
 * The private helpers sign, opensInfoAndAdd, categoryTab and opened hold gestures that several
 * tests repeat: drawing a signature, checking a check item's controls, entering the category tab
 * and opening a filter spinner's drop-down.
 */
package cn.nordalix.house.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.house.helper.HouseCheckLogManager;
import app.house.helper.HouseReportManager;
import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.house.HouseCheckLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseReport;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import cn.nordalix.house.ui.activity.issue.AddIssueActivity;
import cn.nordalix.publicui.ui.activity.CheckItemAttachmentActivity;
import cn.nordalix.house.widget.NumberInputBar;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import storage.StorageUtils;

/**
 * Inspect an apartment: with no issue there, the checker signs it off as "no problem" and a check
 * log is kept; its inspection report takes signatures, keys and the hand-over day; a sync that
 * fails shows its error.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectApartmentTest {

    @Test
    public void signingOffAnApartmentWithoutIssuesSavesANoProblemLog() throws Exception {
        // synced returns the session the later Household.handover call writes into, so the task is
        // changed before the activity reads it.
        DaoSession db = Household.synced();
        // a handover task: apartments of class 26 tasks are never signed off
        Household.handover(db);
        Intent open = Household.opened(ApartmentActivity.class);
        // setup() takes the activity through create, start and resume, so its views exist but its
        // data may still be loading.
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class, open).setup().get();
        // The sign-off layout shows only after the apartment's data has loaded, so the test waits
        // rather than clicking at once. The null check keeps the lambda from throwing while the
        // view is missing.
        SignedIn.waitFor(() -> apartment.findViewById(R.id.layout_sign_no_problem) != null
                && apartment.findViewById(R.id.layout_sign_no_problem).getVisibility() == View.VISIBLE);
        apartment.findViewById(R.id.btn_sign_no_problem).performClick();
        // The sign-off asks for confirmation first; only the positive button leads on to the sign
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        Intent sign = SignedIn.started(apartment);
        assertEquals(CheckSignActivity.class.getName(), sign.getComponent().getClassName());

        CheckSignActivity signing = Robolectric.buildActivity(CheckSignActivity.class, sign).setup().get();
        signing.findViewById(R.id.btn_sign_save).performClick();
        // Saving before any stroke is drawn must show a toast and leave no log, which the next
        // line checks for apartment 4.
        assertEquals("an empty signature is refused", "请先签名", ShadowToast.getTextOfLatestToast());
        assertNull(HouseCheckLogManager.INSTANCE.findLog(Household.TASK, 4));
        sign(signing);
        HouseCheckLog log = HouseCheckLogManager.INSTANCE.findLog(Household.TASK, 4);
        assertNotNull(log);
        // A saved sign-off yields a log with status 1 and upload_flag 1, both checked as stored
        // after the save.
        assertEquals(1, log.getStatus());
        assertEquals(1, log.getUpload_flag());

        // the apartment's sync uploads the signature's image
        ShadowStatFs.registerStats(StorageUtils.getAppDir(RuntimeEnvironment.getApplication(), null), 100000, 90000, 90000);
        // After the sync, the log's sign md5 is the key by which the uploaded image is looked up.
        SignedIn.tapOnScreen(apartment.findViewById(R.id.iv_sync));
        SignedIn.waitFor(() -> apartment.getString(R.string.sync_done).equals(ShadowToast.getTextOfLatestToast()));
        SignedIn.uploaded(log.getSign_md5());
    }

    /** Draws a stroke on the sign screen's pad and saves it. */
    private static void sign(android.app.Activity signing) {
        View pad = signing.findViewById(R.id.sv_sign);
        // One timestamp is the down time of all three events, so the pad receives them as a single
        // gesture.
        long t = SystemClock.uptimeMillis();
        // The stroke runs from (10,10) through (60,40) to (90,60), with event times t, t+10 and
        // t+20; without movement the pad would have nothing drawn to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 60, 0));
        SignedIn.tapOnScreen(signing.findViewById(R.id.btn_sign_save));
    }

    @Test
    public void theInspectionReportsSignaturesKeysAndHandOverDayAreEnteredOnAPhoneScreen() throws Exception {
        Household.synced();
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class, Household.opened(ApartmentActivity.class)).setup().get();
        // Clears any start recorded earlier, so the intent read on the next line is the one the
        // report tap started.
        SignedIn.forgetStarted(apartment);
        SignedIn.tapOnScreen(apartment.findViewById(R.id.tv_report));
        InspectionReportActivity report = Robolectric.buildActivity(InspectionReportActivity.class, SignedIn.started(apartment)).setup().get();

        // the owner signs (the sign screen hands back the signature's md5)
        SignedIn.tapOnScreen(report.findViewById(R.id.ll_homeowner_sign));
        Intent sign = SignedIn.started(report);
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        // The homeowner's sign screen is started with sign_type 0. The default of -1 makes a
        // missing extra fail the assertion rather than pass.
        assertEquals(0, sign.getIntExtra("sign_type", -1));
        SignActivity signing = Robolectric.buildActivity(SignActivity.class, sign).setup().get();
        sign(signing);
        // The sign screen's result carries the signature's md5, kept as owner for the upload
        // checks at the end.
        String owner = shadowOf(signing).getResultIntent().getStringExtra("SIGN_MD5");
        // Robolectric does not return results between activities it builds separately, so the sign
        // screen's result code and intent are handed to the report by hand.
        shadowOf(report).receiveResult(sign, shadowOf(signing).getResultCode(), shadowOf(signing).getResultIntent());
        assertEquals(report.getString(R.string.sign_succeed), ((TextView) report.findViewById(R.id.tv_homeowner_sign)).getText().toString());
        SignedIn.tapOnScreen(report.findViewById(R.id.ll_accompanying_inspector_sign));
        // The accompanying inspector's sign screen differs only in sign_type, here 1.
        assertEquals(1, SignedIn.started(report).getIntExtra("sign_type", -1));

        // two keys left with the site
        SignedIn.tapOnScreen(report.findViewById(R.id.ll_homeowner_entrust_key_count));
        // The key-count dialog is shown through the main looper, so it is idled before the latest
        // dialog is read.
        SignedIn.idle();
        AlertDialog keys = (AlertDialog) ShadowDialog.getLatestDialog();
        // The number is set on the dialog's NumberInputBar directly, and then confirmed with the
        // positive button.
        SignedIn.find(keys.getWindow().getDecorView(), NumberInputBar.class).setNumber(2);
        keys.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        assertEquals("2", ((TextView) report.findViewById(R.id.tv_homeowner_entrust_key_count)).getText().toString());

        // the day the owner hopes to take the apartment over
        SignedIn.tapOnScreen(report.findViewById(R.id.ll_homeowner_hope_receive_house_time));
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 4 is shown as 05 in the report's text.
        day.updateDate(2030, 4, 20);
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        assertEquals("2030-05-20", ((TextView) report.findViewById(R.id.tv_homeowner_hope_receive_house_time)).getText().toString());

        // saved and synced: the report goes up, and the server's reports of the task come down with
        // it, apartment 102's repair confirmation too
        Map<String, Object> other = new HashMap<>(Map.of("project_id", Household.PROJECT, "task_id", Household.TASK, "area_id", 5,
                "area_path_and_id", "/2/3/5/", "category_cls", 26, "has_take_key", true, "trust_key_count", 1, "sign_status", 1,
                "sign_md5_list", "md5-owner-102", "accompany_sign_md5_list", ""));
        // Map.of takes at most ten pairs and the first map already holds ten, so the rest go in
        // through putAll; that is why the first map is wrapped in a mutable HashMap.
        other.putAll(Map.of("repair_status", 2, "repair_sign_md5_list", "md5-repair-102", "repair_client_update_at", 1700000000, "remark", "",
                "status", 2, "updated", 1700000000, "deleted", 0));
        // This report for apartment 5 exists only on the server, so finding it locally later shows
        // that the sync downloaded it.
        SignedIn.server.store().add("house_reports", other);
        // room on the device for the resources a sync downloads
        ShadowStatFs.registerStats(StorageUtils.getAppDir(RuntimeEnvironment.getApplication(), null), 100000, 90000, 90000);
        // Submitting saves the report locally; it reaches the server only through the apartment's
        // sync on the next line.
        SignedIn.tapOnScreen(report.findViewById(R.id.btn_submit));
        SignedIn.tapOnScreen(apartment.findViewById(R.id.iv_sync));
        SignedIn.waitFor(() -> apartment.getString(R.string.sync_done).equals(ShadowToast.getTextOfLatestToast()));
        // The last server report for area 4 is the one this sync uploaded.
        Map<String, Object> sent = SignedIn.server.store().last("house_reports", "area_id", 4);
        // Both uploaded fields are joined in one assertion, so a failure shows them side by side.
        assertEquals(owner + "|2", sent.get("sign_md5_list") + "|" + sent.get("trust_key_count"));
        HouseReport mine = HouseReportManager.getInstance().findReport(Household.TASK, 4L);
        // The local report must carry the id the server assigned, besides the owner's md5 and the
        // key count of 2.
        assertEquals(sent.get("id") + " " + owner + " 2", mine.getId() + " " + mine.getSign_md5_list() + " " + mine.getTrust_key_count());
        SignedIn.uploaded(owner);
        // Apartment 5's repair md5 can only have come from the server row added at 365.
        assertEquals("md5-repair-102", HouseReportManager.getInstance().findReport(Household.TASK, 5L).getRepair_sign_md5_list());
    }

    @Test
    public void aCategoryRowShowsWholeOnTheCategoryTabWithItsCheckItemsBelow() {
        // checkItem fills the database that synced returns with the data the later steps look for,
        // here "Electrics" and "Sockets".
        Household.checkItem(Household.synced());
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class, Household.opened(ApartmentActivity.class)).setup().get();
        categoryTab(apartment);
        RecyclerView categories = apartment.findViewById(R.id.rv_category);
        SignedIn.waitFor(() -> SignedIn.find(categories, "Electrics") != null);
        // A row is whole on screen when its global visible rect is as tall as the row, so a
        // clipped row fails the height comparison.
        View row = SignedIn.onScreen(SignedIn.row(categories, "Electrics"));
        Rect shown = new Rect();
        row.getGlobalVisibleRect(shown);
        assertEquals(row.getHeight(), shown.height());
        // Tapping the category fills rv_check_item with its check items, whose row is then checked
        // the same way.
        SignedIn.tapOnScreen(row);
        RecyclerView checkItems = apartment.findViewById(R.id.rv_check_item);
        SignedIn.waitFor(() -> SignedIn.find(checkItems, "Sockets") != null);
        View item = SignedIn.onScreen(SignedIn.row(checkItems, "Sockets"));
        item.getGlobalVisibleRect(shown);
        assertEquals(item.getHeight(), shown.height());
    }

    @Test
    public void touchingACategoryShowsItsIssueCountThoughASyncResetsTheTab() {
        DaoSession db = Household.synced();
        Household.checkItem(db);
        // The one issue added here is what the count at the end must show as "1".
        Household.issue(db, "iss-1", 30, "Loose socket");
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class, Household.opened(ApartmentActivity.class)).setup().get();
        categoryTab(apartment);
        RecyclerView categories = apartment.findViewById(R.id.rv_category);
        SignedIn.waitFor(() -> SignedIn.find(categories, "Electrics") != null);
        // the count's background work starts only once a sync touched next has reset the tab to its root
        TestScheduler later = new TestScheduler();
        // Schedulers.io() asks RxJavaPlugins on each call, so only work scheduled on io during
        // this tap is queued on the TestScheduler.
        RxJavaPlugins.setIoSchedulerHandler(io -> later);
        SignedIn.tapOnScreen(SignedIn.find(categories, "Electrics"));
        // The handler is cleared before the sync, so the sync's own io work runs normally and only
        // the count's work is held back.
        RxJavaPlugins.setIoSchedulerHandler(null);
        // Registers 100000 blocks with 90000 free and 90000 available at the app directory, so the
        // sync sees free storage.
        ShadowStatFs.registerStats(StorageUtils.getAppDir(RuntimeEnvironment.getApplication(), null), 100000, 90000, 90000);
        SignedIn.tapOnScreen(apartment.findViewById(R.id.iv_sync));
        SignedIn.waitFor(() -> apartment.getString(R.string.sync_done).equals(ShadowToast.getTextOfLatestToast()));
        // Runs the held count work only after the sync has finished.
        later.triggerActions();
        // the tab is back at its root, where the count waits hidden in the back strip
        TextView count = apartment.findViewById(R.id.tv_issue_total_count);
        // contentEquals compares the TextView's CharSequence without converting it, and waitFor
        // retries until the count arrives.
        SignedIn.waitFor(() -> "1".contentEquals(count.getText()));
    }

    @Test
    public void insideACategoryTheBackStripShowsItsPathAndATouchOnItGoesBackToTheRoot() {
        Household.checkItem(Household.synced());
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class, Household.opened(ApartmentActivity.class)).setup().get();
        categoryTab(apartment);
        RecyclerView categories = apartment.findViewById(R.id.rv_category);
        SignedIn.waitFor(() -> SignedIn.find(categories, "Electrics") != null);
        SignedIn.tapOnScreen(SignedIn.find(categories, "Electrics"));
        View strip = apartment.findViewById(R.id.ll_current_path_root);
        SignedIn.onScreen(SignedIn.find(strip, "Electrics"));
        // The strip shows the path of the category entered; touching it is expected to bring the
        // category list back.
        SignedIn.tapOnScreen(strip);
        SignedIn.waitFor(() -> SignedIn.find(categories, "Electrics") != null);
        // At the root no current path is shown, so the path label must be hidden.
        assertFalse(apartment.findViewById(R.id.tv_current_path).isShown());
    }

    @Test
    public void aCheckItemRowsMiddlePicksItAndTheRowsAndTheStripsInfoAndAddOpenTheirScreens() {
        DaoSession db = Household.synced();
        Household.checkItem(db);
        // Check item "c1" gets a description, which the info control can then open.
        CheckItem sockets = db.getCheckItemDao().load("c1");
        sockets.setDesc("Test every socket");
        db.getCheckItemDao().update(sockets);
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class, Household.opened(ApartmentActivity.class)).setup().get();
        categoryTab(apartment);
        View tree = apartment.findViewById(R.id.layout_check_item_tree);
        SignedIn.waitFor(() -> SignedIn.find(tree, "Electrics") != null);
        // At the category level, before any category is entered, neither the info image nor the
        // add image may show.
        assertFalse(tree.findViewById(R.id.iv_show_info).isShown() || tree.findViewById(R.id.iv_add_issue_by_check_item).isShown());
        SignedIn.tapOnScreen(SignedIn.find(tree, "Electrics"));
        SignedIn.waitFor(() -> SignedIn.find(apartment.findViewById(R.id.rv_check_item), "Sockets") != null);
        // the row is one line, its images at their own size beside the name; they open their screens, and the row's middle
        // picks the item, whose controls the strip then holds
        View row = SignedIn.row(apartment.findViewById(R.id.rv_check_item), "Sockets");
        // An info image narrower than a quarter of the row stands for "at its own size", as
        // opposed to one stretched across the row.
        assertTrue(row.findViewById(R.id.iv_show_info).getWidth() < row.getWidth() / 4);
        opensInfoAndAdd(apartment, row);
        // Only a tap on the row's middle picks the item; the images at its side open their own
        // screens instead.
        SignedIn.tapOnScreen(row);
        // Once an item is picked, ll_operation holds the same info and add controls as the row,
        // which are then checked in the strip.
        assertTrue(tree.findViewById(R.id.ll_operation).isShown());
        opensInfoAndAdd(apartment, tree.findViewById(R.id.ll_operation));
    }

    /** The controls' info image opens check item c1's attachment page and their add image (which shows) the add-issue form on c1. */
    private static void opensInfoAndAdd(ApartmentActivity apartment, View controls) {
        SignedIn.forgetStarted(apartment);
        SignedIn.tapOnScreen(controls.findViewById(R.id.iv_show_info));
        assertEquals(CheckItemAttachmentActivity.class.getName(), SignedIn.started(apartment).getComponent().getClassName());
        ImageView add = controls.findViewById(R.id.iv_add_issue_by_check_item);
        // The add image must have a drawable, or it would take a touch without showing anything.
        assertNotNull(add.getDrawable());
        SignedIn.tapOnScreen(add);
        Intent adding = SignedIn.started(apartment);
        assertEquals(AddIssueActivity.class.getName(), adding.getComponent().getClassName());
        assertEquals("c1", adding.getStringExtra("CHECK_ITEM_KEY"));
        // Clears the starts recorded here, so the caller's next read of SignedIn.started sees only
        // what it starts itself.
        SignedIn.forgetStarted(apartment);
    }

    /** Touches the apartment's category tab and lets the pager bring its page in. */
    private static void categoryTab(ApartmentActivity apartment) {
        View window = apartment.getWindow().getDecorView();
        // The tab is found by its label text from resources, so the test follows whatever that
        // string holds.
        SignedIn.tapOnScreen(SignedIn.find(window, apartment.getString(R.string.house_issue_model_category)));
        // Draws frames so the pager settles on the category page before its views are searched.
        SignedIn.drawFrames(window);
    }

    @Test
    public void theCategorySpinnerListsACategoryNamedWithAPercentSign() {
        DaoSession db = Household.synced();
        Household.checkItem(db);
        // under the task's root category, the category "Tiles 100%" holds the apartment's issue
        Category tiles = new Category();
        tiles.setId(33L);
        tiles.setKey("h2");
        tiles.setName("Tiles 100%");
        tiles.setCls(26);
        tiles.setFather_key("h1");
        // With father key h1 and path /h1/, "Tiles 100%" sits directly under the task's root
        // category h1.
        tiles.setPath("/h1/");
        tiles.setRoot_category_id(30L);
        db.getCategoryDao().insertOrReplace(tiles);
        HouseIssue issue = Household.issue(db, "iss-1", 30, "Cracked tile");
        // The issue's category path /h1/h2/ places it under Tiles, which is what gets the category
        // into the spinner.
        issue.setCategory_path_and_key("/h1/h2/");
        db.getHouseIssueDao().update(issue);
        // routed is called only for its effect of entering the module; its returned intent is not
        // used.
        Household.routed("/house/activity/main"); // the module, entered from the home grid
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class, Household.opened(ApartmentActivity.class)).setup().get();
        View list = opened(apartment.findViewById(R.id.spinner_category));
        SignedIn.waitFor(() -> SignedIn.texts(list).contains("Tiles 100%"));
    }

    @Test
    public void theAreaSpinnerListsTheApartmentsRoomsWithIssues() {
        DaoSession db = Household.synced();
        Household.area(db, 6, 4, "/2/3/4/", "Kitchen", 5);
        HouseIssue issue = Household.issue(db, "iss-1", 30, "Loose socket");
        issue.setArea_id(6L);
        // The issue's area path extends apartment 4's path /2/3/4/ with room 6, matching the area
        // row added above.
        issue.setArea_path_and_id("/2/3/4/6/");
        db.getHouseIssueDao().update(issue);
        Household.routed("/house/activity/main"); // the module, entered from the home grid
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class, Household.opened(ApartmentActivity.class)).setup().get();
        View list = opened(apartment.findViewById(R.id.spinner_area));
        SignedIn.waitFor(() -> SignedIn.texts(list).contains("Kitchen"));
    }

    /** Touches a filter spinner of the apartment's issue list; gives what its drop-down shows. */
    private static View opened(View spinner) {
        SignedIn.tapOnScreen(spinner);
        // The drop-down is a PopupWindow, which Robolectric records on the application, so it is
        // read from there.
        PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dropDown != null && dropDown.isShowing());
        return dropDown.getContentView();
    }

    @Test
    public void aSyncThatFailsShowsItsError() {
        Household.synced();
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class, Household.opened(ApartmentActivity.class)).setup().get();
        // the session has expired on the server
        SignedIn.server.store().remove("tokens", SignedIn.server.store().last("tokens", "token", Session.TOKEN));
        SignedIn.click(apartment.findViewById(R.id.iv_sync));
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog's message must be the token-error string, not a general sync error.
        assertEquals(apartment.getString(R.string.sync_error_token), message.getText().toString());
    }
}
