/*
 * Epoxy model that holds two text values, a custom name and two listeners for a
 * BasicItemFilterView, and pushes them onto that view. Each builder setter calls onMutation and
 * then stores its value. The one-argument bind copies every field to the view, while the
 * two-argument bind compares against the previous model and calls only the view setters whose
 * values differ. equals and hashCode cover the same fields, counting listeners only by whether
 * they are null. Pre- and post-bind hooks check that the model has not changed since it was added,
 * and unbind clears both listeners from the view.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.nordalix.widget.filter.FilterCallback;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

public class BasicItemFilterViewModel
        extends EpoxyModel
        implements GeneratedModel, BasicItemFilterViewModelBuilder {

    /**
     * Set through setTimeStr and written to the view with setItemValueStr; null until set.
     */
    private String itemValueStr = null;

    /**
     * Set through setResultText, not a setter of its own name, and written to the view with
     * setDefaultItemValueStr.
     */
    private String defaultItemValueStr = null;

    /**
     * Starts holding null and is filled in place by setCustomName, so the field itself is never
     * reassigned or null; the view's Context turns it into a string only at bind time.
     */
    private StringAttributeData customName = new StringAttributeData(null);

    private FilterCallback onStartActivityForResultListener = null;

    private BasicItemFilterView.OnResetDataListener onResetDataListener = null;

    @Override
    public BasicItemFilterViewModel setResultText(@Nullable String str) {
        // Each setter calls onMutation before writing its field, so Epoxy's change checks see the
        // mutation.
        onMutation();
        this.defaultItemValueStr = str;

        return this;
    }

    public void warnModelChangedOnBind(BasicItemFilterView object, int position) {
        // Called from handlePostBind; any setter called on this model during the bind makes the
        // state differ from what was recorded when it was added.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.reset();
    }

    public void warnModelChangedBeforeBind(EpoxyViewHolder holder, BasicItemFilterView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicItemFilterViewModel id(long itemId) {
        // Returns this typed as the subclass so builder calls can keep chaining.
        super.id(itemId);
        return this;
    }

    @Override
    public BasicItemFilterViewModel setTitle(CharSequence title) {
        super.id(title);
        return this;
    }

    @Override
    public BasicItemFilterViewModel setTimeStr(String timeStr) {
        onMutation();
        this.itemValueStr = timeStr;
        return this;
    }

    @Override
    public BasicItemFilterViewModel setOnStartActivityForResultListener(FilterCallback onStartActivityForResultListener) {
        onMutation();
        this.onStartActivityForResultListener = onStartActivityForResultListener;
        return this;
    }

    @Override
    public BasicItemFilterViewModel setOnItemSelectListener(BasicItemFilterView.OnResetDataListener onResetDataListener) {
        onMutation();
        this.onResetDataListener = onResetDataListener;
        return this;
    }

    public void unbindListeners(BasicItemFilterView view) {
        // Clearing both listeners keeps a recycled view from calling back into the listeners of
        // the model it last showed.
        super.unbind(view);
        view.setMOnStartActivityForResultListener(null);
        view.setOnResetDataListener(null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder,Object object, int position) {
        warnModelChangedBeforeBind(holder,(BasicItemFilterView) object, position);
    }

    @Override
    public void addTo(final EpoxyController holder) {
        super.addTo(holder);
        // addWithDebugValidation records the state that the two warnModelChanged checks later
        // compare against.
        addWithDebugValidation(holder);
    }

    @Override
    public void bind(Object object){bindFields((BasicItemFilterView) object);}

    @Override
    public void bind(Object object,EpoxyModel previousModel){ rebindChangedFields((BasicItemFilterView) object,previousModel);}

    @Override
    protected int getDefaultLayout(){
        // Views come from buildView rather than a layout resource, so this path is not meant to be
        // reached.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BasicItemFilterViewModel)) {
            return false;
        }
        BasicItemFilterViewModel that = (BasicItemFilterViewModel) o;
        if (!super.equals(o)) {
            return false;
        }

        // Field checks mirror hashCode, so equal models also hash alike.
        if ((itemValueStr == null) ? (that.itemValueStr != null) : !itemValueStr.equals(that.itemValueStr)) {
            return false;
        }
        if ((defaultItemValueStr == null) ? (that.defaultItemValueStr != null) : !defaultItemValueStr.equals(that.defaultItemValueStr)) {
            return false;
        }
        if ((customName == null) ? (that.customName != null) : !customName.equals(that.customName)) {
            return false;
        }
        // Listeners are compared by nullness only, so two models with different non-null listeners
        // are equal and swapping one listener for another is not seen as a change.
        if ((onStartActivityForResultListener == null) != (that.onStartActivityForResultListener == null)) {
            return false;
        }
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
            return false;
        }

        return true;

    }

    @Override
    public int getSpanSize(int firstIndex, int lastIndex, int totalCount){ return firstIndex; }

    @Override
    protected int getViewType(){ return 0; }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // Fields are folded in the order equals tests them; the listener terms below add 1 or 0 to
        // match the null-only comparison there.
        result = 31 * result + (itemValueStr != null ? itemValueStr.hashCode() : 0);
        result = 31 * result + (defaultItemValueStr != null ? defaultItemValueStr.hashCode() : 0);

        result = 31 * result + (customName != null ? customName.hashCode() : 0);

        result = 31 * result + (onStartActivityForResultListener != null ? 1 : 0);
        result = 31 * result + (onResetDataListener != null ? 1 : 0);
        return result;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        warnModelChangedOnBind((BasicItemFilterView) object, position);
    }

    @Override
    public String toString() {
        return "BasicItemFilterViewModel_{"
                + "itemValueStr_String=" + itemValueStr
                + ", defaultItemValueStr_String=" + defaultItemValueStr

                + ", customName_StringAttributeData=" + customName
                + ", mOnStartActivityForResultListener_OnStartActivityForResultListener=" + onStartActivityForResultListener

                + ", onResetDataListener_OnResetDataListener=" + onResetDataListener
                + "}"
                + super.toString();
    }

    @Override
    public void unbind(Object object){unbindListeners((BasicItemFilterView) object);}

    public void bindFields(BasicItemFilterView object) {
        // super.bind runs first, then each field is pushed unconditionally, so every view setter
        // receives a value even when it is null.
        super.bind(object);

        object.setOnResetDataListener(onResetDataListener);
        object.setCustomName(customName.toString(object.getContext()));
        object.setItemValueStr(itemValueStr);
        object.setMOnStartActivityForResultListener(onStartActivityForResultListener);
        object.setDefaultItemValueStr(defaultItemValueStr);
    }

    public void rebindChangedFields(BasicItemFilterView object,EpoxyModel previousModel) {
        // A previous model of another type gives nothing to diff against, so all fields are bound.
        if (!(previousModel instanceof BasicItemFilterViewModel)) {
            bindFields(object);
            return;
        }
        BasicItemFilterViewModel that = (BasicItemFilterViewModel) previousModel;
        super.bind(object);

        // Each check repeats the matching test in equals; for example, when itemValueStr goes from
        // "a" to "b" only setItemValueStr is called, and a listener replaced by another non-null
        // one is not pushed again.
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
            object.setOnResetDataListener(onResetDataListener);
        }
        if ((customName == null) ? (that.customName != null) : !customName.equals(that.customName)) {
            object.setCustomName(customName.toString(object.getContext()));
        }
        if ((itemValueStr == null) ? (that.itemValueStr != null) : !itemValueStr.equals(that.itemValueStr)) {
            object.setItemValueStr(itemValueStr);
        }
        if ((onStartActivityForResultListener == null) != (that.onStartActivityForResultListener == null)) {
            object.setMOnStartActivityForResultListener(onStartActivityForResultListener);
        }
        if ((defaultItemValueStr == null) ? (that.defaultItemValueStr != null) : !defaultItemValueStr.equals(that.defaultItemValueStr)) {
            object.setDefaultItemValueStr(defaultItemValueStr);
        }
    }


    @Override
    public BasicItemFilterView buildView(ViewGroup viewGroup) {
        BasicItemFilterView view = new BasicItemFilterView(viewGroup.getContext());
        // The view gets MATCH_PARENT width and WRAP_CONTENT height here because no layout resource
        // supplies its params.
        view.setLayoutParams(
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public BasicItemFilterViewModel setCustomName(@Nullable CharSequence charSequence) {
        onMutation();
        customName.setValue(charSequence);
        return this;
    }
}
