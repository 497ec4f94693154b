/*
 * Describes one full-width row of an Epoxy list that carries a title, a result text, an input
 * type, a max length, a clickable flag, a required flag and a description callback, and builds an
 * OwnerPhoneEditTextRow in code. Chained setters fill the fields while the model is built, addTo
 * registers it and records its state, and the pre- and post-bind hooks check that state has not
 * changed since. Binding pushes every field, or, given a previous model of this class for the same
 * row, only the differing ones. unbind detaches the callback and empties the et_desc text. equals
 * and hashCode cover the same fields, so changing any of them marks the row as changed.
 */
package cn.nordalix.lorrovex.ui.epoxy.view;

import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyViewHolder;

import cn.nordalix.lorrovex.R;

public class OwnerPhoneEditTextRowModel extends com.airbnb.epoxy.EpoxyModel
        implements com.airbnb.epoxy.GeneratedModel, EditTextRowModelBuilder {

    /**
     * Defaults to false and goes to setIconVisible on each full bind, and on a partial bind only
     * when it differs from the previous model.
     */
    private boolean isKeyRequired = false;
    /**
     * These boxed values start as null and reach the view unchanged, null included, on a full
     * bind; on a partial bind each is pushed only when it differs from the previous model's value,
     * and two nulls count as equal.
     */
    private Boolean clickable = null;
    private Integer fieldInputType = null;
    private Integer maxLength = null;
    private String resultText = null;
    /**
     * Created once and only changed through setValue, so it is never null; it becomes a String
     * with the view's context at bind time.
     */
    private StringAttributeData title = new StringAttributeData(null);
    /**
     * Only whether this is null takes part in equals, hashCode and the partial bind; the callback
     * object itself is never compared.
     */
    private kotlin.jvm.functions.Function1 onDescriptionChanged = null;

    /**
     * Post-bind hook. updateView runs every time, even after a partial bind that pushed no
     * field.
     */
    public void handlePostBind(final OwnerPhoneEditTextRow view, final int position) {
        // Rechecks the state recorded at addTo after the fields were pushed, so a setter called
        // during the bind is reported before the view refreshes.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        view.updateView();
    }

    public void handlePreBind(final EpoxyViewHolder holder, final OwnerPhoneEditTextRow view,
            final int position) {
        // With Epoxy's debug validation on, this fails if a setter ran after addTo, because the
        // recorded state no longer matches.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Overridden only to return this class, so a chain can go on to its setters.
     */
    @Override public OwnerPhoneEditTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Equal text gives equal ids, so two rows given the same text share an id.
     */
    @Override public OwnerPhoneEditTextRowModel identifier(CharSequence identifier) {
        super.id(identifier);
        return this;
    }

    /**
     * Untyped entry point for Epoxy; the cast throws ClassCastException if the view is not an
     * OwnerPhoneEditTextRow.
     */
    @Override public void handlePreBind(final EpoxyViewHolder holder, final Object object, final int position) {
        handlePreBind(holder, (OwnerPhoneEditTextRow) object, position);
    }

    @Override public void addTo(final com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Runs after super.addTo, so the state it records is the one the model was added with,
        // which both bind hooks compare against.
        addWithDebugValidation(controller);
    }

    @Override public void bind(final Object object) {
        bind((OwnerPhoneEditTextRow) object);
    }

    @Override public void bind(final Object object, final com.airbnb.epoxy.EpoxyModel previousModel) {
        bind((OwnerPhoneEditTextRow) object, previousModel);
    }

    @Override public void handlePostBind(final Object object, final int position) {
        handlePostBind((OwnerPhoneEditTextRow) object, position);
    }

    @Override public void unbind(final Object object) {
        unbind((OwnerPhoneEditTextRow) object);
    }

    @Override public OwnerPhoneEditTextRow buildView(final ViewGroup parent) {
        OwnerPhoneEditTextRow v = new OwnerPhoneEditTextRow(parent.getContext());
        // Full width and content height; MarginLayoutParams lets the parent apply margins.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    public void bind(final OwnerPhoneEditTextRow object, final com.airbnb.epoxy.EpoxyModel previousModel) {
        // A null previous model or one of another class leaves nothing to compare against, so the
        // full bind pushes every field.
        if (!(previousModel instanceof OwnerPhoneEditTextRowModel)) {
            bind(object);
            return;
        }
        OwnerPhoneEditTextRowModel that = (OwnerPhoneEditTextRowModel) previousModel;
        super.bind(object);
        // For example, going from null to 2 pushes 2, while null to null or 2 to 2 pushes nothing.
        if (fieldInputType != null ? !fieldInputType.equals(that.fieldInputType) : that.fieldInputType != null) {
            object.setFieldInputType(fieldInputType);
        }
        if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) {
            object.setResultText(resultText);
        }
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
            object.setClickable(clickable);
        }
        // Pushed only when the callback switches between null and non-null; when both models hold
        // non-null callbacks, the view keeps the one set earlier.
        if ((onDescriptionChanged == null) != (that.onDescriptionChanged == null)) {
            object.setOnDescriptionChanged(onDescriptionChanged);
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.toString(object.getContext()));
        }
        if (isKeyRequired != that.isKeyRequired) {
            // isKeyRequired decides whether the view shows its icon.
            object.setIconVisible(isKeyRequired);
        }
        if (maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null) {
            object.setMaxLength(maxLength);
        }
    }

    /**
     * Pushes all seven fields, nulls included, so the view ends up holding exactly this model's
     * values.
     */
    public void bind(final OwnerPhoneEditTextRow object) {
        super.bind(object);
        object.setFieldInputType(fieldInputType);
        object.setResultText(resultText);
        object.setClickable(clickable);
        object.setOnDescriptionChanged(onDescriptionChanged);
        object.setTitle(title.toString(object.getContext()));
        object.setIconVisible(isKeyRequired);
        object.setMaxLength(maxLength);
    }

    public void unbind(final OwnerPhoneEditTextRow object) {
        super.unbind(object);
        // Passes null so the recycled view stops holding this model's callback.
        object.setOnDescriptionChanged(null);
        // Emptied once nothing hears it, so the row's next model fills it with its own result text.
        ((TextView) object.findViewById(R.id.et_desc)).setText("");
    }

    /**
     * The view is created in buildView, so asking for a layout resource always throws.
     */
    @Override protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override public int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        // Takes every span; with a total span count of 4 the row is 4 spans wide, a full line of
        // the grid.
        return totalSpanCount;
    }

    @Override protected int getViewType() {
        return 0;
    }

    @Override public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OwnerPhoneEditTextRowModel)) {
            return false;
        }
        // Field checks run only once EpoxyModel's own equality holds.
        if (super.equals(o)) {
            OwnerPhoneEditTextRowModel that = (OwnerPhoneEditTextRowModel) o;
            if (isKeyRequired != that.isKeyRequired) { return false; }
            if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) { return false; }
            if (fieldInputType != null ? !fieldInputType.equals(that.fieldInputType) : that.fieldInputType != null) { return false; }
            if (maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null) { return false; }
            if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) { return false; }
            if (title != null ? !title.equals(that.title) : that.title != null) { return false; }
            return (onDescriptionChanged == null) == (that.onDescriptionChanged == null);
        }
        return false;
    }

    @Override public int hashCode() {
        int result = super.hashCode();
        // The four zero terms only multiply the base hash by 31^4 = 923521, with int overflow
        // wrapping; a base of 1 becomes 923521 before any field is mixed in.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (isKeyRequired ? 1 : 0);
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        result = 31 * result + (fieldInputType != null ? fieldInputType.hashCode() : 0);
        result = 31 * result + (maxLength != null ? maxLength.hashCode() : 0);
        result = 31 * result + (resultText != null ? resultText.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // A callback adds just 1 or 0, so two models that differ only in which non-null callback
        // they hold hash alike and compare equal.
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        // The callback is left out of this text.
        return "OwnerPhoneEditTextRowModel_{" +
                "isKeyRequired_Boolean=" + isKeyRequired +
                ", clickable_Boolean=" + clickable +
                ", fieldInputType_Integer=" + fieldInputType +
                ", maxLength_Integer=" + maxLength +
                ", resultText_String=" + resultText +
                ", title_StringAttributeData=" + title +
                "}" + super.toString();
    }

    // region imperative methods

    /**
     * is item clickable
     */
    @Override public OwnerPhoneEditTextRowModel setClickable(Boolean clickable) {
        // Every setter calls onMutation() before writing its field; keep that order in new setters.
        onMutation();
        this.clickable = clickable;
        return this;
    }

    /**
     * set input field type
     */
    @Override public OwnerPhoneEditTextRowModel setFieldInputType(Integer fieldInputType) {
        onMutation();
        this.fieldInputType = fieldInputType;
        return this;
    }

    /**
     * set the input max length of item
     */
    @Override public OwnerPhoneEditTextRowModel setMaxLength(Integer maxLength) {
        onMutation();
        this.maxLength = maxLength;
        return this;
    }

    /**
     * set result text of item
     */
    @Override public OwnerPhoneEditTextRowModel setResultText(String resultText) {
        onMutation();
        this.resultText = resultText;
        return this;
    }

    /**
     * set title of item
     */
    @Override public OwnerPhoneEditTextRowModel setTitle(CharSequence title) {
        onMutation();
        // Writes into the existing StringAttributeData rather than replacing it, which keeps title
        // non-null.
        this.title.setValue(title);
        return this;
    }

    /**
     * set description changed callback
     */
    @Override public OwnerPhoneEditTextRowModel setOnDescriptionChanged(kotlin.jvm.functions.Function1 onDescriptionChanged) {
        onMutation();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }

    //endregion

}
