/*
 * Describes a full-width editable text row for an OwnerPhoneEditTextRow, carrying title, result
 * text, clickability, maximum length, input type, a key flag and a text-change callback. Setters
 * record values after onMutation; addTo registers the model and records its state. At bind time
 * either bindModelToRow pushes all values or bindChanges pushes only those that differ from the
 * earlier model. bindRow then validates the hash and calls updateView. unbindRow detaches the
 * callback and empties the text field so a recycled view starts blank.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import cn.nordalix.prirerio.R;

import kotlin.jvm.functions.Function1;

public class OwnerPhoneEditTextRowModel extends EpoxyModel implements GeneratedModel, OwnerPhoneEditTextRowModelBuilder {

    private boolean keyRequired = false;
    private Boolean clickable = null;
    /**
     * Handed to the row's setFieldInputType; stays null until setFieldInputType is called, and
     * takes part in equals, hashCode and bindChanges like the other values.
     */
    private Integer fieldInputType = null;
    private Integer maxLength = null;
    private String resultText = null;
    /**
     * Never reassigned after construction, so the title checks in equals, hashCode and bindChanges
     * always take their non-null branch.
     */
    private StringAttributeData title = new StringAttributeData(null);
    /**
     * Only its null-ness is compared, so replacing one non-null callback with another is not seen
     * as a change by equals or bindChanges.
     */
    private Function1 onDescriptionChanged = null;

    @Override
    public OwnerPhoneEditTextRowModel setFieldInputType(Integer fieldInputType) {
        // onMutation must precede the write so Epoxy can refuse changes to a model already added
        // to a controller; every setter here keeps that order.
        onMutation();
        this.fieldInputType = fieldInputType;
        return this;
    }

    /**
     * Called from handlePostBind once the setters have run, so updateView works from the complete
     * set of values; throws if the hash no longer matches the one recorded at addTo.
     */
    public void bindRow(OwnerPhoneEditTextRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.updateView();
    }

    /**
     * Called from handlePreBind before anything is set on the view, catching changes made after
     * the model was added.
     */
    public void warnChangedBeforeBind(EpoxyViewHolder holder, OwnerPhoneEditTextRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public OwnerPhoneEditTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OwnerPhoneEditTextRowModel withId(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OwnerPhoneEditTextRowModel setMaxLength(Integer maxLength) {
        onMutation();
        this.maxLength = maxLength;
        return this;
    }

    @Override
    public OwnerPhoneEditTextRowModel setOnDescriptionChanged(Function1 onDescriptionChanged) {
        onMutation();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }

    @Override
    public OwnerPhoneEditTextRowModel setResultText(String resultText) {
        onMutation();
        this.resultText = resultText;
        return this;
    }

    @Override
    public OwnerPhoneEditTextRowModel setTitle(CharSequence title) {
        onMutation();
        this.title.setValue(title);
        return this;
    }

    /**
     * Detaches the callback before emptying the field, and needs the row to contain a TextView
     * with id et_desc, or the lookup yields null and the setText call fails.
     */
    public void unbindRow(OwnerPhoneEditTextRow object) {
        super.unbind(object);
        object.setOnDescriptionChanged(null);
        // Emptied once nothing hears it, so the row's next model fills it with its own result text.
        ((TextView) object.findViewById(R.id.et_desc)).setText("");
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        warnChangedBeforeBind(holder, (OwnerPhoneEditTextRow) object, position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Registering first and then recording the state gives the later hash checks their
        // baseline.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        bindModelToRow((OwnerPhoneEditTextRow) object);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        bindChanges((OwnerPhoneEditTextRow) object, previousModel);
    }

    /**
     * The row is built in buildView, so no layout resource exists and this throws.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Compares the base state and then each attribute, including fieldInputType; the callback
     * counts only as present or absent.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OwnerPhoneEditTextRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OwnerPhoneEditTextRowModel that = (OwnerPhoneEditTextRowModel) o;
        that.getClass();
        if (keyRequired != that.keyRequired) {
            return false;
        }
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
            return false;
        }
        if (fieldInputType != null ? !fieldInputType.equals(that.fieldInputType) : that.fieldInputType != null) {
            return false;
        }
        if (maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null) {
            return false;
        }
        if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        return (onDescriptionChanged == null) == (that.onDescriptionChanged == null);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans the full grid width.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // Returns the same 0 as each other model class in this document.
        return 0;
    }

    /**
     * Folds the same fields as equals with multiplier 31 in wrapping int math. The four zero steps
     * multiply the base hash by 923521; keyRequired then adds 1 or 0 and each later field adds its
     * own hash, or 0 when null.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (keyRequired ? 1 : 0);
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        result = 31 * result + (fieldInputType != null ? fieldInputType.hashCode() : 0);
        result = 31 * result + (maxLength != null ? maxLength.hashCode() : 0);
        result = 31 * result + (resultText != null ? resultText.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        bindRow((OwnerPhoneEditTextRow) object, position);
    }

    /**
     * Prints every attribute except the callback, then appends the base description.
     */
    @Override
    public String toString() {
        return "OwnerPhoneEditTextRowModel_{"
                + "isKeyRequired_Boolean=" + keyRequired
                + ", clickable_Boolean=" + clickable
                + ", fieldInputType_Integer=" + fieldInputType
                + ", maxLength_Integer=" + maxLength
                + ", resultText_String=" + resultText
                + ", title_StringAttributeData=" + title
                + "}"
                + super.toString();
    }

    @Override
    public void unbind(Object object) {
        unbindRow((OwnerPhoneEditTextRow) object);
    }

    /**
     * Creates the row in code from the parent's context, full width and wrapping its content in
     * height.
     */
    @Override
    public OwnerPhoneEditTextRow buildView(ViewGroup viewGroup) {
        OwnerPhoneEditTextRow house5GuideItemRowView = new OwnerPhoneEditTextRow(viewGroup.getContext());
        house5GuideItemRowView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return house5GuideItemRowView;
    }

    @Override
    public OwnerPhoneEditTextRowModel setClickable(Boolean clickable) {
        onMutation();
        this.clickable = clickable;
        return this;
    }

    /**
     * Pushes all seven values, input type first, and resolves the title text with the view's
     * context; used for first binds and when the earlier model is of another class.
     */
    public void bindModelToRow(OwnerPhoneEditTextRow object) {
        super.bind(object);
        object.setFieldInputType(fieldInputType);
        object.setResultText(resultText);
        object.setClickable(clickable);
        object.setOnDescriptionChanged(onDescriptionChanged);
        object.setTitle(title.toString(object.getContext()));
        object.setIconVisible(keyRequired);
        object.setMaxLength(maxLength);
    }

    /**
     * Sends only what differs from the earlier model. A resultText of "a" after "a" is skipped,
     * "b" after "a" calls setResultText("b"), and null after "a" calls setResultText(null).
     */
    public void bindChanges(OwnerPhoneEditTextRow object, EpoxyModel previousModel) {
        if (!(previousModel instanceof OwnerPhoneEditTextRowModel)) {
            bindModelToRow(object);
            return;
        }
        OwnerPhoneEditTextRowModel that = (OwnerPhoneEditTextRowModel) previousModel;
        super.bind(object);
        if (fieldInputType != null ? !fieldInputType.equals(that.fieldInputType) : that.fieldInputType != null) {
            object.setFieldInputType(fieldInputType);
        }
        if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) {
            object.setResultText(resultText);
        }
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
            object.setClickable(clickable);
        }
        if ((onDescriptionChanged == null) != (that.onDescriptionChanged == null)) {
            object.setOnDescriptionChanged(onDescriptionChanged);
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.toString(object.getContext()));
        }
        if (keyRequired != that.keyRequired) {
            object.setIconVisible(keyRequired);
        }
        if (maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null) {
            object.setMaxLength(maxLength);
        }
    }

}
