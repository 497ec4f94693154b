/*
 * Lists check items by trimmed name and shows an arrow on rows whose item has children, using the
 * project's BaseRecyclerAdapter for the layout id and view holder.
 */
package app.norvodor.area;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.norvodor.R;

import adapter.BaseRecyclerAdapter;

import java.util.List;

public class CheckItemAdapter extends BaseRecyclerAdapter {
    public CheckItemAdapter(Context context, List<CheckItem> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.norvodor_item_select_check_item;
    }

    @Override
    public View bindView(int position, View convertView, BaseRecyclerAdapter.ViewHolder holder) {
        TextView name = (TextView) holder.getView(R.id.tv_show_item_name);
        ImageView arrow = (ImageView) holder.getView(R.id.iv_show_item_arrow);

        name.setText(((CheckItem) getItem(position)).getName().trim());
        // Visibility is set in both branches so a recycled row does not keep the previous item's
        // arrow.
        if (!((CheckItem) getItem(position)).getChildren().isEmpty()) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.GONE);
        }
        // The holder's views are filled in place and the given view is returned.
        return convertView;
    }
}
