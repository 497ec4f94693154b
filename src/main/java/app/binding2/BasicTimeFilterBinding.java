/*
 * Binds a title text and a RecyclerView that are inflated straight into a caller-supplied parent.
 * The parent itself becomes the binding's root, and its type is only known to be a View. bind
 * searches the parent's children for both ids and throws on the first missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.publicui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BasicTimeFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final TextView tvTitle;

  private BasicTimeFilterBinding(@NonNull View rootView, @NonNull RecyclerView rvContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicTimeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent is mandatory because the layout's views are added into it and it serves as the
    // root. A null parent fails at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so bind runs on the parent. Its lookup covers
    // every child of the parent, including views that were there before this call.
    inflater.inflate(R.layout.view_basic_time_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static BasicTimeFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // rv_container is checked before tv_title. If both are absent, the exception names
    // rv_container.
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

      return new BasicTimeFilterBinding(rootView, rvContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
