/*
 * Binds the poster-share layout: two share buttons, a LinearLayout for poster parameters and a
 * RecyclerView of templates, all under a LinearLayout root. bind looks up each child by id and
 * stops at the first missing one with a NullPointerException naming it. Otherwise it casts the
 * root and returns the filled holder.
 */
package lorrovex.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.lorrovex.R;

public final class PosterShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSharePicture;

  @NonNull
  public final Button btnShareWeb;

  @NonNull
  public final LinearLayout llPosterParam;

  /**
   * No adapter or layout manager is set here; whoever uses the binding must supply them.
   */
  @NonNull
  public final RecyclerView rvTemplate;

  private PosterShareBinding(@NonNull LinearLayout rootView, @NonNull Button btnSharePicture,
      @NonNull Button btnShareWeb, @NonNull LinearLayout llPosterParam,
      @NonNull RecyclerView rvTemplate) {
    this.rootView = rootView;
    this.btnSharePicture = btnSharePicture;
    this.btnShareWeb = btnShareWeb;
    this.llPosterParam = llPosterParam;
    this.rvTemplate = rvTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and only the first absent id reaches the exception, so fixing it
    // may expose the next missing one on the following run.
    missingId: {
      id = R.id.btn_share_picture;
      Button btnSharePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePicture == null) {
        break missingId;
      }

      id = R.id.btn_share_web;
      Button btnShareWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnShareWeb == null) {
        break missingId;
      }

      id = R.id.ll_poster_param;
      LinearLayout llPosterParam = ViewBindings.findChildViewById(rootView, id);
      if (llPosterParam == null) {
        break missingId;
      }

      id = R.id.rv_template;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, since getRoot returns it with that type.
      return new PosterShareBinding((LinearLayout) rootView, btnSharePicture, btnShareWeb,
          llPosterParam, rvTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
