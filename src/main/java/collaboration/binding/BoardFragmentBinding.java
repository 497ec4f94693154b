/*
 * Binds the board fragment layout to typed references, so callers reach its seven named child
 * views without searching the view tree themselves. A caller either uses inflate, which builds the
 * layout and passes the new root to bind, or calls bind directly on a root it already holds. Both
 * paths end in the private constructor, which stores each view in a final field. The root must be
 * a LinearLayout, and every child that bind looks up must be present, or no binding is returned.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.collaboration.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views that bind found. Every field is final, so one binding stays tied to a single
 * inflated tree for its whole life.
 */
public final class BoardFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout guideLayout;

  @NonNull
  public final RecyclerView guideStepList;

  @NonNull
  public final TextView expiryDateText;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final TextView hideGuideText;

  @NonNull
  public final TextView refreshText;

  private BoardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout guideLayout,
      @NonNull RecyclerView guideStepList, @NonNull TextView expiryDateText,
      @NonNull TextView guideText, @NonNull TextView hideGuideText,
      @NonNull TextView refreshText) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.guideLayout = guideLayout;
    this.guideStepList = guideStepList;
    this.expiryDateText = expiryDateText;
    this.guideText = guideText;
    this.hideGuideText = hideGuideText;
    this.refreshText = refreshText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater itself never attaches the view, while a non-null parent still
    // supplies layout parameters for the new root. Attaching happens only in the step below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.collaboration_fragment_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The labeled block sends every failed lookup to one shared error path. Because id is set just
    // before each search, it holds the ID that failed when the block exits. For example, if
    // tv_guide is absent, the break leaves id equal to R.id.tv_guide, and the exception names that
    // resource.
    missingId: {
      id = R.id.frame_container;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.ll_guide;
      LinearLayout guideLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.rv_guide_step;
      RecyclerView guideStepList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (guideStepList == null) {
        break missingId;
      }

      id = R.id.tv_expiry_date;
      TextView expiryDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiryDateText == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView guideText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.tv_hide_guide;
      TextView hideGuideText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hideGuideText == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView refreshText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException, even after all children were found.
      return new BoardFragmentBinding((LinearLayout) rootView, frameContainer, guideLayout,
          guideStepList, expiryDateText, guideText, hideGuideText, refreshText);
    }
    // getResourceName turns the numeric ID into its readable resource name, so the message points
    // at the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
