/*
 * Follows the signature flow from intent to intent. The home row opens SignatureListActivity, and
 * its add button starts a signer picker. The picker's USER_ID answer makes the screen start the
 * SignActivity pad, and the pad's md5 and PATH answer makes the signer's name appear in the list.
 * Each answer is delivered with receiveResult on the intent the screen started, so the picker must
 * be answered before the pad is looked for.
 */
package cn.nordalix.polling.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.polling.Patrol;
import cn.nordalix.polling.R;
import server.StandInServer;

/**
 * A task that needs signatures shows a signature row under its top categories; there a signer is
 * picked, signs on the pad, and the signature is listed with the signer's name (a tall screen
 * shows the row below the categories).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1100dp")
public class SignatureListTest {

    @Test
    public void aPickedSignerSignsAndIsListed() {
        StandInServer s = Patrol.server(1);
        // Only the first stored task gets the signature flag, and that flag is what the home row
        // for the signature category depends on.
        s.store().list("polling_tasks").get(0).put("signature", true);
        Map<String, Object> bob = s.addAccount("bob", "pw");
        // Bob is linked to Patrol.TASK as staff so that he is a signer the picker can return. The
        // id from addAccount is reused for the link and for the picker answer.
        s.store().add("polling_task_staff", Map.of("task_id", Patrol.TASK, "user_id", bob.get("id"), "role_type", 1));
        MainActivity home = Patrol.home();
        SignedIn.tapRow(home, R.id.rv_list, home.getString(R.string.polling_task_top_category_signature));
        Intent open = SignedIn.started(home);
        assertEquals(SignatureListActivity.class.getName(), open.getComponent().getClassName());

        SignatureListActivity screen = Robolectric.buildActivity(SignatureListActivity.class, open).setup().get();
        screen.findViewById(R.id.btn_add_sign).performClick();
        Intent pickSigner = SignedIn.started(screen);
        shadowOf(screen).receiveResult(pickSigner, Activity.RESULT_OK,
                new Intent().putExtra("USER_ID", ((Number) bob.get("id")).longValue()));
        Intent signPad = SignedIn.started(screen);
        assertEquals(cn.nordalix.publicui.ui.activity.SignActivity.class.getName(), signPad.getComponent().getClassName());
        shadowOf(screen).receiveResult(signPad, Activity.RESULT_OK, new Intent().putExtra("md5", "5ig").putExtra("PATH", "/sign/5ig"));
        // The list fills in after the pad's answer arrives, so the test waits for bob's name
        // before asserting.
        SignedIn.waitFor(() -> SignedIn.texts(screen.findViewById(R.id.rv_list)).contains("bob"));
        assertTrue(SignedIn.texts(screen.findViewById(R.id.rv_list)).contains("bob"));
    }
}
