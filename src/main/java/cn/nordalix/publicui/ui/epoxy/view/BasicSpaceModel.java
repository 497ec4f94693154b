/*
 * Models a full-width spacer row whose BasicSpace view is created in code, with one optional
 * height in dp. The heightInDp setter marks bit 0 of setFields, and both binds use that bit to
 * choose between setting the height and resetting the view. The diffing bind touches the view only
 * when the height changed, or when the previous model had a height and this one does not. equals
 * compares the height with Float.compare and hashCode uses its bit pattern; neither reads
 * setFields.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

public class BasicSpaceModel extends EpoxyModel implements GeneratedModel, BasicSpaceModelBuilder {
    /**
     * Applied only when bit 0 of setFields is set; otherwise it keeps the default 0.0f.
     */
    private float heightInDp;
    /**
     * One bit per optional attribute; bit 0 records that heightInDp was called.
     */
    private final BitSet setFields = new BitSet(1);

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning spanCount makes the spacer cover the full grid width.
        return spanCount;
    }

    /**
     * Always throws, since buildView supplies the view and no layout resource exists.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public BasicSpaceModel heightInDp(float heightInDp) {
        // Setting bit 0 makes bind apply this height instead of resetting the view.
        setFields.set(0);
        onMutation();
        this.heightInDp = heightInDp;
        return this;
    }

    @Override
    public BasicSpace buildView(ViewGroup parent) {
        BasicSpace row = new BasicSpace(parent.getContext());
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        bindWithChangeCheck((BasicSpace) object, position);
    }

    public void bindWithChangeCheck(BasicSpace row, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        checkChangedBeforeBind(holder, (BasicSpace) object, position);
    }

    public void checkChangedBeforeBind(EpoxyViewHolder holder, BasicSpace row, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicSpaceModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicSpaceModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public void addTo(EpoxyController od) {
        super.addTo(od);
        // Registers the model, then enables the change checks run by the bind hooks.
        addWithDebugValidation(od);
    }

    @Override
    public void bind(Object object) {
        bind((BasicSpace) object);
    }

    public void bind(BasicSpace view) {
        super.bind(view);
        // An unset height resets the view, so a recycled view does not keep a height from an
        // earlier binding.
        if (setFields.get(0)) {
            view.setHeightInDp(heightInDp);
        } else {
            view.resetHeightInDp();
        }
    }

    @Override
    public void bind(Object viewObject, EpoxyModel previousModel) {
        bind((BasicSpace) viewObject, previousModel);
    }

    public void bind(BasicSpace view, EpoxyModel previousModel) {
        if (!(previousModel instanceof BasicSpaceModel)) {
            bind(view);
            return;
        }
        BasicSpaceModel that = (BasicSpaceModel) previousModel;

        super.bind(view);
        if (setFields.get(0)) {
            // An unchanged height, e.g. 8.0f before and after, skips setHeightInDp.
            if (Float.compare(that.heightInDp, heightInDp) != 0) {
                view.setHeightInDp(heightInDp);
            }
        } else if (that.setFields.get(0)) {
            view.resetHeightInDp();
        }
    }

    @Override
    public void unbind(Object object) {
        unbind((BasicSpace) object);
    }

    public void unbind(BasicSpace view) {
        // Only the base unbind runs, because there is no listener to clear.
        super.unbind(view);
    }

    @Override
    public String toString() {
        return "BasicSpaceModel_{" +
                "heightInDp_Float=" + heightInDp +
                "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasicSpaceModel)) return false;
        if (!super.equals(o)) return false;

        BasicSpaceModel that = (BasicSpaceModel) o;

        // Float.compare treats 0.0f and -0.0f as different and NaN as equal to NaN.
        return Float.compare(that.heightInDp, heightInDp) == 0;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four fixed slots that always contribute 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        // Both zeros compare equal to +0.0f and add 0. Any other value adds its bit pattern, e.g.
        // 1.0f adds 1065353216.
        result = 31 * result + (heightInDp != +0.0f ? Float.floatToIntBits(heightInDp) : 0);
        return result;
    }
}
