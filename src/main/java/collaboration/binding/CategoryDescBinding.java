/*
 * Holds the title and description text views of a layout that is inflated directly into a caller's
 * parent. inflate attaches the layout's views under parent and binds parent as the root. bind
 * looks up tv_desc first, then tv_title, and builds the holder only once both are found.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CategoryDescBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private CategoryDescBinding(@NonNull View rootView, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryDescBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }


    // With a non-null root, the two-argument LayoutInflater.inflate attaches the new views to
    // parent, which is why the next line binds parent rather than a returned child.
    inflater.inflate(R.layout.collaboration_view_category_desc, parent);
      return bind(parent);
  }

  @NonNull
  public static CategoryDescBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only if tv_desc was found; if tv_title is missing, id now holds R.id.tv_title and
      // the exception names that id.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CategoryDescBinding(rootView, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
