package cn.nordalix.combine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static server.Await.await;

import app.name.Session;
import com.alibaba.android.arouter.launcher.ARouter;

import cn.nordalix.bizsync.base.SyncControlService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.common.Team;
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.login.ui.activity.LoginActivity;
import cn.nordalix.util.common.ClickFilter;
import server.StandInHost;
import server.StandInServer;

/**
 * Test glue for the home shell and shared screens: a stand-in server with one enterprise and the
 * account "ann" in group "Group A", a login through the login screen as a user does, and waits for
 * the app's background calls (they answer on the main looper).
 */
public final class SignedIn {

    public static final String PASSWORD = "pw-ann";

    public static StandInServer server;
    public static Map<String, Object> user;
    public static Map<String, Object> group;

    private SignedIn() {
    }

    /** A fresh server with the account and its group; put more in before {@link #login()}. */
    public static StandInServer server() {
        Session.awaitEarlierSyncs();
        server = StandInHost.start();
        // a user who has already granted what the app asks for on its first screens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server.addEnterprise("e1", "Enterprise One");
        user = server.addAccount("ann", PASSWORD);
        user.put("manage_flag", true);
        group = server.store().add("teams", Map.of("team_name", "Group A", "parent_team_id", 0, "group_code", "GA", "participate", 1, "app_ids", new ArrayList<>(),
                "user_ids", new ArrayList<>(List.of(user.get("id")))));
        return server;
    }

