package cn.nordalix.collaboration.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.viewpager.widget.ViewPager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import io.reactivex.schedulers.Schedulers;

import app.db.UserDatabase;
import app.name.Session;
import cn.nordalix.brirevio.crash.ui.BizExceptionDialogFragment;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog;
import cn.nordalix.brirevio.service.base.EntityAppendService;
import cn.nordalix.collaboration.biz.service.IssueService;
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService;
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogPhotoItemRow;
import cn.nordalix.collaboration.ui.fragment.IssueDetailFragment;
import cn.nordalix.collaboration.biz.vm.IssueListViewModel;
import cn.nordalix.collaboration.ui.fragment.IssueListFragment;
import cn.nordalix.collaboration.ui.fragment.IssuePhotoFragment;
import com.airbnb.mvrx.StateContainerKt;
import cn.nordalix.combine.ModuleEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.nordalix.collaboration.Collaborating;
import cn.nordalix.collaboration.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.lorrovex.NodeTasks;
import cn.nordalix.photo.Shooting;
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow;
import cn.nordalix.widget.spinner.SingleNameSpinner;
import server.StandInServer;

/**
 * Collaboration (source 2): each job opened by its route the way the app reaches it, working on
 * what the stand-in server holds.
 */
@RunWith(RobolectricTestRunner.class)
// a screen tall enough for the stacked rows
@Config(qualifiers = "h2000dp")
public class CollaborationTest {

    @Test
    public void theHomeListsTheProjectsIssueGroupsAndAPullBringsNewOnes() {
        StandInServer s = Collaborating.server();
        MainActivity main = Collaborating.home(SignedIn.home());
        View groups = main.findViewById(R.id.rv_group_list);
        SignedIn.waitFor(() -> SignedIn.texts(groups).contains("Facade cracks"));
        // a group made on the server since: the list pulled down loads it
        Collaborating.group(s, 12, "Leaking roof");
        SignedIn.pull(groups);
        SignedIn.waitFor(() -> SignedIn.texts(groups).contains("Leaking roof"));
    }

    @Test
    public void anIssueIsSentOnlyWithItsRequiredDescription() {
        StandInServer s = Collaborating.server();
        MainActivity main = Collaborating.home(SignedIn.home());
        AddIssueActivity add = addForm(s, main);

        ShadowToast.reset();
        SignedIn.click(add.findViewById(R.id.btn_blue));
        SignedIn.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(s.calls().contains("POST /zj_collaboration/v1/papi/issue_with_lot/create/"));

        describe(add, "Crack above window 3");
        SignedIn.click(add.findViewById(R.id.btn_blue));
        SignedIn.waitFor(() -> !s.store().list("collaboration_issues").isEmpty());
        assertEquals("Crack above window 3", s.store().list("collaboration_issues").get(0).get("desc"));
    }

    @Test
    public void anIssueSubmittedOfflineStaysOnTheForm() {
        StandInServer s = Collaborating.server();
        MainActivity main = Collaborating.home(SignedIn.home());
        AddIssueActivity add = addForm(s, main);
        describe(add, "Crack above window 3");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SignedIn.click(add.findViewById(R.id.btn_blue));
        SignedIn.idle();
        // nothing can be sent: the form stays open with what was entered
        assertFalse(add.isFinishing());
        assertTrue(SignedIn.texts(add.getWindow().getDecorView()).contains("Crack above window 3"));
        assertFalse(s.calls().contains("POST /zj_collaboration/v1/papi/issue_with_lot/create/"));
    }

    @Test
    public void anIssueTurnedDownForNowWaitsInTheListsBannerUntilAPullSendsItOnce() throws ReflectiveOperationException {
        StandInServer s = Collaborating.server();
        NodeTasks.refuseOnce(s, "POST /zj_collaboration/v1/papi/issue_with_lot/create/", 10010002);
        MainActivity main = Collaborating.home(SignedIn.home());
        AddIssueActivity add = addForm(s, main);
        describe(add, "Crack above window 3");
        SignedIn.click(add.findViewById(R.id.btn_blue));
        // the form tells of the refusal
        SignedIn.waitFor(() -> add.getFragmentManager().findFragmentByTag(BizExceptionDialogFragment.TAG) != null);
        // the issue list counts it waiting; pulled down, the list sends it and the banner leaves no count
        IssueListActivity list = Collaborating.open(main, "/collaboration/activity/issue_list", issueExtras(), IssueListActivity.class);
        View root = list.getWindow().getDecorView();
        String waiting = list.getString(R.string.collaboration_issue_report_data, "1");
        SignedIn.waitFor(() -> SignedIn.texts(root).contains(waiting));
        SignedIn.pull(root);
        SignedIn.waitFor(() -> !s.store().list("collaboration_issues").isEmpty());
        SignedIn.waitFor(() -> !SignedIn.texts(root).contains(waiting));
        // pulled again, the list brings the sent issue back from the server, and nothing waits for upload any more
        String listed = "GET /zj_collaboration/v1/papi/issue/list/";
        int lists = Collections.frequency(s.calls(), listed);
        SignedIn.pull(root);
        SignedIn.waitFor(() -> Collections.frequency(s.calls(), listed) > lists);
        SignedIn.idle();
        List<CollaborationIssue> stored = UserDatabase.getInstance().getDaoSession().getCollaborationIssueDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals(0, stored.get(0).getUpload_flag());
    }

