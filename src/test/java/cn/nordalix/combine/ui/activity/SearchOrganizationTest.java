/*
 * Drives the workbench's organisation picker into its search screen and checks a name search
 * against the StandInServer's store. Two projects, "Tower B" and "Tower C", are stored under the
 * signed-in group and differ only in their permission value. The search for "Tower" must list only
 * the first. Clicking that result must finish the search screen with a result intent that carries
 * the project's id and its team's id. Each navigation step uses the intent the previous tap
 * started, so forgetStarted is called before any tap whose started screen is built next.
 */
package cn.nordalix.combine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.fragment.SelectOrganizationFragment;
import cn.nordalix.combine.ui.fragment.WorkbenchFragment;

/**
 * Picking the workbench's organisation by search: teams and projects whose name holds the word,
 * a project without permission left out, and the picked one handed back to the workbench.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchOrganizationTest {

    @Test
    public void searchFindsTheProjectByNameAndHandsItBack() {
        SignedIn.server().store().add("projects", Map.of("id", 72, "name", "Tower B", "team_id", SignedIn.group.get("id"),
                "permission", 1, "app_ids", List.of()));
        SignedIn.server.store().add("projects", Map.of("id", 73, "name", "Tower C", "team_id", SignedIn.group.get("id"),
                "permission", 2, "app_ids", List.of()));
        MainActivity main = SignedIn.home();
        // the toolbar's arrow opens the organisation picker, whose search field opens the search at one touch
        SignedIn.tapOnScreen(SignedIn.find(main.getToolbar(), RadioButton.class));
        // Clears main's record of started activities, so started(main) at the next build gives the
        // intent of the search-field tap and not the arrow tap's.
        SignedIn.forgetStarted(main);
        SignedIn.tapOnScreen(main.getSupportFragmentManager().findFragmentByTag(WorkbenchFragment.FACTORY.getTag()).getChildFragmentManager()
                .findFragmentByTag(SelectOrganizationFragment.Companion.getTag()).requireView().findViewById(R.id.et_search));
        SearchOrganizationActivity search = Robolectric.buildActivity(SearchOrganizationActivity.class, SignedIn.started(main)).setup().get();
        SignedIn.idle();
        search.getSearchEditText().setText("Tower");
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS); // the search waits for typing to pause
        SignedIn.waitFor(() -> SignedIn.texts(search.getResultRecyclerView()).contains("Tower B"));
        // "Tower C" is stored like "Tower B" but with permission 2, and it must be absent from the
        // results.
        assertFalse(SignedIn.texts(search.getResultRecyclerView()).contains("Tower C"));

        // The row checked here is the result list's child at index 1, and the project's name sits
        // in its flexBoxLayout.
        View row = search.getResultRecyclerView().getChildAt(1).findViewById(R.id.flexBoxLayout);
        assertTrue(SignedIn.texts(row).contains("Tower B"));
        String team = SignedIn.texts(search.getResultRecyclerView().getChildAt(1).findViewById(R.id.tv_team_name_for_project));
        assertTrue(team, team.contains("Group A"));
        SignedIn.click(row);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // getLongExtra falls back to 0 when the extra is absent, which the expected 72 rules out.
        assertEquals(72L, shadowOf(search).getResultIntent().getLongExtra("PROJECT_ID", 0));
        // The extra is boxed to Long for this Object comparison, so it passes only if the group's
        // stored id is also held as a Long.
        assertEquals(SignedIn.group.get("id"), shadowOf(search).getResultIntent().getLongExtra("TEAM_ID", 0));
    }
}
