/*
 * Binds the collect-info screen: a next button and a RecyclerView found by id inside a root
 * LinearLayout. The same root is also exposed as a separate field. The inflate overloads inflate
 * the layout unattached, optionally add it to a parent, and pass it to bind. bind throws naming
 * the first required child that is absent.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CollectInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout collectInfoLayout;

  @NonNull
  public final RecyclerView infoList;

  private CollectInfoBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton,
      @NonNull LinearLayout collectInfoLayout, @NonNull RecyclerView infoList) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.collectInfoLayout = collectInfoLayout;
    this.infoList = infoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.combine_activity_collect_info, parent, false);
    if (attachToParent) {
      // Reached only when attaching, so a null parent is allowed only with attachToParent false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectInfoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // collectInfoLayout is the root itself, not a looked-up child, so it and getRoot refer to
      // the same view and no id check applies to it. A non-LinearLayout root throws
      // ClassCastException here, not the missing-id exception.
      LinearLayout collectInfoLayout = (LinearLayout) rootView;

      // id moves from btn_next to this value only here, so a missing list is reported under its
      // own name.
      id = R.id.rv_collect_info_list;
      RecyclerView infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      return new CollectInfoBinding((LinearLayout) rootView, nextButton, collectInfoLayout,
          infoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
