/*
 * Typed access to the automatic sync settings layout, a LinearLayout with three text views: the
 * interval in minutes, the issue number and testText. inflate builds the tree, and bind finds the
 * three children by id. bind builds the binding only when all three exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.building.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SyncAutoConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectedIntervalMinute;

  @NonNull
  public final TextView selectedIssueNum;

  @NonNull
  public final TextView testText;

  /**
   * Called only from bind with views already found, so each field is non-null.
   */
  private SyncAutoConfigBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectedIntervalMinute, @NonNull TextView selectedIssueNum,
      @NonNull TextView testText) {
    this.rootView = rootView;
    this.selectedIntervalMinute = selectedIntervalMinute;
    this.selectedIssueNum = selectedIssueNum;
    this.testText = testText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncAutoConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncAutoConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. With attachToParent true it must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.building_activity_sync_auto_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncAutoConfigBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Checks the interval view, then the issue number, then tv_test. The first one missing stops
    // the search and is the only one reported.
    missingId: {
      id = R.id.tv_selected_interval_minute;
      TextView selectedIntervalMinute = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedIntervalMinute == null) {
        break missingId;
      }

      id = R.id.tv_selected_issue_num;
      TextView selectedIssueNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedIssueNum == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView testText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      return new SyncAutoConfigBinding((LinearLayout) rootView, selectedIntervalMinute,
          selectedIssueNum, testText);
    }
    // Converts the failed id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
