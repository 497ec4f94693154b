/*
 * Describes a full-width TaskCheckerFilterView row holding a selected position, a value string, a
 * default value string, a display name and two listeners. Setters record values after onMutation,
 * and addTo registers the model. Binding pushes either all values through bindModelToRow or only
 * the changed ones through bindChanges. bindRow then validates the hash and asks the view to
 * restore its selected position and refresh its result text. unbindRow removes both listeners from
 * a view being recycled.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

public class TaskCheckerFilterViewModel extends EpoxyModel implements GeneratedModel, TaskCheckerFilterViewModelBuilder {

    /**
     * Nullable; null is passed to the view as-is and compared as a value like the other fields.
     */
    private Integer selectedPosition = null;
    private String itemValueStr = null;
    private String defaultItemValueStr = null;
    /**
     * Never reassigned, so the customName null branches in equals, hashCode and bindChanges are
     * not taken; setCustomName only changes its text.
     */
    private StringAttributeData customName = new StringAttributeData(null);
    /**
     * Both listeners count only as set or unset in equals, hashCode and bindChanges, so replacing
     * one non-null listener with another is not treated as a change.
     */
    private TaskCheckerFilterView.OnResetDataListener onResetDataListener = null;
    private TaskCheckerFilterView.OnSelectCheckerListener onSelectCheckerListener = null;

    @Override
    public TaskCheckerFilterViewModel setDefaultItemValueStr(String defaultItemValueStr) {
        // onMutation runs before the write so Epoxy can refuse the change once the model is in a
        // controller; each setter here keeps that order.
        onMutation();
        this.defaultItemValueStr = defaultItemValueStr;
        return this;
    }

    /**
     * Called from handlePostBind after every setter has reached the view; it checks the hash
     * against the one recorded at addTo, then restores the position before refreshing the result
     * text.
     */
    public void bindRow(TaskCheckerFilterView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.restoreSelectedPosition();
        object.refreshResultText();
    }

    /**
     * Called from handlePreBind before any value is pushed, catching changes made after the model
     * was added.
     */
    public void warnChangedBeforeBind(EpoxyViewHolder holder, TaskCheckerFilterView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public TaskCheckerFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public TaskCheckerFilterViewModel withId(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public TaskCheckerFilterViewModel setItemValueStr(String itemValueStr) {
        onMutation();
        this.itemValueStr = itemValueStr;
        return this;
    }

    @Override
    public TaskCheckerFilterViewModel setOnResetDataListener(TaskCheckerFilterView.OnResetDataListener onResetDataListener) {
        onMutation();
        this.onResetDataListener = onResetDataListener;
        return this;
    }

    @Override
    public TaskCheckerFilterViewModel setOnSelectCheckerListener(TaskCheckerFilterView.OnSelectCheckerListener onSelectCheckerListener) {
        onMutation();
        this.onSelectCheckerListener = onSelectCheckerListener;
        return this;
    }

    @Override
    public TaskCheckerFilterViewModel setSelectedPosition(Integer selectedPosition) {
        onMutation();
        this.selectedPosition = selectedPosition;
        return this;
    }

    /**
     * Clears both listeners so a recycled view cannot call a model it no longer shows.
     */
    public void unbindRow(TaskCheckerFilterView object) {
        super.unbind(object);
        object.setOnResetDataListener(null);
        object.setOnSelectCheckerListener(null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        warnChangedBeforeBind(holder, (TaskCheckerFilterView) object, position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state after registering it, giving the later hash checks their
        // baseline.
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        bindModelToRow((TaskCheckerFilterView) object);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        bindChanges((TaskCheckerFilterView) object, previousModel);
    }

    @Override
    protected int getDefaultLayout() {
        // The view is created in buildView, so there is no layout resource and this throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Requires the base comparison plus equal values for the position, both strings and
     * customName; the two listeners match when both are null or both are set.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TaskCheckerFilterViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TaskCheckerFilterViewModel that = (TaskCheckerFilterViewModel) o;
        that.getClass();
        if (selectedPosition != null ? !selectedPosition.equals(that.selectedPosition) : that.selectedPosition != null) {
            return false;
        }
        if (itemValueStr != null ? !itemValueStr.equals(that.itemValueStr) : that.itemValueStr != null) {
            return false;
        }
        if (defaultItemValueStr != null ? !defaultItemValueStr.equals(that.defaultItemValueStr) : that.defaultItemValueStr != null) {
            return false;
        }
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            return false;
        }
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
            return false;
        }
        return (onSelectCheckerListener == null) == (that.onSelectCheckerListener == null);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row always spans the full grid width.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // Returns the same 0 as each other model class in this document.
        return 0;
    }

    /**
     * Combines the same fields as equals with multiplier 31 in wrapping int math. A base hash of 1
     * reaches 923521 after the four zero steps, then the position, strings and name follow, and
     * each listener adds 1 when set.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (selectedPosition != null ? selectedPosition.hashCode() : 0);
        result = 31 * result + (itemValueStr != null ? itemValueStr.hashCode() : 0);
        result = 31 * result + (defaultItemValueStr != null ? defaultItemValueStr.hashCode() : 0);
        result = 31 * result + (customName != null ? customName.hashCode() : 0);
        result = 31 * result + (onResetDataListener != null ? 1 : 0);
        result = 31 * result + (onSelectCheckerListener != null ? 1 : 0);
        return result;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        bindRow((TaskCheckerFilterView) object, position);
    }

    /**
     * Unlike the other row models here, this one also prints both listeners, using their own
     * toString.
     */
    @Override
    public String toString() {
        return "TaskCheckerFilterViewModel_{"
                + "selectedPosition_Integer=" + selectedPosition
                + ", itemValueStr_String=" + itemValueStr
                + ", defaultItemValueStr_String=" + defaultItemValueStr
                + ", customName_StringAttributeData=" + customName
                + ", onResetDataListener_OnResetDataListener=" + onResetDataListener
                + ", onSelectCheckerListener_OnSelectCheckerListener=" + onSelectCheckerListener
                + "}"
                + super.toString();
    }

    @Override
    public void unbind(Object object) {
        unbindRow((TaskCheckerFilterView) object);
    }

    @Override
    public TaskCheckerFilterView buildView(ViewGroup viewGroup) {
        // Builds the view in code from the parent's context, matching the parent's width and
        // wrapping its content in height.
        TaskCheckerFilterView taskCheckerFilterView = new TaskCheckerFilterView(viewGroup.getContext());
        taskCheckerFilterView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return taskCheckerFilterView;
    }

    @Override
    public TaskCheckerFilterViewModel setCustomName(CharSequence customName) {
        onMutation();
        // Stores the text inside the existing StringAttributeData, which is resolved against the
        // view's context at bind time.
        this.customName.setValue(customName);
        return this;
    }

    /**
     * Attaches both listeners before pushing the position, name and strings, and resolves
     * customName with the view's context; used on first bind and when the earlier model was of
     * another class.
     */
    public void bindModelToRow(TaskCheckerFilterView object) {
        super.bind(object);
        object.setOnResetDataListener(onResetDataListener);
        object.setOnSelectCheckerListener(onSelectCheckerListener);
        object.setSelectedPosition(selectedPosition);
        object.setCustomName(customName.toString(object.getContext()));
        object.setItemValueStr(itemValueStr);
        object.setDefaultItemValueStr(defaultItemValueStr);
    }

    /**
     * Full bind when the earlier model is another class; otherwise each setter runs only on a
     * difference. A selectedPosition of 2 after 2 is skipped, while 3 after 2 calls
     * setSelectedPosition(3).
     */
    public void bindChanges(TaskCheckerFilterView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof TaskCheckerFilterViewModel)) {
            bindModelToRow(object);
            return;
        }
        TaskCheckerFilterViewModel that = (TaskCheckerFilterViewModel) previousModel;
        super.bind(object);
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
            object.setOnResetDataListener(onResetDataListener);
        }
        if ((onSelectCheckerListener == null) != (that.onSelectCheckerListener == null)) {
            object.setOnSelectCheckerListener(onSelectCheckerListener);
        }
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

}
