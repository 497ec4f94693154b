/*
 * Shows ProjectSection items in a list with two row types, a parent layout and a child layout,
 * each registered in initItemTypes. convert binds both types the same way, writing the section
 * name into tv_name. Overriding bindSectionName therefore changes the text for both row types at
 * once.
 */
package plan.adapter;

import cn.nordalix.plan.R;
import cn.nordalix.plan.domain.biz.ProjectSection;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.tabs.ItemTypeAdapter;

public class ProjectSectionAdapter extends ItemTypeAdapter<ProjectSection> {

    public ProjectSectionAdapter(List<ProjectSection> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectSection obj) {
        bindSectionName(helper, obj);
    }

    @Override
    protected void initItemTypes() {
        ItemTypeAdapter.Companion companion = ItemTypeAdapter.Companion;
        addItemType(companion.getPrimaryType(), R.layout.plan_item_spinner_parent);
        addItemType(companion.getSecondaryType(), R.layout.plan_item_spinner_child);
    }

    protected void bindSectionName(BaseViewHolder helper, ProjectSection section) {
            helper.setText(R.id.tv_name, section.getName());
    }
}
