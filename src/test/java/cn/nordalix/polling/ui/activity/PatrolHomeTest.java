package cn.nordalix.polling.ui.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.polling.Patrol;
import cn.nordalix.polling.R;

/** Patrol home: opened from the grid, the task chosen in the task selection, its top categories. */
@RunWith(RobolectricTestRunner.class)
public class PatrolHomeTest {

    @Test
    public void theChosenTaskShowsItsTopCategories() {
        Patrol.server(1);
        MainActivity home = Patrol.home();
        String shown = SignedIn.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Tower A weekly"));
        SignedIn.waitFor(() -> SignedIn.texts(home.findViewById(R.id.rv_list)).contains("Scaffolding"));
        assertTrue(SignedIn.texts(home.findViewById(R.id.rv_list)).contains("Fire safety"));
    }
}