    /** Logs in through the login screen; gives the intent it opened (the home route). */
    public static Intent login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(cn.nordalix.login.R.id.et_login_username)).setText("ann");
        ((EditText) login.findViewById(cn.nordalix.login.R.id.et_login_pwd)).setText(PASSWORD);
        ((CheckBox) login.findViewById(cn.nordalix.login.R.id.cb_select)).setChecked(true);
        click(login.findViewById(cn.nordalix.login.R.id.btn_login));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Logs in and opens home, waiting until its module load has reached the server. */
    public static MainActivity home() {
        Intent intent = login();
        // the system binds the sync service the home screen connects to, as login started it (HOST/TOKEN/USER_ID)
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), SyncControlService.class);
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(SyncControlService.class.getName())) {
                bind = i;
            }
        }
        SyncControlService sync = Robolectric.buildService(SyncControlService.class, bind).create().get();
        sync.onStartCommand(bind, 0, 1);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SyncControlService.class), sync.onBind(bind));
        int before = server.calls().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> server.calls().lastIndexOf("GET /uc/group/get_all_group_states/") >= before);
        idle();
        return main;
    }

    /**
     * Taps a view. Screens drop a tap that follows another within half a second (ClickFilter, on
     * the wall clock: app classes are not instrumented), so the last accepted tap is forgotten first.
     */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", 0L);
        view.performClick();
    }

    /**
     * Taps the view where it shows on the phone screen, as a finger does: the scrollers it lies in
     * bring it into sight, then a touch down and up at the middle of its shown part go to its
     * window, so a view with no area on the screen is not tapped, and one under a view that takes
     * the touch doesn't get it.
     */
    public static void tapOnScreen(View view) {
        onScreen(view);
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        tapInWindow(view.getRootView(), shown.exactCenterX(), shown.exactCenterY());
    }

    /** A touch (down, then up) at a point of the window whose root view is given, as a user's finger makes it. */
    public static void tapInWindow(View root, float x, float y) {
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", 0L);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(touch);
            touch.recycle();
        }
        // a list shows the touched row pressed for a moment, then clicks it
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
        idle();
    }

    /** A long press at the middle of the view's shown part: a touch held past the long-press time, then lifted. */
    public static void pressOnScreen(View view) {
        onScreen(view);
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        long down = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0);
        view.getRootView().dispatchTouchEvent(touch);
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        touch.setAction(MotionEvent.ACTION_UP);
        view.getRootView().dispatchTouchEvent(touch);
        touch.recycle();
        idle();
    }

    /** Scrolls the view into sight as a user does; fails when it then shows no area on the screen. */
    public static View onScreen(View view) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the next frame lays out what changed
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        assertTrue(view + " has no area on the screen", view.isShown() && view.getGlobalVisibleRect(shown)
                && shown.width() > 0 && shown.height() > 0);
        return view;
    }

    /** Runs the main looper (where background calls answer) until the condition holds. */
    public static void waitFor(BooleanSupplier done) {
        try {
            await(() -> done.getAsBoolean() ? Boolean.TRUE : null);
        } catch (AssertionError e) {
            List<String> calls = server.calls();
            throw new AssertionError("timed out; last calls to the server: " + calls.subList(Math.max(0, calls.size() - 12), calls.size()));
        }
    }

    /** Waits until the server holds a file under the md5, with the bytes of the app's file of that md5. */
    public static void uploaded(String md5) throws Exception {
        waitFor(() -> server.store().last("app_files", "md5", md5) != null);
        String local = ARouter.getInstance().navigation(FileResourceService.class).getFilePathByMd5(md5);
        try (InputStream in = new URL(server.url() + "/files/" + md5).openStream()) {
            assertArrayEquals(Files.readAllBytes(Path.of(local)), in.readAllBytes());
        }
    }

    /** Lets pending background answers arrive. */
    public static void idle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The frames a device draws next (about a second), in which a pager's scroller brings a touched tab's page in. */
    public static void drawFrames(View window) {
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            window.draw(frame);
        }
    }

    /** The last activity the given one (or else the application) started. */
    public static Intent started(Activity from) {
        Intent last = null;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            last = i;
        }
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); last == null && i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            last = i;
        }
        assertNotNull("nothing started", last);
        return last;
    }

    /** Forgets what was started so far. */
    public static void forgetStarted(Activity from) {
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Waits until a row of the list shows the text, then taps that row. */
    public static void tapRow(Activity screen, int listId, String text) {
        waitFor(() -> texts(screen.findViewById(listId)).contains(text));
        ViewGroup list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                forgetStarted(screen);
                click(list.getChildAt(i));
                idle();
                return;
            }
        }
        throw new AssertionError(text + " is in no row");
    }

    /** A group or team as the home's module load leaves it in the user's database. */
    public static void team(DaoSession db, long id, long parent, String name) {
        Team team = new Team();
        team.setId(id);
        team.setParent_team_id(parent);
        team.setTeam_name(name);
        db.getTeamDao().insertOrReplace(team);
    }

    /** Waits for a list dialog offering the item (a region, say) and picks it. */
    public static void pick(String item) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && texts(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).contains(item));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < picker.getListView().getAdapter().getCount(); i++) {
            if (item.equals(picker.getListView().getAdapter().getItem(i).toString())) {
                shadowOf(picker.getListView()).performItemClick(i);
                picker.dismiss();
                idle();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** Waits for a text on the screen and taps the nearest clickable view holding it. */
    public static void tapText(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        forgetStarted(screen);
        click(v);
        idle();
    }

    /**
     * Pulls the list down where it shows on the phone screen, as a user asks for a refresh: once no
     * refresh spinner shows (a refresh layout takes no pull while it spins), a touch down at the
     * middle of the view's shown part (a list, or a whole window) dragged a third of the screen down,
     * then up, to its window. A refresh layout the pull reaches moves its spinner to its place, and
     * the end of that animation starts the refresh; Robolectric plays a view's animation without
     * drawing it, so the view never hears of its end: the spinner of a refresh a pull started (not
     * one the code shows) is told of it here.
     */
    public static void pull(View view) {
        View window = view.getRootView();
        waitFor(() -> refreshLayouts(window, new ArrayList<>()).stream().noneMatch(SwipeRefreshLayout::isRefreshing));
        drag(view, 0, window.getHeight() / 3f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (SwipeRefreshLayout swipe : refreshLayouts(window, new ArrayList<>())) {
            for (int i = 0; swipe.isRefreshing() && ReflectionHelpers.<Boolean>getField(swipe, "mNotify") && i < swipe.getChildCount(); i++) {
                if (swipe.getChildAt(i) instanceof ImageView) {
                    ReflectionHelpers.callInstanceMethod(swipe.getChildAt(i), "onAnimationEnd");
                }
            }
        }
        idle();
    }

    /**
     * A touch down at the middle of the view's shown part, moved by dx and dy in ten steps 10 ms
     * apart, then up, to its window.
     */
    public static void drag(View view, float dx, float dy) {
        onScreen(view);
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent touch = MotionEvent.obtain(now, now + 10L * i, action, shown.exactCenterX() + dx / 10 * Math.min(i, 10),
                    shown.exactCenterY() + dy / 10 * Math.min(i, 10), 0);
            view.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
    }

    /** The shown refresh layouts under v. */
    private static List<SwipeRefreshLayout> refreshLayouts(View v, List<SwipeRefreshLayout> out) {
        if (v instanceof SwipeRefreshLayout && v.isShown()) {
            out.add((SwipeRefreshLayout) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            refreshLayouts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The first shown view of the type under v, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first visible text view under v showing the text, or null. */
    public static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list's row (its own child) that shows the text. */
    public static View row(ViewGroup list, String text) {
        View row = find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The first web view under the view, or null. */
    public static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The file as a photo taken on the device, known by its md5. */
    public static void onDevice(String md5, byte[] content) throws IOException {
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), md5);
        Files.write(local.toPath(), content);
        ARouter.getInstance().navigation(FileResourceService.class).saveFileResource(new FileResource(md5, null, local.getPath(), local.getPath()));
    }

    /** A photo twice as wide as high, as a PNG file's bytes. */
    public static byte[] photo() throws IOException {
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", photo);
        return photo.toByteArray();
    }

    /** A photo grid cell's image fills its container, a square (not a strip beside or below it). */
    public static boolean fillsItsCell(ImageView image) {
        View cell = (View) image.getParent();
        return cell.getWidth() > 0 && cell.getWidth() == cell.getHeight()
                && image.getWidth() == cell.getWidth() && image.getHeight() == cell.getHeight();
    }

    /** Every text shown under the view, for asserting what a screen lists. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
