/*
 * Shows a list of area progress rows with a filter popup. onCreateView inflates the data-binding
 * layout and calls initList. initList fills an AreaProcessAdapter with three fixed rows, opens
 * StatisticsAreaDetailActivity with a row's name when it is tapped, and builds a new
 * FilterPopupView each time the filter view is clicked.
 */
package cn.nordalix.norvodor.ui.fragement;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.databinding.NorvodorFragmentStatisticsAreaBinding;
import cn.nordalix.norvodor.domain.statistics.StatisticsAreaProcess;
import cn.nordalix.norvodor.ui.activity.biz.StatisticsAreaDetailActivity;
import cn.nordalix.norvodor.ui.adapter.AreaProcessAdapter;
import cn.nordalix.norvodor.widget.filter.FilterPopupView;
import cn.nordalix.widget.filter.BaseFilterView;
import cn.nordalix.widget.fragment.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAreaFragment extends BaseFragment implements BaseFragment.OnBackPressedListener {

    private NorvodorFragmentStatisticsAreaBinding binding;
    private AreaProcessAdapter adapter;
    private FilterPopupView filterPopup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false, so the returned root is the view the fragment hands
        // back and nothing is added to the container here.
        binding = DataBindingUtil.inflate(inflater, R.layout.norvodor_fragment_statistics_area, container, false);
        View view = binding.getRoot();
        initList();

        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void initList() {
        // The three rows differ only in their first argument, which the click handler reads back
        // through getName.
        List<StatisticsAreaProcess> list = new ArrayList<>();

        StatisticsAreaProcess item1 = new StatisticsAreaProcess("1#", "80%", 300, "30%", "25%", true);
        StatisticsAreaProcess item2 = new StatisticsAreaProcess("2#", "80%", 300, "30%", "25%", true);
        StatisticsAreaProcess item3 = new StatisticsAreaProcess("3#", "80%", 300, "30%", "25%", true);

        list.add(item1);
        list.add(item2);
        list.add(item3);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AreaProcessAdapter(list, true);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                // The cast holds because the adapter's data is a list of StatisticsAreaProcess.
                // The detail screen receives the row's name, with null as its last argument.
                StatisticsAreaProcess m = (StatisticsAreaProcess) quickAdapter.getItem(i);
                StatisticsAreaDetailActivity.start(getActivity(), m.getName(), null);
            }
        });

        binding.filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click and replaces the one in filterPopup. Each
                // click therefore starts from a fresh object, initialised with init before the
                // listener is attached and before show is called.
                filterPopup = new FilterPopupView(getContext());
                filterPopup.init();
                // Both callbacks are empty, so resetting or changing the filter does not alter the
                // list shown here.
                filterPopup.setFilterViewChangeListener(new BaseFilterView.FilterViewChangeListener() {
                    @Override
                    public void onFilterReset() {

                    }

                    @Override
                    public void onFilterChanged(boolean isFilterValueChanged) {

                    }
                });
                filterPopup.show();
            }
        });
    }
}
