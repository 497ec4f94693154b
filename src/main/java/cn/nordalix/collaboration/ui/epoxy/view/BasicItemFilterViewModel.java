/*
 * Describes one full-width filter row for an Epoxy list: a value string, a display name and two
 * callbacks, shown in a BasicItemFilterView built in code. Setters fill the fields after
 * onMutation, and addTo registers the model so handlePreBind and handlePostBind can check that its
 * hashCode has not changed since. bind pushes every field, and the two-argument bind pushes only
 * those that differ from a previous model of this class; handlePostBind then has the view reset
 * its items. Callbacks count only by presence in equals, hashCode and the diff.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import cn.nordalix.widget.filter.FilterCallback;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

public class BasicItemFilterViewModel extends EpoxyModel<BasicItemFilterView>
        implements GeneratedModel<BasicItemFilterView>, BasicItemFilterViewModelBuilder {
    /**
     * Null until setItemValueStr; compared with String.equals in equals and in the diffing bind.
     */
    private String itemValueStr = null;
    /**
     * Created here and afterwards only filled through setValue, so it is never null and the null
     * branches that test it in equals, hashCode and bind never run; the view's context turns it
     * into text only at bind time.
     */
    private StringAttributeData customName = new StringAttributeData(null);
    /**
     * Compared only as set or unset, so swapping one non-null callback for another keeps equals
     * true and is not pushed by the diffing bind.
     */
    private FilterCallback mOnStartActivityForResultListener = null;
    /**
     * Same presence-only comparison as the start callback; unbind sets it back to null on the
     * view.
     */
    private BasicItemFilterView.OnResetDataListener onResetDataListener = null;

    /**
     * Reached only through handlePostBind. resetItems always runs after the validateStateHasNotChangedSinceAdded call.
     */
    public void bindChangedModel(BasicItemFilterView view, int previouslyBoundModelPosition) {
        // Runs once bind has finished; a field set during binding changes the hashCode stored at
        // addTo, and this check then fails for this position.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", previouslyBoundModelPosition);
        // resetItems comes last, so it works on the values bind just pushed.
        view.resetItems();
    }

    public void warnModelChangedBeforeBind(EpoxyViewHolder boundModel, BasicItemFilterView view, int modelPositionInAdapter) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", modelPositionInAdapter);
    }

    /**
     * Passes the id to the library and returns this as the subclass, so a setter chain keeps the
     * concrete type.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BasicItemFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The CharSequence id goes to id and the numeric one to id. Both return this so calls can be
     * chained.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BasicItemFilterViewModel setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Writes into the existing holder instead of replacing it. As in every setter, onMutation runs before
     * the write.
     */
    @Override
    public BasicItemFilterViewModel setCustomName(CharSequence customName) {
        onMutation();
        this.customName.setValue(customName);
        return this;
    }

    @Override
    public BasicItemFilterViewModel setMOnStartActivityForResultListener(FilterCallback mOnStartActivityForResultListener) {
        // onMutation comes first so that a model already added to a controller can be rejected
        // before its state changes.
        onMutation();
        this.mOnStartActivityForResultListener = mOnStartActivityForResultListener;
        return this;
    }

    @Override
    public BasicItemFilterViewModel setItemValueStr(String itemValueStr) {
        onMutation();
        this.itemValueStr = itemValueStr;
        return this;
    }

    @Override
    public BasicItemFilterViewModel setOnResetDataListener(BasicItemFilterView.OnResetDataListener onResetDataListener) {
        onMutation();
        this.onResetDataListener = onResetDataListener;
        return this;
    }

    @Override
    public void unbind(BasicItemFilterView object) {
        super.unbind(object);
        // Clearing both callbacks stops a recycled view from calling back into this model once it
        // shows another one.
        object.setMOnStartActivityForResultListener(null);
        object.setOnResetDataListener(null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder previouslyBoundModel, BasicItemFilterView view, int position) {
        warnModelChangedBeforeBind(previouslyBoundModel, view, position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo runs first; addWithDebugValidation then stores the state that the later
        // checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Sets the reset listener, then name, value and start callback. bind pushes changes in the same
     * order.
     */
    @Override
    public void bind(BasicItemFilterView object) {
        // Full bind, used for a first bind and whenever the previous model is of another class;
        // every field is pushed, nulls included.
        super.bind(object);
        object.setOnResetDataListener(onResetDataListener);
        object.setCustomName(customName.toString(object.getContext()));
        object.setItemValueStr(itemValueStr);
        object.setMOnStartActivityForResultListener(mOnStartActivityForResultListener);
    }

    @Override
    public void bind(BasicItemFilterView object, EpoxyModel previousModel) {
        // A previous model that is not a BasicItemFilterViewModel, null included, gets the full
        // bind instead of a diff.
        if (!(previousModel instanceof BasicItemFilterViewModel)) {
            bind(object);
            return;
        }
        BasicItemFilterViewModel that = (BasicItemFilterViewModel) previousModel;
        super.bind(object);
        // Presence only: a previous listener with none now pushes null, while two different
        // non-null listeners push nothing.
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
            object.setOnResetDataListener(onResetDataListener);
        }
        // Example: a previous name "A" and a new name "B" are unequal, so "B" is pushed; the same
        // name on both sides pushes nothing.
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            object.setCustomName(customName.toString(object.getContext()));
        }
        // Null on both sides skips the push; null on only one side pushes the new value, null
        // included.
        if (itemValueStr != null ? !itemValueStr.equals(that.itemValueStr) : that.itemValueStr != null) {
            object.setItemValueStr(itemValueStr);
        }
        if ((mOnStartActivityForResultListener == null) != (that.mOnStartActivityForResultListener == null)) {
            object.setMOnStartActivityForResultListener(mOnStartActivityForResultListener);
        }
    }

    /**
     * The view comes from buildView, so asking for a layout resource always throws.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int width, int widthPadding, int layoutPosition) {
        // Returning the whole width makes the row span every column of a grid.
        return width;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public BasicItemFilterView buildView(ViewGroup parent) {
        BasicItemFilterView view = new BasicItemFilterView(parent.getContext());
        // Full parent width and content height; MarginLayoutParams lets margins be set on the row
        // later.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePostBind(BasicItemFilterView view, int position) {
        bindChangedModel(view, position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BasicItemFilterViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        BasicItemFilterViewModel that = (BasicItemFilterViewModel) o;

        // Each field tested here also feeds hashCode, with listeners reduced to presence in both,
        // so equal models always hash alike.
        if (itemValueStr != null ? !itemValueStr.equals(that.itemValueStr) : that.itemValueStr != null) {
            return false;
        }
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            return false;
        }
        if ((mOnStartActivityForResultListener == null) != (that.mOnStartActivityForResultListener == null)) {
            return false;
        }
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four empty slots that always add zero
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        // Worked example: a base hash h has become h*923521 (31^4, wrapping on int overflow) after
        // the empty slots; itemValueStr, customName and a 1 or 0 for each listener are then folded
        // in, each after another multiply by 31.
        result = 31 * result + (itemValueStr != null ? itemValueStr.hashCode() : 0);
        result = 31 * result + (customName != null ? customName.hashCode() : 0);
        result = 31 * result + (mOnStartActivityForResultListener != null ? 1 : 0);
        result = 31 * result + (onResetDataListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BasicItemFilterViewModel_{" +
                "itemValueStr_String=" + itemValueStr +
                ", customName_StringAttributeData=" + customName +
                ", mOnStartActivityForResultListener_OnStartActivityForResultListener=" + mOnStartActivityForResultListener +
                ", onResetDataListener_OnResetDataListener=" + onResetDataListener +
                "}" + super.toString();
    }
}
