/*
 * Creates or wraps the combine_activity_request_detail layout, a LinearLayout root holding two
 * Buttons, two nested LinearLayouts, a RecyclerView and two TextViews. inflate builds the view
 * tree and passes it to bind, which resolves all seven children in a fixed order and passes them
 * with the root to the private constructor. Callers then reach the views through the public final
 * fields and the root through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RequestDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPassRequest;

  @NonNull
  public final Button btnRejectRequest;

  @NonNull
  public final LinearLayout llDealAction;

  @NonNull
  public final LinearLayout llDealResult;

  @NonNull
  public final RecyclerView rvRequestList;

  @NonNull
  public final TextView tvDealTime;

  @NonNull
  public final TextView tvOperatorName;

  /**
   * Only bind calls this, and only after all seven lookups returned non-null views.
   */
  private RequestDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnPassRequest,
      @NonNull Button btnRejectRequest, @NonNull LinearLayout llDealAction,
      @NonNull LinearLayout llDealResult, @NonNull RecyclerView rvRequestList,
      @NonNull TextView tvDealTime, @NonNull TextView tvOperatorName) {
    this.rootView = rootView;
    this.btnPassRequest = btnPassRequest;
    this.btnRejectRequest = btnRejectRequest;
    this.llDealAction = llDealAction;
    this.llDealResult = llDealResult;
    this.rvRequestList = rvRequestList;
    this.tvDealTime = tvDealTime;
    this.tvOperatorName = tvOperatorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params; attaching is done
    // separately below so that bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.combine_activity_request_detail, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestDetailBinding bind(@NonNull View rootView) {
    int id;
    // Children are resolved in the order btn_pass_request, btn_reject_request, ll_deal_action,
    // ll_deal_result, rv_request_list, tv_deal_time, tv_operator_name.
    missingId: {
      id = R.id.btn_pass_request;
      Button btnPassRequest = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnPassRequest == null) {
        break missingId;
      }

      id = R.id.btn_reject_request;
      Button btnRejectRequest = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRejectRequest == null) {
        break missingId;
      }

      id = R.id.ll_deal_action;
      LinearLayout llDealAction = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      // When ll_deal_action is absent, for example, the two buttons already found are dropped, the
      // remaining four ids are not looked up, and the exception names ll_deal_action.
      if (llDealAction == null) {
        break missingId;
      }

      id = R.id.ll_deal_result;
      LinearLayout llDealResult = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDealResult == null) {
        break missingId;
      }

      id = R.id.rv_request_list;
      RecyclerView rvRequestList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRequestList == null) {
        break missingId;
      }

      id = R.id.tv_deal_time;
      TextView tvDealTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDealTime == null) {
        break missingId;
      }

      id = R.id.tv_operator_name;
      TextView tvOperatorName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOperatorName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is another
      // type.
      return new RequestDetailBinding((LinearLayout) rootView, btnPassRequest, btnRejectRequest,
          llDealAction, llDealResult, rvRequestList, tvDealTime, tvOperatorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
