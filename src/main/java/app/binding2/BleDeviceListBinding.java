/*
 * Binds a device-list screen whose root is a NestedScrollView holding a LinearLayout, two device
 * lists, a Bluetooth status text and a request-to-enable text. Both inflate forms inflate without
 * attaching, add the root to parent only when asked, and then call bind. bind looks up the five
 * children by id in field order. The scroll view field needs no lookup because it is the root
 * itself. Any missing child stops binding with an exception naming that id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

public final class BleDeviceListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout llDeviceListRoot;

  /**
   * This field refers to the same object as rootView, because bind takes it from the root instead
   * of looking it up by id.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView rvHistoryDeviceList;

  @NonNull
  public final RecyclerView rvSearchDeviceList;

  @NonNull
  public final TextView tvBluetoothStatus;

  @NonNull
  public final TextView tvRequestOpenBluetooth;

  private BleDeviceListBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llDeviceListRoot, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView rvHistoryDeviceList, @NonNull RecyclerView rvSearchDeviceList,
      @NonNull TextView tvBluetoothStatus, @NonNull TextView tvRequestOpenBluetooth) {
    this.rootView = rootView;
    this.llDeviceListRoot = llDeviceListRoot;
    this.scrollView = scrollView;
    this.rvHistoryDeviceList = rvHistoryDeviceList;
    this.rvSearchDeviceList = rvSearchDeviceList;
    this.tvBluetoothStatus = tvBluetoothStatus;
    this.tvRequestOpenBluetooth = tvRequestOpenBluetooth;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BleDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the caller gets a detached root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build the root's layout params, and attaching happens
    // in the branch below.
    View root = inflater.inflate(R.layout.activity_ble_device_list, parent, false);
    if (attachToParent) {
      // Asking to attach calls addView on parent, so parent must not be null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleDeviceListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The first lookup that returns null jumps out with id set to that view's id, and later
    // lookups are skipped.
    missingId: {
      id = R.id.ll_device_list_root;
      LinearLayout llDeviceListRoot = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceListRoot == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after the first lookup has
      // already passed, and no id is reported.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.rv_history_device_list;
      RecyclerView rvHistoryDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryDeviceList == null) {
        break missingId;
      }

      id = R.id.rv_search_device_list;
      RecyclerView rvSearchDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_status;
      TextView tvBluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothStatus == null) {
        break missingId;
      }

      id = R.id.tv_request_open_bluetooth;
      TextView tvRequestOpenBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestOpenBluetooth == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, so this argument and scrollView
      // are the same object.
      return new BleDeviceListBinding((NestedScrollView) rootView, llDeviceListRoot, scrollView,
          rvHistoryDeviceList, rvSearchDeviceList, tvBluetoothStatus, tvRequestOpenBluetooth);
    }
    // For example, if the search list is absent while the history list exists, the message names
    // rv_search_device_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
