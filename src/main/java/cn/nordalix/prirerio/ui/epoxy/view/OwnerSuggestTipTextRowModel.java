/*
 * Describes a full-width OwnerSuggestTipTextRow that carries no attributes of its own. buildView
 * creates the view in code, and the model goes through Epoxy's add, pre-bind, bind, post-bind and
 * unbind steps without setting anything on the view. Having no fields, its identity rests on the
 * base class alone, so equals, hashCode and toString add nothing beyond super apart from a
 * constant scale and label.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class OwnerSuggestTipTextRowModel extends EpoxyModel implements GeneratedModel, OwnerSuggestTipTextRowModelBuilder {

    /**
     * Called from handlePreBind; only checks that the hash still matches the one recorded when the
     * model was added.
     */
    public void warnChangedBeforeBind(EpoxyViewHolder holder, OwnerSuggestTipTextRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public OwnerSuggestTipTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OwnerSuggestTipTextRowModel withId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Runs only the base unbind, since the model holds no callback to clear.
     */
    public void unbindRow(OwnerSuggestTipTextRow object) {
        super.unbind(object);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        warnChangedBeforeBind(holder, (OwnerSuggestTipTextRow) object, position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        bindModelToRow((OwnerSuggestTipTextRow) object);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        bindChanges((OwnerSuggestTipTextRow) object, previousModel);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * With no fields to compare, two models of this class match exactly when the base comparison
     * does.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OwnerSuggestTipTextRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OwnerSuggestTipTextRowModel that = (OwnerSuggestTipTextRowModel) o;
        that.getClass();
        return true;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, so the row fills the grid's width.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * The four zero steps multiply the base hash by 31^4, which is 923521, in wrapping int math,
     * so models with equal base hashes still hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        return result;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        bindRow((OwnerSuggestTipTextRow) object, position);
    }

    @Override
    public String toString() {
        return "OwnerSuggestTipTextRowModel_{"
                +
                "}"
                + super.toString();
    }

    @Override
    public void unbind(Object object) {
        unbindRow((OwnerSuggestTipTextRow) object);
    }

    /**
     * Runs only the base bind; nothing is pushed to the view.
     */
    public void bindModelToRow(OwnerSuggestTipTextRow object) {
        super.bind(object);
    }

    /**
     * Both branches end in the base bind, since there is no attribute to compare with the earlier
     * model.
     */
    public void bindChanges(OwnerSuggestTipTextRow object, EpoxyModel previousModel) {
        if (!(previousModel instanceof OwnerSuggestTipTextRowModel)) {
            bindModelToRow(object);
            return;
        }
        OwnerSuggestTipTextRowModel that = (OwnerSuggestTipTextRowModel) previousModel;
        super.bind(object);
    }

    /**
     * Builds the row in code from the parent's context, full width and wrapping its content in
     * height.
     */
    @Override
    public OwnerSuggestTipTextRow buildView(ViewGroup viewGroup) {
        OwnerSuggestTipTextRow house5GuideItemRowView = new OwnerSuggestTipTextRow(viewGroup.getContext());
        house5GuideItemRowView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return house5GuideItemRowView;
    }

    /**
     * Runs from handlePostBind and only repeats the hash check; unlike the other rows here, it
     * calls no refresh on the view.
     */
    public void bindRow(OwnerSuggestTipTextRow object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

}
