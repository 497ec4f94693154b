/*
 * Presents an audit dialog for one issue: a pass/fail radio group, an opinion field and a grid of
 * photos held by MediaAdapter. The radio listener shows or hides the opinion field and the photo
 * grid. The OK button reports the choice, the opinion and the adapter's photos to
 * AuditResultListener. onActivityResult adds camera photos or replaces the list from the media
 * gallery. Only projectId is saved across recreation. After the no-argument constructor, the issue
 * name, save path, photo flag and listener keep their default values.
 */
package cn.nordalix.house.ui.fragment;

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

import cn.nordalix.bizbase.entity.CameraResult;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.house.R;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.CameraHelper;
import cn.nordalix.widget.TakePhotoUtils;
import cn.nordalix.widget.edittext.ClearableEditText;
import cn.nordalix.widget.media.MediaAdapter;
import cn.nordalix.widget.media.PlayerSettings;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import keyboard.KeyboardUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import app.setting.SettingManager;

/**
 * 审核问题的 Dialog
 */

@SuppressLint("ValidFragment")
public class AuditIssueDialogFragment extends DialogFragment {
    private String issueName;
    private boolean showPhotos;
    private String savePath;
    private Long projectId;
    /**
     * May be null. Each call through it is guarded.
     */
    private AuditResultListener resultListener;
    private View contentView;
    /**
     * Created in onCreateDialog, and onActivityResult later adds photos to it or replaces its
     * list.
     */
    private MediaAdapter mediaAdapter;

    /**
     * The framework uses this constructor when it recreates the fragment, leaving every field at
     * its default.
     */
    public AuditIssueDialogFragment() {
    }

    public AuditIssueDialogFragment(String issueName, String savePath, boolean showPhotos
            , Long projectId, AuditResultListener resultListener) {
        this.issueName = issueName;
        this.showPhotos = showPhotos;
        this.savePath = savePath;
        this.projectId = projectId;
        this.resultListener = resultListener;
    }

    public interface AuditResultListener {

        void onAuditSubmitted(boolean pass, String auditOpinion, List<PhotoInfo> photoInfoList);

