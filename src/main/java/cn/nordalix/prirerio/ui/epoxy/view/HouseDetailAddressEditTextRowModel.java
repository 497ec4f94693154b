/*
 * Describes a full-width row holding a title and an editable address text for an Epoxy controller,
 * and binds it onto a HouseDetailAddressEditTextRow built in code. Setters go through onMutation,
 * so values must be set before addTo, which records the model's hash for debug checks. The hash is
 * checked again before each bind. After each bind, updateView runs on the view so it applies every
 * property together. A recycled view that last showed the same model class gets only the changed
 * properties. Unbinding clears the text-change callback from the view.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import kotlin.jvm.functions.Function1;

/**
 * Model for {@link HouseDetailAddressEditTextRow}.
 */
public class HouseDetailAddressEditTextRowModel extends EpoxyModel
        implements GeneratedModel, HouseDetailAddressEditTextRowModelBuilder {
    private boolean isKeyRequired;
    private Boolean clickable;
    /**
     * Nullable. Passed to the view as is, and compared null-safely in the partial bind and in
     * equals.
     */
    private Integer maxLength;
    private String resultText;
    /**
     * Created once in the constructor; only its value changes. It is resolved to text against the
     * view's context during bind.
     */
    private StringAttributeData title;
    /**
     * Only its presence counts in equals, hashCode and the partial bind, so replacing one non-null
     * callback with another does not change the model's hash.
     */
    private Function1 onDescriptionChanged;

    public HouseDetailAddressEditTextRowModel() {
        this.isKeyRequired = false;
        this.clickable = null;
        this.maxLength = null;
        this.resultText = null;
        this.title = new StringAttributeData(null);
        this.onDescriptionChanged = null;
    }

    @Override
    public HouseDetailAddressEditTextRowModel setMaxLength(Integer maxLength) {
        // onMutation precedes the assignment so Epoxy can reject a change to a model it has
        // already taken in.
        onMutation();
        this.maxLength = maxLength;
        return this;
    }

    @Override
    public HouseDetailAddressEditTextRowModel setOnDescriptionChanged(Function1 onDescriptionChanged) {
        onMutation();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }

    @Override
    public HouseDetailAddressEditTextRow buildView(ViewGroup parent) {
        // The row is built in code at full width and content height, which is why getDefaultLayout
        // throws.
        HouseDetailAddressEditTextRow v = new HouseDetailAddressEditTextRow(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Runs after each bind: the hash check comes first, then updateView, so the view refreshes
     * once with all newly set values.
     */
    public void validateChangedDuringBind(HouseDetailAddressEditTextRow object, int modelPosition) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", modelPosition);
        object.updateView();
    }

    public void validateChangedBeforeBind(EpoxyViewHolder holder, HouseDetailAddressEditTextRow object, int modelPosition) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", modelPosition);
    }

    @Override
    public HouseDetailAddressEditTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public HouseDetailAddressEditTextRowModel withId(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public HouseDetailAddressEditTextRowModel setClickable(Boolean clickable) {
        onMutation();
        this.clickable = clickable;
        return this;
    }

    @Override
    public HouseDetailAddressEditTextRowModel setResultText(String resultText) {
        onMutation();
        this.resultText = resultText;
        return this;
    }

    @Override
    public HouseDetailAddressEditTextRowModel setTitle(CharSequence title) {
        onMutation();
        this.title.setValue(title);
        return this;
    }

    public void unbind(HouseDetailAddressEditTextRow object) {
        super.unbind(object);

        // Detaches the text-change callback from the recycled view; other properties remain until
        // the next bind.
        object.setOnDescriptionChanged(null);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        validateChangedBeforeBind(holder, (HouseDetailAddressEditTextRow) object, position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state once it is registered, so the before-bind and after-bind
        // checks can detect a mutation.
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        bind((HouseDetailAddressEditTextRow) object);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        bind((HouseDetailAddressEditTextRow) object, previousModel);
    }

    @Override
    public void handlePostBind(Object object, int position) {
        validateChangedDuringBind((HouseDetailAddressEditTextRow) object, position);
    }

    @Override
    public void unbind(Object object) {
        unbind((HouseDetailAddressEditTextRow) object);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Full bind pushes every property; the title is resolved against the view's context, and
     * isKeyRequired drives icon visibility.
     */
    public void bind(HouseDetailAddressEditTextRow itemView) {
        super.bind(itemView);
        itemView.setResultText(resultText);
        itemView.setClickable(clickable);
        itemView.setOnDescriptionChanged(onDescriptionChanged);
        itemView.setTitle(title.toString(itemView.getContext()));
        itemView.setIconVisible(isKeyRequired);
        itemView.setMaxLength(maxLength);
    }

    public void bind(HouseDetailAddressEditTextRow itemView, EpoxyModel previousModel) {
        // Without a previous model of this class there is nothing to diff against, so every
        // property is pushed.
        if (!(previousModel instanceof HouseDetailAddressEditTextRowModel)) {
            bind(itemView);
            return;
        }
        HouseDetailAddressEditTextRowModel that = (HouseDetailAddressEditTextRowModel) previousModel;
        super.bind(itemView);
        if ((resultText != null ? !resultText.equals(that.resultText) : that.resultText != null)) {
            itemView.setResultText(resultText);
        }
        if ((clickable != null ? !clickable.equals(that.clickable) : that.clickable != null)) {
            itemView.setClickable(clickable);
        }
        // The callback is rebound only when it switches between null and non-null; if both the old
        // and new values are non-null, the view keeps the one it already holds.
        if ((onDescriptionChanged == null) != (that.onDescriptionChanged == null)) {
            itemView.setOnDescriptionChanged(onDescriptionChanged);
        }
        if ((title != null ? !title.equals(that.title) : that.title != null)) {
            itemView.setTitle(title.toString(itemView.getContext()));
        }
        if (isKeyRequired != that.isKeyRequired) {
            itemView.setIconVisible(isKeyRequired);
        }
        // A maxLength of 50 replacing 50 skips the call, while 50 replacing null pushes it.
        if ((maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null)) {
            itemView.setMaxLength(maxLength);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof HouseDetailAddressEditTextRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HouseDetailAddressEditTextRowModel that = (HouseDetailAddressEditTextRowModel) o;
        if (isKeyRequired != that.isKeyRequired) {
            return false;
        }
        if ((clickable != null ? !clickable.equals(that.clickable) : that.clickable != null)) {
            return false;
        }
        if ((maxLength != null ? !maxLength.equals(that.maxLength) : that.maxLength != null)) {
            return false;
        }
        if ((resultText != null ? !resultText.equals(that.resultText) : that.resultText != null)) {
            return false;
        }
        if ((title != null ? !title.equals(that.title) : that.title != null)) {
            return false;
        }
        return (onDescriptionChanged == null) == (that.onDescriptionChanged == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four slots that always contribute 0
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (isKeyRequired ? 1 : 0);
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        result = 31 * result + (maxLength != null ? maxLength.hashCode() : 0);
        result = 31 * result + (resultText != null ? resultText.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HouseDetailAddressEditTextRowModel_{"
                + "isKeyRequired_Boolean=" + isKeyRequired
                + ", clickable_Boolean=" + clickable
                + ", maxLength_Integer=" + maxLength
                + ", resultText_String=" + resultText
                + ", title_StringAttributeData=" + title
                + "}"
                + super.toString();
    }
}
