/*
 * Binds the layout polling_activity_measure_area: a NestedScrollView root holding an add button
 * and a RecyclerView. inflate hands the inflated root to bind, which looks up both children in
 * order and throws naming the first missing id.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MeasureAreaBinding implements ViewBinding {
  /**
   * Declared as NestedScrollView so that getRoot returns that type. bind casts the passed root to
   * it and fails with ClassCastException on any other root.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAddArea;

  @NonNull
  public final RecyclerView rvList;

  private MeasureAreaBinding(@NonNull NestedScrollView rootView, @NonNull Button btnAddArea,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnAddArea = btnAddArea;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so the returned root is the inflated view.
    View root = inflater.inflate(R.layout.polling_activity_measure_area, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_area;
      Button btnAddArea = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddArea == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new MeasureAreaBinding((NestedScrollView) rootView, btnAddArea, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
