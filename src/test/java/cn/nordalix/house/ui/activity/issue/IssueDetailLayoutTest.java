/*
 * Checks that an issue detail screen, reached by tapping a row of the issue list, lays out its
 * toolbar and three bottom buttons with real area on a 360×780 dp configuration. The test seeds
 * one issue, opens the apartment screen, moves its pager to the second page where the issue list
 * is, taps the row, and builds the detail from the intent that tap started.
 */
package cn.nordalix.house.ui.activity.issue;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import cn.nordalix.house.ui.activity.ApartmentActivity;

/** Issue list → detail on a phone-sized screen: the toolbar and the bottom action buttons can be tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class IssueDetailLayoutTest {

    @Test
    public void theDetailOpenedFromItsRowShowsItsToolbarAndBottomButtons() {
        DaoSession db = Household.synced();
        Household.issue(db, "iss-1", 50, "Loose socket");
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class,
                Household.opened(ApartmentActivity.class)).setup().get();
        ((ViewPager) apartment.findViewById(R.id.vp_list)).setCurrentItem(1);
        SignedIn.tapRow(apartment, R.id.rv_issue_list, "Loose socket");

        // The detail is built from the intent the row tap started, so it receives whatever extras
        // the list passes to it.
        IssueDetailActivity screen = Robolectric.buildActivity(IssueDetailActivity.class, SignedIn.started(apartment))
                .setup().visible().get();
        SignedIn.idle();
        View root = screen.getWindow().getDecorView();
        onScreen(screen.findViewById(R.id.toolbar));
        // The buttons are found by their shown text, so a changed string or a missing button fails
        // the test here.
        for (int text : new int[] {R.string.house_audit_pass, R.string.house_audit_not_pass, R.string.building_add_desc}) {
            onScreen(SignedIn.find(root, screen.getString(text)));
        }
    }

    private static void onScreen(View v) {
        // getGlobalVisibleRect returns false when no part of the view is visible, and the width
        // and height checks also reject a view clipped to zero size.
        Rect r = new Rect();
        assertTrue(v + " has no area on the screen", v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
    }
}
