/*
 * Binds a FrameLayout-rooted layout with two Buttons, a FloatingActionButton, a LinearLayout, a
 * RecyclerView and a TextView. inflate inflates without attaching, adds the view to parent only
 * when asked, and hands it to bind. bind looks up the six children in a fixed order, stops at the
 * first one that is absent and throws NullPointerException with its resource name, so each call
 * reports at most one missing view. On success every field is non-null.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TopCategoryBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button operateRateButton;

  public final Button startRateButton;

  public final FloatingActionButton takePhotoButton;

  public final LinearLayout stateLayout;

  public final RecyclerView recyclerView;

  public final TextView taskStateText;

  private TopCategoryBinding(FrameLayout rootView, Button operateRateButton, Button startRateButton,
      FloatingActionButton takePhotoButton, LinearLayout stateLayout, RecyclerView recyclerView,
      TextView taskStateText) {
    this.rootView = rootView;
    this.operateRateButton = operateRateButton;
    this.startRateButton = startRateButton;
    this.takePhotoButton = takePhotoButton;
    this.stateLayout = stateLayout;
    this.recyclerView = recyclerView;
    this.taskStateText = taskStateText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TopCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false at inflate time; adding to parent afterwards means bind always
    // receives the inflated view, not parent.
    View view = inflater.inflate(R.layout.polling_fragment_top_category, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static TopCategoryBinding bind(View rootView) {
    int viewId;

    // viewId is reassigned just before each lookup, so the resource name in the message is that of
    // the lookup that failed.
    viewId = R.id.btn_operate_rate;
    Button operateRateButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_operate_rate);
    if (operateRateButton == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    viewId = R.id.btn_start_rate;
    Button startRateButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_start_rate);
    if (startRateButton == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    viewId = R.id.btn_take_photo;
    // findChildViewById matches only by id; if the view with this id is not a
    // FloatingActionButton, the cast throws ClassCastException instead of the missing-view
    // exception.
    FloatingActionButton takePhotoButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.btn_take_photo);
    if (takePhotoButton == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    viewId = R.id.ll_state;
    LinearLayout stateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_state);
    if (stateLayout == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The rv_list id is searched for only under rootView, so the RecyclerView found is the one
    // inside this layout.
    viewId = R.id.rv_list;
    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_list);
    if (recyclerView == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    viewId = R.id.tv_task_state;
    TextView taskStateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_task_state);
    if (taskStateText == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // rootView must be a FrameLayout, or this cast throws ClassCastException.
    return new TopCategoryBinding((FrameLayout) rootView, operateRateButton,
        startRateButton, takePhotoButton, stateLayout, recyclerView,
        taskStateText);
  }
}
