/*
 * Collects a text description plus photos in an alert dialog and hands them to a DescCallback.
 * onCreateDialog builds the view from the constructor arguments. In the photo grid, the add tile
 * opens the camera and tapping a photo opens the gallery; camera results return through
 * onActivityResult into the same adapter. Flags from setRequirements decide what OK checks, and a
 * failed check makes the dialog non-dismissible and shows a toast. The callback gets onStart when
 * the dialog is built, onSave on a valid OK, and onCancel on Cancel.
 */
package cn.nordalix.norvodor.ui.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.path.NorvoDorPaths;
import app.setting.SettingManager;
import cn.nordalix.bizbase.entity.CameraResult;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.norvodor.R;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.CameraHelper;
import cn.nordalix.widget.TakePhotoUtils;
import cn.nordalix.widget.edittext.ClearableEditText;
import cn.nordalix.widget.gridview.NoScrollGridView;
import cn.nordalix.widget.photo.PhotoAdapter;
import cn.nordalix.widget.photo.PhotoConfig2;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

import java.util.ArrayList;
import java.util.List;

import keyboard.KeyboardUtils;
import dialogutil.LoadingDialogHelper;
import com.alibaba.android.arouter.launcher.ARouter;

@SuppressLint("ValidFragment")
public class AddDescDialogFragment extends DialogFragment {

    private Activity activity;

    private String title;

    private String initialDesc;

    private Long projectId;

    private DescCallback callback;

    private View contentView;

    /**
     * Temporary image path created on each add click; onActivityResult copies from it when the
     * camera result is not an app-album result.
     */
    private String photoPath;

    private PhotoAdapter photoAdapter;

    /**
     * When true, OK refuses to save without at least one selected photo.
     */
    private boolean photoRequired = false;

    /**
     * When true, OK refuses a description that is empty after trimming.
     */
    private boolean descRequired = false;

    /**
     * Passed inverted to openCamera, and on OK it also makes a photo mandatory, just as
     * photoRequired does.
     */
    private boolean cameraDisabled = false;

