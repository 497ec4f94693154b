/*
 * Opens the check screen for the seeded task with one issue, finds the toolbar's search icon and
 * follows it to the search screen. It then types two words into the search box and checks which
 * issue texts the result list shows.
 */
package cn.nordalix.building.ui.activity.issue;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.building.ui.CheckActivity;
import cn.nordalix.combine.SignedIn;

/** Issue search from the check screen's toolbar: a word of the issue's check item finds it, another word finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchIssueTest {

    @Test
    public void aCheckItemWordFindsTheIssue() {
        DaoSession db = Buildings.synced();
        Buildings.issue("bi-9", 30, "Honeycomb at column C3");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class).putExtra("TASK_ID", Buildings.TASK);
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, open).setup().get();
        Toolbar bar = check.findViewById(R.id.toolbar);
        View search = null;
        // The search icon has no id here, so the loop keeps the last shown child whose class is
        // exactly ImageView; ImageView subclasses such as ImageButton fail the class check.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getClass() == ImageView.class && bar.getChildAt(i).isShown()) {
                search = bar.getChildAt(i);
            }
        }
        // Clearing earlier starts lets started(check) return the intent this click causes.
        SignedIn.forgetStarted(check);
        SignedIn.click(search);
        Intent started = SignedIn.started(check);
        assertEquals(SearchIssueActivity.class.getName(), started.getComponent().getClassName());
        SearchIssueActivity screen = Robolectric.buildActivity(SearchIssueActivity.class, started).setup().get();
        // the screen copies the device's issues into its search table first
        SignedIn.waitFor(() -> db.getBuildingIssueSearchDao().count() == 1);
        // Lets pending work settle before any text is typed.
        SignedIn.idle();
        EditText box = screen.findViewById(R.id.et_text);
        View results = screen.findViewById(R.id.rv_list);
        // This word is not in the content "Honeycomb at column C3", so a match must come from the
        // issue's check item.
        box.setText("Honeycombing");
        SignedIn.waitFor(() -> SignedIn.texts(results).contains("Honeycomb at column C3"));
        // This word matches nothing of this issue, so the wait passes only once its row is gone.
        box.setText("Spalling");
        SignedIn.waitFor(() -> !SignedIn.texts(results).contains("Honeycomb at column C3"));
    }
}
