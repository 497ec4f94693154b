/*
 * An Epoxy model that builds a TaskHouseEditTextRow in code and copies five stored values onto it.
 * The fluent setters fill the fields. A full bind writes every field to the view, and a diff bind
 * against a previous model of the same type writes only the fields that changed. Unbinding clears
 * the description listener. Before and after each bind, the model checks that its state has not
 * changed since it was added, and after a bind it also asks the view to refresh its location text.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.jvm.functions.Function1;

/**
 * Model for a TaskHouseEditTextRow that is built in code, not inflated. Every setter calls onMutation()
 * before it writes its field. equals and hashCode cover the same fields, and they compare the
 * description listener only by whether it is set.
 */
public class TaskHouseEditTextRowModel extends EpoxyModel implements GeneratedModel, TaskHouseEditTextRowModelBuilder {
    /**
     * Both bind paths pass this to setArrowVisible, so isKeyRequired is what shows or hides the
     * row's arrow.
     */
    private boolean keyRequired_Boolean = false;
    /**
     * Boxed so that null is a separate state from true and false; every comparison of it uses a
     * null-safe equals.
     */
    private Boolean clickable_Boolean = null;
    private String locationResultText_String = null;
    /**
     * Starts out holding null, and title() replaces its value; the text is only resolved against
     * the view's Context inside a bind.
     */
    private StringAttributeData title_StringAttributeData = new StringAttributeData(null);
    /**
     * Only whether this is set is compared, in equals, hashCode and bindRowDiff, so two different
     * non-null listeners count as equal.
     */
    private Function1 onDescriptionChanged = null;

    /**
     * Called from handlePostBind after every bind: it validates first, then has the view refresh
     * its location text from the values the setters just applied.
     */
    public void warnChangedDuringBind(TaskHouseEditTextRow object, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        object.updateLocationText();
    }

