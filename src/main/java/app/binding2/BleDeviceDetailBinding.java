/*
 * Binds a screen layout with a LinearLayout root that holds a disconnect row and three text
 * actions: disconnect, print test label and remove from history. The one-argument inflate passes a
 * null parent and no attaching to the three-argument form. That form inflates without attaching,
 * adds the root to parent only on request, and then hands the root to bind. bind checks each child
 * and casts the root, so a finished binding always has a LinearLayout root and non-null fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

public final class BleDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDisconnectBleDevice;

  @NonNull
  public final TextView tvDisconnectBleDevice;

  @NonNull
  public final TextView tvPrintTestLabel;

  @NonNull
  public final TextView tvRemoveBleDeviceFromHistory;

  private BleDeviceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDisconnectBleDevice, @NonNull TextView tvDisconnectBleDevice,
      @NonNull TextView tvPrintTestLabel, @NonNull TextView tvRemoveBleDeviceFromHistory) {
    this.rootView = rootView;
    this.llDisconnectBleDevice = llDisconnectBleDevice;
    this.tvDisconnectBleDevice = tvDisconnectBleDevice;
    this.tvPrintTestLabel = tvPrintTestLabel;
    this.tvRemoveBleDeviceFromHistory = tvRemoveBleDeviceFromHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root keeps no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params for the root, and attaching is left to
    // the branch below.
    View root = inflater.inflate(R.layout.activity_ble_device_detail, parent, false);
    if (attachToParent) {
      // This branch calls addView on parent, so asking to attach requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleDeviceDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Ids are checked in field order, from the disconnect row to the remove text, and the first
    // one missing is the one named in the exception.
    missingId: {
      id = R.id.ll_disconnect_ble_device;
      LinearLayout llDisconnectBleDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDisconnectBleDevice == null) {
        break missingId;
      }

      id = R.id.tv_disconnect_ble_device;
      TextView tvDisconnectBleDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnectBleDevice == null) {
        break missingId;
      }

      id = R.id.tv_print_test_label;
      TextView tvPrintTestLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintTestLabel == null) {
        break missingId;
      }

      id = R.id.tv_remove_ble_device_from_history;
      TextView tvRemoveBleDeviceFromHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveBleDeviceFromHistory == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed; if the layout's top view is not a
      // LinearLayout, this throws ClassCastException, not the NullPointerException below.
      return new BleDeviceDetailBinding((LinearLayout) rootView, llDisconnectBleDevice,
          tvDisconnectBleDevice, tvPrintTestLabel, tvRemoveBleDeviceFromHistory);
    }
    // For example, if only the print text is missing, id still holds R.id.tv_print_test_label and
    // the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