        /**
         * Forwarded from this fragment's onResume, so the host hears each time the dialog resumes.
         */
        void onResume();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (resultListener != null) {
            resultListener.onResume();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The saved projectId is used only when the constructor did not supply one.
        if (projectId == null && savedInstanceState != null) {
            projectId = (Long) savedInstanceState.getSerializable("projectId");
        }

        contentView = getActivity().getLayoutInflater().
                inflate(R.layout.house_layout_audit_issue_content, null);
        TextView tvIssueName = (TextView) contentView.findViewById(R.id.tv_audit_issue_info);
        tvIssueName.setText(requireContext().getString(R.string.building_pass_issue_audit, issueName));
        final ClearableEditText text = (ClearableEditText) contentView.findViewById(R.id.et_not_pass_desc);
        // Pre-fills the opinion with a default not-passed text, which the user can edit.
        text.setText(getString(R.string.building_not_pass_audit));
        final RecyclerView photoRecycler = (RecyclerView) contentView.findViewById(R.id.rv_not_pass_photo);

        // The player settings also set the photo limit. Its getRetryCount() is used below as the
        // maximum photo count.
        final PlayerSettings settings = new PlayerSettings();
        settings.setMuted(true);
        settings.setHideDelay(50);
        settings.setShowTitle(true);
        mediaAdapter = new MediaAdapter(settings, new ArrayList<PhotoInfo>());
        mediaAdapter.setPreviewListener(new MediaAdapter.OnPreviewListener() {
            @Override
            public void onPreview(ArrayList<PhotoInfo> photoInfoList, int index) {
                // Opens the gallery at the tapped photo's index within the current list.
                CameraHelper.INSTANCE.openMediaGallery(getActivity(), index, photoInfoList, true);
            }
        });
        mediaAdapter.setActionListener(new MediaAdapter.MediaActionListener() {
            @Override
            public void onDelete(MediaAdapter adapter, int index) {
            }

            @Override
            public void onAddClick(MediaAdapter adapter) {
                // The project name comes from ProjectService via ARouter and is passed to the
                // camera as its category name.
                String categoryName = ((ProjectService) ARouter.getInstance().navigation(ProjectService.class)).getProjectName(projectId);
                // The number of photos still allowed is the limit minus the photos already held.
                // For example, a limit of 9 with 3 photos leaves 6.
                int remainingCount = settings.getRetryCount() - adapter.getPhotoList().size();
                TakePhotoUtils.openCameraWithOptions(getActivity(), categoryName,
                        projectId, "yanfang"
                        , true, SettingManager.getInstance().isAutoSaveTakePicture(),
                        SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum()
                        , null, 3, null, null, null, null, null, null, null, remainingCount, false
                        , null, true, true,
                        true, null, null, null);
            }
        });
        // Lays the photos out five per row.
        photoRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        photoRecycler.setAdapter(mediaAdapter);
        final RadioGroup group = (RadioGroup) contentView.findViewById(R.id.rg_audit);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reports the checked change to GrowingIO autotrack before the dialog reacts to
                // it.
                ViewClickInjector.radioGroupOnChecked(this, group, checkedId);
                // On pass, the keyboard is hidden, the text field loses focusability and is
                // removed, and the photo grid hides unless showPhotos is set. Any other choice
                // restores the editable text field and the grid.
                if (group.getCheckedRadioButtonId() == R.id.radio_pass) {
                    KeyboardUtils.hideSoftInput(getActivity(), text);
                    text.setFocusableInTouchMode(false);
                    text.setFocusable(false);
                    text.setVisibility(View.GONE);
                    photoRecycler.setVisibility(View.GONE);
                    if (showPhotos) {
                        photoRecycler.setVisibility(View.VISIBLE);
                    }
                } else {
                    text.setFocusableInTouchMode(true);
                    text.setFocusable(true);
                    text.setVisibility(View.VISIBLE);
                    photoRecycler.setVisibility(View.VISIBLE);
                }
                // Redraws the photo grid after its visibility may have changed.
                mediaAdapter.notifyDataSetChanged();
            }
        });
        // Before any choice is made, the grid is forced visible only when showPhotos is set;
        // otherwise it keeps its layout default.
        if (showPhotos) {
            photoRecycler.setVisibility(View.VISIBLE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(getString(R.string.building_audit_opinion));
        builder.setView(contentView);
        final DialogInterface.OnClickListener positiveOnClickListener = new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                DialogInjector.dialogOnClick(this, dialog, whichButton);
                boolean pass;
                String auditOpinion;

                // The result is read from the radio state at the moment of the click. Any state
                // other than radio_pass, including no selection, counts as not passed and uses the
                // typed text.
                if (group.getCheckedRadioButtonId() == R.id.radio_pass) {
                    pass = true;
                    auditOpinion = getString(R.string.building_pass_the_audit);

                } else {
                    pass = false;
                    // The trimmed text may be empty, and it is reported as it is.
                    auditOpinion = text.getText().toString().trim();
                }
                if (resultListener != null) {
                    // Passes the adapter's current photo list along with the verdict.
                    resultListener.onAuditSubmitted(pass, auditOpinion, mediaAdapter.getPhotoList());
                }
                dialog.dismiss();
            }
        };
        builder.setPositiveButton(R.string.ok, positiveOnClickListener);
        final DialogInterface.OnClickListener negativeOnClickListener = new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                DialogInjector.dialogOnClick(this, dialog, whichButton);
                // Hides the keyboard before dismissing, since the opinion field may still hold
                // focus.
                KeyboardUtils.hideSoftInput(getActivity(), contentView);
                dialog.dismiss();
            }
        };
        builder.setNegativeButton(R.string.cancel, negativeOnClickListener);

        AlertDialog dialog = builder.create();
        // A touch outside the dialog does not cancel it, so the user must press one of the
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only projectId is saved. onCreateDialog reads it back when the field is null.
        outState.putSerializable("projectId", projectId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // When the camera returns OK: a result from the app album that has photos adds each
            // built PhotoInfo; any other non-null result adds the single processed photo. The
            // files go into the media directory derived from savePath.
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    CameraResult cameraResult = CameraHelper.INSTANCE.getCameraResult(data);
                    String importDir = FileDirUtil.getMediaDir(getActivity(), savePath, 1, 1);
                    if (cameraResult != null) {
                        if (cameraResult.isAppAlbum() && !ListUtil.isEmpty(cameraResult.getPhotoInfoList())) {

                            List<PhotoInfo> photoInfoList = CameraHelper.INSTANCE.buildPhotoInfoList(getActivity(), cameraResult, importDir);
                            for (PhotoInfo photoInfo : photoInfoList) {
                                mediaAdapter.addPhoto(photoInfo);
                            }
                        } else {
                            PhotoInfo photoInfo = CameraHelper.INSTANCE.processCameraResult(getActivity(), cameraResult, importDir);
                            mediaAdapter.addPhoto(photoInfo);
                        }
                    }

                }
                break;
            // Result code 12 replaces the whole photo list with the one returned in the intent
            // instead of appending. A null list leaves the current photos untouched.
            case 126:
                if (resultCode == 12) {
                    ArrayList<PhotoInfo> photoInfoList = MediaAdapter.Companion.getMediaInfoListFromIntent(data);
                    if (photoInfoList != null) {

                        mediaAdapter.replaceData(photoInfoList);
                    }
                }

                break;
        }
    }

}
