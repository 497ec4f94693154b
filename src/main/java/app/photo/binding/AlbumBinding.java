/*
 * Gives typed access to the album layout, whose FrameLayout root is exposed both through getRoot
 * and as the frameLayout field, along with its required pager.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.photo.R;

public final class AlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ViewPager viewPager;

  private AlbumBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_activity_album_2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumBinding bind(@NonNull View rootView) {
    // The root view doubles as the frame layout; the pager is required.
    int id;
    missingId: {
      // The root is cast rather than looked up, so frameLayout and getRoot return the same object.
      // A root that is not a FrameLayout fails here with ClassCastException, before the pager
      // lookup runs.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.vp_list;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        // If vp_list is absent, the break leaves id set to R.id.vp_list, which the throw below
        // turns into a resource name for the message.
        break missingId;
      }

      return new AlbumBinding((FrameLayout) rootView, frameLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
