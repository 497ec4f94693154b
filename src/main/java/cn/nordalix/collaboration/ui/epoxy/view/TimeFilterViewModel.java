/*
 * Describes one full-width time-range filter row for an Epoxy list: start and end time strings, a
 * display name and two callbacks, shown in a TimeFilterView built in code. Setters fill the fields
 * after onMutation, and addTo registers the model so handlePreBind and handlePostBind can check
 * that its hashCode has not changed since. bind pushes every field, and the two-argument bind
 * pushes only those that differ from a previous model of this class; handlePostBind then has the
 * view refresh its time texts. unbind clears both callbacks, which count only by presence in
 * equals, hashCode and the diff.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import cn.nordalix.widget.filter.FilterCallback;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

public class TimeFilterViewModel extends EpoxyModel<TimeFilterView>
        implements GeneratedModel<TimeFilterView>, TimeFilterViewModelBuilder {
    /**
     * Both times are kept as given and are null until set; the model never parses or orders them,
     * and it compares them with String.equals.
     */
    private String startTimeStr = null;
    private String endTimeStr = null;
    /**
     * Filled only through setValue in setCustomName and never reassigned, so it is never null and
     * the null branches that test it never run.
     */
    private StringAttributeData customName = new StringAttributeData(null);
    /**
     * Compared only as set or unset, so one non-null callback replacing another keeps equals true
     * and is not pushed by the diffing bind.
     */
    private FilterCallback mOnStartActivityForResultListener = null;
    private TimeFilterView.OnResetDataListener onResetDataListener = null;

    /**
     * As in every setter, onMutation runs before the field is written.
     */
    @Override
    public TimeFilterViewModel setEndTimeStr(String endTimeStr) {
        onMutation();
        this.endTimeStr = endTimeStr;
        return this;
    }

    /**
     * Reached only through handlePostBind. refreshTimeTexts always runs after the validateStateHasNotChangedSinceAdded call.
     */
    public void bindChangedModel(TimeFilterView view, int previouslyBoundModelPosition) {
        // Runs once bind has finished; a field set during binding changes the hashCode stored at
        // addTo, and this check then fails for this position.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", previouslyBoundModelPosition);
        // The refresh comes last, so both time strings are already on the view.
        view.refreshTimeTexts();
    }

    public void warnModelChangedBeforeBind(EpoxyViewHolder boundModel, TimeFilterView view, int modelPositionInAdapter) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", modelPositionInAdapter);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public TimeFilterViewModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Implements the builder's setId by passing the key to the library id and returning this as
     * TimeFilterViewModel for chaining.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public TimeFilterViewModel setId(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public TimeFilterViewModel setMOnStartActivityForResultListener(FilterCallback mOnStartActivityForResultListener) {
        // onMutation comes first so that a model already added to a controller can be rejected
        // before its hashCode changes.
        onMutation();
        this.mOnStartActivityForResultListener = mOnStartActivityForResultListener;
        return this;
    }

    @Override
    public TimeFilterViewModel setStartTimeStr(String startTimeStr) {
        onMutation();
        this.startTimeStr = startTimeStr;
        return this;
    }

    @Override
    public TimeFilterViewModel setOnResetDataListener(TimeFilterView.OnResetDataListener onResetDataListener) {
        onMutation();
        this.onResetDataListener = onResetDataListener;
        return this;
    }

    @Override
    public void unbind(TimeFilterView object) {
        super.unbind(object);
        // Clearing both callbacks stops a recycled view from calling back into this model.
        object.setMOnStartActivityForResultListener(null);
        object.setOnResetDataListener(null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder previouslyBoundModel, TimeFilterView view, int position) {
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
     * Full bind. bind applies the same fields in the same order: start time, reset listener, name,
     * end time, start callback.
     */
    @Override
    public void bind(TimeFilterView object) {
        super.bind(object);
        // Every value is pushed even when null, so a recycled view receives this model's nulls
        // too.
        object.setStartTimeStr(startTimeStr);
        object.setOnResetDataListener(onResetDataListener);
        object.setCustomName(customName.toString(object.getContext()));
        object.setEndTimeStr(endTimeStr);
        object.setMOnStartActivityForResultListener(mOnStartActivityForResultListener);
    }

    /**
     * Changing only endTimeStr pushes only setEndTimeStr. A previous model of another class gets
     * the full bind.
     */
    @Override
    public void bind(TimeFilterView object, EpoxyModel previousModel) {
        // A previous model of another class, or null, gets the full bind instead of a diff.
        if (!(previousModel instanceof TimeFilterViewModel)) {
            bind(object);
            return;
        }
        TimeFilterViewModel that = (TimeFilterViewModel) previousModel;
        super.bind(object);
        // Example: a previous start of "09:00" and a new one of "09:00" push nothing, while a new
        // "10:00" pushes setStartTimeStr("10:00").
        if (startTimeStr != null ? !startTimeStr.equals(that.startTimeStr) : that.startTimeStr != null) {
            object.setStartTimeStr(startTimeStr);
        }
        // Presence only: null against non-null is pushed, but a different non-null listener is
        // not.
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
            object.setOnResetDataListener(onResetDataListener);
        }
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            object.setCustomName(customName.toString(object.getContext()));
        }
        // Null on both sides skips the push; null on only one side pushes the new value, null
        // included.
        if (endTimeStr != null ? !endTimeStr.equals(that.endTimeStr) : that.endTimeStr != null) {
            object.setEndTimeStr(endTimeStr);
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
        return width;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public TimeFilterView buildView(ViewGroup parent) {
        TimeFilterView view = new TimeFilterView(parent.getContext());
        // Full parent width and content height; MarginLayoutParams lets margins be set on the row
        // later.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePostBind(TimeFilterView view, int position) {
        bindChangedModel(view, position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TimeFilterViewModel)) return false;
        if (!super.equals(o)) return false;

        TimeFilterViewModel that = (TimeFilterViewModel) o;

        // Each field tested here also feeds hashCode, with listeners reduced to presence in both,
        // so equal models always hash alike.
        if (startTimeStr != null ? !startTimeStr.equals(that.startTimeStr) : that.startTimeStr != null) return false;
        if (endTimeStr != null ? !endTimeStr.equals(that.endTimeStr) : that.endTimeStr != null) return false;
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) return false;
        if ((mOnStartActivityForResultListener == null) != (that.mOnStartActivityForResultListener == null)) return false;
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) return false;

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
        // Worked example: a base hash h is h*923521 (31^4, wrapping on int overflow) after the
        // empty slots; the two times, customName and a 1 or 0 for each listener are then folded
        // in, each after another multiply by 31.
        result = 31 * result + (startTimeStr != null ? startTimeStr.hashCode() : 0);
        result = 31 * result + (endTimeStr != null ? endTimeStr.hashCode() : 0);
        result = 31 * result + (customName != null ? customName.hashCode() : 0);
        result = 31 * result + (mOnStartActivityForResultListener != null ? 1 : 0);
        result = 31 * result + (onResetDataListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TimeFilterViewModel_{" +
                "startTimeStr_String=" + startTimeStr +
                ", endTimeStr_String=" + endTimeStr +
                ", customName_StringAttributeData=" + customName +
                ", mOnStartActivityForResultListener_OnStartActivityForResultListener=" + mOnStartActivityForResultListener +
                ", onResetDataListener_OnResetDataListener=" + onResetDataListener +
                "}" + super.toString();
    }

    @Override
    public TimeFilterViewModel setCustomName(CharSequence customName) {
        onMutation();
        this.customName.setValue(customName);
        return this;
    }
}
