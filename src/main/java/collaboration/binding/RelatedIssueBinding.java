/*
 * Binds the related issue activity layout to an issue list frame, a tab bar for related types and
 * an upload tip. Either inflate overload builds the layout and hands its root to bind. bind
 * resolves the three children by ID in order and throws for the first absent one. The root must be
 * a LinearLayout.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.collaboration.R;
import cn.nordalix.collaboration.ui.widget.UploadTipView;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelatedIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout issueListFrame;

  @NonNull
  public final TabLayout relatedTypeTabs;

  @NonNull
  public final UploadTipView uploadTip;

  private RelatedIssueBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout issueListFrame,
      @NonNull TabLayout relatedTypeTabs, @NonNull UploadTipView uploadTip) {
    this.rootView = rootView;
    this.issueListFrame = issueListFrame;
    this.relatedTypeTabs = relatedTypeTabs;
    this.uploadTip = uploadTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller attaches the returned root and the
    // root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelatedIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the manual attach below
    // dereferences parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.collaboration_activity_related_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelatedIssueBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // If tab_layout_related_type is absent, id holds that ID at the break, and the upload tip is
    // never searched for.
    missingId: {
      id = R.id.fl_issue_list;
      FrameLayout issueListFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueListFrame == null) {
        break missingId;
      }

      id = R.id.tab_layout_related_type;
      TabLayout relatedTypeTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (relatedTypeTabs == null) {
        break missingId;
      }

      id = R.id.view_upload_tip;
      UploadTipView uploadTip = (UploadTipView) ViewBindings.findChildViewById(rootView, id);
      if (uploadTip == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with a ClassCastException at this cast.
      return new RelatedIssueBinding((LinearLayout) rootView, issueListFrame, relatedTypeTabs,
          uploadTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
