/*
 * Shows InfoOption entries in a RecyclerView with a check box on each row, in multi-choice or
 * single-choice mode, and reports choices to one OptionSelectListener. MultiChoiceAdapter holds
 * the selection state; the constructor registers a selection callback that maps positions back to
 * options. In single-choice mode the callback clears the other rows before it selects the tapped
 * one. Binding fills in the name and the check box icon for the mode, applyItemAppearance copies
 * the selected state onto the check box, and getSelectedOptionIds turns the base selection into
 * option ids.
 */
package cn.nordalix.combine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.entity.biz.InfoOption;
import cn.nordalix.combine.R;
import cn.nordalix.widget.adapter.MultiChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class InfoOptionAdapter extends MultiChoiceAdapter {

    private Context context;
    /**
     * Raw list of InfoOption items; each read casts the element back, and a null list counts as
     * zero rows.
     */
    private List options;
    /**
     * False only while selectOption runs, so the deselect and select events it raises do not reach
     * the listener.
     */
    private boolean selectable = true;
    private boolean multiChoice;
    private OptionSelectListener listener;

    public InfoOptionAdapter(Context context, List<InfoOption> options, boolean multiChoice) {
        this.context = context;
        this.options = options;
        this.multiChoice = multiChoice;
        setupSelectionCallback();
    }

    private void setupSelectionCallback() {
        setForceSelectMode(true);
        setSelectionListener(new OnSelectionChangeListener() {
            @Override
            public void onItemSelected(int position, boolean fromUser) {
                // Events are dropped when no listener is set or while a programmatic switch is
                // running.
                if (listener != null && selectable) {
                    InfoOption option = (InfoOption) options.get(position);
                    if (multiChoice) {
                        listener.onOptionChecked(true, option);
                    } else {
                        // Suppress callbacks while switching the single selection
                        selectable = false;
                        selectOption(position);
                        selectable = true;

                        // Reported after the flag is restored, so the listener gets one call for
                        // the new choice instead of one for each row that changed.
                        listener.onOptionSingleSelected(option);
                    }
                }
            }

            @Override
            public void onItemDeselected(int position, boolean fromUser) {
                if (listener != null && selectable) {
                    InfoOption option = (InfoOption) options.get(position);
                    if (multiChoice) {
                        listener.onOptionChecked(false, option);
                    } else {
                        // In single-choice mode a deselected row is reported through the same
                        // method, with that row's option.
                        listener.onOptionSingleSelected(option);
                    }
                }
            }

            @Override
            public void onAllSelected(int selectedCount, int totalCount) {
                // do nothing
            }

            @Override
            public void onAllDeselected(int previousCount, int totalCount) {
                // do nothing
            }
        });
    }

    /**
     * Clears all rows before selecting one; in the reverse order the new selection would be
     * cleared as well.
     */
    private void selectOption(int position) {
        deselectAll();
        selectItem(position);
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    /**
     * Maps each selected position to its option's id, in the order getSelectedPositions returns
     * them; with nothing selected the result is empty. For example, positions 0 and 2 over options
     * with ids 5, 8 and 13 give [5, 13].
     */
    public List<Integer> getSelectedOptionIds() {
        List<Integer> selectedIds = new ArrayList<>();
        for (Integer position : (List<Integer>) getSelectedPositions()) {
            selectedIds.add(((InfoOption) options.get(position)).getId());
        }
        return selectedIds;

    }


    @Override
    public InfoOptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.combine_item_info_option, parent, false);
        return new InfoOptionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delegates to bindItem, which runs the base class binding first and then fills the row.
        bindItem((InfoOptionAdapter.ViewHolder) holder, position);
    }

    @Override
    public void applyItemAppearance(View itemView, boolean selected) {
        // Finds the box by id on every call because only the item view is passed in, not the
        // ViewHolder.
        AppCompatCheckBox checkBox = itemView.findViewById(R.id.cb_select);
        if (selected) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    public void bindItem(InfoOptionAdapter.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        InfoOption option = (InfoOption) options.get(position);
        holder.nameText.setText(option.getName());
        if (multiChoice) {
            // The icon depends only on the mode fixed in the constructor, so every row of one
            // adapter uses the same drawable.
            holder.checkBox.setButtonDrawable(context.getDrawable(R.drawable.selector_base_multi_radio_button_icon));
        } else {
            holder.checkBox.setButtonDrawable(context.getDrawable(R.drawable.selector_base_common_radio_button_icon));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView nameText;
        final AppCompatCheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_select);
        }
    }

    /**
     * onOptionChecked fires in multi-choice mode with the new checked state;
     * onOptionSingleSelected fires in single-choice mode for both selecting and deselecting a row.
     */
    public interface OptionSelectListener {
        void onOptionChecked(boolean isChecked, InfoOption option);
        void onOptionSingleSelected(InfoOption option);
    }

    /**
     * Passing null stops reporting; selection changes still take place but nothing is notified.
     */
    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }
}
