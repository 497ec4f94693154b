/*
 * Binds a poster-sharing panel: two share buttons, a poster parameter container and a template
 * list inside a LinearLayout root. Only bind is offered, so the caller must already have the view.
 * bind looks up the four children in order and throws with the resource name of the first one
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.prirerio.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PosterShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button sharePictureButton;

  @NonNull
  public final Button shareWebButton;

  @NonNull
  public final LinearLayout posterParamLayout;

  /**
   * This is the template RecyclerView. The binding only exposes it and attaches no adapter.
   */
  @NonNull
  public final RecyclerView templateList;

  private PosterShareBinding(@NonNull LinearLayout root, @NonNull Button sharePictureButton,
      @NonNull Button shareWebButton, @NonNull LinearLayout posterParamLayout,
      @NonNull RecyclerView templateList) {
    this.root = root;
    this.sharePictureButton = sharePictureButton;
    this.shareWebButton = shareWebButton;
    this.posterParamLayout = posterParamLayout;
    this.templateList = templateList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PosterShareBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which missing view is reported when several are absent: the first
    // in this sequence wins.
    missingId: {
      id = R.id.btn_share_picture;
      Button sharePictureButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sharePictureButton == null) {
        break missingId;
      }

      id = R.id.btn_share_web;
      Button shareWebButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (shareWebButton == null) {
        break missingId;
      }

      id = R.id.ll_poster_param;
      LinearLayout posterParamLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (posterParamLayout == null) {
        break missingId;
      }

      id = R.id.rv_template;
      RecyclerView templateList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (templateList == null) {
        break missingId;
      }

      // The root cast runs after all lookups, so a root that is not a LinearLayout but has every
      // child present fails here with ClassCastException.
      return new PosterShareBinding((LinearLayout) rootView, sharePictureButton, shareWebButton,
          posterParamLayout, templateList);
    }
    // For example, if only rv_template is missing, both buttons and the layout were found and the
    // message names rv_template.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
