/*
 * Looks up and holds the name and status texts of a person-in-charge row. inflate adds the merge
 * layout's views into the parent and binds on that parent. bind checks the name id first, then the
 * status id, and throws an error naming the first one missing.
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
 * Views of one person-in-charge row of a plan node: the name and the person's status.
 */
public final class NodePersonInChargeBinding implements ViewBinding {
  /**
   * The parent given to inflate, since the merge layout adds no root of its own.
   */
  private final View rootView;

  public final TextView personNameText;

  public final TextView inChargeStatusText;

  private NodePersonInChargeBinding(View rootView, TextView personNameText, TextView inChargeStatusText) {
    this.rootView = rootView;
    this.personNameText = personNameText;
    this.inChargeStatusText = inChargeStatusText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added straight into parent, which must not be null.
   */
  public static NodePersonInChargeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.plan_view_node_person_in_charge, parent);
    return bind(parent);
  }

  public static NodePersonInChargeBinding bind(View rootView) {
    int id;
    // id always holds the id being looked up, so the code after a break knows which view was
    // absent.
    missingId: {
      id = R.id.person_name_text;
      TextView personNameText = ViewBindings.findChildViewById(rootView, id);
      if (personNameText == null) {
        break missingId;
      }

      id = R.id.in_charge_status_text;
      TextView inChargeStatusText = ViewBindings.findChildViewById(rootView, id);
      if (inChargeStatusText == null) {
        break missingId;
      }

      return new NodePersonInChargeBinding(rootView, personNameText, inChargeStatusText);
    }
    // The message carries the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
