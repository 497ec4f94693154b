/*
 * Binds the album screen layout photo_fragment_album to typed fields. inflate builds the view tree
 * and hands its root to bind. bind looks up nine child views by id and passes them, with the root,
 * to the private constructor. bind can also be called on its own for a tree inflated elsewhere.
 * The object holds only view references, and its fields never change after construction.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.photo.R;

public final class AlbumFragmentBinding implements ViewBinding {
  /**
   * The same view that bind received, returned by getRoot; bind requires it to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlDir;

  @NonNull
  public final RelativeLayout rlMySystem;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final RecyclerView rvPhoto;

  /**
   * Declared as a Button, so the view under tv_confirm must be a Button or a subclass; any other
   * class fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final Button tvConfirm;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDir;

  @NonNull
  public final TextView tvNativeSystem;

  private AlbumFragmentBinding(@NonNull RelativeLayout root, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlDir, @NonNull RelativeLayout rlMySystem,
      @NonNull RelativeLayout rlSelect, @NonNull RecyclerView rvPhoto, @NonNull Button tvConfirm,
      @NonNull TextView tvDelete, @NonNull TextView tvDir, @NonNull TextView tvNativeSystem) {
    this.root = root;
    this.pbLoading = pbLoading;
    this.rlDir = rlDir;
    this.rlMySystem = rlMySystem;
    this.rlSelect = rlSelect;
    this.rvPhoto = rvPhoto;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.tvDir = tvDir;
    this.tvNativeSystem = tvNativeSystem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AlbumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the flag false means parent only supplies layout parameters for the root.
    // Attachment happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.photo_fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores id before it searches, so at a break id names the view that failed. For
    // example, if pb_loading is found but rl_dir is not, the block exits at the second step with
    // id equal to R.id.rl_dir.
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_dir;
      RelativeLayout rlDir = ViewBindings.findChildViewById(rootView, id);
      if (rlDir == null) {
        break missingId;
      }

      id = R.id.rl_my_system;
      RelativeLayout rlMySystem = ViewBindings.findChildViewById(rootView, id);
      if (rlMySystem == null) {
        break missingId;
      }

      id = R.id.rl_select;
      RelativeLayout rlSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlSelect == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      Button tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_dir;
      TextView tvDir = ViewBindings.findChildViewById(rootView, id);
      if (tvDir == null) {
        break missingId;
      }

      id = R.id.tv_native_system;
      TextView tvNativeSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvNativeSystem == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; this cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new AlbumFragmentBinding((RelativeLayout) rootView, pbLoading, rlDir, rlMySystem,
          rlSelect, rvPhoto, tvConfirm, tvDelete, tvDir, tvNativeSystem);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // ends in something like :id/rl_dir.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
