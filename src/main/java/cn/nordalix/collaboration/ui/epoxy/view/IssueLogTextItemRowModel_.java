/*
 * Epoxy model that builds an IssueLogTextItemRow in code and binds it with a title, a value, left
 * and right padding, a background color and a click listener. Each setter calls onMutation before
 * storing its value. The three numeric setters also set a bit in setFlags, so bind can either
 * apply the value or call the view's reset method. bind with a previous model of this class
 * touches only what changed, and unbind clears the listener. equals and hashCode compare the
 * listener only by whether it is null.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

public class IssueLogTextItemRowModel_ extends EpoxyModel
        implements GeneratedModel {
    /**
     * These ints reach the view only when their flag bit is set, so an unset 0 is never written as
     * padding or color.
     */
    private int paddingLeft;
    private int paddingRight;
    private int backgroundColorInt;
    // bit 0: paddingLeft, bit 1: paddingRight, bit 2: backgroundColorInt
    private final BitSet setFlags = new BitSet(6);
    /**
     * Title and value start with null text and are resolved against the view's Context at bind
     * time.
     */
    private StringAttributeData title = new StringAttributeData(null);
    private StringAttributeData value = new StringAttributeData(null);
    private View.OnClickListener onClickListener = null;

    public void handlePostBind(final IssueLogTextItemRow object, int position) {
        // Both hooks pass only a message and the position to validateStateHasNotChangedSinceAdded. The bound object and holder go
        // unused.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void handlePreBind(final EpoxyViewHolder holder, final IssueLogTextItemRow object,
                              final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public IssueLogTextItemRowModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public IssueLogTextItemRowModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public IssueLogTextItemRowModel_ paddingLeft(int paddingLeft) {
        // Mark the flag first, then call onMutation(), then store the value. Every setter here calls onMutation()
        // before assigning.
        setFlags.set(0);
        onMutation();
        this.paddingLeft = paddingLeft;
        return this;
    }

    public IssueLogTextItemRowModel_ paddingRight(int paddingRight) {
        setFlags.set(1);
        onMutation();
        this.paddingRight = paddingRight;
        return this;
    }

    /**
     * Sets no flag bit. The listener, null or not, is passed to the view on every full bind.
     */
    public IssueLogTextItemRowModel_ setonClickListener(View.OnClickListener onClickListener) {
        onMutation();
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * Updates the existing StringAttributeData in place rather than replacing it, so title never
     * becomes null and the null branches in equals and bind are never taken.
     */
    public IssueLogTextItemRowModel_ title(CharSequence title) {
        onMutation();
        this.title.setValue(title);
        return this;
    }

    /**
     * Clearing the listener keeps a recycled view from firing the click handler of a model it no
     * longer shows.
     */
    public void unbind(IssueLogTextItemRow object) {
        super.unbind(object);
        object.setonClickListener(null);
    }

    public IssueLogTextItemRowModel_ value(CharSequence value) {
        onMutation();
        this.value.setValue(value);
        return this;
    }

    /**
     * These Object overloads only cast to IssueLogTextItemRow and forward the call, so any other
     * view type throws ClassCastException.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        handlePreBind(holder, (IssueLogTextItemRow) object, position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // addWithDebugValidation runs once the controller holds the model, so
        // validateStateHasNotChangedSinceAdded in the bind hooks can compare against the state at
        // that moment.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        bind((IssueLogTextItemRow) object);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        bind((IssueLogTextItemRow) object, previousModel);
    }

    /**
     * The view is built in buildView, so no layout resource exists to return.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IssueLogTextItemRowModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        IssueLogTextItemRowModel_ that = (IssueLogTextItemRowModel_) o;

        if (paddingLeft != that.paddingLeft) {
            return false;
        }
        if (paddingRight != that.paddingRight) {
            return false;
        }
        if (backgroundColorInt != that.backgroundColorInt) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (value != null ? !value.equals(that.value) : that.value != null) {
            return false;
        }
        // Two models with different non-null listeners compare equal, so replacing one handler
        // with another does not count as a change.
        return (onClickListener == null) == (that.onClickListener == null);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row always spans the full grid width, e.g. all 3 spans when totalSpanCount is 3.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // Every instance reports view type 0, so RecyclerView treats all rows of this model as one
        // view type.
        return 0;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four fixed zero terms
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + paddingLeft;
        result = 31 * result + paddingRight;
        result = 31 * result + backgroundColorInt;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        // Adds 1 or 0 for the listener, matching equals, which looks only at whether it is null.
        result = 31 * result + (onClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        handlePostBind((IssueLogTextItemRow) object, position);
    }

    @Override
    public String toString() {
        return "IssueLogTextItemRowModel_{paddingLeft_Int=" + paddingLeft +
                ", paddingRight_Int=" + paddingRight +
                ", backgroundColorInt_Int=" + backgroundColorInt +
                ", title_StringAttributeData=" + title +
                ", value_StringAttributeData=" + value +
                ", setonClickListener_OnClickListener=" + onClickListener +
                "}" + super.toString();
    }

    @Override
    public void unbind(Object object) {
        unbind((IssueLogTextItemRow) object);
    }

    public IssueLogTextItemRowModel_ backgroundColorInt(int backgroundColorInt) {
        setFlags.set(2);
        onMutation();
        this.backgroundColorInt = backgroundColorInt;
        return this;
    }

    /**
     * A full bind sets every attribute and calls resetPaddingRight, resetPaddingLeft or
     * resetBackgroundColor for each unset flag, so a recycled view drops the previous row's
     * styling.
     */
    public void bind(IssueLogTextItemRow object) {
        super.bind(object);
        if (setFlags.get(1)) {
            object.setPaddingRight(paddingRight);
        } else {
            object.resetPaddingRight();
        }
        if (setFlags.get(0)) {
            object.setPaddingLeft(paddingLeft);
        } else {
            object.resetPaddingLeft();
        }
        object.setValue(value.toString(object.getContext()));
        object.setTitle(title.toString(object.getContext()));
        if (setFlags.get(2)) {
            object.setBackgroundColorInt(backgroundColorInt);
        } else {
            object.resetBackgroundColor();
        }
        object.setonClickListener(onClickListener);
    }

    public void bind(IssueLogTextItemRow object, EpoxyModel previousModel) {
        // Without a previous model of this class there is nothing to diff against, so a full bind
        // runs.
        if (!(previousModel instanceof IssueLogTextItemRowModel_)) {
            bind(object);
            return;
        }
        IssueLogTextItemRowModel_ that = (IssueLogTextItemRowModel_) previousModel;
        super.bind(object);

        // Example: if the previous model set paddingRight to 8 and this one sets none, the view is
        // reset. If neither set it, nothing is called, because the previous bind already reset it.
        if (setFlags.get(1)) {
            if (paddingRight != that.paddingRight) {
                object.setPaddingRight(paddingRight);
            }
        } else if (that.setFlags.get(1)) {
            object.resetPaddingRight();
        }

        if (setFlags.get(0)) {
            if (paddingLeft != that.paddingLeft) {
                object.setPaddingLeft(paddingLeft);
            }
        } else if (that.setFlags.get(0)) {
            object.resetPaddingLeft();
        }

        // Text is rewritten only when the StringAttributeData differs from the previous model's.
        if (value != null ? !value.equals(that.value) : that.value != null) {
            object.setValue(value.toString(object.getContext()));
        }

        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.toString(object.getContext()));
        }

        if (setFlags.get(2)) {
            if (backgroundColorInt != that.backgroundColorInt) {
                object.setBackgroundColorInt(backgroundColorInt);
            }
        } else if (that.setFlags.get(2)) {
            object.resetBackgroundColor();
        }

        // Only a switch between null and non-null sets the listener again; a different non-null
        // listener leaves the old one on the view.
        if ((onClickListener == null) != (that.onClickListener == null)) {
            object.setonClickListener(onClickListener);
        }
    }

    @Override
    public IssueLogTextItemRow buildView(ViewGroup parent) {
        IssueLogTextItemRow v = new IssueLogTextItemRow(parent.getContext());
        // MarginLayoutParams with MATCH_PARENT width and WRAP_CONTENT height make the row fill the
        // list's width and size its height to its content.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }
}
