/*
 * Gives typed access to the root LinearLayout of the combine_activity_group_info layout and four
 * of its descendants. Both inflate overloads end in bind, which resolves the children by ID in
 * order and throws on the first one missing. The root is exposed twice, through getRoot and as
 * rootContainer.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;

public final class GroupInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRequest;

  @NonNull
  public final CardView cardCreateGroup;

  /**
   * Same object that getRoot returns; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView tvGroupInfo;

  @NonNull
  public final TextView tvTeamInfo;

  private GroupInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnRequest,
      @NonNull CardView cardCreateGroup, @NonNull LinearLayout rootContainer,
      @NonNull TextView tvGroupInfo, @NonNull TextView tvTeamInfo) {
    this.rootView = rootView;
    this.btnRequest = btnRequest;
    this.cardCreateGroup = cardCreateGroup;
    this.rootContainer = rootContainer;
    this.tvGroupInfo = tvGroupInfo;
    this.tvTeamInfo = tvTeamInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a parent and stays
   * detached for the caller to place.
   */
  @NonNull
  public static GroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.combine_activity_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.btn_request;
      Button btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.card_create_group;
      CardView cardCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardCreateGroup == null) {
        break missingId;
      }

      // No lookup happens here, so the root's own ID is never checked. A root that is not a
      // LinearLayout throws ClassCastException at this cast, before tv_group_info and tv_team_info
      // are looked up.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.tv_group_info;
      TextView tvGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupInfo == null) {
        break missingId;
      }

      id = R.id.tv_team_info;
      TextView tvTeamInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamInfo == null) {
        break missingId;
      }

      return new GroupInfoBinding((LinearLayout) rootView, btnRequest, cardCreateGroup,
          rootContainer, tvGroupInfo, tvTeamInfo);
    }
    // Example: with btn_request present but card_create_group absent, id holds
    // R.id.card_create_group at the break and the thrown message names it. The root cast and both
    // TextView lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
