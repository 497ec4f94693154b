/*
 * Describes a full-width divider row with four margins for an Epoxy list, created in code. Setters
 * go through onMutation. equals and hashCode compare the margins with Float.compare semantics so
 * that diffing can spot changes. bind copies the margins to the view, and the diffing overload
 * copies only those that differ. After either bind, handlePostBind calls applyMargins once, so it
 * runs after every margin setter for that pass.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class BasicDividerModel extends EpoxyModel<BasicDivider>
        implements GeneratedModel<BasicDivider>, BasicDividerModelBuilder {

    /**
     * All four margins start at 0f and are sent to the view on a full bind even when left at that
     * value.
     */
    private float marginLeft = 0f;

    private float marginRight = 0f;

    private float marginTop = 0f;

    private float marginBottom = 0f;

    @Override
    public void handlePreBind(EpoxyViewHolder holder, BasicDivider itemView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicDividerModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicDividerModel key(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public BasicDividerModel marginTop(float marginTop) {
        onMutation();
        this.marginTop = marginTop;
        return this;
    }

    @Override
    public void unbind(BasicDivider itemView) {
        super.unbind(itemView);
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
        if (!(o instanceof BasicDividerModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BasicDividerModel that = (BasicDividerModel) o;
        // Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f, unlike ==.
        if (Float.compare(that.marginLeft, marginLeft) != 0) {
            return false;
        }
        if (Float.compare(that.marginRight, marginRight) != 0) {
            return false;
        }
        if (Float.compare(that.marginTop, marginTop) != 0) {
            return false;
        }
        return Float.compare(that.marginBottom, marginBottom) == 0;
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
        int result = super.hashCode() * 31;
        result = (((((result + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31
                + (marginLeft != 0.0F ? Float.floatToIntBits(marginLeft) : 0)) * 31;
        result = (result + (marginRight != 0.0F ? Float.floatToIntBits(marginRight) : 0)) * 31;
        result = (result + (marginTop != 0.0F ? Float.floatToIntBits(marginTop) : 0)) * 31;
        return result + (marginBottom != 0.0F ? Float.floatToIntBits(marginBottom) : 0);
    }

    @Override
    public String toString() {
        return "BasicDividerModel_{marginLeft_Float=" + marginLeft + ", marginRight_Float=" + marginRight + ", marginTop_Float=" + marginTop
                + ", marginBottom_Float=" + marginBottom + "}" + super.toString();
    }

    @Override
    public void bind(BasicDivider itemView) {
        super.bind(itemView);
        // A full bind sets all four margins in a fixed order, and applyMargins is called
        // afterwards in handlePostBind.
        itemView.setMarginBottom(marginBottom);
        itemView.setMarginRight(marginRight);
        itemView.setMarginLeft(marginLeft);
        itemView.setMarginTop(marginTop);
    }

    @Override
    public void bind(BasicDivider itemView, EpoxyModel<?> previouslyBoundModel) {
        if (!(previouslyBoundModel instanceof BasicDividerModel)) {
            bind(itemView);
            return;
        }
        BasicDividerModel that = (BasicDividerModel) previouslyBoundModel;
        super.bind(itemView);
        // Only margins that differ from the previous model are set; for example, changing
        // marginTop from 0f to 8f calls just setMarginTop.
        if (Float.compare(that.marginBottom, marginBottom) != 0) {
            itemView.setMarginBottom(marginBottom);
        }
        if (Float.compare(that.marginRight, marginRight) != 0) {
            itemView.setMarginRight(marginRight);
        }
        if (Float.compare(that.marginLeft, marginLeft) != 0) {
            itemView.setMarginLeft(marginLeft);
        }
        if (Float.compare(that.marginTop, marginTop) != 0) {
            itemView.setMarginTop(marginTop);
        }
    }

    @Override
    public BasicDivider buildView(ViewGroup parent) {
        BasicDivider itemView = new BasicDivider(parent.getContext());
        itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return itemView;
    }

    @Override
    public void handlePostBind(BasicDivider itemView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after the staleness check and after either bind overload, so margins set by a
        // partial bind are applied too.
        itemView.applyMargins();
    }
}
