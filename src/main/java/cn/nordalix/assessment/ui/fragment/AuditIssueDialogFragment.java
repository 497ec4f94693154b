/*
 * Shows a modal audit dialog for one issue: the reviewer picks pass or not-pass, can edit a reason
 * and attach photos, and OK hands the outcome to an AuditCallback. The photo grid is backed by a
 * MediaAdapter. Its add button opens the camera, and onActivityResult either appends photos
 * (request 102) or replaces the grid's whole list (request 126). projectId is written to the saved
 * state and read back when the dialog is rebuilt. The other constructor arguments are held only in
 * fields.
 */
package cn.nordalix.assessment.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.setting.SettingManager;
import cn.nordalix.assessment.R;
import cn.nordalix.bizbase.entity.CameraResult;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.CameraHelper;
import cn.nordalix.widget.TakePhotoUtils;
import cn.nordalix.widget.edittext.ClearableEditText;
import cn.nordalix.widget.media.MediaAdapter;
import cn.nordalix.widget.media.PlayerSettings;

import java.util.ArrayList;
import java.util.List;

import keyboard.KeyboardUtils;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 审核问题弹出框
 */
@SuppressLint("ValidFragment")
public class AuditIssueDialogFragment extends DialogFragment {

    /**
     * onAuditSubmit gets the pass flag, the reason text (the fixed pass_the_audit string on pass,
     * the trimmed field text otherwise) and the adapter's current photo list. onResume is
     * forwarded from the fragment's own onResume.
     */
    public interface AuditCallback {
        void onAuditSubmit(boolean pass, String notPass, List<PhotoInfo> photoInfoList);

        void onResume();
    }

    private AuditCallback auditCallback;
    private MediaAdapter mediaAdapter;
    private View contentView;

    private String issueTitle;
    private boolean showPhotoOnPass;
    /**
     * photoDir is read only in onActivityResult, where FileDirUtil.getMediaDir turns it into the
     * directory used to process incoming photos.
     */
    private String photoDir;
    private Long projectId;

    /**
     * The framework uses this constructor when it re-creates the fragment; every field then keeps
     * its default until onCreateDialog restores projectId.
     */
    public AuditIssueDialogFragment() {
    }

    /**
     * All state arrives through this constructor and is kept in fields; projectId is also
     * saved, for a re-created dialog.
     */
    public AuditIssueDialogFragment(String issueTitle, String photoDir, boolean showPhotoOnPass, Long projectId, AuditCallback auditCallback) {
        super();
        this.issueTitle = issueTitle;
        this.showPhotoOnPass = showPhotoOnPass;
        this.photoDir = photoDir;
        this.projectId = projectId;
        this.auditCallback = auditCallback;
    }

