package cn.nordalix.lorrovex.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.u_2;

/**
 * Epoxy model for OwnerSuggestTipTextRow with no fields of its own. What it binds, compares and
 * hashes all comes from the parent class.
 */
public class OwnerSuggestTipTextRowModel extends com.airbnb.epoxy.r_2
        implements com.airbnb.epoxy.v_2, OwnerSuggestTipTextRowModelBuilder {

    public void handlePreBind(final u_2 holder, final OwnerSuggestTipTextRow view,
            final int position) {
        v3("The model was changed between being added to the controller and being bound.", position);
    }

    public void handlePostBind(final OwnerSuggestTipTextRow view, final int position) {
        v3("The model was changed during the bind call.", position);
    }

    @Override public OwnerSuggestTipTextRowModel j3(long id) {
        super.j3(id);
        return this;
    }

    @Override public OwnerSuggestTipTextRowModel identifier(CharSequence identifier) {
        super.k3(identifier);
        return this;
    }

    @Override public void L2(final u_2 holder, final Object object, final int position) {
        handlePreBind(holder, (OwnerSuggestTipTextRow) object, position);
    }

    @Override public void W2(final com.airbnb.epoxy.m controller) {
        super.W2(controller);
        X2(controller);
    }

    @Override public void Y2(final Object object) {
        bind((OwnerSuggestTipTextRow) object);
    }

    @Override public void Z2(final Object object, final com.airbnb.epoxy.r_2 previousModel) {
        bind((OwnerSuggestTipTextRow) object, previousModel);
    }

    @Override public void i0(final Object object, final int position) {
        handlePostBind((OwnerSuggestTipTextRow) object, position);
    }

    @Override public void u3(final Object object) {
        unbind((OwnerSuggestTipTextRow) object);
    }

    /**
     * The view is built in code at full width and content height, which is why c3 only throws.
     */
    @Override public OwnerSuggestTipTextRow b3(final ViewGroup parent) {
        OwnerSuggestTipTextRow v = new OwnerSuggestTipTextRow(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * With no fields to compare, a same-type previous model leaves only the parent bind to run.
     * Any other previous model takes the full-bind path, which does the same.
     */
    public void bind(final OwnerSuggestTipTextRow object, final com.airbnb.epoxy.r_2 previousModel) {
        if (!(previousModel instanceof OwnerSuggestTipTextRowModel)) {
            bind(object);
            return;
        }
        OwnerSuggestTipTextRowModel that = (OwnerSuggestTipTextRowModel) previousModel;
        super.Y2(object);
    }

    public void bind(final OwnerSuggestTipTextRow object) {
        super.Y2(object);
    }

    public void unbind(final OwnerSuggestTipTextRow object) {
        super.u3(object);
    }

    @Override protected int c3() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * The row always spans the full width, for example 2 of 2 spans.
     */
    @Override public int f3(final int totalSpanCount, final int position, final int itemCount) {
        return totalSpanCount;
    }

    @Override protected int g3() {
        return 0;
    }

    /**
     * Once the type matches, equality is just the parent's check.
     */
    @Override public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OwnerSuggestTipTextRowModel)) {
            return false;
        }
        if (super.equals(o)) {
            OwnerSuggestTipTextRowModel that = (OwnerSuggestTipTextRowModel) o;
            return true;
        }
        return false;
    }

    /**
     * The hash is the parent's times 31^4 = 923521; a parent hash of 1 gives 923521. Larger values
     * wrap around on int overflow.
     */
    @Override public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

    @Override public String toString() {
        return "OwnerSuggestTipTextRowModel_{" +
                "}" + super.toString();
    }
}
