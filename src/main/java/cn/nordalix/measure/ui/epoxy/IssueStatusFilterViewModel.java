/*
 * Epoxy model that creates an IssueListStatusFilterView in code at full width and gives it a
 * label, a selected IssueStatusEnum and a change listener. Each setter calls onMutation and
 * returns this for chaining. The one-view bind pushes all three values, while the two-model bind
 * pushes only the values that differ from the previous model. equals and hashCode cover the same
 * values but count the listener only by whether it is set. After each bind the view's
 * syncSelection runs, and unbind clears the listener.
 */
package cn.nordalix.measure.ui.epoxy;

import android.view.ViewGroup;

import cn.nordalix.measure.domain.enumeration.IssueStatusEnum;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

/**
 * 按问题状态过滤问题列表
 */

public class IssueStatusFilterViewModel extends EpoxyModel<IssueListStatusFilterView> implements IssueStatusFilterViewBuilder, GeneratedModel<IssueListStatusFilterView> {

    /**
     * Passed to the view unchanged, null included, on every full bind.
     */
    private IssueStatusEnum itemSelected = null;
    /**
     * Created once with a null value. customName mutates it in place, and bind turns it into text
     * with the view's context.
     */
    private StringAttributeData customName = new StringAttributeData(null);
    /**
     * Compared only by being set or not, in equals, hashCode and the two-model bind.
     */
    private IssueListStatusFilterView.OnDataChangedListener onDataChangedListener = null;

    @Override
    public IssueListStatusFilterView buildView(ViewGroup parent) {
        IssueListStatusFilterView view = new IssueListStatusFilterView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected int getDefaultLayout() {
        // Views come only from buildView, so any request for a layout id is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void bind(IssueListStatusFilterView view) {
        super.bind(view);

        view.setCustomName(customName.toString(view.getContext()));
        view.setItemSelected(itemSelected);
        view.setOnDataChangedListener(onDataChangedListener);
    }

    @Override
    public void bind(IssueListStatusFilterView newView, EpoxyModel<?> previousModel) {
        // A previous model of another type gives nothing to compare, so everything is bound.
        // Example: the previous model has label A and status X, and this one has label A and
        // status Y, so only setItemSelected runs.
        if (!(previousModel instanceof IssueStatusFilterViewModel)) {
            bind(newView);
            return;
        }
        IssueStatusFilterViewModel that = (IssueStatusFilterViewModel) previousModel;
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
    public void handlePostBind(IssueListStatusFilterView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

        // Runs after every attribute has been set, so the view syncs against the values just
        // bound.
        view.syncSelection();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder carouselModelHolder, IssueListStatusFilterView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Also registers for the debug checks that the bind hooks above rely on.
        addWithDebugValidation(controller);
    }

    @Override
    public IssueStatusFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public IssueStatusFilterViewModel key(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public IssueStatusFilterViewModel itemSelected(IssueStatusEnum itemSelected) {
        // onMutation comes first so Epoxy can reject a change to a model already added to a
        // controller.
        onMutation();
        this.itemSelected = itemSelected;
        return this;
    }


    @Override
    public IssueStatusFilterViewModel onDataChangedListener(IssueListStatusFilterView.OnDataChangedListener onDataChangedListener) {
        onMutation();
        this.onDataChangedListener = onDataChangedListener;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IssueStatusFilterViewModel)) return false;
        if (!super.equals(o)) return false;

        IssueStatusFilterViewModel that = (IssueStatusFilterViewModel) o;

        if (itemSelected != null ? !itemSelected.equals(that.itemSelected) : that.itemSelected != null)
            return false;
        if (customName != null ? !customName.equals(that.customName) : that.customName != null)
            return false;

        return (onDataChangedListener == null) == (that.onDataChangedListener == null);
    }



    @Override
    public void unbind(IssueListStatusFilterView view) {
        super.unbind(view);


        // Cleared so a recycled view no longer calls this model's listener.
        view.setOnDataChangedListener(null);
    }

    @Override
    protected int getViewType() {
        // A constant here keeps Epoxy from deriving the view type from the layout, which would
        // throw.
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans the whole row when placed in a grid.
        return totalSpanCount;
    }

    @Override
    public String toString() {
        return "IssueListStatusFilterViewModel_{" +
                "itemSelected_IssueStatusEnum=" + itemSelected +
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
        // Only presence counts, as in equals, so two models with different non-null listeners hash
        // alike.
        result = 31 * result + (onDataChangedListener != null ? 1 : 0);
        return result;
    }

    @Override
    public IssueStatusFilterViewModel customName(CharSequence customName) {
        onMutation();
        // Changes the existing holder instead of replacing it, so the field is never null.
        this.customName.setValue(customName);
        return this;
    }
}
