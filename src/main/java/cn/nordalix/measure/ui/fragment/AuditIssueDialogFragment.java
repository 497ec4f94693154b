/*
 * Shows a modal audit dialog for one project, where a radio group chooses pass or not pass and the
 * not-pass state shows a description field and an editable photo grid. Tapping the grid's add tile
 * opens the camera and stores a temporary image path in a field; onActivityResult later reads that
 * path, or the returned camera result, and adds the photos to the same adapter. OK builds a
 * SaveDescInfo from the adapter's selected photos and a description, sends it to the listener's
 * onPassed or onNotPassed, dismisses and shows a toast. The project id is kept across recreation
 * in the saved-state bundle.
 */
package cn.nordalix.measure.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.nordalix.bizbase.entity.CameraResult;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.measure.R;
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
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import keyboard.KeyboardUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import app.setting.SettingManager;

/**
 * The two-argument constructor is how projectId and listener arrive; when the system recreates the
 * fragment through the empty constructor, listener stays null, which is why each listener call is
 * null-checked.
 */
@SuppressLint("ValidFragment")
public class AuditIssueDialogFragment extends DialogFragment {

    /**
     * May be null until onCreateDialog restores it from the saved bundle.
     */
    private Long projectId;
    public static final String TAG = "AuditIssueDialogFragment";
    private AuditIssueDialogFragment.OnAuditResultListener listener;
    private View contentView;
    private PhotoAdapter photoAdapter;
    /**
     * Set in onAddClick and read again in onActivityResult, so the capture flow depends on this
     * field between the two calls.
     */
    private String photoPath;
    /**
     * Cached in onCreateDialog and used by the adapter callbacks, which run after creation.
     */
    private Activity activity;

    public AuditIssueDialogFragment() {
    }

