/*
 * Binds the owner_activity_space_measure layout: two buttons, a FrameLayout, a bottom
 * LinearLayout, tabs and a text view beneath a LinearLayout root. The inflate overloads create the
 * view tree and pass it to bind. bind finds the six children in declaration order and builds a
 * binding whose fields never change. It throws a NullPointerException naming the first child it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.prirerio.R;

import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpaceMeasureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSavePreview;

  @NonNull
  public final FrameLayout flMeasure;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvRoomManage;

  private SpaceMeasureBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull Button btnSavePreview, @NonNull FrameLayout flMeasure,
      @NonNull LinearLayout llBottom, @NonNull TabLayout tabLayout,
      @NonNull TextView tvRoomManage) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSavePreview = btnSavePreview;
    this.flMeasure = flMeasure;
    this.llBottom = llBottom;
    this.tabLayout = tabLayout;
    this.tvRoomManage = tvRoomManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not applied and the root is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while the add below is done by hand. attachToParent set to
    // true with a null parent cannot work.
    View root = inflater.inflate(R.layout.owner_activity_space_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceMeasureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup, so after a break id names the absent view and the
    // code below the block reports it.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_save_preview;
      Button btnSavePreview = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSavePreview == null) {
        break missingId;
      }

      id = R.id.fl_measure;
      FrameLayout flMeasure = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flMeasure == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // tabLayout is read from the view with id tab.
      id = R.id.tab;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_room_manage;
      TextView tvRoomManage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoomManage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root element.
      return new SpaceMeasureBinding((LinearLayout) rootView, btnSave, btnSavePreview, flMeasure,
          llBottom, tabLayout, tvRoomManage);
    }
    // getResourceName gives the full form package:type/entry, so a missing btn_save shows up by
    // that entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
