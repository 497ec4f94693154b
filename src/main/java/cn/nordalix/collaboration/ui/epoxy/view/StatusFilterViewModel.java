package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

/**
 * Model for a StatusFilterView that is built in code. Equality covers itemKey, customName and only
 * whether a listener is set. bind uses the same fields to decide what to push to the view.
 */
public class StatusFilterViewModel extends EpoxyModel<StatusFilterView>
        implements GeneratedModel<StatusFilterView>, StatusFilterViewModelBuilder {
    private Integer itemKey = null;
    /**
     * Created once and only filled in place by subtitle, so this field is never null. The null
     * branches in equals, hashCode and bind never apply to it.
     */
    private StringAttributeData customName = new StringAttributeData(null);
    private StatusFilterView.OnDataChangedListener onDataChangedListener = null;

    /**
     * Reached only through handlePostBind. restoreSelection always runs after the validateStateHasNotChangedSinceAdded call, whatever validateStateHasNotChangedSinceAdded is
     * given.
     */
    public void bindChangedModel(StatusFilterView view, int previouslyBoundModelPosition) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", previouslyBoundModelPosition);
        view.restoreSelection();
    }

    public void warnModelChangedBeforeBind(EpoxyViewHolder boundModel, StatusFilterView view, int modelPositionInAdapter) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", modelPositionInAdapter);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public StatusFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public StatusFilterViewModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Setter names differ from fields: statusFilter writes itemKey, onStatusFilterListener writes
     * onDataChangedListener, subtitle writes customName.
     */
    @Override
    public StatusFilterViewModel statusFilter(Integer statusFilter) {
        // Every setter calls onMutation before it writes its field; keep that order in new setters.
        onMutation();
        this.itemKey = statusFilter;
        return this;
    }

    @Override
    public StatusFilterViewModel onStatusFilterListener(StatusFilterView.OnDataChangedListener onStatusFilterListener) {
        onMutation();
        this.onDataChangedListener = onStatusFilterListener;
        return this;
    }

    /**
     * Detaches the listener so a view reused for another item keeps no callback from this model.
     */
    @Override
    public void unbind(StatusFilterView object) {
        super.unbind(object);
        object.setOnDataChangedListener(null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder previouslyBoundModel, StatusFilterView view, int position) {
        warnModelChangedBeforeBind(previouslyBoundModel, view, position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(StatusFilterView object) {
        super.bind(object);
        object.setCustomName(customName.toString(object.getContext()));
        object.setItemKey(itemKey);
        object.setOnDataChangedListener(onDataChangedListener);
    }

    /**
     * With a previous StatusFilterViewModel, only values that differ are pushed; any other
     * previous model gets the full bind in bind. Listeners count only by presence, so replacing one
     * non-null listener with another is not pushed here.
     */
    @Override
    public void bind(StatusFilterView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof StatusFilterViewModel)) {
            bind(object);
            return;
        }
        StatusFilterViewModel that = (StatusFilterViewModel) previousModel;
        super.bind(object);
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            object.setCustomName(customName.toString(object.getContext()));
        }
        if (itemKey != null ? !itemKey.equals(that.itemKey) : that.itemKey != null) {
            object.setItemKey(itemKey);
        }
        if ((onDataChangedListener == null) != (that.onDataChangedListener == null)) {
            object.setOnDataChangedListener(onDataChangedListener);
        }
    }

    /**
     * The view comes from buildView, so there is no layout resource to return; calling this always
     * throws.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns the width argument unchanged; padding and position are ignored.
     */
    @Override
    public int getSpanSize(int width, int widthPadding, int layoutPosition) {
        return width;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Width matches the parent and height wraps the content.
     */
    @Override
    public StatusFilterView buildView(ViewGroup parent) {
        StatusFilterView view = new StatusFilterView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePostBind(StatusFilterView view, int position) {
        bindChangedModel(view, position);
    }

    @Override
    public StatusFilterViewModel subtitle(CharSequence subtitle) {
        onMutation();
        customName.setValue(subtitle);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StatusFilterViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        StatusFilterViewModel that = (StatusFilterViewModel) o;

        if (itemKey != null ? !itemKey.equals(that.itemKey) : that.itemKey != null) {
            return false;
        }
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            return false;
        }
        if ((onDataChangedListener == null) != (that.onDataChangedListener == null)) {
            return false;
        }

        return true;
    }

    /**
     * Example: with a base hash of 1, the four empty slots give 31^4 = 923521. An itemKey of 3
     * then gives 923521 * 31 + 3 = 28629154, before customName and the listener flag (1 if set,
     * else 0) are added. Overflow wraps silently.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four empty slots that always add zero
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (itemKey != null ? itemKey.hashCode() : 0);
        result = 31 * result + (customName != null ? customName.hashCode() : 0);
        result = 31 * result + (onDataChangedListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StatusFilterViewModel_{" +
                "itemKey_Integer=" + itemKey +
                ", customName_StringAttributeData=" + customName +
                ", onDataChangedListener_OnDataChangeListener=" + onDataChangedListener +
                "}" + super.toString();
    }
}
