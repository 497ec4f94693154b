/*
 * Describes a full-width filter row for an Epoxy controller and binds its key, display name and
 * change listener onto a TaskStatusFilterView built in code. Every setter calls onMutation first,
 * so values belong before addTo, which records the model's hash for debug checks. The hash is
 * checked before each bind. After each bind, syncSelection runs on the view so it reflects the
 * values just set. A recycled view from the same model class receives only the properties that
 * changed.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

/**
 * Model for {@link TaskStatusFilterView}.
 */
public class TaskStatusFilterViewModel extends EpoxyModel
        implements GeneratedModel, TaskStatusFilterViewModelBuilder {
    private Integer itemKey;
    /**
     * Created once in the constructor; only its value changes. It becomes text at bind time
     * through the view's context.
     */
    private StringAttributeData customName;
    /**
     * Only whether it is null takes part in equals, hashCode and the partial bind.
     */
    private TaskStatusFilterView.OnDataChangedListener onDataChangedListener;

    public TaskStatusFilterViewModel() {
        this.itemKey = null;
        this.customName = new StringAttributeData(null);
        this.onDataChangedListener = null;
    }

    @Override
    public TaskStatusFilterView buildView(ViewGroup parent) {
        TaskStatusFilterView v = new TaskStatusFilterView(parent.getContext());
        // The view takes the full width and its height fits its content.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * After the hash check, syncSelection runs, so the view aligns its selection with the key and
     * name bound just before.
     */
    public void validateChangedDuringBind(TaskStatusFilterView object, int modelPosition) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", modelPosition);
        object.syncSelection();
    }

    public void validateChangedBeforeBind(EpoxyViewHolder holder, TaskStatusFilterView object, int modelPosition) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", modelPosition);
    }

    @Override
    public TaskStatusFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public TaskStatusFilterViewModel withId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Default: null
     */
    @Override
    public TaskStatusFilterViewModel setItemKey(Integer itemKey) {
        // onMutation precedes the assignment so Epoxy can reject changes to a model already taken
        // into a controller.
        onMutation();
        this.itemKey = itemKey;
        return this;
    }

    @Override
    public TaskStatusFilterViewModel setOnDataChangedListener(TaskStatusFilterView.OnDataChangedListener onDataChangedListener) {
        onMutation();
        this.onDataChangedListener = onDataChangedListener;
        return this;
    }

    public void unbind(TaskStatusFilterView object) {
        super.unbind(object);
        // Removes the listener from the view when it is unbound; the key and name stay until the
        // next bind.
        object.setOnDataChangedListener(null);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        validateChangedBeforeBind(holder, (TaskStatusFilterView) object, position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        bind((TaskStatusFilterView) object);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        bind((TaskStatusFilterView) object, previousModel);
    }

    @Override
    public void handlePostBind(Object object, int position) {
        validateChangedDuringBind((TaskStatusFilterView) object, position);
    }

    @Override
    public void unbind(Object object) {
        unbind((TaskStatusFilterView) object);
    }

    @Override
    public TaskStatusFilterViewModel setCustomName(CharSequence customName) {
        onMutation();
        this.customName.setValue(customName);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Full bind pushes the resolved name, the key and the listener; syncSelection follows in
     * handlePostBind.
     */
    public void bind(TaskStatusFilterView itemView) {
        super.bind(itemView);
        itemView.setCustomName(customName.toString(itemView.getContext()));
        itemView.setItemKey(itemKey);
        itemView.setOnDataChangedListener(onDataChangedListener);
    }

    public void bind(TaskStatusFilterView itemView, EpoxyModel previousModel) {
        // A previous model of another class leaves nothing to compare, so the full bind runs.
        if (!(previousModel instanceof TaskStatusFilterViewModel)) {
            bind(itemView);
            return;
        }
        TaskStatusFilterViewModel that = (TaskStatusFilterViewModel) previousModel;
        super.bind(itemView);
        if ((customName != null ? !customName.equals(that.customName) : that.customName != null)) {
            itemView.setCustomName(customName.toString(itemView.getContext()));
        }
        // Keys are compared null-safely: an old key of 2 and a new key of 3 pushes 3, while null
        // replacing null skips the call.
        if ((itemKey != null ? !itemKey.equals(that.itemKey) : that.itemKey != null)) {
            itemView.setItemKey(itemKey);
        }
        // Rebinds only on a null/non-null change, so one non-null listener replacing another
        // leaves the view with its current listener.
        if ((onDataChangedListener == null) != (that.onDataChangedListener == null)) {
            itemView.setOnDataChangedListener(onDataChangedListener);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TaskStatusFilterViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TaskStatusFilterViewModel that = (TaskStatusFilterViewModel) o;
        if ((itemKey != null ? !itemKey.equals(that.itemKey) : that.itemKey != null)) {
            return false;
        }
        if ((customName != null ? !customName.equals(that.customName) : that.customName != null)) {
            return false;
        }
        return (onDataChangedListener == null) == (that.onDataChangedListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four slots that always contribute 0
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (itemKey != null ? itemKey.hashCode() : 0);
        result = 31 * result + (customName != null ? customName.hashCode() : 0);
        result = 31 * result + (onDataChangedListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TaskStatusFilterViewModel_{"
                + "itemKey_Integer=" + itemKey
                + ", customName_StringAttributeData=" + customName
                + ", onDataChangedListener_OnDataChangeListener=" + onDataChangedListener
                + "}"
                + super.toString();
    }
}
