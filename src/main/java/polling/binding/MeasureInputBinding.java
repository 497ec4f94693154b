/*
 * Binds the layout polling_activity_measure_input: a LinearLayout root with a KeyboardView, a
 * RecyclerView and a TextView. bind resolves the three ids in order against the root's descendants
 * and returns only when all are present. Otherwise it throws with the resource name of the first
 * missing id.
 */
package polling.binding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MeasureInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the platform android.inputmethodservice.KeyboardView, so the element with this id
   * must be that class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final KeyboardView customKeyboard;

  @NonNull
  public final RecyclerView rvZoneList;

  @NonNull
  public final TextView tvSelectedCategory;

  private MeasureInputBinding(@NonNull LinearLayout rootView,
      @NonNull KeyboardView customKeyboard, @NonNull RecyclerView rvZoneList,
      @NonNull TextView tvSelectedCategory) {
    this.rootView = rootView;
    this.customKeyboard = customKeyboard;
    this.rvZoneList = rvZoneList;
    this.tvSelectedCategory = tvSelectedCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout parameters here.
    View root = inflater.inflate(R.layout.polling_activity_measure_input, parent, false);
    // attachToParent true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order custom_keyboard, rv_zone_list, tv_selected_category decides which id is
      // reported when several are missing.
      id = R.id.custom_keyboard;
      KeyboardView customKeyboard = (KeyboardView) ViewBindings.findChildViewById(rootView, id);
      if (customKeyboard == null) {
        break missingId;
      }

      id = R.id.rv_zone_list;
      RecyclerView rvZoneList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvZoneList == null) {
        break missingId;
      }

      id = R.id.tv_selected_category;
      TextView tvSelectedCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCategory == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so it must be one.
      return new MeasureInputBinding((LinearLayout) rootView, customKeyboard, rvZoneList,
          tvSelectedCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
