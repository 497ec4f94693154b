/*
 * Inflates a space measuring screen and binds its save and save-preview buttons, a FrameLayout
 * measuring area, a tab strip, a room management text view and the bottom LinearLayout. inflate
 * builds the tree from node_activity_space_measure, and bind resolves six IDs in a fixed order,
 * building the binding only if all of them succeed. Several of these IDs, such as tab,
 * tv_room_manage, ll_bottom and btn_save, also occur in other layouts; each binding searches only
 * its own root.
 */
package lorrovex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.lorrovex.R;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpaceMeasureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button savePreviewButton;

  /**
   * Found at fl_measure. bind checks only that it exists and is a FrameLayout, not what it
   * contains.
   */
  @NonNull
  public final FrameLayout measureLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView roomManageText;

  private SpaceMeasureBinding(@NonNull LinearLayout rootView, @NonNull Button saveButton,
      @NonNull Button savePreviewButton, @NonNull FrameLayout measureLayout,
      @NonNull LinearLayout bottomLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView roomManageText) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.savePreviewButton = savePreviewButton;
    this.measureLayout = measureLayout;
    this.bottomLayout = bottomLayout;
    this.tabLayout = tabLayout;
    this.roomManageText = roomManageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and attachToParent false, which leaves the root
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.node_activity_space_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceMeasureBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_save;
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.btn_save_preview;
      Button savePreviewButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (savePreviewButton == null) {
        break missingId;
      }

      id = R.id.fl_measure;
      FrameLayout measureLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (measureLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // TabLayout comes from the Material Components library. The view at tab must be that class
      // or a subclass, or the cast throws.
      id = R.id.tab;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_room_manage;
      TextView roomManageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomManageText == null) {
        break missingId;
      }

      // All six lookups have passed. The root must be a LinearLayout for this final cast.
      return new SpaceMeasureBinding((LinearLayout) rootView, saveButton, savePreviewButton,
          measureLayout, bottomLayout, tabLayout, roomManageText);
    }
    // id names the lookup that failed. For example, a missing fl_measure stops after the two
    // button lookups succeed and reports fl_measure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
