/*
 * Binds the settings home layout, a NestedScrollView containing a language list and a second
 * RecyclerView. inflate builds the layout and attaches it only if asked. bind finds both lists by
 * id and throws naming the first one missing.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final RecyclerView rvList;

  private SettingHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView languageList, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. With attachToParent true it
    // must be non-null, since the view is then added to it.
    View root = inflater.inflate(R.layout.combine_activity_setting_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // The lookups run in field order, so if both lists are missing the error names the language
    // list's id.
    missingId: {
      id = R.id.language_list;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type fails here
      // with ClassCastException.
      return new SettingHomeBinding((NestedScrollView) rootView, languageList, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
