package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.nordalix.plan.R;

/**
 * View of the recipients row of a plan node: the joined names.
 */
public final class NodeRecipientsBinding implements ViewBinding {
  private final View rootView;

  public final TextView recipientsNameText;

  private NodeRecipientsBinding(View rootView, TextView recipientsNameText) {
    this.rootView = rootView;
    this.recipientsNameText = recipientsNameText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added straight into parent, which must not be null.
   */
  public static NodeRecipientsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.plan_view_node_recipients, parent);
    return bind(parent);
  }

  public static NodeRecipientsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recipients_name_text;
      TextView recipientsNameText = ViewBindings.findChildViewById(rootView, id);
      if (recipientsNameText == null) {
        break missingId;
      }

      return new NodeRecipientsBinding(rootView, recipientsNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
