/*
 * Binds a list of RoutingIssueLog records to rows. Each row shows a date-and-sender title, an
 * optional description and a photo grid, which FileResourceService resolves from the log's
 * comma-separated attachment list. When more than one row exists, tapping a title toggles its
 * content and restyles the title. Photo taps go back to the caller through
 * IssuePhotoClickListener. getPhotoPaths gathers the attachment paths of all logs once and keeps
 * them for later calls.
 */
package cn.nordalix.routing.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssueLog;
import cn.nordalix.brirevio.service.base.UserService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.routing.R;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.gridview.NoScrollGridView;
import cn.nordalix.widget.photo.PhotoAdapter;
import cn.nordalix.widget.photo.PhotoConfig2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class IssueLogAdapter extends BaseQuickAdapter {

    private PhotoAdapter.OnPhotoLoadListener photoConfig;
    private Context context;
    /**
     * Both services are looked up through ARouter when the adapter is constructed, so their
     * providers must already be registered.
     */
    private UserService userService = (UserService) ARouter.getInstance().navigation(UserService.class);
    private FileResourceService fileResourceService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
    /**
     * Keeps the list passed to the constructor; getPhotoPaths iterates this list.
     */
    private List issueLogs;
    private ArrayList<String> photoPaths;
    /**
     * Optional; while it is null, photo taps do nothing.
     */
    private IssuePhotoClickListener photoClickListener;

    public IssueLogAdapter(Context context, List<RoutingIssueLog> data) {
        super(R.layout.routing_item_issue_desc, (List) data);
        this.context = context;
        this.issueLogs = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw BaseQuickAdapter hands items over as Object, so each item must be a
        // RoutingIssueLog or this cast throws ClassCastException.
        RoutingIssueLog issueLog = (RoutingIssueLog) item;
        bindIssueLog(helper, issueLog);
    }

    protected void bindIssueLog(final BaseViewHolder holder, final RoutingIssueLog issueLog) {
        // The title is the client creation time, formatted to minute precision, followed by a
        // space and the sender name.
        String date = TimeUtils.formatDateWithPattern(issueLog.getClient_create_at(), "yyyy-MM-dd HH:mm");
        String userName = issueLog.getSender_name();
        holder.setText(R.id.tv_title, date + " " + userName);

        // With a single log there is nothing to collapse
        if (getItemCount() == 1) {
            holder.setGone(R.id.iv_indicator, true);
        } else {
            final LinearLayout titleLayout = holder.getView(R.id.ll_title);
            final LinearLayout contentLayout = holder.getView(R.id.ll_content);
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    // The visibility of the content block is the expanded state. A visible block
                    // collapses and shows ic_expandup1 with the primary text color. A hidden block
                    // expands and shows ic_expanddown1 with the theme color. The starting state
                    // comes from the layout.
                    if (contentLayout.getVisibility() == View.VISIBLE) {
                        contentLayout.setVisibility(View.GONE);
                        holder.setImageResource(R.id.iv_indicator, R.drawable.ic_expandup1);
                        holder.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.primary_text_color));
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        holder.setImageResource(R.id.iv_indicator, R.drawable.ic_expanddown1);
                        holder.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.theme_v2_primary));
                    }
                }
            });
        }

        String desc = issueLog.getDesc();
        if (TextUtils.isEmpty(desc)) {
            desc = issueLog.getDesc();
        }
        // A null or empty description hides the text view, so no blank line is left.
        if (TextUtils.isEmpty(desc)) {
            holder.setGone(R.id.tv_text, true);
        } else {
            holder.setGone(R.id.tv_text, false);
            holder.setText(R.id.tv_text, desc);
        }

        NoScrollGridView gvPhoto = holder.getView(R.id.gv_photo);
        List<String> md5List = new ArrayList<>();
        // A null list leaves md5List empty. Splitting "a,b" gives two entries, while an empty
        // string gives one empty entry; every entry is passed to getResourcesByPaths.
        if (issueLog.getAttachment_md5_list() != null) {
            md5List.addAll(Arrays.asList(issueLog.getAttachment_md5_list().split(",")));
        }
        List<PhotoInfo> photoList = fileResourceService.getResourcesByPaths(md5List);
        // The grid is shown only when the service resolves at least one photo; otherwise it is
        // hidden.
        if (!ListUtil.isEmpty(photoList)) {
            PhotoConfig2 config = new PhotoConfig2();
            config.setAsyncLoad(Boolean.TRUE);
            PhotoAdapter photoAdapter = new PhotoAdapter(context, photoList, config);
            photoAdapter.setListener(photoConfig);
            photoAdapter.setClickListener(new PhotoAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(PhotoAdapter adapter, int position) {
                    // photoClickListener is read at tap time, so a listener set after binding
                    // still receives this log's clicks.
                    if (photoClickListener != null) {
                        photoClickListener.onPhotoClick(issueLog, adapter, position);
                    }
                }
            });
            gvPhoto.setAdapter(photoAdapter);
            gvPhoto.setVisibility(View.VISIBLE);
        } else {
            gvPhoto.setVisibility(View.GONE);
        }
    }

    public void setPhotoConfig(PhotoAdapter.OnPhotoLoadListener config) {
        this.photoConfig = config;
    }

    public ArrayList<String> getPhotoPaths() {
        // Paths are computed on the first call and cached. Later changes to the logs are not
        // reflected, and each call returns the same list instance.
        if(photoPaths == null){
            photoPaths = new ArrayList<>();
            List<RoutingIssueLog> issueLogList = this.issueLogs;
            for (RoutingIssueLog issueLog : issueLogList) {
                List<String> md5List = new ArrayList<>();
                if (issueLog.getAttachment_md5_list() != null) {
                    md5List.addAll(Arrays.asList(issueLog.getAttachment_md5_list().split(",")));
                }
                // Resolution mirrors bindIssueLog. Paths come in log order, and each log's photos
                // come in the order the service returns them.
                List<PhotoInfo> photoList = fileResourceService.getResourcesByPaths(md5List);
                if (!ListUtil.isEmpty(photoList)) {
                    for (PhotoInfo photoInfo : photoList) {
                        photoPaths.add(photoInfo.getPath());
                    }
                }
            }
        }
        return photoPaths;
    }

    public void setPhotoClickListener(IssuePhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    public interface IssuePhotoClickListener {

        void onPhotoClick(RoutingIssueLog issueLog, PhotoAdapter adapter, int position);
    }
}
