package cn.nordalix.lorrovex.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.u_2;

/**
 * Epoxy model for TaskHouseEditTextRow. It binds the title, location text, clickability, the
 * required marker and the description callback.
 */
public class TaskHouseEditTextRowModel extends com.airbnb.epoxy.r_2
        implements com.airbnb.epoxy.v_2, EditTextRowModelBuilder2 {

    /**
     * A primitive, so it is never null. It stays false until isKeyRequired(true) is called, and it
     * drives setIconVisible.
     */
    private boolean isKeyRequired = false;
    private Boolean clickable = null;
    private String locationResultText = null;
    /**
     * Never null, because setTitle updates this holder in place.
     */
    private l0_2 title = new l0_2(null);
    private xj.l_2 onDescriptionChanged = null;

    /**
     * Post-bind hook. updateDisplayText runs every time, even after a partial bind that pushed no
     * field.
     */
    public void handlePostBind(final TaskHouseEditTextRow view, final int position) {
        v3("The model was changed during the bind call.", position);
        view.updateDisplayText();
    }

    public void handlePreBind(final u_2 holder, final TaskHouseEditTextRow view,
            final int position) {
        v3("The model was changed between being added to the controller and being bound.", position);
    }

    @Override public TaskHouseEditTextRowModel j3(long id) {
        super.j3(id);
        return this;
    }

    /**
     * Goes through the same parent id call as identifier() in the other models.
     */
    @Override public TaskHouseEditTextRowModel setId(CharSequence identifier) {
        super.k3(identifier);
        return this;
    }

    @Override public void L2(final u_2 holder, final Object object, final int position) {
        handlePreBind(holder, (TaskHouseEditTextRow) object, position);
    }

    @Override public void W2(final com.airbnb.epoxy.m controller) {
        super.W2(controller);
        X2(controller);
    }

    @Override public void Y2(final Object object) {
        bind((TaskHouseEditTextRow) object);
    }

    @Override public void Z2(final Object object, final com.airbnb.epoxy.r_2 previousModel) {
        bind((TaskHouseEditTextRow) object, previousModel);
    }

    @Override public void i0(final Object object, final int position) {
        handlePostBind((TaskHouseEditTextRow) object, position);
    }

    @Override public void u3(final Object object) {
        unbind((TaskHouseEditTextRow) object);
    }

    @Override public TaskHouseEditTextRow b3(final ViewGroup parent) {
        TaskHouseEditTextRow v = new TaskHouseEditTextRow(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Partial bind. Only fields that differ from a same-type previous model are pushed. Any other
     * previous model falls back to a full bind.
     */
    public void bind(final TaskHouseEditTextRow object, final com.airbnb.epoxy.r_2 previousModel) {
        if (!(previousModel instanceof TaskHouseEditTextRowModel)) {
            bind(object);
            return;
        }
        TaskHouseEditTextRowModel that = (TaskHouseEditTextRowModel) previousModel;
        super.Y2(object);
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
            object.setClickable(clickable);
        }
        // Only a change between null and non-null reaches the view. Swapping one non-null callback
        // for another is not pushed.
        if ((onDescriptionChanged == null) != (that.onDescriptionChanged == null)) {
            object.setOnDescriptionChanged(onDescriptionChanged);
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.e(object.getContext()));
        }
        if (locationResultText != null ? !locationResultText.equals(that.locationResultText) : that.locationResultText != null) {
            object.setLocationResultText(locationResultText);
        }
        if (isKeyRequired != that.isKeyRequired) {
            object.setIconVisible(isKeyRequired);
        }
    }

    /**
     * Full bind. Pushes every field, nulls included.
     */
    public void bind(final TaskHouseEditTextRow object) {
        super.Y2(object);
        object.setClickable(clickable);
        object.setOnDescriptionChanged(onDescriptionChanged);
        object.setTitle(title.e(object.getContext()));
        object.setLocationResultText(locationResultText);
        object.setIconVisible(isKeyRequired);
    }

    public void unbind(final TaskHouseEditTextRow object) {
        super.u3(object);
        // Clears the callback so the unbound view keeps no reference to it.
        object.setOnDescriptionChanged(null);
    }

    @Override protected int c3() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * The row always spans the full width, whatever the position.
     */
    @Override public int f3(final int totalSpanCount, final int position, final int itemCount) {
        return totalSpanCount;
    }

    @Override protected int g3() {
        return 0;
    }

    /**
     * Callbacks count only by whether they are null, so models that differ only in callback
     * instance are equal.
     */
    @Override public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TaskHouseEditTextRowModel)) {
            return false;
        }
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
        // The four zero terms multiply the parent hash by 31^4 = 923521.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (isKeyRequired ? 1 : 0);
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        result = 31 * result + (locationResultText != null ? locationResultText.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // The callback adds 1 or 0, which keeps hashCode consistent with equals.
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }

    @Override public String toString() {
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
        // Every setter calls o3() before writing its field; keep that order in new setters.
        o3();
        this.isKeyRequired = isKeyRequired;
        return this;
    }

    /**
     * is item clickable
     */
    @Override public TaskHouseEditTextRowModel setClickable(Boolean clickable) {
        o3();
        this.clickable = clickable;
        return this;
    }

    /**
     * set location result text of item
     */
    @Override public TaskHouseEditTextRowModel locationResultText(String locationResultText) {
        o3();
        this.locationResultText = locationResultText;
        return this;
    }

    /**
     * set title of item
     */
    @Override public TaskHouseEditTextRowModel setTitle(CharSequence title) {
        o3();
        this.title.d(title);
        return this;
    }

    /**
     * set description changed callback
     */
    @Override public TaskHouseEditTextRowModel setOnDescriptionChanged(xj.l_2 onDescriptionChanged) {
        o3();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }

    //endregion

}
