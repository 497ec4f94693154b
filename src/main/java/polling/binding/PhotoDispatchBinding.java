/*
 * Binds the layout polling_activity_photo_dispatch: a LinearLayout root holding a Material
 * TabLayout and a ViewPager. inflate builds the layout and delegates to bind, which requires both
 * ids and throws naming the first one missing.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.polling.R;

import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoDispatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a reference; nothing in this class connects it to vpList.
   */
  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager vpList;

  private PhotoDispatchBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tab,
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
  public static PhotoDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.polling_activity_photo_dispatch, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDispatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tab is looked up first, so it is the one reported when both are absent.
      id = R.id.tab;
      TabLayout tab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.vp_list;
      ViewPager vpList = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new PhotoDispatchBinding((LinearLayout) rootView, tab, vpList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
