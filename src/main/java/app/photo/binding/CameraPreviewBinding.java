/*
 * Binds a camera layout whose root is a LinearLayout and whose camera surface is a PreviewView,
 * with typed fields for capture controls, microphone wave, audio-to-text input, top controls,
 * watermark choices and overlays. Either inflate overload inflates the layout and calls bind. bind
 * looks up each required child in a fixed order inside a labeled block and throws
 * NullPointerException naming the first id that finds nothing. The private constructor runs only
 * after all lookups succeed. Unlike CameraBinding, it has no container, rl_camera or ll_watermark
 * fields.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.photo.R;
import cn.nordalix.photo.ui.widget.CaptureButton;
import cn.nordalix.photo.ui.widget.MicrophoneView;
import cn.nordalix.photo.ui.widget.mark.DragMarkRootLayout;
import cn.nordalix.photo.ui.widget.mark.WatermarkView;

public final class CameraPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MicrophoneView microphoneView;

  @NonNull
  public final ImageView customButton;

  @NonNull
  public final ImageView albumButton;

  /**
   * Looked up under camera_view, the same id CameraBinding uses for its own camera view. In this
   * layout that view must be a PreviewView, or bind throws ClassCastException.
   */
  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final EditText audioToTextEdit;

  @NonNull
  public final ImageView cameraLightButton;

  @NonNull
  public final ImageView toggleFacingButton;

  @NonNull
  public final ImageView toggleSettingButton;

  @NonNull
  public final ImageView enterpriseLogoWatermarkView;

  @NonNull
  public final ImageView logoWatermarkView;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final LinearLayout audioToTextLayout;

  @NonNull
  public final LinearLayout cameraControlBar;

  @NonNull
  public final RadioButton hasWatermarkButton;

  @NonNull
  public final RadioButton noWatermarkButton;

  @NonNull
  public final RadioGroup watermarkGroup;

  @NonNull
  public final RelativeLayout topControllerLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView captureHintText;

  @NonNull
  public final TextView skipTakePhotoText;

  @NonNull
  public final CaptureButton captureButton;

  @NonNull
  public final DragMarkRootLayout markRootLayout;

  @NonNull
  public final WatermarkView watermarkView;

  /**
   * Private and reached only from bind. The arguments are positional and several neighbours share
   * a type, such as the six consecutive ImageView parameters, so reordering them would compile and
   * silently swap views.
   */
  private CameraPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull MicrophoneView microphoneView, @NonNull ImageView customButton,
      @NonNull ImageView albumButton, @NonNull PreviewView cameraPreview,
      @NonNull EditText audioToTextEdit, @NonNull ImageView cameraLightButton,
      @NonNull ImageView toggleFacingButton, @NonNull ImageView toggleSettingButton,
      @NonNull ImageView enterpriseLogoWatermarkView, @NonNull ImageView logoWatermarkView,
      @NonNull ImageView previewImageView, @NonNull LinearLayout audioToTextLayout,
      @NonNull LinearLayout cameraControlBar, @NonNull RadioButton hasWatermarkButton,
      @NonNull RadioButton noWatermarkButton, @NonNull RadioGroup watermarkGroup,
      @NonNull RelativeLayout topControllerLayout, @NonNull TextView cancelText,
      @NonNull TextView captureHintText, @NonNull TextView skipTakePhotoText,
      @NonNull CaptureButton captureButton, @NonNull DragMarkRootLayout markRootLayout,
      @NonNull WatermarkView watermarkView) {
    this.rootView = rootView;
    this.microphoneView = microphoneView;
    this.customButton = customButton;
    this.albumButton = albumButton;
    this.cameraPreview = cameraPreview;
    this.audioToTextEdit = audioToTextEdit;
    this.cameraLightButton = cameraLightButton;
    this.toggleFacingButton = toggleFacingButton;
    this.toggleSettingButton = toggleSettingButton;
    this.enterpriseLogoWatermarkView = enterpriseLogoWatermarkView;
    this.logoWatermarkView = logoWatermarkView;
    this.previewImageView = previewImageView;
    this.audioToTextLayout = audioToTextLayout;
    this.cameraControlBar = cameraControlBar;
    this.hasWatermarkButton = hasWatermarkButton;
    this.noWatermarkButton = noWatermarkButton;
    this.watermarkGroup = watermarkGroup;
    this.topControllerLayout = topControllerLayout;
    this.cancelText = cancelText;
    this.captureHintText = captureHintText;
    this.skipTakePhotoText = skipTakePhotoText;
    this.captureButton = captureButton;
    this.markRootLayout = markRootLayout;
    this.watermarkView = watermarkView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout cast in bind, the object handed to the constructor first.
    return rootView;
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params here; attaching is left to the check below.
    View root = inflater.inflate(R.layout.photo_activity_camera_3, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its id.
    int id;
    // Before each lookup, id is set to the id being searched, so the break that leaves this block
    // hands the failing id to the throw. For example, if rl_top_controller is the only missing
    // view, the sixteen lookups before it succeed and id ends as R.id.rl_top_controller.
    missingId: {
      id = R.id.audioWave;
      // The generic result of findChildViewById is cast to the declared type on assignment. A view
      // found under this id but of another class therefore throws ClassCastException rather than
      // breaking out.
      MicrophoneView microphoneView = ViewBindings.findChildViewById(rootView, id);
      if (microphoneView == null) {
        break missingId;
      }

      id = R.id.btn_custom;
      ImageView customButton = ViewBindings.findChildViewById(rootView, id);
      if (customButton == null) {
        break missingId;
      }

      id = R.id.btn_from_album;
      ImageView albumButton = ViewBindings.findChildViewById(rootView, id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.camera_view;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.et_audio_to_text;
      EditText audioToTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (audioToTextEdit == null) {
        break missingId;
      }

      id = R.id.iv_camera_light;
      ImageView cameraLightButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraLightButton == null) {
        break missingId;
      }

      id = R.id.iv_camera_toggle_facing;
      ImageView toggleFacingButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleFacingButton == null) {
        break missingId;
      }

      id = R.id.iv_camera_toggle_setting;
      ImageView toggleSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleSettingButton == null) {
        break missingId;
      }

      id = R.id.iv_enterprise_logo_watermark;
      ImageView enterpriseLogoWatermarkView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseLogoWatermarkView == null) {
        break missingId;
      }

      id = R.id.iv_logo_watermark;
      ImageView logoWatermarkView = ViewBindings.findChildViewById(rootView, id);
      if (logoWatermarkView == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      // Unlike CameraBinding, no root-cast step comes before this lookup, since this layout keeps
      // no separate container field.
      id = R.id.ll_audio_to_text;
      LinearLayout audioToTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioToTextLayout == null) {
        break missingId;
      }

      id = R.id.ll_camera_control_bar;
      LinearLayout cameraControlBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraControlBar == null) {
        break missingId;
      }

      // The radio buttons are found from the root by their own ids rather than through
      // watermarkGroup, so nothing here checks that they belong to it.
      id = R.id.rb_has_watermark;
      RadioButton hasWatermarkButton = ViewBindings.findChildViewById(rootView, id);
      if (hasWatermarkButton == null) {
        break missingId;
      }

      id = R.id.rb_no_watermark;
      RadioButton noWatermarkButton = ViewBindings.findChildViewById(rootView, id);
      if (noWatermarkButton == null) {
        break missingId;
      }

      id = R.id.rg_watermark;
      RadioGroup watermarkGroup = ViewBindings.findChildViewById(rootView, id);
      if (watermarkGroup == null) {
        break missingId;
      }

      id = R.id.rl_top_controller;
      RelativeLayout topControllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (topControllerLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_capture_hint;
      TextView captureHintText = ViewBindings.findChildViewById(rootView, id);
      if (captureHintText == null) {
        break missingId;
      }

      id = R.id.tv_skip_take_photo;
      TextView skipTakePhotoText = ViewBindings.findChildViewById(rootView, id);
      if (skipTakePhotoText == null) {
        break missingId;
      }

      // The capture button and the two overlay views are checked last, so a missing one is
      // reported only after every control above has been found.
      id = R.id.view_capture_button;
      CaptureButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.view_mark_root_layout;
      DragMarkRootLayout markRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (markRootLayout == null) {
        break missingId;
      }

      id = R.id.view_watermark;
      WatermarkView watermarkView = ViewBindings.findChildViewById(rootView, id);
      if (watermarkView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twenty-three lookups succeed, so a missing
      // child is reported before a root of the wrong type.
      return new CameraPreviewBinding((LinearLayout) rootView, microphoneView, customButton,
          albumButton, cameraPreview, audioToTextEdit, cameraLightButton, toggleFacingButton,
          toggleSettingButton, enterpriseLogoWatermarkView, logoWatermarkView, previewImageView,
          audioToTextLayout, cameraControlBar, hasWatermarkButton, noWatermarkButton,
          watermarkGroup, topControllerLayout, cancelText, captureHintText, skipTakePhotoText,
          captureButton, markRootLayout, watermarkView);
    }
    // getResourceName converts the failed id to its full resource name of the form
    // package:id/entry, for example one ending in id/view_watermark when that is the first absent
    // view. An id the resources do not know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
