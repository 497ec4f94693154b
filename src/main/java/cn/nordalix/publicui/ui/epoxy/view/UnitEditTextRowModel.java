/*
 * Epoxy model for a full-width edit-text row bound to a BasicUnitEditTextRow built in code. The
 * row has a title, a result value, a unit label, input limits, a key-required icon and two Kotlin
 * callbacks. Setters store values after onMutation runs. bind pushes every property through
 * bindRow, or only the changed ones through bindRowDiff, and unbind clears both callbacks. The
 * post-bind hook validates the model and then calls updateViewState, so the view acts once all
 * properties are in place. equals and hashCode drive both diffing and the check that the model was
 * not altered after being added.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

/**
 * 带单位的editText
 */
public class UnitEditTextRowModel extends com.airbnb.epoxy.EpoxyModel implements com.airbnb.epoxy.GeneratedModel, UnitEditTextRowModelBuilder {

    /**
     * Primitive, so it has no null state and starts false; it is bound to the view as the icon's
     * visibility.
     */
    private boolean isKeyRequired;
    /**
     * The boxed properties start null, and null is passed to the view as is, so null and any value
     * are distinct states in equals and bindRowDiff.
     */
    private Boolean clickable;
    private String resultText;
    private String unitText;
    /**
     * The input type and the length and digit limits reach the view as given, with no range checks
     * made here.
     */
    private Integer fieldInputType;
    private Integer maxLength;
    private Integer maxIntegerDigits;
    private Integer maxDecimalDigits;
    /**
     * Never reassigned, so setTitle changes only the value it holds, and the null checks on title
     * always fall through to StringAttributeData.equals.
     */
    private com.airbnb.epoxy.StringAttributeData title = new com.airbnb.epoxy.StringAttributeData(null);
    /**
     * Kotlin one-argument callbacks are handed to the view on bind and set to null on unbind;
     * hashCode adds 1 for a set callback and 0 otherwise.
     */
    private kotlin.jvm.functions.Function1 onChangeListener;
    private kotlin.jvm.functions.Function1 onDescriptionChanged;

    public UnitEditTextRowModel() {
        this.isKeyRequired = false;
        this.clickable = null;
        this.resultText = null;
        this.unitText = null;
        this.fieldInputType = null;
        this.maxLength = null;
        this.maxIntegerDigits = null;
        this.maxDecimalDigits = null;
        this.onChangeListener = null;
        this.onDescriptionChanged = null;
    }

