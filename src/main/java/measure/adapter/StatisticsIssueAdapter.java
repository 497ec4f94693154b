/*
 * Binds StatisticsIssue items to list rows and relays the list's load-more events to a
 * TagListener. Each row gets a title joined from squad, sender and creation time, plus the
 * category, an optional description and the status view. A photo grid is built from the comma
 * separated attachment MD5 list. An overdue label is computed from the planned end time against
 * calibrated server time. The listener is read only when load-more fires, so it may be set after
 * construction.
 */
package measure.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.measure.R;
import cn.nordalix.measure.domain.statistics.StatisticsIssue;
import cn.nordalix.measure.widget.IssueStateView;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.gridview.NoScrollNoTouchGridView;
import cn.nordalix.widget.photo.PhotoAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import logging.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Implementing LoadMoreModule is what lets the constructor obtain the load-more module in
 * bindTagEvent.
 */
public class StatisticsIssueAdapter extends BaseQuickAdapter
        implements LoadMoreModule {

    private TagListener listener;
    private StatisticsIssueAdapter(int layoutId, List<StatisticsIssue> items) {
        super(layoutId, items);
    }

    public StatisticsIssueAdapter(List<StatisticsIssue> items) {
        this(R.layout.measure_item_statistics_issue, items);

        // Hooks up load-more once per adapter, after the superclass has stored the items.
        bindTagEvent();
    }

    /**
     * Joins the non-empty parts among squad, sender and time with " -" between them. Squad "S", no
     * sender and time "T" give "S -T"; all empty gives an empty string.
     */
    private String buildTitle(StatisticsIssue issue) {
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(issue.getSquadName())) {
            builder.append(issue.getSquadName());
        }

        if (!TextUtils.isEmpty(issue.getSenderName())) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(" -");
            }
            builder.append(issue.getSenderName());
        }

        if (!TextUtils.isEmpty(issue.getClientCreateAt())) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(" -");
            }
            builder.append(issue.getClientCreateAt());
        }

        return builder.toString();
    }

    /**
     * Turns the comma separated MD5 list into PhotoInfo entries with show type 2, setting each MD5
     * as the path. A null item, an empty string, or a string that splits into no parts yields
     * null.
     */
    private List<PhotoInfo> buildPhotoList(StatisticsIssue issue) {
        if (issue == null) {
            return null;
        }

        String photoMd5s = issue.getAttachmentMd5List();
        if (TextUtils.isEmpty(photoMd5s)) {
            return null;
        }
        List<String> photoMd5List = Arrays.asList(photoMd5s.split(","));
        if (ListUtil.isEmpty(photoMd5List)) {
            return null;
        }
        List<PhotoInfo> photoInfoList = new ArrayList<>();
        for (String photoMd5 : photoMd5List) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setShowType(2);
            photoInfo.setPath(photoMd5);
            photoInfoList.add(photoInfo);
        }

        return photoInfoList;
    }

    private void bindTagEvent() {
        // Each load-more request calls the listener when one is set, and is logged either way.
        getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (listener != null) {
                    listener.onEvent();
                }
                Logger.log("tag 事件触发");
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindIssueItem(helper, (StatisticsIssue) item);
    }

    protected void bindIssueItem(BaseViewHolder helper, StatisticsIssue item) {
        helper.setText(R.id.tv_issue_name, buildTitle(item));
        if (item.getCategoryName() != null) {
            helper.setText(R.id.tv_issue_check_item, item.getCategoryName());
        }

        if (item.getDesc() != null) {
            helper.setGone(R.id.tv_issue_desc, false);
            helper.setText(R.id.tv_issue_desc, item.getDesc());
        } else {
            helper.setGone(R.id.tv_issue_desc, true);
        }

        IssueStateView issueStateView = helper.getView(R.id.tv_issue_state);
        issueStateView.setIssueState(item.getStatus());

        // 问题图片
        NoScrollNoTouchGridView gvIssuePhotos = helper.getView(R.id.gv_issue_photos);
        List<PhotoInfo> photoInfoList = buildPhotoList(item);
        if (!ListUtil.isEmpty(photoInfoList)) {
            PhotoAdapter photoAdapter = new PhotoAdapter(getContext(), photoInfoList);
            gvIssuePhotos.setAdapter(photoAdapter);
            gvIssuePhotos.setVisibility(View.VISIBLE);
        } else {
            gvIssuePhotos.setVisibility(View.GONE);
        }

        TextView tvOverTime = helper.getView(R.id.tv_over_time);
        // Hidden first so a recycled row loses any earlier overdue label; a null or zero planned
        // end time leaves it hidden.
        tvOverTime.setVisibility(View.GONE);
        if (item.getPlanEndOn() == null || new Long(0).equals(item.getPlanEndOn())) {
            return;
        }
        Date now = new Date(ServerTimeHelper.getCalibratedTimeMillis());
        // The planned end time is held in seconds and is scaled to milliseconds.
        Date planDate = new Date(item.getPlanEndOn() * 1000L);
        long time = TimeUtils.daysBetween(now, planDate);
        // The label shows only when the day difference is negative and the status is 2. It reads
        // "exceed" plus the day string of the absolute value; a result of -3 fills the day string
        // with "3".
        if (time < 0 && item.getStatus() == 2) {
            tvOverTime.setText(getContext().getString(R.string.exceed) + getContext().getString(R.string.day2, String.valueOf(Math.abs(time))));
            tvOverTime.setVisibility(View.VISIBLE);
        }
    }

    public StatisticsIssue getIssueAt(BaseQuickAdapter adapter, final int i) {
        return (StatisticsIssue) adapter.getItem(i);
    }

    public void setListener(TagListener listener) {
        this.listener = listener;
    }

    public interface TagListener {
        void onEvent();

    }
}
