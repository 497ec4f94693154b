/*
 * View binding for the region filter view. inflate requires a parent, inflates the layout into it
 * and binds against that parent, so the parent becomes the root. bind throws a
 * NullPointerException naming rv_container or tv_title, whichever it fails to find first.
 */
package app.measure.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.measure.R;

public final class MeasureRegionFilterViewBinding implements ViewBinding {
  private final View rootView;

  public final RecyclerView rvContainer;

  public final TextView tvTitle;

  private MeasureRegionFilterViewBinding(View rootView, RecyclerView rvContainer,
      TextView tvTitle) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MeasureRegionFilterViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MeasureRegionFilterViewBinding(rootView, rvContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MeasureRegionFilterViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked first because the layout's views go straight into parent, leaving no detached root
    // to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.measure_view_region_filter_view, parent);
    // Binding the parent makes getRoot return the container passed in, not a view created by this
    // call.
    return bind(parent);
  }
}
