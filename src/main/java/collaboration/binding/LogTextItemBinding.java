/*
 * Binds the log text item layout: two nested LinearLayouts and three text views for a title, a
 * value and a value detail. inflateIntoGroup attaches the layout to a non-null parent and binds
 * the parent, so the binding's root is that parent. bind resolves the five ids in order and throws
 * on the first one missing, naming it.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LogTextItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found by the ll_log_item_root id under the bound root; it is not the binding's root itself.
   */
  @NonNull
  public final LinearLayout llLogItemRoot;

  @NonNull
  public final LinearLayout llLogTextItem;

  @NonNull
  public final TextView tvLogTextItemTitle;

  @NonNull
  public final TextView tvLogTextValue;

  @NonNull
  public final TextView tvLogTextValueDetail;

  private LogTextItemBinding(@NonNull View rootView, @NonNull LinearLayout llLogItemRoot,
      @NonNull LinearLayout llLogTextItem, @NonNull TextView tvLogTextItemTitle,
      @NonNull TextView tvLogTextValue, @NonNull TextView tvLogTextValueDetail) {
    this.rootView = rootView;
    this.llLogItemRoot = llLogItemRoot;
    this.llLogTextItem = llLogTextItem;
    this.tvLogTextItemTitle = tvLogTextItemTitle;
    this.tvLogTextValue = tvLogTextValue;
    this.tvLogTextValueDetail = tvLogTextValueDetail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LogTextItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ll_log_item_root;
      LinearLayout llLogItemRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLogItemRoot == null) {
        break missingId;
      }

      id = R.id.ll_log_text_item;
      LinearLayout llLogTextItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLogTextItem == null) {
        break missingId;
      }

      id = R.id.tv_log_text_item_title;
      TextView tvLogTextItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogTextItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_log_text_value;
      TextView tvLogTextValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogTextValue == null) {
        break missingId;
      }

      // The detail text is required like the rest, so a layout lacking it cannot be bound at all.
      id = R.id.tv_log_text_value_detail;
      TextView tvLogTextValueDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogTextValueDetail == null) {
        break missingId;
      }

      // The root is passed through without a cast, since its field type is View.
      return new LogTextItemBinding(rootView, llLogItemRoot, llLogTextItem, tvLogTextItemTitle,
          tvLogTextValue, tvLogTextValueDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LogTextItemBinding inflateIntoGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      // A null parent fails immediately with the message parent, before any inflation.
      throw new NullPointerException("parent");
    }

    // The item is attached as the parent's last child. bind then scans the parent's children in
    // order, so a parent already holding an item yields the views of the first match.
    inflater.inflate(R.layout.collaboration_view_issule_log_text, parent);
    return LogTextItemBinding.bind(parent);
  }
}
