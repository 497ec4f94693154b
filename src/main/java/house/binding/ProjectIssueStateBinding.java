/*
 * Abstract data-binding base with two TextViews, textIssueCount and textRecordCount, and a
 * bindable StatisticsProjectIssueState that a subclass reads when it binds. The constructor passes
 * the binding component, root and local field count to ViewDataBinding and stores the views.
 * setState is left to the concrete class.
 */
package house.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;

public abstract class ProjectIssueStateBinding extends ViewDataBinding {

    public final TextView textIssueCount;

    public final TextView textRecordCount;

    @Bindable
    protected StatisticsProjectIssueState state;

    protected ProjectIssueStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textIssueCount, TextView textRecordCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textIssueCount = textIssueCount;
        this.textRecordCount = textRecordCount;
    }

    public abstract void setState(StatisticsProjectIssueState state);
}
