/*
 * Epoxy list model for a SelectLabelItemRow that holds the row's items, selection, ids,
 * label-class set, title text and listener, with the row built in code at full width. Setters call
 * onMutation and store values; items() is required, rejects null and sets bit 0 of third, which
 * addTo checks, throwing IllegalStateException when no list was given. Binding runs
 * bindRowChecked, then bindFields or diffBindFields, then bindRow, which calls refreshDisplay once
 * every property is on the row. unbind clears the select listener. equals and hashCode cover every
 * field except third, counting the listener only by whether it is null, and the bind-time
 * validation compares against that state.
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

public class SelectLabelItemRowModel extends EpoxyModel
        implements GeneratedModel, SelectLabelItemRowModelBuilder {
    // bit 0 records that the required item list has been set
    private final BitSet third = new BitSet(15);
    /**
     * Starts null; items() is its setter and refuses null, and addTo throws if items() was never
     * called.
     */
    private List itemList;
    private List colorItemList = null;
    private CharSequence titleStr = null;
    private Integer selectedItemId = null;
    private Integer resultTextColor = null;
    private Boolean clickable = null;
    private Boolean enableAdd = null;
    /**
     * Set by parentId() and passed to row.setGroupId.
     */
    private long parentId = 0L;
    /**
     * Set by teamId() and passed to row.setTeamId.
     */
    private long parentId_1 = 0L;
    private CollaborationIssueFieldExtra.LabelClsSet labelClsSet = null;
    private Float titleWeight = null;
    /**
     * Set by enabled() and shown through row.setIconVisible.
     */
    private boolean isKeyRequired_Boolean = false;
    /**
     * Drives row.setContentVisible.
     */
    private boolean isLastItem_Boolean = false;
    /**
     * Holds the title set by hint(); it starts with a null value and is resolved with the row's
     * context at bind time.
     */
    private StringAttributeData title_StringAttributeData = new StringAttributeData(null);
    private SelectLabelItemRow.LabelSelectListener onSelectListener = null;

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after the model has been added, so a missing list surfaces as an
        // IllegalStateException from addTo.
        if (!this.third.get(0))
            throw new IllegalStateException("A value is required for setItemList");
    }

    public void unbindRow(SelectLabelItemRow row) {
        super.unbind(row);
        // Clears the listener so a recycled row does not report selections to this model's
        // listener.
        row.setOnSelectListener(null);
    }

    @Override
    public SelectLabelItemRowModel visible(Boolean enableAdd) {
        // visible() stores into enableAdd, which bind passes to row.setEnableAdd; null is allowed.
        onMutation();
        this.enableAdd = enableAdd;
        return this;
    }

    @Override
    public SelectLabelItemRowModel parentId(long l) {
        onMutation();
        // Example: parentId(7) makes the next full bind call row.setGroupId(7).
        this.parentId = l;
        return this;
    }

    /**
     * Views are made in code because getDefaultLayout throws. Width is match_parent and
     * height is wrap_content.
     */
    @Override
    public SelectLabelItemRow buildView(ViewGroup parent) {
        SelectLabelItemRow row = new SelectLabelItemRow(parent.getContext());
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void bindRow(SelectLabelItemRow row, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs from handlePostBind after the setters, so refreshDisplay sees the whole state.
        row.refreshDisplay();
    }

    public void bindRowChecked(EpoxyViewHolder holder, SelectLabelItemRow row, int position) {
        // First step of binding; the holder is unused and only the state check runs.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public SelectLabelItemRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SelectLabelItemRowModel label(CharSequence key) {
        // The key becomes the model id.
        super.id(key);
        return this;
    }

    @Override
    public SelectLabelItemRowModel enabled(boolean isKeyRequired_Boolean) {
        onMutation();
        this.isKeyRequired_Boolean = isKeyRequired_Boolean;
        return this;
    }

    @Override
    public SelectLabelItemRowModel items(List itemList) {
        // Null is rejected before bit 0 is set, so after a null call addTo still fails its check.
        if (itemList == null)
            throw new IllegalArgumentException("itemList cannot be null");
        this.third.set(0);
        onMutation();
        this.itemList = itemList;
        return this;
    }

    @Override
    public SelectLabelItemRowModel labelClsSet(CollaborationIssueFieldExtra.LabelClsSet labelClsSet) {
        onMutation();
        this.labelClsSet = labelClsSet;
        return this;
    }

    @Override
    public SelectLabelItemRowModel onLabelSelected(SelectLabelItemRow.LabelSelectListener onSelectListener) {
        onMutation();
        // Set via onLabelSelected; equals and hashCode see only whether it is null.
        this.onSelectListener = onSelectListener;
        return this;
    }

    @Override
    public SelectLabelItemRowModel position(Integer selectedItemId) {
        onMutation();
        // position() stores the selected item id, which bind passes to row.setSelectedItemId; null
        // is allowed.
        this.selectedItemId = selectedItemId;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // Rows come only from buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object object) {
        if (object == this)
            return true;
        if (!(object instanceof SelectLabelItemRowModel))
            return false;
        if (!super.equals(object))
            return false;
        SelectLabelItemRowModel other = (SelectLabelItemRowModel) object;
        // Each nullable field below follows the same rule: null equals only null, otherwise the
        // field's own equals decides.
        if (this.itemList != null ? !this.itemList.equals(other.itemList) : other.itemList != null)
            return false;
        if (this.colorItemList != null ? !this.colorItemList.equals(other.colorItemList) : other.colorItemList != null)
            return false;
        if (this.titleStr != null ? !this.titleStr.equals(other.titleStr) : other.titleStr != null)
            return false;
        if (this.selectedItemId != null ? !this.selectedItemId.equals(other.selectedItemId) : other.selectedItemId != null)
            return false;
        if (this.resultTextColor != null ? !this.resultTextColor.equals(other.resultTextColor) : other.resultTextColor != null)
            return false;
        if (this.clickable != null ? !this.clickable.equals(other.clickable) : other.clickable != null)
            return false;
        if (this.enableAdd != null ? !this.enableAdd.equals(other.enableAdd) : other.enableAdd != null)
            return false;
        // The two long ids compare by value.
        if (this.parentId != other.parentId)
            return false;
        if (this.parentId_1 != other.parentId_1)
            return false;
        if (this.labelClsSet != null ? !this.labelClsSet.equals(other.labelClsSet) : other.labelClsSet != null)
            return false;
        if (this.titleWeight != null ? !this.titleWeight.equals(other.titleWeight) : other.titleWeight != null)
            return false;
        if (this.isKeyRequired_Boolean != other.isKeyRequired_Boolean)
            return false;
        if (this.isLastItem_Boolean != other.isLastItem_Boolean)
            return false;
        if (this.title_StringAttributeData != null ? !this.title_StringAttributeData.equals(other.title_StringAttributeData) : other.title_StringAttributeData != null)
            return false;
        // Two different non-null listeners count as equal.
        return (this.onSelectListener == null) == (other.onSelectListener == null);
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        bindRow((SelectLabelItemRow) object, position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        bindRowChecked(holder, (SelectLabelItemRow) object, position);
    }

    @Override
    public SelectLabelItemRowModel teamId(long parentId_1) {
        onMutation();
        // teamId() feeds parentId_1, which becomes row.setTeamId.
        this.parentId_1 = parentId_1;
        return this;
    }

    @Override
    public SelectLabelItemRowModel hint(CharSequence title) {
        onMutation();
        // Updates the existing StringAttributeData in place; the field itself is not reassigned
        // here.
        this.title_StringAttributeData.setValue(title);
        return this;
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode() * 31;
        // Folds fields in the same order as equals; with S = super.hashCode() and a null itemList
        // the running value is S·31^6 after this line.
        hash = (((((hash + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.itemList != null ? this.itemList.hashCode() : 0)) * 31;
        hash = (hash + (this.colorItemList != null ? this.colorItemList.hashCode() : 0)) * 31;
        hash = (hash + (this.titleStr != null ? this.titleStr.hashCode() : 0)) * 31;
        hash = (hash + (this.selectedItemId != null ? this.selectedItemId.hashCode() : 0)) * 31;
        hash = (hash + (this.resultTextColor != null ? this.resultTextColor.hashCode() : 0)) * 31;
        hash = (hash + (this.clickable != null ? this.clickable.hashCode() : 0)) * 31;
        hash = (hash + (this.enableAdd != null ? this.enableAdd.hashCode() : 0)) * 31;
        // Folds the long into an int as Long.hashCode does: parentId = 1L<<32 gives
        // (int)(0x100000000 ^ 1) = 1, while 5 gives 5.
        hash = (hash + (int) (this.parentId ^ this.parentId >>> 32)) * 31;
        hash = (hash + (int) (this.parentId_1 ^ this.parentId_1 >>> 32)) * 31;
        hash = (hash + (this.labelClsSet != null ? this.labelClsSet.hashCode() : 0)) * 31;
        hash = (hash + (this.titleWeight != null ? this.titleWeight.hashCode() : 0)) * 31;
        hash = (hash + (this.isKeyRequired_Boolean ? 1 : 0)) * 31;
        hash = (hash + (this.isLastItem_Boolean ? 1 : 0)) * 31;
        hash = (hash + (this.title_StringAttributeData != null ? this.title_StringAttributeData.hashCode() : 0)) * 31;
        // The listener adds only 1 or 0, matching equals.
        return hash + (this.onSelectListener != null ? 1 : 0);
    }

    @Override
    public void bind(Object object) {
        bindFields((SelectLabelItemRow) object);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        diffBindFields((SelectLabelItemRow) object, previousModel);
    }

    @Override
    public String toString() {
        // The labels name parentId as groupId_Long and parentId_1 as teamId_Long.
        return "SelectLabelItemRowModel_{itemList_List=" + this.itemList + ", colorItemList_List=" + this.colorItemList + ", titleStr_CharSequence=" + this.titleStr + ", selectedItemId_Integer=" + this.selectedItemId + ", resultTextColor_Integer=" + this.resultTextColor + ", clickable_Boolean=" + this.clickable + ", enableAdd_Boolean=" + this.enableAdd + ", groupId_Long=" + this.parentId + ", teamId_Long=" + this.parentId_1 + ", labelClsSet_LabelClsSet=" + this.labelClsSet + ", titleWeight_Float=" + this.titleWeight + ", isKeyRequired_Boolean=" + this.isKeyRequired_Boolean + ", isLastItem_Boolean=" + this.isLastItem_Boolean + ", title_StringAttributeData=" + this.title_StringAttributeData + ", onSelectListener_OnSelectListener=" + this.onSelectListener + "}" + super.toString();
    }

    @Override
    public void unbind(Object object) {
        unbindRow((SelectLabelItemRow) object);
    }

    public void bindFields(SelectLabelItemRow row) {
        // super.bind first, then every property is pushed whatever its value, nulls included.
        super.bind(row);
        row.setTeamId(this.parentId_1);
        row.setGroupId(this.parentId);
        row.setClickable(this.clickable);
        row.setEnableAdd(this.enableAdd);
        row.setTitleWeight(this.titleWeight);
        row.setContentVisible(this.isLastItem_Boolean);
        row.setTitleStr(this.titleStr);
        row.setColorItemList(this.colorItemList);
        // Resolves the title text with the row's context.
        row.setTitle(this.title_StringAttributeData.toString(row.getContext()));
        row.setSelectedItemId(this.selectedItemId);
        row.setItemList(this.itemList);
        row.setOnSelectListener(this.onSelectListener);
        row.setLabelClsSet(this.labelClsSet);
        row.setIconVisible(this.isKeyRequired_Boolean);
        row.setResultTextColor(this.resultTextColor);
    }

    // only pushes the properties that differ from the previously bound model
    public void diffBindFields(SelectLabelItemRow row, EpoxyModel previousModel) {
        // A previous model of another type gives no baseline, so the full bind runs.
        if (!(previousModel instanceof SelectLabelItemRowModel)) {
            bindFields(row);
            return;
        }
        SelectLabelItemRowModel other = (SelectLabelItemRowModel) previousModel;
        // super.bind runs on this path as well, so each bind path calls it once.
        super.bind(row);
        // Each property below is pushed only when it differs from the previous model, compared the
        // same way equals does.
        if (this.parentId_1 != other.parentId_1)
            row.setTeamId(this.parentId_1);
        if (this.parentId != other.parentId)
            row.setGroupId(this.parentId);
        if (this.clickable != null ? !this.clickable.equals(other.clickable) : other.clickable != null)
            row.setClickable(this.clickable);
        if (this.enableAdd != null ? !this.enableAdd.equals(other.enableAdd) : other.enableAdd != null)
            row.setEnableAdd(this.enableAdd);
        if (this.titleWeight != null ? !this.titleWeight.equals(other.titleWeight) : other.titleWeight != null)
            row.setTitleWeight(this.titleWeight);
        if (this.isLastItem_Boolean != other.isLastItem_Boolean)
            row.setContentVisible(this.isLastItem_Boolean);
        if (this.titleStr != null ? !this.titleStr.equals(other.titleStr) : other.titleStr != null)
            row.setTitleStr(this.titleStr);
        if (this.colorItemList != null ? !this.colorItemList.equals(other.colorItemList) : other.colorItemList != null)
            row.setColorItemList(this.colorItemList);
        if (this.title_StringAttributeData != null ? !this.title_StringAttributeData.equals(other.title_StringAttributeData) : other.title_StringAttributeData != null)
            row.setTitle(this.title_StringAttributeData.toString(row.getContext()));
        if (this.selectedItemId != null ? !this.selectedItemId.equals(other.selectedItemId) : other.selectedItemId != null)
            row.setSelectedItemId(this.selectedItemId);
        if (this.itemList != null ? !this.itemList.equals(other.itemList) : other.itemList != null)
            row.setItemList(this.itemList);
        // Only a change between null and non-null reaches the row; a new non-null listener
        // replacing an old one is not pushed.
        if ((this.onSelectListener == null) != (other.onSelectListener == null))
            row.setOnSelectListener(this.onSelectListener);
        if (this.labelClsSet != null ? !this.labelClsSet.equals(other.labelClsSet) : other.labelClsSet != null)
            row.setLabelClsSet(this.labelClsSet);
        if (this.isKeyRequired_Boolean != other.isKeyRequired_Boolean)
            row.setIconVisible(this.isKeyRequired_Boolean);
        // If equal, the row keeps the text colour set by the earlier bind.
        if (this.resultTextColor != null ? !this.resultTextColor.equals(other.resultTextColor) : other.resultTextColor != null) {
            row.setResultTextColor(this.resultTextColor);
        }
    }

    @Override
    public SelectLabelItemRowModel clickable(Boolean clickable) {
        // Null is stored as is and passed to row.setClickable.
        onMutation();
        this.clickable = clickable;
        return this;
    }
}
