/*
 * Epoxy model that creates a RegionSquadFilterView in code and feeds it a display name, a selected
 * squad id, a task id for loading squads and a change listener. Chained setters record these
 * before the model is added to an EpoxyController, each calling onMutation first. A full bind sets
 * every attribute and triggers loadSquads; a bind against a previous model of this type repeats
 * only the changed steps, so squads are reloaded only when the task id changes. After binding the
 * view syncs its selection, and equals and hashCode cover the same four attributes.
 */
package cn.nordalix.measure.ui.epoxy;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

public class RegionSquadFilterViewModel extends EpoxyModel<RegionSquadFilterView> implements GeneratedModel<RegionSquadFilterView>, RegionSquadFilterViewModelBuilder {

    /**
     * Selected squad id; null means none was given and is passed to the view as null.
     */
    private Long itemSelected = null;
    /**
     * Task id handed to loadSquads; a change in it is what triggers a reload during a partial
     * bind.
     */
    private Long initWithTaskId = null;
    private StringAttributeData customName = new StringAttributeData(null);
    private RegionSquadFilterView.OnDataChangedListener onDataChangedListener = null;

    @Override
    public RegionSquadFilterViewModel initWithTaskId(Long initWithTaskId) {
        // onMutation runs before the field is written so Epoxy can reject a change made after this
        // model was added to a controller.
        onMutation();
        this.initWithTaskId = initWithTaskId;
        return this;
    }

    @Override
    public RegionSquadFilterViewModel itemSelected(Long itemSelected) {
        onMutation();
        this.itemSelected = itemSelected;
        return this;
    }

    @Override
    public RegionSquadFilterViewModel customName(CharSequence customName) {
        onMutation();
        this.customName.setValue(customName);
        return this;
    }

    @Override
    public RegionSquadFilterViewModel onDataChangedListener(RegionSquadFilterView.OnDataChangedListener onDataChangedListener) {
        onMutation();
        this.onDataChangedListener = onDataChangedListener;
        return this;
    }

    @Override
    public RegionSquadFilterView buildView(ViewGroup parent) {
        RegionSquadFilterView view = new RegionSquadFilterView(parent.getContext());
        // Full width and content height, as in the other filter models.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(RegionSquadFilterView view) {
        super.bind(view);
        view.setCustomName(customName.toString(view.getContext()));
        view.setItemSelected(itemSelected);
        // loadSquads runs on every full bind, after the selected id is set and before the listener
        // is attached.
        view.loadSquads(initWithTaskId);
        view.setOnDataChangedListener(onDataChangedListener);
    }

    @Override
    public void bind(RegionSquadFilterView view, EpoxyModel<?> previousModel) {
        // A previous model of another type gives nothing to compare against, so the full bind
        // runs, including loadSquads.
        if (!(previousModel instanceof RegionSquadFilterViewModel)) {
            bind(view);
            return;
        }

        RegionSquadFilterViewModel that = (RegionSquadFilterViewModel) previousModel;
        super.bind(view);
        // Each attribute is compared with the previous model's and pushed only if it differs.
        if ((customName != null ? !customName.equals(that.customName) : that.customName != null)) {
            view.setCustomName(customName.toString(view.getContext()));
        }
        if ((itemSelected != null ? !itemSelected.equals(that.itemSelected) : that.itemSelected != null)) {
            view.setItemSelected(itemSelected);
        }
        // For example, task ids 5 and 5 skip the reload while 5 then 7 reloads for 7; both null
        // also skips it.
        if ((initWithTaskId != null ? !initWithTaskId.equals(that.initWithTaskId) : that.initWithTaskId != null)) {
            view.loadSquads(initWithTaskId);
        }
        // Listeners are only compared by presence
        if ((onDataChangedListener == null) != (that.onDataChangedListener == null)) {
            view.setOnDataChangedListener(onDataChangedListener);
        }
    }

    @Override
    public void unbind(RegionSquadFilterView view) {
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
    public RegionSquadFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public RegionSquadFilterViewModel withId(CharSequence key) {
        // The key is stored as Epoxy's CharSequence id, so models given equal keys get the same
        // id.
        super.id(key);
        return this;
    }

    @Override
    public void handlePostBind(RegionSquadFilterView view, int position) {
        // Runs after the attributes and squad load call are applied, so syncSelection sees the
        // values bind just set.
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
        return "RegionSquadFilterViewModel_{" +
                "itemSelected_Long=" + itemSelected +
                ", initWithTaskId_Long=" + initWithTaskId  +
                ", customName_StringAttributeData=" + customName +
                ", onDataChangedListener_OnDataChangeListener=" + onDataChangedListener +
                "}" + super.toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, RegionSquadFilterView view, int position) {
        // Fails if a setter ran between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Models match when Epoxy's base fields, selected id, task id and name are equal and both have
     * or both lack a listener.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof RegionSquadFilterViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            RegionSquadFilterViewModel that = (RegionSquadFilterViewModel) o;
            that.getClass();
            if (this.itemSelected != null) {
                if (!this.itemSelected.equals(that.itemSelected)) {
                    return false;
                }
            } else if (that.itemSelected != null) {
                return false;
            }
            // Long.equals compares values, so two separate Long objects holding 7 count as equal.
            if (this.initWithTaskId != null) {
                if (!this.initWithTaskId.equals(that.initWithTaskId)) {
                    return false;
                }
            } else if (that.initWithTaskId != null) {
                return false;
            }
            // The labelled block breaks out when the names match, including both being null;
            // falling through it returns false.
            label55:
            {
                if (this.customName != null) {
                    if (this.customName.equals(that.customName)) {
                        break label55;
                    }
                } else if (that.customName == null) {
                    break label55;
                }
                return false;
            }
            if (this.onDataChangedListener == null != (that.onDataChangedListener == null)) {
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
        i = i * 31 + (this.itemSelected != null ? this.itemSelected.hashCode() : 0);
        i = i * 31 + (this.initWithTaskId != null ? this.initWithTaskId.hashCode() : 0);
        i = i * 31 + (this.customName != null ? this.customName.hashCode() : 0);
        // A set listener adds 1 and a missing one adds 0, matching the presence-only check in
        // equals.
        i = i * 31 + (this.onDataChangedListener != null ? result : 0);
        return i;
    }
}
