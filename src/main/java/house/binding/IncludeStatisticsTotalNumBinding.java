/*
 * Declares the typed view fields and the bound-state slot of a data-binding class; the constructor
 * takes views already found in the layout and passes the rest to ViewDataBinding, while a subclass
 * implements setState.
 */
package house.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;

/**
 * Views of the house_include_statistics_total_num layout: the issue count and the record count.
 * ProjectIssueStateBinding2 fills them from the bound state.
 */
public abstract class IncludeStatisticsTotalNumBinding extends ViewDataBinding {
    @NonNull
    public final TextView textIssueCount;

    @NonNull
    public final TextView textRecordCount;

    /**
     * Starts null, and setState accepts null, so code reading it must allow for no state.
     */
    @Nullable
    protected StatisticsProjectIssueState state;

    protected IncludeStatisticsTotalNumBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textIssueCount, TextView textRecordCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textIssueCount = textIssueCount;
        this.textRecordCount = textRecordCount;
    }

    public abstract void setState(@Nullable StatisticsProjectIssueState state);
}
