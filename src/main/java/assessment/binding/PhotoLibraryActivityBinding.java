/*
 * Inflates and binds the photo-library screen, a LinearLayout root with a TabLayout and a
 * ViewPager, into final fields. The one-argument inflate passes a null parent and no attach; the
 * three-argument form inflates unattached, attaches when asked and hands the root to bind, which
 * resolves tab and then vp_list.
 */
package assessment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.assessment.R;

import com.google.android.material.tabs.TabLayout;

public final class PhotoLibraryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager vpList;

  private PhotoLibraryActivityBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tab,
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
  public static PhotoLibraryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Works with a null parent because attachToParent is false, so addView is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLibraryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately keeps the returned View the inflated root, which bind needs in order to
    // cast it to LinearLayout.
    View root = inflater.inflate(R.layout.assessment_activity_photo_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoLibraryActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.vp_list;
      // Checked only after tab was found, so a layout missing both reports tab.
      ViewPager vpList = ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      return new PhotoLibraryActivityBinding((LinearLayout) rootView, tab, vpList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
