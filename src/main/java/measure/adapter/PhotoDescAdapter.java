/*
 * Shows issue log entries as an expandable list in which each log is one group with exactly one
 * child. The group row shows the sender and creation time, with an arrow that reflects expansion.
 * The child row shows the same log's description and a grid of its photos, built from the comma
 * separated attachment string. Photo clicks go to the listener given at construction. Both row
 * kinds reuse their inflated view through a holder stored in the view tag.
 */
package measure.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.measure.R;
import cn.nordalix.measure.domain.statistics.StatisticsIssueLog;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.gridview.NoScrollGridView;
import cn.nordalix.widget.photo.PhotoAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 照片描述适配器
 */
public class PhotoDescAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Holds StatisticsIssueLog entries. Groups and children are indexed by position in this list,
     * so its size must not change unless the list view is told to refresh.
     */
    private List items;
    private PhotoAdapter.OnPhotoClickListener photoListener;

    public PhotoDescAdapter(Context context, List<StatisticsIssueLog> items, PhotoAdapter.OnPhotoClickListener photoListener) {
        this.context = context;
        this.items = items;
        this.photoListener = photoListener;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each log has a single child row, which shows its description and photos.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child data is the group's own log, because the one child renders more of that same
        // log.
        return items.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are list positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder holder;
        StatisticsIssueLog issueLog = (StatisticsIssueLog) items.get(groupPosition);
        if (view == null) {
            holder = new GroupViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.measure_item_photo_desc_group, parent, false);
            holder.tvDesc = (TextView) view.findViewById(R.id.tv_issue_desc_info);
            holder.ivIndicator = (ImageView) view.findViewById(R.id.iv_issue_desc_indicator);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        holder.tvDesc.setText(buildSenderTime(issueLog));
        // isExpanded: expanded uses the theme color and the up arrow, collapsed uses
        // the plain text color and the down arrow.
        if (isExpanded) {
            holder.tvDesc.setTextColor(context.getResources().getColor(R.color.theme_primary));
            holder.ivIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expandup1));
        } else {
            holder.tvDesc.setTextColor(context.getResources().getColor(R.color.primary_text_color));
            holder.ivIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expanddown1));
        }
        // With a single log the arrow is hidden.
        if (items.size() == 1) {
            holder.ivIndicator.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;
        if (view == null) {
            holder = new ChildViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.measure_item_photo_desc_child, parent, false);
            holder.gridPhotos = (NoScrollGridView) view.findViewById(R.id.gv_issue_photo_desc);
            holder.spaceCenter = (Space) view.findViewById(R.id.space_center);
            holder.tvDescWrite = (TextView) view.findViewById(R.id.tv_issue_photo_desc_write);
            holder.layoutLine = view.findViewById(R.id.layout_child_line);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        StatisticsIssueLog issueLog = (StatisticsIssueLog) items.get(groupPosition);
        String desc = issueLog.getDesc();
        // An empty or null description hides the text and shows the spacer in its place.
        if (TextUtils.isEmpty(desc)) {
            holder.spaceCenter.setVisibility(View.VISIBLE);
            holder.tvDescWrite.setVisibility(View.GONE);
        } else {
            holder.spaceCenter.setVisibility(View.GONE);
            holder.tvDescWrite.setVisibility(View.VISIBLE);
            holder.tvDescWrite.setText(desc);
        }
        // Only the last group hides the divider line; with three logs, group index 2 has none.
        if (items.size() == groupPosition + 1) {
            holder.layoutLine.setVisibility(View.GONE);
        } else {
            holder.layoutLine.setVisibility(View.VISIBLE);
        }
        List<PhotoInfo> photoInfos = buildPhotoInfos(issueLog);
        if (!ListUtil.isEmpty(photoInfos)) {
            // A new PhotoAdapter is set on every bind, since the recycled grid may still hold a
            // previous log's photos.
            PhotoAdapter photoAdapter = new PhotoAdapter(this.context, photoInfos);
            photoAdapter.setClickListener(this.photoListener);
            holder.gridPhotos.setAdapter(photoAdapter);
            holder.gridPhotos.setVisibility(View.VISIBLE);
        } else {
            holder.gridPhotos.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Splits the attachment string on commas into PhotoInfo entries with show type 2, using each
     * part as the URL; "a,b" gives two entries. Returns null for an empty string and for one like
     * "," that splits into no parts.
     */
    private List<PhotoInfo> buildPhotoInfos(StatisticsIssueLog log) {
        String photoIds = log.getAttachmentMd5ListUrl();
        if (TextUtils.isEmpty(photoIds)) {
            return null;
        }
        List<String> photoLists = Arrays.asList(photoIds.split(","));
        if (ListUtil.isEmpty(photoLists)) {
            return null;
        }
        List<PhotoInfo> photoInfos = new ArrayList<>();
        for (int i = 0; i < photoLists.size(); i++) {
            PhotoInfo photoInfo = new PhotoInfo();
            String id = photoLists.get(i);
            photoInfo.setShowType(2);
            photoInfo.setUrl(id);
            photoInfos.add(photoInfo);
        }
        return photoInfos;
    }

    /**
     * Joins sender name and client creation time with one space, skipping either when empty.
     * Sender "A" and time "T" give "A T", only "T" gives "T", and neither gives an empty string.
     */
    private String buildSenderTime(StatisticsIssueLog log) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(log.getSenderName())) {
            builder.append(log.getSenderName());
        }
        if (!TextUtils.isEmpty(log.getClientCreateAt())) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(" ");
            }
            builder.append(log.getClientCreateAt());
        }
        return builder.toString();
    }

    /**
     * Caches the group row's views in the row's tag, so a recycled view skips findViewById.
     */
    private static class GroupViewHolder {
        TextView tvDesc;
        ImageView ivIndicator;
    }

    /**
     * Caches the child row's views: photo grid, spacer, description text and divider.
     */
    private static class ChildViewHolder {
        NoScrollGridView gridPhotos;
        Space spaceCenter;
        TextView tvDescWrite;
        View layoutLine;
    }
}
