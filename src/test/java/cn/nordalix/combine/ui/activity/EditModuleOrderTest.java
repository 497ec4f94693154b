/*
 * Drives the common-module editor end to end against a StandInServer whose store holds three
 * modules, all put on the signed-in group. Home's module grid opens the all-modules screen through
 * its "more" cell, and that screen's sort action opens EditModuleOrderActivity. tapIcon finds a
 * module's row in one of the editor's two lists and presses an icon in it, and grid flattens
 * home's grid text so its order can be compared as one string. The activities are built one by
 * one, so each result is handed back by hand with receiveResult: first from the sort screen to all
 * modules, then from all modules to home.
 */
package cn.nordalix.combine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.biz.util.EditModuleOrderHelper;
import cn.nordalix.combine.biz.util.OrganizationHelper;
import server.StandInServer;

/** The workbench's common modules: picked, dropped and ordered on the sort screen, then shown so on home. */
@RunWith(RobolectricTestRunner.class)
public class EditModuleOrderTest {

    /** Taps the icon with the given id in the row of the list that shows the module's name. */
    private static void tapIcon(EditModuleOrderActivity screen, int listId, String module, int icon) {
        // Waits until the module's name shows somewhere in the list, because rows may still be
        // loading or moving after the previous tap; the scan below then reads the children as they
        // are laid out at that moment.
        SignedIn.waitFor(() -> SignedIn.texts(screen.findViewById(listId)).contains(module));
        ViewGroup list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.texts(list.getChildAt(i)).contains(module)) {
                View button = list.getChildAt(i).findViewById(icon);
                // The icon must be visible, with the module name as the assertion message, so a
                // tap on a hidden add or delete icon fails at once instead of doing nothing.
                assertEquals(module, View.VISIBLE, button.getVisibility());
                SignedIn.click(button);
                // Idling lets the module's move between the common and other lists finish before
                // the next call looks for a row.
                SignedIn.idle();
                return;
            }
        }
        throw new AssertionError(module + " is in no row");
    }

    /**
     * Collapses runs of newlines, trims, and joins with commas. For example "Documents\n\nKey
     * procedures\nmore\n" becomes "Documents,Key procedures,more", the form the last wait
     * compares.
     */
    private static String grid(MainActivity main) {
        return String.join(",", SignedIn.texts(main.findViewById(R.id.rv_module_list)).replaceAll("\n+", "\n").strip().split("\n"));
    }

    @Test
    public void commonModulesPickedAndOrderedAreSavedAndShownOnHome() {
        StandInServer s = SignedIn.server();
        s.store().add("modules", Map.of("app_id", 11, "app_name", "gxgl", "name", "Key procedures", "source", 1, "logo", "/files/logo.png"));
        s.store().add("modules", Map.of("app_id", 12, "app_name", "issue", "name", "Cooperation", "source", 2, "logo", "/files/logo.png"));
        s.store().add("modules", Map.of("app_id", 13, "app_name", "docs", "name", "Documents", "source", 1, "logo", "/files/logo.png"));
        SignedIn.group.put("app_ids", List.of(11, 12, 13));
        MainActivity main = SignedIn.home();
        String more = main.getString(R.string.more);
        SignedIn.waitFor(() -> grid(main).contains("Documents"));

        // the grid's "more" cell lists all modules; its sort action opens the common-module editor
        SignedIn.tapRow(main, R.id.rv_module_list, more);
        Intent allRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        AllModuleActivity all = Robolectric.buildActivity(AllModuleActivity.class, allRequest).setup().get();
        shadowOf(all).clickMenuItem(R.id.action_sort);
        Intent sortRequest = shadowOf(all).getNextStartedActivityForResult().intent;
        EditModuleOrderActivity sort = Robolectric.buildActivity(EditModuleOrderActivity.class, sortRequest).setup().get();

        // Documents, Cooperation and Key procedures are added to common use in that order, then
        // Cooperation is dropped again, which leaves Documents then Key procedures, that is app
        // ids 13 and 11.
        tapIcon(sort, R.id.rv_other_module_list, "Documents", R.id.iv_module_classify_add);
        tapIcon(sort, R.id.rv_other_module_list, "Cooperation", R.id.iv_module_classify_add);
        tapIcon(sort, R.id.rv_other_module_list, "Key procedures", R.id.iv_module_classify_add);
        tapIcon(sort, R.id.rv_common_use_module_list, "Cooperation", R.id.iv_module_classify_delete);
        shadowOf(sort).clickMenuItem(R.id.action_done);
        // The done action must end the sort screen with result code 10, the code the test later
        // passes on by hand at each step back.
        assertEquals(10, shadowOf(sort).getResultCode());
        // The saved order is kept for the selected organisation as a list of app ids held as
        // longs, so it is compared with 13L and 11L and not with ints.
        assertEquals(List.of(13L, 11L), EditModuleOrderHelper.INSTANCE.getModuleOrder(OrganizationHelper.INSTANCE.getSelectedOrganization()));

        // the change goes back through all modules to home, whose grid shows the common modules in that order
        shadowOf(all).receiveResult(sortRequest, 10, null);
        // The back press must carry the same code 10 on to home, and home only receives it through
        // the receiveResult call below.
        all.onBackPressed();
        assertEquals(10, shadowOf(all).getResultCode());
        shadowOf(main).receiveResult(allRequest, 10, null);
        // Home rebuilds its grid as the two common modules in saved order, followed by the more
        // cell; Cooperation is absent because it was dropped.
        SignedIn.waitFor(() -> grid(main).equals("Documents,Key procedures," + more));
    }
}
