package cn.nordalix.polling.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.nordalix.audiorecordsdk.domain.AudioInfo;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import app.db.UserDatabase;
import app.polling.http.PollingHttpService;
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.polling.Patrol;
import cn.nordalix.polling.R;
import cn.nordalix.polling.ui.epoxy.vm.AddIssueViewModel;
import cn.nordalix.polling.ui.fragment.AddIssueFragment;
import cn.nordalix.publicui.Recording;
import cn.nordalix.publicui.ui.activity.EditDescActivity;
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow;
import polling.binding.PollingActivityBinding;
import server.StandInServer;

/** A check's result screen records an issue; its description may carry recorded audio; reported, it is listed back. */
@RunWith(RobolectricTestRunner.class)
public class IssueAddTest {

    @Test
    @Config(shadows = Recording.Microphone.class)
    public void anIssueWithARecordedDescriptionIsSavedAndReportedWithTheAudioMd5() {
        StandInServer server = Patrol.server(1);
        server.store().add("categories", Map.of("id", 3, "key", "k1a1", "father_key", "k1a", "path", "/k1/k1a/", "name", "Exit signs lit"));
        // The permission is granted before any screen starts, because the recording below goes
        // through the microphone shadow named in @Config.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity home = Patrol.home();
        CategoryCheckResultActivity result = Robolectric.buildActivity(CategoryCheckResultActivity.class,
                CategoryCheckTest.openLeafResult(home)).setup().get();
        // The binding is a private field of the result screen, read by reflection to reach the
        // title view whose click starts the form.
        PollingActivityBinding check = ReflectionHelpers.getField(result, "binding");
        SignedIn.click(check.titleView);
        Intent open = SignedIn.started(result);
        IssueAddActivity add = Robolectric.buildActivity(IssueAddActivity.class, open).setup().get();
        // Lets the form's queued work run before its view tree is searched for the description
        // row.
        SignedIn.idle();
        BasicIssueEditTextWithAudioRow desc = SignedIn.find(add.getWindow().getDecorView(), BasicIssueEditTextWithAudioRow.class);

        // the description is typed on the edit screen, then a recording is added to it
        SignedIn.tapOnScreen(desc.findViewById(R.id.et_desc));
        Intent edit = SignedIn.started(add);
        EditDescActivity editor = Robolectric.buildActivity(EditDescActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_desc)).setText("Exit sign out");
        SignedIn.click(editor.findViewById(R.id.btn_done));
        // Without handing the editor's result code and intent back to the form, the typed text
        // would never reach it.
        shadowOf(add).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        SignedIn.idle();
        // The returned AudioInfo's md5 is the value the saved issue and the uploaded file are both
        // checked against.
        AudioInfo audio = Recording.record(add, desc.findViewById(R.id.ll_add_audio));

        // done, tapped later than half a second after the recording (the screen drops a faster tap: ClickFilter)
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", 0L);
        shadowOf(add).clickMenuItem(R.id.action_done);
        List<PollingIssue> issues = UserDatabase.getInstance().getDaoSession().getPollingIssueDao().loadAll();
        assertEquals(1, issues.size());
        // With one recording, the saved audio_md5_list is expected to equal that single md5
        // exactly.
        assertEquals(audio.getMd5(), issues.get(0).getAudio_md5_list());
        shadowOf(result).receiveResult(open, shadowOf(add).getResultCode(), null);

