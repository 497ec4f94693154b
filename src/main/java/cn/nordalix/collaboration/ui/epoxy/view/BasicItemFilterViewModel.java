package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import cn.nordalix.widget.filter.FilterCallback;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

/**
 * Model for a BasicItemFilterView that is built in code. Equality covers itemValueStr, customName
 * and only whether each of the two callbacks is set.
 */
public class BasicItemFilterViewModel extends EpoxyModel<BasicItemFilterView>
        implements GeneratedModel<BasicItemFilterView>, BasicItemFilterViewModelBuilder {
    private String itemValueStr = null;
    /**
     * Only ever filled in place by setCustomName, so it is never null.
     */
    private StringAttributeData customName = new StringAttributeData(null);
    private FilterCallback mOnStartActivityForResultListener = null;
    private BasicItemFilterView.OnResetDataListener onResetDataListener = null;

    /**
     * Reached only through i0. resetItems always runs after the v3 call.
     */
    public void bindChangedModel(BasicItemFilterView view, int previouslyBoundModelPosition) {
        v3("The model was changed during the bind call.", previouslyBoundModelPosition);
        view.resetItems();
    }

    public void warnModelChangedBeforeBind(EpoxyViewHolder boundModel, BasicItemFilterView view, int modelPositionInAdapter) {
        v3("The model was changed between being added to the controller and being bound.", modelPositionInAdapter);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BasicItemFilterViewModel j3(long id) {
        super.j3(id);
        return this;
    }

    /**
     * The CharSequence id goes to k3 and the numeric one to j3. Both return this so calls can be
     * chained.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BasicItemFilterViewModel setId(CharSequence key) {
        super.k3(key);
        return this;
    }

    /**
     * Writes into the existing holder instead of replacing it. As in every setter, o3 runs before
     * the write.
     */
    @Override
    public BasicItemFilterViewModel setCustomName(CharSequence customName) {
        o3();
        this.customName.d(customName);
        return this;
    }

    @Override
    public BasicItemFilterViewModel setMOnStartActivityForResultListener(FilterCallback mOnStartActivityForResultListener) {
        o3();
        this.mOnStartActivityForResultListener = mOnStartActivityForResultListener;
        return this;
    }

    @Override
    public BasicItemFilterViewModel setItemValueStr(String itemValueStr) {
        o3();
        this.itemValueStr = itemValueStr;
        return this;
    }

    @Override
    public BasicItemFilterViewModel setOnResetDataListener(BasicItemFilterView.OnResetDataListener onResetDataListener) {
        o3();
        this.onResetDataListener = onResetDataListener;
        return this;
    }

    /**
     * Clears both callbacks so a reused view holds nothing from this model.
     */
    @Override
    public void u3(BasicItemFilterView object) {
        super.u3(object);
        object.setMOnStartActivityForResultListener(null);
        object.setOnResetDataListener(null);
    }

    @Override
    public void L2(EpoxyViewHolder previouslyBoundModel, BasicItemFilterView view, int position) {
        warnModelChangedBeforeBind(previouslyBoundModel, view, position);
    }

    @Override
    public void W2(EpoxyController controller) {
        super.W2(controller);
        X2(controller);
    }

    /**
     * Sets the reset listener, then name, value and start callback. Z2 pushes changes in the same
     * order.
     */
    @Override
    public void Y2(BasicItemFilterView object) {
        super.Y2(object);
        object.setOnResetDataListener(onResetDataListener);
        object.setCustomName(customName.e(object.getContext()));
        object.setItemValueStr(itemValueStr);
        object.setMOnStartActivityForResultListener(mOnStartActivityForResultListener);
    }

    /**
     * Callbacks are compared by presence only. A new non-null callback that replaces another
     * non-null one is not pushed here.
     */
    @Override
    public void Z2(BasicItemFilterView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof BasicItemFilterViewModel)) {
            Y2(object);
            return;
        }
        BasicItemFilterViewModel that = (BasicItemFilterViewModel) previousModel;
        super.Y2(object);
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
            object.setOnResetDataListener(onResetDataListener);
        }
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            object.setCustomName(customName.e(object.getContext()));
        }
        if (itemValueStr != null ? !itemValueStr.equals(that.itemValueStr) : that.itemValueStr != null) {
            object.setItemValueStr(itemValueStr);
        }
        if ((mOnStartActivityForResultListener == null) != (that.mOnStartActivityForResultListener == null)) {
            object.setMOnStartActivityForResultListener(mOnStartActivityForResultListener);
        }
    }

    /**
     * The view comes from b3, so asking for a layout resource always throws.
     */
    @Override
    protected int c3() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns the width argument unchanged.
     */
    @Override
    public int f3(int width, int widthPadding, int layoutPosition) {
        return width;
    }

    @Override
    protected int g3() {
        return 0;
    }

    @Override
    public BasicItemFilterView b3(ViewGroup parent) {
        BasicItemFilterView view = new BasicItemFilterView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void i0(BasicItemFilterView view, int position) {
        bindChangedModel(view, position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BasicItemFilterViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        BasicItemFilterViewModel that = (BasicItemFilterViewModel) o;

        if (itemValueStr != null ? !itemValueStr.equals(that.itemValueStr) : that.itemValueStr != null) {
            return false;
        }
        if (customName != null ? !customName.equals(that.customName) : that.customName != null) {
            return false;
        }
        if ((mOnStartActivityForResultListener == null) != (that.mOnStartActivityForResultListener == null)) {
            return false;
        }
        if ((onResetDataListener == null) != (that.onResetDataListener == null)) {
            return false;
        }

        return true;
    }

    /**
     * Each callback adds 1 if set and 0 if not. Two models whose callbacks are both set but
     * different therefore hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four empty slots that always add zero
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (itemValueStr != null ? itemValueStr.hashCode() : 0);
        result = 31 * result + (customName != null ? customName.hashCode() : 0);
        result = 31 * result + (mOnStartActivityForResultListener != null ? 1 : 0);
        result = 31 * result + (onResetDataListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BasicItemFilterViewModel_{" +
                "itemValueStr_String=" + itemValueStr +
                ", customName_StringAttributeData=" + customName +
                ", mOnStartActivityForResultListener_OnStartActivityForResultListener=" + mOnStartActivityForResultListener +
                ", onResetDataListener_OnResetDataListener=" + onResetDataListener +
                "}" + super.toString();
    }
}
