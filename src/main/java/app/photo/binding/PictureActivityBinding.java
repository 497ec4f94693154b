/*
 * Binds the picture editing layout photo_activity_picture to seventeen typed child views plus its
 * LinearLayout root. The children include buttons, a quality checkbox, four tool icons, layout
 * containers, the picture view, the doodle view, the graph tool bar and the color bar. inflate
 * builds the tree and delegates to bind, which looks up the children in a fixed order. bind
 * constructs the binding only when every child exists. A single absent view aborts the whole
 * binding with a NullPointerException naming it, so callers never receive a partly filled object.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.photo.R;
import cn.nordalix.photo.ui.widget.diy.DoodleView;
import cn.nordalix.photo.ui.widget.mark.AddGraphToolBar;
import cn.nordalix.photo.ui.widget.mark.DiyColorBar;
import cn.nordalix.widget.photo.DIYPictureView;

public final class PictureActivityBinding implements ViewBinding {
  /**
   * The same object bind received, returned by getRoot. It is not looked up by id, so it has no
   * step in the lookup chain.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnSaveAndSend;

  @NonNull
  public final CheckBox cbHighQuality;

  @NonNull
  public final ImageView ivAddGraph;

  @NonNull
  public final ImageView ivAddText;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llGraphToolBar;

  @NonNull
  public final LinearLayout llPicOperate;

  /**
   * Typed as DIYPictureView, so bind requires that class or a subclass under mdp_picture. A view
   * of any other class there causes ClassCastException on assignment.
   */
  @NonNull
  public final DIYPictureView mdpPicture;

  @NonNull
  public final RelativeLayout rlPicture;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEditBack;

  @NonNull
  public final AddGraphToolBar viewAddGraphToolBar;

  @NonNull
  public final DoodleView viewDoodle;

  @NonNull
  public final DiyColorBar viewPenDiyColorBar;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null and was
   * found under the same root.
   */
  private PictureActivityBinding(@NonNull LinearLayout root, @NonNull Button btnDone,
      @NonNull Button btnSaveAndSend, @NonNull CheckBox cbHighQuality,
      @NonNull ImageView ivAddGraph, @NonNull ImageView ivAddText, @NonNull ImageView ivPen,
      @NonNull ImageView ivRotate, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llGraphToolBar, @NonNull LinearLayout llPicOperate,
      @NonNull DIYPictureView mdpPicture, @NonNull RelativeLayout rlPicture,
      @NonNull TextView tvCancel, @NonNull TextView tvEditBack,
      @NonNull AddGraphToolBar viewAddGraphToolBar, @NonNull DoodleView viewDoodle,
      @NonNull DiyColorBar viewPenDiyColorBar) {
    this.root = root;
    this.btnDone = btnDone;
    this.btnSaveAndSend = btnSaveAndSend;
    this.cbHighQuality = cbHighQuality;
    this.ivAddGraph = ivAddGraph;
    this.ivAddText = ivAddText;
    this.ivPen = ivPen;
    this.ivRotate = ivRotate;
    this.llBtn = llBtn;
    this.llGraphToolBar = llGraphToolBar;
    this.llPicOperate = llPicOperate;
    this.mdpPicture = mdpPicture;
    this.rlPicture = rlPicture;
    this.tvCancel = tvCancel;
    this.tvEditBack = tvEditBack;
    this.viewAddGraphToolBar = viewAddGraphToolBar;
    this.viewDoodle = viewDoodle;
    this.viewPenDiyColorBar = viewPenDiyColorBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PictureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it. Attachment is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.photo_activity_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Seventeen lookups run in field order. Each writes id before searching, so a break always
    // leaves id on the view just searched for.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_save_and_send;
      Button btnSaveAndSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAndSend == null) {
        break missingId;
      }

      id = R.id.cb_high_quality;
      CheckBox cbHighQuality = ViewBindings.findChildViewById(rootView, id);
      if (cbHighQuality == null) {
        break missingId;
      }

      id = R.id.iv_add_graph;
      ImageView ivAddGraph = ViewBindings.findChildViewById(rootView, id);
      if (ivAddGraph == null) {
        break missingId;
      }

      id = R.id.iv_add_text;
      ImageView ivAddText = ViewBindings.findChildViewById(rootView, id);
      if (ivAddText == null) {
        break missingId;
      }

      id = R.id.iv_pen;
      ImageView ivPen = ViewBindings.findChildViewById(rootView, id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_graph_tool_bar;
      LinearLayout llGraphToolBar = ViewBindings.findChildViewById(rootView, id);
      if (llGraphToolBar == null) {
        break missingId;
      }

      id = R.id.ll_pic_operate;
      LinearLayout llPicOperate = ViewBindings.findChildViewById(rootView, id);
      if (llPicOperate == null) {
        break missingId;
      }

      id = R.id.mdp_picture;
      DIYPictureView mdpPicture = ViewBindings.findChildViewById(rootView, id);
      if (mdpPicture == null) {
        break missingId;
      }

      id = R.id.rl_picture;
      RelativeLayout rlPicture = ViewBindings.findChildViewById(rootView, id);
      if (rlPicture == null) {
        break missingId;
      }

      // For example, if every earlier lookup passes but tv_cancel is absent, the block exits here
      // with id equal to R.id.tv_cancel, and the thrown message names it.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_edit_back;
      TextView tvEditBack = ViewBindings.findChildViewById(rootView, id);
      if (tvEditBack == null) {
        break missingId;
      }

      id = R.id.view_add_graph_tool_bar;
      AddGraphToolBar viewAddGraphToolBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAddGraphToolBar == null) {
        break missingId;
      }

      id = R.id.view_doodle;
      DoodleView viewDoodle = ViewBindings.findChildViewById(rootView, id);
      if (viewDoodle == null) {
        break missingId;
      }

      id = R.id.view_pen_diy_color_bar;
      DiyColorBar viewPenDiyColorBar = ViewBindings.findChildViewById(rootView, id);
      if (viewPenDiyColorBar == null) {
        break missingId;
      }

      // Reached only after all seventeen checks pass. The cast then requires the root to be a
      // LinearLayout; otherwise it throws ClassCastException rather than the missing-view error.
      return new PictureActivityBinding((LinearLayout) rootView, btnDone, btnSaveAndSend,
          cbHighQuality, ivAddGraph, ivAddText, ivPen, ivRotate, llBtn, llGraphToolBar,
          llPicOperate, mdpPicture, rlPicture, tvCancel, tvEditBack, viewAddGraphToolBar,
          viewDoodle, viewPenDiyColorBar);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, and that
    // exception would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat appends the resource name. The exception type is NullPointerException even
    // though nothing was dereferenced, so callers that catch it must expect this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
