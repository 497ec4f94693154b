/*
 * Abstract RecyclerView adapter over FilterItem rows whose checked flag lives on each FilterItem
 * itself. checkItem and uncheckItem set that flag and redraw the whole list, while subclasses
 * supply each row's text and may replace the row layout.
 */
package app.tabs;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.widget.R;
import cn.nordalix.widget.filter.FilterItem;

import java.util.List;

public abstract class CheckableAdapter extends RecyclerView.Adapter {

    protected List items;
    protected Context context;


    public CheckableAdapter(Context context, List<FilterItem> items) {
        this.context = context;
        this.items = items;
    }

    protected abstract String getText(int position);

    public int getItemLayout() {
        return R.layout.item_multic_choice_flow;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public void checkItem(int i) {
        // Taps that ClickFilter judges too fast are dropped, with no change to the item and no
        // redraw.
        if (ClickFilter.isFastClick()) {
            return;
        }
        ((FilterItem) items.get(i)).setChecked(true);
        notifyDataSetChanged();
    }

    public void uncheckItem(int i) {
        if (ClickFilter.isFastClick()) {
            return;
        }
        ((FilterItem) items.get(i)).setChecked(false);
        notifyDataSetChanged();
    }

    public boolean isChecked2(int position) {
        return ((FilterItem) items.get(position)).isChecked();
    }
}
