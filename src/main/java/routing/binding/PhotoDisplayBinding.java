/*
 * Holds the RecyclerView and Button of the routing_fragment_photo_display layout, whose root is a
 * RelativeLayout. inflate creates the layout and passes the root to bind, which finds rv_photo
 * then tv_start and throws NullPointerException naming the first that is absent.
 */
package routing.binding;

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

import cn.nordalix.routing.R;

public final class PhotoDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvPhoto;

  /**
   * bind assigns the view found under tv_start to a Button, so that view must be a Button or a
   * subclass, or a ClassCastException follows.
   */
  @NonNull
  public final Button tvStart;

  private PhotoDisplayBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvPhoto,
      @NonNull Button tvStart) {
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
  public static PhotoDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout root is returned; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.routing_fragment_photo_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDisplayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_start;
      Button tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // Both views were found; the root is cast to RelativeLayout only now.
      return new PhotoDisplayBinding((RelativeLayout) rootView, rvPhoto, tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
