/*
 * Describes one Epoxy row for a UserMobileEditTextRow. It adds an input type on top of the usual
 * title, texts, clickable flag, key flag, length limit and description callback. Chained setters
 * record each value after calling onMutation, and addTo registers the model with a controller.
 * bind writes every attribute to the view, bindChanges writes only the ones that differ from the
 * previously bound model, and unbind removes the callback. The pre- and post-bind hooks validate
 * that the model did not change since it was added, and the post-bind hook then calls updateView.
 * equals and hashCode agree field for field, and the callback counts only by presence.
 */
package cn.nordalix.combine.ui.epoxy.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

public class UserMobileEditTextRowModel
        extends EpoxyModel implements GeneratedModel, UserMobileEditTextRowModelBuilder {

    /**
     * Drives setIconVisible on the view; it is set through setKeyRequired and defaults to false.
     */
    private boolean isKeyRequired = false;

    /**
     * Boxed so that null can be stored and passed to the view; in equals, two nulls match.
     */
    private Boolean clickable = null;

    /**
     * Passed first in the full bind, ahead of the other attributes. Null means no value was given.
     */
    private Integer fieldInputType = null;

    /**
     * Set through setMaxLength; null is forwarded to the view as it stands.
     */
    private Integer maxLength = null;

    private String resultText = null;

    private String noResultHintText = null;

    /**
     * Created once and changed only through setValue, so it is never null. Its text is resolved
     * with a Context when it is bound.
     */
    private StringAttributeData title = new StringAttributeData(null);

    /**
     * Stored untyped; equals, hashCode and bindChanges look only at whether it is null.
     */
    private kotlin.jvm.functions.Function1 onDescriptionChanged = null;

    public UserMobileEditTextRowModel() {
    }

    //显示输入类型
    @Override
    public UserMobileEditTextRowModel setFieldInputType(Integer fieldInputType) {
        // onMutation runs before the store, as in every other setter here.
        onMutation();
        this.fieldInputType = fieldInputType;
        return this;
    }


    /**
     * The view is built in code from the parent's context, at full width and wrap-content height.
     * This is the only way the view is made, because getDefaultLayout throws.
     */
    @NonNull
    @Override
    public UserMobileEditTextRow buildView(@NonNull ViewGroup parent) {
        // The parent's context is used, so the view resolves resources as its parent does.
        UserMobileEditTextRow view = new UserMobileEditTextRow(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return view;
    }

    @Override
    public int getSpanSize(int position, int totalSpanCount, int maxSpanSize) {
        return position;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * super.addTo runs before addWithDebugValidation, and both get the same controller.
     */
    @Override
    public void addTo(@NonNull com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(Object view) {
        // Casts to the row type and calls the typed unbind; any other view class throws
        // ClassCastException.
        unbind((UserMobileEditTextRow) view);
    }

    /**
     * The callback is cleared after super.unbind, so an unbound view keeps no reference to this
     * model's callback.
     */
    public void unbind(@NonNull UserMobileEditTextRow view) {
        super.unbind(view);

        view.setOnDescriptionChanged(null);
    }


    @Override
    public void bind(Object view) {
        // Forwards to the typed bind after the same cast.
        bind((UserMobileEditTextRow) view);
    }

    /**
     * After super.bind, this pushes every attribute without condition, nulls included.
     * fieldInputType goes first and maxLength goes last.
     */
    public void bind(@NonNull UserMobileEditTextRow view) {
        super.bind(view);
        view.setFieldInputType(fieldInputType);
        view.setNoResultHintText(noResultHintText);
        view.setResultText(resultText);
        view.setClickable(clickable);
        view.setOnDescriptionChanged(onDescriptionChanged);
        // The title text is resolved from StringAttributeData with the view's own context.
        view.setTitle(title.toString(view.getContext()));
        view.setIconVisible(isKeyRequired);
        view.setMaxLength(maxLength);
    }

    @Override
    public void bind(Object view, EpoxyModel previousModel) {
        bindChanges((UserMobileEditTextRow) view, previousModel);
    }

    // Only pushes the attributes that differ from the previously bound model.
    public void bindChanges(@NonNull UserMobileEditTextRow view, EpoxyModel previousModel) {
        // A null previous model, or one of another class, fails instanceof, and the whole model is
        // bound instead of compared.
        if (!(previousModel instanceof UserMobileEditTextRowModel)) {
            bind(view);
            return;
        }
        UserMobileEditTextRowModel that = (UserMobileEditTextRowModel) previousModel;

        // super.bind runs once in this path too, before any attribute is compared.
        super.bind(view);

        // This is a null-safe inequality check. For example, an old value of 3 and a new value of
        // null differ, so null is sent to the view; two nulls send nothing.
        if (fieldInputType != null ? !fieldInputType.equals(that.fieldInputType) : that.fieldInputType != null) {
            view.setFieldInputType(fieldInputType);
        }

        if (noResultHintText != null ? !noResultHintText.equals(that.noResultHintText) : that.noResultHintText != null) {
            view.setNoResultHintText(noResultHintText);
        }

        if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) {
            view.setResultText(resultText);
        }

        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
            view.setClickable(clickable);
        }

        // Only a switch between null and non-null is pushed. Swapping one non-null callback for
        // another leaves the old one on the view.
        if ((onDescriptionChanged == null) != (that.onDescriptionChanged == null)) {
            view.setOnDescriptionChanged(onDescriptionChanged);
        }

        // title is never null, so the comparison always goes through StringAttributeData.equals.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            view.setTitle(title.toString(view.getContext()));
        }

        if (isKeyRequired != that.isKeyRequired) {
            view.setIconVisible(isKeyRequired);
        }

        if (maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null) {
            view.setMaxLength(maxLength);
        }
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object boundObject, int position) {
        // The untyped bound object is cast to the row before the typed check.
        warnModelChangedBeforeBind(holder, (UserMobileEditTextRow) boundObject, position);
    }

    /**
     * This only reports through validateStateHasNotChangedSinceAdded. Unlike warnModelChangedInBind, it does not call updateView.
     */
    public void warnModelChangedBeforeBind(com.airbnb.epoxy.EpoxyViewHolder holder, @NonNull UserMobileEditTextRow boundObject, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(Object boundObject, int position) {
        warnModelChangedInBind((UserMobileEditTextRow) boundObject, position);
    }

    public void warnModelChangedInBind(@NonNull UserMobileEditTextRow boundObject, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Called only once validation has returned normally, so the view applies the attributes it
        // received during bind.
        boundObject.updateView();
    }

    @Override
    public UserMobileEditTextRowModel id(long id) {
        // Returns the concrete model type, so chaining can continue with row setters.
        super.id(id);
        return this;
    }

    @Override
    public UserMobileEditTextRowModel id(CharSequence key) {
        // The key becomes the model's id through super.id(CharSequence).
        super.id(key);
        return this;
    }


    /**
     * Every setter calls onMutation() before storing its value. Keep that order in new setters.
     */
    @Override
    public UserMobileEditTextRowModel setTitle(CharSequence title) {
        onMutation();
        // The existing StringAttributeData is updated in place; the field itself is never
        // replaced.
        this.title.setValue(title);
        return this;
    }

    @Override
    public UserMobileEditTextRowModel setClickable(Boolean clickable) {
        onMutation();
        this.clickable = clickable;
        return this;
    }

    @Override
    public UserMobileEditTextRowModel setKeyRequired(boolean isKeyRequired) {
        onMutation();
        // This is the value bind passes to setIconVisible.
        this.isKeyRequired = isKeyRequired;
        return this;
    }

    @Override
    public UserMobileEditTextRowModel setMaxLength(Integer maxLength) {
        onMutation();
        // Null is allowed and reaches the view unchanged.
        this.maxLength = maxLength;
        return this;
    }

    @Override
    public UserMobileEditTextRowModel setResultText(String resultText) {
        onMutation();
        this.resultText = resultText;
        return this;
    }

    @Override
    public UserMobileEditTextRowModel setNoResultHintText(String noResultHintText) {
        onMutation();
        this.noResultHintText = noResultHintText;
        return this;
    }

    /**
     * @param onDescriptionChanged Description 回调
     */
    @Override
    public UserMobileEditTextRowModel setOnDescriptionChanged(kotlin.jvm.functions.Function1<String, kotlin.Unit> onDescriptionChanged) {
        onMutation();
        // This callback is what bind and bindChanges give to the view; unbind later sets the
        // view's callback to null.
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserMobileEditTextRowModel)) return false;
        // The base model's state must match as well, before this class's fields are checked.
        if (!super.equals(o)) return false;

        UserMobileEditTextRowModel that = (UserMobileEditTextRowModel) o;

        if (isKeyRequired != that.isKeyRequired) return false;
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null)
            return false;
        // fieldInputType takes part in equality, so two models that differ only in input type are
        // not equal.
        if (fieldInputType != null ? !fieldInputType.equals(that.fieldInputType) : that.fieldInputType != null)
            return false;
        if (maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null)
            return false;
        if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null)
            return false;
        if (noResultHintText != null ? !noResultHintText.equals(that.noResultHintText) : that.noResultHintText != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        // Two different non-null callbacks still count as equal.
        return (onDescriptionChanged == null) == (that.onDescriptionChanged == null);
    }

    @Override
    public int hashCode() {
        // The hash starts from the base hash. With base h, the four zero slots scale it to h ×
        // 923521 before the first real field.
        int result = super.hashCode();
        // four slots that always hash to 0
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // The boolean contributes 1 or 0.
        result = 31 * result + (isKeyRequired ? 1 : 0);
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        // This slot keeps hashCode in step with equals, which also compares fieldInputType.
        result = 31 * result + (fieldInputType != null ? fieldInputType.hashCode() : 0);
        result = 31 * result + (maxLength != null ? maxLength.hashCode() : 0);
        result = 31 * result + (resultText != null ? resultText.hashCode() : 0);
        result = 31 * result + (noResultHintText != null ? noResultHintText.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // Matches equals: 1 if a callback is set and 0 otherwise, whatever the function is.
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field except the callback, then appends the base model's string.
        return "UserMobileEditTextRowModel_{" +
                "isKeyRequired_Boolean=" + isKeyRequired +
                ", clickable_Boolean=" + clickable +
                ", fieldInputType_Integer=" + fieldInputType +
                ", maxLength_Integer=" + maxLength +
                ", resultText_String=" + resultText +
                ", noResultHintText_String=" + noResultHintText +
                ", title_StringAttributeData=" + title +
                "}" + super.toString();
    }

}