    @Test
    public void theIssueListShowsTheGroupsIssues() {
        StandInServer s = Collaborating.server();
        issue(s, "u1", "Loose tile", 1);
        issue(s, "u2", "Broken rail", 2);
        MainActivity main = Collaborating.home(SignedIn.home());
        IssueListActivity list = Collaborating.open(main, "/collaboration/activity/issue_list", issueExtras(), IssueListActivity.class);
        View root = list.getWindow().getDecorView();
        SignedIn.waitFor(() -> SignedIn.texts(root).contains("Broken rail") && SignedIn.texts(root).contains("Loose tile"));
    }

    @Test
    public void theDetailShowsTheIssueAndItsLog() {
        StandInServer s = Collaborating.server();
        issue(s, "u1", "Loose tile", 1);
        s.store().add("collaboration_logs", Map.of("uuid", "l1", "issue_uuid", "u1", "job_cls_id", Collaborating.JOB_CLS,
                "issue_grp_id", Collaborating.ISSUE_GROUP, "project_id", ModuleEntry.PROJECT, "typ", 1, "desc", "Fixed by the tiler",
                "recorder_id", SignedIn.user.get("id"), "recorder_name", "ann", "record_time", System.currentTimeMillis() / 1000));
        MainActivity main = Collaborating.home(SignedIn.home());
        Bundle extras = issueExtras();
        extras.putString("ISSUE_UUID", "u1");
        IssueDetailActivity detail = Collaborating.open(main, "/collaboration/activity/issue_detail", extras, IssueDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        SignedIn.waitFor(() -> SignedIn.texts(root).contains("Loose tile") && SignedIn.texts(root).contains("Fixed by the tiler"));
    }

    @Test
    public void aLogAddedFromTheDetailShowsOnItAtOnceAndIsSentOnce() {
        StandInServer s = Collaborating.server();
        issue(s, "u1", "Loose tile", 1).put("sender_id", SignedIn.user.get("id"));
        // the issues' fields (type 10), which the log form offers too
        s.store().add("collaboration_field_lists", Map.of("id", 2, "job_cls_id", Collaborating.JOB_CLS, "group_id", SignedIn.group.get("id"),
                "issue_field_typ", 10, "issue_fields", List.of(Map.of("key", "desc", "name", "desc", "custom_name", "Description"),
                        Map.of("key", "attachment_md5s", "name", "attachment_md5s", "custom_name", "Photos"))));
        IssueDetailActivity detail = detail(list(), "Loose tile");
        View root = detail.getWindow().getDecorView();
        // the process log, from the detail's bottom bar once the issue and its log are loaded (a
        // log list answer of that load arriving after the reload's would show the older list); the
        // detail adds its fragment, which holds the bar, once the issue's group has loaded
        SignedIn.waitFor(() -> detail.findViewById(R.id.btn_blue) != null && detail.findViewById(R.id.btn_blue).isShown()
                && StateContainerKt.withState(((IssueDetailFragment) detail.getSupportFragmentManager()
                        .findFragmentByTag(IssueDetailFragment.Companion.getTAG())).getViewModel(), state -> state.getIssueLogList()) != null);
        SignedIn.click(detail.findViewById(R.id.btn_blue));
        Intent open = SignedIn.started(detail);
        AddIssueLogActivity log = org.robolectric.Robolectric.buildActivity(AddIssueLogActivity.class, open).setup().get();
        describe(log, "Tiles re-laid");
        // a photo from the photo row's camera
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SignedIn.forgetStarted(log);
        ImageView add = SignedIn.find(log.getWindow().getDecorView(), BasicAddPhotoRow.class).findViewById(R.id.rv_photo).findViewById(R.id.iv_photo_item);
        assertTrue(fillsItsCell(add));
        SignedIn.tapOnScreen(add);
        Shooting.take(log);
        SignedIn.click(log.findViewById(R.id.btn_bottom));
        SignedIn.waitFor(log::isFinishing);
        shadowOf(detail).receiveResult(open, shadowOf(log).getResultCode(), shadowOf(log).getResultIntent());
        SignedIn.waitFor(() -> SignedIn.texts(root).contains("Tiles re-laid"));
        // the home's sync finds the log sent already: it is stored once, and the log tab lists it once
        MainActivity main = Collaborating.home(detail);
        ((ViewPager) main.findViewById(R.id.vp_fragments)).setCurrentItem(1);
        SignedIn.waitFor(() -> SignedIn.texts(main.findViewById(R.id.vp_fragments)).contains("Tiles re-laid"));
        assertEquals(1, s.store().find("collaboration_logs", "desc", "Tiles re-laid").size());
        Map<String, Object> sent = s.store().last("collaboration_logs", "desc", "Tiles re-laid");
        assertEquals(sent.toString(), ((Map<?, ?>) ((List<?>) sent.get("media_md5_list")).get(0)).get("md5"), sent.get("attachment_md5s"));
        String tab = SignedIn.texts(main.findViewById(R.id.vp_fragments));
        assertEquals(tab, tab.indexOf("Tiles re-laid"), tab.lastIndexOf("Tiles re-laid"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRemarkOnACheckItemIsSavedWithTheIssueAndShown() {
        StandInServer s = Collaborating.server();
        // ann may edit the issues' base info, check items included
        ((Map<String, Object>) s.store().last("collaboration_issue_groups", "id", Collaborating.ISSUE_GROUP).get("config_info"))
                .put("edit_base_info_users", List.of(SignedIn.user.get("id")));
        issue(s, "u1", "Loose tile", 1).putAll(Map.of("sender_id", SignedIn.user.get("id"),
                "check_item_info", List.of(Map.of("key", "ci1", "name", "Tile bedding", "desc", "", "result", 2))));
        IssueListActivity list = list();
        SignedIn.tapText(list, "Loose tile");
        Intent opened = SignedIn.started(list);
        IssueDetailActivity detail = org.robolectric.Robolectric.buildActivity(IssueDetailActivity.class, opened).setup().get();
        View root = detail.getWindow().getDecorView();
        SignedIn.waitFor(() -> SignedIn.texts(root).contains("Tile bedding"));

        SignedIn.click(detail.findViewById(R.id.btn_remark));
        Intent open = SignedIn.started(detail);
        assertEquals(AddRemarkActivity.class.getName(), open.getComponent().getClassName());
        Intent remark = new Intent().putExtra("KEY", open.getStringExtra("KEY")).putExtra("DESC", "Hollow under two tiles");
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, remark);
        SignedIn.waitFor(() -> SignedIn.texts(root).contains("Hollow under two tiles"));
        // the edited issue is stored to be sent
        IssueService issues = ARouter.getInstance().navigation(IssueService.class);
        SignedIn.waitFor(() -> issues.getIssueByUuid("u1").getUpload_flag() != 0);
        // back in the list, which sends edited issues when pulled down
        detail.onBackPressed();
        shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        SignedIn.pull(list.getWindow().getDecorView());
        SignedIn.waitFor(() -> String.valueOf(s.store().last("collaboration_issues", "uuid", "u1").get("check_item_info")).contains("Hollow under two tiles"));
        // sent once: the issue the server answers is stored with nothing left to send, so the next pull sends nothing
        SignedIn.waitFor(() -> issues.getIssueByUuid("u1").getUpload_flag() == 0);
        assertEquals(1, Collections.frequency(s.calls(), "POST /zj_collaboration/v1/papi/issue/edit/"));
        s.forgetCalls();
        SignedIn.pull(list.getWindow().getDecorView());
        SignedIn.waitFor(() -> s.calls().contains("GET /zj_collaboration/v1/papi/issue/list/"));
        assertFalse(s.calls().contains("POST /zj_collaboration/v1/papi/issue/edit/"));
    }

    @Test
    public void theDetailStoresTheAppendsOfItsCheckItems() {
        StandInServer s = Collaborating.server();
        issue(s, "u1", "Loose tile", 1).put("check_item_info", List.of(Map.of("key", "ci1", "name", "Tile bedding", "desc", "", "result", 2)));
        IssueListActivity list = list();
        // set on the server after the home's sync
        s.store().add("entity_appends", Map.of("id", 41, "group_id", SignedIn.group.get("id"), "project_id", 0, "entity_name", "check_item",
                "entity_key", "ci1", "field", "min_pic_num", "value", "2", "create_at", 1, "update_at", 1, "delete_at", 0));
        detail(list, "Loose tile");
        EntityAppendService appends = ARouter.getInstance().navigation(EntityAppendService.class);
        long team = ((Number) SignedIn.group.get("id")).longValue();
        SignedIn.waitFor(() -> !appends.queryEntityAppends(team, 1, "check_item", "min_pic_num", "ci1").isEmpty());
    }

    /** An issue changed through the issue service takes the amount given, as it takes the fines. */
    @Test
    public void anIssueChangedThroughTheServiceTakesTheAmountGiven() {
        Session.start("ann");
        IssueService issues = ARouter.getInstance().navigation(IssueService.class);
        CollaborationIssue stored = new CollaborationIssue();
        stored.setUuid("u1");
        issues.updateIssue(stored);
        issues.createIssue("u1", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, "12.5", null, null, null, null, null, null, null, null, null, null, null);
        assertEquals(12.5, issues.getIssueByUuid("u1").getAmounts(), 0);
    }

    /** With a sub issue type on, the list's draft item counts ann's drafts and opens them; its view item switches to the cards, whose photo opens the card's issue. */
    @Test
    public void theListsDraftItemOpensTheDraftsAndItsViewItemSwitchesTheView() {
        StandInServer s = Collaborating.server();
        draftsOn(s);
        cardsOffered(s);
        draft(s, "d1", "Cracked sill");
        draft(s, "d2", "Missing bolt");
        issue(s, "u1", "Loose tile", 1).put("media_md5_list", List.of(Map.of("md5", "m1", "type", 0)));
        issue(s, "u2", "Broken rail", 2);
        IssueListActivity list = list();
        SignedIn.waitFor(() -> actionView(list, R.id.action_draft) != null && SignedIn.find(actionView(list, R.id.action_draft), "2") != null);
        SignedIn.forgetStarted(list);
        SignedIn.tapOnScreen(actionView(list, R.id.action_draft));
        Intent open = SignedIn.started(list);
        assertEquals(DraftListActivity.class.getName(), open.getComponent().getClassName());
        DraftListActivity drafts = org.robolectric.Robolectric.buildActivity(DraftListActivity.class, open).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(drafts.getWindow().getDecorView()).contains("Cracked sill")
                && SignedIn.texts(drafts.getWindow().getDecorView()).contains("Missing bolt"));

        showCards(list);
        SignedIn.forgetStarted(list);
        SignedIn.tapOnScreen(SignedIn.row(list.findViewById(R.id.rv_issue), "Loose tile").findViewById(R.id.vp_photo));
        assertEquals("u1", SignedIn.started(list).getStringExtra("ISSUE_UUID"));
    }

    /** On the cards an issue's photo shows from the device's file, else from the server; an issue without photos shows the no-picture icon. */
    @Test
    public void aCardShowsItsPhotosFromTheDeviceOrElseTheServer() throws IOException {
        StandInServer s = Collaborating.server();
        cardsOffered(s);
        byte[] photo = SignedIn.photo();
        Map<String, Object> u1 = issue(s, "u1", "Loose tile", 1);
        u1.put("media_md5_list", List.of(Map.of("md5", "m1", "type", 0), Map.of("md5", "m2", "type", 0)));
        u1.put("media_url_list", List.of(Map.of("md5_url", s.putFile("m1", photo)), Map.of("md5_url", s.putFile("m2", photo))));
        issue(s, "u2", "Broken rail", 2);
        MainActivity main = Collaborating.home(SignedIn.home());
        // the first is on the device too, as a photo taken there
        SignedIn.onDevice("m1", photo);
        IssueListActivity list = Collaborating.open(main, "/collaboration/activity/issue_list", issueExtras(), IssueListActivity.class);
        showCards(list);
        ViewPager2 photos = SignedIn.row(list.findViewById(R.id.rv_issue), "Loose tile").findViewById(R.id.vp_photo);
        SignedIn.waitFor(() -> isPhoto(page(photos, 0)));
        // swiped to, the second comes from the server; the first came from the device. A late answer
        // of the list binds the card again, its pager back at the first photo: then it is swiped again
        SignedIn.waitFor(() -> {
            ViewPager2 shown = SignedIn.row(list.findViewById(R.id.rv_issue), "Loose tile").findViewById(R.id.vp_photo);
            if (shown.getCurrentItem() == 0 && shown.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                SignedIn.drag(shown, -shown.getWidth() * 2 / 3f, 0);
            }
            SignedIn.drawFrames(list.getWindow().getDecorView());
            return shown.getCurrentItem() == 1 && isPhoto(page(shown, 1));
        });
        assertTrue(s.calls().contains("GET /files/m2"));
        assertFalse(s.calls().contains("GET /files/m1"));
        // the issue without photos shows an icon
        ImageView none = page(SignedIn.row(list.findViewById(R.id.rv_issue), "Broken rail").findViewById(R.id.vp_photo), 0);
        SignedIn.waitFor(() -> none.getDrawable() != null);
        assertFalse(isPhoto(none));
    }

    /**
     * An issue's detail shows its photos, each filling its square cell: those on the device (an issue sent from it) from their
     * files, else from the server; a video shows its thumbnail with the play image over its middle.
     */
    @Test
    public void anIssuesDetailShowsItsPhotosFromTheDeviceOrElseTheServer() throws IOException {
        StandInServer s = Collaborating.server();
        byte[] photo = SignedIn.photo();
        issue(s, "u1", "Loose tile", 1).putAll(Map.of("attachment_md5s", "m1,m2",
                "media_md5_list", List.of(Map.of("md5", "m1", "type", 0), Map.of("md5", "m2", "type", 1, "thumbnail", "t2"))));
        issue(s, "u2", "Broken rail", 1).putAll(Map.of("attachment_md5s", "m3,m4", "media_url_list",
                List.of(Map.of("md5_url", s.putFile("m3", photo), "type", 0), Map.of("md5_url", s.putFile("m4", photo), "type", 0))));
        MainActivity main = Collaborating.home(SignedIn.home());
        SignedIn.onDevice("m1", photo);
        SignedIn.onDevice("m2", photo);
        SignedIn.onDevice("t2", photo);
        for (String uuid : new String[]{"u1", "u2"}) {
            Bundle extras = issueExtras();
            extras.putString("ISSUE_UUID", uuid);
            View root = Collaborating.open(main, "/collaboration/activity/issue_detail", extras, IssueDetailActivity.class).getWindow().getDecorView();
            SignedIn.waitFor(() -> {
                IssueLogPhotoItemRow row = SignedIn.find(root, IssueLogPhotoItemRow.class);
                RecyclerView photos = row == null ? null : row.findViewById(R.id.rv_photo);
                return photos != null && photos.getChildCount() == 2 && showsPhoto(photos.getChildAt(0).findViewById(R.id.iv_photo_item))
                        && showsPhoto(photos.getChildAt(1).findViewById(R.id.iv_photo_item));
            });
            RecyclerView photos = SignedIn.find(root, IssueLogPhotoItemRow.class).findViewById(R.id.rv_photo);
            View play = photos.getChildAt(1).findViewById(R.id.iv_play_video);
            View video = photos.getChildAt(1).findViewById(R.id.fl_photo_item);
            assertEquals(uuid.equals("u1"), play.isShown());
            assertFalse(photos.getChildAt(0).findViewById(R.id.iv_play_video).isShown());
            if (play.isShown()) {
                assertTrue(play.getWidth() > 0 && play.getParent() == video && play.getLeft() + play.getRight() == video.getWidth()
                        && play.getTop() + play.getBottom() == video.getHeight());
            }
        }
        assertTrue(s.calls().containsAll(List.of("GET /files/m3", "GET /files/m4")));
        assertFalse(s.calls().contains("GET /files/m1"));
    }

    /** The grid cell's image fills the cell's square frame. */
    private static boolean fillsItsCell(ImageView image) {
        return ((View) image.getParent()).getId() == R.id.fl_photo_item && SignedIn.fillsItsCell(image);
    }

    /** The grid cell shows a photo filling it, cropped to the square (not a small icon). */
    private static boolean showsPhoto(ImageView image) {
        return fillsItsCell(image) && image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == image.getWidth()
                && image.getDrawable().getIntrinsicHeight() == image.getHeight();
    }

    /** Shows the photo (twice as wide as high), not a square icon. */
    private static boolean isPhoto(ImageView v) {
        return v.getDrawable() != null && v.getDrawable().getIntrinsicWidth() == 2 * v.getDrawable().getIntrinsicHeight();
    }

    /** The image of the pager's page at the position. */
    private static ImageView page(ViewPager2 photos, int position) {
        RecyclerView pages = (RecyclerView) photos.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_photo);
    }

    /** The job class offers two views of its issues: rows (the default) and cards. */
    private static void cardsOffered(StandInServer s) {
        s.store().last("collaboration_job_cls", "id", Collaborating.JOB_CLS).put("function_config", List.of(Map.of("function_type", 1,
                "config", List.of(Map.of("en_name", "appview_list", "name", "Rows", "is_enable", true, "is_default", true),
                        Map.of("en_name", "appview_photo", "name", "Cards", "is_enable", true)))));
    }

    /**
     * The view item shows the view's icon once the job class's views have come back; it offers the two views by name; the
     * cards, touched, take the rows' place.
     */
    private static void showCards(IssueListActivity list) {
        PopupWindow views = views(list);
        for (String view : new String[]{"Rows", "Cards"}) {
            TextView name = SignedIn.find(views.getContentView(), view);
            // at least as wide as the toolbar's item
            assertTrue(view + " shows", name.isShown() && name.getWidth() >= actionView(list, R.id.action_model).getWidth());
        }
        SignedIn.tapOnScreen(SignedIn.find(views.getContentView(), "Cards"));
        // until the list has taken its last page: that answer binds the cards again, each pager back at its first photo
        SignedIn.waitFor(() -> list.getSupportFragmentManager().findFragmentByTag(IssuePhotoFragment.Companion.getTAG()) != null
                && list.getSupportFragmentManager().findFragmentByTag(IssueListFragment.Companion.getTAG()) == null
                && SignedIn.texts(list.findViewById(R.id.rv_issue)).contains("Loose tile") && SignedIn.texts(list.findViewById(R.id.rv_issue)).contains("Broken rail")
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rv_issue)).getAdapter()).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
    }

    /** The view item's menu, touched once the item shows the view's icon over the rows, offering the cards. */
    private static PopupWindow views(IssueListActivity list) {
        SignedIn.waitFor(() -> list.getSupportFragmentManager().findFragmentByTag(IssueListFragment.Companion.getTAG()) != null
                && actionView(list, R.id.action_model) != null && SignedIn.find(actionView(list, R.id.action_model), ImageView.class) != null);
        SignedIn.tapOnScreen(actionView(list, R.id.action_model));
        PopupWindow views = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedIn.waitFor(() -> views.isShowing() && SignedIn.find(views.getContentView(), "Cards") != null);
        return views;
    }

    /**
     * The cards picked, the list shows them once, also when its menu is prepared again (as each answer of the job class
     * or the draft count does) before they are added; reopened, it shows them again.
     */
    @Test
    public void theCardsPickedShowOnceThoughTheMenuIsPreparedAgainAndShowAgainOnReopening() {
        StandInServer s = Collaborating.server();
        cardsOffered(s);
        issue(s, "u1", "Loose tile", 1);
        issue(s, "u2", "Broken rail", 2);
        MainActivity main = Collaborating.home(SignedIn.home());
        IssueListActivity list = Collaborating.open(main, "/collaboration/activity/issue_list", issueExtras(), IssueListActivity.class);
        PopupWindow views = views(list);
        RecyclerView rows = SignedIn.find(views.getContentView(), RecyclerView.class);
        rows.findContainingItemView(SignedIn.find(views.getContentView(), "Cards")).performClick();
        list.onPrepareOptionsMenu(list.getToolbar().getMenu());
        SignedIn.idle();
        assertEquals(1, list.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof IssuePhotoFragment).count());
        list.finish();
        IssueListActivity again = Collaborating.open(main, "/collaboration/activity/issue_list", issueExtras(), IssueListActivity.class);
        SignedIn.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag(IssuePhotoFragment.Companion.getTAG()) != null
                && SignedIn.texts(again.findViewById(R.id.rv_issue)).contains("Loose tile"));
    }

    /** A group picked in the toolbar over the cards, the rows picked again list that group's issues. */
    @Test
    public void theRowsPickedAgainAfterAGroupWasPickedOverTheCardsListThatGroup() {
        StandInServer s = Collaborating.server();
        cardsOffered(s);
        Collaborating.group(s, 12, "Leaking roof");
        issue(s, "u1", "Loose tile", 1);
        issue(s, "u2", "Broken rail", 2);
        issue(s, "u3", "Wet ceiling", 1).put("issue_grp_id", 12L);
        IssueListActivity list = list();
        showCards(list);
        // the toolbar's group picker shows once both groups have come back
        SignedIn.waitFor(() -> SignedIn.find(list.getToolbar(), SingleNameSpinner.class) != null);
        SignedIn.tapOnScreen(SignedIn.find(list.getToolbar(), SingleNameSpinner.class));
        PopupWindow groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedIn.waitFor(() -> groups.isShowing() && SignedIn.find(groups.getContentView(), "Leaking roof") != null);
        SignedIn.tapOnScreen(SignedIn.find(groups.getContentView(), "Leaking roof"));
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_issue)).contains("Wet ceiling"));
        SignedIn.tapOnScreen(actionView(list, R.id.action_model));
        PopupWindow views = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedIn.waitFor(() -> views.isShowing() && SignedIn.find(views.getContentView(), "Rows") != null);
        SignedIn.tapOnScreen(SignedIn.find(views.getContentView(), "Rows"));
        SignedIn.waitFor(() -> list.getSupportFragmentManager().findFragmentByTag(IssueListFragment.Companion.getTAG()) != null
                && SignedIn.texts(list.findViewById(R.id.rv_issue)).contains("Wet ceiling")
                && !SignedIn.texts(list.findViewById(R.id.rv_issue)).contains("Loose tile"));
    }

    /** The issue list's add button opens the form, whose draft button saves a draft that the draft list lists. */
    @Test
    @SuppressWarnings("unchecked")
    public void aDraftSavedFromTheFormIsListedWithTheDrafts() {
        StandInServer s = Collaborating.server();
        draftsOn(s);
        // ann may add issues to the group
        ((Map<String, Object>) s.store().last("collaboration_issue_groups", "id", Collaborating.ISSUE_GROUP).get("config_info"))
                .put("create_issue_users", List.of(SignedIn.user.get("id")));
        s.store().add("collaboration_field_lists", Map.of("id", 1, "job_cls_id", Collaborating.JOB_CLS, "group_id", SignedIn.group.get("id"),
                "issue_field_typ", 1, "issue_fields", List.of(Map.of("key", "desc", "name", "desc", "custom_name", "Description"))));
        IssueListActivity list = list();
        SignedIn.waitFor(() -> list.findViewById(R.id.btn_add_issue) != null && list.findViewById(R.id.btn_add_issue).isShown());
        // the add button offers the job class's issue types once its info has come back
        Fragment rows = list.getSupportFragmentManager().findFragmentByTag(IssueListFragment.Companion.getTAG());
        SignedIn.waitFor(() -> new ViewModelProvider(rows).get(IssueListViewModel.class).getJobClsInfoLive().getValue() != null);
        SignedIn.forgetStarted(list);
        SignedIn.tapOnScreen(list.findViewById(R.id.btn_add_issue));
        Intent open = SignedIn.started(list);
        AddIssueActivity add = org.robolectric.Robolectric.buildActivity(AddIssueActivity.class, open).setup().get();
        View root = add.getWindow().getDecorView();
        SignedIn.waitFor(() -> SignedIn.texts(root).contains("Description"));
        describe(add, "Chipped step");
        SignedIn.tapOnScreen(add.findViewById(R.id.btn_white));
        SignedIn.waitFor(() -> s.store().last("collaboration_drafts", "desc", "Chipped step") != null);

        add.finish();
        SignedIn.waitFor(() -> actionView(list, R.id.action_draft) != null);
        SignedIn.forgetStarted(list);
        SignedIn.tapOnScreen(actionView(list, R.id.action_draft));
        DraftListActivity drafts = org.robolectric.Robolectric.buildActivity(DraftListActivity.class, SignedIn.started(list)).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(drafts.getWindow().getDecorView()).contains("Chipped step"));
    }

    // the action view of the toolbar item, once the menu holds it
    private static View actionView(IssueListActivity list, int item) {
        MenuItem found = list.getToolbar().getMenu().findItem(item);
        return found == null ? null : found.getActionView();
    }

    // records (issue type 10) have their sub issue type (41) on: the job class keeps drafts
    private static void draftsOn(StandInServer s) {
        s.store().last("collaboration_job_cls", "id", Collaborating.JOB_CLS).putAll(Map.of("issue_types", "10", "can_inspect", true,
                "sub_issue_types", List.of(Map.of("typ", 41, "issue_typ", 10, "sub_typ", 1, "enable", true))));
    }

    private static void draft(StandInServer s, String uuid, String desc) {
        s.store().add("collaboration_drafts", Map.of("uuid", uuid, "desc", desc, "status", 1, "job_cls_id", Collaborating.JOB_CLS,
                "issue_grp_id", Collaborating.ISSUE_GROUP, "project_id", ModuleEntry.PROJECT, "group_id", SignedIn.group.get("id"),
                "issue_typ", 10, "sender_id", SignedIn.user.get("id"), "is_draft", 1));
    }

    private static IssueListActivity list() {
        MainActivity main = Collaborating.home(SignedIn.home());
        return Collaborating.open(main, "/collaboration/activity/issue_list", issueExtras(), IssueListActivity.class);
    }

    /** The issue's detail, opened from its row in the group's issue list. */
    private static IssueDetailActivity detail(IssueListActivity list, String desc) {
        SignedIn.tapText(list, desc);
        return org.robolectric.Robolectric.buildActivity(IssueDetailActivity.class, SignedIn.started(list)).setup().get();
    }

    @Test
    public void theLogTabShowsALogsIssueTextAndDate() {
        StandInServer s = Collaborating.server();
        issue(s, "u1", "Loose tile", 1);
        Activity start = SignedIn.home();
        // a log of the issue, sent as the add-log screen sends one
        CollaborationIssueLog log = new CollaborationIssueLog();
        log.setUuid("l1");
        log.setIssue_uuid("u1");
        log.setJob_cls_id(Collaborating.JOB_CLS);
        log.setGroup_id(((Number) SignedIn.group.get("id")).longValue());
        log.setProject_id(ModuleEntry.PROJECT);
        log.setIssue_grp_id(Collaborating.ISSUE_GROUP);
        log.setTyp(1);
        log.setDesc("Fixed by the tiler");
        log.setRecord_time(System.currentTimeMillis());
        CollaborationHttpService.Companion.getInstance().createIssueLog(Collaborating.ISSUE_GROUP, Collaborating.JOB_CLS, ModuleEntry.PROJECT, 1,
                List.of(log), null, Schedulers.io()).blockingGet();
        MainActivity main = Collaborating.home(start);
        ((ViewPager) main.findViewById(R.id.vp_fragments)).setCurrentItem(1);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        SignedIn.waitFor(() -> SignedIn.texts(main.findViewById(R.id.vp_fragments)).contains("Fixed by the tiler"));
        String row = SignedIn.texts(main.findViewById(R.id.vp_fragments));
        assertTrue(row, row.contains("Loose tile") && row.contains("ann " + today));
    }

    /** The home's add item opens the group form; a group is saved only with a name, and back on the home its issue list opens. */
    @Test
    public void aGroupIsSavedOnlyWithAName() {
        StandInServer s = Collaborating.server();
        MainActivity main = Collaborating.home(SignedIn.home());
        // the item shows once the project setting lets ann create groups
        SignedIn.waitFor(() -> main.getToolbar().getMenu().findItem(R.id.action_add_group) != null);
        SignedIn.forgetStarted(main);
        shadowOf(main).clickMenuItem(R.id.action_add_group);
        Intent intent = SignedIn.started(main);
        AddGroupActivity add = org.robolectric.Robolectric.buildActivity(AddGroupActivity.class, intent).setup().get();
        SignedIn.idle();
        SignedIn.click(add.findViewById(R.id.btn_bottom));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, s.store().list("collaboration_issue_groups").size());

        // the root category picker lists the group's cooperation (class 60) root categories
        s.store().add("categories", Map.of("id", 5, "key", "k5", "name", "Structure", "cls", 60, "father_key", "", "path", "/",
                "team_id", SignedIn.group.get("id"), "root_category_id", 5, "update_at", 1, "delete_at", 0));
        SignedIn.tapText(add, add.getString(R.string.collaboration_add_group_select_root_category));
        Intent open = SignedIn.started(add);
        SelectRootCategoryActivity picker = org.robolectric.Robolectric.buildActivity(SelectRootCategoryActivity.class, open).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(picker.findViewById(R.id.rv_root_category_list)).contains("Structure"));
        // the row's select label hands the category back to the form
        ViewGroup rows = picker.findViewById(R.id.rv_root_category_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (SignedIn.texts(rows.getChildAt(i)).contains("Structure")) {
                SignedIn.click(rows.getChildAt(i).findViewById(R.id.tv_select_root_category));
            }
        }
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the name comes back from its edit screen
        add.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("issue_field_key", "group_name").putExtra("issue_field_input_data", "Balconies"));
        SignedIn.waitFor(() -> SignedIn.texts(add.getWindow().getDecorView()).contains("Balconies")
                && SignedIn.texts(add.getWindow().getDecorView()).contains("Structure"));
        SignedIn.click(add.findViewById(R.id.btn_bottom));
        SignedIn.waitFor(() -> s.store().list("collaboration_issue_groups").size() == 2);
        assertEquals("Balconies", s.store().list("collaboration_issue_groups").get(1).get("name"));
        assertEquals("5", String.valueOf(s.store().list("collaboration_issue_groups").get(1).get("root_category_id")));
        SignedIn.waitFor(add::isFinishing);
        shadowOf(main).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(IssueListActivity.class.getName(), SignedIn.started(main).getComponent().getClassName());
    }

    /**
     * The description comes back to the form from its edit screen; the form's state store applies it on its own
     * thread, and the form shows it once applied.
     */
    private static void describe(Activity form, String desc) {
        shadowOf(form).callOnActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("issue_field_key", "desc").putExtra("issue_field_input_data", desc));
        SignedIn.waitFor(() -> SignedIn.texts(form.getWindow().getDecorView()).contains(desc));
    }

    /** The add-issue form, whose issues need a description. */
    private static AddIssueActivity addForm(StandInServer s, MainActivity main) {
        s.store().add("collaboration_field_lists", Map.of("id", 1, "job_cls_id", Collaborating.JOB_CLS, "group_id", SignedIn.group.get("id"),
                "issue_field_typ", 1, "issue_fields", List.of(Map.of("key", "desc", "name", "desc", "custom_name", "Description",
                        "must_fill_in", true, "must_fill_in_value", true))));
        AddIssueActivity add = Collaborating.open(main, "/collaboration/activity/add_issue", issueExtras(), AddIssueActivity.class);
        SignedIn.waitFor(() -> SignedIn.texts(add.getWindow().getDecorView()).contains("Description"));
        return add;
    }

    private static Bundle issueExtras() {
        Bundle extras = new Bundle();
        extras.putLong("job_cls_id", Collaborating.JOB_CLS);
        extras.putLong("GROUP_ID", ((Number) SignedIn.group.get("id")).longValue());
        extras.putLong("issue_grp_id", Collaborating.ISSUE_GROUP);
        extras.putInt("ISSUE_TYPE", 10);
        return extras;
    }

    private static Map<String, Object> issue(StandInServer s, String uuid, String desc, int status) {
        return s.store().add("collaboration_issues", Map.of("uuid", uuid, "desc", desc, "status", status, "job_cls_id", Collaborating.JOB_CLS,
                "issue_grp_id", Collaborating.ISSUE_GROUP, "project_id", ModuleEntry.PROJECT, "group_id", SignedIn.group.get("id"), "issue_typ", 10));
    }
}