    /**
     * Besides adding itself, the model registers for debug validation, which records the state
     * that the pre- and post-bind checks compare against.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Full width and wrapping height, with MarginLayoutParams so margins can be applied to the
     * row.
     */
    @Override
    public BasicUnitEditTextRow buildView(ViewGroup parent) {
        BasicUnitEditTextRow v = new BasicUnitEditTextRow(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup
                .MarginLayoutParams.WRAP_CONTENT));
        return v;
    }


    @Override
    public UnitEditTextRowModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * Boxed, so null is a third state besides true and false, and it is passed to the view
     * unchanged.
     */
    @Override
    public UnitEditTextRowModel setClickable(Boolean clickable) {
        onMutation();
        this.clickable = clickable;
        return this;
    }

    @Override
    public UnitEditTextRowModel setFieldInputType(Integer fieldInputType) {
        onMutation();
        this.fieldInputType = fieldInputType;
        return this;
    }

    @Override
    public UnitEditTextRowModel setMaxIntegerDigits(Integer maxIntegerDigits) {
        onMutation();
        this.maxIntegerDigits = maxIntegerDigits;
        return this;
    }

    @Override
    public UnitEditTextRowModel setMaxLength(Integer maxLength) {
        onMutation();
        this.maxLength = maxLength;
        return this;
    }

    /**
     * onMutation still runs, even though replacing one set callback with another leaves equals and
     * hashCode unchanged.
     */
    @Override
    public UnitEditTextRowModel setOnDescriptionChanged(kotlin.jvm.functions.Function1 onDescriptionChanged) {
        onMutation();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }


    @Override
    public UnitEditTextRowModel setResultText(String resultText) {
        onMutation();
        this.resultText = resultText;
        return this;
    }

    /**
     * The text is stored inside title and turned into a string only at bind time, using the view's
     * context.
     */
    @Override
    public UnitEditTextRowModel setTitle(CharSequence title) {
        onMutation();
        this.title.setValue(title);
        return this;
    }


    @Override
    public UnitEditTextRowModel setUnitText(String unitText) {
        onMutation();
        this.unitText = unitText;
        return this;
    }

    @Override
    public UnitEditTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * No layout resource backs this row, so 0 is returned instead of a layout id.
     */
    @Override
    protected int getViewType() {
        return 0;
    }


    /**
     * The row comes only from buildView, so any request for a layout fails here.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Called by Epoxy just before bind, so a model changed after being added is reported before
     * the view is touched.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
        reportChangedBeforeBind(holder, (BasicUnitEditTextRow) object, position);
    }

    /**
     * Called by Epoxy after bind; it leads to the validation and the updateViewState call in
     * reportChangedDuringBind.
     */
    @Override
    public void handlePostBind(Object object, int position) {
        reportChangedDuringBind((BasicUnitEditTextRow) object, position);
    }

    @Override
    public void bind(Object object, com.airbnb.epoxy.EpoxyModel previousModel) {
        bindRowDiff((BasicUnitEditTextRow) object, previousModel);
    }

    @Override
    public void bind(Object view) {
        bindRow((BasicUnitEditTextRow) view);
    }

    /**
     * Routes to unbindRow, which also detaches both callbacks from the view.
     */
    @Override
    public void unbind(Object view) {
        unbindRow((BasicUnitEditTextRow) view);
    }

    /**
     * Compares the key flag, every boxed property and the title by value.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UnitEditTextRowModel)) return false;
        if (!super.equals(o)) return false;
        UnitEditTextRowModel that = (UnitEditTextRowModel) o;
        that.getClass();
        if (isKeyRequired != that.isKeyRequired) return false;
        if ((clickable == null) != (that.clickable == null)
                || (clickable != null && !clickable.equals(that.clickable))) return false;
        if ((resultText == null) != (that.resultText == null)
                || (resultText != null && !resultText.equals(that.resultText))) return false;
        if ((unitText == null) != (that.unitText == null)
                || (unitText != null && !unitText.equals(that.unitText))) return false;
        if ((fieldInputType == null) != (that.fieldInputType == null)
                || (fieldInputType != null && !fieldInputType.equals(that.fieldInputType))) return false;
        if ((maxLength == null) != (that.maxLength == null)
                || (maxLength != null && !maxLength.equals(that.maxLength))) return false;
        if ((maxIntegerDigits == null) != (that.maxIntegerDigits == null)
                || (maxIntegerDigits != null && !maxIntegerDigits.equals(that.maxIntegerDigits))) return false;
        if ((maxDecimalDigits == null) != (that.maxDecimalDigits == null)
                || (maxDecimalDigits != null && !maxDecimalDigits.equals(that.maxDecimalDigits))) return false;
        if ((title == null) != (that.title == null)
                || (title != null && !title.equals(that.title))) return false;
        // Listeners are compared only by presence.
        if ((onChangeListener == null) != (that.onChangeListener == null)) return false;
        if ((onDescriptionChanged == null) != (that.onDescriptionChanged == null)) return false;
        return true;
    }

    /**
     * Always the full count: in a grid of 3 spans, the row takes all 3.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Example: after the running total is multiplied by 31, a true isKeyRequired adds 1 and false
     * adds 0; a set callback likewise adds 1.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (isKeyRequired ? 1 : 0);
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        result = 31 * result + (resultText != null ? resultText.hashCode() : 0);
        result = 31 * result + (unitText != null ? unitText.hashCode() : 0);
        result = 31 * result + (fieldInputType != null ? fieldInputType.hashCode() : 0);
        result = 31 * result + (maxLength != null ? maxLength.hashCode() : 0);
        result = 31 * result + (maxIntegerDigits != null ? maxIntegerDigits.hashCode() : 0);
        result = 31 * result + (maxDecimalDigits != null ? maxDecimalDigits.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (onChangeListener != null ? 1 : 0);
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }


    /**
     * The two callbacks are left out of the text.
     */
    public String toString() {
        return "BasicUnitEditTextRowModel_{"
                + "isKeyRequired_Boolean=" + isKeyRequired
                + ", clickable_Boolean=" + clickable
                + ", resultText_String=" + resultText
                + ", unitText_String=" + unitText
                + ", fieldInputType_Integer=" + fieldInputType
                + ", maxLength_Integer=" + maxLength
                + ", maxIntegerDigits_Integer=" + maxIntegerDigits
                + ", maxDecimalDigits_Integer=" + maxDecimalDigits
                + ", title_StringAttributeData=" + title
                + "}"
                + super.toString();
    }

    /**
     * Clearing both callbacks means a recycled row cannot call back into this model's listeners.
     */
    public void unbindRow(BasicUnitEditTextRow object) {
        super.unbind(object);
        object.setOnChangeListener(null);
        object.setOnDescriptionChanged(null);
    }

    /**
     * Sets every property, including nulls; the title is resolved with the row's own context.
     */
    public void bindRow(BasicUnitEditTextRow object) {
        super.bind(object);
        object.setFieldInputType(fieldInputType);
        object.setResultText(resultText);
        object.setUnitText(unitText);
        object.setMaxDecimalDigits(maxDecimalDigits);
        object.setClickable(clickable);
        object.setOnDescriptionChanged(onDescriptionChanged);
        object.setTitle(title.toString(object.getContext()));
        // The key-required flag drives the icon's visibility.
        object.setIconVisible(isKeyRequired);
        object.setMaxIntegerDigits(maxIntegerDigits);
        object.setMaxLength(maxLength);
        object.setOnChangeListener(onChangeListener);
    }

    // Only pushes the properties that differ from the previously bound model.
    public void bindRowDiff(BasicUnitEditTextRow object, com.airbnb.epoxy.EpoxyModel previousModel) {
        // Any other previous model, null included, leaves nothing to diff against, so a full bind
        // follows.
        if (!(previousModel instanceof UnitEditTextRowModel)) {
            bindRow(object);
            return;
        }
        UnitEditTextRowModel that = (UnitEditTextRowModel) previousModel;
        // The base bind runs even when no property differs.
        super.bind(object);
        // Example: a previous 2 and a new 2 push nothing, while a new null after 2 pushes null to
        // the view.
        if ((fieldInputType == null) != (that.fieldInputType == null)
                || (fieldInputType != null && !fieldInputType.equals(that.fieldInputType))) {
            object.setFieldInputType(fieldInputType);
        }
        if ((resultText == null) != (that.resultText == null)
                || (resultText != null && !resultText.equals(that.resultText))) {
            object.setResultText(resultText);
        }
        if ((unitText == null) != (that.unitText == null)
                || (unitText != null && !unitText.equals(that.unitText))) {
            object.setUnitText(unitText);
        }
        if ((maxDecimalDigits == null) != (that.maxDecimalDigits == null)
                || (maxDecimalDigits != null && !maxDecimalDigits.equals(that.maxDecimalDigits))) {
            object.setMaxDecimalDigits(maxDecimalDigits);
        }
        if ((clickable == null) != (that.clickable == null)
                || (clickable != null && !clickable.equals(that.clickable))) {
            object.setClickable(clickable);
        }
        // Pushed only when one side has a callback and the other does not, matching how equals
        // compares them.
        if ((onDescriptionChanged == null) != (that.onDescriptionChanged == null)) {
            object.setOnDescriptionChanged(onDescriptionChanged);
        }
        if ((title == null) != (that.title == null)
                || (title != null && !title.equals(that.title))) {
            object.setTitle(title.toString(object.getContext()));
        }
        if (isKeyRequired != that.isKeyRequired) {
            object.setIconVisible(isKeyRequired);
        }
        if ((maxIntegerDigits == null) != (that.maxIntegerDigits == null)
                || (maxIntegerDigits != null && !maxIntegerDigits.equals(that.maxIntegerDigits))) {
            object.setMaxIntegerDigits(maxIntegerDigits);
        }
        if ((maxLength == null) != (that.maxLength == null)
                || (maxLength != null && !maxLength.equals(that.maxLength))) {
            object.setMaxLength(maxLength);
        }
        if ((onChangeListener == null) != (that.onChangeListener == null)) {
            object.setOnChangeListener(onChangeListener);
        }
    }

    public void reportChangedBeforeBind(com.airbnb.epoxy.EpoxyViewHolder holder, BasicUnitEditTextRow object, int indexInAdapter) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", indexInAdapter);
    }

    /**
     * Runs after bind, so updateViewState sees every property that bindRow or bindRowDiff has just
     * set, and any mismatch is reported before the view refreshes.
     */
    public void reportChangedDuringBind(BasicUnitEditTextRow object, int indexInAdapter) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", indexInAdapter);
        object.updateViewState();
    }
}
