package cn.nordalix.document.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;

import cn.nordalix.bizbase.util.LocaleUtils;
import cn.nordalix.brirevio.crash.ui.BizExceptionDialogFragment;
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.document.Documents;
import cn.nordalix.document.R;
import cn.nordalix.document.biz.helper.DocumentFileHelper;
import cn.nordalix.document.biz.service.DocumentResourceLogService;
import cn.nordalix.document.ui.activity.file.SheetActivity;
import cn.nordalix.document.ui.activity.file.ViewDocumentActivity;
import cn.nordalix.document.ui.activity.file.online.BimOnlineModelActivity;
import cn.nordalix.lorrovex.NodeTasks;
import server.StandInServer;

/** Opening a file from the list: a sheet opens at once, a document or image is downloaded first, a model is viewed online. */
@RunWith(RobolectricTestRunner.class)
public class ViewFileTest {

    @Test
    public void aSyncedSheetOpensAtOnceAndADocumentIsDownloadedFirst() throws Exception {
        StandInServer s = Documents.server();
        byte[] pdf = "%PDF-1.4 level 1".getBytes();
        byte[] doc = "spec text".getBytes();
        Documents.file(s, "f1", "Level 1 plan.pdf", 10).put("download_url", s.putFile("level1.pdf", pdf));
        Documents.file(s, "d1", "Spec.txt", 5).put("download_url", s.putFile("spec.txt", doc));
        MainActivity home = Documents.home();
        Documents.pull(home);
        // the sync keeps sheets on the device: the sheet opens without a download
        SignedIn.tapRow(home, R.id.rv_document_file_list, "Level 1 plan.pdf");
        Intent open = SignedIn.started(home);
        assertEquals(SheetActivity.class.getName(), open.getComponent().getClassName());
        SheetActivity sheet = Robolectric.buildActivity(SheetActivity.class, open).setup().get();
        // The bytes read here are the ones the sync wrote to the path kept in the resource log,
        // proving the pull already downloaded the sheet.
        assertArrayEquals(pdf, Files.readAllBytes(Path.of(localPath("f1"))));
        assertTrue(SignedIn.texts(sheet.getWindow().getDecorView()).contains("Level 1 plan.pdf"));

        // a document is fetched when opened
        ViewDocumentActivity view = fetched(home, "Spec.txt", true);
        assertArrayEquals(doc, Files.readAllBytes(Path.of(localPath("d1"))));
        assertTrue(SignedIn.texts(view.getWindow().getDecorView()).contains("Spec.txt"));
    }

    @Test
    public void aFetchedImageIsShown() {
        StandInServer s = Documents.server();
        Documents.file(s, "p1", "Site photo.jpg", 5).put("download_url", s.putFile("site.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}));
        MainActivity home = Documents.home();
        Documents.pull(home);
        ViewDocumentActivity view = fetched(home, "Site photo.jpg", true);
        // The image view is only filled once the viewer has the downloaded file, so this polls
        // until it is shown and holds an image.
        SignedIn.waitFor(() -> {
            SubsamplingScaleImageView image = view.findViewById(R.id.ssiv_image);
            return image != null && image.isShown() && image.hasImage();
        });
    }

    @Test
    public void onWifiTheDownloadStartsByItself() throws Exception {
        StandInServer s = Documents.server();
        byte[] doc = "spec text".getBytes();
        Documents.file(s, "d1", "Spec.txt", 5).put("download_url", s.putFile("spec.txt", doc));
        MainActivity home = Documents.home();
        Documents.pull(home);
        // a device on Wi-Fi names its network so (Robolectric's network infos have no type name)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // With this network active, fetched is called with touch false: the test passes only if
        // the download screen starts and finishes without the tap on its start.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        fetched(home, "Spec.txt", false);
        assertArrayEquals(doc, Files.readAllBytes(Path.of(localPath("d1"))));
    }

    @Test
    public void aRefusedFileAddressEndsTheSyncWithItsError() throws Exception {
        StandInServer s = Documents.server();
        Documents.file(s, "f1", "Level 1 plan.pdf", 10).put("download_url", s.putFile("level1.pdf", "%PDF-1.4 level 1".getBytes()));
        Documents.file(s, "f2", "Level 2 plan.pdf", 10).put("download_url", s.putFile("level2.pdf", "%PDF-1.4 level 2".getBytes()));
        // the server turns down one of the two download address requests
        NodeTasks.refuseOnce(s, "POST /op_docs/v1/papi/file/download/", 1000);
        MainActivity home = Documents.home();
        Documents.pull(home);
        // the error is shown, and the download step's thread comes back instead of waiting for the refused address
        SignedIn.waitFor(() -> home.getFragmentManager().findFragmentByTag(BizExceptionDialogFragment.TAG) != null);
        // The download step's thread is named after its task path; the poll ends once no live
        // thread has that name.
        SignedIn.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && t.getName().equals("biz_/document/sync/resource/download")));
    }

