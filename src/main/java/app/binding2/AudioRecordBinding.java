/*
 * Gives typed access to the tab layout and the pageable view pager of the audio recording screen.
 * Inflating creates the LinearLayout root detached, optionally attaches it, and then runs bind.
 * bind resolves both children by id and throws NullPointerException naming the first one it cannot
 * find, so the public fields are never null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.publicui.R;
import cn.nordalix.widget.tablayout.CenteringTabLayout;
import cn.nordalix.widget.viewpager.ScrollableViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AudioRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CenteringTabLayout tabLayout;

  @NonNull
  public final ScrollableViewPager viewPager;

  private AudioRecordBinding(@NonNull LinearLayout rootView,
      @NonNull CenteringTabLayout tabLayout, @NonNull ScrollableViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so that the parent only supplies layout params. The
    // explicit addView below then does the attaching, and it requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_audio_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The tab layout is checked before the pager. A layout missing both therefore reports
    // tab_layout_record_audio_mode. The root must be a LinearLayout, or the final cast throws
    // ClassCastException.
    missingId: {
      id = R.id.tab_layout_record_audio_mode;
      CenteringTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_fragments;
      ScrollableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new AudioRecordBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
