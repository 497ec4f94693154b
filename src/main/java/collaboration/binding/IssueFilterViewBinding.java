/*
 * Binds a titled RecyclerView container from a layout inflated straight into a caller's parent.
 * inflate adds the layout's children to parent and then binds parent itself, so getRoot returns
 * that same parent. bind resolves rv_container and then tv_title, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueFilterViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final TextView tvTitle;

  private IssueFilterViewBinding(@NonNull View rootView, @NonNull RecyclerView rvContainer,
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
  public static IssueFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must not be null: the layout's views are attached into it and it becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }


    inflater.inflate(R.layout.collaboration_view_issue_filter_view, parent);
      return bind(parent);
  }

  @NonNull
  public static IssueFilterViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_container;
      // The cast requires a non-null view with this id to be a RecyclerView; any other type throws
      // ClassCastException before the null check runs.
      RecyclerView rvContainer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new IssueFilterViewBinding(rootView, rvContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
