/*
 * Declares a data-binding base for a layout with two count TextViews and a bindable
 * StatisticsProjectIssueState field. The constructor forwards the binding component, root and
 * local field count to ViewDataBinding and keeps the two views. Applying a state is left to
 * subclasses through the abstract setState.
 */
package house.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;

public abstract class IssueStateCountBinding extends ViewDataBinding {

    public final TextView textIssueCount;

    public final TextView textRecordCount;

    @Bindable
    protected StatisticsProjectIssueState state;

    protected IssueStateCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textIssueCount, TextView textRecordCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textIssueCount = textIssueCount;
        this.textRecordCount = textRecordCount;
    }

    public abstract void setState(StatisticsProjectIssueState state);
}
