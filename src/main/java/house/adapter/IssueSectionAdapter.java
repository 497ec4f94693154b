/*
 * Shows house issues grouped under day-header rows, read-only and without paging. buildSections
 * turns a given issue list into header and issue rows and replaces the adapter data.
 * convertSection binds each issue row with its state, name, area, content, category, media,
 * overdue days and upload flag. The only interaction is a copy action, offered to task admins and
 * routed to issueClickListener.
 */
package house.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.house.R;
import cn.nordalix.house.biz.helper.IssueListPropertyShow;
import cn.nordalix.house.domain.issue.IssueSection;
import cn.nordalix.house.widget.IssueStateView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.house.helper.TaskRolePermission;
import app.name.UserSession;
import app.tabs.ItemTypeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class IssueSectionAdapter extends ItemTypeAdapter {
    private OnIssueClickListener issueClickListener;

    /**
     * The services come from ARouter when the adapter is created and are used when binding issue
     * rows.
     */
    private AreaBaseService areaService = ARouter.getInstance().navigation(AreaBaseService.class);
    private CategoryBaseService categoryService = ARouter.getInstance().navigation(CategoryBaseService.class);
    private FileResourceService fileService = ARouter.getInstance().navigation(FileResourceService.class);

    public interface OnIssueClickListener {
        void onIssueClick(HouseIssue issue);
    }

    public IssueSectionAdapter(List<IssueSection> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertSection(helper, (IssueSection) item);
    }

    @Override
    protected void initItemTypes() {
        addItemType(ItemTypeAdapter.Companion.getPrimaryType(), R.layout.item_base_tile_data);
        addItemType(ItemTypeAdapter.Companion.getSecondaryType(), R.layout.house_item_tile_issue);
    }

    /**
     * The row type comes from the item itself rather than from its position.
     */
    protected void convertSection(BaseViewHolder helper, final IssueSection item) {
        int itemType = item.getItemType();
        if (itemType == ItemTypeAdapter.Companion.getPrimaryType()) {
            TextView tvName = helper.getView(R.id.tv_name);
            SpannableString span = new SpannableString(item.getName());
            span.setSpan(span, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(span);
        } else if (itemType == ItemTypeAdapter.Companion.getSecondaryType()) {
            final HouseIssue issue = item.getIssue();
            TextView tvId = helper.getView(R.id.tv_id);
            TextView tvOverTime = helper.getView(R.id.tv_over_time);
            TextView tvNoSync = helper.getView(R.id.tv_no_sync);
            IssueStateView tvState = helper.getView(R.id.tv_issue_state);
            TextView tvCategory = helper.getView(R.id.tv_category_name);
            TextView tvArea = helper.getView(R.id.tv_area_name);
            RecyclerView rvPhoto = helper.getView(R.id.rv_photo);
            TextView tvContent = helper.getView(R.id.tv_desc);
            TextView tvCopy = helper.getView(R.id.tv_issue_copy);

            tvState.setIssueState(issue.getStatus());
            tvId.setText(String.format(getContext().getString(R.string.show_issue_id), issue.getName()));
            String areaName = areaService.getAreaFullNameById(issue.getArea_id());
            tvArea.setText(areaName);
            // Hides the area line when no name is found for the issue's area.
            helper.setGone(R.id.tv_area_name, TextUtils.isEmpty(areaName));
            IssueListPropertyShow.INSTANCE.showContent(issue, tvContent);
            IssueListPropertyShow.INSTANCE.showCategory(issue, tvCategory, categoryService);
            List files = fileService.getFileResourcesByIds(issue.getCompatMediaMd5List());
            IssueListPropertyShow.INSTANCE.showMediaList(getContext(), rvPhoto, files);
            IssueListPropertyShow.INSTANCE.showOverdueDays(getContext(), issue, tvOverTime);
            IssueListPropertyShow.INSTANCE.showUploadFlag(issue, tvNoSync);

            // Copy is visible only to admins of the issue's task; when no listener is set, taps do
            // nothing.
            if (TaskRolePermission.getInstance().isTaskAdmin(UserSession.getInstance().getUserId(), item.getIssue().getTask_id())) {
                tvCopy.setVisibility(View.VISIBLE);
                tvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (issueClickListener != null) {
                            issueClickListener.onIssueClick(issue);
                        }
                    }
                });
            } else {
                tvCopy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces all rows with sections built from this list alone; earlier data is not kept. A
     * header goes before each issue whose day label differs from the previous issue's, so labels
     * A, B, B give header A, issue, header B, issue, issue.
     */
    public void buildSections(List issues) {
        String lastDateText = "";
        List<IssueSection> itemList = new ArrayList();
        for (HouseIssue issueItem : (List<HouseIssue>) issues) {
            // update_at is taken as epoch milliseconds.
            Date date = new Date((Long)issueItem.getUpdate_at());
            String dayDateText = IssueListPropertyShow.INSTANCE.formatDayLabel(date);
            if (lastDateText.equals(dayDateText)) {
                if (itemList.isEmpty() && getData().isEmpty()){
                    itemList.add(new IssueSection(dayDateText));
                    lastDateText = dayDateText;
                }
            } else {
                itemList.add(new IssueSection(dayDateText));
                lastDateText = dayDateText;
            }
            itemList.add(new IssueSection(issueItem));
        }
        setNewData(itemList);
    }

    public void setIssueClickListener(OnIssueClickListener issueClickListener){
        this.issueClickListener = issueClickListener;
    }
}