    /**
     * Arguments are kept only in fields; nothing here writes them to saved state.
     */
    public AddDescDialogFragment(String title, String initialDesc, Long projectId, DescCallback callback) {
        this.title = title;
        this.initialDesc = initialDesc;
        this.projectId = projectId;
        this.callback = callback;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Makes the dialog dismissible again when paused, undoing the non-dismissible state that a
        // failed OK check leaves behind.
        LoadingDialogHelper.setDismissible(getDialog(), true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.activity = getActivity();
        // Inflated with no parent because the AlertDialog builder supplies the container through
        // setView.
        contentView = getActivity().getLayoutInflater().inflate(R.layout.norvodor_dialog_add_desc, null);
        ClearableEditText et = contentView.findViewById(R.id.et_desc);
        et.setText(initialDesc);
        et.setFocusableInTouchMode(true);
        et.setFocusable(true);
        NoScrollGridView noScrollGridView = (NoScrollGridView) contentView.findViewById(R.id.gv_photo);

        PhotoConfig2 photoConfig = new PhotoConfig2();
        photoConfig.setEditable(true);
        // The grid accepts up to 50 photos, while each camera launch asks for at most 5 minus the
        // number already selected.
        photoConfig.setMaxCount(50);
        photoAdapter = new PhotoAdapter(getActivity(), new ArrayList<PhotoInfo>(), photoConfig);
        photoAdapter.setActionListener(new PhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onAddClick(PhotoAdapter adapter) {
                String photoDir = NorvoDorPaths.ISSUE_DIR;
                photoPath = TakePhotoUtils.createTempImagePath(activity, photoDir);
                // Looks up the project name for projectId through the ARouter-provided
                // ProjectService, for use by the camera screen.
                String projectName = ((ProjectService) ARouter.getInstance().navigation(ProjectService.class))
                        .getProjectName(AddDescDialogFragment.this.projectId);
                // With 3 photos already selected, this gives 5 − 3 = 2 remaining shots for the
                // camera.
                int photoRemain = 5 - photoAdapter.getSelectedPhotos().size();
                TakePhotoUtils.openCamera(activity, projectName,
                        AddDescDialogFragment.this.projectId, "gongxu",
                        !cameraDisabled, SettingManager.getInstance().isAutoSaveTakePicture(),
                        SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum(), null, 1, photoPath,
                        null, null, null, null, null, null, photoRemain);
            }

            @Override
            public void onDeleted(PhotoAdapter adapter, int deletedPhotoPosition) {

            }
        });
        photoAdapter.setClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(PhotoAdapter adapter, int photoPosition2Open) {
                // Opens the gallery at the tapped index over the adapter's current path list.
                TakePhotoUtils.openPhotoGallery(activity, false, photoPosition2Open, adapter.getPathList());
            }
        });
        noScrollGridView.setAdapter(photoAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A title is set only when one was given; otherwise the dialog has none.
        if (!TextUtils.isEmpty(this.title)) {
            builder.setTitle(title);
        }
        builder.setView(contentView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                DialogInjector.dialogOnClick(this, dialog, whichButton);
                // Resets to dismissible first, so a previously failed check cannot keep the dialog
                // open once the input is valid.
                LoadingDialogHelper.setDismissible(getDialog(), true);

                // A photo is required when either flag is set. For example, setRequirements(false,
                // true, false) with no photos shows the toast and keeps the dialog open.
                if ((photoRequired || cameraDisabled) && photoAdapter.getSelectedPhotos().isEmpty()) {
                    // Keeps the dialog open until the input is complete
                    LoadingDialogHelper.setDismissible(getDialog(), false);
                    ToastUtils.showToast(getActivity(), R.string.norvodor_check_item_must_add_photo);
                    return;
                }

                // Whitespace-only text counts as empty because it is trimmed before the check.
                if (descRequired && TextUtils.isEmpty(et.getText().toString().trim())) {
                    LoadingDialogHelper.setDismissible(getDialog(), false);
                    ToastUtils.showToast(getActivity(), R.string.norvodor_check_item_must_add_desc);
                    return;
                }

                // The saved description is the trimmed text, and the photo list is the adapter's
                // current selection.
                SaveDescInfo descInfo = new SaveDescInfo();
                descInfo.setDesc(et.getText().toString().trim());
                descInfo.setPhotoInfoList(photoAdapter.getSelectedPhotos());
                if (callback != null) {
                    callback.onSave(descInfo);
                }

                // There is no explicit dismiss on this path; closing depends on the dismissible
                // state set above. The toast shows even when there is no callback.
                ToastUtils.showToast(getActivity(), R.string.operate_success);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                DialogInjector.dialogOnClick(this, dialog, whichButton);
                // Cancel always closes the dialog, hiding the keyboard first and notifying the
                // callback when one exists.
                LoadingDialogHelper.setDismissible(getDialog(), true);

                if (callback != null) {
                    callback.onCancel();
                }
                KeyboardUtils.hideSoftInput(getActivity(), contentView);
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        // Touching outside the dialog does not cancel it; only the two buttons act.
        dialog.setCanceledOnTouchOutside(false);

        // onStart fires each time a dialog is created, including when the fragment recreates its
        // dialog.
        if (callback != null) {
            callback.onStart();
        }
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 102 with RESULT_OK is handled; cancelled or other results are ignored.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            String photoDir = NorvoDorPaths.ISSUE_DIR;
            CameraResult cameraResult = data.getParcelableExtra("camera_result");
            // App-album results with photos are turned into PhotoInfo entries under ISSUE_DIR and
            // added one by one. Any other OK result instead copies the single image at photoPath
            // into ISSUE_DIR and the adapter.
            if (cameraResult != null && cameraResult.isAppAlbum()
                    && !ListUtil.isEmpty(cameraResult.getPhotoInfoList())) {
                List<PhotoInfo> photoInfoList = CameraHelper.INSTANCE.buildPhotoInfoList(getActivity(), cameraResult, photoDir);
                for (PhotoInfo photoInfo : photoInfoList) {
                    photoAdapter.addPhoto(photoInfo);
                }
            } else {
                TakePhotoUtils.copyPhotoToDir(getActivity(), photoPath, photoDir, photoAdapter);
            }
        }

    }

    /**
     * OK reads these flags when it is tapped, and cameraDisabled is also read on each add click,
     * so set them before the user acts.
     */
    public void setRequirements(boolean photoRequired, boolean cameraDisabled, boolean descRequired) {
        this.photoRequired = photoRequired;
        this.cameraDisabled = cameraDisabled;
        this.descRequired = descRequired;
    }

    /**
     * Lifecycle hooks for the caller: onStart when the dialog is built, onSave with the validated
     * input, and onCancel on the Cancel button.
     */
    public interface DescCallback {

        void onStart();

        void onSave(SaveDescInfo saveDescInfo);

        void onCancel();

    }
}
