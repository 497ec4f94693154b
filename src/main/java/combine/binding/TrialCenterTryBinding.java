/*
 * Wraps the combine_activity_trial_center_try layout, whose root is itself a SwipeRefreshLayout
 * containing a button, a card, two recycler lists and two text views. inflate creates the tree and
 * forwards its root to bind, which checks each child by id in turn. The instance is built only
 * when all six are found. The swipeRefresh field and getRoot both return the root object, so there
 * is no separate swipe view inside the tree.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;

public final class TrialCenterTryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CardView cvRecommend;

  @NonNull
  public final RecyclerView rvProjectList;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvSelectProject;

  @NonNull
  public final TextView tvSelectRecommend;

  private TrialCenterTryBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Button btnRegister,
      @NonNull CardView cvRecommend, @NonNull RecyclerView rvProjectList,
      @NonNull RecyclerView rvRecommend, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvSelectProject, @NonNull TextView tvSelectRecommend) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cvRecommend = cvRecommend;
    this.rvProjectList = rvProjectList;
    this.rvRecommend = rvRecommend;
    this.swipeRefresh = swipeRefresh;
    this.tvSelectProject = tvSelectProject;
    this.tvSelectRecommend = tvSelectRecommend;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialCenterTryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialCenterTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so a true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.combine_activity_trial_center_try, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialCenterTryBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id at the value of the failed lookup, which the code after this block
    // turns into the exception message.
    missingId: {
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cv_recommend;
      CardView cvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cvRecommend == null) {
        break missingId;
      }

      // rv_project_list is also the id read by TrialCenterBinding, but lookups here are scoped to
      // this root, so the two do not clash.
      id = R.id.rv_project_list;
      RecyclerView rvProjectList = ViewBindings.findChildViewById(rootView, id);
      if (rvProjectList == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      // No id is assigned here, so if a later lookup fails, the error reports that later id, not
      // this step.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_select_project;
      TextView tvSelectProject = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectProject == null) {
        break missingId;
      }

      id = R.id.tv_select_recommend;
      TextView tvSelectRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRecommend == null) {
        break missingId;
      }

      // The root is cast twice, once here and once earlier for swipeRefresh, so a root of another
      // type fails at the earlier cast.
      return new TrialCenterTryBinding((SwipeRefreshLayout) rootView, btnRegister, cvRecommend,
          rvProjectList, rvRecommend, swipeRefresh, tvSelectProject, tvSelectRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
