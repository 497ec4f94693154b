package cn.nordalix.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import androidx.camera.core.ImageCapture;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.photo.helper.PhotoWatermarkHelper;
import cn.nordalix.photo.ui.activity.CameraActivity2;
import cn.nordalix.photo.ui.activity.DIYPictureActivity;

/**
 * Test glue for taking a photo: the camera a screen opened takes a shot when its shutter is touched (the
 * bytes its lens would give; the user's watermark is off) and its editor sends it.
 */
public final class Shooting {

    private Shooting() {
    }

    /** With storage mounted and the camera's permissions granted (the microphone and the videos as well), touches the screen's add cell, which opens the camera. */
    public static void open(Activity screen, View addCell) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
        SignedIn.forgetStarted(screen);
        SignedIn.tapOnScreen(addCell);
    }

    /** Takes a photo in the camera the screen started for a result, and hands the camera's answer back to the screen. */
    public static void takeBack(Activity screen) {
        Intent shoot = shadowOf(screen).peekNextStartedActivity();
        CameraActivity2 camera = take(screen);
        shadowOf(screen).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** Takes and sends a photo in the camera the screen started last; the camera, holding the editor's answer. */
    public static CameraActivity2 take(Activity from) {
        PhotoWatermarkHelper.INSTANCE.setPhotoWatermarkEnabled(false);
        CameraActivity2 camera = Robolectric.buildActivity(CameraActivity2.class, SignedIn.started(from)).setup().get();
        // the shutter touched asks the camera for a picture; the host has no camera device, so the capture
        // (bound to none) answers that the camera did not open
        ReflectionHelpers.setField(camera, "imageCapture", new ImageCapture.Builder().build());
        ShadowToast.reset();
        SignedIn.tapOnScreen(camera.findViewById(R.id.view_capture_button));
        assertEquals(camera.getString(R.string.photo_open_camera_fail), ShadowToast.getTextOfLatestToast());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ReflectionHelpers.callInstanceMethod(camera, "savePhoto", ClassParameter.from(byte[].class, jpeg.toByteArray()));
        SignedIn.idle();
        Intent edit = SignedIn.started(camera);
        DIYPictureActivity editor = Robolectric.buildActivity(DIYPictureActivity.class, edit).setup().get();
        SignedIn.idle();
        SignedIn.click(editor.findViewById(R.id.btn_save_and_send));
        SignedIn.waitFor(editor::isFinishing);
        shadowOf(camera).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        SignedIn.idle();
        return camera;
    }
}
