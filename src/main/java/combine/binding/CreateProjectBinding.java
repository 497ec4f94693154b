/*
 * Wraps the view tree of the combine_activity_create_project layout in typed references, so
 * callers avoid repeated id lookups. Either inflate overload builds the tree and hands its root to
 * bind. bind looks up each required child by id and constructs the instance only when all of them
 * are found. Calling bind directly works on a tree the caller already has. The root must be a
 * LinearLayout, and the container field is that same root rather than a separate child.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;

public final class CreateProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCreateByDemo;

  @NonNull
  public final CardView cvCreateBySelf;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvCreateBySelf;

  @NonNull
  public final TextView tvDemo;

  private CreateProjectBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCreateByDemo,
      @NonNull CardView cvCreateBySelf, @NonNull LinearLayout container,
      @NonNull TextView tvCreateBySelf, @NonNull TextView tvDemo) {
    this.rootView = rootView;
    this.cvCreateByDemo = cvCreateByDemo;
    this.cvCreateBySelf = cvCreateBySelf;
    this.container = container;
    this.tvCreateBySelf = tvCreateBySelf;
    this.tvDemo = tvDemo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be resolved against it.
    // Attachment is left to the next step, so attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.combine_activity_create_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateProjectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching. When a view is absent, the block exits and the
    // error names the first id not found, in the order checked here.
    missingId: {
      id = R.id.card_create_by_demo;
      CardView cvCreateByDemo = ViewBindings.findChildViewById(rootView, id);
      if (cvCreateByDemo == null) {
        break missingId;
      }

      id = R.id.card_create_by_self;
      CardView cvCreateBySelf = ViewBindings.findChildViewById(rootView, id);
      if (cvCreateBySelf == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_create_by_self;
      TextView tvCreateBySelf = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateBySelf == null) {
        break missingId;
      }

      id = R.id.tv_demo;
      TextView tvDemo = ViewBindings.findChildViewById(rootView, id);
      if (tvDemo == null) {
        break missingId;
      }

      return new CreateProjectBinding((LinearLayout) rootView, cvCreateByDemo, cvCreateBySelf,
          container, tvCreateBySelf, tvDemo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
