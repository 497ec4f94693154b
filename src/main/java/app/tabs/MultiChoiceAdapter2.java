/*
 * Abstract RecyclerView adapter for a multi-select list whose rows are a card with a checkbox and
 * a label. Selection starts from a list of checked values: a row is drawn checked when
 * checkedItems contains getValue(item), and subclasses learn of each check or uncheck through
 * onItemChecked and onItemUnchecked. Subclasses also supply the label and the value used for that
 * membership test.
 */
package app.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.List;

public abstract class MultiChoiceAdapter2 extends RecyclerView.Adapter<MultiChoiceAdapter2.MultiChoiceViewHolder> {

    protected List items;
    private Context context;
    private List checkedItems;

    public MultiChoiceAdapter2(Context context, List<Object> items, List<Object> checkedItems) {
        this.items = items;
        this.context = context;
        this.checkedItems = checkedItems;
    }

    @Override
    public MultiChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_base_multi_choice_filter, parent, false);
        return new MultiChoiceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MultiChoiceViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public static class MultiChoiceViewHolder extends RecyclerView.ViewHolder {

        final AppCompatCheckBox checkBox;
        final TextView nameView;
        final CardView cardView;

        public MultiChoiceViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_item);
            nameView = itemView.findViewById(R.id.tv_name);
            cardView = itemView.findViewById(R.id.card_item);
        }
    }

    public abstract Object getValue(Object item);

    public abstract String getLabel(Object item);

    public abstract void onItemUnchecked(int position);

    public abstract void onItemChecked(int position);


    public void bindItem(final MultiChoiceViewHolder holder, final int position) {
        Object item = items.get(position);
        holder.nameView.setText(getLabel(item));
        // The old listener is removed before setChecked so that restoring state on a recycled row
        // does not fire callbacks for the position it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        // A preset value reports onItemChecked during binding, so that callback can run again each
        // time the row is rebound, not only on user taps.
        if (checkedItems != null && checkedItems.contains(getValue(item))) {
            holder.checkBox.setChecked(true);
            onItemChecked(position);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The listener captures the position from this bind; it first passes the event to the
        // autotrack injector, then routes true to onItemChecked and false to onItemUnchecked.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ViewClickInjector.compoundButtonOnChecked(this, compoundButton, isChecked);
                if (isChecked) {
                    onItemChecked(position);
                } else {
                    onItemUnchecked(position);
                }
            }
        });
    }
}
