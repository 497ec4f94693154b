/*
 * Lists project custom settings by their value and highlights the one whose id matches the
 * selected setting.
 */
package app.building.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting;
import cn.nordalix.building.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;

public class CustomSettingAdapter extends BaseRecyclerAdapter {
    private BuildingProjCustomSetting selectedSetting = null;

    public CustomSettingAdapter(Context context, List<BuildingProjCustomSetting> settings) {
        super(context, settings);
    }

    @Override
    public int getLayoutId() {
        return R.layout.building_item_custom_setting_category;
    }

    @Override
    public View bindView(int position, View convertView, BaseRecyclerAdapter.ViewHolder holder) {
        TextView tvSettingName = (TextView) holder.getView(R.id.tv_setting_name);
        BuildingProjCustomSetting projCustomSetting = (BuildingProjCustomSetting) getItem(position);
        tvSettingName.setText(projCustomSetting.getValue());
        // Reset to the default colour on every bind because row views are reused; only a matching
        // id then switches the row to the selected colour.
        tvSettingName.setTextColor(context.getResources().getColor(R.color.base_text_black_3));
        if (selectedSetting != null && selectedSetting.getId().equals(projCustomSetting.getId())) {
            tvSettingName.setTextColor(context.getResources().getColor(R.color.selectable_text_selected));
        }

        return convertView;
    }

    /**
     * Only stores the selection; the caller must refresh the list for the highlight to move. Null
     * clears the highlight.
     */
    public void setSelectedSetting(BuildingProjCustomSetting selectedSetting) {
        this.selectedSetting = selectedSetting;
    }

}
