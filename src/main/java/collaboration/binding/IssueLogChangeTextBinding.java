/*
 * Gives typed access to an issue log change row whose layout is merged straight into a caller's
 * parent. inflate() attaches the layout's children to that parent and passes the parent on to
 * bind(). bind() looks up the two containers and three texts in a fixed order. The first id it
 * cannot find ends the lookup with a NullPointerException naming that id, so a binding is only
 * ever built with all five views present.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a merge layout: the views are inflated into the given parent, which becomes the root.
 */
public final class IssueLogChangeTextBinding implements ViewBinding {
  private final View rootView;

  public final LinearLayout changedContentLayout;

  public final LinearLayout basicInfoLayout;

  public final TextView nameText;

  public final TextView newContentText;

  public final TextView oldContentText;

  private IssueLogChangeTextBinding(View rootView, LinearLayout changedContentLayout,
      LinearLayout basicInfoLayout, TextView nameText, TextView newContentText,
      TextView oldContentText) {
    this.rootView = rootView;
    this.changedContentLayout = changedContentLayout;
    this.basicInfoLayout = basicInfoLayout;
    this.nameText = nameText;
    this.newContentText = newContentText;
    this.oldContentText = oldContentText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static IssueLogChangeTextBinding bind(View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block with id still set to the view that was
    // not found. Reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.ll_changed_content;
      // The cast assumes the view with this id is a LinearLayout. A view of another type would
      // throw ClassCastException rather than the missing-view error below.
      LinearLayout changedContentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (changedContentLayout == null) {
        break missingId;
      }

      id = R.id.ll_log_basic_info;
      LinearLayout basicInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (basicInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_log_basic_info_name;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_new_content;
      TextView newContentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newContentText == null) {
        break missingId;
      }

      id = R.id.tv_old_content;
      TextView oldContentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (oldContentText == null) {
        break missingId;
      }

      return new IssueLogChangeTextBinding(rootView, changedContentLayout, basicInfoLayout,
          nameText, newContentText, oldContentText);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // is absent rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static IssueLogChangeTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The merged views have no root of their own and need a parent to land in, so a null parent is
    // rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the merged children to parent, which is why bind()
    // searches parent rather than a returned view.
    inflater.inflate(R.layout.collaboration_view_issule_log_change_text, parent);
    return IssueLogChangeTextBinding.bind(parent);
  }
}
