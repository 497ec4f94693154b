/*
 * Describes an editable percent row for an Epoxy list, built in code, with a title, result text, a
 * required-key icon and two Kotlin function listeners. Setters record changes through onMutation.
 * equals and hashCode compare values but only the presence of each listener. The two bind
 * overloads push values onto the view, and the diffing one pushes only what changed. After every
 * bind, handlePostBind calls updateEditState on the view, and unbind detaches both listeners.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import kotlin.jvm.functions.Function1;

public class BasicPercentEditTextRowModel extends EpoxyModel<BasicPercentEditTextRow>
        implements GeneratedModel<BasicPercentEditTextRow>, BasicPercentEditTextRowModelBuilder {

    /**
     * Drives the visibility of the row's icon through setIconVisible.
     */
    private boolean keyRequired = false;

    /**
     * Null means unset; a full bind still passes null to the view.
     */
    private Boolean clickable = null;

    private String resultText = null;

    /**
     * Starts with no value and is resolved to text with the view's Context at bind time.
     */
    private StringAttributeData title = new StringAttributeData(null);

    /**
     * Listeners are compared only by whether they are null, so swapping one non-null function for
     * another does not make two models unequal.
     */
    private Function1 onChangeListener = null;

    private Function1 onDescriptionChanged = null;

    @Override
    public void handlePostBind(BasicPercentEditTextRow itemView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after validation and after either bind overload, so the edit state reflects
        // whatever values that bind just set.
        itemView.updateEditState();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, BasicPercentEditTextRow itemView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicPercentEditTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicPercentEditTextRowModel key(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public BasicPercentEditTextRowModel keyRequired(boolean keyRequired) {
        onMutation();
        this.keyRequired = keyRequired;
        return this;
    }

    @Override
    public BasicPercentEditTextRowModel onDescriptionChanged(Function1 onDescriptionChanged) {
        onMutation();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }

    @Override
    public BasicPercentEditTextRowModel resultText(String resultText) {
        onMutation();
        this.resultText = resultText;
        return this;
    }

    @Override
    public BasicPercentEditTextRowModel title(CharSequence title) {
        onMutation();
        // The same StringAttributeData instance is kept; only its value changes.
        this.title.setValue(title);
        return this;
    }

    @Override
    public void unbind(BasicPercentEditTextRow itemView) {
        super.unbind(itemView);
        // Clearing both listeners stops a recycled view from calling functions of the model it
        // showed before.
        itemView.setOnChangeListener(null);
        itemView.setOnDescriptionChanged(null);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BasicPercentEditTextRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BasicPercentEditTextRowModel that = (BasicPercentEditTextRowModel) o;
        if (keyRequired != that.keyRequired) {
            return false;
        }
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
            return false;
        }
        if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        // Only nullness is compared, so a new lambda in place of an old non-null one leaves the
        // models equal.
        if ((onChangeListener == null) != (that.onChangeListener == null)) {
            return false;
        }
        return (onDescriptionChanged == null) == (that.onDescriptionChanged == null);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Booleans add 1 or 0 and each listener adds 1 if present, so the hash follows the same
        // rules as equals.
        int result = (((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (keyRequired ? 1 : 0)) * 31;
        result = (result + (clickable != null ? clickable.hashCode() : 0)) * 31;
        result = (result + (resultText != null ? resultText.hashCode() : 0)) * 31;
        return ((result + (title != null ? title.hashCode() : 0)) * 31 + (onChangeListener != null ? 1 : 0)) * 31
                + (onDescriptionChanged != null ? 1 : 0);
    }

    @Override
    public String toString() {
        return "BasicPercentEditTextRowModel_{isKeyRequired_Boolean=" + keyRequired + ", clickable_Boolean=" + clickable
                + ", resultText_String=" + resultText + ", title_StringAttributeData=" + title + "}" + super.toString();
    }

    @Override
    public void bind(BasicPercentEditTextRow itemView) {
        super.bind(itemView);
        itemView.setResultText(resultText);
        itemView.setClickable(clickable);
        itemView.setOnDescriptionChanged(onDescriptionChanged);
        // The stored title is resolved with the view's Context before being handed to the view.
        itemView.setTitle(title.toString(itemView.getContext()));
        itemView.setIconVisible(keyRequired);
        itemView.setOnChangeListener(onChangeListener);
    }

    @Override
    public void bind(BasicPercentEditTextRow itemView, EpoxyModel<?> previouslyBoundModel) {
        if (!(previouslyBoundModel instanceof BasicPercentEditTextRowModel)) {
            bind(itemView);
            return;
        }
        BasicPercentEditTextRowModel that = (BasicPercentEditTextRowModel) previouslyBoundModel;
        super.bind(itemView);
        if (resultText != null ? !resultText.equals(that.resultText) : that.resultText != null) {
            itemView.setResultText(resultText);
        }
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
            itemView.setClickable(clickable);
        }
        // A listener reaches the view here only when it goes from null to non-null or back; a
        // different non-null function leaves the earlier one on the view.
        if ((onDescriptionChanged == null) != (that.onDescriptionChanged == null)) {
            itemView.setOnDescriptionChanged(onDescriptionChanged);
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            itemView.setTitle(title.toString(itemView.getContext()));
        }
        if (keyRequired != that.keyRequired) {
            itemView.setIconVisible(keyRequired);
        }
        if ((onChangeListener == null) != (that.onChangeListener == null)) {
            itemView.setOnChangeListener(onChangeListener);
        }
    }

    @Override
    public BasicPercentEditTextRow buildView(ViewGroup parent) {
        BasicPercentEditTextRow itemView = new BasicPercentEditTextRow(parent.getContext());
        itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return itemView;
    }

    @Override
    public BasicPercentEditTextRowModel clickable(Boolean clickable) {
        // onMutation runs before the value is stored, like the other setters.
        onMutation();
        this.clickable = clickable;
        return this;
    }
}
