/*
 * Shows BasicItemEntity rows as a single- or multi-choice list, built on MultiChoiceAdapter with
 * forceSelectMode on so every tap toggles a row's checkbox. The base adapter's selection events
 * are turned into SingleChoiceListener calls. In single-choice mode, a new selection first clears
 * every other selected position, with callbacks muted while it does so. Rows show the entity value
 * and a checkbox styled for the mode.
 */
package cn.nordalix.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.entity.biz.BasicItemEntity;
import cn.nordalix.widget.R;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;

public class SingleChoiceAdapter extends MultiChoiceAdapter {
    public interface SingleChoiceListener {
        void onItemCheckChanged(boolean checked, BasicItemEntity item);

        void onItemSelected(BasicItemEntity item);
    }

    /**
     * Filled from the constructor list; getItemCount and the callbacks index it by adapter
     * position.
     */
    private List items = new ArrayList();
    private Context context;
    private SingleChoiceListener itemClickListener;
    /**
     * Cleared while deselectOthers runs so the deselections it causes don't reach
     * itemClickListener.
     */
    private boolean callbackEnabled = true;
    private boolean multiChoice;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final AppCompatCheckBox checkBox;

        ItemViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_name);
            checkBox = view.findViewById(R.id.cb_select);
        }
    }

    public SingleChoiceAdapter(Context context, List<BasicItemEntity> list, boolean multiChoice) {
        this.context = context;
        items.addAll(list);
        this.multiChoice = multiChoice;
        initListener();
    }

    private void initListener() {
        // With forceSelectMode on, taps toggle rows from the first bind, without needing a long
        // click.
        setForceSelectMode(true);
        setSelectionListener(new MultiChoiceAdapter.OnSelectionChangeListener() {
            @Override
            public void onItemSelected(int position, boolean isUserTrigger) {
                if (itemClickListener != null && callbackEnabled) {
                    BasicItemEntity item = (BasicItemEntity) items.get(position);
                    // Multi-choice only reports the new check state; other rows keep theirs.
                    if (multiChoice) {
                        itemClickListener.onItemCheckChanged(true, item);
                        return;
                    }
                    // Example: after tapping row 4, rows 1 and 4 are selected; deselectOthers
                    // clears row 1 with callbacks off, and only row 4 is reported.
                    callbackEnabled = false;
                    deselectOthers(position);
                    callbackEnabled = true;
                    itemClickListener.onItemSelected(item);
                }
            }

            @Override
            public void onItemDeselected(int position, boolean isUserTrigger) {
                if (itemClickListener != null && callbackEnabled) {
                    BasicItemEntity item = (BasicItemEntity) items.get(position);
                    if (multiChoice) {
                        itemClickListener.onItemCheckChanged(false, item);
                    } else {
                        // In single-choice mode a deselection is also passed to onItemSelected,
                        // with the item whose checkbox was just cleared.
                        itemClickListener.onItemSelected(item);
                    }
                }
            }

            @Override
            public void onAllSelected(int selectedTotal, int totalCount) {
            }

            @Override
            public void onAllDeselected(int selectedTotal, int totalCount) {

            }
        });
    }

    private void deselectOthers(int selectedPosition) {
        // getSelectedPositions builds a new list, so deselecting inside the loop does not disturb
        // the iteration.
        List selectedPositions = getSelectedPositions();
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = (Integer) selectedPositions.get(i);
            if (selectedPosition != position) {
                deselectItem(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come from onCreateViewHolder, so the cast holds.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void applyItemAppearance(View view, boolean selected) {
        // Replaces the base alpha change: selection is shown only by the row's checkbox.
        AppCompatCheckBox checkBox = view.findViewById(R.id.cb_select);

        if (selected) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void addItem(int position, BasicItemEntity item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // The base bind installs the click and long-click listeners and sets the checkbox from the
        // stored state through applyItemAppearance.
        super.onBindViewHolder(holder, position);
        BasicItemEntity item = (BasicItemEntity) items.get(position);

        holder.title.setText(item.getValue());
        if (multiChoice) {
            // Margins are given in dp and converted by DensityUtils; the cast expects the checkbox
            // to sit in a LinearLayout. Single-choice rows use left 16, top 10, right 12, bottom
            // 10.
            holder.checkBox.setButtonDrawable(context.getDrawable(R.drawable.selector_base_multi_radio_button_icon));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.checkBox.getLayoutParams();
            params.setMargins(0, DensityUtils.dp2px(context, 2f), 0, DensityUtils.dp2px(context, 2f));
        } else {
            holder.checkBox.setButtonDrawable(context.getDrawable(R.drawable.selector_common_radio_button_icon));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.checkBox.getLayoutParams();
            params.setMargins(DensityUtils.dp2px(context, 16f), DensityUtils.dp2px(context, 10f), DensityUtils.dp2px(context, 12f), DensityUtils.dp2px(context, 10f));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_basic_check_select_item, viewGroup, false));
    }

    public void setClickListener(SingleChoiceListener singleChoiceListener) {
        itemClickListener = singleChoiceListener;
    }
}
