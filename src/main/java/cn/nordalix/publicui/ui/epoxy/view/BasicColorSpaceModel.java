/*
 * Describes a full-width spacer row with a given height and color for an Epoxy list; the row is
 * built in code rather than inflated from a layout. Setters record each change through onMutation.
 * equals and hashCode let Epoxy's diffing tell when the row changed. The two bind overloads push
 * values onto the view, and the second one sets only the values that differ from the previously
 * bound model. The pre-bind and post-bind hooks check that no setter ran after the model was added
 * to the controller or while it was binding.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class BasicColorSpaceModel extends EpoxyModel<BasicColorSpace>
        implements GeneratedModel<BasicColorSpace>, BasicColorSpaceModelBuilder {

    /**
     * Null means no height was given; a full bind still passes null to the view.
     */
    private Float heightInDp = null;

    private Integer spaceColor = null;

    @Override
    public void handlePreBind(EpoxyViewHolder holder, BasicColorSpace itemView, int position) {
        // Fails if any setter called onMutation after addTo, so a model must be fully configured
        // before it is added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicColorSpaceModel heightInDp(Float heightInDp) {
        // onMutation runs before the assignment, so a change to an already added model is caught
        // before the field is touched.
        onMutation();
        this.heightInDp = heightInDp;
        return this;
    }

    @Override
    public BasicColorSpaceModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicColorSpaceModel key(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public BasicColorSpaceModel spaceColor(Integer spaceColor) {
        onMutation();
        this.spaceColor = spaceColor;
        return this;
    }

    @Override
    public void unbind(BasicColorSpace itemView) {
        super.unbind(itemView);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        // Views always come from buildView, so asking for a layout resource is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BasicColorSpaceModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BasicColorSpaceModel that = (BasicColorSpaceModel) o;
        // Null-safe comparison: two nulls count as equal, but null against a value does not.
        if (heightInDp != null ? !heightInDp.equals(that.heightInDp) : that.heightInDp != null) {
            return false;
        }
        if (spaceColor != null ? !spaceColor.equals(that.spaceColor) : that.spaceColor != null) {
            return false;
        }
        return true;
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
        // The four zero terms are multiplied in before the height hash, so with both fields null
        // the result is super.hashCode() multiplied by 31 six times.
        result = (((((result + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (heightInDp != null ? heightInDp.hashCode() : 0)) * 31;
        return result + (spaceColor != null ? spaceColor.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BasicColorSpaceModel_{heightInDp_Float=" + heightInDp + ", spaceColor_Integer=" + spaceColor + "}" + super.toString();
    }

    @Override
    public void bind(BasicColorSpace itemView) {
        super.bind(itemView);
        itemView.setSpaceColor(spaceColor);
        itemView.setHeightInDp(heightInDp);
    }

    @Override
    public void bind(BasicColorSpace itemView, EpoxyModel<?> previouslyBoundModel) {
        // A previous model of another class gives nothing to compare against, so every value is
        // set.
        if (!(previouslyBoundModel instanceof BasicColorSpaceModel)) {
            bind(itemView);
            return;
        }
        BasicColorSpaceModel that = (BasicColorSpaceModel) previouslyBoundModel;
        super.bind(itemView);
        if (spaceColor != null ? !spaceColor.equals(that.spaceColor) : that.spaceColor != null) {
            itemView.setSpaceColor(spaceColor);
        }
        if (heightInDp != null ? !heightInDp.equals(that.heightInDp) : that.heightInDp != null) {
            itemView.setHeightInDp(heightInDp);
        }
    }

    @Override
    public BasicColorSpace buildView(ViewGroup parent) {
        BasicColorSpace itemView = new BasicColorSpace(parent.getContext());
        // Width fills the parent and height wraps the content; getSpanSize also returns the full
        // span count, so the row takes a whole grid line.
        itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return itemView;
    }

    @Override
    public void handlePostBind(BasicColorSpace itemView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
}
