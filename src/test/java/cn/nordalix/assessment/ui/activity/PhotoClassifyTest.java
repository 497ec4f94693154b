/*
 * Drives the photo classification screen under Robolectric, with the server store seeded for each
 * test. Each test first writes the planning of task "t1" into the store. openPhotos then goes from
 * the task detail screen's photo library card into PhotoClassifyActivity and waits for its tab
 * layout to fill. The tests read the tab titles, fire the check item loading signal again to force
 * a rebuild, or take a photo through the routed TakePhotoService and upload it through
 * PhotoLibraryActivity. State passes between steps through the server store and through SignedIn's
 * record of started activities.
 */
package cn.nordalix.assessment.ui.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.Environment;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.nordalix.assessment.Assessing;
import cn.nordalix.assessment.R;
import cn.nordalix.assessment.biz.vm.CheckItemViewModel;
import cn.nordalix.bizbase.entity.TakePhotoConfig;
import cn.nordalix.bizbase.entity.TakePhotoResult;
import cn.nordalix.brirevio.service.define.TakePhotoService;
import cn.nordalix.combine.SignedIn;
import server.StandInServer;

/**
 * The task's photo classification: one tab for unclassified photos, then one per planned root
 * category that is assessed (the task's category_planning); a category not assessed gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoClassifyTest {

    @Test
    public void theTabsAreTheAssessedCategoriesOfThePlanning() {
        // The planning must be written onto the stored row of task t1 before openPhotos runs,
        // because the screen reads it while it loads.
        StandInServer s = Assessing.server();
        // Two planned root categories, one assessed and one not. The expected tabs below are the
        // unclassified tab plus Structure only, so Landscape has to be dropped.
        s.store().last("assessment_tasks", "task_uuid", "t1").put("category_planning", List.of(
                Map.of("root_category_key", "c1", "root_category_id", 3, "name", "Structure", "category_cls", 21, "is_assessment", true),
                Map.of("root_category_key", "c2", "root_category_id", 4, "name", "Landscape", "category_cls", 21, "is_assessment", false)));
        PhotoClassifyActivity photos = openPhotos();
        TabLayout tabs = photos.findViewById(R.id.tab_layout_root_category);
        List<String> names = new ArrayList<>();
        // Titles are collected in tab order, so the assertion checks both which tabs exist and
        // their order.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // The first tab takes its title from the string resource, not from any planning entry.
        assertEquals(List.of(photos.getString(R.string.assessment_not_classify), "Structure"), names);
    }

    /** When the check items finish syncing again, the plannings reload and the pages are built anew: one page per tab, none kept twice. */
    @Test
    public void aSecondSyncKeepsOnePagePerTab() {
        StandInServer s = Assessing.server();
        s.store().last("assessment_tasks", "task_uuid", "t1").put("category_planning", List.of(
                Map.of("root_category_key", "c1", "root_category_id", 3, "name", "Structure", "category_cls", 21, "is_assessment", true)));
        PhotoClassifyActivity photos = openPhotos();
        TabLayout tabs = photos.findViewById(R.id.tab_layout_root_category);
        // Waits for the first build (unclassified plus Structure) to finish before triggering
        // another, so the rebuild cannot be confused with the initial load.
        SignedIn.waitFor(() -> tabs.getTabCount() == 2);
        // ViewModelProvider on the activity returns the same CheckItemViewModel the screen
        // observes. Setting loading to false on it acts as a finished sync, which makes the screen
        // reload the plannings and rebuild its pages.
        new ViewModelProvider(photos).get(CheckItemViewModel.class).getLoading().setValue(false);
        // Lets the rebuild posted to the main looper run before the tabs and pages are counted.
        SignedIn.idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of(photos.getString(R.string.assessment_not_classify), "Structure"), names);
        // The pager must hold exactly one page per tab. If the rebuild appended pages instead of
        // replacing them, this count would be four.
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.vp_fragments)).getAdapter().getCount());
    }

    /** A photo taken on a category's tab goes to the library under that category; uploading it sends its classification. */
    @Test
    public void aTakenPhotoIsUploadedWithItsClassification() throws Exception {
        StandInServer s = Assessing.server();
        // the task assesses the group's root category "Structure"
        s.store().last("assessment_tasks", "task_uuid", "t1").put("category_planning", List.of(
                Map.of("root_category_key", "c1", "root_category_id", 3, "name", "Structure", "category_cls", 21, "is_assessment", true)));
        // A category row matching the planning's root key c1 and id 3, with an empty father key
        // and path "/", in the group's team, so the library can resolve the key the photo is
        // classified under.
        s.store().add("categories", Map.of("id", 3, "key", "c1", "name", "Structure", "cls", 21, "father_key", "", "path", "/",
                "root_category_id", 3, "team_id", Assessing.GROUP, "update_at", 1700000000, "delete_at", 0));
        // a device with its shared storage in place, where the camera keeps its pictures
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage state must be mounted before the screen opens.
        PhotoClassifyActivity photos = openPhotos();
        // the photo is taken on the category's tab
        TabLayout tabs = photos.findViewById(R.id.tab_layout_root_category);
        SignedIn.waitFor(() -> tabs.getTabCount() == 2);
        // Tab index 1 is Structure, after the unclassified tab. Selecting it decides the category
        // the next photo is taken for.
        SignedIn.tapOnScreen(tabs.getTabAt(1).view);
        // Clears the record of started activities, so SignedIn.started below returns the camera
        // launch rather than an earlier screen.
        SignedIn.forgetStarted(photos);
        SignedIn.tapOnScreen(photos.findViewById(R.id.btn_take_photo));
        // The camera intent carries the TakePhotoConfig. Its photo path and service path are used
        // below to play the camera's part.
        TakePhotoConfig config = SignedIn.started(photos).getParcelableExtra("TAKE_PHOTO_CONFIG");
        // the camera: a picture at the given path, the editor skipped, handed to the screen's service
        new File(config.getPhotoPath()).getParentFile().mkdirs();
        // Writes a real 8x8 JPEG at the configured path, so later steps that read the file find a
        // decodable image.
        try (FileOutputStream out = new FileOutputStream(config.getPhotoPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        config.getBundle().putBoolean("is_skip_diy_picture", true);
        // The result is tied to the classify activity, so the service handles it on that screen.
        TakePhotoResult taken = new TakePhotoResult(config);
        taken.setActivity(photos);
        ((TakePhotoService) ARouter.getInstance().build(config.getServicePath()).navigation()).onTakePhotoComplete(taken);

        // Upload starts PhotoLibraryActivity, which Assessing.open builds from the intent the
        // classify screen started.
        SignedIn.click(photos.findViewById(R.id.tv_upload));
        PhotoLibraryActivity library = Assessing.open(SignedIn.started(photos), PhotoLibraryActivity.class);
        // The list renders asynchronously; clicking before its checkbox exists would fail.
        SignedIn.waitFor(() -> library.findViewById(R.id.cb_select) != null);
        // the photos come picked; with the one photo unpicked the user is told
        SignedIn.click(library.findViewById(R.id.cb_select));
        SignedIn.click(library.findViewById(R.id.tv_start));
        // Starting with nothing picked only shows this toast and sends nothing to the store.
        assertEquals(library.getString(R.string.assessment_please_select_photo), ShadowToast.getTextOfLatestToast());
        // Picks the photo again; starting now triggers the upload.
        SignedIn.click(library.findViewById(R.id.cb_select));
        SignedIn.click(library.findViewById(R.id.tv_start));
        // The upload runs in the background, so the store is polled until a classification row
        // arrives.
        SignedIn.waitFor(() -> !s.store().list("assessment_photo_classifications").isEmpty());
        Map<String, Object> sent = s.store().list("assessment_photo_classifications").get(0);
        assertEquals("t1", sent.get("task_uuid"));
        // The key c1 comes from the Structure tab that was selected when the photo was taken.
        assertEquals("c1", sent.get("category_key"));
    }

    /**
     * The shared entry path used by all three tests.
     */
    private static PhotoClassifyActivity openPhotos() {
        TaskDetailActivity detail = Assessing.taskDetail();
        SignedIn.forgetStarted(detail);
        // The library card is clicked only once it is shown, because the detail screen reveals it
        // after loading.
        SignedIn.waitFor(() -> detail.findViewById(R.id.cv_see_photo_library).isShown());
        SignedIn.click(detail.findViewById(R.id.cv_see_photo_library));
        PhotoClassifyActivity photos = Assessing.open(SignedIn.started(detail), PhotoClassifyActivity.class);
        TabLayout tabs = photos.findViewById(R.id.tab_layout_root_category);
        // Returns as soon as any tab exists. The second and third tests then also wait for two
        // tabs.
        SignedIn.waitFor(() -> tabs.getTabCount() > 0);
        return photos;
    }
}
