/*
 * Describes one full-width editable text row in an Epoxy-driven list, holding the values a
 * HouseNameEditTextRow shows and pushing them onto it. Chained setters record each value after
 * onMutation, and addTo registers the model with a controller. When the row is bound, the view
 * gets either every value through bindModelToRow or only the changed ones through bindChanges.
 * bindRow then checks the hash and calls updateView. equals and hashCode cover the same fields, so
 * Epoxy's diffing and its changed-after-added check agree on what counts as a change.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import kotlin.jvm.functions.Function1;

public class HouseNameEditTextRowModel extends EpoxyModel implements GeneratedModel, HouseNameEditTextRowModelBuilder {

    /**
     * Drives the row's icon through setIconVisible in bindModelToRow; false until setIsKeyRequired
     * says otherwise.
     */
    private boolean keyRequired = false;
    private Boolean clickable = null;
    private Integer maxLength = null;
    private String resultText = null;
    /**
     * Created once and never reassigned, so the null branches on title in equals, hashCode and
     * bindChanges never run; setTitle only replaces the text it holds.
     */
    private StringAttributeData title = new StringAttributeData(null);
    /**
     * Compared only by whether it is set, so swapping one non-null callback for another leaves
     * equals true, and bindChanges does not hand the new one to the view.
     */
    private Function1 onDescriptionChanged = null;

    /**
     * Runs from handlePostBind after every setter has reached the view, so updateView sees the
     * full set of values; the check fails if the model's hash changed after addTo recorded it.
     */
    public void bindRow(HouseNameEditTextRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.updateView();
    }

    /**
     * Runs from handlePreBind, before any value reaches the view, with the same hash check but a
     * message that points at changes made between adding and binding.
     */
    public void warnChangedBeforeBind(EpoxyViewHolder holder, HouseNameEditTextRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public HouseNameEditTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public HouseNameEditTextRowModel withId(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public HouseNameEditTextRowModel setIsKeyRequired(boolean keyRequired) {
        // onMutation comes before the assignment so Epoxy can refuse the change once the model has
        // been added to a controller; the other setters follow the same order.
        onMutation();
        this.keyRequired = keyRequired;
        return this;
    }

    @Override
    public HouseNameEditTextRowModel setMaxLength(Integer maxLength) {
        onMutation();
        this.maxLength = maxLength;
        return this;
    }

    @Override
    public HouseNameEditTextRowModel setOnDescriptionChanged(Function1 onDescriptionChanged) {
        onMutation();
        this.onDescriptionChanged = onDescriptionChanged;
        return this;
    }

    @Override
    public HouseNameEditTextRowModel setResultText(String resultText) {
        onMutation();
        this.resultText = resultText;
        return this;
    }

    @Override
    public HouseNameEditTextRowModel setTitle(CharSequence title) {
        onMutation();
        this.title.setValue(title);
        return this;
    }

    /**
     * Drops the callback so a recycled view cannot call back into a model it no longer shows.
     */
    public void unbindRow(HouseNameEditTextRow object) {
        super.unbind(object);
        object.setOnDescriptionChanged(null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        warnChangedBeforeBind(holder, (HouseNameEditTextRow) object, position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo adds the model; addWithDebugValidation then records its state for the later
        // checks in warnChangedBeforeBind and bindRow.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        bindModelToRow((HouseNameEditTextRow) object);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        bindChanges((HouseNameEditTextRow) object, previousModel);
    }

    /**
     * The view comes from buildView, so there is no layout resource and asking for one throws.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Matches only when the base comparison holds and every attribute agrees; title is compared
     * through StringAttributeData.equals, and the callback only by null-ness.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof HouseNameEditTextRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HouseNameEditTextRowModel that = (HouseNameEditTextRowModel) o;
        that.getClass();
        if (keyRequired != that.keyRequired) {
            return false;
        }
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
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

    /**
     * Takes every span, so in a grid the row always fills the full width.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Returns the same 0 as each other model class in this document.
     */
    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Mixes the fields in the order equals checks them, using multiplier 31 and wrapping int math.
     * The four zero steps only scale the start: a base hash of 1 becomes 923521 before keyRequired
     * adds 1 or 0. The callback counts only as set or unset.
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
        result = 31 * result + (maxLength != null ? maxLength.hashCode() : 0);
        result = 31 * result + (resultText != null ? resultText.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (onDescriptionChanged != null ? 1 : 0);
        return result;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        bindRow((HouseNameEditTextRow) object, position);
    }

    /**
     * Leaves out onDescriptionChanged, which equals and hashCode do include.
     */
    @Override
    public String toString() {
        return "HouseNameEditTextRowModel_{"
                + "isKeyRequired_Boolean=" + keyRequired
                + ", clickable_Boolean=" + clickable
                + ", maxLength_Integer=" + maxLength
                + ", resultText_String=" + resultText
                + ", title_StringAttributeData=" + title
                + "}"
                + super.toString();
    }

    @Override
    public void unbind(Object object) {
        unbindRow((HouseNameEditTextRow) object);
    }

    /**
     * Builds the row in code from the parent's context; width matches the parent and height wraps
     * the content.
     */
    @Override
    public HouseNameEditTextRow buildView(ViewGroup viewGroup) {
        HouseNameEditTextRow house5GuideItemRowView = new HouseNameEditTextRow(viewGroup.getContext());
        house5GuideItemRowView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return house5GuideItemRowView;
    }

    @Override
    public HouseNameEditTextRowModel setClickable(Boolean clickable) {
        onMutation();
        this.clickable = clickable;
        return this;
    }


    /**
     * Pushes every value, resolving title against the view's context; used on first bind and
     * whenever the earlier model was a different class.
     */
    public void bindModelToRow(HouseNameEditTextRow object) {
        super.bind(object);
        object.setResultText(resultText);
        object.setClickable(clickable);
        object.setOnDescriptionChanged(onDescriptionChanged);
        object.setTitle(title.toString(object.getContext()));
        object.setIconVisible(keyRequired);
        object.setMaxLength(maxLength);
    }

    /**
     * Falls back to a full bind when the earlier model is another class. Otherwise each setter
     * runs only if its value differs: a maxLength of 20 after 20 is skipped, while 30 after 20
     * calls setMaxLength(30).
     */
    public void bindChanges(HouseNameEditTextRow object, EpoxyModel previousModel) {
        if (!(previousModel instanceof HouseNameEditTextRowModel)) {
            bindModelToRow(object);
            return;
        }
        HouseNameEditTextRowModel that = (HouseNameEditTextRowModel) previousModel;
        super.bind(object);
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
