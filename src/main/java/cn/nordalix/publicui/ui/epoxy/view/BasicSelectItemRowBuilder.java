package cn.nordalix.publicui.ui.epoxy.view;

import java.util.List;

/**
 * Chained setters for BasicSelectItemRow. The boxed Float, Integer and Boolean parameters accept
 * null, unlike the primitive ones.
 */
public interface BasicSelectItemRowBuilder {
	BasicSelectItemRowBuilder setSelectedIndex(int selectedIndex);

	BasicSelectItemRowBuilder setListener(BasicSelectItemRow.OnSelectListener listener);

	/**
	 * Raw List. The element type is not fixed by this interface.
	 */
	BasicSelectItemRowBuilder setItems(List items);

	BasicSelectItemRowBuilder setSelectedItems(List selectedItems);

	BasicSelectItemRowBuilder setTextSize(Float textSize);

	BasicSelectItemRowBuilder setChecked(boolean checked);

	BasicSelectItemRowBuilder setMultiSelect(boolean multiSelect);

	BasicSelectItemRowBuilder setEnabled(Boolean enabled);

	BasicSelectItemRowBuilder setTitle(CharSequence title);

	BasicSelectItemRowBuilder id(CharSequence id);

	BasicSelectItemRowBuilder setBackgroundColor(Integer backgroundColor);

	BasicSelectItemRowBuilder setTextColor(Integer textColor);
}
