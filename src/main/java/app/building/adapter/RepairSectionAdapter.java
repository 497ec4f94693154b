/*
 * Lists repair issues as a sectioned list: primary-type items are headers showing a section name,
 * and secondary-type items are issue tiles. Each tile shows an id, a joined description, a state
 * badge, the first photo and an overdue label. Paging goes through the load-more module, whose
 * callback is forwarded to whatever OnTriggerListener was set. Photo URLs are built from the
 * session's server host, or from the base URL when no host is set.
 */
package app.building.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueRepair;
import cn.nordalix.building.domain.statistics.StatisticsTaskIssueRepairSection;
import cn.nordalix.building.widget.IssueStateView;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.ItemNameHighlighter;
import cn.nordalix.widget.LoadPhotoUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.tabs.ItemTypeAdapter;
import logging.Logger;
import app.name.UserSession;

public class RepairSectionAdapter extends ItemTypeAdapter<StatisticsTaskIssueRepairSection> implements com.chad.library.adapter.base.module.LoadMoreModule {
    private Context context;
    /**
     * Receives load-more requests; it may still be null when a load-more fires, in which case the
     * request only gets logged.
     */
    private OnTriggerListener listener;

    public RepairSectionAdapter(Context context, List<StatisticsTaskIssueRepairSection> sectionList) {
        super(sectionList);
        this.context = context;
        initListeners();
    }

