/*
 * Base binding for a view showing four issue counts: approved, recorded, repaired and assigned. A
 * subclass passes the four TextViews to the constructor and fills them from the state field each
 * time it rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;

public abstract class AbstractIssueStateBinding extends ViewDataBinding {

    /**
     * Read by the subclass during rebinding. No setter is declared here, so each subclass adds its
     * own.
     */
    protected StatisticsProjectIssueState state;
    public final TextView tvApprovedCount;

    public final TextView tvRecordedCount;

    public final TextView tvRepairedCount;

    public final TextView tvAssignedCount;

    protected AbstractIssueStateBinding(Object _bindingComponent, View _root,
                                        int _localFieldCount, TextView tvApprovedCount, TextView tvRecordedCount,
                                        TextView tvRepairedCount, TextView tvAssignedCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvApprovedCount = tvApprovedCount;
        this.tvRecordedCount = tvRecordedCount;
        this.tvRepairedCount = tvRepairedCount;
        this.tvAssignedCount = tvAssignedCount;
    }

}
