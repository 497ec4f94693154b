/*
 * Binds a list of AssessmentIssueLog records into collapsible RecyclerView rows through
 * BaseQuickAdapter, whose convert callback hands each row to bindIssueLog. Each row shows the time
 * and recorder name as its title, the description when there is one, and a five-column grid of
 * attachments backed by a new MediaAdapter. Photo taps travel from that nested adapter to the
 * PhotoClickListener along with the row's log. Both the click listener and the load listener are
 * read when a row is bound, so setting them changes only rows bound afterwards. getAllPhotos
 * gathers the attachments of every log into one cached list.
 */
package assessment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assessment.util.AssessmentIssueHelper;
import cn.nordalix.assessment.R;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssueLog;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.media.MediaAdapter;
import cn.nordalix.widget.media.PlayerSettings;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class IssueDescAdapter extends BaseQuickAdapter<AssessmentIssueLog, BaseViewHolder> {

  private Context context;
  /**
   * The list passed to the constructor; getAllPhotos reads it.
   */
  private List<AssessmentIssueLog> issueLogs;
  /**
   * Built on the first getAllPhotos call, then returned as is without being rebuilt.
   */
  private ArrayList allPhotos;
  private PhotoClickListener photoClickListener;
  private MediaAdapter.PhotoLoadListener mediaListener;

  public IssueDescAdapter(Context context, List<AssessmentIssueLog> data) {
    super(R.layout.assessment_item_issue_desc, data);
    this.context = context;
    this.issueLogs = data;
  }

  @Override
  protected void convert(
      final BaseViewHolder holder,
      AssessmentIssueLog log) {
    bindIssueLog(holder, log);
  }

  protected void bindIssueLog(BaseViewHolder holder,
                              final AssessmentIssueLog log) {

    // Minute-precision timestamp, then a space and the recorder name, forms the row title.
    String create_at = TimeUtils.formatDateWithPattern(log.getCreate_at(), "yyyy-MM-dd HH:mm");
    String author_name = log.getRecorder_name();
    holder.setText(R.id.tv_title,
        create_at + " " + author_name);
    // A lone log gets no indicator and no click toggle, so its content cannot be collapsed.
    if (getData().size() == 1) {
      holder.setGone(R.id.iv_indicator, true);
    } else {
      final LinearLayout ll_title = (LinearLayout) holder.getView(R.id.ll_title);
      final LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);
      // Clicking the title flips the content's visibility. Collapsing shows ic_expandup1 with the
      // primary text color, and expanding shows ic_expanddown1 with the theme color.
      ll_title.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ViewClickInjector.viewOnClick(this, v);
          if (ll_content.getVisibility() == View.VISIBLE) {
            ll_content.setVisibility(View.GONE);
            holder.setImageResource(R.id.iv_indicator, R.drawable.ic_expandup1);
            holder.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.primary_text_color));
          } else {
            ll_content.setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_indicator, R.drawable.ic_expanddown1);
            holder.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.theme_v2_primary));
          }
        }
      });
    }

    String tempDesc = log.getDesc();
    if (TextUtils.isEmpty(tempDesc)) {
      tempDesc = log.getDesc();
    }

    // An empty or missing description hides the text view instead of leaving a blank line.
    if (TextUtils.isEmpty(tempDesc)) {
      holder.setGone(R.id.tv_text, true);
    } else {
      holder.setGone(R.id.tv_text, false);
      holder.setText(R.id.tv_text, tempDesc);
    }

    RecyclerView rvPhoto = (RecyclerView) holder.getView(R.id.rv_photo);

    // With no attachments the grid is hidden; otherwise a fresh MediaAdapter is built on every
    // bind.
    List list = AssessmentIssueHelper.INSTANCE.getAttachmentFiles(log);
    if (ListUtil.isEmpty(list)) {//无照片
      rvPhoto.setVisibility(View.GONE);
    } else {//有照片
      PlayerSettings settings = new PlayerSettings();
      // The player title is whatever media directory FileDirUtil returns for these arguments.
      settings.setTitle(
          FileDirUtil.getMediaDir(holder.itemView.getContext(), "contoso_xunjian", 1, 1));

      MediaAdapter adapter = new MediaAdapter(settings, list);
      adapter.setLoadListener(mediaListener);
      // Adds this row's log to the tapped list and position; the tap is dropped when no
      // PhotoClickListener is set.
      adapter.setPreviewListener(new MediaAdapter.OnPreviewListener() {
        @Override
        public void onPreview(ArrayList list, int position) {
          if (photoClickListener != null) {
            photoClickListener.onPhotoClick(log, list, position);
          }
        }
      });
      rvPhoto.setAdapter(adapter);
      // Five thumbnails per grid row.
      rvPhoto.setLayoutManager(new GridLayoutManager(rvPhoto.getContext(), 5));
      rvPhoto.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Concatenates each log's attachment list in log order; logs without attachments add nothing.
   */
  public ArrayList getAllPhotos() {
    if (allPhotos == null) {
      allPhotos = new ArrayList<>();
      for (AssessmentIssueLog log : issueLogs) {
        List files = AssessmentIssueHelper.INSTANCE.getAttachmentFiles(log);
        if (!ListUtil.isEmpty(files)) {
          allPhotos.addAll(files);
        }
      }
    }
    return allPhotos;
  }

  public void setPhotoClickListener(PhotoClickListener photoClickListener) {
    this.photoClickListener = photoClickListener;
  }

  public void setMediaListener(MediaAdapter.PhotoLoadListener mediaListener) {
    this.mediaListener = mediaListener;
  }

  /**
   * Receives the log whose photo was tapped, the list handed over by the media adapter, and the
   * tapped index in that list.
   */
  public interface PhotoClickListener {
    void onPhotoClick(AssessmentIssueLog log, ArrayList photos, int position);
  }
}
