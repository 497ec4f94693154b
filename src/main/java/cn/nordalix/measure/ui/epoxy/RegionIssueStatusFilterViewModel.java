/*
 * Epoxy model that creates a RegionIssueStatusFilterView in code and pushes three attributes into
 * it: a display name, the selected issue status and a change listener. Callers set the attributes
 * through chained setters before the model is added to an EpoxyController, and each setter calls
 * onMutation first. On bind the model copies its attributes into the view, or, against a previous
 * model, only the ones that differ, and after binding it asks the view to sync its selection.
 * equals and hashCode cover the same attributes, counting the listener only by whether it is set.
 */
package cn.nordalix.measure.ui.epoxy;

import android.view.ViewGroup;

import cn.nordalix.measure.domain.region.RegionIssueFilterStatus;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

public class RegionIssueStatusFilterViewModel extends EpoxyModel<RegionIssueStatusFilterView> implements GeneratedModel<RegionIssueStatusFilterView>, RegionIssueStatusFilterViewBuilder {

    /**
     * Null until itemSelected is called, and a null value is still passed to the view on a full
     * bind.
     */
    private RegionIssueFilterStatus itemSelected = null;
    /**
     * Starts as a holder with a null value rather than a null holder, and is turned into text with
     * the view's Context at bind time.
     */
    private StringAttributeData customName = new StringAttributeData(null);
    private RegionIssueStatusFilterView.OnDataChangedListener onDataChangedListener = null;

    @Override
    public RegionIssueStatusFilterViewModel itemSelected(RegionIssueFilterStatus itemSelected) {
        // onMutation runs before the field is written so Epoxy can reject a change made after this
        // model was added to a controller.
        onMutation();
        this.itemSelected = itemSelected;
        return this;
    }

    @Override
    public RegionIssueStatusFilterViewModel customName(CharSequence customName) {
        onMutation();
        this.customName.setValue(customName);
        return this;
    }

    @Override
    public RegionIssueStatusFilterViewModel onDataChangedListener(RegionIssueStatusFilterView.OnDataChangedListener onDataChangedListener) {
        onMutation();
        this.onDataChangedListener = onDataChangedListener;
        return this;
    }

    @Override
    public RegionIssueStatusFilterView buildView(ViewGroup parent) {
        // The view is built from the parent's Context with no layout inflation.
        RegionIssueStatusFilterView view = new RegionIssueStatusFilterView(parent.getContext());
        // The filter fills the row and sizes to its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(RegionIssueStatusFilterView view) {
        super.bind(view);
        // The name is resolved on each bind because StringAttributeData needs a Context to produce
        // its text.
        view.setCustomName(customName.toString(view.getContext()));
        view.setItemSelected(itemSelected);
        view.setOnDataChangedListener(onDataChangedListener);
    }

    @Override
    public void bind(RegionIssueStatusFilterView view, EpoxyModel<?> previousModel) {
        // A previous model of another type gives nothing to compare against, so every attribute is
        // set.
        if (!(previousModel instanceof RegionIssueStatusFilterViewModel)) {
            bind(view);
            return;
        }

        RegionIssueStatusFilterViewModel that = (RegionIssueStatusFilterViewModel) previousModel;
        super.bind(view);
        // Only attributes that differ from the previous model are pushed; for example, if only
        // itemSelected changed, setCustomName is skipped and just setItemSelected runs.
        if ((customName != null ? !customName.equals(that.customName) : that.customName != null)) {
            view.setCustomName(customName.toString(view.getContext()));
        }
        if ((itemSelected != null ? !itemSelected.equals(that.itemSelected) : that.itemSelected != null)) {
            view.setItemSelected(itemSelected);
        }
        // Listeners are only compared by presence
        if ((onDataChangedListener == null) != (that.onDataChangedListener == null)) {
            view.setOnDataChangedListener(onDataChangedListener);
        }
    }

    @Override
    public void unbind(RegionIssueStatusFilterView view) {
        super.unbind(view);
        // Clearing the listener keeps a recycled view from reporting changes to the listener of a
        // model it no longer shows.
        view.setOnDataChangedListener(null);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Registers the model with the controller together with the state that handlePreBind and
        // handlePostBind check.
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        // Never reached in normal use because buildView creates the view, and calling it throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public RegionIssueStatusFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public RegionIssueStatusFilterViewModel key(CharSequence key) {
        // The key is stored as Epoxy's CharSequence id, so models given equal keys get the same
        // id.
        super.id(key);
        return this;
    }

    @Override
    public void handlePostBind(RegionIssueStatusFilterView view, int position) {
        // Runs after the attributes are applied, so syncSelection sees the status and listener
        // that bind just set.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        view.syncSelection();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the filter take a whole row in a grid; with 3 spans
        // it uses all 3.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public String toString() {
        return "RegionIssueStatusFilterViewModel_{" +
                "itemSelected_RegionIssueFilterStatus=" + itemSelected +
                ", customName_StringAttributeData=" + customName +
                ", onDataChangedListener_OnDataChangeListener=" + onDataChangedListener +
                "}" + super.toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, RegionIssueStatusFilterView view, int position) {
        // Fails if a setter ran between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Two models match when Epoxy's base fields, the status and the name are equal and both have
     * or both lack a listener, so two different non-null listeners still compare equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof RegionIssueStatusFilterViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            RegionIssueStatusFilterViewModel that = (RegionIssueStatusFilterViewModel)o;
            that.getClass();
            if (this.itemSelected != null) {
                if(!this.itemSelected.equals(that.itemSelected)) {
                    return false;
                }
            } else if(that.itemSelected != null) {
                return false;
            }
            // The labelled block breaks out when the names match, including both being null;
            // falling through it returns false.
            label44:
            {
                if(this.customName != null) {
                    if(this.customName.equals(that.customName)) {
                        break label44;
                    }
                } else if(that.customName == null) {
                    break label44;
                }

                return false;
            }
            if(this.onDataChangedListener == null != (that.onDataChangedListener == null)) {
                return false;
            }
            else {
                return true;
            }
        }
    }

    public int hashCode() {
        byte result = 1;
        int result1 = super.hashCode();
        // Four constant zero terms come first, so with a base hash h the value after them is
        // h*31^4 before any field is mixed in.
        int i = result1 * 31 + 0;
        i = i * 31 + 0;
        i = i * 31 + 0;
        i = i * 31 + 0;
        i = i * 31 + (this.itemSelected != null?this.itemSelected.hashCode():0);
        i = i * 31 + (this.customName != null?this.customName.hashCode():0);
        // A set listener adds 1 and a missing one adds 0, matching equals, which compares
        // listeners only by presence.
        i = i * 31 + (this.onDataChangedListener != null?result:0);
        return i;
    }
}
