/*
 * Inflates and binds the photo-classification screen: a floating take-photo button, a TabLayout,
 * an upload Button and a ViewPager, all under a LinearLayout root. Both inflate forms end in bind,
 * which checks the four ids in field order and fails on the first absent one. The field tvUpload
 * is typed Button, so the element carrying that id must be a Button or a subclass for the
 * assignment to succeed at runtime.
 */
package assessment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.assessment.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class PhotoClassifyActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton btnTakePhoto;

  @NonNull
  public final TabLayout tabLayoutRootCategory;

  @NonNull
  public final Button tvUpload;

  @NonNull
  public final ViewPager vpFragments;

  private PhotoClassifyActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton btnTakePhoto, @NonNull TabLayout tabLayoutRootCategory,
      @NonNull Button tvUpload, @NonNull ViewPager vpFragments) {
    this.rootView = rootView;
    this.btnTakePhoto = btnTakePhoto;
    this.tabLayoutRootCategory = tabLayoutRootCategory;
    this.tvUpload = tvUpload;
    this.vpFragments = vpFragments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoClassifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoClassifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so bind gets the inflated LinearLayout back; the attach flag
    // is honoured just below.
    View root = inflater.inflate(R.layout.assessment_activity_photo_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoClassifyActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_take_photo;
      // The generic lookup returns whatever View carries the id; the assignment throws
      // ClassCastException if it is not a FloatingActionButton, which the missing-view path does
      // not catch.
      FloatingActionButton btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.tab_layout_root_category;
      TabLayout tabLayoutRootCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutRootCategory == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      Button tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.vp_fragments;
      ViewPager vpFragments = ViewBindings.findChildViewById(rootView, id);
      if (vpFragments == null) {
        break missingId;
      }

      return new PhotoClassifyActivityBinding((LinearLayout) rootView, btnTakePhoto,
          tabLayoutRootCategory, tvUpload, vpFragments);
    }
    // Example: a layout lacking the ViewPager passes the first three checks, leaves id as
    // R.id.vp_fragments, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
