/*
 * Epoxy model that carries an id-to-text map, a value string, a display name, and select and reset
 * listeners to an OrderSelectItemFilterView built in code, spanning the full row. The map is
 * required: its setter rejects null and marks bit 1, and addTo throws if that bit is missing. A
 * full bind pushes all five properties; a diff bind compares with the previously bound model and
 * pushes only changes, with listeners compared by presence only. After each bind the model checks
 * it was not mutated and calls the view's resetData, and unbinding detaches both listeners.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.Map;

public class OrderSelectItemFilterViewModel extends EpoxyModel implements GeneratedModel, OrderSelectItemFilterViewModelBuilder {

    /**
     * Only bit 1, for the item map, is set by any setter. Every other property has no flag and is
     * always bound.
     */
    private final BitSet assignedFlags = new BitSet(5);
    private String itemValueStr = null;
    /**
     * The map stays null until setItemIdToItemTextMap is called. That setter refuses null, so once
     * addTo passes, the map is non-null.
     */
    private Map itemIdToItemTextMap;

    private StringAttributeData customName = new StringAttributeData((CharSequence) null);
    /**
     * For both listeners, only whether one is present counts in equals, hashCode and the diff
     * bind.
     */
    private OrderSelectItemFilterView.OnItemIdSelectListener onSelectListener = null;
    private OrderSelectItemFilterView.OnResetDataListener onResetDataListener = null;


    /**
     * Called from handlePostBind. After the mutation check it calls resetData on the view, so that
     * call follows every full or diff bind, after the map and value string have been set.
     */
    public void warnModelChangedDuringBind(OrderSelectItemFilterView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.resetData();
    }

    public void warnModelChangedBeforeBind(EpoxyViewHolder previouslyBoundModel, OrderSelectItemFilterView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public OrderSelectItemFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OrderSelectItemFilterViewModel setId(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderSelectItemFilterViewModel setItemIdToItemTextMap(Map itemIdToItemTextMap) {
        // Null is refused here before the flag is set, so the flag alone proves a usable map.
        if (itemIdToItemTextMap == null) {
            throw new IllegalArgumentException("itemIdToItemTextMap cannot be null");
        }
        assignedFlags.set(1);
        onMutation();
        this.itemIdToItemTextMap = itemIdToItemTextMap;
        return this;
    }

    @Override
    public OrderSelectItemFilterViewModel setItemValueStr(String itemValueStr) {
        onMutation();
        this.itemValueStr = itemValueStr;
        return this;
    }

    @Override
    public OrderSelectItemFilterViewModel setOnResetDataListener(OrderSelectItemFilterView.OnResetDataListener onResetDataListener) {
        onMutation();
        this.onResetDataListener = onResetDataListener;
        return this;
    }

    @Override
    public OrderSelectItemFilterViewModel setOnSelectListener(OrderSelectItemFilterView.OnItemIdSelectListener onSelectListener) {
        onMutation();
        this.onSelectListener = onSelectListener;
        return this;
    }

    @Override
    public OrderSelectItemFilterViewModel setCustomName(CharSequence customName) {
        onMutation();
        this.customName.setValue(customName);
        return this;
    }

    /**
     * Clears both listeners so a recycled view stops calling this model's callbacks.
     */
    public void unbindView(OrderSelectItemFilterView object) {
        super.unbind(object);
        object.setOnSelectListener(null);
        object.setOnResetDataListener(null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder previouslyBoundModel, Object object, int position) {
        warnModelChangedBeforeBind(previouslyBoundModel, (OrderSelectItemFilterView) object, position);
    }

    @Override
    public void addTo(EpoxyController binding) {
        super.addTo(binding);
        addWithDebugValidation(binding);
        // A model without the map is handed to the controller first and then rejected with
        // IllegalStateException.
        if (!assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setItemIdToItemTextMap");
        }
    }

    @Override
    public void bind(Object object) {
        bindViewFields((OrderSelectItemFilterView) object);
    }

    @Override
    public void bind(Object object, EpoxyModel boundModel) {
        bindViewChanges((OrderSelectItemFilterView) object, boundModel);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Listeners are compared by presence only and the other fields by value. Keep this in step
     * with hashCode and bindViewChanges.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OrderSelectItemFilterViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OrderSelectItemFilterViewModel that = (OrderSelectItemFilterViewModel) o;
        if (itemValueStr != null ? !itemValueStr.equals(that.itemValueStr) : that.itemValueStr != null) {
            return false;
        }
        if (itemIdToItemTextMap != null ? !itemIdToItemTextMap.equals(that.itemIdToItemTextMap) : that.itemIdToItemTextMap != null) {
            return false;
        }
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            return false;
        }
        if ((onSelectListener == null) != (that.onSelectListener == null)) {
            return false;
        }
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Four slots that always hash to 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (itemValueStr != null ? itemValueStr.hashCode() : 0);
        result = 31 * result + (itemIdToItemTextMap != null ? itemIdToItemTextMap.hashCode() : 0);
        result = 31 * result + (customName != null ? customName.hashCode() : 0);
        // Each listener adds 1 or 0, matching the presence-only comparison in equals.
        result = 31 * result + ((onSelectListener != null) ? 1 : 0);
        result = 31 * result + ((onResetDataListener != null) ? 1 : 0);
        return result;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        warnModelChangedDuringBind((OrderSelectItemFilterView) object, position);
    }

    @Override
    public String toString() {
        return "OrderSelectItemFilterViewModel_{" +
                "itemValueStr_String=" + itemValueStr +
                ", itemIdToItemTextMap_Map=" + itemIdToItemTextMap +
                ", customName_StringAttributeData=" + customName +
                ", onSelectListener_OnSelectListener=" + onSelectListener +
                ", onResetDataListener_OnResetDataListener=" + onResetDataListener +
                "}" + super.toString();
    }

    @Override
    public void unbind(Object object) {
        unbindView((OrderSelectItemFilterView) object);
    }

    /**
     * Full bind: both listeners first, then name, value string and map, so callbacks are attached
     * before any data reaches the view. There are no reset branches; every property is passed as
     * it is, null included.
     */
    public void bindViewFields(OrderSelectItemFilterView object) {
        super.bind(object);
        object.setOnResetDataListener(onResetDataListener);
        object.setOnSelectListener(onSelectListener);
        object.setCustomName(customName.toString(object.getContext()));
        object.setItemValueStr(itemValueStr);
        object.setItemIdToItemTextMap(itemIdToItemTextMap);
    }

    /**
     * Diff bind. A previous model of another class gives nothing to compare, so the view is bound
     * in full.
     */
    public void bindViewChanges(OrderSelectItemFilterView object, EpoxyModel previousModel) {

        if (!(previousModel instanceof OrderSelectItemFilterViewModel)) {
            bindViewFields(object);
            return;
        }
        OrderSelectItemFilterViewModel that = (OrderSelectItemFilterViewModel) previousModel;

        super.bind(object);
        // Example: the previous model had a reset listener and this one has none, so
        // setOnResetDataListener(null) is called. If both are non-null, nothing is called, even
        // when the instances differ.
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
            object.setOnResetDataListener(onResetDataListener);
        }
        if ((onSelectListener == null) != (that.onSelectListener == null)) {
            object.setOnSelectListener(onSelectListener);
        }
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            object.setCustomName(customName.toString(object.getContext()));
        }
        if (itemValueStr != null ? !itemValueStr.equals(that.itemValueStr) : that.itemValueStr != null) {
            object.setItemValueStr(itemValueStr);
        }
        // The map is compared with equals, so a new map with the same entries is not sent to the
        // view again.
        if (itemIdToItemTextMap != null ? !itemIdToItemTextMap.equals(that.itemIdToItemTextMap) : that.itemIdToItemTextMap != null) {
            object.setItemIdToItemTextMap(itemIdToItemTextMap);
        }
    }

    @Override
    public OrderSelectItemFilterView buildView(ViewGroup parent) {
        // The view is created in code with full width and wrapped height.
        OrderSelectItemFilterView view = new OrderSelectItemFilterView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
