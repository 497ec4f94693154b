/*
 * Describes one full-width row holding a TaskStatusFilterView in an Epoxy list. Setters record a
 * selected item key, a display name and a selection listener, and bind pushes them into a view
 * built in code. A full bind sets all three values, while a bind that receives a previous model of
 * this class sets only what differs. Each setter calls onMutation, and the add, pre-bind and
 * post-bind hooks check that the model has not changed between being added to a controller and
 * being bound. Unbinding removes the listener from the view.
 */
package cn.nordalix.lorrovex.ui.epoxy.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

public class TaskStatusFilterViewModel extends EpoxyModel<TaskStatusFilterView> implements GeneratedModel<TaskStatusFilterView>, TaskStatusFilterViewModelBuilder {

    /**
     * Passed to the view's setItemKey; null is allowed and is compared null-safely in equals and
     * in partial binds.
     */
    private Integer itemKey = null;
    /**
     * Resolved to text against the view's context at bind time.
     */
    private StringAttributeData customName = new StringAttributeData(null);
    /**
     * Only whether it is null counts in equals, hashCode and partial binds, so replacing one
     * non-null listener with another does not make two models differ.
     */
    private TaskStatusFilterView.OnItemSelectedListener onDataChangedListener = null;

    /**
     * Returning the whole span count makes the row fill a full line of a grid layout.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Runs after bind: first checks that the bind did not change the model, then calls the view's
     * syncAdapterSelection.
     */
    public void handleChangedDuringBind(TaskStatusFilterView taskStatusFilterView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        taskStatusFilterView.syncAdapterSelection();
    }

    @Override
    public TaskStatusFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public TaskStatusFilterViewModel identifier(CharSequence identifier) {
        super.id(identifier);
        return this;
    }

    /**
     * onMutation comes before the write so the base model can flag a change made after the model
     * was added to a controller.
     */
    @Override
    public TaskStatusFilterViewModel selectedPosition(@Nullable Integer itemKey) {
        onMutation();
        this.itemKey = itemKey;
        return this;
    }

    @Override
    @NonNull
    public TaskStatusFilterViewModel onSelectStatusListener(@Nullable TaskStatusFilterView.OnItemSelectedListener onDataChangedListener) {
        onMutation();
        this.onDataChangedListener = onDataChangedListener;
        return this;
    }

    @Override
    @NonNull
    public TaskStatusFilterViewModel customName(@Nullable CharSequence value) {
        onMutation();
        customName.setValue(value);
        return this;
    }

    /**
     * Any call throws; views for this model come from buildView instead of a layout resource.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views " +
                "created programmatically.");
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, TaskStatusFilterView taskStatusFilterView, int position) {
        handleChangedBetweenAddAndBind(epoxyViewHolder, taskStatusFilterView, position);
    }

    public void handleChangedBetweenAddAndBind(EpoxyViewHolder epoxyViewHolder, TaskStatusFilterView taskStatusFilterView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller " + "and being bound.", position);
    }

    /**
     * After the normal add, registers the model for Epoxy's debug validation, which the state
     * checks in the bind hooks rely on.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(TaskStatusFilterView taskStatusFilterView, int position) {
        handleChangedDuringBind(taskStatusFilterView, position);
    }

    @Override
    public void unbind(TaskStatusFilterView taskStatusFilterView) {
        unbindView(taskStatusFilterView);
    }

    /**
     * Clearing the listener keeps a recycled view from reporting selections to a model that is no
     * longer bound.
     */
    public void unbindView(TaskStatusFilterView taskStatusFilterView) {
        super.unbind(taskStatusFilterView);
        taskStatusFilterView.setOnDataChangedListener(null);
    }

    @Override
    public void bind(TaskStatusFilterView view) {
        applyProperties(view);
    }

    @Override
    public void bind(TaskStatusFilterView view, EpoxyModel<?> previousModel) {
        applyChangedProperties(view, previousModel);
    }

    public void applyProperties(TaskStatusFilterView taskStatusFilterView) {
        super.bind(taskStatusFilterView);
        taskStatusFilterView.setCustomName(customName.toString(taskStatusFilterView.getContext()));
        taskStatusFilterView.setItemKey(itemKey);
        taskStatusFilterView.setOnDataChangedListener(onDataChangedListener);
    }

    /**
     * Falls back to a full bind when the previous model is missing or of another class. Otherwise
     * each property reaches the view only when it differs. For example, itemKey 2 after 2 is
     * skipped, while 3 after 2, or null after 2, is applied.
     */
    public void applyChangedProperties(TaskStatusFilterView taskStatusFilterView, EpoxyModel<?> previousModelObj) {
        TaskStatusFilterViewModel previousModel = (previousModelObj instanceof TaskStatusFilterViewModel) ? (TaskStatusFilterViewModel) previousModelObj : null;
        if (previousModel == null) {
            applyProperties(taskStatusFilterView);
            return;
        }
        super.bind(taskStatusFilterView);
        if (customName != null ? !customName.equals(previousModel.customName) : previousModel.customName != null) {
            taskStatusFilterView.setCustomName(customName.toString(taskStatusFilterView.getContext()));
        }
        if (itemKey != null ? !itemKey.equals(previousModel.itemKey) : previousModel.itemKey != null) {
            taskStatusFilterView.setItemKey(itemKey);
        }
        if ((onDataChangedListener == null) != (previousModel.onDataChangedListener == null)) {
            taskStatusFilterView.setOnDataChangedListener(onDataChangedListener);
        }
    }

    /**
     * Equal models share the base id state, the item key and the name, and agree only on whether a
     * listener is set.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof TaskStatusFilterViewModel)) {
            return false;
        }
        if (!super.equals(o))
            return false;
        TaskStatusFilterViewModel that = (TaskStatusFilterViewModel) o;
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

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four always-zero terms
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (itemKey != null ? itemKey.hashCode() : 0);
        result = 31 * result + (customName != null ? customName.hashCode() : 0);
        result = 31 * result + ((onDataChangedListener != null) ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TaskStatusFilterViewModel_{" +
                "itemKey_Integer=" + itemKey +
                ", customName_StringAttributeData=" + customName +
                ", onDataChangedListener_OnDataChangeListener=" + onDataChangedListener +
                "}" + super.toString();
    }

    /**
     * Width matches the parent and height wraps the content; MarginLayoutParams lets the parent
     * apply margins.
     */
    @Override
    @NonNull
    public TaskStatusFilterView buildView(@NonNull ViewGroup parent) {
        TaskStatusFilterView taskStatusFilterView = new TaskStatusFilterView(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        taskStatusFilterView.setLayoutParams(params);
        return taskStatusFilterView;
    }
}
