/*
 * Inflates a poster sharing screen and binds a FrameLayout container, a placeholder View and three
 * nested bar bindings. bind finds each included bar as a plain View and passes it to that bar's
 * own bind. SharePanelBinding checks its six text views and requires a LinearLayout root, while
 * the other two bars go through PosterShareBinding.bind and ShareDialogBinding.bind. A missing
 * top-level view throws from this class; a view missing inside SharePanelBinding's bar throws from
 * that binding.
 */
package lorrovex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.lorrovex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PosterShareWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final PosterShareBinding bottomBar;

  @NonNull
  public final SharePanelBinding shareByPicBar;

  @NonNull
  public final ShareDialogBinding shareByUrlBar;

  /**
   * A plain View with no narrower type; bind only checks that view_empty exists.
   */
  @NonNull
  public final View emptyView;

  private PosterShareWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout webViewContainer, @NonNull PosterShareBinding bottomBar,
      @NonNull SharePanelBinding shareByPicBar, @NonNull ShareDialogBinding shareByUrlBar,
      @NonNull View emptyView) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
    this.bottomBar = bottomBar;
    this.shareByPicBar = shareByPicBar;
    this.shareByUrlBar = shareByUrlBar;
    this.emptyView = emptyView;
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
    View root = inflater.inflate(R.layout.node_activity_poster_share_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterShareWebviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.frag_web_view;
      FrameLayout webViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // ll_bottom is also used as an ID in other layouts. The search is confined to this root, so
      // those layouts do not clash.
      id = R.id.ll_bottom;
      View llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }
      // The bar is wrapped right after its null check, so a fault inside the bottom bar throws
      // before ll_share_by_pic is even looked up.
      PosterShareBinding bottomBar = PosterShareBinding.bind(llBottom);

      id = R.id.ll_share_by_pic;
      View llShareByPic = ViewBindings.findChildViewById(rootView, id);
      if (llShareByPic == null) {
        break missingId;
      }
      SharePanelBinding shareByPicBar = SharePanelBinding.bind(llShareByPic);

      id = R.id.ll_share_by_url;
      View llShareByUrl = ViewBindings.findChildViewById(rootView, id);
      if (llShareByUrl == null) {
        break missingId;
      }
      ShareDialogBinding shareByUrlBar = ShareDialogBinding.bind(llShareByUrl);

      // Checked last. This View must also exist, so a layout without view_empty fails bind after
      // all three bars have already been bound.
      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      return new PosterShareWebviewBinding((LinearLayout) rootView, webViewContainer, bottomBar,
          shareByPicBar, shareByUrlBar, viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
