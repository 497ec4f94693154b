/*
 * Binds the combine_activity_trial_center_guide layout, a LinearLayout root with nine required
 * descendants: a button, two edit texts, a nested LinearLayout, a NestedScrollView, two recycler
 * lists and two text views. Inflation and binding are split so the same id checks run whether the
 * tree is freshly inflated or supplied by the caller. bind resolves the children in a fixed order
 * and throws on the first one absent, so a returned instance always has every field set.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;

public final class TrialCenterGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final EditText etOtherCompany;

  @NonNull
  public final EditText etOtherScenes;

  @NonNull
  public final LinearLayout llSecondGuide;

  @NonNull
  public final NestedScrollView nestedSv;

  @NonNull
  public final RecyclerView rvCompany;

  @NonNull
  public final RecyclerView rvScenes;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvScenes;

  private TrialCenterGuideBinding(@NonNull LinearLayout rootView, @NonNull Button btnFinish,
      @NonNull EditText etOtherCompany, @NonNull EditText etOtherScenes,
      @NonNull LinearLayout llSecondGuide, @NonNull NestedScrollView nestedSv,
      @NonNull RecyclerView rvCompany, @NonNull RecyclerView rvScenes, @NonNull TextView tvCompany,
      @NonNull TextView tvScenes) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.etOtherCompany = etOtherCompany;
    this.etOtherScenes = etOtherScenes;
    this.llSecondGuide = llSecondGuide;
    this.nestedSv = nestedSv;
    this.rvCompany = rvCompany;
    this.rvScenes = rvScenes;
    this.tvCompany = tvCompany;
    this.tvScenes = tvScenes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialCenterGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialCenterGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The flag is honoured by the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.combine_activity_trial_center_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialCenterGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters only for error reporting. If, say, both et_other_scenes and rv_scenes
    // are absent, the message names et_other_scenes because it is checked third and breaks out
    // first.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.et_other_company;
      EditText etOtherCompany = ViewBindings.findChildViewById(rootView, id);
      if (etOtherCompany == null) {
        break missingId;
      }

      id = R.id.et_other_scenes;
      EditText etOtherScenes = ViewBindings.findChildViewById(rootView, id);
      if (etOtherScenes == null) {
        break missingId;
      }

      id = R.id.ll_second_guide;
      // llSecondGuide is looked up as a descendant by its own id, distinct from the root
      // LinearLayout that getRoot returns.
      LinearLayout llSecondGuide = ViewBindings.findChildViewById(rootView, id);
      if (llSecondGuide == null) {
        break missingId;
      }

      id = R.id.nested_sv;
      // Each lookup is typed by the variable it is assigned to. A view with this id but a
      // different class would raise ClassCastException rather than the absent-view error.
      NestedScrollView nestedSv = ViewBindings.findChildViewById(rootView, id);
      if (nestedSv == null) {
        break missingId;
      }

      id = R.id.rv_company;
      RecyclerView rvCompany = ViewBindings.findChildViewById(rootView, id);
      if (rvCompany == null) {
        break missingId;
      }

      id = R.id.rv_scenes;
      RecyclerView rvScenes = ViewBindings.findChildViewById(rootView, id);
      if (rvScenes == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_scenes;
      TextView tvScenes = ViewBindings.findChildViewById(rootView, id);
      if (tvScenes == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the type getRoot declares.
      return new TrialCenterGuideBinding((LinearLayout) rootView, btnFinish, etOtherCompany,
          etOtherScenes, llSecondGuide, nestedSv, rvCompany, rvScenes, tvCompany, tvScenes);
    }
    // Reached only after a break, with id naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
