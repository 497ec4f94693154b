/*
 * Drives one photo from the patrol home to the first dispatch step. The camera button's intent
 * carries a TakePhotoConfig. The test then plays the camera: it writes a JPEG to the config's
 * photo path and calls the service found at the config's service path, and that service is
 * expected to start PhotoDispatchActivity from the home screen. On that screen the start button
 * either shows a toast or, with a photo ticked, starts IssueDispatchActivity for a result, whose
 * container holds the category step. Each screen is built from the intent the previous one
 * started, so the steps must run in this order.
 */
package cn.nordalix.polling.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.nordalix.bizbase.entity.TakePhotoConfig;
import cn.nordalix.bizbase.entity.TakePhotoResult;
import cn.nordalix.brirevio.service.define.TakePhotoService;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.polling.Patrol;
import cn.nordalix.polling.R;
import cn.nordalix.polling.ui.fragment.issuedispatch.StepOneCategoryFragment;

/**
 * Photos for dispatch: the patrol home's camera button opens the camera for the task; the photo
 * the camera hands to the patrol photo service waits in the photo dispatch screen, and once ticked
 * starts its dispatch.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDispatchTest {

    @Test
    public void aTakenPhotoWaitsForDispatchInTheTasksPhotoScreen() throws IOException {
        Patrol.server(1);
        // External storage is reported as mounted before the camera button is clicked, so the
        // button runs with storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity home = Patrol.home();
        // Earlier started intents are dropped, so that started(home) below reads the intent the
        // camera button starts.
        SignedIn.forgetStarted(home);
        home.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = SignedIn.started(home);
        TakePhotoConfig config = camera.getParcelableExtra("TAKE_PHOTO_CONFIG");
        // The service path and the TASK_ID bundle entry are how the photo finds its way back to
        // this task: the path picks the service called below, and the id ties the photo to
        // Patrol.TASK.
        assertEquals("/polling/service/photo_repeat", config.getServicePath());
        assertEquals(Patrol.TASK, config.getBundle().getLong("TASK_ID"));

        // what the camera does with a shot and then with its custom button
        File shot = new File(config.getPhotoPath());
        // The photo path's folders may not exist yet in the test file system, and mkdirs creates
        // them so the output stream can open.
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // Compressing a 40 by 30 bitmap as a JPEG at quality 90 gives a real image file for
            // the service to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Looking the service up by the config's own path checks that this path routes to a
        // TakePhotoService.
        TakePhotoService service = (TakePhotoService) ARouter.getInstance().build(config.getServicePath()).navigation();
        TakePhotoResult result = new TakePhotoResult(config);
        service.onTakePhotoComplete(result);
        // Complete is called first, then the activity is attached and the result delivered, in the
        // order a camera uses. The service starts the dispatch screen from the attached home
        // activity, which is why the next intent is read from home.
        result.setActivity(home);
        service.onTakePhotoResult(result);

        Intent dispatch = SignedIn.started(home);
        assertEquals(PhotoDispatchActivity.class.getName(), dispatch.getComponent().getClassName());
        PhotoDispatchActivity screen = Robolectric.buildActivity(PhotoDispatchActivity.class, dispatch).setup().get();
        // the photo waits in the list to dispatch; starting with none selected only asks to select one
        SignedIn.waitFor(() -> screen.findViewById(R.id.rv_photo) != null && screen.findViewById(R.id.rv_photo).findViewById(R.id.iv_photo) != null);
        // The started intents are cleared again, so the null check below sees only what the start
        // button launches.
        SignedIn.forgetStarted(screen);
        screen.findViewById(R.id.tv_start).performClick();
        assertEquals(screen.getString(R.string.polling_please_select_photo), ShadowToast.getTextOfLatestToast());
        // With nothing selected no activity starts at all, so the toast is the whole response.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // with the photo ticked, dispatch starts at its first step, choosing the category
        ((CheckBox) screen.findViewById(R.id.rv_photo).findViewById(R.id.cb_select)).setChecked(true);
        screen.findViewById(R.id.tv_start).performClick();
        // The dispatch steps are started for a result, so their intent is read from the for-result
        // queue rather than the plain started one.
        Intent steps = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(IssueDispatchActivity.class.getName(), steps.getComponent().getClassName());
        IssueDispatchActivity first = Robolectric.buildActivity(IssueDispatchActivity.class, steps).setup().get();
        // Once setup has run, the first step is the fragment in R.id.container, and its list's
        // header carries the category prompt.
        StepOneCategoryFragment step = (StepOneCategoryFragment) first.getSupportFragmentManager().findFragmentById(R.id.container);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) step.requireView().findViewById(R.id.rv_list)).getAdapter();
        assertTrue(SignedIn.texts(list.getHeaderLayout()).contains(first.getString(R.string.polling_mark_category)));
    }
}
