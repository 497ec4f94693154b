/*
 * Gives callers direct fields for the star image, add-file row, file list and title of a
 * merge-style layout, so they need no repeated lookups. inflate adds the layout's views straight
 * into the caller's parent and then passes that parent to bind. bind finds each child in turn and
 * builds the binding only when all four are present. getRoot returns whichever view bind received.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * in a returned binding.
 */
public final class AddFileViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageStars;

  @NonNull
  public final LinearLayout llAddFile;

  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final TextView tvTitle;

  private AddFileViewBinding(@NonNull View rootView, @NonNull ImageView imageStars,
      @NonNull LinearLayout llAddFile, @NonNull RecyclerView rvFile, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageStars = imageStars;
    this.llAddFile = llAddFile;
    this.rvFile = rvFile;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the short message "parent" rather than somewhere inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the new views to parent and
    // returns parent, so the binding's root is the caller's container itself.
    inflater.inflate(R.layout.view_basic_add_file, parent);
    return bind(parent);
  }

  @NonNull
  public static AddFileViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only the first absent id is
    // reported even when several are gone.
    missingId: {
      id = R.id.image_stars;
      ImageView imageStars = ViewBindings.findChildViewById(rootView, id);
      if (imageStars == null) {
        break missingId;
      }

      id = R.id.ll_add_file;
      LinearLayout llAddFile = ViewBindings.findChildViewById(rootView, id);
      if (llAddFile == null) {
        break missingId;
      }

      id = R.id.rv_file;
      RecyclerView rvFile = ViewBindings.findChildViewById(rootView, id);
      if (rvFile == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AddFileViewBinding(rootView, imageStars, llAddFile, rvFile, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
