/*
 * Holds the six views shared by work-bench layouts as public final fields: a BreadCrumbCustomView,
 * a divider View, the root RelativeLayout, two LinearLayouts and a HorizontalScrollView.
 * Subclasses cast these views from their bindings array and pass them in this constructor's
 * parameter order.
 */
package schedule.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.widget.BreadCrumbCustomView;

public abstract class WorkBenchBaseBinding extends ViewDataBinding {
    @NonNull
    public final BreadCrumbCustomView breadCrumbView;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final LinearLayout tabLayout;
    protected WorkBenchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BreadCrumbCustomView breadCrumbView
        , View dividerLine
        , RelativeLayout rootLayout
        , LinearLayout containerLayout
        , HorizontalScrollView scrollView
        , LinearLayout tabLayout
    ) {
        // ApprovalWorkBenchBinding passes a local field count of 0 because it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.breadCrumbView = breadCrumbView;
        this.dividerLine = dividerLine;
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
    }
}
