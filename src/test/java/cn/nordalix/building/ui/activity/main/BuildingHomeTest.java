package cn.nordalix.building.ui.activity.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.building.ui.CheckActivity;
import cn.nordalix.combine.SignedIn;

/** Building QM home: opened by its route, the member's task pulled from the server and listed; a task opens for checking. */
@RunWith(RobolectricTestRunner.class)
public class BuildingHomeTest {

    @Test
    public void theMembersTaskIsListedAndOpensForChecking() {
        Buildings.server();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/activity/main")).setup().get();
        SignedIn.waitFor(() -> home.findViewById(R.id.rv_task) != null);
        SignedIn.tapRow(home, R.id.rv_task, "Main structure");
        Intent check = SignedIn.started(home);
        assertEquals(CheckActivity.class.getName(), check.getComponent().getClassName());
    }
}
