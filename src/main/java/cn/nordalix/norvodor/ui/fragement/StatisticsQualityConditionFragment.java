/*
 * Sets up a statistics screen with three tab labels, a line chart and a filter button. At start,
 * updateChartData fills the chart with 45 random points. It either swaps the values of the
 * existing data set or, on first use, builds a styled one. A list of three fixed area rows is
 * built into an adapter, and each tap on the filter opens a new popup.
 */
package cn.nordalix.norvodor.ui.fragement;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.databinding.FragmentStatisticsQualityConditionBinding;
import cn.nordalix.norvodor.domain.statistics.StatisticsAreaProcess;
import cn.nordalix.norvodor.ui.adapter.AreaProcessAdapter;
import cn.nordalix.norvodor.widget.filter.FilterPopupView;
import cn.nordalix.widget.fragment.BaseFragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsQualityConditionFragment extends BaseFragment {
    View rootView;
    private AreaProcessAdapter areaAdapter;
    FragmentStatisticsQualityConditionBinding binding;
    private FilterPopupView filterDialog;
    private LineChart lineChart;
    private List<Entry> entries;
    private List<String> xLabels;
    /**
     * Captured in onCreateView before initViews, because updateChartData uses it to load the fill
     * drawable.
     */
    private Context context;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.norvodor_fragment_statistics_quality_condition, container, false);
        rootView = binding.getRoot();
        // Must be set before initViews, which draws the chart through initChart.
        context = getContext();
        initViews();
        return rootView;
    }

    private void initViews() {
        ((TextView) rootView.findViewById(R.id.tv1)).setText(getContext().getString(R.string.norvodor_sort_by_day));
        ((TextView) rootView.findViewById(R.id.tv2)).setText(getContext().getString(R.string.norvodor_sort_by_month));
        ((TextView) rootView.findViewById(R.id.tv3)).setText(getContext().getString(R.string.norvodor_sort_by_week));
        lineChart = (LineChart) rootView.findViewById(R.id.line_chart);
        initChart();
        // Three fixed rows with the same values, differing only in their label.
        List<StatisticsAreaProcess> areaProcessList = new ArrayList<>();
        areaProcessList.add(new StatisticsAreaProcess("1#", "80%", 300, "30%", "25%", true));
        areaProcessList.add(new StatisticsAreaProcess("2#", "80%", 300, "30%", "25%", true));
        areaProcessList.add(new StatisticsAreaProcess("3#", "80%", 300, "30%", "25%", true));
        areaAdapter = new AreaProcessAdapter(areaProcessList, false);
        rootView.findViewById(R.id.tv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built and shown on each tap; the previous one is not reused.
                filterDialog = new FilterPopupView(getContext());
                filterDialog.initView();
                filterDialog.show();
            }
        });
    }

    private void initChart() {
        xLabels = new ArrayList<>();
        entries = new ArrayList<>();
        // Fills in 45 points with a random spread of 100 above the base before the axes are
        // styled.
        updateChartData(45, 100);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setDrawGridLines(false);
        // The X axis starts at 0, matching the first entry's index.
        lineChart.getXAxis().setAxisMinValue(0f);
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setDrawGridBackground(false);

    }

    /**
     * Builds count entries at x = 0 to count - 1, each with a random y in [3, range + 3); count 45
     * and range 100 give x from 0 to 44 and y from 3 up to, but not including, 103.
     */
    private void updateChartData(int count, float range) {
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            float val = (float) (Math.random() * range) + 3;
            Drawable drawable = getResources().getDrawable(R.drawable.norvodor_planview_pin);
            values.add(new Entry(i, val, drawable));
        }

        LineDataSet set1;

        // An existing chart keeps its styled data set and only gets new values, followed by both
        // notify calls so that the chart recomputes and redraws.
        if (lineChart.getData() != null &&
                ((LineData) lineChart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) ((LineData) lineChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((LineData) lineChart.getData()).notifyDataChanged();
            lineChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "及时率");

            // Each entry carries a pin drawable, but icons are turned off, so only the line and
            // circles are drawn.
            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // black lines and points
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            set1.setDrawCircleHole(true);

            // text size of values
            set1.setValueTextSize(9f);

            // drawing gradient filled
            set1.setDrawFilled(true);
            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // On API 18 and above, the area under the line uses a gradient drawable; older
            // versions get a solid black fill.
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.norvodor_fade_blue);
                set1.setFillDrawable(drawable);

            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            lineChart.setData(data);
        }
    }

}
