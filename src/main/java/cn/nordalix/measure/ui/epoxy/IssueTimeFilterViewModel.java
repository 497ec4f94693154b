/*
 * Epoxy model that creates an IssueListTimeFilterView in code at full width and feeds it a label,
 * a selected IssueTimeEnum and a change listener. Setters call onMutation and return this so calls
 * chain. A full bind pushes all three values, and a bind against a previous model of this type
 * pushes only changed ones. equals and hashCode use the same values, with the listener counted
 * only as present or absent. syncSelection runs after binding, and unbind detaches the listener.
 */
package cn.nordalix.measure.ui.epoxy;

import android.view.ViewGroup;

import cn.nordalix.measure.domain.enumeration.IssueTimeEnum;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

/**
 * 按时间过滤问题列表
 */

public class IssueTimeFilterViewModel extends EpoxyModel<IssueListTimeFilterView> implements IssueTimeFilterViewBuilder, GeneratedModel<IssueListTimeFilterView> {

    /**
     * Handed to the view as is, including null, whenever a full bind runs.
     */
    private IssueTimeEnum itemSelected = null;
    /**
     * Single holder created with a null value, updated in place by customName and resolved to text
     * with the view's context at bind time.
     */
    private StringAttributeData customName = new StringAttributeData(null);
    /**
     * Only its presence takes part in equals, hashCode and the diffing bind.
     */
    private IssueListTimeFilterView.OnDataChangedListener onDataChangedListener = null;

    @Override
    public IssueListTimeFilterView buildView(ViewGroup parent) {
        IssueListTimeFilterView view = new IssueListTimeFilterView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected int getDefaultLayout() {
        // The view is built in buildView, so no layout resource exists to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void bind(IssueListTimeFilterView view) {
        super.bind(view);

        view.setCustomName(customName.toString(view.getContext()));
        view.setItemSelected(itemSelected);
        view.setOnDataChangedListener(onDataChangedListener);
    }

    @Override
    public void bind(IssueListTimeFilterView newView, EpoxyModel<?> previousModel) {
        // Without a previous model of this type there is nothing to diff, so a full bind runs.
        // Example: if only the chosen time differs from the previous model, only setItemSelected
        // is called.
        if (!(previousModel instanceof IssueTimeFilterViewModel)) {
            bind(newView);
            return;
        }
        IssueTimeFilterViewModel that = (IssueTimeFilterViewModel) previousModel;
        super.bind(newView);


        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            newView.setCustomName(customName.toString(newView.getContext()));
        }

        if (itemSelected != null ? !itemSelected.equals(that.itemSelected) : that.itemSelected != null) {
            newView.setItemSelected(itemSelected);
        }

        if ((onDataChangedListener == null) != (that.onDataChangedListener == null)) {
            newView.setOnDataChangedListener(onDataChangedListener);
        }

    }


    @Override
    public void handlePostBind(IssueListTimeFilterView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

        // Called once all attributes are in place, so the view syncs with the values just bound.
        view.syncSelection();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder carouselModelHolder, IssueListTimeFilterView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Adds the debug bookkeeping that the pre-bind and post-bind validations check against.
        addWithDebugValidation(controller);
    }

    @Override
    public IssueTimeFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public IssueTimeFilterViewModel key(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public IssueTimeFilterViewModel itemSelected(IssueTimeEnum itemSelected) {
        // Called before the field changes so Epoxy can refuse edits to a model already added.
        onMutation();
        this.itemSelected = itemSelected;
        return this;
    }


    @Override
    public IssueTimeFilterViewModel onDataChangedListener(IssueListTimeFilterView.OnDataChangedListener onDataChangedListener) {
        onMutation();
        this.onDataChangedListener = onDataChangedListener;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IssueTimeFilterViewModel)) return false;
        if (!super.equals(o)) return false;

        IssueTimeFilterViewModel that = (IssueTimeFilterViewModel) o;

        if (itemSelected != null ? !itemSelected.equals(that.itemSelected) : that.itemSelected != null)
            return false;
        if (customName != null ? !customName.equals(that.customName) : that.customName != null)
            return false;

        return (onDataChangedListener == null) == (that.onDataChangedListener == null);
    }



    @Override
    public void unbind(IssueListTimeFilterView view) {
        super.unbind(view);


        // Detached so a recycled view stops reporting to this model's listener.
        view.setOnDataChangedListener(null);
    }

    @Override
    protected int getViewType() {
        // A fixed value stops Epoxy from looking the type up through the layout id, which throws
        // here.
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Fills the full span count in a grid.
        return totalSpanCount;
    }

    @Override
    public String toString() {
        return "IssueListTimeFilterViewModel_{" +
                "itemSelected_IssueTimeEnum=" + itemSelected +
                ", customName_StringAttributeData=" + customName +
                ", onDataChangedListener_OnDataChangeListener=" + onDataChangedListener +
                "}" + super.toString();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four slots that are never set and always hash as zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (itemSelected != null ? itemSelected.hashCode() : 0);
        result = 31 * result + (customName != null ? customName.hashCode() : 0);
        // Adds 1 when a listener is set and 0 otherwise, matching equals.
        result = 31 * result + (onDataChangedListener != null ? 1 : 0);
        return result;
    }

    @Override
    public IssueTimeFilterViewModel customName(CharSequence customName) {
        onMutation();
        // Updates the existing holder, so equals and bind keep working on the same object.
        this.customName.setValue(customName);
        return this;
    }
}
