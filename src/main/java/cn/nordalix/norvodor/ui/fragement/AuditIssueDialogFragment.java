/*
 * Records an audit decision for an issue in an alert dialog with a pass or not-pass radio choice;
 * the host activity is cast to IssueActivity. Choosing pass hides the description field and photo
 * grid, and choosing not-pass shows them. On OK, a SaveDescInfo with the selected photos goes to
 * onPass with fixed text or to onNotPass with the typed text. The camera flow matches the
 * description dialog: the add tile opens the camera and onActivityResult appends the results.
 * taskId survives recreation through the saved instance state. The callback does not survive, so
 * after the no-arg constructor runs, the null checks skip it.
 */
package cn.nordalix.norvodor.ui.fragement;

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

import app.path.NorvoDorPaths;
import app.setting.SettingManager;
import cn.nordalix.bizbase.entity.CameraResult;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.norvodor.R;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.norvodor.ui.activity.biz.IssueActivity;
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

@SuppressLint("ValidFragment")
public class AuditIssueDialogFragment extends DialogFragment {

    /**
     * Set in onCreateDialog by casting the host, so this fragment only works inside IssueActivity.
     */
    private IssueActivity activity;

    private Long taskId;

    private AuditCallback callback;

    private View contentView;

    private String photoPath;

    private PhotoAdapter photoAdapter;

    /**
     * The no-arg constructor leaves taskId and callback null; onCreateDialog restores only taskId
     * from the saved state.
     */
    public AuditIssueDialogFragment() {
    }

    public AuditIssueDialogFragment(Long taskId, AuditCallback callback) {
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this fragment's tag to the host on every resume; this uses the activity assigned
        // earlier in onCreateDialog.
        activity.setFragmentTag(getTag());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.activity = (IssueActivity) getActivity();
        // The saved value is used only when the constructor gave no taskId.
        if (taskId == null && savedInstanceState != null) {
            taskId = (Long) savedInstanceState.getSerializable("taskId");
        }
        contentView = getActivity().getLayoutInflater().inflate(R.layout.norvodor_include_audit_issue_content, null);
        TextView tvAuditTitle = (TextView) contentView.findViewById(R.id.tv_audit_issue_info);
        tvAuditTitle.setText(requireContext().getString(R.string.norvodor_pass_issue_audit));
        ClearableEditText notPassDesc = contentView.findViewById(R.id.et_not_pass_desc);
        // The not-pass description starts with default text, which the user can edit.
        notPassDesc.setText(getString(R.string.norvodor_not_pass_audit));
        NoScrollGridView gvNotPassPhoto = (NoScrollGridView) contentView.findViewById(R.id.gv_not_pass_photo);

        PhotoConfig2 photoConfig = new PhotoConfig2();
        photoConfig.setEditable(true);
        photoConfig.setMaxCount(50);
        photoAdapter = new PhotoAdapter(getActivity(), new ArrayList<PhotoInfo>());
        photoAdapter.setClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(PhotoAdapter adapter, int photoPosition2Open) {
                TakePhotoUtils.openPhotoGallery(activity, false, photoPosition2Open, adapter.getPathList());
            }
        });
        photoAdapter.setActionListener(new PhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onAddClick(PhotoAdapter adapter) {
                String photoDir = NorvoDorPaths.ISSUE_DIR;
                photoPath = TakePhotoUtils.createTempImagePath(activity, photoDir);
                String projectName = ((ProjectService) ARouter.getInstance().navigation(ProjectService.class))
                        .getProjectName(AuditIssueDialogFragment.this.taskId);
                // The camera limit is capped at 5 like in the description dialog: with 4 selected,
                // one more shot is allowed.
                int photoRemain = 5 - photoAdapter.getSelectedPhotos().size();
                TakePhotoUtils.openCamera(activity, projectName,
                        AuditIssueDialogFragment.this.taskId, "gongxu",
                        true, SettingManager.getInstance().isAutoSaveTakePicture(),
                        SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum(), null, 1, photoPath,
                        null, null, null, null, null, null, photoRemain);
            }

            @Override
            public void onDeleted(PhotoAdapter adapter, int deletedPhotoPosition) {

            }
        });
        gvNotPassPhoto.setAdapter(photoAdapter);
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.rg_audit);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ViewClickInjector.radioGroupOnChecked(this, group, checkedId);
                // For pass, the keyboard is hidden and the field is made unfocusable before the
                // field and the grid are hidden. Not-pass restores focusability and visibility.
                if (group.getCheckedRadioButtonId() == R.id.radio_pass) {
                    KeyboardUtils.hideSoftInput(getActivity(), notPassDesc);
                    notPassDesc.setFocusableInTouchMode(false);
                    notPassDesc.setFocusable(false);
                    notPassDesc.setVisibility(View.GONE);
                    gvNotPassPhoto.setVisibility(View.GONE);
                } else {
                    notPassDesc.setFocusableInTouchMode(true);
                    notPassDesc.setFocusable(true);
                    notPassDesc.setVisibility(View.VISIBLE);
                    gvNotPassPhoto.setVisibility(View.VISIBLE);
                }
                // Each switch clears any pending-delete state in the photo grid and redraws it.
                photoAdapter.clearPendingDeleteView();
                photoAdapter.notifyDataSetChanged();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.norvodor_audit_opinion));
        builder.setView(contentView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                DialogInjector.dialogOnClick(this, dialog, whichButton);
                SaveDescInfo descInfo = new SaveDescInfo();
                // Photos are attached for both choices, so photos added before switching to pass
                // still reach onPass.
                descInfo.setPhotoInfoList(photoAdapter.getSelectedPhotos());
                if (radioGroup.getCheckedRadioButtonId() == R.id.radio_pass) {
                    descInfo.setDesc(getString(R.string.norvodor_pass_the_audit));
                    if (callback != null) {
                        callback.onPass(descInfo);
                    }
                } else {
                    // The not-pass text is only trimmed; nothing rejects an empty description
                    // here.
                    descInfo.setDesc(notPassDesc.getText().toString().trim());
                    if (callback != null) {
                        callback.onNotPass(descInfo);
                    }
                }
                // This dialog dismisses itself explicitly on OK, after the callback has run.
                dialog.dismiss();

                ToastUtils.showToast(getActivity(), getString(R.string.operate_success));
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                DialogInjector.dialogOnClick(this, dialog, whichButton);
                KeyboardUtils.hideSoftInput(getActivity(), contentView);
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves taskId so onCreateDialog can recover it after the fragment is recreated.
        outState.putSerializable("taskId", taskId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same handling as the description dialog: app-album photos are added one by one, and any
        // other OK result copies the image at photoPath.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            String photoDir = NorvoDorPaths.ISSUE_DIR;
            CameraResult cameraResult = data.getParcelableExtra("camera_result");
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
     * Receives the audit result: onPass with the fixed pass text, onNotPass with the typed text;
     * both include the selected photos.
     */
    public interface AuditCallback {

        void onPass(SaveDescInfo saveDescInfo);

        void onNotPass(SaveDescInfo saveDescInfo);

    }

}
