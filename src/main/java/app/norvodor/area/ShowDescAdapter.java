/*
 * Shows issue description entries as an expandable list, with one group per ShowDescInfo. Each
 * group header shows the sender's name, the update time and an expand indicator. Its single child
 * shows the description text, or a blank placeholder, plus a photo grid. Groups and children read
 * the same descList element, and view holders kept in each view's tag let recycled views skip the
 * findViewById lookups.
 */
package app.norvodor.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.TaskUserManager;
import cn.nordalix.norvodor.domain.biz.ShowDescInfo;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.StringUtils;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.gridview.NoScrollGridView;
import cn.nordalix.widget.photo.PhotoAdapter;

import java.util.List;

/**
 * 问题描述适配器
 */
public class ShowDescAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Raw list; each element is cast to ShowDescInfo when it is read.
     */
    private List descList;//问题描述信息list
    /**
     * Null when the two-argument constructor is used; it is handed as is to each child's photo
     * adapter.
     */
    private PhotoAdapter.OnPhotoClickListener photoListener;//图片点击监听

    public ShowDescAdapter(Context context, List<ShowDescInfo> descList) {
        this.context = context;
        this.descList = descList;
    }

    public ShowDescAdapter(Context context, List<ShowDescInfo> descList, PhotoAdapter.OnPhotoClickListener photoListener) {
        this.context = context;
        this.descList = descList;
        this.photoListener = photoListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each group has exactly one child, so the child object is the group's own entry, whatever
        // childPosition is.
        return descList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.norvodor_item_photo_desc_child, parent, false);
            holder.photoGrid = convertView.findViewById(R.id.gv_issue_photo_desc);
            holder.spaceView = convertView.findViewById(R.id.space_center);
            holder.writeText = convertView.findViewById(R.id.tv_issue_photo_desc_write);
            holder.lineView = convertView.findViewById(R.id.layout_child_line);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        ShowDescInfo showDescInfo = (ShowDescInfo) descList.get(groupPosition);
        //描述：有文字显示文字，没有则显示占位
        String desc = showDescInfo.getDesc();
        // Blank text, as judged by StringUtils.isBlank, shows the space placeholder in place of
        // the text view.
        if (StringUtils.isBlank(desc)) {
            holder.spaceView.setVisibility(View.VISIBLE);
            holder.writeText.setVisibility(View.GONE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
            holder.writeText.setVisibility(View.VISIBLE);
            holder.writeText.setText(desc);
        }
        // The separator line is hidden only under the last group.
        if (descList.size() == groupPosition + 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        List<PhotoInfo> photoInfoList = showDescInfo.getPhotoInfoList();
        if (!ListUtil.isEmpty(photoInfoList)) {
            holder.photoGrid.setVisibility(View.VISIBLE);
            // A new photo adapter is built on each bind and receives the shared click listener.
            PhotoAdapter photoAdapter = new PhotoAdapter(context, photoInfoList);
            photoAdapter.setClickListener(photoListener);
            holder.photoGrid.setAdapter(photoAdapter);
        } else {
            holder.photoGrid.setVisibility(View.GONE);
        }

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        //每组只有一个子项
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return descList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return descList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        ShowDescInfo showDescInfo = (ShowDescInfo) descList.get(groupPosition);
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.norvodor_item_photo_desc_group, parent, false);
            holder.titleView = convertView.findViewById(R.id.tv_issue_desc_info);
            holder.indicatorView = convertView.findViewById(R.id.iv_issue_desc_indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The title is filled only when the sender is found among the task users, otherwise it is cleared.
        User user = TaskUserManager.getInstance().getUserById(showDescInfo.getSender_id());
        if (user != null) {
            String title = user.getReal_name() + " " + TimeUtils.formatDateWithPattern(showDescInfo.getUpdate_at(), "yyyy-MM-dd HH:mm");
            holder.titleView.setText(title);
        } else {
            holder.titleView.setText("");
        }

        // An expanded header gets the theme primary colour and an up arrow; a collapsed header
        // gets the primary text colour and a down arrow.
        if (isExpanded) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_primary));
            holder.indicatorView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expandup1));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.primary_text_color));
            holder.indicatorView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expanddown1));
        }

        // When there is only one entry, the indicator is hidden.
        if (descList.size() == 1) {
            holder.indicatorView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not follow an entry when the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //缓存 缓存Item布局中的控件
    private static class GroupViewHolder {
        /**
         * Looked up once when the header view is inflated, then reused for later binds.
         */
        TextView titleView;
        ImageView indicatorView;
    }

    private static class ChildViewHolder {
        /**
         * Looked up once when the child view is inflated; visibility of the space, text and grid
         * is set again on every bind.
         */
        NoScrollGridView photoGrid;//存放问题描述的图片的gridView
        Space spaceView;//一个占位的布局
        TextView writeText;//显示问题描述的textView
        View lineView;
    }
}
