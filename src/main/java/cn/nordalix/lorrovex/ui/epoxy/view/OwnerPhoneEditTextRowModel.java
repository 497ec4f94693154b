package cn.nordalix.lorrovex.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.u_2;

/**
 * Epoxy model for an OwnerPhoneEditTextRow that is built in code. It holds the row's values and
 * pushes them to the view on bind. equals and hashCode cover the same fields, so two models with
 * equal values count as unchanged.
 */
public class OwnerPhoneEditTextRowModel extends com.airbnb.epoxy.r_2
        implements com.airbnb.epoxy.v_2, EditTextRowModelBuilder {

    private boolean isKeyRequired = false;
    /**
     * Boxed fields use null for "not set". A full bind still passes that null on to the view
     * setter.
     */
    private Boolean clickable = null;
    private Integer fieldInputType = null;
    private Integer maxLength = null;
    private String resultText = null;
    /**
     * Created once and only changed in place by setTitle, so this field is never null.
     */
    private l0_2 title = new l0_2(null);
    /**
     * Counts only by whether it is null, in equals, in hashCode and in the partial bind.
     */
    private xj.l_2 onDescriptionChanged = null;

    /**
     * Post-bind hook. updateDisplayText runs every time, even after a partial bind that pushed no
     * field.
     */
    public void handlePostBind(final OwnerPhoneEditTextRow view, final int position) {
        v3("The model was changed during the bind call.", position);
        view.updateDisplayText();
    }

    public void handlePreBind(final u_2 holder, final OwnerPhoneEditTextRow view,
            final int position) {
        v3("The model was changed between being added to the controller and being bound.", position);
    }

    @Override public OwnerPhoneEditTextRowModel j3(long id) {
        super.j3(id);
        return this;
    }

    @Override public OwnerPhoneEditTextRowModel identifier(CharSequence identifier) {
        super.k3(identifier);
        return this;
    }

    @Override public void L2(final u_2 holder, final Object object, final int position) {
        handlePreBind(holder, (OwnerPhoneEditTextRow) object, position);
    }

    @Override public void W2(final com.airbnb.epoxy.m controller) {
        super.W2(controller);
        X2(controller);
    }

    @Override public void Y2(final Object object) {
        bind((OwnerPhoneEditTextRow) object);
    }

    @Override public void Z2(final Object object, final com.airbnb.epoxy.r_2 previousModel) {
        bind((OwnerPhoneEditTextRow) object, previousModel);
    }

    @Override public void i0(final Object object, final int position) {
        handlePostBind((OwnerPhoneEditTextRow) object, position);
    }

    @Override public void u3(final Object object) {
        unbind((OwnerPhoneEditTextRow) object);
    }

    @Override public OwnerPhoneEditTextRow b3(final ViewGroup parent) {
        OwnerPhoneEditTextRow v = new OwnerPhoneEditTextRow(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Partial bind. When the previous model has the same type, only fields that differ are pushed
     * to the view. Any other previous model falls back to a full bind.
     */
    public void bind(final OwnerPhoneEditTextRow object, final com.airbnb.epoxy.r_2 previousModel) {
        if (!(previousModel instanceof OwnerPhoneEditTextRowModel)) {
            bind(object);
            return;
        }
        OwnerPhoneEditTextRowModel that = (OwnerPhoneEditTextRowModel) previousModel;
        // The parent bind runs first on both paths, before any field setter.
        super.Y2(object);
        if (fieldInputType != null ? !fieldInputType.equals(that.fieldInputType) : that.fieldInputType != null) {
            object.setFieldInputType(fieldInputType);
        }
        if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) {
            object.setResultText(resultText);
        }
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
            object.setClickable(clickable);
        }
        // Only a change between null and non-null reaches the view. Swapping one non-null callback
        // for another is not pushed here.
        if ((onDescriptionChanged == null) != (that.onDescriptionChanged == null)) {
            object.setOnDescriptionChanged(onDescriptionChanged);
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.e(object.getContext()));
        }
        if (isKeyRequired != that.isKeyRequired) {
            object.setIconVisible(isKeyRequired);
        }
        if (maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null) {
            object.setMaxLength(maxLength);
        }
    }

    /**
     * Full bind. Pushes every field in this order, passing nulls through.
     */
    public void bind(final OwnerPhoneEditTextRow object) {
        super.Y2(object);
        object.setFieldInputType(fieldInputType);
        object.setResultText(resultText);
        object.setClickable(clickable);
        object.setOnDescriptionChanged(onDescriptionChanged);
        object.setTitle(title.e(object.getContext()));
        object.setIconVisible(isKeyRequired);
        object.setMaxLength(maxLength);
    }

    public void unbind(final OwnerPhoneEditTextRow object) {
        super.u3(object);
        // Clears the callback so the unbound view keeps no reference to this model's callback.
        object.setOnDescriptionChanged(null);
    }

    /**
     * The view is created in b3, so asking for a layout resource always throws.
     */
    @Override protected int c3() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * The row always spans the full width. With 4 spans per row this returns 4, whatever the
     * position or item count.
     */
    @Override public int f3(final int totalSpanCount, final int position, final int itemCount) {
        return totalSpanCount;
    }

    @Override protected int g3() {
        return 0;
    }

    /**
     * Models that differ only in which non-null callback they hold compare equal. This matches the
     * partial bind, which ignores that difference.
     */
    @Override public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OwnerPhoneEditTextRowModel)) {
            return false;
        }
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
        // The four zero terms multiply the parent hash by 31^4 = 923521 before the fields are
        // mixed in. Removing them changes every hash value but not equality.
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
        // The callback adds 1 or 0, never its own hash, which keeps hashCode consistent with
        // equals.
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }

    /**
     * onDescriptionChanged is left out of the string.
     */
    @Override public String toString() {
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
        // Every setter calls o3() before writing its field; keep that order in new setters.
        o3();
        this.clickable = clickable;
        return this;
    }

    /**
     * set input field type
     */
    @Override public OwnerPhoneEditTextRowModel setFieldInputType(Integer fieldInputType) {
        o3();
        this.fieldInputType = fieldInputType;
        return this;
    }

    /**
     * set the input max length of item
     */
    @Override public OwnerPhoneEditTextRowModel setMaxLength(Integer maxLength) {
        o3();
        this.maxLength = maxLength;
        return this;
    }

    /**
     * set result text of item
     */
    @Override public OwnerPhoneEditTextRowModel setResultText(String resultText) {
        o3();
        this.resultText = resultText;
        return this;
    }

    /**
     * set title of item
     */
    @Override public OwnerPhoneEditTextRowModel setTitle(CharSequence title) {
        o3();
        this.title.d(title);
        return this;
    }

    /**
     * set description changed callback
     */
    @Override public OwnerPhoneEditTextRowModel setOnDescriptionChanged(xj.l_2 onDescriptionChanged) {
        o3();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }

    //endregion

}
