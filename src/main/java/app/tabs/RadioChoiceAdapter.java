/*
 * Abstract RecyclerView adapter with one radio button per item, keeping selection in
 * selectedFlags, a list parallel to items that holds 1 for selected and 2 for not selected.
 * bindItem draws each button from its flag, and the flag-changing methods (selectItem,
 * deselectItem, selectOnly, clearSelection, setItems) end with a full notifyDataSetChanged.
 * setItems falls back to selecting the first item when none is chosen, and selectOnly treats
 * position 0 as an exclusive choice.
 */
package app.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

public abstract class RadioChoiceAdapter extends RecyclerView.Adapter<RadioChoiceAdapter.RadioViewHolder> {
    // One flag per item: 1 = selected, 2 = not selected
    protected List selectedFlags = new ArrayList<>();
    protected List items;
    private Context context;

    public RadioChoiceAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
        // Every item starts unselected, so the flag list is as long as the constructor's items.
        for (int i = 0; i < items.size(); i++) {
            selectedFlags.add(0x00000002);
        }
    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
        return new RadioViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RadioViewHolder holder, int position) {
        bindItem(holder, position);
    }

    protected abstract String getText(int position);

    public int getItemLayout() {
        return R.layout.item_multic_choice_flow;
    }


    public void bindItem(final RadioViewHolder holder, int position) {
        holder.radioButton.setText(getText(position));
        if (selectedFlags.get(position).equals(0x00000001)) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        // A click flips the button's drawn checked state; selectedFlags is not touched here.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (holder.radioButton.isChecked()) {
                    holder.radioButton.setChecked(false);
                } else {
                    holder.radioButton.setChecked(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * Removing and reinserting at the index swaps the flag to 1 while keeping the list length;
     * other flags stay as they are, so several items can be selected at once.
     */
    public void selectItem(int position) {
        selectedFlags.remove(position);
        selectedFlags.add(position, 0x00000001);
        notifyDataSetChanged();
    }

    public List getSelectedItems() {
        // Returns null rather than an empty list when there are no items; otherwise it returns, in
        // list order, each item whose flag is 1.
        if (ListUtil.isEmpty(items)) {
            return null;
        }

        List selectedItems = new ArrayList<>();
        for (int i = 0; i < selectedFlags.size(); i++) {
            if ((Integer) selectedFlags.get(i) == 1) {
                selectedItems.add(items.get(i));
            }
        }

        return selectedItems;
    }

    public void setItems(List newItems, List selectedItems) {
        this.items = newItems;
        selectedFlags.clear();
        for (int i = 0; i < newItems.size(); i++) {
            // Membership is tested with the Integer index i, so selectedItems is expected to hold
            // positions: [2] marks the third item selected.
            if (selectedItems != null && selectedItems.contains(i)) {
                selectedFlags.add(i, 0x00000001);
            } else {
                selectedFlags.add(i, 0x00000002);
            }
        }
        // When no index matched, the first item is selected, and selectItem does the redraw.
        if (!hasSelection()) {
            selectItem(0);
        } else {
            notifyDataSetChanged();
        }
    }

    public void selectOnly(int position) {
        // Position 0 clears everything and selects only itself; any other position drops item 0
        // and adds itself, leaving other selections in place. For example flags [1,2,1] with
        // selectOnly(1) become [2,1,1].
        if (position == 0) {
            clearSelection();
            selectItem(position);
        } else {
            deselectItem(0);
            selectItem(position);
        }
    }

    public boolean hasSelection() {
        for (Integer selectedFlag : (List<Integer>) selectedFlags) {
            if (selectedFlag == 0x00000001) {
                return true;
            }
        }
        return false;
    }

    public void clearSelection() {
        // An empty flag list is left alone with no redraw; otherwise every flag is rebuilt as 2,
        // one per current item.
        if (ListUtil.isEmpty(selectedFlags)) {
            return;
        }

        selectedFlags.clear();
        for (int i = 0; i < items.size(); i++) {
            selectedFlags.add(0x00000002);
        }
        notifyDataSetChanged();
    }

    public boolean isSelected(int position) {
        return (Integer) selectedFlags.get(position) == 1;
    }

    public void deselectItem(int i) {
        selectedFlags.remove(i);
        selectedFlags.add(i, 0x00000002);
        notifyDataSetChanged();
    }

    public static class RadioViewHolder extends RecyclerView.ViewHolder {

        final RadioButton radioButton;

        public RadioViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rb_item);
        }
    }
}
