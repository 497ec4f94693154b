/*
 * Declares chainable setters for an issue log item model: text fields, media lists, state flags
 * and several click, audio and media listeners, each returning the builder. The lists are raw List
 * types, so the compiler does not check their element types.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import cn.nordalix.widget.media.MediaAdapter;
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView;
import java.util.List;
import android.view.View;
import android.view.ViewGroup;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

public interface BasicIssueLogItemModelBuilder {
  /**
   * Takes a boxed Long, so null is accepted as well as a time value.
   */
  BasicIssueLogItemModelBuilder timestamp(Long clientCreateAt);

  BasicIssueLogItemModelBuilder filePath(String desc);

  BasicIssueLogItemModelBuilder audios(List audioInfoList);

  /**
   * The Boolean flags in this builder are boxed and may also be given as null.
   */
  BasicIssueLogItemModelBuilder editable(Boolean expand);

  BasicIssueLogItemModelBuilder visible(Boolean hideExpandIndicator);

  BasicIssueLogItemModelBuilder id(long id);

  BasicIssueLogItemModelBuilder key(CharSequence key);

  BasicIssueLogItemModelBuilder selected(Boolean needNotifyUI);

  BasicIssueLogItemModelBuilder spanSizeLookup(OnModelClickListener listener);

  /**
   * The three row listener types are nested in BasicIssueLogItemRow, while the audio and media
   * listener types come from other packages.
   */
  BasicIssueLogItemModelBuilder longClickListener(BasicIssueLogItemRow.FileClickListener onClickIssueLogFileListener);

  BasicIssueLogItemModelBuilder checkListener(BasicIssueLogItemRow.PhotoClickListener onClickIssueLogPhotoListener);

  BasicIssueLogItemModelBuilder itemClickListener(BasicIssueLogItemRow.ManagerListener onManagerListener);

  BasicIssueLogItemModelBuilder audioListener(BaseMyMp3RecyclerView.NotifierListener onNotifierListener);

  BasicIssueLogItemModelBuilder images(List photoInfoList);

  BasicIssueLogItemModelBuilder mediaListener(MediaAdapter.PhotoLoadListener savePhotoListener);

  BasicIssueLogItemModelBuilder description(String senderMobile);

  BasicIssueLogItemModelBuilder fileName(String senderName);

  BasicIssueLogItemModelBuilder attachments(List audioInfoList);
}
