/*
 * Abstract data-binding base for an issue-list screen. It exposes a filter icon, two filter rows,
 * a radio group with two buttons, a list and a tab bar as public final fields. A subclass finds
 * these views and hands them to the constructor, which passes the first three arguments on to
 * ViewDataBinding and stores the rest.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class IssueListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mIvFilter;
    @NonNull
    public final LinearLayout mLlTodoFilter;
    @NonNull
    public final LinearLayout mLlIssueStatus;
    @NonNull
    public final RadioButton mRbCare;
    @NonNull
    public final RadioButton mRbAllIssue;
    @NonNull
    public final RadioGroup mRgIssueList;
    @NonNull
    public final RecyclerView mRvIssueList;
    @NonNull
    public final TabLayout mTlMulti;

    /**
     * The views are matched by position only. llTodoFilter and llIssueStatus share a type, as do
     * rbCare and rbAllIssue, so a caller that swaps either pair still compiles; the swap only
     * shows in which view each field refers to.
     */
    protected IssueListBinding(@Nullable Object impl_v,
            @NonNull View root, int localFieldCount,
            @NonNull ImageView mIvFilter,
            @NonNull LinearLayout llTodoFilter,
            @NonNull LinearLayout llIssueStatus,
            @NonNull RadioButton rbCare,
            @NonNull RadioButton rbAllIssue,
            @NonNull RadioGroup rgIssueList,
            @NonNull RecyclerView mRvIssueList,
            @NonNull TabLayout tlMulti) {
        super(impl_v, root, localFieldCount);
        this.mIvFilter = mIvFilter;
        this.mLlTodoFilter = llTodoFilter;
        this.mLlIssueStatus = llIssueStatus;
        this.mRbCare = rbCare;
        this.mRbAllIssue = rbAllIssue;
        this.mRgIssueList = rgIssueList;
        this.mRvIssueList = mRvIssueList;
        this.mTlMulti = tlMulti;
    }
}
