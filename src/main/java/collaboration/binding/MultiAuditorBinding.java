/*
 * Binds a layout whose root is a LinearLayout holding one RecyclerView of auditors. inflate
 * creates the root, optionally adds it to parent, and passes it to bind. bind can also wrap an
 * already inflated root, and needs that root to be a LinearLayout containing rv_auditor.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultiAuditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAuditor;

  private MultiAuditorBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAuditor) {
    this.rootView = rootView;
    this.rvAuditor = rvAuditor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiAuditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets LayoutInflater use it for the root's layout
    // parameters without attaching; the attach, when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.collaboration_fragment_multi_auditor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiAuditorBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_auditor;
      RecyclerView rvAuditor = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAuditor == null) {
        break missingId;
      }

      // The cast makes bind throw ClassCastException when the given root is not a LinearLayout.
      return new MultiAuditorBinding((LinearLayout) rootView, rvAuditor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
