/*
 * Builds an AlertDialog where the user enters a description, can tap quick-selection tags, and
 * collects photos or videos in a five-column grid. Settings come from the arguments Bundle and are
 * read once in onCreateDialog into fields. The add-click handler and onActivityResult also use
 * those fields, so onCreateDialog must run before either of them. The add tile opens the camera
 * through TakePhotoUtils. Media returned to onActivityResult is added to, or replaces, the
 * adapter's list. The OK button checks the description and media against the required flags and
 * then hands both to OnDescAndPhotoListener.onConfirm.
 */
package cn.nordalix.widget.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.bizbase.entity.CameraResult;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.CameraHelper;
import cn.nordalix.widget.R;
import cn.nordalix.widget.TakePhotoUtils;
import cn.nordalix.widget.edittext.ClearableEditText;
import cn.nordalix.widget.media.MediaAdapter;
import cn.nordalix.widget.media.PlayerSettings;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import keyboard.KeyboardUtils;
import util.DensityUtils;

import app.base2.DefaultValues;

/**
 * 输入说明和拍照弹窗
 */
@SuppressLint("ValidFragment")
public class AddDescAndPhotoDialogFragment extends DialogFragment {
    public final static String TAG = AddDescAndPhotoDialogFragment.class.getSimpleName();
    /**
     * These are argument keys read in onCreateDialog. The required flags, HINT, the
     * quick-selection array, the skip option and the default description are never written by the
     * long newInstance overload. They arrive only through a caller-built Bundle passed to the
     * first overload.
     */
    private static final String IS_PHOTO_REQUIRED = "IS_PHOTO_REQUIRED";
    private static final String IS_DESC_REQUIRED = "IS_DESC_REQUIRED";

    /**
     * Some key strings differ from their constant names. A hand-built Bundle must use the literal
     * values, for example camera_feature rather than CAMERA_FEATURE.
     */
    private static final String IS_AUTO_SAVE_ORIGINAL_PHOTO_TO_ALBUM = "is_auto_save_photo_to_album";
    private static final String IS_AUTO_SAVE_ORIGINAL_PHOTO_TO_APP_ALBUM = "is_auto_save_photo_to_app_album";
    private static final String PROJECT_NAME = "PROJECT_NAME";
    private static final String CAMERA_FEATURE = "camera_feature";
    private static final String IS_SUPPORT_SKIP_DIY_OPTION = "is_support_skip_diy_option";
    private static final String MODULE_APP_NAME = "MODULE_APP_NAME";
    private static final String IS_SUPPORT_AUDIO_TO_TEXT = "IS_SUPPORT_AUDIO_TO_TEXT";
    private static final String IS_SHOW_VIDEO_ALBUM = "IS_SHOW_VIDEO_ALBUM";
    private static final String IS_SHOW_ALBUM = "IS_SHOW_ALBUM";
    private static final String IS_ONLY_SHOW_APP_ALBUM = "IS_ONLY_SHOW_APP_ALBUM";

    private static final String TITLE = "TITLE";
    private static final String DESC = "DESC";
    private static final String HINT = "HINT";
    private static final String PATH = "PATH";
    private static final String NAME = "NAME";
    private static final String PROJECT_ID = "PROJECT_ID";

    private static final String DESC_QUICK_SELECTION_ARRAY = "desc_quick_selection_array";

    // 说明和照片至少有一项必填（"说明"和"照片"必填时此字段无效）
    private static final String IS_DESC_OR_PHOTO_REQUIRED_ONE = "is_desc_or_photo_required_one";
    // 当输入为空时，说明字段默认值, 仅在IS_DESC_OR_PHOTO_REQUIRED_ONE为false时起效
    private static final String DEFAULT_DESC_WHEN_INPUT_EMPTY = "default_desc_when_input_empty";

    /**
     * These views and the adapter are created in onCreateDialog. The OK handler and
     * onActivityResult both read them later.
     */
    private View dialogView;
    private ClearableEditText descEditText;
    private MediaAdapter mediaAdapter;
    private String title;
    private OnDescAndPhotoListener listener;

