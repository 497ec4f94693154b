/*
 * Gives typed access to a log file section, made of a container, a file RecyclerView and a title,
 * whose layout is merged into a caller's parent. inflate() attaches the children to the parent and
 * then binds against the parent itself. bind() checks the three ids in order and throws a
 * NullPointerException naming the first one missing.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a merge layout: the views are inflated into the given parent, which becomes the root.
 */
public final class LogFileBinding implements ViewBinding {
  private final View rootView;

  public final LinearLayout logFileLayout;

  public final RecyclerView fileList;

  public final TextView titleText;

  private LogFileBinding(View rootView, LinearLayout logFileLayout, RecyclerView fileList,
      TextView titleText) {
    this.rootView = rootView;
    this.logFileLayout = logFileLayout;
    this.fileList = fileList;
    this.titleText = titleText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LogFileBinding bind(View rootView) {
    int id;
    // Each failed lookup jumps past the return, leaving id set to the absent view for the message
    // below.
    missingId: {
      id = R.id.ll_log_file;
      LinearLayout logFileLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (logFileLayout == null) {
        break missingId;
      }

      id = R.id.rv_file;
      // A view with this id that is not a RecyclerView fails with ClassCastException, not with the
      // missing-view error.
      RecyclerView fileList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.tv_log_file_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LogFileBinding(rootView, logFileLayout, fileList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LogFileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Merging needs a real parent to receive the views, so null fails before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.collaboration_view_issule_log_file, parent);
    return LogFileBinding.bind(parent);
  }
}
