package cn.nordalix.publicui.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.db.UserDatabase;
import app.name.Session;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.common.CategoryAttachment;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo;
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.publicui.R;
import cn.nordalix.publicui.Recording;
import com.nordalix.audiorecordsdk.domain.AudioInfo;
import server.StandInServer;

/** Signing, viewing a file that is downloaded first, and a check item's attachments. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * A plain Activity taken through its full lifecycle, used only as the caller; routes started
     * from it are read back with SignedIn.started.
     */
    private static Activity module() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aSignatureIsDrawnSavedAndHandedBackButAnEmptyOneIsRefused() throws Exception {
        SignedIn.server = Session.start("ann");
        // a device with its shared storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity module = module();
        // where the patrol module keeps its signatures
        File dir = new File(FileDirUtil.getMediaDir(module, "xunjian", 1, 2));
        ARouter.getInstance().build("/publicui/activity/sign").withString("PATH", FileDirUtil.getMediaDir(module, "xunjian", 1, 2)).navigation(module, 133);
        Intent open = SignedIn.started(module);
        assertEquals(SignActivity.class.getName(), open.getComponent().getClassName());
        SignActivity pad = Robolectric.buildActivity(SignActivity.class, open).setup().get();

        // nothing drawn yet
        SignedIn.click(pad.findViewById(R.id.btn_sign_save));
        // Saving with nothing drawn shows the empty-signature toast and leaves the pad open.
        assertEquals(pad.getString(R.string.sign_should_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());

        View sign = pad.findViewById(R.id.sv_sign);
        long t = SystemClock.uptimeMillis();
        // A single stroke over 40 ms: down at (10,10), move to (60,30), up at (90,40). Any drawn
        // mark is enough for the save to go ahead.
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 30, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 90, 40, 0));
        SignedIn.click(pad.findViewById(R.id.btn_sign_save));
        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        File saved = new File(shadowOf(pad).getResultIntent().getStringExtra("PATH"));
        // The saved file must be non-empty and lie under the patrol signature directory passed in.
        assertTrue(saved.getPath(), saved.length() > 0 && saved.getPath().startsWith(dir.getPath()));
        // The md5 extra handed back is the saved file's name.
        assertEquals(saved.getName(), shadowOf(pad).getResultIntent().getStringExtra("md5"));
    }

    @Test
    public void aFileNotOnTheDeviceIsDownloadedThenShown() throws Exception {
        StandInServer s = Session.start("ann");
        SignedIn.server = s;
        byte[] bytes = "level 3 method statement".getBytes();
        DocumentFileInfo doc = new DocumentFileInfo();
        doc.setMd5("m3");
        doc.setFile_name("Method L3.txt");
        // The server stores the bytes and returns the URL that the download will fetch.
        doc.setUrl(s.putFile("method-l3.txt", bytes));
        Activity module = module();
        // how a module's file list opens a file
        ViewFileActivity.Companion.start(module, doc, new File(module.getFilesDir(), "docs").getPath() + "/");
        ViewFileActivity view = Robolectric.buildActivity(ViewFileActivity.class, SignedIn.started(module)).setup().get();
        // Because the file is missing locally, the view screen starts the download screen straight
        // away.
        Intent download = SignedIn.started(view);
        assertEquals(DownloadFileActivity.class.getName(), download.getComponent().getClassName());
        DownloadFileActivity downloading = Robolectric.buildActivity(DownloadFileActivity.class, download).setup().get();
        SignedIn.tapOnScreen(downloading.findViewById(R.id.tv_download_not_yet));
        SignedIn.waitFor(downloading::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(downloading).getResultCode());

        // Feeds the download's OK result back, with no data, as the system would on return.
        shadowOf(view).receiveResult(download, Activity.RESULT_OK, null);
        SignedIn.idle();
        assertTrue(SignedIn.texts(view.getWindow().getDecorView()).contains("Method L3.txt"));
        // The file is looked up by its md5, m3, and the local copy must hold exactly the bytes the
        // server served.
        String local = ARouter.getInstance().navigation(FileResourceService.class).getFileResourceByPath("m3").getPath();
        assertArrayEquals(bytes, Files.readAllBytes(new File(local).toPath()));
    }

    @Test
    public void aCheckItemsDescriptionAndAttachmentsAreShown() {
        SignedIn.server = Session.start("ann");
        // Only the attachment is stored; the check item is passed in memory, and its key ci9 links
        // the two.
        CheckItem item = new CheckItem();
        item.setKey("ci9");
        item.setName("Rebar spacing");
        item.setDesc("Spacing within 10 mm of drawing");
        CategoryAttachment photo = new CategoryAttachment();
        photo.setId(1L);
        photo.setItem_key("ci9");
        photo.setItem_type(2);
        photo.setFile_uuid("f9");
        photo.setDesc("Correct spacing example");
        photo.setDelete_at(0L);
        UserDatabase.getInstance().getDaoSession().getCategoryAttachmentDao().insertOrReplace(photo);

        Activity module = module();
        AttachmentDisplayHelper.openCheckItemAttachments(module, item);
        Intent open = SignedIn.started(module);
        assertEquals(CheckItemAttachmentActivity.class.getName(), open.getComponent().getClassName());
        CheckItemAttachmentActivity shown = Robolectric.buildActivity(CheckItemAttachmentActivity.class, open).setup().get();
        // The page is read from the last loadDataWithBaseURL call on the screen's WebView, so both
        // descriptions must appear in that generated HTML.
        String page = shadowOf(SignedIn.webView(shown.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Spacing within 10 mm of drawing") && page.contains("Correct spacing example"));
    }

    @Test
    public void aHeldRecordButtonRecordsAMemoAndHandsItBack() {
        SignedIn.server = Session.start("ann");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity module = module();
        // how the building module asks for a memo
        Bundle memo = new Bundle();
        memo.putString("audio_dir_path", FileDirUtil.getMediaDir(module, "gongcheng", 2, 1));
        memo.putBoolean("audio_is_only_record", true);
        ARouter.getInstance().build("/publicui/activity/record_audio").with(memo).navigation(module, 135);
        Intent open = SignedIn.started(module);
        assertEquals(AudioRecordActivity.class.getName(), open.getComponent().getClassName());
        // Captured before the press, so a clip created during this test has a create time of at
        // least this value.
        long before = System.currentTimeMillis();
        // Switches to the record tab and holds the round button for 1.5 s; releasing it ends the
        // recording.
        AudioRecordActivity recorder = Recording.hold(open);
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        AudioInfo audio = (AudioInfo) shadowOf(recorder).getResultIntent().getSerializableExtra("audio_info");
        // The returned clip must have been made during this test, not taken from earlier data.
        assertTrue(audio.getCreateTime() >= before);
    }

    @Test
    public void aRecordingWhoseTouchIsCancelledIsNotHandedBackWhenItsMinuteRunsOut() {
        SignedIn.server = Session.start("ann");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity module = module();
        Bundle memo = new Bundle();
        memo.putString("audio_dir_path", FileDirUtil.getMediaDir(module, "gongcheng", 2, 1));
        memo.putBoolean("audio_is_only_record", true);
        ARouter.getInstance().build("/publicui/activity/record_audio").with(memo).navigation(module, 135);
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, SignedIn.started(module)).setup().get();
        SignedIn.idle();
        View window = recorder.getWindow().getDecorView();
        SignedIn.tapOnScreen(SignedIn.find(window, recorder.getString(R.string.tab_record_audio)));
        SignedIn.drawFrames(window);
        View button = SignedIn.onScreen(recorder.findViewById(R.id.view_record_btn));
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The same point Recording.hold presses: the middle of the button's width, 45dp above its
        // bottom edge.
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() - 45 * recorder.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // the press starts a recording; then the system takes the gesture away (a pulled-down shade, a call)
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // ACTION_CANCEL, not ACTION_UP, ends the gesture 500 ms after the press.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_CANCEL, x, y, 0));
        // past the button's one-minute limit
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // After the cancelled touch and the timed-out minute, no result is set and the recorder
        // stays open.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).getResultCode());
        assertFalse(recorder.isFinishing());
    }
}
