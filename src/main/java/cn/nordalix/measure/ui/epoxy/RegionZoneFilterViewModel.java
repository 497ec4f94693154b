/*
 * Epoxy model that creates a RegionZoneFilterView in code and passes it a display name, a list of
 * selected statuses and a change listener. Chained setters record these before the model is added
 * to an EpoxyController, each calling onMutation first. A full bind sets all three; a bind against
 * a previous model of this type sets only the ones that changed, comparing the lists by content.
 * After binding the view syncs its selection, and equals and hashCode cover the same attributes
 * with the listener counted only by presence.
 */
package cn.nordalix.measure.ui.epoxy;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.List;

public class RegionZoneFilterViewModel extends EpoxyModel<RegionZoneFilterView> implements GeneratedModel<RegionZoneFilterView>, RegionZoneFilterViewModelBuilder {

    /**
     * Raw List handed to the view as given; null is allowed and passed through on a full bind.
     */
    private List selectedStatusList = null;
    private StringAttributeData customName = new StringAttributeData(null);
    private RegionZoneFilterView.OnDataChangedListener onDataChangedListener = null;

    @Override
    public RegionZoneFilterViewModel selectedStatusList(List selectedStatusList) {
        // onMutation runs before the field is written so Epoxy can reject a change made after this
        // model was added to a controller.
        onMutation();
        this.selectedStatusList = selectedStatusList;
        return this;
    }

    @Override
    public RegionZoneFilterViewModel customName(CharSequence customName) {
        onMutation();
        this.customName.setValue(customName);
        return this;
    }

    @Override
    public RegionZoneFilterViewModel onDataChangedListener(RegionZoneFilterView.OnDataChangedListener onDataChangedListener) {
        onMutation();
        this.onDataChangedListener = onDataChangedListener;
        return this;
    }

    @Override
    public RegionZoneFilterView buildView(ViewGroup parent) {
        RegionZoneFilterView view = new RegionZoneFilterView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(RegionZoneFilterView view) {
        super.bind(view);
        // The name is resolved on each bind because StringAttributeData needs a Context to produce
        // its text.
        view.setCustomName(customName.toString(view.getContext()));
        view.setSelectedStatusList(selectedStatusList);
        view.setOnDataChangedListener(onDataChangedListener);
    }

    @Override
    public void bind(RegionZoneFilterView view, EpoxyModel<?> previousModel) {
        // A previous model of another type gives nothing to compare against, so every attribute is
        // set.
        if (!(previousModel instanceof RegionZoneFilterViewModel)) {
            bind(view);
            return;
        }

        RegionZoneFilterViewModel that = (RegionZoneFilterViewModel) previousModel;
        super.bind(view);
        if ((customName != null ? !customName.equals(that.customName) : that.customName != null)) {
            view.setCustomName(customName.toString(view.getContext()));
        }
        // List.equals compares element by element, so a new list with the same statuses in the
        // same order skips the call, while a reordered list triggers it.
        if ((selectedStatusList != null ? !selectedStatusList.equals(that.selectedStatusList) : that.selectedStatusList != null)) {
            view.setSelectedStatusList(selectedStatusList);
        }
        // Listeners are only compared by presence
        if ((onDataChangedListener == null) != (that.onDataChangedListener == null)) {
            view.setOnDataChangedListener(onDataChangedListener);
        }
    }

    @Override
    public void unbind(RegionZoneFilterView view) {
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
    public RegionZoneFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public RegionZoneFilterViewModel withId(CharSequence key) {
        // The key is stored as Epoxy's CharSequence id, so models given equal keys get the same
        // id.
        super.id(key);
        return this;
    }

    @Override
    public void handlePostBind(RegionZoneFilterView view, int position) {
        // Runs after the attributes are applied, so syncSelection sees the list and listener that
        // bind just set.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        view.syncSelection();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the filter fill a whole grid row.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public String toString() {
        return "RegionZoneFilterViewModel_{" +
                "selectedStatusList_List=" + selectedStatusList +
                ", customName_StringAttributeData=" + customName +
                ", onDataChangedListener_OnDataChangeListener=" + onDataChangedListener +
                "}" + super.toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, RegionZoneFilterView view, int position) {
        // Fails if a setter ran between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Models match when Epoxy's base fields, the status lists by content and the names are equal
     * and both have or both lack a listener.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof RegionZoneFilterViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            RegionZoneFilterViewModel that = (RegionZoneFilterViewModel)o;
            that.getClass();
            if (this.selectedStatusList != null) {
                if(!this.selectedStatusList.equals(that.selectedStatusList)) {
                    return false;
                }
            } else if(that.selectedStatusList != null) {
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
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        byte result = 1;
        int result1 = super.hashCode();
        // Four constant zero terms come first, giving h*31^4 from a base hash h before the fields
        // are mixed in.
        int i = result1 * 31 + 0;
        i = i * 31 + 0;
        i = i * 31 + 0;
        i = i * 31 + 0;
        i = i * 31 + (this.selectedStatusList != null?this.selectedStatusList.hashCode():0);
        i = i * 31 + (this.customName != null?this.customName.hashCode():0);
        // A set listener adds 1 and a missing one adds 0, matching the presence-only check in
        // equals.
        i = i * 31 + (this.onDataChangedListener != null?result:0);
        return i;
    }
}
