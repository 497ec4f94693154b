/*
 * Shows the start and end dates of two observable TaskDate holders as separate year, month and day
 * texts, above a calendar picker that is only exposed and never bound. Each setter registers its
 * holder under a local field id (0 for start, 1 for end), sets that holder's dirty bit and
 * requests a rebind. A later set() on a registered holder comes back through onFieldChange and
 * sets the same bit. executeBindings takes the bits under the lock and rewrites only the group
 * whose own bit, or the invalidate-all bit 0x4, is set.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.bizbase.util.TaskDate;
import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;

import com.squareup.timessquare.VerticalCalendarPickerView;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CalendarBinding extends CalendarBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the picker is found by id. The root and the six text views come from binding tags
        // at slots 0 to 6, so the array needs 8 slots.
        sViewsWithIds.put(R.id.calendar_view, 7);
    }
    // views
    private final LinearLayout mRootLayout;
    private final TextView mStartYearText;
    private final TextView mStartDayText;
    private final TextView mStartMonthText;
    private final TextView mEndYearText;
    private final TextView mEndDayText;
    private final TextView mEndMonthText;

    public CalendarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can watch, matching the local ids 0 and
        // 1 used by updateRegistration.
        super(bindingComponent, root, 2
            , (VerticalCalendarPickerView) bindings[7]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mStartYearText = (android.widget.TextView) bindings[1];
        this.mStartYearText.setTag(null);
        this.mStartDayText = (android.widget.TextView) bindings[2];
        this.mStartDayText.setTag(null);
        this.mStartMonthText = (android.widget.TextView) bindings[3];
        this.mStartMonthText.setTag(null);
        this.mEndYearText = (android.widget.TextView) bindings[4];
        this.mEndYearText.setTag(null);
        this.mEndDayText = (android.widget.TextView) bindings[5];
        this.mEndDayText.setTag(null);
        this.mEndMonthText = (android.widget.TextView) bindings[6];
        this.mEndMonthText.setTag(null);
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
            // 0x4 is the invalidate-all bit and is part of both masks in executeBindings, so one
            // pass rewrites all six texts. Assigning instead of OR-ing drops the narrower bits,
            // which 0x4 covers anyway.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, not a BR id; unknown ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onStartDateChanged((ObservableField<TaskDate>) object, fieldId);
            case 1 :
                return onEndDateChanged((ObservableField<TaskDate>) object, fieldId);
        }
        return false;
    }
    private boolean onStartDateChanged(ObservableField<TaskDate> StartDate, int fieldId) {
        // Only a whole-object notification (BR._all, which ObservableField.set sends) marks the
        // date dirty. Returning true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEndDateChanged(ObservableField<TaskDate> EndDate, int fieldId) {
        if (fieldId == BR._all) {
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
        // Any other id returns false, so callers can tell that the variable was not taken.
        if (BR.startDate == variableId) {
            setStartDate((ObservableField<TaskDate>) variable);
        }
        else if (BR.endDate == variableId) {
            setEndDate((ObservableField<TaskDate>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEndDate(ObservableField<TaskDate> EndDate) {
        // Registering first detaches the listener from any previous holder under id 1 and attaches
        // it to the new one, so only the current holder can set bit 0x2; passing null just removes
        // the old registration.
        updateRegistration(1, EndDate);
        this.mEndDate = EndDate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.endDate);
        super.requestRebind();
    }
    @Override
    public void setStartDate(ObservableField<TaskDate> StartDate) {
        updateRegistration(0, StartDate);
        this.mStartDate = StartDate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.startDate);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets a fresh bit and gets its own rebind, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<TaskDate> StartDate = this.mStartDate;
        ObservableField<TaskDate> EndDate = this.mEndDate;
        TaskDate startDateValue = null;
        TaskDate endDateValue = null;
        int startDateDay = 0;
        int startDateMonth = 0;
        int startDateYear = 0;
        int endDateYear = 0;
        int endDateMonth = 0;
        int endDateDay = 0;
        java.lang.String startDateDayString = null;
        java.lang.String startDateMonthString = null;
        java.lang.String startDateYearString = null;
        java.lang.String endDateYearString = null;
        java.lang.String endDateMonthString = null;
        java.lang.String endDateDayString = null;

        // 0x5 is the start bit 0x1 plus invalidate-all 0x4. For example, after setEndDate alone
        // the flags are 0x2, this test fails and the start texts keep their current values.
        if ((dirtyFlags & 0x5L) != 0) {


                if (StartDate != null) {
                    // read StartDate.get()
                    startDateValue = StartDate.get();
                }
                // A null holder or a null value leaves year, month and day at 0, so the texts show
                // "0". String.valueOf adds no padding, so a day of 7 shows as "7".
                if (startDateValue != null) {
                    startDateDay = startDateValue.getDay();
                    startDateMonth = startDateValue.getMonth();
                    startDateYear = startDateValue.getYear();
                }
                startDateDayString = java.lang.String.valueOf(startDateDay);
                startDateMonthString = java.lang.String.valueOf(startDateMonth);
                startDateYearString = java.lang.String.valueOf(startDateYear);
        }
        // 0x6 is the end bit 0x2 plus invalidate-all 0x4.
        if ((dirtyFlags & 0x6L) != 0) {


                if (EndDate != null) {
                    // read EndDate.get()
                    endDateValue = EndDate.get();
                }
                if (endDateValue != null) {
                    endDateYear = endDateValue.getYear();
                    endDateMonth = endDateValue.getMonth();
                    endDateDay = endDateValue.getDay();
                }
                endDateYearString = java.lang.String.valueOf(endDateYear);
                endDateMonthString = java.lang.String.valueOf(endDateMonth);
                endDateDayString = java.lang.String.valueOf(endDateDay);
        }
        // The writes use the same masks as the reads, so a group's strings reach the views only
        // when they were just computed.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mStartYearText, startDateYearString);
            TextViewBindingAdapter.setText(this.mStartDayText, startDateDayString);
            TextViewBindingAdapter.setText(this.mStartMonthText, startDateMonthString);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mEndYearText, endDateYearString);
            TextViewBindingAdapter.setText(this.mEndDayText, endDateDayString);
            TextViewBindingAdapter.setText(this.mEndMonthText, endDateMonthString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
