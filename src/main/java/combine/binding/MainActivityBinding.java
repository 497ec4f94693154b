/*
 * Binds the combine_activity_main layout: a RelativeLayout root, a progress bar, two FrameLayouts
 * and a FragmentTabHost. inflate hands the new tree to bind, which looks each child up by ID in
 * order and throws on the first one absent. Two of those IDs are the platform's
 * android.R.id.tabcontent and android.R.id.tabhost rather than app IDs.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final FrameLayout realTabContent;

  /**
   * Found under the platform ID android.R.id.tabcontent, unlike realTabContent, which uses an app
   * ID.
   */
  @NonNull
  public final FrameLayout tabContent;

  @NonNull
  public final FragmentTabHost tabHost;

  private MainActivityBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbLoading,
      @NonNull FrameLayout realTabContent, @NonNull FrameLayout tabContent,
      @NonNull FragmentTabHost tabHost) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.realTabContent = realTabContent;
    this.tabContent = tabContent;
    this.tabHost = tabHost;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the call returns the layout's own root; attachment, when requested, is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.combine_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.real_tab_content;
      FrameLayout realTabContent = ViewBindings.findChildViewById(rootView, id);
      if (realTabContent == null) {
        break missingId;
      }

      // Framework IDs go through the same getResourceName call as app IDs, so a missing view here
      // is reported under the android package, for example as android:id/tabcontent.
      id = android.R.id.tabcontent;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      FragmentTabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      return new MainActivityBinding((RelativeLayout) rootView, pbLoading, realTabContent,
          tabContent, tabHost);
    }
    // Example: with pb_loading and real_tab_content found but tabcontent absent, id holds
    // android.R.id.tabcontent at the break, and tabhost is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
