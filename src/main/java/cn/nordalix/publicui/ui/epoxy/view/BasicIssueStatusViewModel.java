/*
 * Binds a status row view from three values held in an Epoxy model: a status text, a nullable
 * status color and a background color. Each setter calls onMutation, stores its value and returns
 * the model so calls can be chained. A full bind applies every value to the view, while a bind
 * that is given the previously bound model pushes only the values that differ. A bit set records
 * whether the background color was given explicitly, so an unset color resets the view instead of
 * applying the int default of zero. equals and hashCode cover the same three values, which Epoxy
 * uses to decide whether a row must be rebound.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

public class BasicIssueStatusViewModel extends EpoxyModel implements GeneratedModel, TextRowModelBuilder {
    // Bit 2 marks an explicitly assigned backgroundColorInt
    private final BitSet changedFields = new BitSet(3);
    private String statusText = null;
    /**
     * Only read when bit 2 of changedFields is set; otherwise binding calls resetBackgroundColor
     * and this value is ignored.
     */
    private int backgroundColorInt;
    /**
     * Null is allowed and is handed to the view as is; equals treats two nulls as equal.
     */
    private Integer statusColor = null;


    @Override
    public BasicIssueStatusViewModel setTitleRes(int backgroundColorInt) {
        // Stores the given int as the background color, and setting bit 2 makes binding call
        // setBackgroundColorInt rather than resetBackgroundColor.
        this.changedFields.set(2);
        // onMutation runs before the write so that Epoxy's debug validation can reject an edit to
        // a model already added to a controller before any field changes.
        this.onMutation();
        this.backgroundColorInt = backgroundColorInt;
        return this;
    }

    public void bindAndCheck(BasicIssueStatusView view, int position) {
        // Reached through handlePostBind after the view is bound; the check compares the model's
        // state with the state recorded when it was added, so a setter called during bind is
        // reported.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void bindAfterAdd(EpoxyViewHolder holder, BasicIssueStatusView view, int position) {
        // Reached through handlePreBind before binding; it catches setters called between addTo
        // and the bind.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicIssueStatusViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicIssueStatusViewModel setTitle(CharSequence key) {
        // The char sequence becomes the model's Epoxy id, so it identifies the row rather than
        // being shown in it.
        super.id(key);
        return this;
    }

    @Override
    public BasicIssueStatusViewModel setBadgeCount(Integer statusColor) {
        this.onMutation();
        this.statusColor = statusColor;
        return this;
    }

    @Override
    public BasicIssueStatusViewModel setSubtitle(String statusText) {
        this.onMutation();
        this.statusText = statusText;
        return this;
    }

    public void unbind(BasicIssueStatusView view) {
        super.unbind(view);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        this.bindAfterAdd(holder, ((BasicIssueStatusView) object), position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // addWithDebugValidation records the model's state right after the add, which the two
        // validate calls later compare against.
        this.addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        this.applyAttributes(((BasicIssueStatusView) object));
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        this.applyChanges(((BasicIssueStatusView) object), previousModel);
    }

    @Override
    protected int getDefaultLayout() {
        // Views come from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object object) {
        if(object == this) {
            return true;
        }
        if(!(object instanceof BasicIssueStatusViewModel)) {
            return false;
        }
        if(!super.equals(object)) {
            return false;
        }
        BasicIssueStatusViewModel other = (BasicIssueStatusViewModel) object;
        other.getClass();
        if(this.statusText == null ? other.statusText != null : !this.statusText.equals(other.statusText)) {
            return false;
        }
        if(this.statusColor == null ? other.statusColor != null : !this.statusColor.equals(other.statusColor)) {
            return false;
        }
        return this.backgroundColorInt == other.backgroundColorInt;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans every column, so in a grid this row takes a whole line.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // Zero sets no fixed view type here; the view itself comes from buildView.
        return 0;
    }

    @Override
    public int hashCode() {
        // Folds values with multiplier 31 in the same order as equals, with a null counting as 0;
        // the four leading zero terms only multiply the base hash by 31^4, and a later change to
        // any value usually alters the hash the bind-time check compares.
        int result = ((((((super.hashCode() * 0x1F + 0) * 0x1F + 0) * 0x1F + 0) * 0x1F + 0) * 0x1F + (this.statusText == null ? 0 : this.statusText.hashCode())) * 0x1F + (this.statusColor == null ? 0 : this.statusColor.hashCode())) * 0x1F + this.backgroundColorInt;
        return result;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        this.bindAndCheck(((BasicIssueStatusView) object), position);
    }

    @Override
    public String toString() {
        return "BasicIssueStatusViewModel_{statusText_String=" + this.statusText + ", statusColor_Integer=" + this.statusColor + ", backgroundColorInt_Int=" + this.backgroundColorInt + "}" + super.toString();
    }

    @Override
    public void unbind(Object object) {
        this.unbind(((BasicIssueStatusView) object));
    }

    public void applyAttributes(BasicIssueStatusView view) {
        super.bind(view);
        // A color that was never set resets the view, so a recycled view does not keep a
        // background left over from an earlier row.
        if(this.changedFields.get(2)) {
            view.setBackgroundColorInt(this.backgroundColorInt);
        }
        else {
            view.resetBackgroundColor();
        }

        // Text and color are passed on even when null, leaving the view to decide what null shows.
        view.setStatusText(this.statusText);
        view.setStatusColor(this.statusColor);
    }

    public void applyChanges(BasicIssueStatusView view, EpoxyModel previousModel) {
        // With no previous model of this type, nothing is known about what the view shows, so
        // every value is applied.
        if(!(previousModel instanceof BasicIssueStatusViewModel)) {
            this.applyAttributes(view);
            return;
        }
        BasicIssueStatusViewModel previous = (BasicIssueStatusViewModel) previousModel;
        super.bind(view);
        // Example: the previous model set 0xFF000000 and this one set no color, so bit 2 is clear
        // here but set on previous and the view is reset; if neither set a color, no call is made
        // because the view already has its default.
        if(this.changedFields.get(2)) {
            if(this.backgroundColorInt != previous.backgroundColorInt) {
                view.setBackgroundColorInt(this.backgroundColorInt);
            }
        }
        else if(previous.changedFields.get(2)) {
            view.resetBackgroundColor();
        }

        // Null-safe comparison: null against null skips the call, while text against null calls
        // setStatusText(null).
        if(this.statusText == null ? previous.statusText != null : !this.statusText.equals(previous.statusText)) {
            view.setStatusText(this.statusText);
        }

        if(this.statusColor == null ? previous.statusColor != null : !this.statusColor.equals(previous.statusColor)) {
            view.setStatusColor(this.statusColor);
        }
    }

    @Override
    public BasicIssueStatusView buildView(ViewGroup parent) {
        BasicIssueStatusView view = new BasicIssueStatusView(parent.getContext());
        // Width fills the parent and height wraps the content; margin params let the parent apply
        // margins.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
