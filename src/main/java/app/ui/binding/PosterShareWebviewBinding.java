/*
 * Binds the owner_activity_poster_share_webview layout: a FrameLayout, an empty view, and three
 * included sub-layouts, each wrapped in its own binding class. inflate creates the tree and hands
 * it to bind. bind looks up the five children in order and throws on the first one missing, naming
 * it by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.prirerio.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PosterShareWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragWebView;

  /**
   * The field llBottom holds a PosterShareBinding built from the included ll_bottom view, not the
   * view itself.
   */
  @NonNull
  public final PosterShareBinding llBottom;

  /**
   * Built from the view with id ll_share_by_pic, so the field name and the id differ.
   */
  @NonNull
  public final ShareDialogBinding llSharePic;

  /**
   * Likewise built from ll_share_by_url.
   */
  @NonNull
  public final ShareOptionsBinding llShareUrl;

  @NonNull
  public final View viewEmpty;

  private PosterShareWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragWebView, @NonNull PosterShareBinding llBottom,
      @NonNull ShareDialogBinding llSharePic, @NonNull ShareOptionsBinding llShareUrl,
      @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.fragWebView = fragWebView;
    this.llBottom = llBottom;
    this.llSharePic = llSharePic;
    this.llShareUrl = llShareUrl;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterShareWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterShareWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. If attachToParent is true, parent must be non-null,
    // because the view is added to it below.
    View root = inflater.inflate(R.layout.owner_activity_poster_share_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterShareWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Setting id before each lookup lets a break carry the id of the missing view out of the
    // block.
    missingId: {
      id = R.id.frag_web_view;
      FrameLayout fragWebView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragWebView == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      View llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }
      // Called only on a found view. If the included layout lacks one of its own required
      // children, that bind throws instead.
      PosterShareBinding binding_llBottom = PosterShareBinding.bind(llBottom);

      id = R.id.ll_share_by_pic;
      View llSharePic = ViewBindings.findChildViewById(rootView, id);
      if (llSharePic == null) {
        break missingId;
      }
      ShareDialogBinding binding_llSharePic = ShareDialogBinding.bind(llSharePic);

      id = R.id.ll_share_by_url;
      View llShareUrl = ViewBindings.findChildViewById(rootView, id);
      if (llShareUrl == null) {
        break missingId;
      }
      ShareOptionsBinding binding_llShareUrl = ShareOptionsBinding.bind(llShareUrl);

      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a LinearLayout.
      return new PosterShareWebviewBinding((LinearLayout) rootView, fragWebView, binding_llBottom,
          binding_llSharePic, binding_llShareUrl, viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
