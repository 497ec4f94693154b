/*
 * Holds typed references to the views of an issue list screen. These are a recycler list, a bottom
 * bar frame with a control row (appoint and add-issue buttons), and a batch appoint row (a
 * check-all box plus appoint-all, cancel, person and time labels). Every field is final and is set
 * once by the protected constructor. A subclass calls that constructor after it has located each
 * view, and ViewDataBinding keeps the root and the binding component.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract because the binding logic lives in a subclass; this type fixes only the set of views
 * the issue list layout must contain.
 */
public abstract class AbstractIssueListBinding extends ViewDataBinding {

    public final Button btnAddIssue;

    public final Button btnAppoint;

    public final AppCompatCheckBox cbCheckAll;

    public final FrameLayout flBottomBar;

    public final LinearLayout llBatchAppointBar;

    public final LinearLayout llControlBar;

    public final RecyclerView rvIssueList;

    public final TextView tvAppointAll;

    public final TextView tvAppointPerson;

    public final TextView tvAppointTime;

    public final TextView tvCancelAppoint;

    protected AbstractIssueListBinding(Object _bindingComponent, View _root,
                                       int _localFieldCount, Button btnAddIssue, Button btnAppoint,
                                       AppCompatCheckBox cbCheckAll, FrameLayout flBottomBar, LinearLayout llBatchAppointBar,
                                       LinearLayout llControlBar, RecyclerView rvIssueList, TextView tvAppointAll,
                                       TextView tvAppointPerson, TextView tvAppointTime, TextView tvCancelAppoint) {
        // The super call must come first. _localFieldCount tells ViewDataBinding how many
        // observable fields to track, and IssueListBindingImpl passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddIssue = btnAddIssue;
        this.btnAppoint = btnAppoint;
        this.cbCheckAll = cbCheckAll;
        this.flBottomBar = flBottomBar;
        this.llBatchAppointBar = llBatchAppointBar;
        this.llControlBar = llControlBar;
        this.rvIssueList = rvIssueList;
        this.tvAppointAll = tvAppointAll;
        this.tvAppointPerson = tvAppointPerson;
        this.tvAppointTime = tvAppointTime;
        this.tvCancelAppoint = tvCancelAppoint;
    }
}
