/*
 * Wraps an already inflated layout whose root is a LinearLayout and exposes its single advice
 * TextView as a typed field. Callers get an instance only through bind, which looks the view up
 * once so later code reads the field instead of searching the tree again.
 */
package assessment.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.assessment.R;

public final class IssueAdviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAdvice;

  private IssueAdviceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAdvice) {
    this.rootView = rootView;
    this.tvAdvice = tvAdvice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueAdviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_advice;
      TextView tvAdvice = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvice == null) {
        break missingId;
      }

      return new IssueAdviceBinding((LinearLayout) rootView, tvAdvice);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
