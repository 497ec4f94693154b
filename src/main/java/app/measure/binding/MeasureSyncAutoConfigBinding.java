/*
 * View binding for the auto-sync settings layout, whose root LinearLayout holds a SwitchCompat
 * with id switch_is_auto_sync. inflate loads the layout detached and attaches it only on request.
 * bind throws a NullPointerException carrying the switch's resource name when the switch is
 * missing.
 */
package app.measure.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.measure.R;

public final class MeasureSyncAutoConfigBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SwitchCompat switchIsAutoSync;

  private MeasureSyncAutoConfigBinding(LinearLayout rootView,
      SwitchCompat switchIsAutoSync) {
    this.rootView = rootView;
    this.switchIsAutoSync = switchIsAutoSync;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MeasureSyncAutoConfigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MeasureSyncAutoConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the returned root as the inflated
    // LinearLayout. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.measure_activity_sync_auto_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MeasureSyncAutoConfigBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.switch_is_auto_sync;
      SwitchCompat switchIsAutoSync = ViewBindings.findChildViewById(rootView, id);
      if (switchIsAutoSync == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException.
      return new MeasureSyncAutoConfigBinding((LinearLayout) rootView, switchIsAutoSync);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
