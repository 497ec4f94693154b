/*
 * Lists partners as header tiles followed by person rows, and tracks which people are ticked, by
 * user id, in selectedIds. Checkboxes show only in select mode. updateSelection, toggleSelected
 * and setSelectMode refresh the list. A checkbox tap only edits selectedIds, since the box already
 * shows its new state.
 */
package cn.nordalix.publicui.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.entity.biz.PartnerPersonSection;
import cn.nordalix.publicui.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.tabs.ItemTypeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class PartnerPersonAdapter extends ItemTypeAdapter<PartnerPersonSection> {
    public interface PersonSelectListener {
    }

    /**
     * Holds boxed ids. The contains check before each add keeps duplicates out.
     */
    private List selectedIds = new ArrayList<>();
    private boolean selectMode = false;

    /**
     * Adds without duplicates and refreshes only when the id was new. Removing refreshes whether
     * or not the id was present.
     */
    public void updateSelection(boolean selected, long personId) {
        if (selected) {
            if (!selectedIds.contains(personId)) {
                selectedIds.add(personId);
                notifyDataSetChanged();
            }
        } else {
            selectedIds.remove(personId);
            notifyDataSetChanged();
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public PartnerPersonAdapter(List<PartnerPersonSection> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerPersonSection item) {
        PartnerPersonSection data = item;
        bindView(helper, data);
    }

    @Override
    protected void initItemTypes() {
        // Primary rows use the tile layout as headers, and secondary rows use the person layout.
        // bindView picks its branch by these same types.
        this.addItemType(ItemTypeAdapter.Companion.getPrimaryType(), R.layout.item_base_tile_data);
        this.addItemType(ItemTypeAdapter.Companion.getSecondaryType(), R.layout.item_partner_person);
    }

    protected void bindView(BaseViewHolder helper, PartnerPersonSection data) {
        // The view type is looked up from the item's position in the adapter's data, not read from
        // the item.
        int itemType = getItemViewType(getItemPosition(data));
        if (itemType == ItemTypeAdapter.Companion.getPrimaryType()) {
            TextView bigSectionTV = helper.getView(R.id.tv_name);
            SpannableString personBigSection = new SpannableString(data.getName());
            personBigSection.setSpan(personBigSection, 0, personBigSection.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bigSectionTV.setText(personBigSection);
        } else if (itemType == ItemTypeAdapter.Companion.getSecondaryType()) {
            User user = data.getUser();
            CheckBox checkBox = helper.getView(R.id.cb_person_select);
            TextView personTV = helper.getView(R.id.tv_person_name);
            personTV.setText(user.getReal_name());
            // The old listener is cleared before setChecked. A recycled row still holds a listener
            // bound to another user and would otherwise edit that user's selection.
            checkBox.setOnCheckedChangeListener(null);
            if (selectMode) {
                checkBox.setVisibility(View.VISIBLE);
                if (selectedIds.contains(user.getId())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // Tapping edits selectedIds without a refresh, because the box already shows the new
            // state.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!selectedIds.contains(user.getId())) {
                            selectedIds.add(user.getId());
                        }
                    } else {
                        selectedIds.remove(user.getId());
                    }
                }
            });
        }
    }

    /**
     * Reads the row from the adapter passed in, not from this one. Header rows give null.
     */
    public User getPersonUser(BaseQuickAdapter better, int position) {
        PartnerPersonSection nodeItem = (PartnerPersonSection) better.getItem(position);
        if (nodeItem.getItemType() == ItemTypeAdapter.Companion.getPrimaryType()) {
            return null;
        }
        return nodeItem.getUser();
    }


    public boolean isSelected(long userId) {
        if (selectedIds.contains(userId)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Flips the id's membership and refreshes the whole list every time.
     */
    public void toggleSelected(long userId) {
        if (selectedIds.contains(userId)) {
            selectedIds.remove(userId);
        } else {
            selectedIds.add(userId);
        }
        notifyDataSetChanged();
    }
}
