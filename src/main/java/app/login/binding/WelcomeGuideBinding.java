/*
 * Binds a CoordinatorLayout that holds a paging view, a tab indicator, and two included sections
 * wrapped in their own bindings. bind finds each section's root by id and hands it to
 * LoginButtonsBinding.bind or TrialCenterBinding.bind, so a failure inside a section throws from
 * that nested bind. Lookups run in order: login and register section, trial center section, tab
 * indicator, pager.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.login.R;

import com.google.android.material.tabs.TabLayout;

public final class WelcomeGuideBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout root;

  /**
   * Nested binding; the section's buttons are reached through it rather than through fields here.
   */
  @NonNull
  public final LoginButtonsBinding loginRegisterLayout;

  @NonNull
  public final TrialCenterBinding trialCenterLayout;

  @NonNull
  public final TabLayout tabLayoutIndicator;

  @NonNull
  public final ViewPager guidePager;

  private WelcomeGuideBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout root, @NonNull LoginButtonsBinding loginRegisterLayout,
      @NonNull TrialCenterBinding trialCenterLayout, @NonNull TabLayout tabLayoutIndicator,
      @NonNull ViewPager guidePager) {
    this.rootView = rootView;
    this.root = root;
    this.loginRegisterLayout = loginRegisterLayout;
    this.trialCenterLayout = trialCenterLayout;
    this.tabLayoutIndicator = tabLayoutIndicator;
    this.guidePager = guidePager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false gives back the CoordinatorLayout itself, so bind can cast it.
    View root = inflater.inflate(R.layout.login_ativity_welcome_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeGuideBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes first, so a wrong root type throws ClassCastException before any lookup.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.layout_login_and_register;
      View loginRegisterLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginRegisterLayout == null) {
        break missingId;
      }
      // The nested bind searches only under this section's root, so the two sections can reuse
      // button ids without clashing. If a button is missing there, the nested NullPointerException
      // propagates and this block's id is never used.
      LoginButtonsBinding loginRegisterLayoutBinding = LoginButtonsBinding.bind(loginRegisterLayout);

      id = R.id.layout_trial_center;
      View trialCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (trialCenterLayout == null) {
        break missingId;
      }
      TrialCenterBinding trialCenterLayoutBinding = TrialCenterBinding.bind(trialCenterLayout);

      id = R.id.tab_layout_indicator;
      TabLayout tabLayoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutIndicator == null) {
        break missingId;
      }

      id = R.id.vp_guide_page;
      // If no child has this id, id stays vp_guide_page and the message below names it.
      ViewPager guidePager = ViewBindings.findChildViewById(rootView, id);
      if (guidePager == null) {
        break missingId;
      }

      return new WelcomeGuideBinding((CoordinatorLayout) rootView, root, loginRegisterLayoutBinding,
          trialCenterLayoutBinding, tabLayoutIndicator, guidePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
