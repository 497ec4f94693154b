/*
 * Describes one full-width Epoxy row with a title, a location result text, a clickable flag, a
 * required flag and a description callback, and builds the TaskHouseEditTextRow in code. Setters
 * fill these while the model is built, addTo records its state, and the pre- and post-bind hooks
 * check that it has not changed since. Binding pushes every field, or only the differing ones when
 * the previous model for the row is of this class, and the post-bind hook then has the view update
 * its displayed text. unbind only detaches the callback.
 */
package cn.nordalix.lorrovex.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyViewHolder;

public class TaskHouseEditTextRowModel extends com.airbnb.epoxy.EpoxyModel
        implements com.airbnb.epoxy.GeneratedModel, EditTextRowModelBuilder2 {

    /**
     * Defaults to false and is sent to setIconVisible, so it decides whether the view shows its
     * icon.
     */
    private boolean isKeyRequired = false;
    private Boolean clickable = null;
    /**
     * Null until set, and pushed to the view as it is.
     */
    private String locationResultText = null;
    /**
     * Only updated through setValue, so it is never null; it is converted with the view's context
     * at bind time.
     */
    private StringAttributeData title = new StringAttributeData(null);
    /**
     * Only its nullness counts in equals, hashCode and the partial bind.
     */
    private kotlin.jvm.functions.Function1 onDescriptionChanged = null;

    public void handlePostBind(final TaskHouseEditTextRow view, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after every bind, partial ones included, once the fields have reached the view.
        view.updateDisplayText();
    }

    public void handlePreBind(final EpoxyViewHolder holder, final TaskHouseEditTextRow view,
            final int position) {
        // With Epoxy's debug validation on, this fails if a setter ran after addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override public TaskHouseEditTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * This class takes its string id through setId; the text is hashed into the long id, so equal
     * text gives equal ids.
     */
    @Override public TaskHouseEditTextRowModel setId(CharSequence identifier) {
        super.id(identifier);
        return this;
    }

    @Override public void handlePreBind(final EpoxyViewHolder holder, final Object object, final int position) {
        // The cast fails with ClassCastException for any other view class.
        handlePreBind(holder, (TaskHouseEditTextRow) object, position);
    }

    @Override public void addTo(final com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Recorded after super.addTo, for both bind hooks to check against.
        addWithDebugValidation(controller);
    }

    @Override public void bind(final Object object) {
        bind((TaskHouseEditTextRow) object);
    }

    @Override public void bind(final Object object, final com.airbnb.epoxy.EpoxyModel previousModel) {
        bind((TaskHouseEditTextRow) object, previousModel);
    }

    @Override public void handlePostBind(final Object object, final int position) {
        handlePostBind((TaskHouseEditTextRow) object, position);
    }

    @Override public void unbind(final Object object) {
        unbind((TaskHouseEditTextRow) object);
    }

    @Override public TaskHouseEditTextRow buildView(final ViewGroup parent) {
        TaskHouseEditTextRow v = new TaskHouseEditTextRow(parent.getContext());
        // Full width and content height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    public void bind(final TaskHouseEditTextRow object, final com.airbnb.epoxy.EpoxyModel previousModel) {
        // A null previous model or one of another class leaves nothing to diff, so all fields are
        // pushed.
        if (!(previousModel instanceof TaskHouseEditTextRowModel)) {
            bind(object);
            return;
        }
        TaskHouseEditTextRowModel that = (TaskHouseEditTextRowModel) previousModel;
        super.bind(object);
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
            object.setClickable(clickable);
        }
        // Pushed only on a switch between null and non-null; a new non-null callback that replaces
        // another is not passed on.
        if ((onDescriptionChanged == null) != (that.onDescriptionChanged == null)) {
            object.setOnDescriptionChanged(onDescriptionChanged);
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.toString(object.getContext()));
        }
        // For example, going from "A" to null pushes null, while null to null pushes nothing.
        if (locationResultText != null ? !locationResultText.equals(that.locationResultText) : that.locationResultText != null) {
            object.setLocationResultText(locationResultText);
        }
        if (isKeyRequired != that.isKeyRequired) {
            object.setIconVisible(isKeyRequired);
        }
    }

    public void bind(final TaskHouseEditTextRow object) {
        // Pushes all five fields in the same order as the partial bind.
        super.bind(object);
        object.setClickable(clickable);
        object.setOnDescriptionChanged(onDescriptionChanged);
        object.setTitle(title.toString(object.getContext()));
        object.setLocationResultText(locationResultText);
        object.setIconVisible(isKeyRequired);
    }

    public void unbind(final TaskHouseEditTextRow object) {
        super.unbind(object);
        // Only the callback is cleared; the view's text is left as it is.
        object.setOnDescriptionChanged(null);
    }

    @Override protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override public int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        // Fills the grid line; a total span count of 4 gives 4.
        return totalSpanCount;
    }

    @Override protected int getViewType() {
        return 0;
    }

    @Override public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TaskHouseEditTextRowModel)) {
            return false;
        }
        // Fields are checked only once EpoxyModel's own equality holds.
        if (super.equals(o)) {
            TaskHouseEditTextRowModel that = (TaskHouseEditTextRowModel) o;
            if (isKeyRequired != that.isKeyRequired) { return false; }
            if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) { return false; }
            if (locationResultText != null ? !locationResultText.equals(that.locationResultText) : that.locationResultText != null) { return false; }
            if (title != null ? !title.equals(that.title) : that.title != null) { return false; }
            return (onDescriptionChanged == null) == (that.onDescriptionChanged == null);
        }
        return false;
    }

    @Override public int hashCode() {
        int result = super.hashCode();
        // The zero terms multiply the base hash by 31^4 = 923521, wrapping on int overflow.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (isKeyRequired ? 1 : 0);
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        result = 31 * result + (locationResultText != null ? locationResultText.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // The callback adds just 1 or 0.
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        // The callback is not included in this text.
        return "TaskHouseEditTextRowModel_{" +
                "isKeyRequired_Boolean=" + isKeyRequired +
                ", clickable_Boolean=" + clickable +
                ", locationResultText_String=" + locationResultText +
                ", title_StringAttributeData=" + title +
                "}" + super.toString();
    }

    // region imperative methods

    /**
     * is key required field, default value is false
     */
    @Override public TaskHouseEditTextRowModel isKeyRequired(boolean isKeyRequired) {
        // Every setter calls onMutation() before writing its field; keep that order in new setters.
        onMutation();
        this.isKeyRequired = isKeyRequired;
        return this;
    }

    /**
     * is item clickable
     */
    @Override public TaskHouseEditTextRowModel setClickable(Boolean clickable) {
        onMutation();
        this.clickable = clickable;
        return this;
    }

    /**
     * set location result text of item
     */
    @Override public TaskHouseEditTextRowModel locationResultText(String locationResultText) {
        onMutation();
        this.locationResultText = locationResultText;
        return this;
    }

    /**
     * set title of item
     */
    @Override public TaskHouseEditTextRowModel setTitle(CharSequence title) {
        onMutation();
        // Updates title in place, keeping it non-null.
        this.title.setValue(title);
        return this;
    }

    /**
     * set description changed callback
     */
    @Override public TaskHouseEditTextRowModel setOnDescriptionChanged(kotlin.jvm.functions.Function1 onDescriptionChanged) {
        onMutation();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }

    //endregion

}
