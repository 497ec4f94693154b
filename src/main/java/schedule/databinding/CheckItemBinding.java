/*
 * Binds a row with a radio button and a count text to three observables: a checked flag, a title
 * and a count. These are registered as local fields 0, 1 and 2, with dirty bits 0x1, 0x2 and 0x4,
 * and the setters store them in the inherited flagObservable, dataObservable and countObservable
 * fields. Setters and change callbacks both set these bits, and executeBindings reads only the
 * values whose bit, or the invalidate-all bit 0x8, is set. The title becomes the radio button's
 * text, the count the side text, and the flag picks the radio button's text colour.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CheckItemBinding extends RadioTextBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; mapBindings finds all three views by their binding tags, with
     * the root at slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout mRootLayout;

    public CheckItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The radio button is slot 1 and the count text is slot 2, but the super constructor takes
        // the text view first. The 3 is the number of watched observables.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.textView.setTag(null);
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the invalidate-all bit and appears in every mask below (0x9, 0xa, 0xc).
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the id given to updateRegistration. Each handler reacts only to BR._all, which
        // the observables send on set(), and returns true so that a rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onCheckedChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onCheckedChanged(ObservableBoolean Checked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCountChanged(ObservableInt Count, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Switch case labels require the BR ids to be compile-time constants; any other id returns
        // false.
        switch(variableId) {
            case BR.checked :
                setChecked((ObservableBoolean) variable);
                return true;
            case BR.title :
                setTitle((ObservableField<String>) variable);
                return true;
            case BR.count :
                setCount((ObservableInt) variable);
                return true;
        }
        return false;
    }

    public void setChecked(ObservableBoolean Checked) {
        // Re-registers id 0 on the new flag and detaches any earlier one, so only the current
        // object can set bit 0x1.
        updateRegistration(0, Checked);
        this.flagObservable = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }
    public void setTitle(ObservableField<String> Title) {
        updateRegistration(1, Title);
        this.dataObservable = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    public void setCount(ObservableInt Count) {
        updateRegistration(2, Count);
        this.countObservable = Count;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean flagStateColorAtribute0 = false;
        androidx.databinding.ObservableBoolean Checked = this.flagObservable;
        int textColorOfViewRadioButton = 0;
        java.lang.String titleDataObservable = null;
        androidx.databinding.ObservableField<String> Title = this.dataObservable;
        java.lang.String stringValueOfCountObservable = null;
        androidx.databinding.ObservableInt Count = this.countObservable;
        int intValueOfCount = 0;

        // Entered when the checked bit 0x1 or invalidate-all 0x8 is set. A null Checked reads as
        // false, which selects the normal text colour, resolved from the radio button's own
        // resources.
        if ((dirtyFlags & 0x9L) != 0) {



                if (Checked != null) {
                    // read Checked.get()
                    flagStateColorAtribute0 = Checked.get();
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(flagStateColorAtribute0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                    // checked items use the primary colour, the others the normal crumb text colour
                    textColorOfViewRadioButton = ViewDataBinding.getColorFromResource(radioButton, flagStateColorAtribute0 ? R.color.schedule_colorPrimary : R.color.schedule_crumb_view_text_normal);
        }
        // 0xa is the title bit 0x2 plus 0x8; a null Title leaves the text null.
        if ((dirtyFlags & 0xaL) != 0) {



                if (Title != null) {
                    // read Title.get()
                    titleDataObservable = Title.get();
                }
        }
        // 0xc is the count bit 0x4 plus 0x8. A null Count gives 0, shown as "0", and a count of 12
        // shows as "12".
        if ((dirtyFlags & 0xcL) != 0) {



                if (Count != null) {
                    // read Count.get()
                    intValueOfCount = Count.get();
                }
                // read String.valueOf(Count.get())
                stringValueOfCountObservable = java.lang.String.valueOf(intValueOfCount);
        }
        // Each view write repeats the mask of its read. For example, a count-only change (flags
        // 0x4) updates textView and leaves the radio button's text and colour alone.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.textView, stringValueOfCountObservable);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.radioButton, titleDataObservable);
        }
        // The colour goes to the same radio button as the title but depends on a different bit, so
        // either can change without the other.
        if ((dirtyFlags & 0x9L) != 0) {

            this.radioButton.setTextColor(textColorOfViewRadioButton);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
