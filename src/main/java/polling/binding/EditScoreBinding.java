/*
 * Wraps the score-editing layout so callers reach its twelve child views and one nested binding
 * through typed final fields instead of repeated lookups. Callers either inflate the layout, which
 * then delegates to bind, or call bind on a root that is already inflated. bind looks up every
 * required child in a fixed order. It either returns a fully populated binding or throws naming
 * the first id it could not find, so a returned instance never holds a null view.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.polling.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditScoreBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCalculateScore;

  @NonNull
  public final Button btnResetScore;

  @NonNull
  public final Button btnSaveScore;

  @NonNull
  public final EditText etDeduct;

  @NonNull
  public final EditText etPercent;

  @NonNull
  public final EditText etReason;

  /**
   * A nested binding rather than a view: bind finds the included container by id and hands it to
   * PollingItemBinding.bind, so that container's children are reached through this object.
   */
  @NonNull
  public final PollingItemBinding layoutScore;

  @NonNull
  public final LinearLayout llDeduct;

  @NonNull
  public final LinearLayout llPercent;

  @NonNull
  public final RadioButton radioPercent;

  @NonNull
  public final RadioButton radioScore;

  @NonNull
  public final RadioGroup rgWay;

  @NonNull
  public final TextView tvCalculateResult;

  private EditScoreBinding(@NonNull LinearLayout rootView, @NonNull Button btnCalculateScore,
      @NonNull Button btnResetScore, @NonNull Button btnSaveScore, @NonNull EditText etDeduct,
      @NonNull EditText etPercent, @NonNull EditText etReason,
      @NonNull PollingItemBinding layoutScore, @NonNull LinearLayout llDeduct,
      @NonNull LinearLayout llPercent, @NonNull RadioButton radioPercent,
      @NonNull RadioButton radioScore, @NonNull RadioGroup rgWay,
      @NonNull TextView tvCalculateResult) {
    this.rootView = rootView;
    this.btnCalculateScore = btnCalculateScore;
    this.btnResetScore = btnResetScore;
    this.btnSaveScore = btnSaveScore;
    this.etDeduct = etDeduct;
    this.etPercent = etPercent;
    this.etReason = etReason;
    this.layoutScore = layoutScore;
    this.llDeduct = llDeduct;
    this.llPercent = llPercent;
    this.radioPercent = radioPercent;
    this.radioScore = radioScore;
    this.rgWay = rgWay;
    this.tvCalculateResult = tvCalculateResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout parameters are not resolved against any
   * container and nothing is attached; the caller must add getRoot() itself.
   */
  @NonNull
  public static EditScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout parameters. Attaching is done below, so
    // the returned root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.polling_activity_edit_score, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches beneath rootView with ViewBindings.findChildViewById, which looks through the root's
   * descendants but not the root itself. The binding is built only when all thirteen lookups
   * succeed.
   */
  @NonNull
  public static EditScoreBinding bind(@NonNull View rootView) {
    // id is set before every lookup. When a check breaks out of the labelled block, id still holds
    // the id that was not found, so the error below can name it.
    int id;
    missingId: {
      id = R.id.btn_calculate_score;
      Button btnCalculateScore = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCalculateScore == null) {
        break missingId;
      }

      id = R.id.btn_reset_score;
      Button btnResetScore = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnResetScore == null) {
        break missingId;
      }

      id = R.id.btn_save_score;
      Button btnSaveScore = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSaveScore == null) {
        break missingId;
      }

      id = R.id.et_deduct;
      EditText etDeduct = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etDeduct == null) {
        break missingId;
      }

      id = R.id.et_percent;
      EditText etPercent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPercent == null) {
        break missingId;
      }

      id = R.id.et_reason;
      EditText etReason = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.layout_score;
      // Looked up as a plain View because only its id is checked here. Its own children are
      // resolved by PollingItemBinding.bind on the next step, which can fail on its own terms.
      View layoutScore = ViewBindings.findChildViewById(rootView, id);
      if (layoutScore == null) {
        break missingId;
      }
      PollingItemBinding binding_layoutScore = PollingItemBinding.bind(layoutScore);

      id = R.id.ll_deduct;
      LinearLayout llDeduct = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDeduct == null) {
        break missingId;
      }

      id = R.id.ll_percent;
      LinearLayout llPercent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPercent == null) {
        break missingId;
      }

      id = R.id.radio_percent;
      RadioButton radioPercent = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioPercent == null) {
        break missingId;
      }

      id = R.id.radio_score;
      RadioButton radioScore = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioScore == null) {
        break missingId;
      }

      id = R.id.rg_way;
      RadioGroup rgWay = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgWay == null) {
        break missingId;
      }

      id = R.id.tv_calculate_result;
      TextView tvCalculateResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCalculateResult == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root passes every lookup above and then fails
      // here with a ClassCastException.
      return new EditScoreBinding((LinearLayout) rootView, btnCalculateScore, btnResetScore,
          btnSaveScore, etDeduct, etPercent, etReason, binding_layoutScore, llDeduct, llPercent,
          radioPercent, radioScore, rgWay, tvCalculateResult);
    }
    // Reached only through a break. getResourceName gives package, type and entry, so a missing
    // save button is reported as package:id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
