/*
 * Abstract data-binding base for the task house overview layout. It keeps four progress rows and
 * six text views as public final fields, plus two bound values, a statistics object and an
 * integer, in protected fields that the setters of a subclass fill. HouseOverviewBindingImpl
 * passes its views into this constructor in parameter order and reads both value fields inside its
 * executeBindings pass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.building.domain.statistics.StatisticsTaskHouseOverview;

public abstract class TaskHouseOverviewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout mLlApprovedProgress;
    @NonNull
    public final LinearLayout mLlRepairProgress;
    @NonNull
    public final LinearLayout mLlCheckedProgress;
    @NonNull
    public final LinearLayout mLlRepairedProgress;
    @NonNull
    public final TextView mTvRepairedPercent;
    @NonNull
    public final TextView mTvRepairConfirmCount;
    @NonNull
    public final TextView mTvApprovedPercent;
    @NonNull
    public final TextView mTvCheckedPercent;
    @NonNull
    public final TextView mTvHouseCount;
    @NonNull
    public final TextView mTvRepairConfirmPercent;

    /**
     * Both values stay null until their setters run. HouseOverviewBindingImpl then shows zero
     * counts for a null overview and hides its progress rows for a null integer.
     */
    protected StatisticsTaskHouseOverview mOverview;
    protected Integer mHouseCount;

    /**
     * The arguments are matched by position only: four LinearLayouts, then six TextViews of one
     * type, so a swap inside either group still compiles.
     */
    protected TaskHouseOverviewBinding(@Nullable Object impl_v,
            @NonNull View root, int localFieldCount,
            @NonNull LinearLayout llApprovedProgress,
            @NonNull LinearLayout llRepairProgress,
            @NonNull LinearLayout llCheckedProgress,
            @NonNull LinearLayout llRepairedProgress,
            @NonNull TextView mTvRepairedPercent,
            @NonNull TextView mTvRepairConfirmCount,
            @NonNull TextView mTvApprovedPercent,
            @NonNull TextView mTvCheckedPercent,
            @NonNull TextView mTvHouseCount,
            @NonNull TextView mTvRepairConfirmPercent) {
        super(impl_v, root, localFieldCount);
        this.mLlApprovedProgress = llApprovedProgress;
        this.mLlRepairProgress = llRepairProgress;
        this.mLlCheckedProgress = llCheckedProgress;
        this.mLlRepairedProgress = llRepairedProgress;
        this.mTvRepairedPercent = mTvRepairedPercent;
        this.mTvRepairConfirmCount = mTvRepairConfirmCount;
        this.mTvApprovedPercent = mTvApprovedPercent;
        this.mTvCheckedPercent = mTvCheckedPercent;
        this.mTvHouseCount = mTvHouseCount;
        this.mTvRepairConfirmPercent = mTvRepairConfirmPercent;
    }
}
