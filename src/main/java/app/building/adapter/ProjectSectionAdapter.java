/*
 * Shows project sections by name in a two-level list, registering a parent layout for the primary
 * item type and a child layout for the secondary one; both layouts must contain tv_name, because
 * that is the only view each item binds.
 */
package app.building.adapter;

import cn.nordalix.building.R;
import cn.nordalix.plan.domain.biz.ProjectSection;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.tabs.ItemTypeAdapter;

import java.util.List;

public class ProjectSectionAdapter extends ItemTypeAdapter<ProjectSection> {
    public ProjectSectionAdapter(List<ProjectSection> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectSection item) {
        bindSection(helper, item);
    }

    protected void bindSection(BaseViewHolder helper, ProjectSection section) {
        helper.setText(R.id.tv_name, section.getName());
    }

    @Override
    protected void initItemTypes() {
        ItemTypeAdapter.Companion companion = ItemTypeAdapter.Companion;
        addItemType(companion.getPrimaryType(), R.layout.building_item_spinner_parent);
        addItemType(companion.getSecondaryType(), R.layout.building_item_spinner_child);
    }
}
