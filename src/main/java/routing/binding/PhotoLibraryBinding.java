/*
 * Holds the TabLayout and ViewPager of the routing_activity_photo_library layout under a
 * LinearLayout root. Both inflate overloads end in bind, which finds tab then vp_list and returns
 * a binding only when both exist, otherwise throwing NullPointerException with the missing id's
 * resource name.
 */
package routing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.routing.R;

import com.google.android.material.tabs.TabLayout;

public final class PhotoLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager vpList;

  private PhotoLibraryBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tab,
      @NonNull ViewPager vpList) {
    this.rootView = rootView;
    this.tab = tab;
    this.vpList = vpList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout parameters from parent while still
    // returning the root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.routing_activity_photo_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoLibraryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If tab is missing the break comes at once and vp_list is never looked up.
    missingId: {
      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.vp_list;
      ViewPager vpList = ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      return new PhotoLibraryBinding((LinearLayout) rootView, tab, vpList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
