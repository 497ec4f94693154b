package cn.nordalix.collaboration.ui.epoxy.view;

import java.util.Map;

/**
 * Builder interface implemented by {@link OrderSelectItemFilterViewModel}.
 */
@SuppressWarnings("unused")
public interface OrderSelectItemFilterViewModelBuilder {

    OrderSelectItemFilterViewModelBuilder setId(CharSequence id);

    OrderSelectItemFilterViewModelBuilder setItemValueStr(String itemValueStr);

    OrderSelectItemFilterViewModelBuilder setCustomName(CharSequence customName);

    OrderSelectItemFilterViewModelBuilder setOnSelectListener(OrderSelectItemFilterView.OnItemIdSelectListener onSelectListener);

    OrderSelectItemFilterViewModelBuilder setOnResetDataListener(OrderSelectItemFilterView.OnResetDataListener onResetDataListener);

    /**
     * Set value for the itemIdToItemTextMap property.
     *
     * The key is the id of the item, and the value is the text of the item.
     */
    OrderSelectItemFilterViewModelBuilder setItemIdToItemTextMap(Map itemIdToItemTextMap);

}
