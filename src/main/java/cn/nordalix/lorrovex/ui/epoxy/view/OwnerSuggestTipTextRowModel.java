/*
 * Describes a full-width Epoxy row with no settings of its own: it builds an
 * OwnerSuggestTipTextRow in code, and its bind and unbind methods pass straight to EpoxyModel.
 * addTo records the model's state, and the pre- and post-bind hooks check that nothing changed
 * since. With no fields, only the id and the rest of EpoxyModel's own state set two instances
 * apart in equals and hashCode.
 */
package cn.nordalix.lorrovex.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;

public class OwnerSuggestTipTextRowModel extends com.airbnb.epoxy.EpoxyModel
        implements com.airbnb.epoxy.GeneratedModel, OwnerSuggestTipTextRowModelBuilder {

    public void handlePreBind(final EpoxyViewHolder holder, final OwnerSuggestTipTextRow view,
            final int position) {
        // With Epoxy's debug validation on, this fails if the model changed between addTo and this
        // bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void handlePostBind(final OwnerSuggestTipTextRow view, final int position) {
        // No view refresh follows the bind here; the hook only repeats the state check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Returns this class, so chained calls keep the concrete type.
     */
    @Override public OwnerSuggestTipTextRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override public OwnerSuggestTipTextRowModel identifier(CharSequence identifier) {
        super.id(identifier);
        return this;
    }

    @Override public void handlePreBind(final EpoxyViewHolder holder, final Object object, final int position) {
        // Casts the untyped view; any other view class causes a ClassCastException.
        handlePreBind(holder, (OwnerSuggestTipTextRow) object, position);
    }

    @Override public void addTo(final com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Recorded after super.addTo, giving the state that both bind hooks compare against.
        addWithDebugValidation(controller);
    }

    @Override public void bind(final Object object) {
        bind((OwnerSuggestTipTextRow) object);
    }

    @Override public void bind(final Object object, final com.airbnb.epoxy.EpoxyModel previousModel) {
        bind((OwnerSuggestTipTextRow) object, previousModel);
    }

    @Override public void handlePostBind(final Object object, final int position) {
        handlePostBind((OwnerSuggestTipTextRow) object, position);
    }

    @Override public void unbind(final Object object) {
        unbind((OwnerSuggestTipTextRow) object);
    }

    /**
     * The view is built in code at full width and content height, which is why getDefaultLayout only throws.
     */
    @Override public OwnerSuggestTipTextRow buildView(final ViewGroup parent) {
        OwnerSuggestTipTextRow v = new OwnerSuggestTipTextRow(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    public void bind(final OwnerSuggestTipTextRow object, final com.airbnb.epoxy.EpoxyModel previousModel) {
        // With no model fields to compare, the partial bind does the same as the full bind.
        if (!(previousModel instanceof OwnerSuggestTipTextRowModel)) {
            bind(object);
            return;
        }
        OwnerSuggestTipTextRowModel that = (OwnerSuggestTipTextRowModel) previousModel;
        super.bind(object);
    }

    public void bind(final OwnerSuggestTipTextRow object) {
        super.bind(object);
    }

    public void unbind(final OwnerSuggestTipTextRow object) {
        super.unbind(object);
    }

    @Override protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override public int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        // Fills the grid line; a total span count of 3 gives 3.
        return totalSpanCount;
    }

    @Override protected int getViewType() {
        return 0;
    }

    @Override public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OwnerSuggestTipTextRowModel)) {
            return false;
        }
        // With no fields, equality is that of EpoxyModel alone.
        if (super.equals(o)) {
            OwnerSuggestTipTextRowModel that = (OwnerSuggestTipTextRowModel) o;
            return true;
        }
        return false;
    }

    @Override public int hashCode() {
        int result = super.hashCode();
        // The four zero terms scale the base hash by 31^4 = 923521, wrapping on int overflow.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

    @Override public String toString() {
        // The empty braces reflect that the model has no fields; EpoxyModel's own text follows.
        return "OwnerSuggestTipTextRowModel_{" +
                "}" + super.toString();
    }
}
