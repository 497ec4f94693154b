/*
 * Binds a layout holding a description edit field, a star image, an add-audio row with its label,
 * a title and a BaseMyMp3RecyclerView. inflate adds the layout's views straight into a required
 * parent and then binds that parent, so the parent becomes the root. bind resolves six ids in a
 * fixed order and either builds the binding or throws naming the first id it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView;

public final class AudioIssueEditTextBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; in the inflate path this is the caller's parent, not a
   * view created from the layout.
   */
  private final View rootView;

  public final EditText etDesc;

  public final ImageView imageStars;

  public final LinearLayout llAddAudio;

  public final BaseMyMp3RecyclerView rvMyMp3;

  public final TextView tvAddAudio;

  public final TextView tvTitle;

  private AudioIssueEditTextBinding(View rootView, EditText etDesc, ImageView imageStars,
      LinearLayout llAddAudio, BaseMyMp3RecyclerView rvMyMp3, TextView tvAddAudio,
      TextView tvTitle) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.imageStars = imageStars;
    this.llAddAudio = llAddAudio;
    this.rvMyMp3 = rvMyMp3;
    this.tvAddAudio = tvAddAudio;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Two-argument inflate attaches to parent and returns parent, so its result is ignored and
   * parent is bound instead; a null parent is refused before inflating.
   */
  public static AudioIssueEditTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.audio_view_basic_issue_edit_text, parent);
    return bind(parent);
  }

  public static AudioIssueEditTextBinding bind(View rootView) {
    // The id of the last lookup names the missing view in the error.
    int id;
    // Lookups stop at the first null, so only one id is ever reported: with et_desc present and
    // image_stars absent, the block ends after the second lookup and the message names
    // image_stars.
    missingId: {
      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.image_stars;
      ImageView imageStars = ViewBindings.findChildViewById(rootView, id);
      if (imageStars == null) {
        break missingId;
      }

      id = R.id.ll_add_audio;
      LinearLayout llAddAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAddAudio == null) {
        break missingId;
      }

      id = R.id.rv_my_mp3;
      BaseMyMp3RecyclerView rvMyMp3 = ViewBindings.findChildViewById(rootView, id);
      if (rvMyMp3 == null) {
        break missingId;
      }

      id = R.id.tv_add_audio;
      TextView tvAddAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAudio == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views, so no field is null.
      return new AudioIssueEditTextBinding(rootView, etDesc, imageStars, llAddAudio, rvMyMp3,
          tvAddAudio, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