    /**
     * The holder and the view are not used; only the position reaches the validation message.
     */
    public void warnChangedBeforeBind(EpoxyViewHolder holder, TaskHouseEditTextRow object, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public TaskHouseEditTextRowModel id(long itemId) {
        super.id(itemId);
        return this;
    }

    @Override
    public TaskHouseEditTextRowModel id(CharSequence label) {
        super.id(label);
        return this;
    }

    @Override
    public TaskHouseEditTextRowModel isKeyRequired(boolean keyRequired) {
        onMutation();
        this.keyRequired_Boolean = keyRequired;
        return this;
    }

    @Override
    public TaskHouseEditTextRowModel locationResultText(String locationResultText) {
        onMutation();
        this.locationResultText_String = locationResultText;
        return this;
    }

    @Override
    public TaskHouseEditTextRowModel onDescriptionChanged(Function1 onDescriptionChanged) {
        onMutation();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }

    @Override
    public TaskHouseEditTextRowModel title(CharSequence title) {
        onMutation();
        this.title_StringAttributeData.setValue(title);
        return this;
    }

    @Override
    public TaskHouseEditTextRowModel clickable(Boolean clickable) {
        onMutation();
        this.clickable_Boolean = clickable;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // The view always comes from buildView, so asking for a layout id is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        warnChangedDuringBind((TaskHouseEditTextRow) obj, i);
    }

    /**
     * Detaching the listener means a recycled view stops calling back into the callback of the
     * model it no longer shows.
     */
    public void unbindRow(TaskHouseEditTextRow object) {
        super.unbind(object);
        object.setOnDescriptionChanged(null);
    }

    @Override
    public void unbind(Object obj) {
        unbindRow((TaskHouseEditTextRow) obj);
    }

    /**
     * Writes all five values with no comparison, in order: clickable, listener, title, location
     * text, arrow visibility.
     */
    public void bindRow(TaskHouseEditTextRow object) {
        super.bind(object);
        object.setClickable(clickable_Boolean);
        object.setOnDescriptionChanged(onDescriptionChanged);
        object.setTitle(title_StringAttributeData.toString(object.getContext()));
        object.setLocationResultText(locationResultText_String);
        object.setArrowVisible(keyRequired_Boolean);
    }

    @Override
    public void bind(Object obj) {
        bindRow((TaskHouseEditTextRow) obj);
    }

    /**
     * If the previous model is another type, this falls back to a full bindRow. Otherwise each
     * value is written only when it differs. For example, previous clickable null and current TRUE
     * calls setClickable(TRUE), while both null skips the call.
     */
    public void bindRowDiff(TaskHouseEditTextRow object, EpoxyModel previousModel) {
        if (!(previousModel instanceof TaskHouseEditTextRowModel)) {
            bindRow(object);
            return;
        }
        TaskHouseEditTextRowModel previous;
        previous = (TaskHouseEditTextRowModel) previousModel;
        super.bind(object);
        if (this.clickable_Boolean != null ? !this.clickable_Boolean.equals(previous.clickable_Boolean) : previous.clickable_Boolean != null) {
            object.setClickable(clickable_Boolean);
        }
        // This only fires when the listener flips between set and unset, which matches how equals
        // treats it.
        if ((onDescriptionChanged == null) != (previous.onDescriptionChanged == null)) {
            object.setOnDescriptionChanged(onDescriptionChanged);
        }
        if (this.title_StringAttributeData != null ? !this.title_StringAttributeData.equals(previous.title_StringAttributeData) : previous.title_StringAttributeData != null) {
            // The title text is resolved again only when the StringAttributeData differs from the
            // previous one.
            object.setTitle(title_StringAttributeData.toString(object.getContext()));
        }
        if (this.locationResultText_String != null ? !this.locationResultText_String.equals(previous.locationResultText_String) : previous.locationResultText_String != null) {
            object.setLocationResultText(locationResultText_String);
        }
        if (this.keyRequired_Boolean != previous.keyRequired_Boolean) {
            object.setArrowVisible(keyRequired_Boolean);
        }
    }

    @Override
    public void bind(Object obj, EpoxyModel previousModel) {
        bindRowDiff((TaskHouseEditTextRow) obj, previousModel);
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object obj, int i) {
        warnChangedBeforeBind(holder, (TaskHouseEditTextRow) obj, i);
    }

    @Override
    public TaskHouseEditTextRow buildView(ViewGroup parent) {
        TaskHouseEditTextRow view = new TaskHouseEditTextRow(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the parent's width and its
        // height wraps its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public String toString() {
        // The description listener is left out of this text.
        return "TaskHouseEditTextRowModel_{isKeyRequired_Boolean=" + keyRequired_Boolean + ", clickable_Boolean=" + clickable_Boolean + ", locationResultText_String=" + locationResultText_String + ", title_StringAttributeData=" + title_StringAttributeData + "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TaskHouseEditTextRowModel)) return false;
        if (!super.equals(o)) return false;
        TaskHouseEditTextRowModel that = (TaskHouseEditTextRowModel) o;
        that.getClass();
        if (keyRequired_Boolean != that.keyRequired_Boolean) return false;
        if (clickable_Boolean != null ? !clickable_Boolean.equals(that.clickable_Boolean) : that.clickable_Boolean != null) return false;
        if (locationResultText_String != null ? !locationResultText_String.equals(that.locationResultText_String) : that.locationResultText_String != null) return false;
        if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) return false;
        return !((onDescriptionChanged == null) != (that.onDescriptionChanged == null));
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each of these four lines only multiplies the running value by 31.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // Booleans and the listener's presence add 1 or 0, which keeps the hash consistent with
        // equals.
        result = 31 * result + (keyRequired_Boolean ? 1 : 0);
        result = 31 * result + (clickable_Boolean != null ? clickable_Boolean.hashCode() : 0);
        result = 31 * result + (locationResultText_String != null ? locationResultText_String.hashCode() : 0);
        result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }
}