    @Override
    public void onResume() {
        super.onResume();
        // auditCallback is null for an instance built with the no-argument constructor, so every
        // use of it is guarded.
        if (auditCallback != null) {
            auditCallback.onResume();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The saved value is read only when no projectId came from the constructor; a missing key
        // gives null, and the cast of null to Long is allowed.
        if (projectId == null && savedInstanceState != null) {
            projectId = (Long) savedInstanceState.getSerializable("projectId");
        }
        // Inflating with a null parent is enough because AlertDialog.setView takes the view as it
        // is, though the XML root's layout params are not applied.
        contentView = getActivity().getLayoutInflater().inflate(R.layout.assessment_layout_audit_issue_content, null);
        TextView tvAuditInfo = contentView.findViewById(R.id.tv_audit_issue_info);
        // pass_issue_audit is a format string, and issueTitle is filled into it.
        tvAuditInfo.setText(getResources().getString(R.string.pass_issue_audit, issueTitle));
        ClearableEditText etNotPass = contentView.findViewById(R.id.et_not_pass_desc);
        // The reason field starts filled with the not_pass_audit text, so choosing not-pass
        // without editing submits that text.
        etNotPass.setText(getString(R.string.not_pass_audit));
        RecyclerView rvNotPassPhoto = contentView.findViewById(R.id.rv_not_pass_photo);
        PlayerSettings playerSettings = new PlayerSettings();
        playerSettings.setMuted(true);
        playerSettings.setHideDelay(50);
        mediaAdapter = new MediaAdapter(playerSettings, new ArrayList<>());
        mediaAdapter.setPreviewListener(new MediaAdapter.OnPreviewListener() {
            @Override
            public void onPreview(ArrayList data, int position) {
                // Opens the media gallery at the tapped position over the adapter's current data.
                CameraHelper.INSTANCE.openMediaGallery(getActivity(), position, data, true);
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
                // maxNumber is playerSettings.getRetryCount() minus the photos already in the
                // grid, so a count of 9 with 3 photos gives 6; it goes to openCamera as the last
                // argument.
                int maxNumber = playerSettings.getRetryCount() - adapter.getPhotoList().size();
                TakePhotoUtils.openCamera(getActivity(), projectName, projectId, "zhongliang_xunjian", true,
                        SettingManager.getInstance().isAutoSaveTakePicture(), SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum(),
                        null, 1, null, null, null, null, null, null, null, maxNumber);
            }
        });
        // Photos are laid out five to a row.
        rvNotPassPhoto.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvNotPassPhoto.setAdapter(mediaAdapter);

        RadioGroup rgAudit = contentView.findViewById(R.id.rg_audit);
        rgAudit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // On pass, the keyboard is hidden and the reason field loses focus and is removed.
                // The grid is hidden too, then shown again when showPhotoOnPass is set, so photos
                // can still be attached when passing.
                if (group.getCheckedRadioButtonId() == R.id.radio_pass) {
                    KeyboardUtils.hideSoftInput(getActivity(), etNotPass);
                    etNotPass.setFocusableInTouchMode(false);
                    etNotPass.setFocusable(false);
                    etNotPass.setVisibility(View.GONE);
                    rvNotPassPhoto.setVisibility(View.GONE);
                    if (showPhotoOnPass) {
                        rvNotPassPhoto.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Not-pass turns back on the focus the pass branch turned off and shows both
                    // the reason field and the grid.
                    etNotPass.setFocusableInTouchMode(true);
                    etNotPass.setFocusable(true);
                    etNotPass.setVisibility(View.VISIBLE);
                    rvNotPassPhoto.setVisibility(View.VISIBLE);
                }
                mediaAdapter.notifyDataSetChanged();
            }
        });

        // Before any radio change, the layout's own visibility applies, except that
        // showPhotoOnPass makes the grid visible at once.
        if (showPhotoOnPass) {
            rvNotPassPhoto.setVisibility(View.VISIBLE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(getString(R.string.audit_opinion)).setView(contentView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean pass;
                String notPass;
                // Only the checked radio button decides pass. The photo list is sent in both
                // branches, so photos added while passing also reach the callback.
                if (rgAudit.getCheckedRadioButtonId() == R.id.radio_pass) {
                    pass = true;
                    notPass = getString(R.string.pass_the_audit);
                } else {
                    pass = false;
                    notPass = etNotPass.getText().toString().trim();
                }
                if (auditCallback != null) {
                    auditCallback.onAuditSubmit(pass, notPass, mediaAdapter.getPhotoList());
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideSoftInput(getActivity(), contentView);
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // Taps outside do not close the dialog. The back key is not blocked here, because the
        // fragment's cancelable setting is left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null projectId is stored as null and read back as null in onCreateDialog.
        outState.putSerializable("projectId", projectId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 102:
                // A non-OK resultCode, or a null camera result, adds nothing.
                if (resultCode == Activity.RESULT_OK) {
                    CameraHelper cameraHelper = CameraHelper.INSTANCE;
                    CameraResult result = cameraHelper.getCameraResult(data);
                    String photoDirectory = FileDirUtil.getMediaDir(getActivity(), photoDir, 1, 1);
                    if (result != null) {
                        // An app-album result with a non-empty photo list adds every PhotoInfo
                        // built from it. Any other non-null result is processed as a single photo
                        // and added once.
                        if (result.isAppAlbum() && !ListUtil.isEmpty(result.getPhotoInfoList())) {
                            List<PhotoInfo> photoInfoList = cameraHelper.buildPhotoInfoList(getActivity(), result, photoDirectory);
                            for(PhotoInfo photoInfo : photoInfoList) {
                                mediaAdapter.addPhoto(photoInfo);
                            }
                        } else {
                            PhotoInfo photoInfo = cameraHelper.processCameraResult(getActivity(), result, photoDirectory);
                            mediaAdapter.addPhoto(photoInfo);
                        }
                    }
                }
                break;
            case 126: {
                // Only resultCode 12 is handled. The list from the intent replaces all of the
                // grid's data, and a null list leaves the grid unchanged.
                if (resultCode == 12) {
                    ArrayList mediaList = MediaAdapter.Companion.getMediaInfoListFromIntent(data);
                    if (mediaList != null) {
                        mediaAdapter.replaceData(mediaList);
                    }
                }
            }
            break;
            default:
                break;
        }
    }
}
