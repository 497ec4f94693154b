/*
 * Robolectric tests that drive the photo screens the way a calling module does. Each test assigns
 * SignedIn.server, builds a bare host activity and calls a TakePhotoUtils or AlbumPreviewActivity
 * entry point. It then reads the intent that call started and builds the named activity from that
 * intent. Results travel back in one of two ways: the test hands a child's result to its parent's
 * shadow through receiveResult, or it reads the child's own result code and intent. The photo and
 * jpeg helpers supply PhotoInfo objects and small real JPEG files, so that decoding, cropping and
 * album copies have bytes to work on.
 */
package cn.nordalix.photo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.name.Session;
import cn.nordalix.brirevio.service.common.AppAlbumService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.nordalix.bizbase.entity.CameraResult;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.bizbase.entity.TakePhotoConfig;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.photo.R;
import cn.nordalix.widget.TakePhotoUtils;
import cn.nordalix.widget.photo.DIYPictureView;

/** Taking photos and the app album, opened through TakePhotoUtils as every module does. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /**
     * Created and taken through setup (create, start, resume) so it can start activities like a
     * live module; the tests then inspect what it started.
     */
    private static Activity module() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theCameraOpensForAModuleAndHandsBackWhatIsPickedFromTheAlbum() {
        SignedIn.server = Session.start("ann");
        Activity module = module();
        // The method starts an activity on module instead of returning one, so the next line
        // fetches the started intent to learn where it went.
        TakePhotoUtils.openCameraWithOptions(module, "Tower A", 71, "ydyf", true, false, false, 5L, 1, null, null, null,
                "view-7", false, "", true, 3, null, null, null, null, null, null, null, null);
        Intent open = SignedIn.started(module);
        assertEquals(CameraActivity2.class.getName(), open.getComponent().getClassName());
        CameraActivity2 camera = Robolectric.buildActivity(CameraActivity2.class, open).setup().get();
        // Runs queued main-thread work after setup before the album button's visibility is read.
        SignedIn.idle();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.btn_from_album).getVisibility());

        // Called before the click so that the started intent read after it belongs to the album
        // button.
        SignedIn.forgetStarted(camera);
        SignedIn.click(camera.findViewById(R.id.btn_from_album));
        Intent album = SignedIn.started(camera);
        assertEquals(PhotoAlbumActivity2.class.getName(), album.getComponent().getClassName());
        ArrayList<PhotoInfo> picked = new ArrayList<>();
        picked.add(photo("/album/p1.jpg"));
        // Delivers to the camera what the album would return: result code 101, the same code
        // PhotoAlbumActivity2 sets on confirm in the next test, with the picked list under
        // "media_info_array_list".
        shadowOf(camera).receiveResult(album, 101, new Intent().putParcelableArrayListExtra("media_info_array_list", picked));
        // The camera passes the album pick straight through: it finishes with RESULT_OK and wraps
        // the list in a CameraResult under "camera_result", keeping the path "/album/p1.jpg"
        // unchanged.
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Object result = shadowOf(camera).getResultIntent().getParcelableExtra("camera_result");
        assertEquals("/album/p1.jpg", ((CameraResult) result).getPhotoInfoList().get(0).getPath());
    }

    @Test
    public void photosKeptInTheAppAlbumAreListedShownAndPickedUpToTheModulesLimit() throws Exception {
        SignedIn.server = Session.start("ann");
        Activity module = module();
        // what the camera does with each photo when the module keeps photos in the app album
        TakePhotoUtils.INSTANCE.savePhoto2AppAlbum(module, photo(jpeg("east.jpg")), true);
        TakePhotoUtils.INSTANCE.savePhoto2AppAlbum(module, photo(jpeg("west.jpg")), true);
        // Both services are looked up by interface through ARouter, the same way the app's modules
        // reach them.
        AppAlbumService albums = ARouter.getInstance().navigation(AppAlbumService.class);
        FileResourceService files = ARouter.getInstance().navigation(FileResourceService.class);
        // The saves complete later. Asserting at once could see zero or one album, or an album
        // whose md5 does not yet resolve to a stored file.
        SignedIn.waitFor(() -> albums.getAllAppAlbums().size() == 2
                && albums.getAllAppAlbums().stream().allMatch(a -> files.getPhotoInfo(a.getMediaMd5()).getPath() != null));

        // a module that takes one photo at most
        TakePhotoUtils.INSTANCE.openAppAlbum(module, 1, 5L, 71L, null, null);
        // openAppAlbum's first argument, 1, is the pick limit that the checkbox step below relies
        // on.
        Intent open = SignedIn.started(module);
        assertEquals(PhotoAlbumActivity2.class.getName(), open.getComponent().getClassName());
        PhotoAlbumActivity2 album = Robolectric.buildActivity(PhotoAlbumActivity2.class, open).setup().get();
        ViewGroup grid = album.findViewById(R.id.rv_photo);
        // two photos, then the list's load-more footer
        SignedIn.waitFor(() -> grid.getChildCount() == 3 && grid.getChildAt(1).findViewById(R.id.cb_select) != null);

        // tapping a photo opens the album in the media gallery
        SignedIn.click(grid.getChildAt(0).findViewById(R.id.iv_photo));
        Intent gallery = SignedIn.started(album);
        assertEquals(MediaGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        MediaGalleryActivity shown = Robolectric.buildActivity(MediaGalleryActivity.class, gallery).setup().get();
        // The decor view's texts are also the assertion message, so a failure prints what the
        // gallery showed; "1/2" means the first of the two saved photos.
        assertTrue(SignedIn.texts(shown.getWindow().getDecorView()), SignedIn.texts(shown.getWindow().getDecorView()).contains("1/2"));

        // the second check is refused; the checked one goes back to the module
        CheckBox first = grid.getChildAt(0).findViewById(R.id.cb_select), second = grid.getChildAt(1).findViewById(R.id.cb_select);
        // With the limit at 1, the first check fills the selection, so the second click is refused
        // and its box stays unchecked.
        SignedIn.click(first);
        SignedIn.click(second);
        assertTrue(first.isChecked());
        assertFalse(second.isChecked());
        // Confirm finishes the album with result code 101 and the checked PhotoInfo list.
        SignedIn.click(album.findViewById(R.id.tv_confirm));
        assertEquals(101, shadowOf(album).getResultCode());
        ArrayList<PhotoInfo> back = shadowOf(album).getResultIntent().getParcelableArrayListExtra("media_info_array_list");
        assertEquals(1, back.size());
        // A path inside "app_album" with a non-empty file shows the module receives the album's
        // stored copy, not the cache file jpeg wrote.
        assertTrue(back.get(0).getPath(), back.get(0).getPath().contains("app_album") && new File(back.get(0).getPath()).length() > 0);
    }

    @Test
    public void aPhotoIsCroppedSquareAndAnnotatedWithAStroke() throws Exception {
        SignedIn.server = Session.start("ann");
        Activity module = module();
        // jpeg writes a 40x30 picture, so it is not square before the crop.
        String path = jpeg("wide.jpg");
        TakePhotoUtils.INSTANCE.cropImage(module, new TakePhotoConfig(path));
        Intent open = SignedIn.started(module);
        assertEquals(CropImageActivity.class.getName(), open.getComponent().getClassName());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, open).setup().get();
        // Next confirms the crop as the screen laid it out, without any drag.
        SignedIn.click(crop.findViewById(R.id.btn_next));
        assertEquals(100, shadowOf(crop).getResultCode());
        // The result lists the very path passed in, so the crop replaced the source file in place;
        // the square check below decodes that same file.
        assertEquals(List.of(path), shadowOf(crop).getResultIntent().getStringArrayListExtra("PATH_LIST"));
        Bitmap cropped = BitmapFactory.decodeFile(path);
        assertEquals(cropped.getHeight(), cropped.getWidth());

        TakePhotoUtils.INSTANCE.diyPicture(module, path, "wide.jpg", "ydyf", 0, false, false, false, null, null, false, 5, 71, false, false);
        open = SignedIn.started(module);
        assertEquals(DIYPictureActivity.class.getName(), open.getComponent().getClassName());
        DIYPictureActivity doodle = Robolectric.buildActivity(DIYPictureActivity.class, open).setup().get();
        // The editor sets itself up after setup through posted work, which must run before its
        // tools are touched.
        SignedIn.idle();
        // the pen (the editor starts with it) in the last of its colours
        SignedIn.tapOnScreen(doodle.findViewById(R.id.rb_green));
        // Reads the private field "paint" of the picture view by reflection; renaming that field
        // breaks this line.
        Paint pen = ReflectionHelpers.getField(doodle.findViewById(R.id.mdp_picture), "paint");
        assertEquals(doodle.getColor(R.color.photo_diy_color_green), pen.getColor());
        // the doodles lie over the picture; a stroke on the screen reaches the picture through them
        DIYPictureView picture = (DIYPictureView) SignedIn.onScreen(doodle.findViewById(R.id.mdp_picture));
        // Equal global rectangles mean the doodle view covers the picture exactly, so touches
        // aimed at the picture land on the doodle layer first.
        Rect under = new Rect(), over = new Rect();
        picture.getGlobalVisibleRect(under);
        SignedIn.onScreen(doodle.findViewById(R.id.view_doodle)).getGlobalVisibleRect(over);
        assertEquals(under, over);
        // Events go to the decor view, not to the picture, so they are routed through the
        // overlying doodle view as a finger's would be.
        View screen = doodle.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Down at (left+5, top+5), a move to (+20, +20), then up at (+25, +28), spaced 20 ms
        // apart; every point stays inside the picture as long as it is larger than 28 px each way.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, under.left + 5, under.top + 5, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, under.left + 20, under.top + 20, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, under.left + 25, under.top + 28, 0));
        assertTrue(picture.hasPath());
        SignedIn.tapOnScreen(doodle.findViewById(R.id.btn_done));
        // Done finishes the screen only after the annotated picture is written, so the test waits
        // for finishing instead of asserting at once.
        SignedIn.waitFor(doodle::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(doodle).getResultCode());
        File annotated = new File(shadowOf(doodle).getResultIntent().getStringExtra("PATH"));
        assertTrue(annotated.getPath(), annotated.length() > 0);
    }

    /** Photos picked from the system album open in the preview; an empty path first in the list is left out, and the count starts at the first photo. */
    @Test
    public void thePreviewOfPickedPhotosLeavesOutAnEmptyPath() throws Exception {
        SignedIn.server = Session.start("ann");
        Activity module = module();
        // Three paths go in; with the leading empty string dropped, two remain, so the counter
        // reads 1/2 and not 1/3.
        AlbumPreviewActivity.Companion.start(module, new ArrayList<>(List.of("", jpeg("east.jpg"), jpeg("west.jpg"))), null);
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, SignedIn.started(module)).setup().get();
        assertTrue(SignedIn.texts(preview.getWindow().getDecorView()), SignedIn.texts(preview.getWindow().getDecorView()).contains("1/2"));
    }

    /**
     * Only the path is set; every other PhotoInfo field keeps its default.
     */
    private static PhotoInfo photo(String path) {
        PhotoInfo info = new PhotoInfo();
        info.setPath(path);
        return info;
    }

    /**
     * Writes an all-zero 40x30 ARGB_8888 bitmap as a JPEG at quality 90 into the app cache dir
     * under name, replacing any file of that name. The stream closes before the path is returned,
     * so readers see the whole file.
     */
    private static String jpeg(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
