/*
 * Binds the description layout's required flag to a tvRequired label. The label's text is the
 * required string in parentheses, and the label is visible only when the flag is true.
 * setRequired, or setVariable with BR.descRequired, stores the flag in checked, sets dirty bit 0x1
 * and requests a rebind; invalidateAll sets 0x2. executeBindings snapshots and clears the bits
 * under the lock. It sets the label text only for 0x2 and sets the visibility for either bit.
 */
package polling.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.polling.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.nordalix.combineapp.BR;

public class DescriptionAudioBindingImpl extends DescriptionAudioBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Seven views are located by id into slots 2 to 8; the constructor keeps slot 0 as
        // rootLayout and slot 1 as tvRequired.
        sViewsWithIds.put(R.id.iv_description, 2);
        sViewsWithIds.put(R.id.rv_desc, 3);
        sViewsWithIds.put(R.id.rv_add_photo, 4);
        sViewsWithIds.put(R.id.tv_desc_add_audio, 5);
        sViewsWithIds.put(R.id.linl_desc_record, 6);
        sViewsWithIds.put(R.id.linl_desc_mp3s, 7);
        sViewsWithIds.put(R.id.et_add_desc, 8);
    }


    private final LinearLayout rootLayout;
    private final TextView tvRequired;



    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;


    public DescriptionAudioBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots cover indices 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }


    private DescriptionAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.nordalix.widget.edittext.ClearableEditText) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout) bindings[7]
            , (com.nordalix.audiorecordsdk.layout.MyRecorderRelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );


        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvRequired = (android.widget.TextView) bindings[1];
        this.tvRequired.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning 0x2 drops a pending 0x1, but 0x2 still passes the 0x3 test, so the
                // visibility is recomputed together with the text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.descRequired == variableId) {
            // Boolean cast and unboxing: null throws NullPointerException and another type throws
            // ClassCastException; any other variable id returns false.
            setRequired((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRequired(boolean Required) {

        // The flag lives in the inherited checked field; the dirty bit is set afterwards so the
        // next pass sees the new value.
        this.checked = Required;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.descRequired);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the visibility follows a single value for the whole pass.
        boolean required = checked;
        android.content.res.Resources tvRequiredAndroidStringRequired = null;
        java.lang.String tvRequiredAndroidStringRequired0 = null;
        int tvRequiredRequiredVisibleTvRequire = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                    if((dirtyFlags & 0x3L) != 0) {
                        if(required) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }
            tvRequiredRequiredVisibleTvRequire = ((required) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only a full rebind (0x2) rebuilds the label, since its text does not depend on the flag;
        // if R.string.required resolves to a word W, the label reads (W).
        if ((dirtyFlags & 0x2L) != 0) {
            tvRequiredAndroidStringRequired = this.tvRequired.getResources();
            tvRequiredAndroidStringRequired0 = tvRequiredAndroidStringRequired.getString(R.string.required);
            tvRequiredAndroidStringRequired0 = "(" + tvRequiredAndroidStringRequired0;
            tvRequiredAndroidStringRequired0 = tvRequiredAndroidStringRequired0 + ")";
            TextViewBindingAdapter.setText(this.tvRequired, tvRequiredAndroidStringRequired0);
        }
        // Applied after the text for either dirty bit: true gives VISIBLE, and false gives GONE,
        // which also frees the label's space.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvRequired.setVisibility(tvRequiredRequiredVisibleTvRequire);
        }
    }
}
