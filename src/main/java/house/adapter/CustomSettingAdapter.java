/*
 * Lists custom project settings by their value text and colors the entry whose id equals
 * selectedSetting's id as selected.
 */
package house.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.house.HouseProjCustomSetting;
import cn.nordalix.house.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;

public class CustomSettingAdapter extends BaseRecyclerAdapter {

    /**
     * Compared by id rather than by reference; while it is null, no row is highlighted.
     */
    private HouseProjCustomSetting selectedSetting = null;

    public CustomSettingAdapter(Context context, List<HouseProjCustomSetting> items) {
        super(context, (List) items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.house_item_custom_setting_category;
    }

    @Override
    public View bindView(int position, View convertView, BaseRecyclerAdapter.ViewHolder holder) {
        TextView labelView = (TextView) holder.getView(R.id.tv_setting_name);

        HouseProjCustomSetting customSetting = (HouseProjCustomSetting) getItem(position);

        labelView.setText(customSetting.getValue());
        // The default color is set on every bind, because a reused row may still carry the
        // selected color.
        labelView.setTextColor(context.getResources().getColor(R.color.base_text_black_3));
        // The null check comes first; the selected setting's id must be non-null, since equals is
        // called on it.
        if (selectedSetting != null && selectedSetting.getId().equals(customSetting.getId())) {
            labelView.setTextColor(context.getResources().getColor(R.color.selectable_text_selected));
        }

        return convertView;
    }
}
