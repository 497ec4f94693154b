/*
 * Base binding for a view showing two statistics, an issue count and a record count, each inside
 * its own LinearLayout row. A subclass supplies the views through the constructor and implements
 * setState, which stores the state object and schedules the counts to be redrawn.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;

public abstract class AbstractIssueRecordStatBinding extends ViewDataBinding {

    /**
     * Last value given to setState. It may be null, and IssueRecordStatBindingImpl then shows 0
     * for both counts.
     */
    protected StatisticsProjectIssueState state;
    public final LinearLayout llIssueNum;

    public final LinearLayout llRecordNum;

    public final TextView tvIssueCount;

    public final TextView tvRecordCount;

    protected AbstractIssueRecordStatBinding(Object _bindingComponent, View _root,
                                             int _localFieldCount, LinearLayout llIssueNum, LinearLayout llRecordNum,
                                             TextView tvIssueCount, TextView tvRecordCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llIssueNum = llIssueNum;
        this.llRecordNum = llRecordNum;
        this.tvIssueCount = tvIssueCount;
        this.tvRecordCount = tvRecordCount;
    }

    /**
     * Implementations store the value and request a rebind rather than writing the views at once.
     */
    public abstract void setState(StatisticsProjectIssueState state);

}
