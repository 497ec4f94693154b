/*
 * Models a full-width single edit-text row whose BasicSingleEditTextRow view is built in code.
 * Chainable setters store an input type, a max length, result text, a clickable flag, a title and
 * a Kotlin Function1 callback. bind hands each value to the view, and the diffing bind re-applies
 * only the values that differ from the previous model. After validation, the post-bind hook calls
 * refreshView once per bind. equals and hashCode cover the same fields, with the callback compared
 * only by whether it is null.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.jvm.functions.Function1;

public class BasicSingleEditTextRowModel extends EpoxyModel implements GeneratedModel, SelectableItemRowModelBuilder {
    /**
     * Passed to setIconVisible in both binds; starts false.
     */
    private boolean isKeyRequired = false;
    /**
     * Boxed types here and below let null mean unset. Both binds pass a null straight through to
     * the view.
     */
    private Boolean clickable = null;
    private Integer fieldInputType = null;
    private Integer maxLength = null;
    private String resultText = null;
    private String noResultHintText = null;
    /**
     * Resolved with the view's Context in bind before it reaches setTitle.
     */
    private StringAttributeData title = new StringAttributeData(null);
    /**
     * Compared only by whether it is null, in equals, hashCode and the diffing bind. unbind
     * removes it from the view.
     */
    private Function1 onDescriptionChanged = null;

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning spanCount makes the row take the full grid width.
        return spanCount;
    }

    /**
     * No layout resource exists for this row because buildView builds the view, so this always throws.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public BasicSingleEditTextRowModel iconColorResId(Integer iconColorResId) {
        // Each setter calls onMutation before writing, so no field changes without that check.
        onMutation();
        this.fieldInputType = iconColorResId;
        return this;
    }

    @Override
    public BasicSingleEditTextRow buildView(ViewGroup parent) {
        BasicSingleEditTextRow row = new BasicSingleEditTextRow(parent.getContext());
        // Full width, with height from the row's content.
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public BasicSingleEditTextRowModel clickable(Boolean clickable) {
        onMutation();
        this.clickable = clickable;
        return this;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        bindWithChangeCheck((BasicSingleEditTextRow) object, position);
    }

    /**
     * validateStateHasNotChangedSinceAdded is handed the position first, and refreshView then runs on every call.
     */
    public void bindWithChangeCheck(BasicSingleEditTextRow row, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Because validation runs first, a model changed during bind throws before refreshView
        // touches the view.
        row.refreshView();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        checkChangedBeforeBind(holder, (BasicSingleEditTextRow) object, position);
    }

    public void checkChangedBeforeBind(EpoxyViewHolder holder, BasicSingleEditTextRow row, int position) {
        // Catches changes made between adding the model and binding it, before any view setter
        // runs.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicSingleEditTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicSingleEditTextRowModel titleStr(CharSequence title) {
        super.id(title);
        return this;
    }

    @Override
    public BasicSingleEditTextRowModel iconResId(Integer iconResId) {
        onMutation();
        this.maxLength = iconResId;
        return this;
    }

    @Override
    public BasicSingleEditTextRowModel title(Function1 onDescriptionChanged) {
        onMutation();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }

    @Override
    public BasicSingleEditTextRowModel tag(String resultText) {
        onMutation();
        this.resultText = resultText;
        return this;
    }

    @Override
    public BasicSingleEditTextRowModel subtitle(CharSequence subtitle) {
        onMutation();
        title.setValue(subtitle);
        return this;
    }

    @Override
    public void addTo(EpoxyController od) {
        super.addTo(od);
        // super.addTo registers the model, then addWithDebugValidation prepares the later change
        // checks.
        addWithDebugValidation(od);
    }

    @Override
    public void bind(Object object) {
        bind((BasicSingleEditTextRow) object);
    }

    public void bind(BasicSingleEditTextRow view) {
        // Full bind: all eight view setters run, nulls included, for a new view or a previous
        // model of another type.
        super.bind(view);
        view.setFieldInputType(this.fieldInputType);
        view.setNoResultHintText(this.noResultHintText);
        view.setResultText(this.resultText);
        view.setClickable(this.clickable);
        view.setOnDescriptionChanged(this.onDescriptionChanged);
        view.setTitle(this.title.toString(view.getContext()));
        view.setIconVisible(this.isKeyRequired);
        view.setMaxLength(this.maxLength);
    }

    @Override
    public void bind(Object viewObject, EpoxyModel previousModel) {
        bind((BasicSingleEditTextRow) viewObject, previousModel);
    }

    public void bind(BasicSingleEditTextRow view, EpoxyModel previousModel) {
        // A null or foreign previous model fails instanceof and gets the full bind.
        if (!(previousModel instanceof BasicSingleEditTextRowModel)) {
            bind(view);
            return;
        }
        BasicSingleEditTextRowModel that = (BasicSingleEditTextRowModel) previousModel;

        super.bind(view);
        // Each of the eight checks compares against the previous model, e.g. previous maxLength 10
        // and this one 20 calls setMaxLength(20), while equal values skip the call.
        if ((fieldInputType != null ? !fieldInputType.equals(that.fieldInputType) : that.fieldInputType != null)) {
            view.setFieldInputType(this.fieldInputType);
        }
        if ((noResultHintText != null ? !noResultHintText.equals(that.noResultHintText) : that.noResultHintText != null)) {
            view.setNoResultHintText(this.noResultHintText);
        }
        if ((resultText != null ? !resultText.equals(that.resultText) : that.resultText != null)) {
            view.setResultText(this.resultText);
        }
        if ((clickable != null ? !clickable.equals(that.clickable) : that.clickable != null)) {
            view.setClickable(this.clickable);
        }
        // Only a switch between null and non-null is applied here, so a different non-null
        // callback is not passed on by this path.
        if ((onDescriptionChanged == null) != (that.onDescriptionChanged == null)) {
            view.setOnDescriptionChanged(this.onDescriptionChanged);
        }
        if ((title != null ? !title.equals(that.title) : that.title != null)) {
            view.setTitle(this.title.toString(view.getContext()));
        }
        // Plain comparison, since the primitive boolean cannot be null.
        if (isKeyRequired != that.isKeyRequired) {
            view.setIconVisible(this.isKeyRequired);
        }
        if ((maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null)) {
            view.setMaxLength(this.maxLength);
        }
    }

    @Override
    public void unbind(Object object) {
        unbind((BasicSingleEditTextRow) object);
    }

    public void unbind(BasicSingleEditTextRow view) {
        super.unbind(view);
        // Removing the callback means a recycled view cannot call back into this model.
        view.setOnDescriptionChanged(null);
    }

    @Override
    public String toString() {
        // The callback is left out of the string; the other seven fields and the base state are
        // listed.
        return "BasicSingleEditTextRowModel_{" +
                "isKeyRequired_Boolean=" + isKeyRequired +
                ", clickable_Boolean=" + clickable +
                ", fieldInputType_Integer=" + fieldInputType +
                ", maxLength_Integer=" + maxLength +
                ", resultText_String=" + resultText +
                ", noResultHintText_String=" + noResultHintText +
                ", title_StringAttributeData=" + title +
                "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasicSingleEditTextRowModel)) return false;
        if (!super.equals(o)) return false;

        BasicSingleEditTextRowModel that = (BasicSingleEditTextRowModel) o;

        // The primitive flag is checked first; the boxed fields use null-safe equals below.
        if (isKeyRequired != that.isKeyRequired) return false;
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null)
            return false;
        if (fieldInputType != null ? !fieldInputType.equals(that.fieldInputType) : that.fieldInputType != null)
            return false;
        if (maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null)
            return false;
        if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null)
            return false;
        if (noResultHintText != null ? !noResultHintText.equals(that.noResultHintText) : that.noResultHintText != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        // Callbacks match when both are null or both are non-null.
        return (onDescriptionChanged == null) == (that.onDescriptionChanged == null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four fixed slots that always contribute 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        // true adds 1 and false adds 0.
        result = 31 * result + (isKeyRequired ? 1 : 0);
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        result = 31 * result + (fieldInputType != null ? fieldInputType.hashCode() : 0);
        result = 31 * result + (maxLength != null ? maxLength.hashCode() : 0);
        result = 31 * result + (resultText != null ? resultText.hashCode() : 0);
        result = 31 * result + (noResultHintText != null ? noResultHintText.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // A present callback adds 1 rather than its own hash, keeping hashCode consistent with the
        // null-only test in equals.
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }



}
