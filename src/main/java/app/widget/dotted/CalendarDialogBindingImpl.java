/*
 * Shows a start date and an end date as year, month and day text, refreshing only the half whose
 * data changed. Setters and observable callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings later copies and clears those bits under the lock and writes only the text views
 * whose mask is hit. Bit 0x1 marks the start date, 0x2 the end date and 0x4 everything, which is
 * why the masks 0x5 and 0x6 are used.
 */
package app.widget.dotted;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.nordalix.bizbase.util.TaskDate;
import cn.nordalix.widget.R;
import cn.nordalix.widget.BrConstants;

public class CalendarDialogBindingImpl extends CalendarDialogBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the picker and OK view ids to slots 7 and 8 of the bindings array. Slots 0 to 6 hold
     * the root and the six date text views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.calendar_view, 7);
        sViewsWithIds.put(R.id.tv_dialog_ok, 8);
    }
    // dirtyFlags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Views 1 to 3 show the start year, month and day. Views 4 to 6 show the end year, month and
     * day.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;

    public CalendarDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for 9 slots: seven tagged views plus the two id-mapped ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CalendarDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count. Field 0 tracks the start date observable and field 1 the
        // end date, matching onFieldChange.
        super(bindingComponent, root, 2
            , (com.squareup.timessquare.CalendarPickerView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);

        setRootTag(root);

        // Marks everything dirty, so the first executeBindings fills all six text views.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
           synchronized(this) {
                   if (mDirtyFlags != 0) {
                       return true;
                   }
                   return false;
               }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone falls inside both the 0x5 and the 0x6 masks,
                // so both dates are redrawn.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id. The helpers set a dirty bit and return true only when the
        // property id equals BrConstants.ALL; any other case returns false and leaves the flags
        // unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeStartDate((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeEndDate((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStartDate(androidx.databinding.ObservableField StartDate, int fieldId) {
        if (fieldId == BrConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeEndDate(androidx.databinding.ObservableField EndDate, int fieldId) {
        if (fieldId == BrConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only the START_DAY and END_DAY ids; any other id returns false. A value that is
        // not an ObservableField fails the cast.
        if (BrConstants.START_DAY == variableId) {
            setStartDate((androidx.databinding.ObservableField) variable);
        }
        else if (BrConstants.END_DAY == variableId) {
            setEndDate((androidx.databinding.ObservableField) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEndDate(@Nullable androidx.databinding.ObservableField EndDate) {
        // Registers the new observable under local field 1, so its later changes reach
        // onChangeEndDate and set bit 0x2.
        updateRegistration(1, EndDate);
        this.mEndDate = EndDate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BrConstants.END_DAY);
        super.requestRebind();
    }
    public void setStartDate(@Nullable androidx.databinding.ObservableField StartDate) {
        updateRegistration(0, StartDate);
        this.mStartDate = StartDate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BrConstants.START_DAY);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A change that arrives while the views
            // are being written sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField startDate = mStartDate;
        androidx.databinding.ObservableField endDate = mEndDate;
        TaskDate startDateGet = null;
        TaskDate endDateGet = null;
        int startDateYear = 0;
        int startDateMonth = 0;
        int startDateDay = 0;
        int endDateYear = 0;
        int endDateMonth = 0;
        int endDateDay = 0;
        String startDateYearString = null;
        String startDateMonthString = null;
        String startDateDayString = null;
        String endDateYearString = null;
        String endDateMonthString = null;
        String endDateDayString = null;

        // Runs when the start date changed or everything was invalidated. A null observable or a
        // null TaskDate leaves year, month and day at 0, so each of the three views shows "0".
        if ((dirtyFlags & 0x5L) != 0) {

                if (startDate != null) {
                    // read startDate.get()
                    startDateGet = (TaskDate) startDate.get();
                }

                if (startDateGet != null) {
                    startDateMonth = startDateGet.getMonth();
                    startDateDay = startDateGet.getDay();
                    startDateYear = startDateGet.getYear();
                }
            // String concatenation turns each int into decimal text with no padding, so a month of
            // 7 becomes "7".
            startDateMonthString = "" + startDateMonth;
            startDateDayString = "" + startDateDay;
            startDateYearString = "" + startDateYear;
        }
        // Applies the same rule to the end date under mask 0x6. The getters are read in a
        // different order but fill the same year, month and day strings.
        if ((dirtyFlags & 0x6L) != 0) {

                if (endDate != null) {
                    // read endDate.get()
                    endDateGet = (TaskDate) endDate.get();
                }

                if (endDateGet != null) {
                    endDateYear = endDateGet.getYear();
                    endDateDay = endDateGet.getDay();
                    endDateMonth = endDateGet.getMonth();
                }
            endDateYearString = "" + endDateYear;
            endDateDayString = "" + endDateDay;
            endDateMonthString = "" + endDateMonth;
        }
        // Views are written only under the mask that computed their strings, so a clean half is
        // never overwritten with the null defaults.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, startDateYearString);
            TextViewBindingAdapter.setText(this.mboundView2, startDateMonthString);
            TextViewBindingAdapter.setText(this.mboundView3, startDateDayString);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, endDateYearString);
            TextViewBindingAdapter.setText(this.mboundView5, endDateMonthString);
            TextViewBindingAdapter.setText(this.mboundView6, endDateDayString);
        }
    }
}
