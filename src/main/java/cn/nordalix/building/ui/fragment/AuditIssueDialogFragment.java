/*
 * Builds an audit dialog in which the user chooses pass or not-pass, edits a description prefilled
 * for that choice, and attaches photos, then hands the result to an OnAuditListener. The
 * constructor supplies the save folder, project, task, camera/album flags and the listener; only
 * projectId is written to the saved-state bundle and read back when missing. The OK button is
 * wired in onShow so that failed validation can return without closing the dialog. The task's
 * approve_desc_status decides whether a description, photos or either are required. Activity
 * results for request codes 102 and 126 add photos (plus any returned audit text) or replace the
 * photo list.
 */
package cn.nordalix.building.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.bizbase.entity.CameraResult;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.helper.BuildingRouter;
import cn.nordalix.building.biz.service.task.BuildingTaskService;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.CameraHelper;
import cn.nordalix.widget.TakePhotoUtils;
import cn.nordalix.widget.edittext.ClearableEditText;
import cn.nordalix.widget.media.MediaAdapter;
import cn.nordalix.widget.media.PlayerSettings;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import app.base2.DefaultValues;

import keyboard.KeyboardUtils;
import com.alibaba.android.arouter.launcher.ARouter;


import app.setting.SettingManager;

/**
 * All state arrives through the six-argument constructor. The no-argument constructor leaves every
 * field at its default, except projectId, which onCreateDialog can restore from saved state.
 */
@SuppressLint("ValidFragment")
public class AuditIssueDialogFragment extends DialogFragment {
    private ClearableEditText descEditText;
    private MediaAdapter mediaAdapter;
    private OnAuditListener auditListener;
    private Long projectId;

    /**
     * Stays DefaultValues.invalidLong when the constructor receives a null taskId; getTask is then
     * called with that value.
     */
    private Long taskId = DefaultValues.invalidLong;

    private View contentView;
    private String savePath;
    private boolean isAlbumEnabled;
    private boolean isCameraEnabled;

    public AuditIssueDialogFragment() {
    }

    public AuditIssueDialogFragment(String saveFolderPath, Long projectId, Long taskId, boolean isCameraEnabled, boolean isAlbumEnabled, OnAuditListener auditListener) {
        super();
        savePath = saveFolderPath;
        this.auditListener = auditListener;
        this.projectId = projectId;
        if (null != taskId) {
            this.taskId = taskId;
        }
        this.isCameraEnabled = isCameraEnabled;
        this.isAlbumEnabled = isAlbumEnabled;
    }

    /**
     * onResume is forwarded from the fragment's own onResume. onAuditSubmit receives the pass
     * flag, the trimmed (or defaulted) description and the adapter's photo list.
     */
    public interface OnAuditListener {
        void onResume();

