/*
 * Binds a RelativeLayout-rooted layout holding a photo RecyclerView and a Button. inflate inflates
 * without attaching, adds the view to parent only when asked, and passes it to bind. bind fetches
 * the RecyclerView and then the Button, throwing NullPointerException naming the first one it
 * cannot find.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PhotoDisplayBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView recyclerView;

  public final Button startButton;

  private PhotoDisplayBinding(RelativeLayout rootView, RecyclerView recyclerView,
      Button startButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.startButton = startButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PhotoDisplayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.polling_fragment_photo_display, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static PhotoDisplayBinding bind(View rootView) {
    int viewId;

    // viewId is set before each lookup so the exception names the missing view by resource name.
    viewId = R.id.rv_photo;
    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_photo);
    if (recyclerView == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    viewId = R.id.tv_start;
    Button startButton = (Button) ViewBindings.findChildViewById(rootView, R.id.tv_start);
    if (startButton == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The root must be a RelativeLayout for this cast to succeed.
    return new PhotoDisplayBinding((RelativeLayout) rootView, recyclerView,
        startButton);
  }
}