    /**
     * These fields mirror the arguments. desc, hint, path, name and moduleAppName are read without
     * a fallback, so they become null when their key is absent, even where the initializer is an
     * empty string.
     */
    private boolean photoRequired;
    private boolean descRequired;
    private String hint;
    private String path;
    private String name;
    private String desc;
    private boolean autoSaveToAlbum;
    private boolean autoSaveToAppAlbum;
    private String projectName = "";
    private long projectId = DefaultValues.invalidLong;
    private int cameraFeature = 1;
    private boolean supportSkipDiyOption = false;
    private String[] quickSelectionArray = null;
    private boolean descOrPhotoRequiredOne = true;
    private String defaultDescWhenEmpty = "";
    private String moduleAppName = "";
    private boolean supportAudioToText = false;
    private boolean showVideoAlbum = false;

    private boolean showAlbum = true;
    private boolean onlyShowAppAlbum = false;


    /**
     * The listener is kept only in a field and is never put into the arguments Bundle.
     */
    public static AddDescAndPhotoDialogFragment newInstance(Bundle bundle, OnDescAndPhotoListener listener) {
        AddDescAndPhotoDialogFragment fragment = new AddDescAndPhotoDialogFragment();
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Packs every parameter except the listener under the keys that onCreateDialog reads. Keys not
     * written here fall back to their getter defaults: neither field required, no hint, no tags,
     * descOrPhotoRequiredOne true, and an empty default description.
     */
    public static AddDescAndPhotoDialogFragment newInstance(String title, String desc, String path, String name,
                                                            boolean autoSaveToAlbum, boolean autoSaveToAppAlbum,
                                                            String projectName, long projectId, int cameraFeature,
                                                            String moduleAppName, boolean isSupportAudioToText,
                                                            boolean isShowVideoAlbum, boolean showAlbum,
                                                            boolean onlyShowAppAlbum, OnDescAndPhotoListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(DESC, desc);
        bundle.putString(PATH, path);
        bundle.putString(NAME, name);
        bundle.putBoolean(IS_AUTO_SAVE_ORIGINAL_PHOTO_TO_ALBUM, autoSaveToAlbum);
        bundle.putBoolean(IS_AUTO_SAVE_ORIGINAL_PHOTO_TO_APP_ALBUM, autoSaveToAppAlbum);
        bundle.putString(PROJECT_NAME, projectName);
        bundle.putLong(PROJECT_ID, projectId);
        bundle.putInt("camera_feature", cameraFeature);
        bundle.putString(MODULE_APP_NAME, moduleAppName);
        bundle.putBoolean(IS_SUPPORT_AUDIO_TO_TEXT, isSupportAudioToText);
        bundle.putBoolean(IS_SHOW_VIDEO_ALBUM, isShowVideoAlbum);
        bundle.putBoolean(IS_SHOW_ALBUM, showAlbum);
        bundle.putBoolean(IS_ONLY_SHOW_APP_ALBUM, onlyShowAppAlbum);
        return newInstance(bundle, listener);
    }

    public void setListener(OnDescAndPhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's resume to the listener when one is set.
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments is dereferenced without a null check, so the fragment must be created
        // through a newInstance overload, both of which set arguments.
        Bundle bundle = getArguments();
        title = bundle.getString(TITLE, "");
        desc = bundle.getString(DESC);
        hint = bundle.getString(HINT);
        path = bundle.getString(PATH);
        name = bundle.getString(NAME);
        photoRequired = bundle.getBoolean(IS_PHOTO_REQUIRED);
        descRequired = bundle.getBoolean(IS_DESC_REQUIRED);
        autoSaveToAlbum = bundle.getBoolean(IS_AUTO_SAVE_ORIGINAL_PHOTO_TO_ALBUM);
        autoSaveToAppAlbum = bundle.getBoolean(IS_AUTO_SAVE_ORIGINAL_PHOTO_TO_APP_ALBUM);
        projectName = bundle.getString(PROJECT_NAME, "");
        projectId = bundle.getLong(PROJECT_ID, DefaultValues.invalidLong.longValue());
        cameraFeature = bundle.getInt(CAMERA_FEATURE, 1);
        supportSkipDiyOption = bundle.getBoolean(IS_SUPPORT_SKIP_DIY_OPTION, false);
        quickSelectionArray = bundle.getStringArray(DESC_QUICK_SELECTION_ARRAY);
        descOrPhotoRequiredOne = bundle.getBoolean(IS_DESC_OR_PHOTO_REQUIRED_ONE, true);
        defaultDescWhenEmpty = bundle.getString(DEFAULT_DESC_WHEN_INPUT_EMPTY, "");
        moduleAppName = bundle.getString(MODULE_APP_NAME);
        supportAudioToText = bundle.getBoolean(IS_SUPPORT_AUDIO_TO_TEXT, false);
        showVideoAlbum = bundle.getBoolean(IS_SHOW_VIDEO_ALBUM, false);
        showAlbum = bundle.getBoolean(IS_SHOW_ALBUM, true);
        onlyShowAppAlbum = bundle.getBoolean(IS_ONLY_SHOW_APP_ALBUM, false);

        dialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog_add_desc_and_photo, null);
        descEditText = dialogView.findViewById(R.id.et_desc);
        descEditText.setHint(hint);
        descEditText.setText(desc);
        descEditText.setFocusableInTouchMode(true);
        descEditText.setFocusable(true);
        RecyclerView recyclerView = dialogView.findViewById(R.id.rv_photo);
        // Tags are added only for a non-empty array. A null or empty array leaves the
        // FlexboxLayout with the visibility set in the layout file.
        if (quickSelectionArray != null && quickSelectionArray.length > 0) {
            FlexboxLayout flexboxLayout = dialogView.findViewById(R.id.fbl_desc_quick_selection);
            flexboxLayout.setVisibility(View.VISIBLE);

            // One listener is shared by every tag. A tap replaces the whole description with the
            // tag's text and moves the cursor to its end: with "abc" typed, tapping "door" leaves
            // "door".
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewClickInjector.viewOnClick(this, view);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        descEditText.setText(textView.getText().toString());
                        descEditText.setSelection(descEditText.getText().toString().length());
                    }
                }
            };
            for (String item : quickSelectionArray) {
                // Each tag gets its own inflated view and its own layout params, so margins are
                // not shared between tags.
                View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_flow_tag,
                        null);
                ViewGroup.MarginLayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the top (3) and right (6) margins are set, each passed through DensityUtils.dp2px.
                layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 3.0F), DensityUtils.dp2px(getContext(), 6.0F), 0);
                layout.setLayoutParams(layoutParams);
                TextView tvItem = layout.findViewById(R.id.tv_item);
                tvItem.setText(item);
                tvItem.setOnClickListener(onClickListener);
                flexboxLayout.addView(layout);
            }
        }

        PlayerSettings playerSettings = new PlayerSettings();
        playerSettings.setMuted(true);
        playerSettings.setHideDelay(50);
        playerSettings.setFullscreen(supportAudioToText);
        playerSettings.setShowProgress(showVideoAlbum);
        mediaAdapter = new MediaAdapter(playerSettings, new ArrayList<>());
        // Tapping a tile opens the media gallery at that tile's position in the current list.
        mediaAdapter.setPreviewListener((media, position) -> {
            CameraHelper.INSTANCE.openMediaGallery(getActivity(), position, media, true);
        });
        mediaAdapter.setActionListener(new MediaAdapter.MediaActionListener() {
            @Override
            public void onAddClick(MediaAdapter adapter) {
                // The count passed to openCamera is getRetryCount minus the media already in the
                // grid: 9 and 3 items give 6.
                int count = playerSettings.getRetryCount() - adapter.getPhotoList().size();
                TakePhotoUtils.openCamera(
                        getActivity(),
                        projectName,
                        projectId,
                        moduleAppName,
                        showAlbum,
                        autoSaveToAlbum,
                        autoSaveToAppAlbum,
                        null,
                        cameraFeature,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        onlyShowAppAlbum,
                        count,
                        null,
                        null,
                        supportSkipDiyOption,
                        supportAudioToText,
                        showVideoAlbum
                );
            }

            @Override
            public void onDelete(MediaAdapter adapter, int position) {
            }
        });
        recyclerView.setAdapter(mediaAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // The positive button gets a null listener here because its real click handler is
        // installed in onShow.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(title)
                .setView(dialogView)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogInjector.dialogOnClick(this, dialog, which);
                        // Hides the keyboard before dismissing so it does not stay up over the
                        // screen underneath.
                        KeyboardUtils.hideSoftInput(getActivity(), dialogView);
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.ok, null)
                .create();
        // Taps outside the dialog do not close it, so typed text and collected media are not lost
        // by accident.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The positive button exists only once the dialog is shown. Replacing its click
                // listener here takes away AlertDialog's automatic dismiss, so every early return
                // below leaves the dialog open. It closes only at the explicit dismiss.
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewClickInjector.viewOnClick(this, v);
                        // The text is trimmed, so a description of spaces only counts as empty.
                        String desc = descEditText.getText().toString().trim();
                        // The checks run in a fixed order: required description, then required
                        // media, then the both-empty rule. Only the first failing check shows its
                        // toast.
                        if (descRequired && TextUtils.isEmpty(desc)) {
                            ToastUtils.showToast(getActivity(), R.string.issue_repair_desc_hint);
                            return;
                        }
                        List<PhotoInfo> media = mediaAdapter.getPhotoList();
                        if (photoRequired && ListUtil.isEmpty(media)) {
                            ToastUtils.showToast(getActivity(), R.string.issue_repair_photo_hint);
                            return;
                        }
                        // Both fields can be empty here only when neither required flag is set.
                        // With descOrPhotoRequiredOne true, this case is rejected. Otherwise a
                        // non-empty defaultDescWhenEmpty replaces desc, so a default of "none"
                        // yields onConfirm("none", empty list).
                        if (TextUtils.isEmpty(desc) && ListUtil.isEmpty(media)) {
                            if (descOrPhotoRequiredOne) {
                                ToastUtils.showToast(getActivity(),
                                        R.string.please_input_photo_or_desc);
                                return;
                            }
                            if (!TextUtils.isEmpty(defaultDescWhenEmpty)) {
                                desc = defaultDescWhenEmpty;
                            }
                        }

                        if (listener != null) {
                            listener.onConfirm(desc, media);
                        }
                        dialog.dismiss();
                        // The success toast shows after the dialog closes and only on a path that
                        // got past every check.
                        ToastUtils.showToast(getActivity(), R.string.do_successfully);
                    }
                });
            }
        });
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch writes into mediaAdapter and descEditText, which exist only after
        // onCreateDialog has run.
        switch (requestCode) {
            case 102:
                // Only RESULT_OK is handled, so a cancelled capture leaves the grid and
                // description unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    CameraResult result = CameraHelper.INSTANCE.getCameraResult(data);
                    if (result != null) {
                        // An app-album result with a non-empty list adds each PhotoInfo built from
                        // it. Any other result adds the single PhotoInfo from processCameraResult.
                        // Both paths pass the path argument.
                        if (result.isAppAlbum() && !ListUtil.isEmpty(result.getPhotoInfoList())) {
                            for (PhotoInfo photoInfo : CameraHelper.INSTANCE.buildPhotoInfoList(getActivity(), result, path)) {
                                mediaAdapter.addPhoto(photoInfo);
                            }
                        } else {
                            PhotoInfo photoInfo = CameraHelper.INSTANCE.processCameraResult(getActivity(), result, path);
                            mediaAdapter.addPhoto(photoInfo);
                        }

                        // Speech text is appended after a "。" separator. The separator is added
                        // only when existing text is non-empty and does not already end in "。":
                        // "abc" plus "def" gives "abc。def", and "abc。" plus "def" also gives
                        // "abc。def".
                        if (!TextUtils.isEmpty(result.getAuditToText())) {
                            String desc = descEditText.getText() != null ? descEditText.getText().toString() : "";
                            if (!TextUtils.isEmpty(desc) && !desc.endsWith("。")) {
                                descEditText.append("。");
                            }

                            descEditText.append(result.getAuditToText());
                        }
                    }
                }
                break;
            case 126:
                // Result code 12 replaces the whole grid with the list from the intent. A null
                // list leaves the grid as it was.
                if (resultCode == 12) {
                    ArrayList<PhotoInfo> photoList = MediaAdapter.Companion.getMediaInfoListFromIntent(data);
                    if (photoList != null) {
                        mediaAdapter.replaceData(photoList);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * onConfirm receives the trimmed or defaulted description and the adapter's current list.
     * onResume is called from the fragment's own onResume.
     */
    public interface OnDescAndPhotoListener {
        void onConfirm(String desc, List<PhotoInfo> photoList);

        void onResume();
    }
}
