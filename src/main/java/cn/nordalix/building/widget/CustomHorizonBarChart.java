/*
 * A horizontal bar chart for rows of three values each, scaled against a shared maximum. setData
 * works out the scale top (maxLength) from the caller's maximum. It writes four evenly spaced
 * ruler labels and hands the rows to the inner RecyclerView adapter. The adapter reads maxLength
 * back through getMaxLength() while binding each row, so rows bound after a later setData use the
 * new scale. clear() blanks the rulers and empties the rows.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.BarChartEntry;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.scroller.FastScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CustomHorizonBarChart extends LinearLayout {

    private Context context;

    /**
     * Smallest weight the value label is allowed, so a bar never takes more than 92% of its row.
     */
    private final float minBarRatio = 0.08f;
    private RecyclerView recyclerView;
    private TextView ruler1Text;
    private TextView ruler2Text;
    private TextView ruler3Text;
    private TextView ruler4Text;
    private BarChartAdapter adapter;

    /**
     * Top of the scale, shared between setData (writer) and the adapter's bindItem (reader); it
     * stays 0 until setData runs.
     */
    private int maxLength;

    public CustomHorizonBarChart(Context context) {
        this(context, null);
    }

    public CustomHorizonBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views directly under this
        // LinearLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.building_layout_horizon_bar, this);
        recyclerView = rootView.findViewById(R.id.rv);
        FastScrollLinearLayoutManager fastScrollLinearLayoutManager = new FastScrollLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(fastScrollLinearLayoutManager);
        adapter = new BarChartAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        ruler1Text = rootView.findViewById(R.id.tv_ruler1);
        ruler2Text = rootView.findViewById(R.id.tv_ruler2);
        ruler3Text = rootView.findViewById(R.id.tv_ruler3);
        ruler4Text = rootView.findViewById(R.id.tv_ruler4);
    }

    private void clearRulerTexts() {
        ruler1Text.setText("");
        ruler2Text.setText("");
        ruler3Text.setText("");
        ruler4Text.setText("");
    }

    public void clear() {
        clearRulerTexts();
        adapter.clearEntries();
    }

    /**
     * Only a non-empty list replaces the rows, and a null or empty list leaves the current rows in
     * place; use clear() to empty the chart.
     */
    public void setData(int maxValue, List<BarChartEntry> list) {
        clearRulerTexts();

        // pad the maximum to a multiple of 4 so the four ruler marks divide it evenly
        maxLength = maxValue + (4 - maxValue % 4) + 4;

        if (!ListUtil.isEmpty(list)) {
            adapter.replaceEntries(list);
        }
        if (maxLength > 0) {
            // For maxLength 16 the rulers read 4, 8, 12, 16; the multiply is done before the
            // divide so each mark is exact integer math.
            ruler1Text.setText(String.valueOf(maxLength / 4));
            ruler2Text.setText(String.valueOf(maxLength * 2 / 4));
            ruler3Text.setText(String.valueOf(maxLength * 3 / 4));
            ruler4Text.setText(String.valueOf(maxLength));
        }
    }

    /**
     * Holds its own list: replaceEntries copies the caller's items into it, so later changes to
     * the caller's list do not reach the chart.
     */
    class BarChartAdapter extends RecyclerView.Adapter {
        List entries;

        public BarChartAdapter(List<BarChartEntry> list) {
            entries = list;
        }

        @Override
        public BarChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getChartContext());
            View itemView = inflater.inflate(R.layout.building_item_bar_chart, parent, false);
            return new BarChartViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BarChartViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // getItemCount reports 0 when the list is null, so RecyclerView binds no rows.
            return entries != null ? entries.size() : 0;
        }

        public void replaceEntries(List<BarChartEntry> entryList) {
            entries.clear();
            entries.addAll(entryList);
            notifyDataSetChanged();
        }

        public void clearEntries() {
            entries.removeAll(entries);
            notifyDataSetChanged();
        }

        public void bindItem(BarChartViewHolder viewHolder, int position) {
            BarChartEntry entry = (BarChartEntry) entries.get(position);
            viewHolder.labelText.setText(entry.getLabel());
            viewHolder.value1Text.setText(String.valueOf(entry.getLength1()));
            viewHolder.value2Text.setText(String.valueOf(entry.getLength2()));
            viewHolder.value3Text.setText(String.valueOf(entry.getLength3()));

            // The bar's share of the row is length / maxLength, and the value label gets the rest.
            // For length 4 and maxLength 16, the weight is 0.75, so the bar gets 0.25 and the
            // label gets 0.75. A length at or near the maximum hits the floor: the label keeps
            // 0.08 and the bar 0.92.
            float weight1 = 1 - (float) entry.getLength1() / getMaxLength();
            if (weight1 < minBarRatio) {
                weight1 = minBarRatio;
            }
            // The bar view takes the 1 - weight share and the label takes the weight share;
            // because both widths are 0, the two weights split the row between them.
            viewHolder.barView1.setLayoutParams(createSpacerParams(1 - weight1));
            viewHolder.value1Text.setLayoutParams(createBarParams(weight1));

            float weight2 = 1 - (float) entry.getLength2() / getMaxLength();
            if (weight2 < minBarRatio) {
                weight2 = minBarRatio;
            }
            viewHolder.barView2.setLayoutParams(createSpacerParams(1 - weight2));
            viewHolder.value2Text.setLayoutParams(createBarParams(weight2));

            float weight3 = 1 - (float) entry.getLength3() / getMaxLength();
            if (weight3 < minBarRatio) {
                weight3 = minBarRatio;
            }
            viewHolder.barView3.setLayoutParams(createSpacerParams(1 - weight3));
            viewHolder.value3Text.setLayoutParams(createBarParams(weight3));
        }

        private LayoutParams createSpacerParams(float weight) {
            // LayoutParams here resolves to LinearLayout.LayoutParams; the fixed height 40 is in
            // pixels, so the bar's thickness does not scale with screen density.
            return new LayoutParams(0, 40, weight);
        }

        private LayoutParams createBarParams(float weight) {
            return new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight);
        }

        class BarChartViewHolder extends RecyclerView.ViewHolder {

            final TextView labelText;
            final TextView value1Text;
            final TextView value2Text;
            final TextView value3Text;

            final View barView1;
            final View barView2;
            final View barView3;

            public BarChartViewHolder(View itemView) {
                super(itemView);
                labelText = itemView.findViewById(R.id.tv_label);
                value1Text = itemView.findViewById(R.id.tv_value1);
                value2Text = itemView.findViewById(R.id.tv_value2);
                value3Text = itemView.findViewById(R.id.tv_value3);

                barView1 = itemView.findViewById(R.id.v1);
                barView2 = itemView.findViewById(R.id.v2);
                barView3 = itemView.findViewById(R.id.v3);
            }
        }
    }

    private Context getChartContext() {
        return context;
    }

    private int getMaxLength() {
        return maxLength;
    }

}
