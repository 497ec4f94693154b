/*
 * Loads area and procedure-progress data for the current project and shows how many areas are in
 * each of four progress states, with each state's percentage of the total. loadData requests the
 * area tree and the procedure-detail tree together, and mergeDetails attaches each detail to its
 * matching area. bindStatistics then hands the merged tree to the building view and counts the
 * second-level areas through countProcedureDetail. The four counters are fields reset at the start
 * of every bindStatistics call, and the category key from the fragment arguments filters the
 * detail request.
 */
package cn.nordalix.norvodor.ui.fragement;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.norvodor.binding.StatisticsBindingBase;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.domain.response.StatisticsAreaListResponse;
import cn.nordalix.norvodor.domain.response.StatisticsAreaProcedureDetailListResponse;
import cn.nordalix.norvodor.domain.statistics.AreaProcedureDetail;
import cn.nordalix.norvodor.domain.statistics.StatisticsArea;
import cn.nordalix.norvodor.widget.StatisticsBuildingView;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.widget.fragment.BaseFragment;

import app.exception.BizExceptions;
import norvodor.NorvoDorHttpService;
import widget.dialog.DialogUtils;
import widget.dialog.LoadingDialogManager;
import callback.DialogCallback;

import cn.nordalix.norvodor.biz.manager.CurrentTaskState;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class StatisticsProgressFragment extends BaseFragment {

    private String categoryKey;

    private TextView firstCountView;
    private TextView secondCountView;
    private TextView sortByBuildingView;

    private TextView filterView;

    private StatisticsBuildingView buildingView;
    StatisticsBindingBase binding;
    private List<StatisticsArea> areas;
    /**
     * Per-state area counts filled by countProcedureDetail; they only hold meaningful values after
     * bindStatistics has reset and recounted them.
     */
    private int unstartedCount;
    private int constructingCount;
    private int constructedCount;
    private int checkedCount;

    /**
     * Set from CurrentTaskState.getCurrentUserId and passed as the project id to both requests;
     * when it is null no data is loaded and the views keep their layout defaults.
     */
    private Long projectId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.norvodor_fragment_statistics_progress, container, false);
        View view = binding.getRoot();
        categoryKey = getArguments().getString("CATEGORY_KEY");
        projectId = CurrentTaskState.getInstance().getCurrentUserId();
        initViews(view);

        if (projectId == null) {
            return view;
        }
        loadData();
        return view;
    }

    private void initViews(View view) {
        sortByBuildingView = view.findViewById(R.id.tv3);
        sortByBuildingView.setText(getContext().getString(R.string.norvodor_sort_by_building_no));
        firstCountView = view.findViewById(R.id.tv1);
        secondCountView = view.findViewById(R.id.tv2);
        sortByBuildingView = view.findViewById(R.id.tv3);
        filterView = view.findViewById(R.id.tv_filter);
        filterView.setVisibility(View.GONE);
        view.findViewById(R.id.linl_head).setVisibility(View.GONE);
        buildingView = view.findViewById(R.id.statistics_building_view);
    }

    private void bindStatistics(List<StatisticsArea> areas) {
        buildingView.setAreas(areas);
        unstartedCount = 0;
        constructingCount = 0;
        constructedCount = 0;
        checkedCount = 0;
        // Only the subs of each top-level area are counted, not the top-level areas' own details,
        // and a top-level area with no subs adds nothing.
        for (int i = 0; i < areas.size(); i++) {
            List<StatisticsArea> subs = areas.get(i).getSubs();
            if (ListUtil.isEmpty(subs)) {
                continue;
            }
            for (int j = 0; j < subs.size(); j++) {
                countProcedureDetail(subs.get(j).getProcedureDetail());

            }
        }
        int total = unstartedCount + constructingCount + constructedCount + checkedCount;
        // With no counted area, the count and rate views are left unchanged rather than dividing
        // by zero.
        if (total == 0) {
            return;
        }
        // Rates use the locale's percent format with up to two decimals; for counts 1, 2, 0 and 0
        // the total is 3, and in an English locale the texts are 33.33%, 66.67%, 0% and 0%.
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(2);
        binding.tvNotStartCount.setText(String.valueOf(unstartedCount));
        binding.tvNotStartRate.setText(format.format((double) unstartedCount / total));
        binding.tvWorkingCount.setText(String.valueOf(constructingCount));
        binding.tvWorkingRate.setText(format.format((double) constructingCount / total));
        binding.tvWaitCheckCount.setText(String.valueOf(constructedCount));
        binding.tvWaitCheckRate.setText(format.format((double) constructedCount / total));
        binding.tvCheckPassCount.setText(String.valueOf(checkedCount));
        binding.tvCheckPassRate.setText(format.format((double) checkedCount / total));
    }

    /**
     * Puts one area into exactly one of the four buckets by its task counts; a null detail counts
     * nowhere.
     */
    private void countProcedureDetail(AreaProcedureDetail detail) {
        if (detail != null) {
            int uc = detail.getTaskUnconstructCount();
            int cs = detail.getTaskConstructingCount();
            int cd = detail.getTaskConstructedCount();
            int cc = detail.getTaskCheckedCount();

            // Only unconstructed tasks means the area has not started.
            if (uc > 0 && cs == 0 && cd == 0 && cc == 0) {
                unstartedCount++;
            } else if (cs > 0 || uc > 0) {
                constructingCount++;
            } else if (cc > 0 && uc == 0 && cs == 0 && cd == 0) {
                checkedCount++;
            } else {
                constructedCount++;
            }
        }
    }

    /**
     * Attaches each detail to the first area at the same depth whose id equals the detail's area
     * id, then recurses into both subs lists. Unmatched details are dropped, and areas with a null
     * id never match. The given list is changed in place and returned. Empty areas give an empty
     * list, which shows nothing.
     */
    private List<StatisticsArea> mergeDetails(List<StatisticsArea> areas, List<AreaProcedureDetail> details) {
        if (ListUtil.isEmpty(areas)) {
            return new ArrayList<>();
        }
        if (ListUtil.isEmpty(details)) {
            return areas;
        }
        for (int i = 0; i < details.size(); i++) {
            AreaProcedureDetail detail = details.get(i);
            for (int j = 0; j < areas.size(); j++) {
                StatisticsArea area = areas.get(j);
                if (area.getId() != null && area.getId().equals(detail.getAreaId())) {
                    area.setProcedureDetail(detail.copyNoSubs(detail));
                    mergeDetails(area.getSubs(), detail.getSubs());
                    break;
                }
            }
        }
        return areas;
    }

    private void loadData() {
        // Without a network, a dialog is shown and neither the requests nor the loading indicator
        // start.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            DialogUtils.showNoNetworkDialog(getContext());
            return;
        }
        LoadingDialogManager.getInstance().showLoading(getActivity());
        // zip waits for both responses and emits only if both succeed; a failure of either one
        // goes to the error consumer below.
        Single.zip(NorvoDorHttpService.getInstance().getAreaList(projectId, null),
                NorvoDorHttpService.getInstance().getAreaProcedureDetailList(projectId, null, categoryKey),
                new BiFunction<StatisticsAreaListResponse, StatisticsAreaProcedureDetailListResponse, List<StatisticsArea>>() {
                    @Override
                    public List<StatisticsArea> apply(StatisticsAreaListResponse statisticsAreaListResponse, StatisticsAreaProcedureDetailListResponse statisticsAreaProcedureDetailListResponse) throws Exception {
                        return mergeDetails(statisticsAreaListResponse.getAreas(), statisticsAreaProcedureDetailListResponse.getAreaProcedureDetailList());
                    }
                })
                .subscribe(new Consumer<List<StatisticsArea>>() {
                    @Override
                    public void accept(List<StatisticsArea> statisticsAreas) {
                        // A null merge result leaves the previous areas and views in place, but
                        // the loading indicator is still dismissed.
                        if (statisticsAreas != null) {
                            areas = statisticsAreas;
                            bindStatistics(areas);
                        }
                        LoadingDialogManager.getInstance().dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadingDialogManager.getInstance().dismiss();
                        // Wraps the failure under the code string "K51"; the positive button
                        // retries the whole load, including the network check, and the negative
                        // one only closes the dialog.
                        BizException ex = BizExceptions.wrapException(throwable, "K51");
                        BizExceptions.showDialogDefault(getActivity(), ex, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialogInterface) {
                                loadData();
                                dialogInterface.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                            }
                        });
                    }
                });

    }
}
