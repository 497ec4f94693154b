package cn.nordalix.routing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.name.Session;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.routing.R;
import server.StandInServer;

/**
 * Routing task selection, opened by the Intent the module's main screen starts: the user's task
 * groups and tasks come from the server, and a picked task is handed back; a task the user has no
 * role in is not offered.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutingTaskSelectTest {

    @Test
    public void theUsersTasksAreOfferedAndThePickedOneHandedBack() {
        StandInServer s = Session.start("ann");
        s.store().add("routing_task_groups", Map.of("task_group_id", 90, "task_group_name", "Winter rounds", "start_time", 1_700_000_000L,
                "end_time", 1_800_000_000L));
        s.store().add("routing_tasks", Map.of("task_id", 901, "task_name", "Night round", "task_group_id", 90, "project_id", 71,
                "start_time", 1_700_000_000L, "end_time", 1_800_000_000L));
        s.store().add("routing_tasks", Map.of("task_id", 902, "task_name", "Roof round", "task_group_id", 90, "project_id", 71,
                "start_time", 1_700_000_000L, "end_time", 1_800_000_000L));
        // Only task 901 gets a role row; task 902 has none, so the picker must leave Roof round
        // out.
        s.store().add("routing_roles", Map.of("task_id", 901, "user_id", Session.userId(), "role_type", 1));

        TaskSelectActivity select = Robolectric.buildActivity(TaskSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskSelectActivity.class)).setup().get();
        // The check on Roof round runs after Night round has appeared, so it does not pass merely
        // because the list is still empty.
        SignedIn.waitFor(() -> SignedIn.texts(select.findViewById(R.id.rv_task_list)).contains("Night round"));
        assertFalse(SignedIn.texts(select.findViewById(R.id.rv_task_list)).contains("Roof round"));
        SignedIn.tapRow(select, R.id.rv_task_list, "Night round");
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The tapped row returns RESULT_OK with TASK_ID 901, read with a default of 0.
        assertEquals(901L, shadowOf(select).getResultIntent().getLongExtra("TASK_ID", 0));
    }
}
