/*
 * Shows a scrollable list of labelled rows, each with three horizontal bars sized against one
 * shared maximum, maxLength. The view inflates its layout into itself, gives the RecyclerView a
 * FastScrollLinearLayoutManager and an adapter that starts with an empty list, and looks up four
 * ruler text views. For each row the adapter writes the label and three numbers. It then uses
 * layout weights computed from each number and maxLength to split the row between that bar and its
 * value text.
 */
package cn.nordalix.house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.BarChartEntry;
import cn.nordalix.widget.scroller.FastScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CustomHorizonBarChart extends LinearLayout {

    private Context context;
    private BarChartAdapter adapter;
    private RecyclerView recyclerView;
    private TextView ruler1;
    private TextView ruler2;
    private TextView ruler3;
    private TextView ruler4;
    /**
     * Denominator for every bar ratio in bindViewHolder: a row value equal to it gets the largest
     * share a bar may take.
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
        // Inflating with this as root attaches the layout to this view and returns it, so v is
        // this view and the lookups below search the inflated children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.house_layout_horizon_bar, this);
        recyclerView = v.findViewById(R.id.rv);
        RecyclerView.LayoutManager layoutManager = new FastScrollLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this list as its items, so no rows show until the list holds entries.
        adapter = new BarChartAdapter(new ArrayList<BarChartEntry>());
        recyclerView.setAdapter(adapter);

        ruler1 = v.findViewById(R.id.tv_ruler1);
        ruler2 = v.findViewById(R.id.tv_ruler2);
        ruler3 = v.findViewById(R.id.tv_ruler3);
        ruler4 = v.findViewById(R.id.tv_ruler4);
    }

    class BarChartAdapter extends RecyclerView.Adapter {

        /**
         * Smallest weight share left to a value's text, which caps each bar at 92% of the weight
         * in its row.
         */
        final float minBarRatio = 0.08f;
        /**
         * Raw list, so each element is cast to BarChartEntry when it is bound.
         */
        List items;

        public BarChartAdapter(List<BarChartEntry> items) {
            this.items = items;
        }

        private LinearLayout.LayoutParams barLayoutParams(float weight) {
            // Width 0 lets the weight decide the width; height 40 is raw pixels, as LayoutParams
            // take pixels.
            return new LinearLayout.LayoutParams(0, 40, weight);
        }

        private LinearLayout.LayoutParams wrapLayoutParams(float weight) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
        }

        @Override
        public BarChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds each row view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.house_item_bar_chart, parent, false);
            return new BarChartViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((BarChartViewHolder) holder, position);
        }

        public void bindViewHolder(BarChartViewHolder holder, int position) {
            BarChartEntry model = (BarChartEntry) items.get(position);
            holder.labelView.setText(model.getLabel());
            holder.value1View.setText(String.valueOf(model.getLength1()));
            holder.value2View.setText(String.valueOf(model.getLength2()));
            holder.value3View.setText(String.valueOf(model.getLength3()));

            // The text gets weight ratio and the bar gets 1 - ratio, so the bar grows with the
            // value. Example with maxLength 50: length 10 gives ratio 0.8 and bar 0.2; length 46
            // gives 0.08 and bar 0.92; length 50 or more gives 0 or less, which is raised to 0.08
            // so the text keeps room.
            float ratio = 1.0f - (float) model.getLength1() / (float) maxLength;
            if (ratio < minBarRatio) {
                ratio = minBarRatio;
            }
            holder.bar1.setLayoutParams(barLayoutParams(1.0f - ratio));
            holder.value1View.setLayoutParams(wrapLayoutParams(ratio));

            // The second and third bars repeat the same clamp against the same maxLength, so all
            // three bars in every row share one scale.
            ratio = 1.0f - (float) model.getLength2() / (float) maxLength;
            if (ratio < minBarRatio) {
                ratio = minBarRatio;
            }
            holder.bar2.setLayoutParams(barLayoutParams(1.0f - ratio));
            holder.value2View.setLayoutParams(wrapLayoutParams(ratio));

            ratio = 1.0f - (float) model.getLength3() / (float) maxLength;
            if (ratio < minBarRatio) {
                ratio = minBarRatio;
            }
            holder.bar3.setLayoutParams(barLayoutParams(1.0f - ratio));
            holder.value3View.setLayoutParams(wrapLayoutParams(ratio));
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows instead of failing.
            return items != null ? items.size() : 0;
        }

        class BarChartViewHolder extends RecyclerView.ViewHolder {
            final TextView labelView;
            final TextView value1View;
            final TextView value2View;
            final TextView value3View;
            final View bar1;
            final View bar2;
            final View bar3;

            public BarChartViewHolder(View itemView) {
                super(itemView);

                labelView = itemView.findViewById(R.id.tv_label);
                value1View = itemView.findViewById(R.id.tv_value1);
                value2View = itemView.findViewById(R.id.tv_value2);
                value3View = itemView.findViewById(R.id.tv_value3);
                bar1 = itemView.findViewById(R.id.v1);
                bar2 = itemView.findViewById(R.id.v2);
                bar3 = itemView.findViewById(R.id.v3);
            }
        }
    }
}
