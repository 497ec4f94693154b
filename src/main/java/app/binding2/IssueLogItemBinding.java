/*
 * Binds the nine views of an issue-log item layout to typed final fields so callers reach them
 * without repeated lookups. The layout is inflated straight into a caller-supplied parent, and
 * that parent then serves as the binding's root, so inflate ends in bind on that same parent. bind
 * looks up each required ID in a fixed order. It either builds the binding from all nine results
 * or throws naming the first ID it could not find. Instances never change once built.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView;

/**
 * Each public field is filled once by the private constructor from a lookup that had to succeed,
 * so none is null after construction.
 */
public final class IssueLogItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView ivDial;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final LinearLayout llFile;

  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final RecyclerView rvLogPhoto;

  @NonNull
  public final BaseMyMp3RecyclerView rvMyMp3;

  @NonNull
  public final TextView tvFile;

  @NonNull
  public final TextView tvLogDesc;

  @NonNull
  public final TextView tvLogTitle;

  private IssueLogItemBinding(@NonNull View root, @NonNull ImageView ivDial,
      @NonNull ImageView ivIndicator, @NonNull LinearLayout llFile, @NonNull RecyclerView rvFile,
      @NonNull RecyclerView rvLogPhoto, @NonNull BaseMyMp3RecyclerView rvMyMp3,
      @NonNull TextView tvFile, @NonNull TextView tvLogDesc, @NonNull TextView tvLogTitle) {
    this.root = root;
    this.ivDial = ivDial;
    this.ivIndicator = ivIndicator;
    this.llFile = llFile;
    this.rvFile = rvFile;
    this.rvLogPhoto = rvLogPhoto;
    this.rvMyMp3 = rvMyMp3;
    this.tvFile = tvFile;
    this.tvLogDesc = tvLogDesc;
    this.tvLogTitle = tvLogTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static IssueLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not enforce non-null at run time, so this check throws with the message
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent adds the layout's views to parent directly. The returned
    // view is not used because bind searches parent for them.
    inflater.inflate(R.layout.view_basic_issue_log_item, parent);
    return bind(parent);
  }

  @NonNull
  public static IssueLogItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id at
    // the ID that failed.
    missingId: {
      id = R.id.iv_dial;
      // findChildViewById searches under the root's children, so the root itself is never the
      // match for one of these IDs.
      ImageView ivDial = ViewBindings.findChildViewById(rootView, id);
      if (ivDial == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.ll_file;
      LinearLayout llFile = ViewBindings.findChildViewById(rootView, id);
      if (llFile == null) {
        break missingId;
      }

      id = R.id.rv_file;
      RecyclerView rvFile = ViewBindings.findChildViewById(rootView, id);
      if (rvFile == null) {
        break missingId;
      }

      id = R.id.rv_log_photo;
      RecyclerView rvLogPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvLogPhoto == null) {
        break missingId;
      }

      id = R.id.rv_my_mp3;
      BaseMyMp3RecyclerView rvMyMp3 = ViewBindings.findChildViewById(rootView, id);
      if (rvMyMp3 == null) {
        break missingId;
      }

      id = R.id.tv_file;
      TextView tvFile = ViewBindings.findChildViewById(rootView, id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tv_log_desc;
      TextView tvLogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLogDesc == null) {
        break missingId;
      }

      id = R.id.tv_log_title;
      TextView tvLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTitle == null) {
        break missingId;
      }

      return new IssueLogItemBinding(rootView, ivDial, ivIndicator, llFile, rvFile, rvLogPhoto,
          rvMyMp3, tvFile, tvLogDesc, tvLogTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. For
    // example, if both tv_file and tv_log_desc are absent, the block stops at tv_file and only
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
