/*
 * Signs up a user named "newbie" on a fresh server and walks through group creation. The first
 * Next, with no name typed, must show the group-name hint as a toast. The second, after a name and
 * a two-level region are set, must finish the screen with result code 14. The store must then hold
 * the team with that province and city. The user must be marked as manager, and the template
 * project must be created under the new team's id.
 */
package cn.nordalix.combine.ui.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.name.Session;
import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import server.StandInServer;

/**
 * Sign-up onboarding: a new user without a group creates one (a name and two levels of region,
 * an empty name refused first) and gets the template projects in it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    @Test
    public void aNewUserCreatesAGroupWithItsRegionAndTemplateProjects() {
        StandInServer s = Session.start("newbie");
        // The new session's server is kept in SignedIn.server so that SignedIn's helpers work on
        // the same store.
        SignedIn.server = s;
        s.store().add("regions", Map.of("father_key", 0, "text", "Zhejiang", "value", 33, "is_last", 0));
        // Hangzhou has is_last 1, so the second pick completes the region.
        s.store().add("regions", Map.of("father_key", 33, "text", "Hangzhou", "value", 3301, "is_last", 1));
        s.store().add("template_projects", Map.of("name", "Demo tower"));
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();

        SignedIn.click(create.findViewById(R.id.btn_next));
        SignedIn.idle();
        assertEquals(create.getString(R.string.combine_create_group_name_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.et_group_name)).setText("Ann Builders");
        SignedIn.click(create.findViewById(R.id.tv_region));
        SignedIn.pick("Zhejiang");
        SignedIn.pick("Hangzhou");
        SignedIn.click(create.findViewById(R.id.btn_next));
        SignedIn.idle();
        SignedIn.waitFor(create::isFinishing);

        assertEquals(14, shadowOf(create).getResultCode());
        Map<String, Object> group = s.store().last("teams", "team_name", "Ann Builders");
        assertEquals("Zhejiang", group.get("province"));
        assertEquals("Hangzhou", group.get("city"));
        // Boolean.TRUE.equals fails instead of throwing when the flag is absent.
        assertTrue(Boolean.TRUE.equals(Session.user.get("manage_flag")));
        assertEquals(group.get("id"), s.store().last("projects", "name", "Demo tower").get("team_id"));
    }
}
