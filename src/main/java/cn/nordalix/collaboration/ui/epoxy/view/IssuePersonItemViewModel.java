/*
 * Describes one full-width Epoxy row that shows a title, a list of people, a check icon, a divider
 * and a select listener, in an IssuePersonItemView built in code. Setters from ItemRowModelBuilder
 * fill the fields after onMutation, and addTo registers the model so handlePreBind and
 * handlePostBind can check that its hashCode has not changed since. bind pushes every field, and
 * the two-argument bind pushes only those that differ from a previous model of this class;
 * handlePostBind then has the view refresh its divider and click state. The listener counts only
 * by presence in equals, hashCode and the diff.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.List;

public class IssuePersonItemViewModel extends EpoxyModel<IssuePersonItemView>
        implements ItemRowModelBuilder, GeneratedModel<IssuePersonItemView> {
    /**
     * Raw list compared with List.equals, so a different list holding equal elements counts as
     * unchanged and is not pushed again in bind.
     */
    private List personList = null;
    /**
     * Filled in place by title and never reassigned, so it is never null; it is turned into text
     * with the view's context only in bind.
     */
    private StringAttributeData nameTitle = new StringAttributeData(null);
    private View.OnClickListener listener = null;

    /**
     * Reached only through handlePostBind. updateDividerVisibility and updateClickState always run after the
     * validateStateHasNotChangedSinceAdded call.
     */
    public void bindChangedModel(IssuePersonItemView view, int previouslyBoundModelPosition) {
        // Runs once bind has finished; a field set during binding changes the hashCode stored at
        // addTo, and this check then fails for this position.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", previouslyBoundModelPosition);
        // Both refreshes come after every setter in bind, so they work on the fully bound view.
        view.updateDividerVisibility();
        view.updateClickState();
    }

    public void warnModelChangedBeforeBind(EpoxyViewHolder boundModel, IssuePersonItemView view, int modelPositionInAdapter) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", modelPositionInAdapter);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public IssuePersonItemViewModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Passes the key to the library and returns this as the subclass, so setter chains keep the
     * concrete type.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public IssuePersonItemViewModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * keyRequired ends up in setCheckIconVisible in both bind and bind.
     */
    @Override
    public IssuePersonItemViewModel isKeyRequired(boolean isKeyRequired) {
        onMutation();
        this.keyRequired = isKeyRequired;
        return this;
    }

    @Override
    public IssuePersonItemViewModel isLastItem(boolean isLastItem) {
        onMutation();
        this.lastItem = isLastItem;
        return this;
    }

    @Override
    public IssuePersonItemViewModel onSelectListener(OnModelClickListener onSelectListener) {
        onMutation();
        // Null stays null so the view gets no listener; otherwise the callback is wrapped in
        // WrappedEpoxyModelClickListener, which hands the caller's OnModelClickListener this model
        // and its position. Each call makes a new wrapper, and only presence is compared, so
        // setting a listener again is not a change.
        if (onSelectListener == null)
            this.listener = null;
        else
            this.listener = new WrappedEpoxyModelClickListener(onSelectListener);
        return this;
    }

    @Override
    public IssuePersonItemViewModel title(CharSequence title) {
        onMutation();
        nameTitle.setValue(title);
        return this;
    }

    @Override
    public IssuePersonItemViewModel itemList(List personList) {
        onMutation();
        // Stored by reference: editing the list after addTo changes personList.hashCode and so the
        // model's hashCode, which the validation checks compare.
        this.personList = personList;
        return this;
    }

    public List getPersonList() {
        return personList;
    }

    @Override
    public void unbind(IssuePersonItemView object) {
        super.unbind(object);
        // Only the listener is cleared; the other view values stay until the next bind.
        object.setListener(null);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder previouslyBoundModel, IssuePersonItemView view, int position) {
        warnModelChangedBeforeBind(previouslyBoundModel, view, position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo runs first; addWithDebugValidation then stores the state that the later
        // checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(IssuePersonItemView object) {
        // Full bind, used for a first bind and whenever the previous model is of another class;
        // all six values are pushed, nulls included.
        super.bind(object);
        object.setPersonList(personList);
        object.setClickable(clickable);
        object.setNameTitle(nameTitle.toString(object.getContext()));
        object.setListener(listener);
        object.setLastItem(lastItem);
        object.setCheckIconVisible(keyRequired);
    }

    /**
     * Only fields that differ from a previous IssuePersonItemViewModel are pushed; a previous
     * model of another class gets the full bind.
     */
    @Override
    public void bind(IssuePersonItemView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof IssuePersonItemViewModel)) {
            bind(object);
            return;
        }
        IssuePersonItemViewModel that = (IssuePersonItemViewModel) previousModel;
        super.bind(object);
        // List.equals: equal elements in the same order count as unchanged even in another list
        // instance, while a reordered list is pushed again.
        if (personList != null ? !personList.equals(that.personList) : that.personList != null) {
            object.setPersonList(personList);
        }
        // clickable has three states; null on both sides pushes nothing, and null against true or
        // false pushes the new value.
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
            object.setClickable(clickable);
        }
        if (nameTitle != null ? !nameTitle.equals(that.nameTitle) : that.nameTitle != null) {
            object.setNameTitle(nameTitle.toString(object.getContext()));
        }
        // Presence only: going between null and non-null is pushed, but a new non-null listener
        // replacing an old one is not.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        // Example: a previous lastItem of true and a new one of false pushes setLastItem(false).
        if (lastItem != that.lastItem) {
            object.setLastItem(lastItem);
        }
        if (keyRequired != that.keyRequired) {
            object.setCheckIconVisible(keyRequired);
        }
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int width, int widthPadding, int layoutPosition) {
        return width;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public IssuePersonItemView buildView(ViewGroup parent) {
        IssuePersonItemView view = new IssuePersonItemView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * These fields feed bind, equals and hashCode like the ones above; both booleans start false
     * and clickable stays null until set.
     */
    private boolean lastItem = false;
    private boolean keyRequired = false;
    private Boolean clickable = null;

    @Override
    public void handlePostBind(IssuePersonItemView view, int position) {
        bindChangedModel(view, position);
    }

    @Override
    public IssuePersonItemViewModel clickable(Boolean clickable) {
        // onMutation comes first so that a model already added to a controller can be rejected
        // before its hashCode changes.
        onMutation();
        this.clickable = clickable;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IssuePersonItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        IssuePersonItemViewModel that = (IssuePersonItemViewModel) o;

        // Each field tested here also feeds hashCode, with the listener reduced to presence in
        // both, so equal models always hash alike.
        if (lastItem != that.lastItem) {
            return false;
        }
        if (keyRequired != that.keyRequired) {
            return false;
        }
        if (personList != null ? !personList.equals(that.personList) : that.personList != null) {
            return false;
        }
        if (clickable != null ? !clickable.equals(that.clickable) : that.clickable != null) {
            return false;
        }
        if (nameTitle != null ? !nameTitle.equals(that.nameTitle) : that.nameTitle != null) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four empty slots that always add zero
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        // Worked example: a base hash h is h*923521 (31^4, wrapping on int overflow) after the
        // empty slots; lastItem true then gives h*923521*31 + 1, and keyRequired false multiplies
        // by 31 again and adds 0.
        result = 31 * result + (lastItem ? 1 : 0);
        result = 31 * result + (keyRequired ? 1 : 0);
        result = 31 * result + (personList != null ? personList.hashCode() : 0);
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        result = 31 * result + (nameTitle != null ? nameTitle.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IssuePersonItemViewModel_{" +
                "lastItem_Boolean=" + lastItem +
                ", isKeyRequired_Boolean=" + keyRequired +
                ", personList_List=" + personList +
                ", clickable_Boolean=" + clickable +
                ", nameTitle_StringAttributeData=" + nameTitle +
                ", listener_OnClickListener=" + listener +
                "}" + super.toString();
    }
}
