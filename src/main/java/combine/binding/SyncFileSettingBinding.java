/*
 * Binds the sync-file settings screen, whose only required child is a NoScrollListView under a
 * root LinearLayout. The inflate overloads inflate the layout unattached, optionally add it to a
 * parent, and call bind. bind throws when lv_app_system is absent and otherwise builds the holder.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.combine.R;
import cn.nordalix.widget.listview.NoScrollListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SyncFileSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollListView appSystemList;

  private SyncFileSettingBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollListView appSystemList) {
    this.rootView = rootView;
    this.appSystemList = appSystemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncFileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncFileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.combine_activity_sync_file_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncFileSettingBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.lv_app_system;
      // The lookup result is assigned to the NoScrollListView type, so this relies on the view
      // with this id being that type.
      NoScrollListView appSystemList = ViewBindings.findChildViewById(rootView, id);
      if (appSystemList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new SyncFileSettingBinding((LinearLayout) rootView, appSystemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
