/*
 * Looks up and holds the views of one auditor row. inflate adds the merge layout's views into the
 * parent and then binds on that parent, so the parent becomes the root. bind finds the five
 * required children in a fixed order and fails on the first one absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.nordalix.plan.R;

/**
 * Views of one auditor row of a plan node: its name, its audit result and the timeline marks.
 */
public final class NodeAuditPersonBinding implements ViewBinding {
  /**
   * When made through inflate, this is the parent, as the merge layout has no root view of its
   * own.
   */
  private final View rootView;

  public final View firstItemView;

  /**
   * Bare wrappers: getRoot returns the found view, and they offer no fields for that view's
   * children.
   */
  public final ViewBinding lastItemLayout;

  public final ViewBinding middleItemLayout;

  public final TextView personNameText;

  public final TextView auditStatusText;

  private NodeAuditPersonBinding(View rootView, View firstItemView, ViewBinding lastItemLayout, ViewBinding middleItemLayout, TextView personNameText, TextView auditStatusText) {
    this.rootView = rootView;
    this.firstItemView = firstItemView;
    this.lastItemLayout = lastItemLayout;
    this.middleItemLayout = middleItemLayout;
    this.personNameText = personNameText;
    this.auditStatusText = auditStatusText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added straight into parent, which must not be null.
   */
  public static NodeAuditPersonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A merge layout cannot be inflated without a parent to attach its views to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.plan_view_node_audit_person, parent);
    return bind(parent);
  }

  public static NodeAuditPersonBinding bind(View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves the id of the first missing
    // view for the error below.
    missingId: {
      id = R.id.first_item_view;
      View firstItemView = ViewBindings.findChildViewById(rootView, id);
      if (firstItemView == null) {
        break missingId;
      }

      id = R.id.last_item_layout;
      View lastItemLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (lastItemLayoutView == null) {
        break missingId;
      }
      // The lambda captures the found view, which is effectively final, as Java requires for
      // capture.
      ViewBinding lastItemLayout = () -> lastItemLayoutView;

      id = R.id.middle_item_layout;
      View middleItemLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (middleItemLayoutView == null) {
        break missingId;
      }
      ViewBinding middleItemLayout = () -> middleItemLayoutView;

      id = R.id.person_name_text;
      TextView personNameText = ViewBindings.findChildViewById(rootView, id);
      if (personNameText == null) {
        break missingId;
      }

      id = R.id.audit_status_text;
      TextView auditStatusText = ViewBindings.findChildViewById(rootView, id);
      if (auditStatusText == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new NodeAuditPersonBinding(rootView, firstItemView, lastItemLayout, middleItemLayout, personNameText, auditStatusText);
    }
    // getResourceName turns the id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
