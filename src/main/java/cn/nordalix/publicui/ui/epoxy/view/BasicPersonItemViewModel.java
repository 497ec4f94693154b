/*
 * Carries the state of a clickable person row for Epoxy and applies it to its view: a person list,
 * a nullable clickable flag, a title held as StringAttributeData, a click listener, and two
 * booleans for last-item and icon visibility. Chainable setters call onMutation and store a value.
 * A full bind pushes every value, while a bind against a previous model of this type pushes only
 * the values that differ. After each bind the view refreshes its click state, its list and its
 * item clicks, in that order, and unbinding removes the listener from the view. The listener
 * counts toward equality only by whether it is null.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.List;

public class BasicPersonItemViewModel extends EpoxyModel implements GeneratedModel, ClickableRowModelBuilder {
    private boolean lastItem = false;
    private boolean isKeyRequired = false;
    /**
     * A Boolean, so null, true and false are three distinct states for equals and for the diff.
     */
    private Boolean clickable = null;
    private List personList = null;
    /**
     * Created once and changed in place by setDescription; its text is resolved with the view's
     * context at bind time.
     */
    private StringAttributeData nameTitle = new StringAttributeData(null);
    private View.OnClickListener listener = null;

    @Override
    public BasicPersonItemViewModel setNeedNotifyUI(boolean lastItem) {
        this.onMutation();
        // The stored flag reaches the view through setLastItem.
        this.lastItem = lastItem;
        return this;
    }

    public void bindAndCheck(BasicPersonItemView view, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after every full or partial bind, in this order, so the view works from values
        // already set by applyAttributes or applyChanges: click state first, then the list, then
        // item clicks.
        view.updateClickState();
        view.refreshList();
        view.bindItemClick();
    }

    public void bindAfterAdd(EpoxyViewHolder holder, BasicPersonItemView view, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicPersonItemViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicPersonItemViewModel setTitle(CharSequence key) {
        // The char sequence becomes the model's Epoxy id, not visible text.
        super.id(key);
        return this;
    }

    @Override
    public BasicPersonItemViewModel setHideExpandIndicator(boolean isKeyRequired) {
        this.onMutation();
        // The stored flag reaches the view through setIconVisible.
        this.isKeyRequired = isKeyRequired;
        return this;
    }

    @Override
    public BasicPersonItemViewModel setExpand(Boolean clickable) {
        this.onMutation();
        // Passed straight to the view's setClickable, null included.
        this.clickable = clickable;
        return this;
    }

    @Override
    public BasicPersonItemViewModel setOnClickIndicatorListener(View.OnClickListener listener) {
        this.onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public BasicPersonItemViewModel setDescription(CharSequence nameTitle) {
        this.onMutation();
        // Updates the existing StringAttributeData instead of replacing it.
        this.nameTitle.setValue(nameTitle);
        return this;
    }

    @Override
    public BasicPersonItemViewModel setAudioInfoList(List personList) {
        this.onMutation();
        // Lists are later compared with List.equals, so an equal list given as a new object does
        // not count as a change.
        this.personList = personList;
        return this;
    }

    public void unbind(BasicPersonItemView view) {
        super.unbind(view);
        // Clearing the listener keeps a recycled view from calling back into the listener of a row
        // it no longer shows.
        view.setListener(null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        this.bindAfterAdd(holder, ((BasicPersonItemView) object), position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state after the add, for the checks run before and after binding.
        this.addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        this.applyAttributes(((BasicPersonItemView) object));
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        this.applyChanges(((BasicPersonItemView) object), previousModel);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object object) {
        if(object == this) {
            return true;
        }
        if(!(object instanceof BasicPersonItemViewModel)) {
            return false;
        }
        if(!super.equals(object)) {
            return false;
        }
        BasicPersonItemViewModel other = (BasicPersonItemViewModel) object;
        other.getClass();
        if(this.lastItem != other.lastItem) {
            return false;
        }
        if(this.isKeyRequired != other.isKeyRequired) {
            return false;
        }
        if(this.clickable == null ? other.clickable != null : !this.clickable.equals(other.clickable)) {
            return false;
        }
        if(this.personList == null ? other.personList != null : !this.personList.equals(other.personList)) {
            return false;
        }
        if(this.nameTitle == null ? other.nameTitle != null : !this.nameTitle.equals(other.nameTitle)) {
            return false;
        }
        // Listeners match when both are null or both are non-null, so replacing one listener with
        // another leaves the models equal and the diff does not rebind the row for it.
        return (this.listener == null) == (other.listener == null);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans every column, so in a grid this row takes a whole line.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Each boolean adds 1 or 0, and the fields are folded with multiplier 31 in the same order
        // as equals.
        int result = ((((((super.hashCode() * 0x1F + 0) * 0x1F + 0) * 0x1F + 0) * 0x1F + 0) * 0x1F + (this.lastItem ? 1 : 0)) * 0x1F + (this.isKeyRequired ? 1 : 0)) * 0x1F + (this.clickable == null ? 0 : this.clickable.hashCode());
        // The listener adds only 1 when present, which matches equals ignoring which listener it
        // is.
        return ((result * 0x1F + (this.personList == null ? 0 : this.personList.hashCode())) * 0x1F + (this.nameTitle == null ? 0 : this.nameTitle.hashCode())) * 0x1F + (this.listener == null ? 0 : 1);
    }

    @Override
    public void handlePostBind(Object object, int position) {
        this.bindAndCheck(((BasicPersonItemView) object), position);
    }

    @Override
    public String toString() {
        return "BasicPersonItemViewModel_{lastItem_Boolean=" + this.lastItem + ", isKeyRequired_Boolean=" + this.isKeyRequired + ", clickable_Boolean=" + this.clickable + ", personList_List=" + this.personList + ", nameTitle_StringAttributeData=" + this.nameTitle + ", listener_OnClickListener=" + this.listener + "}" + super.toString();
    }

    @Override
    public void unbind(Object object) {
        this.unbind(((BasicPersonItemView) object));
    }

    public void applyAttributes(BasicPersonItemView view) {
        super.bind(view);
        view.setPersonList(this.personList);
        view.setClickable(this.clickable);
        // The title is resolved to plain text with the view's context before it is handed over.
        view.setNameTitle(this.nameTitle.toString(view.getContext()));
        view.setListener(this.listener);
        view.setLastItem(this.lastItem);
        view.setIconVisible(this.isKeyRequired);
    }

    public void applyChanges(BasicPersonItemView view, EpoxyModel previousModel) {
        if(!(previousModel instanceof BasicPersonItemViewModel)) {
            this.applyAttributes(view);
            return;
        }
        BasicPersonItemViewModel previous = (BasicPersonItemViewModel) previousModel;
        super.bind(view);
        // Each value is pushed only when it differs from the previous model; for example, an old
        // list [a] and a new, separate list [a] are equal, so setPersonList is skipped.
        if(this.personList == null ? previous.personList != null : !this.personList.equals(previous.personList)) {
            view.setPersonList(this.personList);
        }

        if(this.clickable == null ? previous.clickable != null : !this.clickable.equals(previous.clickable)) {
            view.setClickable(this.clickable);
        }

        if(this.nameTitle == null ? previous.nameTitle != null : !this.nameTitle.equals(previous.nameTitle)) {
            view.setNameTitle(this.nameTitle.toString(view.getContext()));
        }

        // Only a switch between null and non-null reaches the view: if the previous listener was A
        // and the new one is B, both non-null, setListener is not called and the view keeps A.
        if((this.listener == null) != (previous.listener == null)) {
            view.setListener(this.listener);
        }

        if(this.lastItem != previous.lastItem) {
            view.setLastItem(this.lastItem);
        }

        if(this.isKeyRequired != previous.isKeyRequired) {
            view.setIconVisible(this.isKeyRequired);
        }
    }

    @Override
    public BasicPersonItemView buildView(ViewGroup parent) {
        BasicPersonItemView view = new BasicPersonItemView(parent.getContext());
        // Width fills the parent and height wraps the content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
