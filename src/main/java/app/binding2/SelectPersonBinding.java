/*
 * Binds a person-selection screen whose root is a FragmentTabHost, giving typed fields for the
 * search box, result area, selected-person list, title and the tab host's own parts. inflate
 * builds a standalone view, attaches it to a parent only on request, then hands it to bind. bind
 * resolves seven child IDs, two of them the platform's own tab IDs, and treats the root itself as
 * the tab host.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;
import cn.nordalix.widget.edittext.ClearableEditText;

public final class SelectPersonBinding implements ViewBinding {
  /**
   * Same object as tabHost; the root type is narrowed to FragmentTabHost so callers of getRoot
   * need no cast.
   */
  @NonNull
  private final FragmentTabHost root;

  @NonNull
  public final ClearableEditText searchInput;

  @NonNull
  public final LinearLayout multiPersonResult;

  @NonNull
  public final FrameLayout realTabContent;

  @NonNull
  public final RecyclerView rvSelectedPersonList;

  @NonNull
  public final FrameLayout tabContent;

  @NonNull
  public final FragmentTabHost tabHost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final TextView titleText;

  private SelectPersonBinding(@NonNull FragmentTabHost root, @NonNull ClearableEditText searchInput,
      @NonNull LinearLayout multiPersonResult, @NonNull FrameLayout realTabContent,
      @NonNull RecyclerView rvSelectedPersonList, @NonNull FrameLayout tabContent,
      @NonNull FragmentTabHost tabHost, @NonNull TabWidget tabs, @NonNull TextView titleText) {
    this.root = root;
    this.searchInput = searchInput;
    this.multiPersonResult = multiPersonResult;
    this.realTabContent = realTabContent;
    this.rvSelectedPersonList = rvSelectedPersonList;
    this.tabContent = tabContent;
    this.tabHost = tabHost;
    this.tabs = tabs;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FragmentTabHost getRoot() {
    return root;
  }

  @NonNull
  public static SelectPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; attaching stays false here and is done
    // separately below. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_select_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPersonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_search_person;
      ClearableEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.ll_multi_person_result;
      LinearLayout multiPersonResult = ViewBindings.findChildViewById(rootView, id);
      if (multiPersonResult == null) {
        break missingId;
      }

      id = R.id.real_tab_content;
      FrameLayout realTabContent = ViewBindings.findChildViewById(rootView, id);
      if (realTabContent == null) {
        break missingId;
      }

      id = R.id.rv_selected_person_list;
      RecyclerView rvSelectedPersonList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedPersonList == null) {
        break missingId;
      }

      // The tab container and tab strip use the platform's tabcontent and tabs IDs, which a
      // TabHost looks up during setup.
      id = android.R.id.tabcontent;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      // The tab host is the root, not a child, so it is cast rather than looked up. A root of any
      // other class throws ClassCastException before the remaining lookups run.
      FragmentTabHost tabHost = (FragmentTabHost) rootView;

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_select_result_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The same cast root fills both the root field and the tabHost field.
      return new SelectPersonBinding((FragmentTabHost) rootView, searchInput, multiPersonResult,
          realTabContent, rvSelectedPersonList, tabContent, tabHost, tabs, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