    public AuditIssueDialogFragment(Long projectId, AuditIssueDialogFragment.OnAuditResultListener listener) {
        this.projectId = projectId;
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards each resume to the host, if one was given.
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        // Restores only when the constructor did not supply a value, so a constructor value takes
        // precedence.
        if (projectId == null && savedInstanceState != null) {
            projectId = (Long) savedInstanceState.getSerializable("projectId");
        }

        contentView = getActivity().getLayoutInflater().inflate(R.layout.measure_layout_audit_issue, null);
        final ClearableEditText editText = contentView.findViewById(R.id.et_not_pass_desc);
        // Prefills the not-pass text, which the OK handler reads in the not-pass branch.
        editText.setText(getString(R.string.measure_not_pass_audit));
        final NoScrollGridView photoGrid = contentView.findViewById(R.id.gv_not_pass_photo);
        PhotoConfig2 photoConfig = new PhotoConfig2();
        photoConfig.setEditable(true);
        photoConfig.setMaxCount(50);
        photoAdapter = new PhotoAdapter(getActivity(), new ArrayList<PhotoInfo>(), photoConfig);
        photoAdapter.setActionListener(new PhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onAddClick(PhotoAdapter adapter) {
                String dir = FileDirUtil.getMediaDir(activity, "shice", 1, 1);
                photoPath = TakePhotoUtils.createTempImagePath(activity, dir);
                String projectName = ((ProjectService) ARouter.getInstance().navigation(ProjectService.class)).getProjectName(projectId);
                // Remaining allowance passed to the camera as its last argument: with 2 photos
                // already selected, 5 - 2 gives 3.
                int count = 5 - photoAdapter.getSelectedPhotos().size();
                TakePhotoUtils.openCamera(activity,
                        projectName,
                        projectId,
                        "shice",
                        true,
                        SettingManager.getInstance().isAutoSaveTakePicture(),
                        SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum(),
                        null,
                        1,
                        photoPath,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        count);
            }

            @Override
            public void onDeleted(PhotoAdapter adapter, int index) {
            }
        });
        photoAdapter.setClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(PhotoAdapter adapter, int index) {
                // Opens the gallery at the tapped position over the adapter's current path list.
                TakePhotoUtils.openPhotoGallery(activity, false, index, adapter.getPathList());
            }
        });
        photoGrid.setAdapter(photoAdapter);

        final RadioGroup group = contentView.findViewById(R.id.rg_audit);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ViewClickInjector.radioGroupOnChecked(this, group, checkedId);
                // The keyboard is hidden while the field can still hold focus, then the field is
                // made unfocusable and both inputs are hidden; the other branch restores
                // focusability and visibility.
                if (group.getCheckedRadioButtonId() == R.id.radio_pass) {
                    KeyboardUtils.hideSoftInput(getActivity(), editText);
                    editText.setFocusableInTouchMode(false);
                    editText.setFocusable(false);
                    editText.setVisibility(View.GONE);
                    photoGrid.setVisibility(View.GONE);
                } else {
                    editText.setFocusableInTouchMode(true);
                    editText.setFocusable(true);
                    editText.setVisibility(View.VISIBLE);
                    photoGrid.setVisibility(View.VISIBLE);
                }
                // Re-adds the add tile if needed and refreshes so the grid matches the new state.
                photoAdapter.ensureAddPhotoItem();
                photoAdapter.notifyDataSetChanged();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.measure_audit_opinion));
        builder.setView(contentView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                SaveDescInfo saveDescInfo = new SaveDescInfo();
                // Selected photos are attached in both branches, including pass, where the grid is
                // hidden.
                saveDescInfo.setPhotoInfoList(photoAdapter.getSelectedPhotos());

                // Pass sends a fixed string; not pass sends the trimmed typed text, which may be
                // empty since nothing checks it.
                if (group.getCheckedRadioButtonId() == R.id.radio_pass) {
                    saveDescInfo.setDesc(getString(R.string.measure_pass_the_audit));
                    if (listener != null) {
                        listener.onPassed(saveDescInfo);
                    }
                } else {
                    saveDescInfo.setDesc(editText.getText().toString().trim());
                    if (listener != null) {
                        listener.onNotPassed(saveDescInfo);
                    }
                }
                dialog.dismiss();
                // The toast follows the listener call and the dismiss, whether or not a listener
                // was set.
                ToastUtils.showToast(getActivity(), getString(R.string.operate_success));
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                // Hides the keyboard using the content view before closing.
                KeyboardUtils.hideSoftInput(getActivity(), contentView);
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // Taps outside the dialog do not close it, so it closes through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written as Serializable to match the getSerializable cast in onCreateDialog.
        outState.putSerializable("projectId", projectId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 102 is handled; other codes and cancelled results
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 102:
                    CameraResult cameraResult = data.getParcelableExtra("camera_result");
                    String photoDir = FileDirUtil.getMediaDir(getActivity(), "shice", 1, 1);
                    // Falls back to copying the file at photoPath into the media directory when
                    // there is no camera result, it is not marked as app album, or its photo list
                    // is empty; otherwise each PhotoInfo built from the result is added to the
                    // adapter.
                    if (cameraResult == null || !cameraResult.isAppAlbum() || ListUtil.isEmpty(cameraResult.getPhotoInfoList())) {
                        TakePhotoUtils.copyPhotoToDir(activity, photoPath, photoDir, photoAdapter);
                    } else {
                        List<PhotoInfo> photoInfoList =
                                CameraHelper.INSTANCE.buildPhotoInfoList(getActivity(), cameraResult, photoDir);
                        for (PhotoInfo photoInfo : photoInfoList) {
                            photoAdapter.addPhoto(photoInfo);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Host callbacks: onPassed or onNotPassed once per OK press, and onResume on each fragment
     * resume.
     */
    public interface OnAuditResultListener {

        void onPassed(SaveDescInfo saveDescInfo);

        void onNotPassed(SaveDescInfo saveDescInfo);

        void onResume();
    }
}
