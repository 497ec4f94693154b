/*
 * Models one full-width button row for an Epoxy list. Chainable setters record a title, a text
 * color and a click listener, buildView creates the BasicButtonRow in code, and bind copies the
 * recorded values onto it. When a view last showed another BasicButtonRowModel, the two-argument
 * bind pushes only the values that differ. The pre- and post-bind hooks fail if the model was
 * changed after being added to a controller.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class BasicButtonRowModel extends EpoxyModel implements GeneratedModel, BasicButtonRowModelBuilder {
    private Integer buttonTextColor = null;
    /**
     * Starts empty. buttonTitle and buttonTitleRes both write here, so the later call replaces the
     * earlier one. bind turns it into text with the view's Context.
     */
    private StringAttributeData buttonTitle = new StringAttributeData(null);
    /**
     * Compared only by whether it is null, in equals, hashCode and the diffing bind, so any two
     * non-null listeners count as equal.
     */
    private View.OnClickListener listener = null;

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning spanCount makes the row fill every column of a grid, e.g. all 3 spans when
        // spanCount is 3.
        return spanCount;
    }

    /**
     * Always throws, because the view comes from buildView and never from a layout resource.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public BasicButtonRowModel buttonTitleRes(int buttonTitleRes) {
        // Each setter calls onMutation before writing, so no field changes without passing that
        // check first.
        onMutation();
        // Stores only the string resource id; it becomes text at bind time through the view's
        // Context.
        buttonTitle.setValue(buttonTitleRes);
        return this;
    }

    @Override
    public BasicButtonRowModel buttonTitle(CharSequence buttonTitle) {
        onMutation();
        this.buttonTitle.setValue(buttonTitle);
        return this;
    }

    @Override
    public BasicButtonRow buildView(ViewGroup parent) {
        BasicButtonRow row = new BasicButtonRow(parent.getContext());
        // Full width, with height taken from the row's own content.
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public BasicButtonRowModel buttonTextColor(Integer buttonTextColor) {
        onMutation();
        this.buttonTextColor = buttonTextColor;
        return this;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        bindWithChangeCheck((BasicButtonRow) object, position);
    }

    public void bindWithChangeCheck(BasicButtonRow row, int position) {
        // Checking again after binding catches a model that was changed while its own bind call
        // ran.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        checkChangedBeforeBind(holder, (BasicButtonRow) object, position);
    }

    public void checkChangedBeforeBind(EpoxyViewHolder holder, BasicButtonRow row, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicButtonRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicButtonRowModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicButtonRowModel listener(View.OnClickListener listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public void addTo(EpoxyController od) {
        super.addTo(od);
        // super.addTo registers the model first. addWithDebugValidation then lets the later
        // validate calls detect changes made after adding.
        addWithDebugValidation(od);
    }

    @Override
    public void bind(Object object) {
        bind((BasicButtonRow) object);
    }

    public void bind(BasicButtonRow view) {
        // Full bind: all three values are applied, nulls included. It is used for new views and
        // when the previous model is of another type.
        super.bind(view);
        view.setButtonTextColor(this.buttonTextColor);
        view.setButtonTitle(this.buttonTitle.toString(view.getContext()));
        view.setListener(this.listener);
    }

    @Override
    public void bind(Object viewObject, EpoxyModel previousModel) {
        bind((BasicButtonRow) viewObject, previousModel);
    }

    public void bind(BasicButtonRow view, EpoxyModel previousModel) {
        // A null previous model or one of another class fails instanceof and gets a full bind,
        // since there is nothing to compare.
        if (!(previousModel instanceof BasicButtonRowModel)) {
            bind(view);
            return;
        }
        BasicButtonRowModel that = (BasicButtonRowModel) previousModel;

        super.bind(view);
        // Each value is re-applied only when it differs from the previous model's, e.g. same color
        // but a new title calls setButtonTitle alone.
        if ((buttonTextColor != null ? !buttonTextColor.equals(that.buttonTextColor) : that.buttonTextColor != null)) {
            view.setButtonTextColor(this.buttonTextColor);
        }
        if ((buttonTitle != null ? !buttonTitle.equals(that.buttonTitle) : that.buttonTitle != null)) {
            view.setButtonTitle(this.buttonTitle.toString(view.getContext()));
        }
        // Only a change between null and non-null reaches the view here, matching how equals
        // treats listeners.
        if ((listener == null) != (that.listener == null)) {
            view.setListener(this.listener);
        }
    }

    @Override
    public void unbind(Object object) {
        unbind((BasicButtonRow) object);
    }

    public void unbind(BasicButtonRow view) {
        super.unbind(view);
        // Clearing the listener means a recycled view keeps no click handler from this model.
        view.setListener(null);
    }

    @Override
    public String toString() {
        return "BasicButtonRowModel_{" +
                "buttonTextColor_Integer=" + buttonTextColor +
                ", buttonTitle_StringAttributeData=" + buttonTitle +
                ", listener_OnClickListener=" + listener +
                "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasicButtonRowModel)) return false;
        if (!super.equals(o)) return false;

        BasicButtonRowModel that = (BasicButtonRowModel) o;

        if (buttonTextColor != null ? !buttonTextColor.equals(that.buttonTextColor) : that.buttonTextColor != null)
            return false;
        if (buttonTitle != null ? !buttonTitle.equals(that.buttonTitle) : that.buttonTitle != null)
            return false;
        // Listeners match when both are null or both are non-null.
        return (listener == null) == (that.listener == null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four fixed slots that always contribute 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (buttonTextColor != null ? buttonTextColor.hashCode() : 0);
        result = 31 * result + (buttonTitle != null ? buttonTitle.hashCode() : 0);
        // A present listener adds 1 instead of its own hash, so hashCode agrees with the null-only
        // comparison in equals.
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

}
