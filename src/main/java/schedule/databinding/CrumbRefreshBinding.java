/*
 * Drives the visibility and the click handling of the action button above a swipe-refresh list.
 * Two variables arrive through setVariable or the typed setters, and each one ORs its own bit into
 * mDirtyFlags and requests a rebind. executeBindings later snapshots and clears the flags, then
 * updates only the button properties whose bits are set. The ObservableBoolean is also registered
 * in observer slot 0, so flipping its value later marks the same bit as replacing it.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

public class CrumbRefreshBinding extends RefreshableListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the two list views are found by id. Slots 0 and 1, the root and the action button,
        // are located by their binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.crumbSwipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.crumbRecyclerView, 3);
    }
    // views
    @NonNull
    private final RelativeLayout mRootLayout;
    /**
     * Holds the one wrapper that is reused across rebinds, so a new listener does not allocate a
     * new View.OnClickListener.
     */
    private ClickListenerWrapper clickListenerWrapper;

    public CrumbRefreshBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CrumbRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Requests one observer slot, slot 0, for the visibleFlag ObservableBoolean.
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
        );
        this.actionButton.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit layout: 0x1 is visibleFlag, 0x2 is the click listener and 0x4 is a full refresh.
            // Only 0x4 is set here, and it matches both the 0x5 and 0x6 masks on the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onVisibleChanged(ObservableBoolean ObservableVisible, int fieldId) {
        // Only a notification under BR.all counts as a change. Any other field id returns false
        // and marks nothing.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.visibleFlag == variableId) {
            setVisibleFlag((ObservableBoolean) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVisibleFlag(@Nullable ObservableBoolean VisibleFlag) {
        // Moves observer slot 0 from any previous flag to this one before storing it, so later
        // changes on the old flag no longer dirty this binding.
        updateRegistration(0, VisibleFlag);
        this.visibleFlag = VisibleFlag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.visibleFlag);
        super.requestRebind();
    }
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock keeps the bits that a setter sets while the
            // pass runs, so they are handled on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean visibleFlag = this.visibleFlag;
        View.OnClickListener clickListener = this.clickListener;
        boolean visibleFlag1 = false;
        int visibleFlagVISIBLEGONE = 0;
        ClickListenerWrapper clickListenerWrapper = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null flag leaves visibleFlag1 false. Example: a null or false flag gives GONE,
                // and a true flag gives VISIBLE.
                if (visibleFlag != null) {
                    visibleFlag1 = visibleFlag.get();
                }

                if((dirtyFlags & 0x5L) != 0) {
                    if(visibleFlag1) {
                            // Bits 0x8 and 0x10 only record the chosen branch in this local copy.
                            // Nothing later reads them.
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read visibleFlag.get() ? VISIBLE : GONE
                visibleFlagVISIBLEGONE = ((visibleFlag1) ? (View.VISIBLE) : (View.GONE));
        }
        // With a null listener the local wrapper stays null, so the button's listener is cleared
        // rather than set to a wrapper with nothing to forward to.
        if ((dirtyFlags & 0x6L) != 0 && clickListener != null) {
                // the wrapper is created once and reused for every listener
                if (this.clickListenerWrapper == null) {
                    this.clickListenerWrapper = new ClickListenerWrapper();
                }
                clickListenerWrapper = this.clickListenerWrapper.wrap(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                this.actionButton.setOnClickListener(clickListenerWrapper);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.actionButton.setVisibility(visibleFlagVISIBLEGONE);
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener value;
        /**
         * Returns itself for a non-null listener and null otherwise, which lets the caller pass a
         * null listener straight through.
         */
        public ClickListenerWrapper wrap(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Reports the click to ViewClickInjector before forwarding it to the wrapped listener.
            ViewClickInjector.viewOnClick(this, view);
            this.value.onClick(view);
        }
    }
}
