/*
 * Shows a paged list of repair issue tiles with state, id, area path, a combined
 * category/check-item/content path, content text, attachment photos and an overdue-days label.
 * Attachment paths without http(s) are prefixed with the session's server host, or with the
 * service host when that is empty. Paging goes through the load-more module. Once
 * registerEventListener has been called, each load-more event calls the callback given to
 * setRepairCallback, if one is set.
 */
package house.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.LoadMoreModule;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.house.R;
import cn.nordalix.house.biz.helper.IssueListPropertyShow;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueRepair;
import cn.nordalix.house.widget.IssueStateView;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.name.UserSession;
import logging.Logger;

public class IssueRepairAdapter extends com.chad.library.adapter.base.BaseQuickAdapter implements LoadMoreModule {

    private IssueRepairCallback repairCallback;

    public IssueRepairAdapter(List<StatisticsTaskIssueRepair> data) {
        this(R.layout.house_item_tile_issue, data);
    }

    private IssueRepairAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Joins the category path, the check-item path and the content with "-", skipping a separator
     * next to an empty part. With category "A-B", an empty check-item path and content "C", no
     * dash is added before the empty part and the result is "A-B-C".
     */
    private String buildPathText(StatisticsTaskIssueRepair issueRepair) {
        StringBuilder sb = new StringBuilder();
        String categoryPathName = ListUtil.join("-", issueRepair.getCategory_path_name());
        String checkItemPathName = ListUtil.join("-", issueRepair.getCheck_item_path_name());
        sb.append(categoryPathName);
        // A dash goes in only when text has already been built and the next part is non-empty.
        if (!"".equals(sb.toString()) && !"".equals(checkItemPathName)) {
            sb.append("-");
        }
        sb.append(checkItemPathName);
        if (!"".equals(sb.toString()) && !"".equals(issueRepair.getContent())) {
            sb.append("-");
        }
        sb.append(issueRepair.getContent());
        return sb.toString();
    }

    /**
     * Returns an empty list, never null, so showPhotoList always gets a list.
     */
    private List<PhotoInfo> buildAttachmentList(StatisticsTaskIssueRepair issueRepair) {
        if (issueRepair == null || ListUtil.isEmpty(issueRepair.getAttachment_url_list())) {
            return Collections.emptyList();
        }
        List<String> attachmentUrlList = issueRepair.getAttachment_url_list();
        List<PhotoInfo> photoList = new ArrayList<>();
        // Read once before the loop. After the fallback fills it on the first pass, it stays
        // non-empty for later URLs as long as the service host is non-empty.
        String serverHost = UserSession.getInstance().getServerHost();
        for (String url : attachmentUrlList) {
            PhotoInfo photoInfo = new PhotoInfo();
            if (TextUtils.isEmpty(serverHost)) {
                serverHost = CommonBizHttpService.Companion.getHost();
            }
            if (!isHttpUrl(url)) {
                // Host "h/" with "x.jpg" gives "h/x.jpg", and host "h" with "x.jpg" also gives
                // "h/x.jpg"; http(s) URLs are kept as they are.
                if (serverHost.endsWith("/")) {
                    url = serverHost + url;
                } else {
                    url = serverHost + "/" + url;
                }
            }
            photoInfo.setShowType(2);
            photoInfo.setUrl(url);
            photoList.add(photoInfo);
        }
        return photoList;
    }

    private boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRepairItem(helper, (StatisticsTaskIssueRepair) item);
    }

    protected void bindRepairItem(BaseViewHolder helper, StatisticsTaskIssueRepair issueRepair) {
        TextView tvOverTime = (TextView) helper.getView(R.id.tv_over_time);
        IssueStateView tvIssueState = (IssueStateView) helper.getView(R.id.tv_issue_state);
        TextView tvCategoryName = (TextView) helper.getView(R.id.tv_category_name);
        TextView tvIdVal = (TextView) helper.getView(R.id.tv_id);
        TextView tvAreaName = (TextView) helper.getView(R.id.tv_area_name);
        TextView tvDesc = (TextView) helper.getView(R.id.tv_desc);
        RecyclerView rvPhoto = (RecyclerView) helper.getView(R.id.rv_photo);

        tvIssueState.setIssueState(issueRepair.getStatus());
        tvIdVal.setText(String.format(getContext().getString(R.string.show_issue_id), issueRepair.getId() + ""));
        String areaNamePath = TextUtils.join("-", issueRepair.getArea_path_name());
        tvAreaName.setText(areaNamePath);
        // The area line is hidden when the joined path is empty.
        helper.setGone(R.id.tv_area_name, TextUtils.isEmpty(areaNamePath));
        tvCategoryName.setText(buildPathText(issueRepair));
        IssueListPropertyShow.INSTANCE.showContentText(issueRepair.getContent(), tvDesc);
        List<PhotoInfo> attachmentList = buildAttachmentList(issueRepair);
        IssueListPropertyShow.INSTANCE.showPhotoList(getContext(), rvPhoto, attachmentList);
        // Hidden on each bind first, so a recycled tile does not keep an overdue label from
        // another issue.
        tvOverTime.setVisibility(View.GONE);
        Long planEndOn = issueRepair.getPlan_end_on(); //单位：秒
        // Null or 0 means no planned end, so no overdue label.
        if (planEndOn != null && !planEndOn.equals(0L)) {
            // Seconds are turned into milliseconds and compared with the calibrated server time;
            // the code treats a negative day count as overdue.
            long daysBetween = TimeUtils.daysBetween(new Date(ServerTimeHelper.getCalibratedTimeMillis()), new Date(issueRepair.getPlan_end_on() * 1000L));
            // Only for status 30. A count of -3 shows the "exceed" text followed by the day2
            // string built with "3".
            if (daysBetween < 0L && issueRepair.getStatus() == 30) {
                tvOverTime.setText(getContext().getString(R.string.exceed) + getContext().getString(R.string.day2, String.valueOf(Math.abs(daysBetween))));
                tvOverTime.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Reads from the adapter passed in, which need not be this one, so the cast relies on that
     * adapter holding repair items.
     */
    public StatisticsTaskIssueRepair getRepairItem(com.chad.library.adapter.base.BaseQuickAdapter adapter, int position) {
        return (StatisticsTaskIssueRepair) adapter.getItem(position);
    }

    /**
     * Must be called for load-more events to reach the callback. The callback is looked up when
     * each event fires, so setRepairCallback may be called before or after this.
     */
    public void registerEventListener() {
        getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (repairCallback != null) {
                    repairCallback.onAction();
                }
                Logger.log("tag 事件触发");
            }
        });
    }

    public void setRepairCallback(IssueRepairCallback repairCallback) {
        this.repairCallback = repairCallback;
    }

    public interface IssueRepairCallback {
        void onAction();
    }

}
