/*
 * Gives typed access to the twenty-nine child views of the house_activity_inspection_report
 * layout, plus a nested binding for its included report section. inflate creates the view tree and
 * hands it to bind. bind looks up each child by id in a fixed order and stops at the first one
 * that is absent; otherwise it passes all of them to the private constructor. Every field is final
 * and set once there, so a binding object always refers to the tree it was built from, and a new
 * tree needs a new call to bind.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.house.R;
import cn.nordalix.house.widget.InspectionReportColorLayout;
import cn.nordalix.widget.edittext.ClearableEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InspectionReportBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind casts whatever view it receives to
   * LinearLayout, so the layout's root must be one.
   */
  private final LinearLayout rootView;

  public final Button btnCancel;

  public final Button btnSubmit;

  public final AppCompatCheckBox cbAccompanyingInspectorSign;

  public final AppCompatCheckBox cbHomeownerHadReceiveHouse;

  public final AppCompatCheckBox cbHomeownerHadReceiveKey;

  public final AppCompatCheckBox cbHomeownerRepairConfirmSign;

  public final AppCompatCheckBox cbHomeownerSign;

  public final ClearableEditText cetComment;

  public final ClearableEditText cetSatisfactionDesc;

  public final InspectionReportColorLayout iclIssueColor;

  /**
   * Holds a binding object, not a view. bind finds the included root by id and wraps it with
   * LayoutReportBinding.bind, so the views inside that section are reached through this field's
   * own fields.
   */
  public final LayoutReportBinding layoutReport;

  public final LinearLayout llAccompanyingInspectorSign;

  public final LinearLayout llHomeownerEntrustKeyCount;

  public final LinearLayout llHomeownerHadReceiveHouse;

  public final LinearLayout llHomeownerHadReceiveKey;

  public final LinearLayout llHomeownerHopeReceiveHouseTime;

  public final LinearLayout llHomeownerRepairConfirmSign;

  public final LinearLayout llHomeownerSign;

  public final LinearLayout llRepairFollow;

  public final LinearLayout llReport;

  public final LinearLayout llSatisfactionRating;

  /**
   * Neither RecyclerView gets an adapter or layout manager in this class. bind only finds them, so
   * anything that shows items in them has to be set by the code holding the binding.
   */
  public final RecyclerView rcMeter;

  public final RecyclerView rvSatisfactionRating;

  public final TextView tvAccompanyingInspectorSign;

  public final TextView tvAreaInfo;

  public final TextView tvHomeownerEntrustKeyCount;

  public final TextView tvHomeownerHopeReceiveHouseTime;

  public final TextView tvHomeownerRepairConfirmSign;

  public final TextView tvHomeownerSign;

  public final TextView tvIssueTotalCount;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The arguments are stored as given, with no further checks.
   */
  private InspectionReportBinding(LinearLayout rootView, Button btnCancel, Button btnSubmit,
      AppCompatCheckBox cbAccompanyingInspectorSign, AppCompatCheckBox cbHomeownerHadReceiveHouse,
      AppCompatCheckBox cbHomeownerHadReceiveKey, AppCompatCheckBox cbHomeownerRepairConfirmSign,
      AppCompatCheckBox cbHomeownerSign, ClearableEditText cetComment,
      ClearableEditText cetSatisfactionDesc, InspectionReportColorLayout iclIssueColor,
      LayoutReportBinding layoutReport, LinearLayout llAccompanyingInspectorSign,
      LinearLayout llHomeownerEntrustKeyCount, LinearLayout llHomeownerHadReceiveHouse,
      LinearLayout llHomeownerHadReceiveKey, LinearLayout llHomeownerHopeReceiveHouseTime,
      LinearLayout llHomeownerRepairConfirmSign, LinearLayout llHomeownerSign,
      LinearLayout llRepairFollow, LinearLayout llReport, LinearLayout llSatisfactionRating,
      RecyclerView rcMeter, RecyclerView rvSatisfactionRating,
      TextView tvAccompanyingInspectorSign, TextView tvAreaInfo,
      TextView tvHomeownerEntrustKeyCount, TextView tvHomeownerHopeReceiveHouseTime,
      TextView tvHomeownerRepairConfirmSign, TextView tvHomeownerSign,
      TextView tvIssueTotalCount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.cbAccompanyingInspectorSign = cbAccompanyingInspectorSign;
    this.cbHomeownerHadReceiveHouse = cbHomeownerHadReceiveHouse;
    this.cbHomeownerHadReceiveKey = cbHomeownerHadReceiveKey;
    this.cbHomeownerRepairConfirmSign = cbHomeownerRepairConfirmSign;
    this.cbHomeownerSign = cbHomeownerSign;
    this.cetComment = cetComment;
    this.cetSatisfactionDesc = cetSatisfactionDesc;
    this.iclIssueColor = iclIssueColor;
    this.layoutReport = layoutReport;
    this.llAccompanyingInspectorSign = llAccompanyingInspectorSign;
    this.llHomeownerEntrustKeyCount = llHomeownerEntrustKeyCount;
    this.llHomeownerHadReceiveHouse = llHomeownerHadReceiveHouse;
    this.llHomeownerHadReceiveKey = llHomeownerHadReceiveKey;
    this.llHomeownerHopeReceiveHouseTime = llHomeownerHopeReceiveHouseTime;
    this.llHomeownerRepairConfirmSign = llHomeownerRepairConfirmSign;
    this.llHomeownerSign = llHomeownerSign;
    this.llRepairFollow = llRepairFollow;
    this.llReport = llReport;
    this.llSatisfactionRating = llSatisfactionRating;
    this.rcMeter = rcMeter;
    this.rvSatisfactionRating = rvSatisfactionRating;
    this.tvAccompanyingInspectorSign = tvAccompanyingInspectorSign;
    this.tvAreaInfo = tvAreaInfo;
    this.tvHomeownerEntrustKeyCount = tvHomeownerEntrustKeyCount;
    this.tvHomeownerHopeReceiveHouseTime = tvHomeownerHopeReceiveHouseTime;
    this.tvHomeownerRepairConfirmSign = tvHomeownerRepairConfirmSign;
    this.tvHomeownerSign = tvHomeownerSign;
    this.tvIssueTotalCount = tvIssueTotalCount;
  }

  /**
   * Returns the same LinearLayout that bind received, narrowed from the View type in the
   * ViewBinding interface.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static InspectionReportBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against a
    // container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  public static InspectionReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself, and the explicit addView keeps the inflated
    // root as the returned view. Passing true with a null parent throws on that addView call.
    View root = inflater.inflate(R.layout.house_activity_inspection_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InspectionReportBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which id a broken layout reports: only the first absent
      // view is named, even when several are missing.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cb_accompanying_inspector_sign;
      // The lookup's generic return type comes from the variable it is assigned to. A view of
      // another class under this id therefore fails here with a ClassCastException rather than
      // returning null.
      AppCompatCheckBox cbAccompanyingInspectorSign = ViewBindings.findChildViewById(rootView, id);
      if (cbAccompanyingInspectorSign == null) {
        break missingId;
      }

      id = R.id.cb_homeowner_had_receive_house;
      AppCompatCheckBox cbHomeownerHadReceiveHouse = ViewBindings.findChildViewById(rootView, id);
      if (cbHomeownerHadReceiveHouse == null) {
        break missingId;
      }

      id = R.id.cb_homeowner_had_receive_key;
      AppCompatCheckBox cbHomeownerHadReceiveKey = ViewBindings.findChildViewById(rootView, id);
      if (cbHomeownerHadReceiveKey == null) {
        break missingId;
      }

      id = R.id.cb_homeowner_repair_confirm_sign;
      AppCompatCheckBox cbHomeownerRepairConfirmSign = ViewBindings.findChildViewById(rootView, id);
      if (cbHomeownerRepairConfirmSign == null) {
        break missingId;
      }

      id = R.id.cb_homeowner_sign;
      AppCompatCheckBox cbHomeownerSign = ViewBindings.findChildViewById(rootView, id);
      if (cbHomeownerSign == null) {
        break missingId;
      }

      id = R.id.cet_comment;
      ClearableEditText cetComment = ViewBindings.findChildViewById(rootView, id);
      if (cetComment == null) {
        break missingId;
      }

      id = R.id.cet_satisfaction_desc;
      ClearableEditText cetSatisfactionDesc = ViewBindings.findChildViewById(rootView, id);
      if (cetSatisfactionDesc == null) {
        break missingId;
      }

      // InspectionReportColorLayout is a custom view class. Like the others, it is only located
      // here and gets no data from this binding.
      id = R.id.icl_issue_color;
      InspectionReportColorLayout iclIssueColor = ViewBindings.findChildViewById(rootView, id);
      if (iclIssueColor == null) {
        break missingId;
      }

      id = R.id.layout_report;
      // Looked up as a plain View because only the included root's id is needed at this level; the
      // typed views inside belong to LayoutReportBinding.
      View layoutReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later view
      // turns out to be missing and the whole bind then fails.
      LayoutReportBinding binding_layoutReport = LayoutReportBinding.bind(layoutReport);

      id = R.id.ll_accompanying_inspector_sign;
      // Each remaining lookup assigns id before searching, so on a null result the value left in
      // id always names the view that was not found.
      LinearLayout llAccompanyingInspectorSign = ViewBindings.findChildViewById(rootView, id);
      if (llAccompanyingInspectorSign == null) {
        break missingId;
      }

      id = R.id.ll_homeowner_entrust_key_count;
      LinearLayout llHomeownerEntrustKeyCount = ViewBindings.findChildViewById(rootView, id);
      if (llHomeownerEntrustKeyCount == null) {
        break missingId;
      }

      id = R.id.ll_homeowner_had_receive_house;
      LinearLayout llHomeownerHadReceiveHouse = ViewBindings.findChildViewById(rootView, id);
      if (llHomeownerHadReceiveHouse == null) {
        break missingId;
      }

      id = R.id.ll_homeowner_had_receive_key;
      LinearLayout llHomeownerHadReceiveKey = ViewBindings.findChildViewById(rootView, id);
      if (llHomeownerHadReceiveKey == null) {
        break missingId;
      }

      id = R.id.ll_homeowner_hope_receive_house_time;
      LinearLayout llHomeownerHopeReceiveHouseTime = ViewBindings.findChildViewById(rootView, id);
      if (llHomeownerHopeReceiveHouseTime == null) {
        break missingId;
      }

      id = R.id.ll_homeowner_repair_confirm_sign;
      LinearLayout llHomeownerRepairConfirmSign = ViewBindings.findChildViewById(rootView, id);
      if (llHomeownerRepairConfirmSign == null) {
        break missingId;
      }

      id = R.id.ll_homeowner_sign;
      LinearLayout llHomeownerSign = ViewBindings.findChildViewById(rootView, id);
      if (llHomeownerSign == null) {
        break missingId;
      }

      id = R.id.ll_repair_follow;
      LinearLayout llRepairFollow = ViewBindings.findChildViewById(rootView, id);
      if (llRepairFollow == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.ll_satisfaction_rating;
      LinearLayout llSatisfactionRating = ViewBindings.findChildViewById(rootView, id);
      if (llSatisfactionRating == null) {
        break missingId;
      }

      // rc_meter is searched before rv_satisfaction_rating, so a layout missing both reports
      // rc_meter.
      id = R.id.rc_meter;
      RecyclerView rcMeter = ViewBindings.findChildViewById(rootView, id);
      if (rcMeter == null) {
        break missingId;
      }

      id = R.id.rv_satisfaction_rating;
      RecyclerView rvSatisfactionRating = ViewBindings.findChildViewById(rootView, id);
      if (rvSatisfactionRating == null) {
        break missingId;
      }

      id = R.id.tv_accompanying_inspector_sign;
      TextView tvAccompanyingInspectorSign = ViewBindings.findChildViewById(rootView, id);
      if (tvAccompanyingInspectorSign == null) {
        break missingId;
      }

      id = R.id.tv_area_info;
      TextView tvAreaInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaInfo == null) {
        break missingId;
      }

      id = R.id.tv_homeowner_entrust_key_count;
      TextView tvHomeownerEntrustKeyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeownerEntrustKeyCount == null) {
        break missingId;
      }

      id = R.id.tv_homeowner_hope_receive_house_time;
      TextView tvHomeownerHopeReceiveHouseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeownerHopeReceiveHouseTime == null) {
        break missingId;
      }

      id = R.id.tv_homeowner_repair_confirm_sign;
      TextView tvHomeownerRepairConfirmSign = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeownerRepairConfirmSign == null) {
        break missingId;
      }

      id = R.id.tv_homeowner_sign;
      TextView tvHomeownerSign = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeownerSign == null) {
        break missingId;
      }

      // Last of the thirty lookups. Passing it means every constructor argument below is non-null.
      id = R.id.tv_issue_total_count;
      TextView tvIssueTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueTotalCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child is found. A wrong root type
      // therefore shows up only for a layout whose children all exist.
      return new InspectionReportBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          cbAccompanyingInspectorSign, cbHomeownerHadReceiveHouse, cbHomeownerHadReceiveKey,
          cbHomeownerRepairConfirmSign, cbHomeownerSign, cetComment, cetSatisfactionDesc,
          iclIssueColor, binding_layoutReport, llAccompanyingInspectorSign,
          llHomeownerEntrustKeyCount, llHomeownerHadReceiveHouse, llHomeownerHadReceiveKey,
          llHomeownerHopeReceiveHouseTime, llHomeownerRepairConfirmSign, llHomeownerSign,
          llRepairFollow, llReport, llSatisfactionRating, rcMeter, rvSatisfactionRating,
          tvAccompanyingInspectorSign, tvAreaInfo, tvHomeownerEntrustKeyCount,
          tvHomeownerHopeReceiveHouseTime, tvHomeownerRepairConfirmSign, tvHomeownerSign,
          tvIssueTotalCount);
    }
    // id still holds the value assigned just before the failed lookup. That is why each step
    // stores the constant in id rather than passing it to the search directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
