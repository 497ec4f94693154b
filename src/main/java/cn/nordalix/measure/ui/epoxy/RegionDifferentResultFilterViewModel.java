/*
 * Epoxy model that builds a RegionDifferentResultFilterView in code at full width and sends it a
 * label, a nullable flag for showing only differing results, and a change listener. Each setter
 * calls onMutation and returns this. A full bind sets all three values, and a bind against a
 * previous model of this class sets only what differs. equals and hashCode use the same three
 * values, with the listener counted by presence only. The view's syncSelection runs after binding,
 * and unbind removes the listener.
 */
package cn.nordalix.measure.ui.epoxy;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

public class RegionDifferentResultFilterViewModel extends EpoxyModel<RegionDifferentResultFilterView> implements RegionDifferentResultFilterViewBuilder, GeneratedModel<RegionDifferentResultFilterView> {

    /**
     * A Boolean, so it has three states; null is passed to the view as is and compares equal only
     * to null.
     */
    private Boolean onlyShowDifferentResult = null;
    /**
     * Created with a null value and changed in place by customName; bind resolves it to text with
     * the view's context.
     */
    private StringAttributeData customName = new StringAttributeData(null);
    /**
     * Compared only by being null or not, in equals, hashCode and the diffing bind.
     */
    private RegionDifferentResultFilterView.OnDataChangedListener onDataChangedListener = null;

    @Override
    public RegionDifferentResultFilterView buildView(ViewGroup parent) {
        RegionDifferentResultFilterView view = new RegionDifferentResultFilterView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected int getDefaultLayout() {
        // Views are made in buildView, so asking for a layout resource is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void bind(RegionDifferentResultFilterView view) {
        super.bind(view);

        view.setCustomName(customName.toString(view.getContext()));
        view.setOnlyShowDifferentResult(onlyShowDifferentResult);
        view.setOnDataChangedListener(onDataChangedListener);
    }

    @Override
    public void bind(RegionDifferentResultFilterView newView, EpoxyModel<?> previousModel) {
        // A previous model of another type cannot be diffed, so everything is bound. Example: the
        // previous flag is null and the new flag is false, so null versus false counts as a change
        // and setOnlyShowDifferentResult runs.
        if (!(previousModel instanceof RegionDifferentResultFilterViewModel)) {
            bind(newView);
            return;
        }
        RegionDifferentResultFilterViewModel that = (RegionDifferentResultFilterViewModel) previousModel;
        super.bind(newView);


        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            newView.setCustomName(customName.toString(newView.getContext()));
        }

        if (onlyShowDifferentResult != null ? !onlyShowDifferentResult.equals(that.onlyShowDifferentResult) : that.onlyShowDifferentResult != null) {
            newView.setOnlyShowDifferentResult(onlyShowDifferentResult);
        }

        if ((onDataChangedListener == null) != (that.onDataChangedListener == null)) {
            newView.setOnDataChangedListener(onDataChangedListener);
        }

    }


    @Override
    public void handlePostBind(RegionDifferentResultFilterView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

        // Runs after all attributes have been set, so the view syncs to the values just bound.
        view.syncSelection();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder carouselModelHolder, RegionDifferentResultFilterView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Adds the debug tracking that the bind validations compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public RegionDifferentResultFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public RegionDifferentResultFilterViewModel key(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public RegionDifferentResultFilterViewModel onDataChangedListener(RegionDifferentResultFilterView.OnDataChangedListener onDataChangedListener) {
        // onMutation runs before the write so Epoxy can reject changes to a model already added.
        onMutation();
        this.onDataChangedListener = onDataChangedListener;
        return this;
    }

    @Override
    public RegionDifferentResultFilterViewModel onlyShowDifferentResult(Boolean onlyShowDifferentResult) {
        // Also guarded by onMutation, so the flag cannot change once the model is added.
        onMutation();
        this.onlyShowDifferentResult = onlyShowDifferentResult;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegionDifferentResultFilterViewModel)) return false;
        if (!super.equals(o)) return false;

        RegionDifferentResultFilterViewModel that = (RegionDifferentResultFilterViewModel) o;

        if (onlyShowDifferentResult != null ? !onlyShowDifferentResult.equals(that.onlyShowDifferentResult) : that.onlyShowDifferentResult != null)
            return false;
        if (customName != null ? !customName.equals(that.customName) : that.customName != null)
            return false;

        return (onDataChangedListener == null) == (that.onDataChangedListener == null);
    }

    @Override
    public void unbind(RegionDifferentResultFilterView view) {
        super.unbind(view);


        // Removed so a recycled view does not call back through this model's listener.
        view.setOnDataChangedListener(null);
    }

    @Override
    protected int getViewType() {
        // A constant avoids deriving the view type from the layout id, which would throw.
        return 0;
    }


    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Occupies every span of a grid row.
        return totalSpanCount;
    }

    @Override
    public String toString() {
        return "RegionDifferentResultFilterViewModel_{" +
                "onlyShowDifferentResult_Boolean=" + onlyShowDifferentResult +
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
        // Boolean.hashCode gives distinct values for true and false, and null adds 0.
        result = 31 * result + (onlyShowDifferentResult != null ? onlyShowDifferentResult.hashCode() : 0);
        result = 31 * result + (customName != null ? customName.hashCode() : 0);
        result = 31 * result + (onDataChangedListener != null ? 1 : 0);

        return result;
    }

    @Override
    public RegionDifferentResultFilterViewModel customName(CharSequence customName) {
        onMutation();
        // Mutates the existing holder, so the field never becomes null.
        this.customName.setValue(customName);
        return this;
    }
}
