/*
 * Shows description log entries, each with a title made of sender name and time, text, a
 * five-column media grid and audio clips. When more than one entry is shown, tapping a title
 * toggles that entry's content and swaps the indicator icon and the title color. Tapping a
 * thumbnail opens a gallery built lazily from the media of all logs. It starts at the tapped item,
 * found by URL, so the user can page through every log's media. Audio paths that do not start with
 * http(s) are prefixed with the service host.
 */
package house.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.db.dataobject.common.MediaUrl;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsDescLog;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.CameraHelper;
import cn.nordalix.widget.media.MediaAdapter;
import cn.nordalix.widget.media.PlayerSettings;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;
import com.nordalix.audiorecordsdk.domain.AudioInfo;
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class IssueDescAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    /**
     * Gallery list built on the first preview and then kept, so later changes to logs do not reach
     * it.
     */
    private ArrayList<PhotoInfo> photoList;
    private Activity activity;
    /**
     * The same list handed to the base adapter; buildPhotoList reads it to gather media across all
     * entries.
     */
    private List logs;
    private MyMp3LinearLayout.PlaybackListener notifierListener;

    /**
     * Target of the public constructor, which supplies the fixed row layout.
     */
    private IssueDescAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public IssueDescAdapter(Activity activity, List<StatisticsDescLog> logs) {
        this(R.layout.house_item_issue_desc, logs);
        this.activity = activity;
        this.logs = logs;
    }

    /**
     * With both parts present the result is the sender name, a space, then the time as "yyyy-MM-dd
     * HH:mm". With no sender it is only the time. With no time it is the name followed by a space.
     */
    private String buildLogTitle(StatisticsDescLog log) {
        StringBuilder title = new StringBuilder();

        if (!TextUtils.isEmpty(log.getSender_name())) {
            title.append(log.getSender_name());
        }
        // The space is added only after a non-empty name, so a nameless title does not start with
        // a space.
        if (!TextUtils.isEmpty(title.toString())) {
            title.append(" ");
        }
        if (log.getClient_create_at() != null) {
            title.append(TimeUtils.formatDateWithPattern(log.getClient_create_at(), "yyyy-MM-dd HH:mm"));
        }

        return title.toString();
    }

    /**
     * The prefix match is case-sensitive.
     */
    private boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    // collects the media of all logs once, for the gallery
    private void buildPhotoList() {
        // The null check makes the build happen once; every later preview reuses the same list.
        if (photoList == null) {
            photoList = new ArrayList<>();

            for (StatisticsDescLog descLog : (List<StatisticsDescLog>) logs) {
                List<PhotoInfo> temMedias = buildMediaList(descLog);
                if (!ListUtil.isEmpty(temMedias)) {
                    photoList.addAll(temMedias);
                }
            }
        }
    }

    /**
     * Linear search by URL. The first match wins for duplicate URLs, and a miss or an unbuilt list
     * gives 0, so the gallery opens at its first item.
     */
    private int indexOfPhoto(PhotoInfo photo) {
        if (photoList == null) {
            return 0;
        }
        for (int i = 0; i < photoList.size(); i++) {
            if (photo.getUrl().equals(photoList.get(i).getUrl())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns null, not an empty list, when the log has no audio; each clip carries the log's
     * creation time.
     */
    private List<AudioInfo> buildAudioList(StatisticsDescLog log) {
        if (ListUtil.isEmpty(log.getAudio_url_list())) {
            return null;
        }
        List<AudioInfo> audioInfoList = new ArrayList<>();
        for (String audioUrl : log.getAudio_url_list()) {
            AudioInfo audioInfo = new AudioInfo();
            if (isHttpUrl(audioUrl)) {
                audioInfo.setUrl(audioUrl);
            } else if (audioUrl.startsWith("/") || CommonBizHttpService.Companion.getHost().endsWith("/")) {
                audioInfo.setUrl(CommonBizHttpService.Companion.getHost() + audioUrl);
            } else {
                audioInfo.setUrl(CommonBizHttpService.Companion.getHost() + "/" + audioUrl);
            }
            audioInfo.setCreateTime(log.getClient_create_at());
            audioInfoList.add(audioInfo);
        }
        return audioInfoList;
    }

    /**
     * Returns null for a null log or one without media. Each entry uses the md5_url as its URL
     * plus the media's type and thumbnail.
     */
    private List<PhotoInfo> buildMediaList(StatisticsDescLog log) {
        if (log == null || ListUtil.isEmpty(log.getMedia_url_list())) {
            return null;
        }
        List<MediaUrl> mediaUrls = log.getMedia_url_list();
        List<PhotoInfo> photoUrls = new ArrayList<>();
        for (MediaUrl mediaUrl : mediaUrls) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setShowType(2);
            photoInfo.setMediaType(mediaUrl.getType());
            photoInfo.setUrl(mediaUrl.getMd5_url());
            photoInfo.setThumbnailUrl(mediaUrl.getThumbnail_url());
            photoUrls.add(photoInfo);
        }

        return photoUrls;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindContent(helper, (StatisticsDescLog) item);
    }

    protected void bindContent(BaseViewHolder helper, StatisticsDescLog log) {
        helper.setText(R.id.tv_title, buildLogTitle(log));
        // With a single entry, the indicator is hidden and no click listener is set, so the
        // content cannot be collapsed.
        if (getItemCount() == 1) {
            helper.setGone(R.id.iv_indicator, true);
        } else {
            LinearLayout titleLayout = (LinearLayout) helper.getView(R.id.ll_title);
            LinearLayout contentLayout = (LinearLayout) helper.getView(R.id.ll_content);
            // A new listener is set on each bind; it captures this row's content layout and
            // holder, so it toggles only this row.
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    if (contentLayout.getVisibility() == View.VISIBLE) {
                        contentLayout.setVisibility(View.GONE);
                        helper.setImageResource(R.id.iv_indicator, R.drawable.ic_expandup1);
                        helper.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.primary_text_color));
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        helper.setImageResource(R.id.iv_indicator, R.drawable.ic_expanddown1);
                        helper.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.theme_primary));
                    }
                }
            });
        }

        String descStr = log.getDesc();
        if (TextUtils.isEmpty(descStr)) {
            helper.setGone(R.id.tv_text, true);
        } else {
            helper.setGone(R.id.tv_text, false);
            helper.setText(R.id.tv_text, descStr);
        }

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_photo);
        // This local list feeds only this entry's grid; the field of the same name holds the
        // gallery across all entries.
        List<PhotoInfo> photoList = buildMediaList(log);
        if (!cn.nordalix.util.common.ListUtil.isEmpty(photoList)) {
            PlayerSettings settings = new PlayerSettings();
            MediaAdapter mediaAdapter = new MediaAdapter(settings, photoList);
            mediaAdapter.setPreviewListener(new MediaAdapter.OnPreviewListener() {
                @Override
                public void onPreview(ArrayList medias, int position) {
                    // The position indexes the media adapter's own list, which is the local list
                    // for this entry.
                    PhotoInfo photo = (PhotoInfo) mediaAdapter.getPhotoList().get(position);
                    if (photo != null) {
                        buildPhotoList();
                        int index = indexOfPhoto(photo);
                        // The qualified field reference is needed because the local photoList
                        // shadows it; the gallery gets every log's media.
                        CameraHelper.INSTANCE.openMediaGallery(activity, index, IssueDescAdapter.this.photoList, false);
                    } else {
                        ToastUtils.showToast(activity, activity.getString(R.string.loading_photo_failed));
                    }

                }
            });
            // Five thumbnails per grid row.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 5));
            recyclerView.setAdapter(mediaAdapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        List<AudioInfo> audioList = buildAudioList(log);
        if (!ListUtil.isEmpty(audioList)) {
            MyMp3LinearLayout audioVH = (MyMp3LinearLayout) helper.getView(R.id.linl_desc_mp3s);
            // Shown read-only, with each clip's creation time.
            audioVH.setDeletable(false);
            audioVH.setShouldShowCreateTime(true);
            audioVH.setAudioInfoList(audioList);
            audioVH.setVisibility(View.VISIBLE);
            if (notifierListener != null) {
                audioVH.setNotifierListener(notifierListener);
            }
        }
    }
}
