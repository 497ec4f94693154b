/*
 * Describes one full-width row of a location list for an Epoxy controller. Setters record the
 * row's texts, color, flags and click callbacks, and bind copies them onto a BasicLocationItemView
 * that is built in code. Every setter calls onMutation first, so the model has to be fully set up
 * before addTo hands it to a controller, which also records its hash for debug checks. Before each
 * bind that hash is checked again. After each bind the view's three refresh methods run once, so
 * the values just set take effect together. When a recycled view last showed another model of this
 * class, the two-argument bind pushes only the properties that differ.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

/**
 * Model for {@link BasicLocationItemView}.
 */
public class BasicLocationItemViewModel extends EpoxyModel
        implements GeneratedModel, BasicLocationItemViewModelBuilder {
    private boolean lastItem;
    private String resultText;
    private String noResultHintText;
    /**
     * Passed to the view unchanged; null means no color was set on the model.
     */
    private Integer resultTextColor;
    private boolean isKeyRequired;
    private Boolean clickable;
    private View.OnClickListener listener;
    private Boolean locate;
    /**
     * Created once in the constructor, and only its value changes after that. It is turned into
     * text at bind time, against the view's context, not when it is set.
     */
    private StringAttributeData nameTitle;
    /**
     * Only whether this is null counts in equals, hashCode and the partial bind. Swapping one
     * non-null callback for another therefore leaves the model's hash unchanged.
     */
    private View.OnClickListener locateListener;

    public BasicLocationItemViewModel() {
        this.lastItem = false;
        this.resultText = null;
        this.noResultHintText = null;
        this.resultTextColor = null;
        this.isKeyRequired = false;
        this.clickable = null;
        this.listener = null;
        this.locate = null;
        this.nameTitle = new StringAttributeData(null);
        this.locateListener = null;
    }

    @Override
    public BasicLocationItemView buildView(ViewGroup parent) {
        // The view is created in code with the parent's context. The params give it full width and
        // content height, which is why getDefaultLayout refuses to supply a layout resource.
        BasicLocationItemView v = new BasicLocationItemView(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Runs after each bind. The hash check against the value recorded in addTo comes first, then
     * the view's refresh calls, which come last so they see every property bind just set.
     */
    public void validateChangedDuringBind(BasicLocationItemView object, int modelPosition) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", modelPosition);
        object.updateResultView();
        object.updateClickListeners();
        object.updateLocateText();
    }

    /**
     * Runs before a bind. The holder is not used; only the hash recorded when the model was added
     * is compared.
     */
    public void validateChangedBeforeBind(EpoxyViewHolder holder, BasicLocationItemView object, int modelPosition) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", modelPosition);
    }

    @Override
    public BasicLocationItemViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicLocationItemViewModel withId(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public BasicLocationItemViewModel setClickable(Boolean clickable) {
        // onMutation runs before the assignment so Epoxy can reject a change to a model it has
        // already taken in. Every setter below follows the same order.
        onMutation();
        this.clickable = clickable;
        return this;
    }

    @Override
    public BasicLocationItemViewModel setResultText(String resultText) {
        onMutation();
        this.resultText = resultText;
        return this;
    }

    @Override
    public BasicLocationItemViewModel setNoResultHintText(String noResultHintText) {
        onMutation();
        this.noResultHintText = noResultHintText;
        return this;
    }

    @Override
    public BasicLocationItemViewModel setNameTitle(CharSequence nameTitle) {
        // Stores the raw CharSequence inside the attribute data; resolving it to display text
        // waits until bind.
        onMutation();
        this.nameTitle.setValue(nameTitle);
        return this;
    }

    @Override
    public BasicLocationItemViewModel setListener(View.OnClickListener listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public BasicLocationItemViewModel setLocate(Boolean locate) {
        onMutation();
        this.locate = locate;
        return this;
    }

    @Override
    public BasicLocationItemViewModel setLocateListener(View.OnClickListener locateListener) {
        onMutation();
        this.locateListener = locateListener;
        return this;
    }

    /**
     * Detaches the locate callback from the view when it is unbound. Other properties stay on the
     * view until the next bind overwrites them.
     */
    public void unbind(BasicLocationItemView object) {
        super.unbind(object);

        object.setLocateListener(null);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        validateChangedBeforeBind(holder, (BasicLocationItemView) object, position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo registers the model; addWithDebugValidation then records its state, so later
        // hash checks can spot a mutation.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        bind((BasicLocationItemView) object);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        bind((BasicLocationItemView) object, previousModel);
    }

    @Override
    public void handlePostBind(Object object, int position) {
        validateChangedDuringBind((BasicLocationItemView) object, position);
    }

    @Override
    public void unbind(Object object) {
        unbind((BasicLocationItemView) object);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Full bind pushes every property, with nameTitle resolved against the view's context and
     * isKeyRequired driving icon visibility. The view's refresh methods run afterwards, in
     * handlePostBind.
     */
    public void bind(BasicLocationItemView itemView) {
        super.bind(itemView);
        itemView.setNoResultHintText(noResultHintText);
        itemView.setResultText(resultText);
        itemView.setClickable(clickable);
        itemView.setLocate(locate);
        itemView.setNameTitle(nameTitle.toString(itemView.getContext()));
        itemView.setListener(listener);
        itemView.setLastItem(lastItem);
        itemView.setIconVisible(isKeyRequired);
        itemView.setResultTextColor(resultTextColor);
        itemView.setLocateListener(locateListener);
    }

    public void bind(BasicLocationItemView itemView, EpoxyModel previousModel) {
        // A previous model of another class has no values to compare, so the full bind runs
        // instead.
        if (!(previousModel instanceof BasicLocationItemViewModel)) {
            bind(itemView);
            return;
        }
        BasicLocationItemViewModel that = (BasicLocationItemViewModel) previousModel;
        // The base bind runs before any diffed property is pushed, matching the order of the full
        // bind.
        super.bind(itemView);
        // Each nullable field is compared null-safely. For example, an old resultText of "A" and a
        // new one of "B" calls setResultText, while both null skips the call.
        if ((noResultHintText != null ? !noResultHintText.equals(that.noResultHintText) : that.noResultHintText != null)) {
            itemView.setNoResultHintText(noResultHintText);
        }
        if ((resultText != null ? !resultText.equals(that.resultText) : that.resultText != null)) {
            itemView.setResultText(resultText);
        }
        if ((clickable != null ? !clickable.equals(that.clickable) : that.clickable != null)) {
            itemView.setClickable(clickable);
        }
        if ((locate != null ? !locate.equals(that.locate) : that.locate != null)) {
            itemView.setLocate(locate);
        }
        // The title is compared as attribute data before it is resolved, so an equal value is not
        // resolved or pushed again.
        if ((nameTitle != null ? !nameTitle.equals(that.nameTitle) : that.nameTitle != null)) {
            itemView.setNameTitle(nameTitle.toString(itemView.getContext()));
        }
        if ((listener != null ? !listener.equals(that.listener) : that.listener != null)) {
            itemView.setListener(listener);
        }
        // Primitive flags are compared directly; the view hears about them only when they flip.
        if (lastItem != that.lastItem) {
            itemView.setLastItem(lastItem);
        }
        if (isKeyRequired != that.isKeyRequired) {
            itemView.setIconVisible(isKeyRequired);
        }
        if ((resultTextColor != null ? !resultTextColor.equals(that.resultTextColor) : that.resultTextColor != null)) {
            itemView.setResultTextColor(resultTextColor);
        }
        // Only a change between null and non-null reaches the view here, which matches how equals
        // and hashCode treat this callback.
        if ((locateListener == null) != (that.locateListener == null)) {
            itemView.setLocateListener(locateListener);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BasicLocationItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BasicLocationItemViewModel that = (BasicLocationItemViewModel) o;
        if (lastItem != that.lastItem) {
            return false;
        }
        if ((resultText != null ? !resultText.equals(that.resultText) : that.resultText != null)) {
            return false;
        }
        if ((noResultHintText != null ? !noResultHintText.equals(that.noResultHintText) : that.noResultHintText != null)) {
            return false;
        }
        if ((resultTextColor != null ? !resultTextColor.equals(that.resultTextColor) : that.resultTextColor != null)) {
            return false;
        }
        if (isKeyRequired != that.isKeyRequired) {
            return false;
        }
        if ((clickable != null ? !clickable.equals(that.clickable) : that.clickable != null)) {
            return false;
        }
        if ((listener != null ? !listener.equals(that.listener) : that.listener != null)) {
            return false;
        }
        if ((locate != null ? !locate.equals(that.locate) : that.locate != null)) {
            return false;
        }
        if ((nameTitle != null ? !nameTitle.equals(that.nameTitle) : that.nameTitle != null)) {
            return false;
        }
        return (locateListener == null) == (that.locateListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four slots that always contribute 0
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (lastItem ? 1 : 0);
        result = 31 * result + (resultText != null ? resultText.hashCode() : 0);
        result = 31 * result + (noResultHintText != null ? noResultHintText.hashCode() : 0);
        result = 31 * result + (resultTextColor != null ? resultTextColor.hashCode() : 0);
        result = 31 * result + (isKeyRequired ? 1 : 0);
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        result = 31 * result + (locate != null ? locate.hashCode() : 0);
        result = 31 * result + (nameTitle != null ? nameTitle.hashCode() : 0);
        result = 31 * result + (locateListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BasicLocationItemViewModel_{"
                + "lastItem_Boolean=" + lastItem
                + ", resultText_String=" + resultText
                + ", noResultHintText_String=" + noResultHintText
                + ", resultTextColor_Integer=" + resultTextColor
                + ", isKeyRequired_Boolean=" + isKeyRequired
                + ", clickable_Boolean=" + clickable
                + ", listener_OnClickListener=" + listener
                + ", locate_Boolean=" + locate
                + ", nameTitle_StringAttributeData=" + nameTitle
                + ", locateListener_OnClickListener=" + locateListener
                + "}"
                + super.toString();
    }
}