    private void initListeners() {
        // This is registered from the constructor, so load-more is wired before any listener is
        // set; the listener field is read at fire time, so it can be set later.
        getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (listener != null) {
                    listener.onTrigger();
                }
                Logger.debug("tag 事件触发");
            }
        });
    }

    public void setListener(OnTriggerListener listener) {
        this.listener = listener;
    }

    // Called by the base adapter to bind each item.
    @Override
    protected void convert(BaseViewHolder helper, StatisticsTaskIssueRepairSection section) {
        bindSection(helper, section);
    }

    @Override
    protected void initItemTypes() {
        addItemType(ItemTypeAdapter.Companion.getPrimaryType(), R.layout.building_item_tile_data);
        addItemType(ItemTypeAdapter.Companion.getSecondaryType(), R.layout.building_item_tile_issue);
    }

    protected void bindSection(BaseViewHolder helper, StatisticsTaskIssueRepairSection section) {
        // Section items carry the type chosen by initItemTypes, so the type decides which of the
        // two layouts' views exist in this holder.
        int itemViewType = helper.getItemViewType();
        if (itemViewType == ItemTypeAdapter.Companion.getPrimaryType()) {
            TextView textView = (TextView) helper.getView(R.id.tv_name);
            textView.setText(section.getName());
        } else if (itemViewType == ItemTypeAdapter.Companion.getSecondaryType()) {
            StatisticsTaskIssueRepair repair = section.getIssue();
            helper.setText(R.id.tv_issue_id, buildIssueId(repair));

            String issueDesc = buildIssueDesc(repair);
            ItemNameHighlighter.setHighlightedText((TextView) helper.getView(R.id.tv_issue_check_item), buildIssueDesc(repair));
            // The description row is hidden when the issue is null or every part is empty, so a
            // blank line takes no space.
            helper.setVisible(R.id.tv_issue_check_item, !TextUtils.isEmpty(issueDesc));

            IssueStateView tvIssueState = (IssueStateView) helper.getView(R.id.tv_issue_state);
            // A missing issue is shown as state 0.
            tvIssueState.setIssueState(repair == null ? 0 : repair.getStatus());

            ImageView ivPhoto = (ImageView) helper.getView(R.id.iv_pic);
            List<PhotoInfo> photoInfos = buildPhotoInfos(repair);
            // buildPhotoInfos returns null rather than an empty list when there is nothing to
            // show; both cases hide the image. Otherwise only the first photo is loaded.
            if (ListUtil.isEmpty(photoInfos)) {
                ivPhoto.setVisibility(View.GONE);
            } else {
                LoadPhotoUtils.INSTANCE.loadPhoto(context, photoInfos.get(0), ivPhoto, null, "");
                ivPhoto.setVisibility(View.VISIBLE);
            }

            TextView tvTowTime = (TextView) helper.getView(R.id.tv_over_time);
            // The overdue label is hidden first on every bind so a recycled tile does not keep an
            // earlier issue's text.
            tvTowTime.setVisibility(View.GONE);
            Long planEndOn = repair == null ? null : repair.getPlan_end_on();
            // When the issue is null, planEndOn is null too, so the repair calls inside this block
            // only run for a non-null issue; a zero end time counts as no plan.
            if (planEndOn != null && !planEndOn.equals(0L)) {
                Date currentDate = new Date(ServerTimeHelper.getCalibratedTimeMillis());
                // The plan end time is multiplied by 1000, so it is treated as seconds and turned
                // into milliseconds for Date, then compared with the server-calibrated clock.
                Date planEndDate = new Date(repair.getPlan_end_on() * 1000);
                long daysBetween = TimeUtils.daysBetween(currentDate, planEndDate);
                // The label appears only when the end date has passed and the status is 30; for
                // daysBetween -3 it shows the exceed text followed by the day2 text filled with
                // "3".
                if (daysBetween < 0 && repair.getStatus() == 30) {
                    StringBuilder ldt = new StringBuilder();
                    String exceedString = context.getString(R.string.exceed);
                    String day = context.getString(R.string.day2, String.valueOf(Math.abs(daysBetween)));
                    tvTowTime.setText(ldt.append(exceedString).append(day));
                    tvTowTime.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Works on any quick adapter whose items are sections; it returns the section's issue, which
     * is null for items that have no issue.
     */
    public StatisticsTaskIssueRepair getIssueAt(com.chad.library.adapter.base.BaseQuickAdapter adapter, int position) {
        StatisticsTaskIssueRepairSection object = (StatisticsTaskIssueRepairSection) adapter.getItem(position);
        return object.getIssue();
    }

    /**
     * Joins the category path, the check-item path and the content with "-", adding a separator
     * only when both the text so far and the next part are non-empty. If the paths join to "A-B"
     * and "C" and the content is empty, the result is "A-B-C", with no trailing dash.
     */
    private String buildIssueDesc(StatisticsTaskIssueRepair issueRepair) {
        if (issueRepair == null) {
            return "";
        }
        StringBuilder sbIssueDesc = new StringBuilder();
        String categoryStr = ListUtil.join("-", issueRepair.getCategory_path_name());
        String checkItemStr = ListUtil.join("-", issueRepair.getCheck_item_path_name());
        String contentStr = issueRepair.getContent();
        sbIssueDesc.append(categoryStr);
        if (!"".equals(sbIssueDesc.toString()) && !"".equals(checkItemStr)) {
            sbIssueDesc.append("-");
        }
        sbIssueDesc.append(checkItemStr);
        if (!"".equals(sbIssueDesc.toString()) && !"".equals(contentStr)) {
            sbIssueDesc.append("-");
        }
        sbIssueDesc.append(contentStr);
        return sbIssueDesc.toString();
    }

    private String buildIssueId(StatisticsTaskIssueRepair issueRepair) {
        String strIssueId = "";
        if (issueRepair != null) {
            strIssueId = strIssueId + String.format(this.getContext().getResources().getString(R.string.show_issue_id), issueRepair.getId() + "");
        }
        return strIssueId;
    }

    private List<PhotoInfo> buildPhotoInfos(StatisticsTaskIssueRepair issueRepair) {
        // A null issue and an empty attachment list both give null, not an empty list.
        if (issueRepair == null || ListUtil.isEmpty(issueRepair.getAttachment_url_list())) {
            return null;
        }
        List<String> attachmentUrls = issueRepair.getAttachment_url_list();
        List<PhotoInfo> photoInfoList = new ArrayList<>();
        String photoUrl = "";
        String serverHost = UserSession.getInstance().getServerHost();
        for (String attachmentUrl : attachmentUrls) {
            PhotoInfo photoInfo = new PhotoInfo();
            // The fallback is applied inside the loop, but once it is set the host is non-empty,
            // so later attachments skip it.
            if (TextUtils.isEmpty(serverHost)) {
                serverHost = cn.nordalix.brirevio.helper.HostUrls.INSTANCE.getBaseUrl();
            }
            // Only one separator ever joins host and path: host "H" with path "p.jpg" gives
            // "H/p.jpg", and host "H/" gives the same.
            if (serverHost.endsWith("/")) {
                photoUrl = serverHost + attachmentUrl;
            } else {
                photoUrl = serverHost + "/" + attachmentUrl;
            }
            photoInfo.setShowType(2);
            photoInfo.setUrl(photoUrl);
            photoInfoList.add(photoInfo);
        }
        return photoInfoList;
    }

    public interface OnTriggerListener {
        void onTrigger();
    }
}
