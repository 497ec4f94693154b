/*
 * Describes one UserPwdEditTextRow in an Epoxy list: the builder setters record the row's
 * settings, buildView creates the view in code, and the bind methods copy the settings onto it. A
 * first bind pushes every setting, while a rebind against an earlier model of this class pushes
 * only the settings that differ. Setters call onMutation, and checks before and after binding
 * confirm the model did not change once added to a controller. equals and hashCode cover the same
 * settings, letting Epoxy tell whether a row must be rebound.
 */
package cn.nordalix.combine.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import kotlin.jvm.functions.Function1;

/**
 * Epoxy model for a {@link UserPwdEditTextRow}.
 */
public class UserPwdEditTextRowModel
        extends EpoxyModel<UserPwdEditTextRow>
        implements GeneratedModel<UserPwdEditTextRow>, EditTextRowModelBuilder {

    /**
     * Pushed to the view through setIconVisible.
     */
    private boolean keyRequired = false;
    private Integer maxLength = null;
    private String resultText = null;
    private String noResultHintText = null;
    /**
     * Kept as StringAttributeData and resolved to text only at bind time with the view's Context;
     * setTitle replaces its value rather than the object.
     */
    private StringAttributeData title = new StringAttributeData((CharSequence) null);
    /**
     * Compared only by whether it is set, in equals, hashCode and bindRowChanges, so replacing one
     * non-null callback with another counts as no change.
     */
    private Function1 onDescriptionChanged = null;

    @Override
    protected int getDefaultLayout() {
        // Epoxy creates this row through buildView instead of inflating a layout, so no layout id
        // exists.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public UserPwdEditTextRow buildView(ViewGroup parent) {
        UserPwdEditTextRow view = new UserPwdEditTextRow(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(UserPwdEditTextRow object) {
        bindRowFields(object);
    }

    @Override
    public void bind(UserPwdEditTextRow object, EpoxyModel<?> previousModel) {
        bindRowChanges(object, previousModel);
    }

    /**
     * Example: if only resultText changed from "a" to "b", only setResultText runs; a previous
     * model of another type falls back to bindRowFields, which sets everything.
     */
    public void bindRowChanges(UserPwdEditTextRow view, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof UserPwdEditTextRowModel)) {
            bindRowFields(view);
            return;
        }

        UserPwdEditTextRowModel that = (UserPwdEditTextRowModel) previousModel;

        super.bind(view);
        // Each check is null-aware: two nulls count as equal, while null against a value counts as
        // a change, so clearing a value to null still reaches the view.
        if (this.noResultHintText != null ? !this.noResultHintText.equals(that.noResultHintText)
                : that.noResultHintText != null) {
            view.setNoResultHintText(this.noResultHintText);
        }
        if (this.resultText != null ? !this.resultText.equals(that.resultText)
                : that.resultText != null) {
            view.setResultText(this.resultText);
        }

        if ((this.onDescriptionChanged == null) != (that.onDescriptionChanged == null)) {
            view.setOnDescriptionChanged(this.onDescriptionChanged);
        }
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            view.setTitle(this.title.toString(view.getContext()));
        }
        if (this.keyRequired != that.keyRequired) {
            view.setIconVisible(keyRequired);
        }
        if (this.maxLength != null ? !this.maxLength.equals(that.maxLength)
                : that.maxLength != null) {
            view.setMaxLength(maxLength);
        }
    }

    @Override
    public void handlePostBind(UserPwdEditTextRow view, int position) {
        // Fails if a setter ran during binding; updateView runs only after every bind setter has
        // been applied.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        view.updateView();
    }

    @Override
    public void unbind(UserPwdEditTextRow view) {
        unbindRow(view);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, UserPwdEditTextRow object,
                              int position) {
        bindRowChecked(holder, object, position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Registers the model for Epoxy's debug check against changes made after it was added.
        addWithDebugValidation(controller);
    }

    @Override
    public int getSpanSize(int width, int widthSpec, int heightSpec) {
        // Returning the whole span count makes the row fill a full line in a grid.
        return width;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public UserPwdEditTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public UserPwdEditTextRowModel setId(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public UserPwdEditTextRowModel setKeyRequired(boolean keyRequired) {
        // onMutation comes before the assignment so Epoxy can flag a change to a model already
        // added to a controller; every setter follows this order and returns this for chaining.
        onMutation();
        this.keyRequired = keyRequired;
        return this;
    }

    @Override
    public UserPwdEditTextRowModel setNoResultHintText(String noResultHintText) {
        onMutation();
        this.noResultHintText = noResultHintText;
        return this;
    }

    @Override
    public UserPwdEditTextRowModel setOnDescriptionChanged(Function1<String, kotlin.Unit> onDescriptionChanged) {
        onMutation();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }

    @Override
    public UserPwdEditTextRowModel setResultText(String resultText) {
        onMutation();
        this.resultText = resultText;
        return this;
    }

    @Override
    public UserPwdEditTextRowModel setTitle(CharSequence title) {
        onMutation();
        this.title.setValue(title);
        return this;
    }

    @Override
    public String toString() {
        return "UserPwdEditTextRowModel_{"
                + "isKeyRequired_Boolean=" + keyRequired
                + ", maxLength_Integer=" + maxLength
                + ", resultText_String=" + resultText
                + ", noResultHintText_String=" + noResultHintText
                + ", title_StringAttributeData=" + title
                + "}"
                + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UserPwdEditTextRowModel)) {
            return false;
        }
        // The base equals compares what EpoxyModel itself holds before the row's own settings are
        // checked.
        if (!super.equals(o)) {
            return false;
        }
        UserPwdEditTextRowModel that = (UserPwdEditTextRowModel) o;
        if ((this.keyRequired != that.keyRequired)) {
            return false;
        }
        if (this.maxLength != null ? !this.maxLength.equals(that.maxLength)
                : that.maxLength != null) {
            return false;
        }
        if (this.resultText != null ? !this.resultText.equals(that.resultText)
                : that.resultText != null) {
            return false;
        }
        if (this.noResultHintText != null ? !this.noResultHintText.equals(that.noResultHintText)
                : that.noResultHintText != null) {
            return false;
        }
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            return false;
        }
        return (this.onDescriptionChanged == null) == (that.onDescriptionChanged == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same settings equals compares, so two equal models give equal hashes.
        int result = super.hashCode();
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (keyRequired ? 1 : 0);
        result = 31 * result + (maxLength != null ? maxLength.hashCode() : 0);
        result = 31 * result + (resultText != null ? resultText.hashCode() : 0);
        result = 31 * result + (noResultHintText != null ? noResultHintText.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }

    /**
     * Called from handlePreBind; fails if a setter ran between addTo and this bind.
     */
    public void bindRowChecked(
            EpoxyViewHolder holder, UserPwdEditTextRow view,
            int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    public void bindRowFields(UserPwdEditTextRow view) {
        // Every setting is pushed, nulls included, so no value from an earlier row stays on a
        // recycled view.
        super.bind(view);
        view.setNoResultHintText(this.noResultHintText);
        view.setResultText(this.resultText);
        view.setOnDescriptionChanged(this.onDescriptionChanged);
        view.setTitle(this.title.toString(view.getContext()));
        view.setIconVisible(keyRequired);
        view.setMaxLength(maxLength);
    }

    public void unbindRow(UserPwdEditTextRow view) {
        super.unbind(view);
        // Clears the callback so a recycled view no longer calls this model's handler.
        view.setOnDescriptionChanged(null);
    }
}
