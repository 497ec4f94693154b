/*
 * Binds an attachment screen whose root is a LinearLayout and whose close text is found by id.
 * Both inflate forms inflate detached, optionally add the root to parent, and then call bind. bind
 * exposes the root twice, as rootView and as layout, and checks only the close text.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

public final class CategoryAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as the root, since bind casts rootView instead of looking it
   * up.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvClose;

  private CategoryAttachmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root that the caller attaches itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params for the root come from parent when one is given, and attaching happens
    // only in the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_category_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryAttachmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a wrong root type throws ClassCastException,
      // and the error path below is reached only after the tv_close lookup fails.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter, so root and layout hold one object.
      return new CategoryAttachmentBinding((LinearLayout) rootView, layout, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
