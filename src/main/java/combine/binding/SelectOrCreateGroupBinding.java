/*
 * Binds the select-or-create-group screen, whose root LinearLayout holds two CardViews for
 * creating and selecting a group. inflate creates the layout, adds it to a parent if asked, and
 * passes it to bind. bind looks up each card by id and throws with the missing resource's name if
 * one is absent.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectOrCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView createGroupCard;

  @NonNull
  public final CardView selectGroupCard;

  @NonNull
  public final LinearLayout contentLayout;

  private SelectOrCreateGroupBinding(@NonNull LinearLayout rootView,
      @NonNull CardView createGroupCard, @NonNull CardView selectGroupCard,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.createGroupCard = createGroupCard;
    this.selectGroupCard = selectGroupCard;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectOrCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectOrCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so the root takes its layout parameters from the
    // parent without being added. It is added only when attachToParent is true, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.combine_activity_select_or_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectOrCreateGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Each failed lookup leaves the block early, and the code after it reports the id of the view
    // that was not found.
    missingId: {
      id = R.id.card_create_group;
      CardView createGroupCard = ViewBindings.findChildViewById(rootView, id);
      if (createGroupCard == null) {
        break missingId;
      }

      id = R.id.card_select_group;
      CardView selectGroupCard = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupCard == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a separate child, so both fields refer to the same
      // view. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new SelectOrCreateGroupBinding((LinearLayout) rootView, createGroupCard,
          selectGroupCard, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
