/*
 * Drives four buttons from three boolean flags: each flag decides whether its buttons are
 * clickable and whether their text is the theme color or light gray. The setters store a value,
 * set one dirty bit, notify observers and request a rebind. executeBindings snapshots and clears
 * the bits, then updates only the buttons whose bit, or the invalidate-all bit 0x8, is set.
 * setVariable routes the statusFirst, statusSecond and statusThird ids to those setters.
 */
package app.measure.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.measure.R;

import cn.nordalix.combineapp.BR;

public class ControlButtonListBinding extends MeasureIssueBottomBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the list and the control bar are found by id. mapBindings fills slots 1 to 4 with
        // the buttons through their binding tags, which the constructor clears afterwards, and
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_list, 5);
        sViewsWithIds.put(R.id.ll_control, 6);
    }
    // views
    private final LinearLayout rootLayout;

    public ControlButtonListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ControlButtonListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.btnFirst.setTag(null);
        this.btnSecond.setTag(null);
        this.btnThird.setTag(null);
        this.btnFourth.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x8. Every mask tested in executeBindings includes 0x8, so all four
            // buttons are refreshed on the next pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each recognised id casts the value to boolean, so a null value throws
        // NullPointerException and a non-Boolean throws ClassCastException. Unknown ids return
        // false.
        if (BR.statusThird == variableId) {
            setShowBatch((boolean) variable);
        } else if (BR.statusSecond == variableId) {
            setShowSync((boolean) variable);
        } else if (BR.statusFirst == variableId) {
            setShowDelete((boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setShowDelete(boolean ShowDelete) {
        this.mShowDelete = ShowDelete;
        // The value is stored before the bit is set under the lock, so an executeBindings pass
        // that takes the lock and sees 0x4 also reads the new value.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.statusFirst);
        // Observers of this binding hear of the change first. requestRebind then schedules
        // executeBindings, so several setter calls made before that pass share one pass.
        super.requestRebind();
    }
    @Override
    public void setShowSync(boolean ShowSync) {
        this.mShowSync = ShowSync;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.statusSecond);
        super.requestRebind();
    }
    @Override
    public void setShowBatch(boolean ShowBatch) {
        this.mShowBatch = ShowBatch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.statusThird);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a setter running during this pass
        // sets a fresh bit and gets its own later pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ShowBatch = mShowBatch;
        boolean ShowSync = mShowSync;
        int btnThirdAndroidColorStringIdTheme = 0;
        boolean ShowDelete = mShowDelete;
        int btnFirstAndroidColorStringIdTheme = 0;
        int btnFourthAndroidColorStringIdTheme = 0;
        int btnSecondAndroidColorStringIdTheme = 0;
        // 0x9 is showBatch (0x1) plus invalidate-all (0x8). For example, after setShowBatch(false)
        // the flags are 0x1, this branch runs, and btnFourth turns light gray and unclickable.
        if ((dirtyFlags & 0x9L) != 0) {
            if((dirtyFlags & 0x9L) != 0) {
                if(ShowBatch) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            btnFourthAndroidColorStringIdTheme = getColorFromResource(this.btnFourth,ShowBatch ? R.color.theme_primary : R.color.lightgray);
        }
        // 0xa is showSync plus invalidate-all and feeds btnThird only.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(ShowSync) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            btnThirdAndroidColorStringIdTheme = getColorFromResource(this.btnThird,ShowSync ? R.color.theme_primary : R.color.lightgray);
        }
        // 0xc is showDelete plus invalidate-all, and that one flag sets both btnFirst and
        // btnSecond.
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(ShowDelete) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            btnFirstAndroidColorStringIdTheme = getColorFromResource(this.btnFirst,ShowDelete ? R.color.theme_primary : R.color.lightgray);
            btnSecondAndroidColorStringIdTheme = getColorFromResource(this.btnSecond,ShowDelete ? R.color.theme_primary : R.color.lightgray);
        }

        // With only 0x2 set, just btnThird changes, and btnFirst, btnSecond and btnFourth keep
        // their earlier clickability and color.
        if ((dirtyFlags & 0xcL) != 0) {

            this.btnFirst.setClickable(ShowDelete);
            this.btnFirst.setTextColor(btnFirstAndroidColorStringIdTheme);
            this.btnSecond.setClickable(ShowDelete);
            this.btnSecond.setTextColor(btnSecondAndroidColorStringIdTheme);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnThird.setClickable(ShowSync);
            this.btnThird.setTextColor(btnThirdAndroidColorStringIdTheme);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.btnFourth.setClickable(ShowBatch);
            this.btnFourth.setTextColor(btnFourthAndroidColorStringIdTheme);
        }
    }
    // dirty flag: 0x1 showBatch, 0x2 showSync, 0x4 showDelete, 0x8 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