    /** Taps a document's row on the documents tab; the viewer fetches it first: the user touches its start, or on Wi-Fi it starts by itself. */
    private static ViewDocumentActivity fetched(MainActivity home, String name, boolean touch) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("DOCUMENT");
        // Idling lets the tab switch finish and its list fill before a row is tapped.
        SignedIn.idle();
        SignedIn.tapRow(home, R.id.rv_document_file_list, name);
        // The viewer starts the download screen as soon as it is set up, so the next started
        // intent must be DownloadFileActivity.
        ViewDocumentActivity view = Robolectric.buildActivity(ViewDocumentActivity.class, SignedIn.started(home)).setup().get();
        Intent download = SignedIn.started(view);
        assertEquals(DownloadFileActivity.class.getName(), download.getComponent().getClassName());
        DownloadFileActivity downloading = Robolectric.buildActivity(DownloadFileActivity.class, download).setup().get();
        if (touch) {
            // With touch true the user starts the download; with false nothing is tapped and the
            // screen must start on its own.
            SignedIn.tapOnScreen(downloading.findViewById(R.id.tv_download_not_yet));
        }
        // The download screen finishes itself when the file is fetched; it must end with
        // RESULT_OK.
        SignedIn.waitFor(downloading::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(downloading).getResultCode());
        // The OK result is delivered to the viewer as the platform would on the download screen's
        // finish, and the looper is then idled so the viewer shows the file.
        shadowOf(view).receiveResult(download, Activity.RESULT_OK, null);
        SignedIn.idle();
        return view;
    }

    /**
     * Asks the resource log service for the row of the file's uuid; its local path is where the
     * download was written.
     */
    private static String localPath(String uuid) {
        return ARouter.getInstance().navigation(DocumentResourceLogService.class).getResourceLogByUuid(uuid).getLocal_path();
    }

    @Test
    public void aModelOpensItsPreviewOnlineOrSaysItCannot() {
        StandInServer s = Documents.server();
        Documents.file(s, "m1", "Tower.rvt", 15).put("preview_url", s.url() + "/bim/m1");
        Documents.file(s, "m2", "Annex.rvt", 15);
        MainActivity home = Documents.home();
        Documents.pull(home);
        // The models are opened only after the sync has made its extend resource updates request,
        // and the looper is then idled so its results are stored.
        SignedIn.waitFor(() -> s.calls().contains("GET /op_docs/v1/papi/file/extend_resource_updates/"));
        SignedIn.idle();

        BimOnlineModelActivity model = open(home, "m1");
        SignedIn.waitFor(() -> shadowOf(SignedIn.webView(model.getWindow().getDecorView())).getLastLoadedUrl() != null);
        // the web view adds the app's language to the address
        assertEquals(s.url() + "/bim/m1?lang=" + LocaleUtils.INSTANCE.getCurrentLocale(model) + "&",
                shadowOf(SignedIn.webView(model.getWindow().getDecorView())).getLastLoadedUrl());

        // no preview address for the other model: the failure dialog
        open(home, "m2");
        // The missing preview address is reported through an AlertDialog; the poll waits until it
        // is the latest dialog and is showing.
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        String shown = SignedIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(home.getString(R.string.doc_get_file_preview_info_failed)));
    }

    private static BimOnlineModelActivity open(MainActivity home, String uuid) {
        // The file row comes from the document file service as the sync stored it, not from the
        // server map.
        DocumentFile file = ARouter.getInstance().navigation(cn.nordalix.document.biz.service.DocumentFileService.class).getFileByUuid(uuid);
        // Earlier started intents are dropped so that started(home) returns the one openDocument
        // starts.
        SignedIn.forgetStarted(home);
        DocumentFileHelper.INSTANCE.openDocument(home, file);
        Intent open = SignedIn.started(home);
        return Robolectric.buildActivity(BimOnlineModelActivity.class, open).setup().get();
    }
}
