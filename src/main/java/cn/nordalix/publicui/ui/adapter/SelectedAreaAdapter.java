/*
 * Binds SelectedAreaSection items into two row kinds: type 1 shows a title and type 2 shows an
 * area's full name. The full name comes from AreaBaseService, looked up once through ARouter when
 * the adapter is built.
 */
package cn.nordalix.publicui.ui.adapter;

import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.publicui.R;
import cn.nordalix.publicui.entity.bo.vo.SelectedAreaSection;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.alibaba.android.arouter.launcher.ARouter;

public class SelectedAreaAdapter extends BaseMultiItemQuickAdapter<SelectedAreaSection, BaseViewHolder> {

    /**
     * Resolved at construction and reused for every type-2 row.
     */
    private final AreaBaseService areaService =
            (AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class);

    public SelectedAreaAdapter() {

        addItemType(1, R.layout.item_selected_area_title);
        addItemType(2, R.layout.item_selected_area_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedAreaSection item) {
        convertAreaSection(helper, item);
    }

    protected void convertAreaSection(BaseViewHolder helper, SelectedAreaSection item) {
        // Each branch skips setText when its data is null, leaving whatever text the recycled view
        // already holds.
        switch (item.getItemType()) {
            case 1:
                if (item.getName() != null) {
                    helper.setText(R.id.tv_title, item.getName());
                }
                break;
            case 2:
                if (item.getMultiAreaSection() != null) {
                    String areaName = areaService.getAreaFullName(item.getMultiAreaSection().getArea());
                    helper.setText(R.id.tv_area_name, areaName);
                }
                break;
            default:
                break;
        }
    }
}
