package cn.nordalix.combine.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.Map;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.collaboration.Collaborating;
import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.photo.Shooting;
import cn.nordalix.photo.ui.activity.CameraActivity2;
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow;
import server.StandInServer;

/**
 * Quick add: a photo taken with the workbench's camera and sent goes, through the module picked
 * for it, into a new issue of that module, beside one taken with the form's own photo row.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIssueWithPhotoTest {

    @Test
    public void aSentPhotoBecomesAnIssueOfThePickedModule() {
        StandInServer s = Collaborating.server();
        s.store().find("modules", "app_id", 31).get(0).put("logo", "/files/logo.png");
        s.store().find("collaboration_job_cls", "id", Collaborating.JOB_CLS).get(0).put("issue_types", "10");
        s.store().find("collaboration_issue_groups", "id", Collaborating.ISSUE_GROUP).get(0)
                .put("config_info", Map.of("create_issue_users", List.of(SignedIn.user.get("id"))));
        // the group's form holds a photo row
        s.store().add("collaboration_field_lists", Map.of("id", 1, "job_cls_id", Collaborating.JOB_CLS, "group_id", SignedIn.group.get("id"),
                "issue_field_typ", 1, "issue_fields", List.of(Map.of("key", "attachment_md5s", "name", "attachment_md5s", "custom_name", "Photos"))));
        MainActivity main = SignedIn.home();

        // the camera takes a photo and its editor sends it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SignedIn.forgetStarted(main);
        SignedIn.click(main.findViewById(R.id.fab_take_pic));
        CameraActivity2 camera = Shooting.take(main);

        // the photo's screen lists the modules to send it to; the module's one issue group and type lead to its add-issue page
        Intent quick = SignedIn.started(camera);
        assertEquals(AddIssueWithPhotoActivity.class.getName(), quick.getComponent().getClassName());
        List<PhotoInfo> photos = quick.getParcelableArrayListExtra("media_info_array_list");
        assertEquals(1, photos.size());
        AddIssueWithPhotoActivity pick = Robolectric.buildActivity(AddIssueWithPhotoActivity.class, quick).setup().get();
        SignedIn.tapRow(pick, R.id.rv_all_module, "Cooperation");
        SignedIn.waitFor(pick::isFinishing);
        Intent add = SignedIn.started(pick);
        assertEquals(cn.nordalix.collaboration.ui.activity.AddIssueActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(Collaborating.ISSUE_GROUP, add.getLongExtra("issue_grp_id", 0));

        cn.nordalix.collaboration.ui.activity.AddIssueActivity issue =
                Robolectric.buildActivity(cn.nordalix.collaboration.ui.activity.AddIssueActivity.class, add).setup().get();
        SignedIn.idle();
        // a second photo: the form's photo row's add cell (its first) opens the camera
        SignedIn.forgetStarted(issue);
        RecyclerView cells = SignedIn.find(issue.getWindow().getDecorView(), BasicAddPhotoRow.class).findViewById(R.id.rv_photo);
        SignedIn.tapOnScreen(cells.getChildAt(0).findViewById(R.id.iv_photo_item));
        Shooting.take(issue);
        SignedIn.click(issue.findViewById(cn.nordalix.collaboration.R.id.btn_blue));
        SignedIn.waitFor(() -> !s.store().list("collaboration_issues").isEmpty());
        Map<String, Object> sent = s.store().list("collaboration_issues").get(0);
        assertEquals(Collaborating.ISSUE_GROUP, ((Number) sent.get("issue_grp_id")).longValue());
        List<?> media = (List<?>) sent.get("media_md5_list");
        assertEquals(sent.toString(), 2, media.size());
        assertEquals(photos.get(0).getMd5(), ((Map<?, ?>) media.get(0)).get("md5"));
        assertEquals(photos.get(0).getMd5() + "," + ((Map<?, ?>) media.get(1)).get("md5"), sent.get("attachment_md5s"));
    }
}
