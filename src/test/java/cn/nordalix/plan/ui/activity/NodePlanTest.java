/*
 * Robolectric tests of the node plan module against a StandInServer. Each test seeds the server
 * through ModuleEntry.server and toppingOut, opens MainActivity by its route and advances the main
 * looper. It then taps the node row and walks through NodeDetailActivity to AddNodeRecordActivity.
 * The record's result is handed back to the detail with receiveResult, because built activities do
 * not return results on their own. Assertions read the server's store tables and call log, the
 * device's NodeRecordService and the texts on screen. formOf reaches the record form's view model,
 * and choose picks an entry in a list dialog.
 */
package cn.nordalix.plan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.plan.R;
import cn.nordalix.plan.biz.service.NodeRecordService;
import cn.nordalix.plan.ui.epoxy.vm.AddNodeRecordViewModel;
import cn.nordalix.plan.ui.fragment.AddNodeRecordFragment;
import kotlin.Lazy;
import server.StandInServer;

/**
 * Node plan (schedule_management): the plan's nodes, a node's detail, and a progress record its
 * manager adds there (an empty status is refused first).
 */
@RunWith(RobolectricTestRunner.class)
public class NodePlanTest {

    @Test
    public void theManagerOpensANodeFromThePlanAndRecordsItsStart() {
        StandInServer s = ModuleEntry.server("schedule_management", "Node plan");
        Map<String, Object> node = toppingOut(s);
        MainActivity plan = ModuleEntry.open(SignedIn.home(), "/plan/activity/main", "schedule_management", MainActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the project list loads after 500 ms
        SignedIn.tapRow(plan, R.id.recycler_view, "Topping out");
        // The row shows the node's start and end as month-day; they come from the epoch-second
        // times in toppingOut, which are 2678400 s (31 days) apart.
        assertTrue(SignedIn.texts(plan.findViewById(R.id.recycler_view)).contains("01-01 - 02-01"));

        NodeDetailActivity detail = Robolectric.buildActivity(NodeDetailActivity.class, SignedIn.started(plan)).setup().get();
        // The detail loads the node after it opens and shows the end time with its year, hence the
        // wait.
        SignedIn.waitFor(() -> SignedIn.texts(detail.getWindow().getDecorView()).contains("2026-02-01"));
        SignedIn.tapText(detail, detail.getString(R.string.plan_node_detail_add_record));
        Intent add = SignedIn.started(detail);
        AddNodeRecordActivity record = Robolectric.buildActivity(AddNodeRecordActivity.class, add).setup().get();
        SignedIn.idle();

        SignedIn.tapText(record, record.getString(R.string.submit));
        // Submitting with no status only toasts; the store check below shows nothing reached the
        // server.
        assertEquals(record.getString(R.string.plan_node_detail_record_status_empty_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(s.store().list("plan_node_records").isEmpty());

        // The "no select" text is the status field; tapping it opens the list dialog that choose
        // reads.
        SignedIn.tapText(record, record.getString(R.string.no_select));
        choose(ShadowDialog.getLatestDialog(), record.getString(R.string.plan_progress_record_state_doing));
        SignedIn.idle();
        // The form has a single EditText, so the first one found is the description field.
        SignedIn.find(record.getWindow().getDecorView(), EditText.class).setText("Formwork up to floor 12");
        // the form's state store applies the typed text on its own thread; submit reads the store
        AddNodeRecordViewModel form = formOf(record);
        SignedIn.waitFor(() -> "Formwork up to floor 12".equals(form.getState$mvrx_release().getDescription()));
        SignedIn.tapText(record, record.getString(R.string.submit));
        SignedIn.waitFor(record::isFinishing);
        // Handing the result to the detail is what makes it upload and reload; the upload is
        // asynchronous, so the store is polled next.
        shadowOf(detail).receiveResult(add, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        SignedIn.waitFor(() -> !s.store().list("plan_node_records").isEmpty());

        Map<String, Object> sent = s.store().list("plan_node_records").get(0);
        // typ 10 is the value the app sends for the "doing" state chosen above.
        assertEquals(10, sent.get("typ"));
        assertEquals("Formwork up to floor 12", sent.get("desc"));
        // toppingOut returns the map the store keeps, so the server's change of the node's status
        // from 10 to 20 shows through node.
        assertEquals(20, node.get("status"));
        SignedIn.waitFor(() -> SignedIn.texts(detail.getWindow().getDecorView()).contains("Formwork up to floor 12"));
    }

    @Test
    public void aPlanOpenedForAProjectThatIsNotStoredAsksForAProject() {
        ModuleEntry.server("schedule_management", "Node plan");
        Activity home = SignedIn.home();
        // Waiting until the project is stored ensures the prompt below comes from project 999
        // being unknown, not from projects not having loaded yet.
        SignedIn.waitFor(() -> ARouter.getInstance().navigation(ProjectService.class).getProject(ModuleEntry.PROJECT) != null);
        // the group still has project 71, but the plan is opened for a project the app does not hold
        Intent open = new Intent(home, MainActivity.class).putExtra("TEAM_ID", ((Number) SignedIn.group.get("id")).longValue())
                .putExtra("PROJECT_ID", 999L).putExtra("MODULE_APP_NAME", "schedule_management");
        MainActivity plan = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the project list loads after 500 ms
        assertTrue(SignedIn.texts(plan.getWindow().getDecorView()).contains(plan.getString(R.string.select_project)));
    }

    @Test
    public void aRecordTheServerTurnsDownStaysToSendAndTheNodeReloads() {
        StandInServer s = ModuleEntry.server("schedule_management", "Node plan");
        Map<String, Object> node = toppingOut(s);
        MainActivity plan = ModuleEntry.open(SignedIn.home(), "/plan/activity/main", "schedule_management", MainActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the project list loads after 500 ms
        SignedIn.tapRow(plan, R.id.recycler_view, "Topping out");
        NodeDetailActivity detail = Robolectric.buildActivity(NodeDetailActivity.class, SignedIn.started(plan)).setup().get();
        SignedIn.tapText(detail, detail.getString(R.string.plan_node_detail_add_record));
        Intent add = SignedIn.started(detail);
        AddNodeRecordActivity record = Robolectric.buildActivity(AddNodeRecordActivity.class, add).setup().get();
        SignedIn.idle();
        SignedIn.tapText(record, record.getString(R.string.no_select));
        choose(ShadowDialog.getLatestDialog(), record.getString(R.string.plan_progress_record_state_doing));
        // meanwhile the node is taken off the plan on the server, which then turns the record down
        s.store().remove("plan_nodes", node);
        SignedIn.tapText(record, record.getString(R.string.submit));
        SignedIn.waitFor(record::isFinishing);
        shadowOf(detail).receiveResult(add, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());

        // the upload ends after the refusal: the record stays to be sent and the node is asked for again
        SignedIn.waitFor(() -> s.calls().contains("POST /schedule_management/v1/papi/record/app_add/"));
        // The index of the last refused POST; a detail GET logged after it proves the node was
        // asked for again after the refusal, not only on opening.
        int refused = s.calls().lastIndexOf("POST /schedule_management/v1/papi/record/app_add/");
        SignedIn.waitFor(() -> s.calls().lastIndexOf("GET /schedule_management/v1/papi/node/app_detail/") > refused);
        // The refused record is still kept on the device for project 71, counted as exactly one.
        assertEquals(1, ARouter.getInstance().navigation(NodeRecordService.class).getRecordsByProject(ModuleEntry.PROJECT).size());
    }

    /** Offline, a record the manager adds on the node's detail is listed there at once; it waits on the device to be sent. */
    @Test
    public void aRecordAddedOfflineIsListedOnTheNodeAtOnce() {
        StandInServer s = ModuleEntry.server("schedule_management", "Node plan");
        toppingOut(s);
        MainActivity plan = ModuleEntry.open(SignedIn.home(), "/plan/activity/main", "schedule_management", MainActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the project list loads after 500 ms
        SignedIn.tapRow(plan, R.id.recycler_view, "Topping out");
        NodeDetailActivity detail = Robolectric.buildActivity(NodeDetailActivity.class, SignedIn.started(plan)).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(detail.getWindow().getDecorView()).contains("2026-02-01"));
        SignedIn.tapText(detail, detail.getString(R.string.plan_node_detail_add_record));
        Intent add = SignedIn.started(detail);
        AddNodeRecordActivity record = Robolectric.buildActivity(AddNodeRecordActivity.class, add).setup().get();
        SignedIn.idle();
        SignedIn.tapText(record, record.getString(R.string.no_select));
        choose(ShadowDialog.getLatestDialog(), record.getString(R.string.plan_progress_record_state_doing));
        SignedIn.find(record.getWindow().getDecorView(), EditText.class).setText("Formwork up to floor 12");
        AddNodeRecordViewModel form = formOf(record);
        SignedIn.waitFor(() -> "Formwork up to floor 12".equals(form.getState$mvrx_release().getDescription()));
        // Clearing the active network just before submit makes the app see no connection for the
        // upload, while the form already holds the typed text.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SignedIn.tapText(record, record.getString(R.string.submit));
        SignedIn.waitFor(record::isFinishing);
        shadowOf(detail).receiveResult(add, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());

        SignedIn.waitFor(() -> SignedIn.texts(detail.getWindow().getDecorView()).contains("Formwork up to floor 12"));
        // Nothing reached the server; the text shown on the detail can only come from the record
        // kept on the device.
        assertTrue(s.store().list("plan_node_records").isEmpty());
    }

    /** The server's plan 81 with the node "Topping out" (status 10) that ann manages, and the project's setting. */
    private static Map<String, Object> toppingOut(StandInServer s) {
        // Plan 81 and node 91 share project 71. The node's times are epoch seconds, and its
        // manager is the signed-in user, which is what allows adding records.
        s.store().add("plan_plans", Map.of("id", 81, "project_id", ModuleEntry.PROJECT, "name", "Main plan"));
        Map<String, Object> node = s.store().add("plan_nodes", Map.of("id", 91, "plan_id", 81, "project_id", ModuleEntry.PROJECT,
                "name", "Topping out", "level", 1, "status", 10, "manager_id", SignedIn.user.get("id"),
                "plan_start_time", 1767225600L, "plan_end_time", 1769904000L));
        // A settings row carrying only project_id, so the project has a setting without any option
        // set.
        s.store().add("plan_project_settings", Map.of("project_id", ModuleEntry.PROJECT));
        return node;
    }

    /**
     * Searches the record screen's fragments for the form. The field "viewModel$delegate" holds
     * the Kotlin Lazy behind the fragment's viewModel property, and getValue returns that model,
     * creating it on first use. With no such fragment the test fails with "no record form".
     */
    private static AddNodeRecordViewModel formOf(AddNodeRecordActivity record) {
        for (Fragment fragment : record.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AddNodeRecordFragment) {
                return (AddNodeRecordViewModel) ((Lazy<?>) ReflectionHelpers.getField(fragment, "viewModel$delegate")).getValue();
            }
        }
        throw new AssertionError("no record form");
    }

    /** Picks the entry of a list dialog. */
    static void choose(Dialog list, String entry) {
        // Matches the entry by contained text among the children the list has laid out and clicks
        // it with position and id both set to i. Idling afterwards runs the dialog's listener. If
        // nothing matches, the failure message lists every text the list showed.
        ListView entries = SignedIn.find(list.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (SignedIn.texts(entries.getChildAt(i)).contains(entry)) {
                entries.performItemClick(entries.getChildAt(i), i, i);
                SignedIn.idle();
                return;
            }
        }
        throw new AssertionError(entry + " is not offered in\n" + SignedIn.texts(entries));
    }
}
