/*
 * Holds the views of a category screen layout and re-applies their visibility, plus the text of
 * descriptionView, whenever the bound integer changes. setSpanCount and setVariable store the
 * value and set dirty bit 0x1. invalidateAll sets bit 0x2. Each of them requests a rebind.
 * executeBindings later takes and clears the dirty bits under the object lock, turns the value
 * into one boolean per case and pushes the results to the views. The lock guards only mDirtyFlags,
 * so a setter called while a pass is pending just adds its bit for the next pass.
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

/**
 * Drives the header views' visibility and descriptionView's text from one int, stored in spanCount by
 * setSpanCount. Values -1, 0, 1 and 2 each select a view set. Any other value, e.g. 3, shows only
 * descriptionView.
 */
public class ActivityCategoryBindingImpl extends PollingActivityBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout view ids to slots of the bindings array; these six views, in slots 12 to 17, are
     * located by their view id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_category, 12);
        sViewsWithIds.put(R.id.tv_hit, 13);
        sViewsWithIds.put(R.id.tv_score, 14);
        sViewsWithIds.put(R.id.ll_oper, 15);
        sViewsWithIds.put(R.id.tv_main_desc, 16);
        sViewsWithIds.put(R.id.rv_attachment, 17);
    }


    /**
     * Views taken from slots that the superclass does not receive; the three TextViews get their
     * visibility in executeBindings.
     */
    private final LinearLayout llOper;
    private final TextView tvHit;
    private final TextView tvMainDesc;
    private final TextView tvScore;


    /**
     * Bit set of pending work: 0x1 means spanCount changed and 0x2 means a full rebind was
     * requested. It starts with all bits set, and the constructor's invalidateAll replaces that
     * with 0x2.
     */
    private long mDirtyFlags = -1L;


    public ActivityCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot count 18 is the highest index used, 17, plus one; the filled array goes to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }


    private ActivityCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the mapped views to the superclass fields in the order its constructor declares
        // them; a local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            );


        // Each captured view has its tag reset to null, and only afterwards does setRootTag tag
        // the root with this binding.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.descriptionView.setTag(null);
        this.dateView.setTag(null);
        this.statusView.setTag(null);
        this.scoreView.setTag(null);
        this.summaryCard.setTag(null);
        this.detailCard.setTag(null);
        this.llOper = (android.widget.LinearLayout) bindings[0];
        this.llOper.setTag(null);
        this.tvHit = (android.widget.TextView) bindings[1];
        this.tvHit.setTag(null);
        this.tvMainDesc = (android.widget.TextView) bindings[11];
        this.tvMainDesc.setTag(null);
        this.tvScore = (android.widget.TextView) bindings[2];
        this.tvScore.setTag(null);

        setRootTag(root);
        // Marks a full rebind, so the first executeBindings pass sets every view even if spanCount
        // is never set.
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
        // Assigning instead of OR-ing drops a pending 0x1, yet 0x2 alone passes every (dirtyFlags
        // & 0x3L) test in executeBindings, so no view update is skipped.
        synchronized (this) {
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
        if (BR.spanCount == variableId) {
            setSpanCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSpanCount(int SpanCount) {

        // The value is stored before the dirty bit is set, so the pass triggered by requestRebind
        // reads the new spanCount; notifyPropertyChanged then informs BR.spanCount listeners.
        this.spanCount = SpanCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.spanCount);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a setter called during this pass sets bits in
        // mDirtyFlags for the next pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every condition in this pass uses the same value.
        int checkState = this.spanCount;
        boolean checkStateEqZero = false;
        boolean checkStateEqMinusOne = false;
        boolean checkStateNotZero = false;
        boolean checkStateEqOne = false;
        boolean checkStateEqTwo = false;
        boolean checkStateEqTwoOrEqOne = false;
        boolean checkStateEqOneOrEqTwo = false;
        java.lang.String reduceText = null;
        int checkStateEqZeroVisibility = 0;
        int checkStateEqMinusOneVisibility = 0;
        int checkStateNotZeroVisibility = 0;
        int checkStateEqOneVisibility = 0;
        int checkStateEqTwoVisibility = 0;
        int checkStateEqTwoOrEqOneVisibility = 0;
        int checkStateEqTwoOrEqOneInvisible = 0;
        int checkStateEqOneOrEqTwoVisibility = 0;

        // Bit 0x1 and bit 0x2 both lead here, so a setter call and invalidateAll produce the same
        // full recompute.
        if ((dirtyFlags & 0x3L) != 0) {
                    // Example: checkState 1 makes titleView, scoreView, both cards, tvHit and
                    // tvScore visible, and descriptionView shows polling_reduce_again. subtitleView,
                    // dateView, statusView and tvMainDesc are gone.
                    checkStateEqZero = (checkState == 0) ? true : false;
                    checkStateEqMinusOne = (checkState == -1) ? true : false;
                    checkStateNotZero = (checkState != 0) ? true : false;
                    checkStateEqOne = (checkState == 1) ? true : false;
                    checkStateEqTwo = (checkState == 2) ? true : false;
                // the higher dirty bits only record which branch each condition took
                if((dirtyFlags & 0x3L) != 0) {
                    if(checkStateEqZero) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(checkStateEqMinusOne) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(checkStateNotZero) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(checkStateEqOne) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(checkStateEqTwo) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                    }
                }
            // GONE removes a view from layout, so a hidden view frees its space.
            checkStateEqZeroVisibility = ((checkStateEqZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            checkStateEqMinusOneVisibility = ((checkStateEqMinusOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Only -1 picks polling_reduce. 0 also gets polling_reduce_again, but descriptionView is
            // gone then.
            reduceText = ((checkStateEqMinusOne) ? (descriptionView.getResources().getString(R.string.polling_reduce)) : (descriptionView.getResources().getString(R.string.polling_reduce_again)));
            // descriptionView is shown for every value except 0, including values outside -1 to 2.
            checkStateNotZeroVisibility = ((checkStateNotZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            checkStateEqOneVisibility = ((checkStateEqOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            checkStateEqTwoVisibility = ((checkStateEqTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
                    // Both combined flags are true exactly for 1 and 2; for 3 both are false.
                    checkStateEqTwoOrEqOne = (checkStateEqTwo) ? true : checkStateEqOne;
                    checkStateEqOneOrEqTwo = (checkStateEqOne) ? true : checkStateEqTwo;
                if((dirtyFlags & 0x3L) != 0) {
                    if(checkStateEqTwoOrEqOne) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(checkStateEqOneOrEqTwo) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            // tvHit and tvScore use INVISIBLE, so for -1, 0 or 3 they keep their space while the
            // cards under the same condition become GONE.
            checkStateEqTwoOrEqOneInvisible = ((checkStateEqTwoOrEqOne) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            checkStateEqOneOrEqTwoVisibility = ((checkStateEqOneOrEqTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            checkStateEqTwoOrEqOneVisibility = ((checkStateEqTwoOrEqOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: -1 shows subtitleView, dateView and descriptionView with polling_reduce. 0 shows only
        // statusView. 2 shows the same views as 1 plus tvMainDesc, without scoreView.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleView.setVisibility(checkStateEqOneOrEqTwoVisibility);
            this.subtitleView.setVisibility(checkStateEqMinusOneVisibility);
            // The text is set before the visibility, so when descriptionView appears it already
            // holds the string for the current value.
            TextViewBindingAdapter.setText(this.descriptionView, reduceText);
            this.descriptionView.setVisibility(checkStateNotZeroVisibility);
            this.dateView.setVisibility(checkStateEqMinusOneVisibility);
            this.statusView.setVisibility(checkStateEqZeroVisibility);
            this.scoreView.setVisibility(checkStateEqOneVisibility);
            this.summaryCard.setVisibility(checkStateEqTwoOrEqOneVisibility);
            this.detailCard.setVisibility(checkStateEqTwoOrEqOneVisibility);
            this.tvHit.setVisibility(checkStateEqTwoOrEqOneInvisible);
            this.tvMainDesc.setVisibility(checkStateEqTwoVisibility);
            this.tvScore.setVisibility(checkStateEqTwoOrEqOneInvisible);
        }
    }
}
