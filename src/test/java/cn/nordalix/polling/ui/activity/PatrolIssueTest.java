package cn.nordalix.polling.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TabHost;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.db.UserDatabase;
import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.PollingIssueDao;
import cn.nordalix.brirevio.db.dataobject.PollingTaskTopCategoryDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.polling.Patrol;
import cn.nordalix.polling.R;
import cn.nordalix.polling.biz.service.issue.PollingIssueService;
import cn.nordalix.polling.ui.fragment.IssueContentFragment;
import cn.nordalix.polling.ui.fragment.IssueDetailFragment;
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow;
import server.StandInServer;

/** The patrol issue tab lists the task's synced issues; a tapped one opens its detail, where it is audited. */
@RunWith(RobolectricTestRunner.class)
public class PatrolIssueTest {

    @Test
    public void theIssueTabListsTheTasksIssuesAndOpensOne() {
        IssueDetailActivity screen = openIssue(20);
        SignedIn.waitFor(() -> SignedIn.texts(screen.getWindow().getDecorView()).contains("Blocked exit door"));
    }

    /** An inspector audits an issue waiting for audit: passed, it is stored as closed (60), and the sync closes the server's issue. */
    @Test
    public void anInspectorPassesTheAudit() {
        IssueDetailActivity screen = openIssue(50);
        SignedIn.tapText(screen, screen.getString(R.string.audit_issue));
        Dialog audit = ShadowDialog.getLatestDialog();
        ((RadioButton) audit.findViewById(R.id.radio_pass)).setChecked(true);
        ((AlertDialog) audit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        assertEquals(10, shadowOf(screen).getResultCode());
        PollingIssueDao issues = UserDatabase.getInstance().getDaoSession().getPollingIssueDao();
        issues.detachAll();
        assertEquals(60, (int) issues.queryBuilder().where(PollingIssueDao.Properties.Uuid.eq("p-1")).unique().getStatus());
        SignedIn.click(ReflectionHelpers.getField(home, "syncAllView"));
        SignedIn.waitFor(() -> ((Number) SignedIn.server.store().last("polling_issues", "issue_id", "p-1").get("status")).intValue() == 60);
        assertEquals(1, SignedIn.server.store().list("polling_issues").size());
        // the audit log marks what it leaves as it was with -1: the issue keeps none of those
        assertFalse(String.valueOf(SignedIn.server.store().list("polling_issues").get(0)).contains("=-1"));
    }

    /** The detail's state store sets the check item's path on its own thread, so it may land after the detail first shows: it is shown then. */
    @Test
    public void aCheckItemPathSetAfterTheDetailShowsIsShown() {
        IssueDetailActivity screen = openIssue(20);
        SignedIn.waitFor(() -> SignedIn.texts(screen.getWindow().getDecorView()).contains("Blocked exit door"));
        IssueDetailFragment detail = (IssueDetailFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IssueDetailFragment).findFirst().get();
        ReflectionHelpers.callInstanceMethod(detail.getViewModel$combineapp(), "setCheckItemWholePath",
                ReflectionHelpers.ClassParameter.from(String.class, "Fire safety-Exit doors"));
        SignedIn.waitFor(() -> SignedIn.texts(screen.getWindow().getDecorView()).contains("Fire safety-Exit doors"));
    }

    private static MainActivity home;

    /** Patrol home with one issue of the given status pulled by its sync; its row in the issue tab opens its detail. */
    private static IssueDetailActivity openIssue(int status) {
        StandInServer s = Patrol.server(1);
        long now = System.currentTimeMillis() / 1000;
        // the issue as the backend holds it
        s.store().add("polling_issues", Map.ofEntries(Map.entry("issue_id", "p-1"), Map.entry("task_id", Patrol.TASK),
                Map.entry("project_id", 71), Map.entry("check_item_key", "k1"), Map.entry("category_path_and_key", "/k1/"),
                Map.entry("status", status), Map.entry("desc", "Blocked exit door"), Map.entry("sender_id", Session.userId()),
                Map.entry("create_time", now), Map.entry("last_handle_time", now), Map.entry("delete_time", 0)));
        // as the category sync stores the check item
        ARouter.getInstance().navigation(CategoryBaseService.class).saveOrDeleteCategories(
                new ArrayList<>(List.of(CategoryCheckTest.category(1, "k1", null, "/", "Fire safety", 0))));
        home = Patrol.home();
        SignedIn.click(ReflectionHelpers.getField(home, "syncAllView"));
        SignedIn.waitFor(() -> ARouter.getInstance().navigation(PollingIssueService.class).getIssue("p-1") != null);
        // the sync stores the task's roles beside its issues, each category anew: the issue list reads them once the sync is done
        PollingTaskTopCategoryDao tops = UserDatabase.getInstance().getDaoSession().getPollingTaskTopCategoryDao();
        SignedIn.waitFor(() -> {
            tops.detachAll();
            return tops.queryBuilder().where(PollingTaskTopCategoryDao.Properties.Sync_flag.eq(false)).count() == 0;
        });
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(IssueContentFragment.Companion.tag());
        SignedIn.idle();
        SignedIn.waitFor(() -> SignedIn.texts(home.getWindow().getDecorView()).contains("Blocked exit door"));
        SignedIn.forgetStarted(home);
        Patrol.rowOf(home.getWindow().getDecorView(), "Blocked exit door").performClick();
        Intent detail = SignedIn.started(home);
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p-1", detail.getStringExtra("ISSUE_UUID"));
        return Robolectric.buildActivity(IssueDetailActivity.class, detail).setup().get();
    }

    /** An issue recorded on the device and opened again from the issue tab: an area picked for it is saved. */
    @Test
    public void anAreaPickedForARecordedIssueIsSavedWithIt() {
        Patrol.server(1);
        // the project's area as the project sync stores it
        Area block = new Area();
        block.setId(9L);
        block.setProject_id(71);
        block.setName("Block 9");
        block.setPath("/");
        ARouter.getInstance().navigation(AreaBaseService.class).saveAreas(new ArrayList<>(List.of(block)));
        home = Patrol.home();
        IssueAddActivity add = IssueAddTest.openForm(home);
        SignedIn.tapOnScreen(SignedIn.find(add.getWindow().getDecorView(), BasicIssueEditTextWithAudioRow.class).findViewById(R.id.et_desc));
        shadowOf(add).receiveResult(SignedIn.started(add), Activity.RESULT_OK, new Intent().putExtra("DESC", "Exit sign out"));
        SignedIn.waitFor(() -> SignedIn.texts(add.getWindow().getDecorView()).contains("Exit sign out"));
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", 0L);
        shadowOf(add).clickMenuItem(R.id.action_done);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag(IssueContentFragment.Companion.tag());
        SignedIn.waitFor(() -> SignedIn.texts(home.getWindow().getDecorView()).contains("Exit sign out"));
        SignedIn.forgetStarted(home);
        Patrol.rowOf(home.getWindow().getDecorView(), "Exit sign out").performClick();
        IssueDetailActivity screen = Robolectric.buildActivity(IssueDetailActivity.class, SignedIn.started(home)).setup().get();
        SignedIn.idle();

        // the area row is further down the form
        RecyclerView form = SignedIn.find(screen.getWindow().getDecorView(), RecyclerView.class);
        SignedIn.drag(form, 0, -form.getHeight() / 2f);
        SignedIn.tapText(screen, screen.getString(R.string.issue_area));
        shadowOf(screen).receiveResult(SignedIn.started(screen), Activity.RESULT_OK, new Intent().putExtra("AREA_ID", "9"));
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", 0L);
        shadowOf(screen).clickMenuItem(R.id.action_save);
        SignedIn.idle();
        PollingIssueDao issues = UserDatabase.getInstance().getDaoSession().getPollingIssueDao();
        issues.detachAll();
        assertEquals(Long.valueOf(9), issues.loadAll().get(0).getArea_id());
    }
}
