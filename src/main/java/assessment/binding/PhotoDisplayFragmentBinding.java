/*
 * Inflates and binds a fragment layout with a RelativeLayout root holding a photo RecyclerView and
 * a start Button. The root cast in bind expects a RelativeLayout, matching getRoot, so this
 * binding cannot wrap a LinearLayout-rooted tree.
 */
package assessment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.assessment.R;

public final class PhotoDisplayFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final Button tvStart;

  private PhotoDisplayFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvPhoto, @NonNull Button tvStart) {
    this.rootView = rootView;
    this.rvPhoto = rvPhoto;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDisplayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflater returns this layout's root rather than parent;
    // attachment, if requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.assessment_fragment_photo_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDisplayFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_start;
      // The view under tv_start must be a Button or a subclass, since the lookup result is
      // assigned to a Button field.
      Button tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      return new PhotoDisplayFragmentBinding((RelativeLayout) rootView, rvPhoto, tvStart);
    }
    // By here id names whichever of rv_photo or tv_start was checked last and found absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
