package cn.nordalix.document.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.document.Documents;
import cn.nordalix.document.R;
import server.StandInServer;

/** Documents home: a pull syncs the project's files into the Sheet tab; the search finds one by name. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void aPulledSheetIsListedAndFoundByName() {
        StandInServer s = Documents.server();
        Documents.file(s, "f1", "Level 1 plan.pdf", 10);
        Documents.file(s, "f2", "Roof detail.pdf", 10);
        MainActivity home = Documents.home();
        Documents.pull(home);
        // The sync runs off the test thread, so waitFor polls until the list's texts hold the file
        // name.
        SignedIn.waitFor(() -> SignedIn.texts(home.findViewById(R.id.rv_document_file_list)).contains("Level 1 plan.pdf"));

        home.findViewById(R.id.tv_search).performClick();
        Intent open = SignedIn.started(home);
        assertEquals(SearchFileActivity.class.getName(), open.getComponent().getClassName());
        SearchFileActivity search = Robolectric.buildActivity(SearchFileActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("roof");
        // Each poll moves the main looper's clock on 700 ms, so work the search screen posts with
        // a delay after the text change gets to run.
        SignedIn.waitFor(() -> {
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            return SignedIn.texts(search.findViewById(R.id.rv_search_result_list)).contains("Roof detail.pdf");
        });
        // The query "roof" matches only "Roof detail.pdf", so the first file must not be listed.
        assertEquals(false, SignedIn.texts(search.findViewById(R.id.rv_search_result_list)).contains("Level 1"));
    }

    @Test
    public void aPulledSyncShowsItsEndInTheStateBar() {
        StandInServer s = Documents.server();
        Documents.file(s, "f1", "Level 1 plan.pdf", 10);
        MainActivity home = Documents.home();
        Documents.pull(home);
        SignedIn.waitFor(() -> SignedIn.texts(home.findViewById(R.id.rv_document_file_list)).contains("Level 1 plan.pdf"));
        // the bar shows the finished state (its 300 ms reset to idle waits for the clock, which stands)
        SignedIn.waitFor(() -> home.findViewById(R.id.tv_sync_finished).isShown());
    }
}
