/*
 * Binds the combine_activity_edit_module layout, whose FrameLayout root holds a ClearableEditText,
 * a RecyclerView and a ShadowLayout. Callers get an instance through inflate, which creates the
 * tree and passes its root on, or through bind on an existing tree. Both paths end in the same id
 * checks, so the three public fields are never null on a returned object.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;
import cn.nordalix.widget.ShadowLayout;
import cn.nordalix.widget.edittext.ClearableEditText;

public final class EditModuleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClearableEditText etSearch;

  @NonNull
  public final RecyclerView rvModuleList;

  @NonNull
  public final ShadowLayout slSearchBar;

  private EditModuleBinding(@NonNull FrameLayout rootView, @NonNull ClearableEditText etSearch,
      @NonNull RecyclerView rvModuleList, @NonNull ShadowLayout slSearchBar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvModuleList = rvModuleList;
    this.slSearchBar = slSearchBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout parameters suited
    // to that parent. The caller still decides, via attachToParent, whether the root is added.
    View root = inflater.inflate(R.layout.combine_activity_edit_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_search;
      ClearableEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_module_list;
      RecyclerView rvModuleList = ViewBindings.findChildViewById(rootView, id);
      if (rvModuleList == null) {
        break missingId;
      }

      id = R.id.sl_search_bar;
      ShadowLayout slSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (slSearchBar == null) {
        break missingId;
      }

      return new EditModuleBinding((FrameLayout) rootView, etSearch, rvModuleList, slSearchBar);
    }
    // Reached only through a break above. The resource name of the absent id is read from the
    // root's resources so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