        // the home's sync reports the issue and uploads the recording
        SignedIn.click(ReflectionHelpers.getField(home, "syncAllView"));
        // Both the file upload and the issue log are awaited in one condition, so the test does
        // not rely on which reaches the store first.
        SignedIn.waitFor(() -> server.store().last("app_files", "md5", audio.getMd5()) != null
                && server.store().last("polling_issue_logs", "issue_id", issues.get(0).getUuid()) != null);
        // The log's string form must contain the md5, which ties the uploaded recording to this
        // issue.
        assertTrue(String.valueOf(server.store().last("polling_issue_logs", "issue_id", issues.get(0).getUuid())).contains(audio.getMd5()));
        // Reads the task's issues for top category k1, page 0, back through the HTTP service;
        // blockingGet waits for the io scheduler to finish.
        List<PollingIssue> listed = PollingHttpService.getInstance().fetchIssues(Patrol.TASK, "k1", 0, Schedulers.io()).blockingGet();
        assertEquals(1, listed.size());
        assertEquals(issues.get(0).getUuid(), listed.get(0).getUuid());
        assertEquals("k1a1", listed.get(0).getCategory_key());
    }

    /** The form's state store sets the check item's path on its own thread, so it may land after the form first shows: it is shown then. */
    @Test
    public void aCheckItemPathSetAfterTheFormShowsIsShown() {
        Patrol.server(1);
        MainActivity home = Patrol.home();
        IssueAddActivity add = openForm(home);
        // The view model is reached through a reflective call to getViewModel on the first
        // AddIssueFragment among the form's fragments.
        AddIssueViewModel form = ReflectionHelpers.callInstanceMethod(add.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddIssueFragment).findFirst().get(), "getViewModel");
        form.setCheckItemWholePath("Fire safety-Escape routes-Exit doors");
        SignedIn.waitFor(() -> SignedIn.texts(add.getWindow().getDecorView()).contains("Fire safety-Escape routes-Exit doors"));
    }

    /** The description editor left by back sends no text: the description typed before stays and is saved. */
    @Test
    public void anIssueWhoseDescriptionEditorIsLeftByBackKeepsTheDescriptionTypedBefore() {
        Patrol.server(1);
        MainActivity home = Patrol.home();
        IssueAddActivity add = openForm(home);
        BasicIssueEditTextWithAudioRow desc = SignedIn.find(add.getWindow().getDecorView(), BasicIssueEditTextWithAudioRow.class);
        SignedIn.tapOnScreen(desc.findViewById(R.id.et_desc));
        Intent edit = SignedIn.started(add);
        EditDescActivity editor = Robolectric.buildActivity(EditDescActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_desc)).setText("Exit sign out");
        SignedIn.click(editor.findViewById(R.id.btn_done));
        shadowOf(add).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        SignedIn.idle();

        // the editor is opened again and left by back
        SignedIn.tapOnScreen(desc.findViewById(R.id.et_desc));
        Intent again = SignedIn.started(add);
        EditDescActivity second = Robolectric.buildActivity(EditDescActivity.class, again).setup().get();
        // Leaving by back gives the editor a result with no text, and that result is still handed
        // to the form so the form's handling of it is exercised.
        second.onBackPressed();
        shadowOf(add).receiveResult(again, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        SignedIn.idle();

        // Cleared so the done tap is not dropped by ClickFilter for coming too soon after the
        // earlier taps in this test.
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", 0L);
        shadowOf(add).clickMenuItem(R.id.action_done);
        List<PollingIssue> issues = UserDatabase.getInstance().getDaoSession().getPollingIssueDao().loadAll();
        assertEquals(1, issues.size());
        // The description saved is the one from the first edit, unchanged by the second editor's
        // empty result.
        assertEquals("Exit sign out", issues.get(0).getDesc());
    }

    /** Opens the new-issue form from the first leaf's result, as its title bar does. */
    static IssueAddActivity openForm(MainActivity home) {
        CategoryCheckResultActivity result = Robolectric.buildActivity(CategoryCheckResultActivity.class,
                CategoryCheckTest.openLeafResult(home)).setup().get();
        // The cast is needed because getField's return type is inferred and cannot reach titleView
        // without it.
        SignedIn.click(((PollingActivityBinding) ReflectionHelpers.getField(result, "binding")).titleView);
        // The intent started by the title click is used directly to build the form, as the first
        // test does in two steps.
        IssueAddActivity add = Robolectric.buildActivity(IssueAddActivity.class, SignedIn.started(result)).setup().get();
        SignedIn.idle();
        return add;
    }
}
