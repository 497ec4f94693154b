/*
 * Describes one full-width label multi-select row in an Epoxy list: chained setters store
 * attributes, and binding copies them onto a MultiSelectLabelItemRow that buildView creates in
 * code, after which handlePostBind has the row refresh its summary. itemList is the one required
 * attribute; its setter rejects null and sets bit 0 of assignedFlags, which addTo checks. Some
 * fields reach row setters of another name, such as isKeyRequired reaching setIconVisible. equals
 * and hashCode cover every field except assignedFlags, and the listener counts only by whether it
 * is set.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;
import java.util.List;

public class MultiSelectLabelItemRowModel extends EpoxyModel<MultiSelectLabelItemRow> implements GeneratedModel<MultiSelectLabelItemRow>, MultiSelectLabelItemRowModelBuilder {
    /**
     * Has no default and stays null until itemList(...) runs; addTo throws if it was never given.
     */
    private List itemList;
    /**
     * Only bit 0 is used; it marks that itemList was given.
     */
    private final BitSet assignedFlags = new BitSet(12);
    private CharSequence titleStr = null;
    private List selectedItemIdList = null;
    /**
     * clickable and enableAdd are boxed, so null stays distinct from false in equals and partial
     * binding.
     */
    private Boolean clickable = null;
    private Boolean enableAdd = null;
    private long groupId = 0L;
    private long teamId = 0L;
    private CollaborationIssueFieldExtra.LabelClsSet labelClsSet = null;
    private boolean isKeyRequired = false;
    private boolean isLastItem = false;
    /**
     * Title text that becomes a String at bind time with the row's Context; it starts out holding
     * null.
     */
    private StringAttributeData title = new StringAttributeData(null);
    private MultiSelectLabelItemRow.OnSelectListener onSelectListener = null;

    @Override
    public MultiSelectLabelItemRowModel teamId(long teamId) {
        this.onMutation();
        this.teamId = teamId;
        return this;
    }

    @Override
    public MultiSelectLabelItemRowModel groupId(long groupId) {
        this.onMutation();
        this.groupId = groupId;
        return this;
    }

    @Override
    public MultiSelectLabelItemRowModel selectedItemIdList(List selectedItemIdList) {
        this.onMutation();
        this.selectedItemIdList = selectedItemIdList;
        return this;
    }

    @Override
    public MultiSelectLabelItemRowModel labelClsSet(CollaborationIssueFieldExtra.LabelClsSet labelClsSet) {
        this.onMutation();
        this.labelClsSet = labelClsSet;
        return this;
    }

    /**
     * The key becomes the model id, so it takes part in the base class equals and hashCode.
     */
    @Override
    public MultiSelectLabelItemRowModel key(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MultiSelectLabelItemRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MultiSelectLabelItemRowModel title(CharSequence title) {
        this.onMutation();
        this.title.setValue(title);
        return this;
    }

    @Override
    public MultiSelectLabelItemRowModel clickable(Boolean clickable) {
        this.onMutation();
        this.clickable = clickable;
        return this;
    }

    @Override
    public MultiSelectLabelItemRowModel isKeyRequired(boolean isKeyRequired) {
        this.onMutation();
        this.isKeyRequired = isKeyRequired;
        return this;
    }

    @Override
    public MultiSelectLabelItemRowModel onSelectListener(MultiSelectLabelItemRow.OnSelectListener onSelectListener) {
        this.onMutation();
        this.onSelectListener = onSelectListener;
        return this;
    }

    @Override
    public MultiSelectLabelItemRowModel itemList(List itemList) {
        // Null is rejected before the bit is set, so a marked itemList is never null.
        if (itemList == null) {
            throw new IllegalArgumentException("itemList cannot be null");
        }
        this.assignedFlags.set(0);
        this.onMutation();
        this.itemList = itemList;
        return this;
    }

    @Override
    public MultiSelectLabelItemRowModel enableAdd(Boolean enableAdd) {
        this.onMutation();
        this.enableAdd = enableAdd;
        return this;
    }

    /**
     * Creates the row in code, full width and as tall as its content; getDefaultLayout therefore
     * has no layout to return.
     */
    @Override
    public MultiSelectLabelItemRow buildView(ViewGroup parent) {
        MultiSelectLabelItemRow v = new MultiSelectLabelItemRow(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Runs before binding and fails if the model's state differs from its state when it was added
     * to the controller.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, final MultiSelectLabelItemRow object, final int position) {
        this.verifyUnchangedBeforeBind(holder, object, position);
    }

    @Override
    public void handlePostBind(final MultiSelectLabelItemRow object, final int position) {
        this.verifyUnchangedDuringBind(object, position);
    }

    /**
     * Runs after binding: it checks the state again, then refreshes the summary once all
     * attributes have reached the row.
     */
    public void verifyUnchangedDuringBind(MultiSelectLabelItemRow object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.refreshSummary();
    }

    public void verifyUnchangedBeforeBind(EpoxyViewHolder holder,
                                          MultiSelectLabelItemRow object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind, used on a first bind and when the previous model is of another type; itemList is
     * pushed last.
     */
    public void bindRow(final MultiSelectLabelItemRow object) {
        super.bind(object);
        object.setSelectedItemIdList(this.selectedItemIdList);
        object.setTeamId(this.teamId);
        object.setGroupId(this.groupId);
        object.setOnSelectListener(this.onSelectListener);
        object.setClickable(this.clickable);
        object.setEnableAdd(this.enableAdd);
        // isLastItem drives the row's content visibility.
        object.setContentVisible(this.isLastItem);
        object.setTitleStr(this.titleStr);
        object.setTitle(this.title.toString(object.getContext()));
        object.setLabelClsSet(this.labelClsSet);
        // isKeyRequired is shown as the row's icon visibility.
        object.setIconVisible(this.isKeyRequired);
        object.setItemList(this.itemList);
    }

    @Override
    public void bind(final MultiSelectLabelItemRow object) {
        this.bindRow(object);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added before the itemList check, so a missing itemList throws from addTo
        // rather than from a setter.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setItemList");
        }
    }

    /**
     * Partial bind against a previous model of this type pushes only the fields that changed; for
     * example, if selectedItemIdList went from [1] to [1, 2] and nothing else changed,
     * setSelectedItemIdList is the single setter called.
     */
    @Override
    public void bind(final MultiSelectLabelItemRow object, final EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof MultiSelectLabelItemRowModel)) {
            this.bindRow(object);
        } else {
            final MultiSelectLabelItemRowModel that = (MultiSelectLabelItemRowModel) previousModel;
            super.bind(object);
            if (this.selectedItemIdList != null ? !this.selectedItemIdList.equals(that.selectedItemIdList) : that.selectedItemIdList != null) {
                object.setSelectedItemIdList(this.selectedItemIdList);
            }
            if (this.teamId != that.teamId) {
                object.setTeamId(this.teamId);
            }
            if (this.groupId != that.groupId) {
                object.setGroupId(this.groupId);
            }
            // The listener is compared only by whether it is null, so swapping one non-null
            // listener for another calls no setter.
            if ((this.onSelectListener == null) != (that.onSelectListener == null)) {
                object.setOnSelectListener(this.onSelectListener);
            }
            if (this.clickable != null ? !this.clickable.equals(that.clickable) : that.clickable != null) {
                object.setClickable(this.clickable);
            }
            if (this.enableAdd != null ? !this.enableAdd.equals(that.enableAdd) : that.enableAdd != null) {
                object.setEnableAdd(this.enableAdd);
            }
            if (this.isLastItem != that.isLastItem) {
                object.setContentVisible(this.isLastItem);
            }
            if (this.titleStr != null ? !this.titleStr.equals(that.titleStr) : that.titleStr != null) {
                object.setTitleStr(this.titleStr);
            }
            if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
                object.setTitle(this.title.toString(object.getContext()));
            }
            if (this.labelClsSet != null ? !this.labelClsSet.equals(that.labelClsSet) : that.labelClsSet != null) {
                object.setLabelClsSet(this.labelClsSet);
            }
            if (this.isKeyRequired != that.isKeyRequired) {
                object.setIconVisible(this.isKeyRequired);
            }
            if (this.itemList != null ? !this.itemList.equals(that.itemList) : that.itemList != null) {
                object.setItemList(this.itemList);
            }
        }
    }

    /**
     * Clears the listener so a recycled row does not report selections to a model it no longer
     * shows.
     */
    @Override
    public void unbind(final MultiSelectLabelItemRow object) {
        super.unbind(object);
        object.setOnSelectListener(null);
    }

    /**
     * Always fills the grid row: with 3 total spans this row takes all 3.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * No layout resource exists, because the view is created in code.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Checks the base model state first, then each field; the listener matches when both are set
     * or both are null, as in hashCode.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MultiSelectLabelItemRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final MultiSelectLabelItemRowModel that = (MultiSelectLabelItemRowModel) o;
        if (this.itemList != null ? !this.itemList.equals(that.itemList) : that.itemList != null) {
            return false;
        }
        if (this.titleStr != null ? !this.titleStr.equals(that.titleStr) : that.titleStr != null) {
            return false;
        }
        if (this.selectedItemIdList != null ? !this.selectedItemIdList.equals(that.selectedItemIdList) : that.selectedItemIdList != null) {
            return false;
        }
        if (this.clickable != null ? !this.clickable.equals(that.clickable) : that.clickable != null) {
            return false;
        }
        if (this.enableAdd != null ? !this.enableAdd.equals(that.enableAdd) : that.enableAdd != null) {
            return false;
        }
        if (this.groupId != that.groupId) {
            return false;
        }
        if (this.teamId != that.teamId) {
            return false;
        }
        if (this.labelClsSet != null ? !this.labelClsSet.equals(that.labelClsSet) : that.labelClsSet != null) {
            return false;
        }
        if (this.isKeyRequired != that.isKeyRequired) {
            return false;
        }
        if (this.isLastItem != that.isLastItem) {
            return false;
        }
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            return false;
        }
        if ((this.onSelectListener == null) != (that.onSelectListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same fields that equals compares, so equal models hash equal and Epoxy can
     * detect changes made after adding.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Four constant zero terms come before the attribute terms.
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (itemList != null ? itemList.hashCode() : 0);
        result = 31 * result + (titleStr != null ? titleStr.hashCode() : 0);
        result = 31 * result + (selectedItemIdList != null ? selectedItemIdList.hashCode() : 0);
        result = 31 * result + (clickable != null ? clickable.hashCode() : 0);
        result = 31 * result + (enableAdd != null ? enableAdd.hashCode() : 0);
        result = 31 * result + (int) (groupId ^ (groupId >>> 32));
        // Folds the long into an int: a teamId of -1 xors 0xFFFFFFFF into the low word, leaving
        // 0xFFFFFFFF00000000, so this term is 0.
        result = 31 * result + (int) (teamId ^ (teamId >>> 32));
        result = 31 * result + (labelClsSet != null ? labelClsSet.hashCode() : 0);
        result = 31 * result + (isKeyRequired ? 1 : 0);
        result = 31 * result + (isLastItem ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (onSelectListener != null ? 1 : 0);
        return result;
    }

    /**
     * Lists each field under a name and type label, then appends the base model's own string.
     */
    @Override
    public String toString() {
        return "MultiSelectLabelItemRowModel_{" +
                "itemList_List=" + itemList +
                ", titleStr_CharSequence=" + titleStr +
                ", selectedItemIdList_List=" + selectedItemIdList +
                ", clickable_Boolean=" + clickable +
                ", enableAdd_Boolean=" + enableAdd +
                ", groupId_Long=" + groupId +
                ", teamId_Long=" + teamId +
                ", labelClsSet_LabelClsSet=" + labelClsSet +
                ", isKeyRequired_Boolean=" + isKeyRequired +
                ", isLastItem_Boolean=" + isLastItem +
                ", title_StringAttributeData=" + title +
                ", onSelectListener_OnMultiSelectListener=" + onSelectListener +
                "}" + super.toString();
    }
}
