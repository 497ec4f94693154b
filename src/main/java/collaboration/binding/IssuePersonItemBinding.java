/*
 * Binds the views of a person item layout inflated straight into a caller's parent: two images, a
 * nested binding for an included dotted line, a row, a RecyclerView and two text views. inflate
 * attaches the layout's views under parent and binds parent, so parent is the root. bind resolves
 * seven ids in a fixed order and builds the nested binding as soon as its view is found. It throws
 * a NullPointerException naming the first id that is missing.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.widget.dotted.DottedLineBinding;

public final class IssuePersonItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageStars;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final DottedLineBinding dottedLine;

  @NonNull
  public final LinearLayout llPerson;

  @NonNull
  public final RecyclerView rvPersonList;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvResult;

  private IssuePersonItemBinding(@NonNull View rootView, @NonNull ImageView imageStars,
      @NonNull ImageView ivArrow, @NonNull DottedLineBinding dottedLine,
      @NonNull LinearLayout llPerson, @NonNull RecyclerView rvPersonList,
      @NonNull TextView tvNameTitle, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.imageStars = imageStars;
    this.ivArrow = ivArrow;
    this.dottedLine = dottedLine;
    this.llPerson = llPerson;
    this.rvPersonList = rvPersonList;
    this.tvNameTitle = tvNameTitle;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssuePersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null because it is both the attach target for the inflated views and the
    // root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }


    inflater.inflate(R.layout.collaboration_view_issue_person_item, parent);
      return bind(parent);
  }

  @NonNull
  public static IssuePersonItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.image_stars;
      ImageView imageStars = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageStars == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_dotted_line;
      // This lookup keeps the plain View type because the found view is handed on to
      // DottedLineBinding.bind rather than stored itself.
      View ivDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedLine == null) {
        break missingId;
      }
      // The view found as iv_dotted_line becomes the root of this nested binding, which is stored
      // in the dottedLine field; it is created before the remaining four lookups run.
      DottedLineBinding dottedLine = DottedLineBinding.bind(ivDottedLine);

      id = R.id.ll_person;
      LinearLayout llPerson = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPerson == null) {
        break missingId;
      }

      id = R.id.rv_person_list;
      RecyclerView rvPersonList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPersonList == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      // Last of the seven lookups; if only tv_result is missing, id holds R.id.tv_result and the
      // message names that id.
      id = R.id.tv_result;
      TextView tvResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      return new IssuePersonItemBinding(rootView, imageStars, ivArrow, dottedLine, llPerson,
          rvPersonList, tvNameTitle, tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
