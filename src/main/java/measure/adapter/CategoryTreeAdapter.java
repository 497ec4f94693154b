/*
 * Binds a list of Category rows, each with a name and a tri-state checkbox, restoring checked
 * states that a subclass supplies keyed by category key. setList copies those states into a map
 * keyed by row position, and binding reads them back. User toggles update the map and go to the
 * CategoryCheckListener with the category key.
 */
package measure.adapter;

import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.measure.R;

import com.buildware.widget.indeterm.IndeterminateCheckBox;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class CategoryTreeAdapter extends BaseQuickAdapter {

    private Map checkedMap = new HashMap();
    private CategoryCheckListener listener;

    public CategoryTreeAdapter(List<Category> categoryList) {
        super(R.layout.measure_item_task_filter_category_tree, categoryList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCategoryItem(helper, (Category) item);
    }

    @Override
    public void setList(Collection newData) {
        super.setList(newData);
        refreshCheckState();
    }

    protected void bindCategoryItem(final BaseViewHolder holder, final Category category) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(category.getName());

        IndeterminateCheckBox checkBox = holder.getView(R.id.cb);
        // Removes the old listener, which may belong to another category on a recycled row, so
        // restoring the state below does not report a change.
        checkBox.setOnStateChangedListener(null);
        // A missing or null entry puts the box in the indeterminate state.
        checkBox.setState((Boolean) checkedMap.get(holder.getAdapterPosition()));
        checkBox.setOnStateChangedListener(new IndeterminateCheckBox.OnStateChangedListener() {
            @Override
            public void onStateChanged(IndeterminateCheckBox ck, Boolean checkState) {
                // The indeterminate state is ignored, so only true or false is stored and
                // reported.
                if (checkState == null) {
                    return;
                }
                checkedMap.put(holder.getAdapterPosition(), checkState);
                if(listener != null){
                    listener.onCategoryChecked(category.getKey(), checkState);
                }

            }
        });
    }

    /**
     * Rebuilds the position-keyed state from the key-keyed map; keys absent from that map give
     * null. A full redraw follows.
     */
    public void refreshCheckState() {
        Map dataMap = getCheckMap();
        for(int i = 0; i < getData().size(); i ++){
            Category category = (Category)getData().get(i);
            checkedMap.put(i, (Boolean)dataMap.get(category.getKey()));
        }
        notifyDataSetChanged();
    }


    public void setListener(CategoryCheckListener listener) {
        this.listener = listener;
    }

    public abstract Map getCheckMap();

    public interface CategoryCheckListener {
        void onCategoryChecked(String categoryKey, boolean isChecked);
    }
}