        void onAuditSubmit(boolean isPass, String descText, List photoList);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != auditListener) {
            auditListener.onResume();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only fills projectId when the constructor did not provide it and a previous instance
        // saved it in onSaveInstanceState.
        if (projectId == null && savedInstanceState != null) {
            projectId = (Long) savedInstanceState.getSerializable("projectId");
        }
        LayoutInflater factory = getActivity().getLayoutInflater();
        contentView = factory.inflate(R.layout.building_include_audit_issue_content, null);
        descEditText = contentView.findViewById(R.id.et_not_pass_desc);
        // Prefilled with the pass text; the radio listener overwrites the field on every change,
        // so anything typed before switching is lost.
        descEditText.setText(getString(R.string.building_pass_the_audit));

        RecyclerView rvNotPassPhoto = contentView.findViewById(R.id.rv_not_pass_photo);
        PlayerSettings settings = new PlayerSettings();
        settings.setMuted(true);
        settings.setFullscreen(true);
        settings.setShowProgress(true);
        settings.setHideDelay(50);
        mediaAdapter = new MediaAdapter(settings, new ArrayList<>());
        mediaAdapter.setPreviewListener(new MediaAdapter.OnPreviewListener() {
            @Override
            public void onPreview(ArrayList mediaList, int position) {
                CameraHelper.INSTANCE.openMediaGallery(getActivity(), position, mediaList, true);
            }
        });
        mediaAdapter.setActionListener(new MediaAdapter.MediaActionListener() {
            @Override
            public void onDelete(MediaAdapter adapter, int position) {
            }

            @Override
            public void onAddClick(MediaAdapter adapter) {
                ProjectService projectService = (ProjectService) ARouter.getInstance().navigation(ProjectService.class);
                String projectName = projectService.getProjectName(projectId);
                // The count passed to the camera is getRetryCount() minus the photos already
                // listed. For example, with 9 and 2 photos listed, 7 is passed as the last
                // argument.
                int remainingCount = settings.getRetryCount() - adapter.getPhotoList().size();

                TakePhotoUtils.openCamera(
                        getActivity(),
                        projectName,
                        projectId,
                        "gongcheng",

                        isCameraEnabled,
                        SettingManager.getInstance().isAutoSaveTakePicture(),
                        SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum(),
                        null,
                        3,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        isAlbumEnabled,
                        remainingCount
                );

            }

        });

        rvNotPassPhoto.setAdapter(mediaAdapter);
        // Five thumbnails per row.
        rvNotPassPhoto.setLayoutManager(new GridLayoutManager(getContext(), 5));

        RadioGroup rgAudit = contentView.findViewById(R.id.rg_audit);
        rgAudit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ViewClickInjector.radioGroupOnChecked(this, group, checkedId);
                // Sets the description that matches the newly checked option, replacing the
                // current text.
                if (group.getCheckedRadioButtonId() == R.id.radio_pass) {
                    descEditText.setText(getString(R.string.building_pass_the_audit));
                } else {
                    descEditText.setText(getString(R.string.building_not_pass_audit));
                }
                mediaAdapter.notifyDataSetChanged();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.building_audit_opinion));
        builder.setView(contentView);
        // A null listener alone would still close the dialog on click; onShow replaces the
        // button's click listener so that validation can return early and keep the dialog open.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                KeyboardUtils.hideSoftInput(getActivity(), contentView);
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        // Touching outside does not dismiss, so an audit in progress is not lost by accident;
        // Cancel hides the keyboard before closing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The positive button only exists once the dialog is shown, which is why the
                // handler is attached here and not on the builder.
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewClickInjector.viewOnClick(this, view);
                        boolean isPass = rgAudit.getCheckedRadioButtonId() == R.id.radio_pass;
                        String descText = descEditText.getText().toString().trim();
                        ArrayList mediaList = mediaAdapter.getPhotoList();
                        BuildingTaskService taskService = (BuildingTaskService) ARouter.getInstance().navigation(BuildingTaskService.class);
                        // If the task is not found, every status check is skipped and the input is
                        // submitted as it stands.
                        BuildingTask task = taskService.getTask(taskId);
                        if (null != task) {
                            // Checks run in order: the description is required for statuses
                            // matched by isStatus20Or40, photos for isStatus30Or40, and each
                            // failure shows a toast and keeps the dialog open.
                            if (BuildingRouter.INSTANCE.isStatus20Or40(task.getApprove_desc_status()) && TextUtils.isEmpty(descText)) {
                                ToastUtils.showToast(getActivity(), R.string.issue_repair_desc_hint);
                                return;
                            }
                            if (BuildingRouter.INSTANCE.isStatus30Or40(task.getApprove_desc_status()) && ListUtil.isEmpty(mediaList)) {
                                ToastUtils.showToast(getActivity(), R.string.issue_repair_photo_hint);
                                return;
                            }
                            // When both the description and the photos are empty, status 10 blocks
                            // submission. Status 50 substitutes the task's default description if
                            // it has one. Any other status submits the empty values.
                            if (TextUtils.isEmpty(descText) && ListUtil.isEmpty(mediaList)) {
                                if (Integer.valueOf(10).equals(task.getApprove_desc_status())) {
                                    ToastUtils.showToast(getActivity(), R.string.please_input_photo_or_desc);
                                    return;
                                } else if (Integer.valueOf(50).equals(task.getApprove_desc_status())) {
                                    if (!TextUtils.isEmpty(task.getApprove_default_desc())) {
                                        descText = task.getApprove_default_desc();
                                    }
                                }
                            }
                        }
                        if (null != auditListener) {
                            auditListener.onAuditSubmit(isPass, descText, mediaList);
                        }
                        // Dismissed only after the listener has run; the early returns above leave
                        // it open.
                        dialog.dismiss();
                    }

                });
            }
        });
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only projectId survives recreation; the other constructor fields are not written to the
        // bundle.
        outState.putSerializable("projectId", projectId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 102:
                // Any result other than RESULT_OK for request 102 adds nothing.
                if (resultCode == Activity.RESULT_OK) {
                    // Media files for this result are placed under a folder derived from savePath.
                    String saveFolder = FileDirUtil.getMediaDir(getActivity(), savePath,
                            1, 1);
                    CameraResult cameraResult = CameraHelper.INSTANCE.getCameraResult(data);
                    if (cameraResult != null) {
                        // An app-album result with a photo list adds every photo it yields. Any
                        // other result is processed as a single photo.
                        if (cameraResult.isAppAlbum() && !ListUtil.isEmpty(cameraResult.getPhotoInfoList())) {
                            List<PhotoInfo> photoInfoList = CameraHelper.INSTANCE.buildPhotoInfoList(getActivity(), cameraResult, saveFolder);
                            for (final PhotoInfo photoInfo : photoInfoList) {
                                mediaAdapter.addPhoto(photoInfo);
                            }
                        } else {
                            PhotoInfo photoInfo = CameraHelper.INSTANCE.processCameraResult(getActivity(), cameraResult, saveFolder);
                            mediaAdapter.addPhoto(photoInfo);
                        }

                        if (!TextUtils.isEmpty(cameraResult.getAuditToText())) {
                            String descText = "";
                            if (descEditText.getText() != null) {
                                descText = descEditText.getText().toString();
                            }
                            // Joins the returned text with the full-width period "。" unless the
                            // field is empty or already ends with one. For example, "Crack found"
                            // plus "Wall ok" becomes "Crack found。Wall ok".
                            if (!TextUtils.isEmpty(descText) && !descText.endsWith("。")) {
                                descEditText.append("。");
                            }
                            descEditText.append(cameraResult.getAuditToText());
                        }
                    }
                }
                break;
            case 126:
                // Only result code 12 is handled; the adapter's list is replaced with the list
                // read from the intent, and a null list leaves it unchanged.
                if (resultCode == 12) {
                    ArrayList deletedMediaList = MediaAdapter.Companion.getMediaInfoListFromIntent(data);
                    if (deletedMediaList != null) {
                        mediaAdapter.replaceData(deletedMediaList);
                    }
                }
                break;
        }
    }
}
