package cn.nordalix.document.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.document.Documents;
import cn.nordalix.document.R;
import cn.nordalix.document.biz.vm.ToolMenuViewModel;
import cn.nordalix.document.entity.enumeration.SheetToolMenu;
import cn.nordalix.document.ui.activity.edit.EditFileLinkActivity;
import cn.nordalix.document.ui.activity.edit.EditTextMarkActivity;
import cn.nordalix.document.ui.activity.file.SheetActivity;
import server.StandInServer;

/**
 * Marking up a sheet: a text mark or a file link put on the sheet goes to the server with the next
 * sync; a link takes the shape picked from the link tool's shapes.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkUpTest {

    @Test
    public void aTextMarkIsSentWithTheNextSync() {
        StandInServer s = Documents.server();
        MainActivity home = synced(s);
        // the text tool, then a tap on the sheet opens the text editor
        SheetActivity sheet = tapWith(home, SheetToolMenu.TEXT);
        Intent edit = SignedIn.started(sheet);
        assertEquals(EditTextMarkActivity.class.getName(), edit.getComponent().getClassName());
        EditTextMarkActivity editor = Robolectric.buildActivity(EditTextMarkActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_mark_text)).setText("Check rebar here");
        SignedIn.click(editor.findViewById(R.id.tv_save_text_mark_edit));
        shadowOf(sheet).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        sheet.finish();

        Documents.pull(home);
        // the server lists a call as it comes in, and keeps what it brings a moment later
        SignedIn.waitFor(() -> s.calls().contains("POST /op_docs/v1/papi/mark/change/") && !s.store().list("document_marks").isEmpty());
        List<Map<String, Object>> kept = s.store().list("document_marks");
        assertEquals(kept.toString(), 1, kept.size());
        assertEquals("Check rebar here", kept.get(0).get("text"));
    }

    @Test
    public void aFileLinkDrawnAsAnEllipseKeepsThePickedFileThroughTheSync() {
        StandInServer s = Documents.server();
        Documents.file(s, "f2", "Spec.docx", 5);
        MainActivity home = synced(s);
        SheetActivity sheet = sheet(home);
        SignedIn.idle();
        // the link tool offers its shapes above the tool bar: the ellipse is touched
        SignedIn.tapOnScreen(SignedIn.find(sheet.getWindow().getDecorView(), sheet.getString(R.string.doc_sheet_tool_item_link)));
        PopupWindow shapes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView choices = shapes.getContentView().findViewById(R.id.rv_sheet_tool_tool_menu);
        assertEquals(SheetToolMenu.LINK_ELLIPSE, ((BaseQuickAdapter<?, ?>) choices.getAdapter()).getData().get(1));
        SignedIn.tapOnScreen(choices.getLayoutManager().findViewByPosition(1));
        // a tap on the sheet asks what to link: a file opens the link editor and its file picker
        tap(sheet);
        SignedIn.click(SignedIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "file"));
        Intent edit = SignedIn.started(sheet);
        EditFileLinkActivity editor = Robolectric.buildActivity(EditFileLinkActivity.class, edit).setup().get();
        Intent select = SignedIn.started(editor);
        SelectLinkFileActivity picker = Robolectric.buildActivity(SelectLinkFileActivity.class, select).setup().get();
        SignedIn.tapRow(picker, R.id.rv_document_file_list, "Spec.docx");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(editor).receiveResult(select, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        SignedIn.click(editor.findViewById(R.id.tv_save_file_link));
        shadowOf(sheet).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        sheet.finish();

        Documents.pull(home);
        SignedIn.waitFor(() -> !s.store().list("document_marks").isEmpty());
        assertEquals("f2", s.store().list("document_marks").get(0).get("link_file_uuid"));
        assertEquals("ellipse", s.store().list("document_marks").get(0).get("type"));
    }

    /** Opens the sheet "Level 1 plan.pdf" and taps it with the tool. */
    private static SheetActivity tapWith(MainActivity home, SheetToolMenu tool) {
        SheetActivity sheet = sheet(home);
        new ViewModelProvider(sheet).get(ToolMenuViewModel.class).setToolMenu(tool);
        tap(sheet);
        return sheet;
    }

    /** Taps the sheet with the tool chosen. */
    private static void tap(SheetActivity sheet) {
        View marks = sheet.findViewById(R.id.view_mark);
        long now = SystemClock.uptimeMillis();
        marks.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 60, 0));
        marks.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40, 60, 0));
    }

    private static SheetActivity sheet(MainActivity home) {
        SignedIn.tapRow(home, R.id.rv_document_file_list, "Level 1 plan.pdf");
        return Robolectric.buildActivity(SheetActivity.class, SignedIn.started(home)).setup().get();
    }

    /** The module's home once its sync has brought the sheet "Level 1 plan.pdf". */
    private static MainActivity synced(StandInServer s) {
        Documents.file(s, "f1", "Level 1 plan.pdf", 10).put("download_url", s.putFile("level1.pdf", "%PDF-1.4".getBytes()));
        MainActivity home = Documents.home();
        Documents.pull(home);
        return home;
    }
}
