/*
 * Binds the auto-sync settings screen: a card, an on/off switch and three text views, found by id
 * under a root LinearLayout. The one-argument inflate delegates to the three-argument one. That
 * overload inflates unattached, adds the root to the parent only when asked, and passes it to
 * bind. bind checks the five children in order and either builds the holder through the private
 * constructor or throws, naming the first id that is absent.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SyncAutoConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView autoSyncCard;

  @NonNull
  public final SwitchCompat autoSyncSwitch;

  @NonNull
  public final TextView intervalMinuteText;

  @NonNull
  public final TextView issueNumText;

  @NonNull
  public final TextView testText;

  private SyncAutoConfigBinding(@NonNull LinearLayout rootView,
      @NonNull CardView autoSyncCard, @NonNull SwitchCompat autoSyncSwitch,
      @NonNull TextView intervalMinuteText, @NonNull TextView issueNumText,
      @NonNull TextView testText) {
    this.rootView = rootView;
    this.autoSyncCard = autoSyncCard;
    this.autoSyncSwitch = autoSyncSwitch;
    this.intervalMinuteText = intervalMinuteText;
    this.issueNumText = issueNumText;
    this.testText = testText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncAutoConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncAutoConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching manually makes bind always receive the layout's root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.combine_activity_sync_auto_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncAutoConfigBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookup order is cv_auto_sync, switch_is_auto_sync, tv_selected_interval_minute,
      // tv_selected_issue_num, tv_test. For example, if the switch and tv_test are both missing,
      // the message names switch_is_auto_sync.
      id = R.id.cv_auto_sync;
      CardView autoSyncCard = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncCard == null) {
        break missingId;
      }

      id = R.id.switch_is_auto_sync;
      SwitchCompat autoSyncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncSwitch == null) {
        break missingId;
      }

      id = R.id.tv_selected_interval_minute;
      TextView intervalMinuteText = ViewBindings.findChildViewById(rootView, id);
      if (intervalMinuteText == null) {
        break missingId;
      }

      id = R.id.tv_selected_issue_num;
      TextView issueNumText = ViewBindings.findChildViewById(rootView, id);
      if (issueNumText == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView testText = ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found, so a wrong root
      // type shows up as ClassCastException, not as a missing-id message.
      return new SyncAutoConfigBinding((LinearLayout) rootView, autoSyncCard, autoSyncSwitch,
          intervalMinuteText, issueNumText, testText);
    }
    // Reached only via a break, so id names an absent child and getResourceName gives its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
