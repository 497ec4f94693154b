/*
 * Epoxy list model that creates an IssueLotOperateView in code and binds a list of lot-area info
 * and a checked-change listener to it. Setters call onMutation before storing values, and addTo
 * registers the model with debug validation. Binding runs handlePreBind, then bind (full or
 * diffed), then handlePostBind, where updateView runs once the fields are set. unbind removes the
 * listener from the view before reuse. equals and hashCode use the list's own equality and only
 * the presence of a listener, and the bind-time validation checks against that state.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.List;

public class IssueLotOperateViewModel extends EpoxyModel
        implements GeneratedModel, IssueLotOperateViewModelBuilder {
    /**
     * Stays null until lotAreaInfoList() is called; it is compared with List.equals, so a
     * different list holding equal elements counts as unchanged.
     */
    private List lotAreaInfoList = null;
    private IssueLotOperateView.OnCheckedChangedListener onCheckedChangedListener = null;

    /**
     * First step of binding; throws if the model changed after being added, and the holder is not
     * used.
     */
    public void bindChecked(EpoxyViewHolder holder, IssueLotOperateView ilov, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public IssueLotOperateViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public IssueLotOperateViewModel label(CharSequence key) {
        // The key is turned into the model id.
        super.id(key);
        return this;
    }

    @Override
    public IssueLotOperateViewModel lotAreaInfoList(List lotAreaInfoList) {
        onMutation();
        // The list is stored by reference; changing its contents after addTo changes hashCode,
        // which the bind-time checks compare against.
        this.lotAreaInfoList = lotAreaInfoList;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    public void unbindView(IssueLotOperateView ilov) {
        super.unbind(ilov);
        // Without this the recycled view would keep calling the old listener.
        ilov.setOnCheckedChangedListener(null);
    }

    @Override
    public IssueLotOperateView buildView(ViewGroup parent) {
        // Full width and wrap_content height, because no layout resource exists.
        IssueLotOperateView ilov = new IssueLotOperateView(parent.getContext());
        ilov.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return ilov;
    }

    @Override
    public IssueLotOperateViewModel onCheckedChangedListener(IssueLotOperateView.OnCheckedChangedListener listener) {
        onMutation();
        this.onCheckedChangedListener = listener;
        return this;
    }

    public void bindView(IssueLotOperateView ilov, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after the setters in bindFields or diffBindFields, so updateView sees the current
        // list.
        ilov.updateView();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        bindChecked(holder, (IssueLotOperateView) object, position);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this)
            return true;
        if (!(object instanceof IssueLotOperateViewModel)) {
            return false;
        }
        if (!super.equals(object))
            return false;
        IssueLotOperateViewModel other = (IssueLotOperateViewModel) object;
        // A null list equals only a null list; otherwise List.equals decides.
        if (this.lotAreaInfoList != null ? !this.lotAreaInfoList.equals(other.lotAreaInfoList) : other.lotAreaInfoList != null)
            return false;
        return (this.onCheckedChangedListener == null) == (other.onCheckedChangedListener == null);
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        bindView((IssueLotOperateView) object, position);
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode() * 31;
        // Same fold by 31 as the other models: with S = super.hashCode(), a null list and a
        // listener present give S·31^6 + 1.
        return (((((hash + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.lotAreaInfoList != null ? this.lotAreaInfoList.hashCode() : 0)) * 31
                + (this.onCheckedChangedListener != null ? 1 : 0);
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public String toString() {
        return "IssueLotOperateViewModel_{lotAreaInfoList_List=" + this.lotAreaInfoList + ", onCheckedChangedListener_OnCheckedChangedListener=" + this.onCheckedChangedListener + "}" + super.toString();
    }

    @Override
    public void bind(Object object) {
        bindFields((IssueLotOperateView) object);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        diffBindFields((IssueLotOperateView) object, previousModel);
    }

    @Override
    public void unbind(Object object) {
        unbindView((IssueLotOperateView) object);
    }

    public void bindFields(IssueLotOperateView ilov) {
        // A full bind pushes both properties whatever their values, nulls included.
        super.bind(ilov);
        ilov.setOnCheckedChangedListener(this.onCheckedChangedListener);
        ilov.setLotAreaInfoList(this.lotAreaInfoList);
    }

    // only pushes the properties that differ from the previously bound model
    public void diffBindFields(IssueLotOperateView ilov, EpoxyModel previousModel) {
        if (!(previousModel instanceof IssueLotOperateViewModel)) {
            bindFields(ilov);
            return;
        }
        IssueLotOperateViewModel other = (IssueLotOperateViewModel) previousModel;
        super.bind(ilov);
        // As in equals, replacing one non-null listener with another is not pushed to the view.
        if ((this.onCheckedChangedListener == null) != (other.onCheckedChangedListener == null))
            ilov.setOnCheckedChangedListener(this.onCheckedChangedListener);
        // The list is pushed only when List.equals reports a difference, or when exactly one side
        // is null.
        if (this.lotAreaInfoList != null ? !this.lotAreaInfoList.equals(other.lotAreaInfoList) : other.lotAreaInfoList != null)
            ilov.setLotAreaInfoList(this.lotAreaInfoList);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the whole span count, so the row spans the full grid width.
        return totalSpanCount;
    }
}
