/*
 * Holds the views of the building statistics layout as public final fields. These are one
 * BuildingStatisticsView, tvFilter, tvCategoryName, tvApartmentNum, and four Num/Percent text
 * pairs for the WorkNotStart, Working, WaitCheck and CheckPass groups. The constructor receives
 * them in the order the fields are declared, passes the binding component, root and local field
 * count to ViewDataBinding, and stores each view as given, so a null argument leaves its field
 * null.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class BuildingStatisticsBindingBase extends ViewDataBinding {
    public final cn.nordalix.norvodor.widget.BuildingStatisticsView statisticsView;
    public final TextView tvApartmentNum;
    public final TextView tvCategoryName;
    public final TextView tvCheckPassNum;
    public final TextView tvCheckPassPercent;
    public final TextView tvFilter;
    public final TextView tvWaitCheckNum;
    public final TextView tvWaitCheckPercent;
    public final TextView tvWorkNotStartNum;
    public final TextView tvWorkNotStartPercent;
    public final TextView tvWorkingNum;
    public final TextView tvWorkingPercent;

    /**
     * The parameter order fixes which mapped slot a subclass must pass in each position. Eleven
     * parameters share the TextView type, so reordering them without changing the caller would put
     * views in the wrong fields with no cast to catch it.
     */
    protected BuildingStatisticsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , cn.nordalix.norvodor.widget.BuildingStatisticsView statisticsView
        , TextView tvApartmentNum
        , TextView tvCategoryName
        , TextView tvCheckPassNum
        , TextView tvCheckPassPercent
        , TextView tvFilter
        , TextView tvWaitCheckNum
        , TextView tvWaitCheckPercent
        , TextView tvWorkNotStartNum
        , TextView tvWorkNotStartPercent
        , TextView tvWorkingNum
        , TextView tvWorkingPercent
    ) {
        // This call must precede the assignments, and each final field is written only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.statisticsView = statisticsView;
        this.tvApartmentNum = tvApartmentNum;
        this.tvCategoryName = tvCategoryName;
        this.tvCheckPassNum = tvCheckPassNum;
        this.tvCheckPassPercent = tvCheckPassPercent;
        this.tvFilter = tvFilter;
        this.tvWaitCheckNum = tvWaitCheckNum;
        this.tvWaitCheckPercent = tvWaitCheckPercent;
        this.tvWorkNotStartNum = tvWorkNotStartNum;
        this.tvWorkNotStartPercent = tvWorkNotStartPercent;
        this.tvWorkingNum = tvWorkingNum;
        this.tvWorkingPercent = tvWorkingPercent;
    }

}
