/*
 * Builds a person-statistics screen that binds summary text views and fills a scatter chart with
 * three randomly generated data sets. onCreateView inflates the layout and calls bindViews, which
 * looks up the views and then calls initChart. The chart therefore gets new random points each
 * time the fragment's view is created.
 */
package cn.nordalix.norvodor.ui.fragement;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.nordalix.norvodor.R;
import cn.nordalix.widget.fragment.BaseFragment;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class StatisticsPersonFragment extends BaseFragment {
    private Context context;

    private TextView notStartCountView;
    private TextView workingCountView;
    private TextView reformRateView;
    private TextView checkPassCountView;
    private ScatterChart chart;

    private TextView firstTextView;
    private TextView secondTextView;
    private TextView thirdTextView;
    private TextView filterView;

    protected String[] months = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul"
    };

    private final int monthCount = 12;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.norvodor_fragment_statistics_person, container, false);

        context = getContext();

        bindViews(view);

        return view;
    }

    /**
     * Looks up every text view by id before building the chart; each lookup assumes the id exists
     * in norvodor_fragment_statistics_person.
     */
    private void bindViews(View view) {
        notStartCountView = (TextView) view.findViewById(R.id.tv_not_start_count);
        workingCountView = (TextView) view.findViewById(R.id.tv_working_count);
        reformRateView = (TextView) view.findViewById(R.id.tv_reform_rate);
        checkPassCountView = (TextView) view.findViewById(R.id.tv_check_pass_count);
        firstTextView = (TextView) view.findViewById(R.id.tv1);
        secondTextView = (TextView) view.findViewById(R.id.tv2);
        thirdTextView = (TextView) view.findViewById(R.id.tv3);
        filterView = (TextView) view.findViewById(R.id.tv_filter);

        initChart(view);
    }

    /**
     * Configures the chart's legend and axes, generates the random points, splits them into three
     * data sets and hands them to the chart.
     */
    private void initChart(View view) {
        chart = (ScatterChart) view.findViewById(R.id.chart2);
        // Dragging and scaling are both enabled, so the user can pan and zoom the point grid.
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        Legend l = chart.getLegend();
        // The legend sits at the top right, stacked vertically and drawn outside the chart area,
        // shifted 5 units on the x axis.
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXOffset(5f);

        YAxis yLeft = chart.getAxisLeft();
        // The left axis starts at 0 and the right axis is hidden, so values are read from the left
        // axis only.
        yLeft.setAxisMinimum(0f);

        YAxis yRight = chart.getAxisRight();
        yRight.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);


        ArrayList<Entry> values1 = new ArrayList<Entry>();
        ArrayList<Entry> values2 = new ArrayList<Entry>();
        ArrayList<Entry> values3 = new ArrayList<Entry>();
        // Builds 20 columns; column i sits at x = (i + 1) * 20, so x runs from 20 to 400 in steps
        // of 20.
        int size = 20;
        for (int i = 0; i < size; i++) {
            // Math.random() * 30 + 3 lies in [3, 33), so each column gets 3 to 32 points. Point j
            // sits at y = (j + 1) * 80, so a column of 32 points reaches y = 2560.
            int day = (int) (Math.random() * 30 + 3);
            for (int j = 0; j < day; j++) {
                // Math.random() * 2.8 + 1 lies in [1, 3.8). Kinds 1 and 2 each come up with a
                // chance of 1/2.8, about 36%, and kind 3 with 0.8/2.8, about 29%. The default
                // branch is never reached.
                int kind = (int) (Math.random() * 2.8 + 1);// random kind, 1 to 3

                switch (kind) {
                    case 1:
                        values1.add(new Entry((i + 1) * 20, (j + 1) * 80));
                        break;
                    case 2:
                        values2.add(new Entry((i + 1) * 20, (j + 1) * 80));
                        break;
                    case 3:
                        values3.add(new Entry((i + 1) * 20, (j + 1) * 80));
                        break;
                    default:
                        break;
                }
            }
        }

        // The sets are labelled DS 1 to DS 3 and take colours 0, 1 and 2 of
        // ColorTemplate.COLORFUL_COLORS.
        ScatterDataSet set1 = new ScatterDataSet(values1, "DS 1");
        set1.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        set1.setColor(ColorTemplate.COLORFUL_COLORS[0]);
        ScatterDataSet set2 = new ScatterDataSet(values2, "DS 2");
        set2.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        set2.setColor(ColorTemplate.COLORFUL_COLORS[1]);
        ScatterDataSet set3 = new ScatterDataSet(values3, "DS 3");
        set1.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        set3.setColor(ColorTemplate.COLORFUL_COLORS[2]);

        // All three sets draw their markers at size 32.
        set1.setScatterShapeSize(32);
        set2.setScatterShapeSize(32);
        set3.setScatterShapeSize(32);

        ArrayList<IScatterDataSet> dataSets = new ArrayList<IScatterDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);
        dataSets.add(set3);

        // create a data object with the datasets
        ScatterData data = new ScatterData(dataSets);

        // setData followed by invalidate makes the chart redraw with the new points.
        chart.setData(data);

        chart.invalidate();
    }
}
