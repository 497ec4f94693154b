/*
 * Checks three things for a leader: opening home starts TopCategoryAssignActivity without any tap,
 * a checker for the unassigned Lifts category is picked through the person picker, and saving
 * writes that choice into the server's stored item. The map returned by Patrol.item is read after
 * the save, so the assertions see the values the server kept.
 */
package cn.nordalix.polling.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.name.Session;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.polling.Patrol;
import cn.nordalix.polling.R;
import server.StandInServer;

/**
 * A group leader (role 3) who picks a task whose top categories aren't all assigned is sent to the
 * assignment; the checker picked for a category is sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TopCategoryAssignTest {

    @Test
    public void aLeaderAssignsACheckerToTheUnassignedCategory() {
        StandInServer s = Patrol.server(3);
        Map<String, Object> open = Patrol.item(s, "k3", "Lifts", "");
        Map<String, Object> bob = s.addAccount("bob", "pw");
        MainActivity home = Patrol.home();

        // Home starts the assignment screen by itself when it opens; no row is tapped first.
        Intent assign = SignedIn.started(home);
        assertEquals(TopCategoryAssignActivity.class.getName(), assign.getComponent().getClassName());
        TopCategoryAssignActivity screen = Robolectric.buildActivity(TopCategoryAssignActivity.class, assign).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(screen.findViewById(R.id.rv_list)).contains("Lifts"));
        ViewGroup list = screen.findViewById(R.id.rv_list);
        // Only rows whose texts include Lifts get their person field clicked, so no other category
        // is touched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.texts(list.getChildAt(i)).contains("Lifts")) {
                list.getChildAt(i).findViewById(R.id.tv_selected_person).performClick();
            }
        }
        // the person picker answers with the chosen checker
        Intent pick = SignedIn.started(screen);
        // The picker answers with USER_IDS as a string of ids, and a single id gives a single
        // checker.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("USER_IDS", String.valueOf(bob.get("id"))));
        screen.findViewById(R.id.btn_save).performClick();
        // Waiting for the screen to finish keeps the checks on the stored item after the save has
        // run.
        SignedIn.waitFor(screen::isFinishing);
        assertEquals(String.valueOf(bob.get("id")), open.get("juries"));
        assertEquals(1L, ((Number) open.get("status")).longValue());
    }
}
