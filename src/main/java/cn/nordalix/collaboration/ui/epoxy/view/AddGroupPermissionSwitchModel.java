/*
 * Epoxy list model that creates an AddGroupPermissionSwitch in code and pushes two values onto it:
 * the show-permission-config flag and the switch-change listener. Each setter calls onMutation
 * before storing its value, and addTo registers the model with debug validation. Binding runs
 * handlePreBind, then bind (full, or diffed against the previous model), then handlePostBind,
 * which refreshes the arrow icon once the values are on the view. unbind clears the listener from
 * the view before it is recycled. equals and hashCode use the flag and only whether a listener is
 * present, and the bind-time validation checks that this state has not changed since the model was
 * added.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class AddGroupPermissionSwitchModel extends EpoxyModel
        implements GeneratedModel, AddGroupPermissionSwitchModelBuilder {

    /**
     * Defaults to false and is passed to setShowPermissionConfig on a full bind.
     */
    private boolean show_Boolean = false;
    private AddGroupPermissionSwitch.OnSwitchChangeListener isOnSwitchChangeListener_OnSwitchChangeListener = null;

    /**
     * First step of binding, called through handlePreBind; it throws if the model changed after
     * addTo, and the holder is not used.
     */
    public void bindChecked(EpoxyViewHolder holder, AddGroupPermissionSwitch agps, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public AddGroupPermissionSwitchModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public AddGroupPermissionSwitchModel label(CharSequence key) {
        // The key becomes the model id, so two models built with the same key share an id.
        super.id(key);
        return this;
    }

    @Override
    public AddGroupPermissionSwitchModel showPermissionConfig(boolean showPermissionConfig) {
        // onMutation rejects changes to a model already added to a controller, and it runs before
        // the assignment, so a rejected change leaves the field untouched.
        onMutation();
        this.show_Boolean = showPermissionConfig;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state that validateStateHasNotChangedSinceAdded later compares against.
        addWithDebugValidation(controller);
    }

    public void unbindSwitch(AddGroupPermissionSwitch agps) {
        super.unbind(agps);
        // Without this the recycled view would keep calling this model's listener.
        agps.setOnSwitchChangeListener(null);
    }

    @Override
    public AddGroupPermissionSwitch buildView(ViewGroup parent) {
        AddGroupPermissionSwitch agps = new AddGroupPermissionSwitch(parent.getContext());
        // Full width with wrap_content height; getDefaultLayout throws, so this is the only way
        // the view is made.
        agps.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return agps;
    }

    @Override
    public AddGroupPermissionSwitchModel onSwitchChangeListener(AddGroupPermissionSwitch.OnSwitchChangeListener listener) {
        onMutation();
        this.isOnSwitchChangeListener_OnSwitchChangeListener = listener;
        return this;
    }

    public void bindSwitch(AddGroupPermissionSwitch agps, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind through handlePostBind, so updateArrowIcon sees the values just set.
        agps.updateArrowIcon();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        bindChecked(holder, (AddGroupPermissionSwitch) object, position);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this)
            return true;
        if (!(object instanceof AddGroupPermissionSwitchModel)) {
            return false;
        }
        if (!super.equals(object))
            return false;
        AddGroupPermissionSwitchModel other = (AddGroupPermissionSwitchModel) object;
        if (this.show_Boolean != other.show_Boolean)
            return false;
        // Listeners count as equal when both are null or both are non-null, so replacing one
        // listener with another does not make two models unequal.
        return (this.isOnSwitchChangeListener_OnSwitchChangeListener == null) == (other.isOnSwitchChangeListener_OnSwitchChangeListener == null);
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        bindSwitch((AddGroupPermissionSwitch) object, position);
    }

    @Override
    public int hashCode() {
        // Each field folds in with a factor of 31 and the four zero terms add nothing; with S =
        // super.hashCode(), the flag true and no listener, the result is S·31^6 + 31, wrapping on
        // int overflow.
        return (((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.show_Boolean ? 1 : 0)) * 31
                + (this.isOnSwitchChangeListener_OnSwitchChangeListener != null ? 1 : 0);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public String toString() {
        return "AddGroupPermissionSwitchModel_{showPermissionConfig_Boolean=" + this.show_Boolean + ", onSwitchChangeListener_SwitchChangeListener=" + this.isOnSwitchChangeListener_OnSwitchChangeListener + "}" + super.toString();
    }

    @Override
    public void bind(Object object) {
        bindFields((AddGroupPermissionSwitch) object);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        diffBindFields((AddGroupPermissionSwitch) object, previousModel);
    }

    @Override
    public void unbind(Object object) {
        unbindSwitch((AddGroupPermissionSwitch) object);
    }

    public void bindFields(AddGroupPermissionSwitch agps) {
        super.bind(agps);
        agps.setShowPermissionConfig(this.show_Boolean);
        agps.setOnSwitchChangeListener(this.isOnSwitchChangeListener_OnSwitchChangeListener);
    }

    // only pushes the properties that differ from the previously bound model
    public void diffBindFields(AddGroupPermissionSwitch agps, EpoxyModel previousModel) {
        // A previous model of another type gives no baseline, so every property is pushed.
        if (!(previousModel instanceof AddGroupPermissionSwitchModel)) {
            bindFields(agps);
            return;
        }
        AddGroupPermissionSwitchModel other = (AddGroupPermissionSwitchModel) previousModel;
        super.bind(agps);
        if (this.show_Boolean != other.show_Boolean)
            agps.setShowPermissionConfig(this.show_Boolean);
        // Only a change between null and non-null reaches the view; a different non-null listener
        // leaves the old one bound.
        if ((this.isOnSwitchChangeListener_OnSwitchChangeListener == null) != (other.isOnSwitchChangeListener_OnSwitchChangeListener == null))
            agps.setOnSwitchChangeListener(this.isOnSwitchChangeListener_OnSwitchChangeListener);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the whole span count, so the row fills its grid line.
        return totalSpanCount;
    }
}
