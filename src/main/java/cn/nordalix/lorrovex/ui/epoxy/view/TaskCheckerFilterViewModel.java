/*
 * Describes one full-width filter row of an Epoxy list, holding a selected position, two value
 * strings, a display name and two listeners, and builds the TaskCheckerFilterView in code. Setters
 * fill the fields while the model is built, addTo records its state, and the pre- and post-bind
 * hooks check that it has not changed since. A bind pushes all fields or, given a previous model
 * of this class for the same row, only the changed ones; the post-bind hook then has the view
 * refresh its selection and result text. unbind detaches both listeners.
 */
package cn.nordalix.lorrovex.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyViewHolder;

public class TaskCheckerFilterViewModel extends com.airbnb.epoxy.EpoxyModel
        implements com.airbnb.epoxy.GeneratedModel, TaskCheckerFilterViewModelBuilder {

    /**
     * Null until set, and passed to the view as it is, null included.
     */
    private Integer selectedPosition = null;
    private String itemValueStr = null;
    private String defaultItemValueStr = null;
    /**
     * Never reassigned, only updated through setValue, so it is never null; it is resolved to a
     * String with the view's context when bound.
     */
    private StringAttributeData customName = new StringAttributeData(null);
    /**
     * Both listeners count only by being null or not in equals, hashCode and the partial bind.
     */
    private TaskCheckerFilterView.OnResetDataListener onResetDataListener = null;
    private TaskCheckerFilterView.OnSelectCheckerListener onSelectCheckerListener = null;

    public void handlePostBind(final TaskCheckerFilterView view, final int position) {
        // Rechecks for setter calls made during the bind before the view recomputes anything.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after every bind, full or partial, so the view recomputes its selection and then
        // its result text even when no field was pushed.
        view.refreshSelection();
        view.updateResultText();
    }

    public void handlePreBind(final EpoxyViewHolder holder, final TaskCheckerFilterView view,
            final int position) {
        // With Epoxy's debug validation on, this fails if a setter ran after addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override public TaskCheckerFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Equal text gives equal ids, so two rows given the same text share an id.
     */
    @Override public TaskCheckerFilterViewModel identifier(CharSequence identifier) {
        super.id(identifier);
        return this;
    }

    @Override public void handlePreBind(final EpoxyViewHolder holder, final Object object, final int position) {
        // Casts the untyped view; any other view class throws ClassCastException.
        handlePreBind(holder, (TaskCheckerFilterView) object, position);
    }

    @Override public void addTo(final com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Records the state after super.addTo, for both bind hooks to check against.
        addWithDebugValidation(controller);
    }

    @Override public void bind(final Object object) {
        bind((TaskCheckerFilterView) object);
    }

    @Override public void bind(final Object object, final com.airbnb.epoxy.EpoxyModel previousModel) {
        bind((TaskCheckerFilterView) object, previousModel);
    }

    @Override public void handlePostBind(final Object object, final int position) {
        handlePostBind((TaskCheckerFilterView) object, position);
    }

    @Override public void unbind(final Object object) {
        unbind((TaskCheckerFilterView) object);
    }

    @Override public TaskCheckerFilterView buildView(final ViewGroup parent) {
        TaskCheckerFilterView v = new TaskCheckerFilterView(parent.getContext());
        // Full width and content height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    public void bind(final TaskCheckerFilterView object, final com.airbnb.epoxy.EpoxyModel previousModel) {
        // A null previous model or one of another class leaves nothing to diff, so every field is
        // pushed.
        if (!(previousModel instanceof TaskCheckerFilterViewModel)) {
            bind(object);
            return;
        }
        TaskCheckerFilterViewModel that = (TaskCheckerFilterViewModel) previousModel;
        super.bind(object);
        // Pushed only on a switch between null and non-null; a different non-null listener in the
        // new model is not passed on.
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
            object.setOnResetDataListener(onResetDataListener);
        }
        if ((onSelectCheckerListener == null) != (that.onSelectCheckerListener == null)) {
            object.setOnSelectCheckerListener(onSelectCheckerListener);
        }
        // For example, a previous selectedPosition of 1 and a new one of 3 runs
        // setSelectedPosition(3), while 1 to 1 skips it.
        if (selectedPosition != null ? !selectedPosition.equals(that.selectedPosition) : that.selectedPosition != null) {
            object.setSelectedPosition(selectedPosition);
        }
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            object.setCustomName(customName.toString(object.getContext()));
        }
        if (itemValueStr != null ? !itemValueStr.equals(that.itemValueStr) : that.itemValueStr != null) {
            object.setItemValueStr(itemValueStr);
        }
        if (defaultItemValueStr != null ? !defaultItemValueStr.equals(that.defaultItemValueStr) : that.defaultItemValueStr != null) {
            object.setDefaultItemValueStr(defaultItemValueStr);
        }
    }

    public void bind(final TaskCheckerFilterView object) {
        // Pushes the listeners first, then position, name and the two value strings, in the same
        // order as the partial bind.
        super.bind(object);
        object.setOnResetDataListener(onResetDataListener);
        object.setOnSelectCheckerListener(onSelectCheckerListener);
        object.setSelectedPosition(selectedPosition);
        object.setCustomName(customName.toString(object.getContext()));
        object.setItemValueStr(itemValueStr);
        object.setDefaultItemValueStr(defaultItemValueStr);
    }

    public void unbind(final TaskCheckerFilterView object) {
        // Passes null to both listener setters, so the recycled view keeps neither of this model's
        // listeners.
        super.unbind(object);
        object.setOnResetDataListener(null);
        object.setOnSelectCheckerListener(null);
    }

    @Override protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override public int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        // Fills the grid line; a total span count of 2 returns 2.
        return totalSpanCount;
    }

    @Override protected int getViewType() {
        return 0;
    }

    @Override public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TaskCheckerFilterViewModel)) {
            return false;
        }
        // Field checks run only after EpoxyModel's own equality holds.
        if (super.equals(o)) {
            TaskCheckerFilterViewModel that = (TaskCheckerFilterViewModel) o;
            if (selectedPosition != null ? !selectedPosition.equals(that.selectedPosition) : that.selectedPosition != null) { return false; }
            if (itemValueStr != null ? !itemValueStr.equals(that.itemValueStr) : that.itemValueStr != null) { return false; }
            if (defaultItemValueStr != null ? !defaultItemValueStr.equals(that.defaultItemValueStr) : that.defaultItemValueStr != null) { return false; }
            if (customName != null ? !customName.equals(that.customName) : that.customName != null) { return false; }
            // Listeners are compared only for being set, matching hashCode.
            if ((onResetDataListener == null) != (that.onResetDataListener == null)) { return false; }
            return (onSelectCheckerListener == null) == (that.onSelectCheckerListener == null);
        }
        return false;
    }

    @Override public int hashCode() {
        // The zero terms scale the base hash by 31^4 = 923521 before the fields are mixed in,
        // wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (selectedPosition != null ? selectedPosition.hashCode() : 0);
        result = 31 * result + (itemValueStr != null ? itemValueStr.hashCode() : 0);
        result = 31 * result + (defaultItemValueStr != null ? defaultItemValueStr.hashCode() : 0);
        result = 31 * result + (customName != null ? customName.hashCode() : 0);
        // Each listener adds only 1 or 0.
        result = 31 * result + (onResetDataListener != null ? 1 : 0);
        result = 31 * result + (onSelectCheckerListener != null ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        // Both listeners appear here through their own toString.
        return "TaskCheckerFilterViewModel_{" +
                "selectedPosition_Integer=" + selectedPosition +
                ", itemValueStr_String=" + itemValueStr +
                ", defaultItemValueStr_String=" + defaultItemValueStr +
                ", customName_StringAttributeData=" + customName +
                ", onResetDataListener_OnResetDataListener=" + onResetDataListener +
                ", onSelectCheckerListener_OnSelectCheckerListener=" + onSelectCheckerListener +
                "}" + super.toString();
    }

    // region imperative methods

    /**
     * selected position by user
     */
    @Override public TaskCheckerFilterViewModel selectedPosition(Integer selectedPosition) {
        // Every setter calls onMutation() before writing its field; keep that order in new setters.
        onMutation();
        this.selectedPosition = selectedPosition;
        return this;
    }

    /**
     * select checker str value when item clicked
     */
    @Override public TaskCheckerFilterViewModel itemValueStr(String itemValueStr) {
        onMutation();
        this.itemValueStr = itemValueStr;
        return this;
    }

    /**
     * default select checker str value
     */
    @Override public TaskCheckerFilterViewModel defaultItemValueStr(String defaultItemValueStr) {
        onMutation();
        this.defaultItemValueStr = defaultItemValueStr;
        return this;
    }

    /**
     * custom name to set in this view
     */
    @Override public TaskCheckerFilterViewModel customName(CharSequence customName) {
        onMutation();
        // Updates the existing StringAttributeData in place, keeping customName non-null.
        this.customName.setValue(customName);
        return this;
    }

    /**
     * set reset action filter listener
     */
    @Override public TaskCheckerFilterViewModel onResetDataListener(TaskCheckerFilterView.OnResetDataListener onResetDataListener) {
        onMutation();
        this.onResetDataListener = onResetDataListener;
        return this;
    }

    /**
     * set select checker listener
     */
    @Override public TaskCheckerFilterViewModel onSelectCheckerListener(TaskCheckerFilterView.OnSelectCheckerListener onSelectCheckerListener) {
        onMutation();
        this.onSelectCheckerListener = onSelectCheckerListener;
        return this;
    }

    //endregion

}
