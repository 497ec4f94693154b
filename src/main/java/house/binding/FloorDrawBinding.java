/*
 * Binds the house_activity_floor_draw layout, whose root is itself the only view exposed, so no
 * child lookup is needed.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.nordalix.house.R;

import androidx.viewbinding.ViewBinding;

public final class FloorDrawBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout frame;

  private FloorDrawBinding(FrameLayout rootView, FrameLayout frame) {
    this.rootView = rootView;
    // frame and rootView hold the same FrameLayout instance, because bind passes the cast root for
    // both.
    this.frame = frame;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FloorDrawBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FloorDrawBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.house_activity_floor_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FloorDrawBinding bind(View rootView) {
    // Null is rejected up front because no child lookup happens here to touch the root first. A
    // root that is not a FrameLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout frame = (FrameLayout) rootView;

    return new FloorDrawBinding((FrameLayout) rootView, frame);
  }
}
